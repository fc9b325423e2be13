/*
 * Holds a queue of filenames in SyncUnlockedLevelEntity. insert adds names without duplicating
 * pending ones, getAll reads them back as plain strings, and deleteByIds or deleteAll remove some
 * or all of them. Each write runs in a Room transaction. deleteByIds compiles a fresh statement
 * sized to its list.
 */
package dao;

import android.database.Cursor;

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

import app.progress.SyncUnlockedLevelDao;
import app.progress.SyncEventEntity;

/**
 * Room DAO for the unlocked-level sync queue in SyncUnlockedLevelEntity. The IN delete is built
 * per call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncUnlockedLevelDaoImpl implements SyncUnlockedLevelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SyncEventEntity> __insertionAdapterOfSyncEventEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SyncUnlockedLevelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncEventEntity = new EntityInsertionAdapter<SyncEventEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes queuing a filename that is already pending a no-op.
        return "INSERT OR IGNORE INTO `SyncUnlockedLevelEntity` (`filename`) VALUES (?)";
      }

      // Binds the single filename column; a null filename is bound as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, SyncEventEntity value) {
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
      }
    };
    // A shared statement reused across deleteAll calls through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SyncUnlockedLevelEntity";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // All names in one call share a transaction, and duplicates that are ignored do not abort it.
  @Override
  public void insert(SyncEventEntity... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSyncEventEntity.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> getAll() {
    final String _sql = "SELECT filename FROM SyncUnlockedLevelEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Capacity starts at the row count; an empty queue returns an empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // The query selects only filename, so column index 0 is read directly.
        if (_cursor.isNull(0)) {
          // A NULL stored filename is added to the list as null rather than skipped.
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
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Clears every queued filename in a single statement.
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
    // One "?" per filename; the statement is compiled per call because the count varies.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM SyncUnlockedLevelEntity WHERE filename IN (");
    final int _inputSize = levelIds.size();
    // For levelIds ["a","b","c"] this yields DELETE FROM SyncUnlockedLevelEntity WHERE filename IN
    // (?,?,?), and a, b and c are bound to positions 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Bind positions start at 1 and advance once per element in list order, so each value lands on
    // its own placeholder; a null element binds NULL and deletes nothing.
    for (String _item : levelIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction begins and only the execution runs inside it; if the
    // execution throws, any partial deletes are rolled back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
