/*
 * Implements StartedLevelDao on a RoomDatabase with one filename column. Each write runs in its
 * own transaction after the suspending-transaction check. Shared statements are acquired and
 * released around their use, and getAllIds reads through a cursor closed in finally.
 */
package app.progress;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StartedLevelDaoImpl implements StartedLevelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StartedLevelEntity> __insertionAdapterOfStartedLevelEntity;

  private final EntityDeletionOrUpdateAdapter<StartedLevelEntity> __deletionAdapterOfStartedLevelEntity;

  private final EntityDeletionOrUpdateAdapter<StartedLevelEntity> __updateAdapterOfStartedLevelEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StartedLevelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE matches the IGNORE strategy on both insert methods.
    this.__insertionAdapterOfStartedLevelEntity = new EntityInsertionAdapter<StartedLevelEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `StartedLevelEntity` (`filename`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StartedLevelEntity value) {
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
      }
    };
    // Used by deleteByIds, it deletes each entity's row by filename.
    this.__deletionAdapterOfStartedLevelEntity = new EntityDeletionOrUpdateAdapter<StartedLevelEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `StartedLevelEntity` WHERE `filename` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StartedLevelEntity value) {
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
      }
    };
    this.__updateAdapterOfStartedLevelEntity = new EntityDeletionOrUpdateAdapter<StartedLevelEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `StartedLevelEntity` SET `filename` = ? WHERE `filename` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StartedLevelEntity value) {
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
        if (value.filename == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.filename);
        }
      }
    };
    // Shared statement behind deleteById, with a single filename placeholder.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StartedLevelEntity WHERE filename = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StartedLevelEntity";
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
    // Acquired before the transaction and released in finally, so the pooled statement is always
    // returned.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without this call endTransaction rolls back, so the delete commits only if it did not
      // throw.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByIds(List<StartedLevelEntity> value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one delete per entity within one transaction. Filenames that have no row are skipped
      // without error.
      __deletionAdapterOfStartedLevelEntity.handleMultiple(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<StartedLevelEntity> value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStartedLevelEntity.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> getAllIds() {
    final String _sql = "SELECT filename FROM StartedLevelEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      // Only the filename column is selected, so it is always at index 0.
      while(_cursor.moveToNext()) {
        final String _item;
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
  public void deleteById(String levelId) {
    __db.assertNotSuspendingTransaction();
    // The filename is bound before the transaction starts. A null filename is bound as NULL, and
    // since '=' never matches NULL, no row is deleted.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    if (levelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, levelId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, so a failed delete does not leave the shared statement checked out.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void insert(StartedLevelEntity... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStartedLevelEntity.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
