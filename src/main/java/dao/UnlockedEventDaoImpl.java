/*
 * Records unlocked event ids in UnlockedEventEntity as LevelStartEntity rows. insert and insertAll
 * add ids, skipping ones already stored, findByFilename looks one up, and deleteAll clears the
 * table. Each write runs in a Room transaction that rolls back if a statement throws. The lookup
 * borrows a pooled query and releases it together with its cursor.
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

import app.progress.LevelStartEntity;
import app.progress.UnlockedEventDao;

/**
 * Room DAO for unlocked events in UnlockedEventEntity. findByFilename looks the value up in the id
 * column and returns null when no row matches.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UnlockedEventDaoImpl implements UnlockedEventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LevelStartEntity> __insertionAdapterOfLevelStartEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UnlockedEventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLevelStartEntity = new EntityInsertionAdapter<LevelStartEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes recording an event id twice a no-op.
        return "INSERT OR IGNORE INTO `UnlockedEventEntity` (`id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LevelStartEntity value) {
        // Binds id to the only placeholder, using SQL NULL for a null id.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UnlockedEventEntity";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(LevelStartEntity... value) {
    // Runs the varargs insert under one transaction, so a throw partway through keeps none of the
    // ids.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLevelStartEntity.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The same insert as the varargs form but for a list; the whole list commits together or not at
  // all.
  @Override
  public void insertAll(List<LevelStartEntity> value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLevelStartEntity.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared DELETE statement and hands it back in finally after the transaction ends.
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
  public LevelStartEntity findByFilename(String filename) {
    final String _sql = "SELECT * FROM UnlockedEventEntity WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The parameter is matched against id; a null binds NULL, which no row equals, so the result
    // is null.
    if (filename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filename);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if the result has no id column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final LevelStartEntity _result;
      // With LIMIT 1 at most one row exists; for example, a stored id "x" returns
      // LevelStartEntity("x").
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result = new LevelStartEntity(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both released even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
