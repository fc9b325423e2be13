/*
 * Implements SyncFinishedLevelDao on a RoomDatabase. Inserts bind filename and finishTime in their
 * own transaction. deleteByIds compiles new SQL sized to its argument list, deleteAll reuses a
 * shared statement, and getAll maps every queued row through a cursor closed in finally.
 */
package app.progress;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncFinishedLevelDaoImpl implements SyncFinishedLevelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SyncFinishedLevelEntity> __insertionAdapterOfSyncFinishedLevelEntity;

  private final EntityDeletionOrUpdateAdapter<SyncFinishedLevelEntity> __deletionAdapterOfSyncFinishedLevelEntity;

  private final EntityDeletionOrUpdateAdapter<SyncFinishedLevelEntity> __updateAdapterOfSyncFinishedLevelEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SyncFinishedLevelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncFinishedLevelEntity = new EntityInsertionAdapter<SyncFinishedLevelEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites the queued time when the same level is finished again before the
        // queue is cleared.
        return "INSERT OR REPLACE INTO `SyncFinishedLevelEntity` (`filename`,`finishTime`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncFinishedLevelEntity value) {
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
        // finishTime is a primitive long, so it is always bound directly.
        stmt.bindLong(2, value.finishTime);
      }
    };
    this.__deletionAdapterOfSyncFinishedLevelEntity = new EntityDeletionOrUpdateAdapter<SyncFinishedLevelEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SyncFinishedLevelEntity` WHERE `filename` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncFinishedLevelEntity value) {
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
      }
    };
    this.__updateAdapterOfSyncFinishedLevelEntity = new EntityDeletionOrUpdateAdapter<SyncFinishedLevelEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `SyncFinishedLevelEntity` SET `filename` = ?,`finishTime` = ? WHERE `filename` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncFinishedLevelEntity value) {
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
        stmt.bindLong(2, value.finishTime);
        if (value.filename == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.filename);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SyncFinishedLevelEntity WHERE filename = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SyncFinishedLevelEntity";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally.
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
  public void deleteByIds(List<String> levelIds) {
    __db.assertNotSuspendingTransaction();
    // The IN list cannot be a fixed prepared statement because its length varies. Example: two
    // filenames give "DELETE FROM SyncFinishedLevelEntity WHERE filename IN (?,?)", with the
    // filenames bound to positions 1 and 2.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM SyncFinishedLevelEntity WHERE filename IN (");
    final int _inputSize = levelIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on every call and not taken from the shared pool, because the placeholder
    // count changes from call to call.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // SQLite parameter positions start at 1, so the index starts there and moves up once per
    // element in list order.
    int _argIndex = 1;
    for (String _item : levelIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is fully built and bound before the transaction begins. The transaction wraps
    // only the delete.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(SyncFinishedLevelEntity... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSyncFinishedLevelEntity.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SyncFinishedLevelEntity> getAll() {
    final String _sql = "SELECT * FROM SyncFinishedLevelEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Both columns are found by name, so the order of SELECT * does not matter. A missing column
      // throws.
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTime");
      // Pre-sized to the row count. An empty queue gives an empty list, which getFinishedLevels
      // turns into an empty set.
      final List<SyncFinishedLevelEntity> _result = new ArrayList<SyncFinishedLevelEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SyncFinishedLevelEntity _item;
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        final long _tmpFinishTime;
        _tmpFinishTime = _cursor.getLong(_cursorIndexOfFinishTime);
        _item = new SyncFinishedLevelEntity(_tmpFilename,_tmpFinishTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
