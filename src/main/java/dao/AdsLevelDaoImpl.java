/*
 * Stores, looks up and clears per-filename counts in the AdsLevelEntity table, mapping each row to
 * a LevelStarsEntity whose stars field holds watch_ads_left. Each write runs inside a Room
 * transaction, so a failure rolls back the whole call. Compiled statements are borrowed and
 * returned around each use. Reads query by filename and build at most one entity.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import app.progress.AdsLevelDao;
import app.progress.LevelStarsEntity;

/**
 * Room DAO for the ads-left counts in AdsLevelEntity. findByFilename returns null when no row
 * matches.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AdsLevelDaoImpl implements AdsLevelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LevelStarsEntity> __insertionAdapterOfLevelStarsEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AdsLevelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds filename to the first placeholder and stars to watch_ads_left; a null filename is
    // bound as SQL NULL.
    this.__insertionAdapterOfLevelStarsEntity = new EntityInsertionAdapter<LevelStarsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites the stored count, so a lower count replaces a higher one.
        return "INSERT OR REPLACE INTO `AdsLevelEntity` (`filename`,`watch_ads_left`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LevelStarsEntity value) {
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
        stmt.bindLong(2, value.stars);
      }
    };
    // Compiled once for this database and reused by deleteAll through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AdsLevelEntity";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // All given entities go in one transaction; if any insert throws, setTransactionSuccessful is
  // skipped and endTransaction rolls every row back.
  @Override
  public void insert(LevelStarsEntity... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLevelStarsEntity.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Release sits in finally so the shared statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LevelStarsEntity findByFilename(String filename) {
    final String _sql = "SELECT * FROM AdsLevelEntity WHERE filename = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null filename binds NULL, and since NULL = NULL is not true in SQL, that lookup finds no
    // row and returns null.
    if (filename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filename);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These column lookups throw if the result lacks filename or watch_ads_left.
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfStars = CursorUtil.getColumnIndexOrThrow(_cursor, "watch_ads_left");
      final LevelStarsEntity _result;
      // LIMIT 1 means at most one row; for example, a stored row ("a", 3) yields
      // LevelStarsEntity("a", 3).
      if(_cursor.moveToFirst()) {
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        final int _tmpStars;
        _tmpStars = _cursor.getInt(_cursorIndexOfStars);
        _result = new LevelStarsEntity(_tmpFilename,_tmpStars);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both released even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
