/*
 * Tracks unlocked level filenames in UnlockedLevelEntity. insert and insertAll add names while
 * ignoring ones already present, findByFilename checks for one, and deleteAll empties the table.
 * Compiled statements are reused through acquire and release. Lookups use a pooled RoomSQLiteQuery
 * that is released once its cursor is closed.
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

import app.progress.UnlockedLevelDao;
import app.progress.UnlockedLevelEntity;

/**
 * Room DAO for unlocked levels. Writes run in transactions, and findByFilename returns null when
 * no row matches.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UnlockedLevelDaoImpl implements UnlockedLevelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UnlockedLevelEntity> __insertionAdapterOfUnlockedLevelEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UnlockedLevelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnlockedLevelEntity = new EntityInsertionAdapter<UnlockedLevelEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes unlocking an unlocked level a no-op.
        return "INSERT OR IGNORE INTO `UnlockedLevelEntity` (`filename`) VALUES (?)";
      }

      // Binds filename to the only placeholder; null becomes SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, UnlockedLevelEntity value) {
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
      }
    };
    // Compiled once and reused by deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UnlockedLevelEntity";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // All entities in a call share one transaction, so if an insert throws, none of them remain.
  @Override
  public void insert(UnlockedLevelEntity... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnlockedLevelEntity.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The list form of insert, with the same one-transaction rule; an empty list commits nothing.
  @Override
  public void insertAll(List<UnlockedLevelEntity> value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnlockedLevelEntity.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned in finally so the shared statement can be reused after a failed delete.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public UnlockedLevelEntity findByFilename(String filename) {
    final String _sql = "SELECT * FROM UnlockedLevelEntity WHERE filename = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // NULL never equals a stored value in SQL, so looking up null returns null.
    if (filename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filename);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if the result lacks a filename column.
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final UnlockedLevelEntity _result;
      // A non-null result means the filename has a row; for example, a stored "a" gives
      // UnlockedLevelEntity("a"), and a missing name gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        _result = new UnlockedLevelEntity(_tmpFilename);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both resources are released even if reading the row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
