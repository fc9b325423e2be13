/*
 * Implements NewTodayClickedDao on a RoomDatabase. Each write runs in its own transaction after
 * asserting it is not inside a suspending transaction. Prepared statements and adapters bind the
 * single filename column. The lookup reads through a cursor that is closed, together with its
 * query, in a finally block.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NewTodayClickedDaoImpl implements NewTodayClickedDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NewTodayClickedEntity> __insertionAdapterOfNewTodayClickedEntity;

  private final EntityDeletionOrUpdateAdapter<NewTodayClickedEntity> __deletionAdapterOfNewTodayClickedEntity;

  private final EntityDeletionOrUpdateAdapter<NewTodayClickedEntity> __updateAdapterOfNewTodayClickedEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NewTodayClickedDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE in the SQL carries out the IGNORE strategy of both insert methods. A null filename
    // is bound as SQL NULL.
    this.__insertionAdapterOfNewTodayClickedEntity = new EntityInsertionAdapter<NewTodayClickedEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `NewTodayClickedEntity` (`filename`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewTodayClickedEntity value) {
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
      }
    };
    // Runs once per entity in a batch delete, matching each row by its filename.
    this.__deletionAdapterOfNewTodayClickedEntity = new EntityDeletionOrUpdateAdapter<NewTodayClickedEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `NewTodayClickedEntity` WHERE `filename` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewTodayClickedEntity value) {
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
      }
    };
    this.__updateAdapterOfNewTodayClickedEntity = new EntityDeletionOrUpdateAdapter<NewTodayClickedEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `NewTodayClickedEntity` SET `filename` = ? WHERE `filename` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewTodayClickedEntity value) {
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
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NewTodayClickedEntity WHERE filename = ?";
        return _query;
      }
    };
    // Shared statement reused across calls to deleteAll. Every acquire must be paired with a
    // release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NewTodayClickedEntity";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // Fails fast if called inside a suspending transaction, where blocking database calls are not
    // allowed.
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts and released in the finally block, so the shared
    // statement goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Only this call makes endTransaction commit. If an exception skips it, endTransaction rolls
      // the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByIds(List<NewTodayClickedEntity> value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one delete per entity inside a single transaction, so the batch either fully applies
      // or rolls back. Filenames with no row just delete nothing.
      __deletionAdapterOfNewTodayClickedEntity.handleMultiple(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<NewTodayClickedEntity> value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewTodayClickedEntity.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public NewTodayClickedEntity findByFilename(String filename) {
    // Filename is the primary key, so at most one row can match and LIMIT 1 only stops the scan
    // early.
    final String _sql = "SELECT * FROM NewTodayClickedEntity WHERE filename = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filename);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final NewTodayClickedEntity _result;
      // No row gives null. isNewTodayClicked in LevelProgressStore relies on that null to report
      // false.
      if(_cursor.moveToFirst()) {
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        _result = new NewTodayClickedEntity(_tmpFilename);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen in finally, so even a
      // missing-column exception frees both.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(NewTodayClickedEntity... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewTodayClickedEntity.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
