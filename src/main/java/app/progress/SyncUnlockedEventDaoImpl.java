/*
 * Implements SyncUnlockedEventDao on a RoomDatabase with a single id column. Writes run in their
 * own transactions after the suspending-transaction check. deleteByIds compiles SQL sized to its
 * list, and getAllIds reads through a cursor closed in finally.
 */
package app.progress;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncUnlockedEventDaoImpl implements SyncUnlockedEventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SyncUnlockedEventEntity> __insertionAdapterOfSyncUnlockedEventEntity;

  private final EntityDeletionOrUpdateAdapter<SyncUnlockedEventEntity> __deletionAdapterOfSyncUnlockedEventEntity;

  private final EntityDeletionOrUpdateAdapter<SyncUnlockedEventEntity> __updateAdapterOfSyncUnlockedEventEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SyncUnlockedEventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncUnlockedEventEntity = new EntityInsertionAdapter<SyncUnlockedEventEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE carries out the IGNORE strategy of insert. A repeated id leaves the existing
        // row in place.
        return "INSERT OR IGNORE INTO `SyncUnlockedEventEntity` (`id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncUnlockedEventEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__deletionAdapterOfSyncUnlockedEventEntity = new EntityDeletionOrUpdateAdapter<SyncUnlockedEventEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SyncUnlockedEventEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncUnlockedEventEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__updateAdapterOfSyncUnlockedEventEntity = new EntityDeletionOrUpdateAdapter<SyncUnlockedEventEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `SyncUnlockedEventEntity` SET `id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncUnlockedEventEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.id);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SyncUnlockedEventEntity WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SyncUnlockedEventEntity";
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
    // The shared deleteAll statement is acquired before the transaction and released in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // The delete commits only if this line is reached. An exception leaves the transaction to
      // roll back in endTransaction.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByIds(List<String> ids) {
    __db.assertNotSuspendingTransaction();
    // Builds an IN list with one placeholder per id. Example: three ids give "id IN (?,?,?)",
    // bound at positions 1 to 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM SyncUnlockedEventEntity WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on every call because the number of placeholders varies with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction, so the transaction covers only the delete.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> getAllIds() {
    final String _sql = "SELECT id FROM SyncUnlockedEventEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // The single selected column is at index 0, and a NULL value is kept as a null entry in
        // the list.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(SyncUnlockedEventEntity... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts each entity in turn inside one transaction, so a failure rolls back the whole
      // batch.
      __insertionAdapterOfSyncUnlockedEventEntity.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
