/*
 * Keeps a finish time per level filename in the FinishedLevelEntity table: inserts overwrite,
 * lookups return one row or null, getAll returns every row, and three delete paths remove one
 * filename, a list of entities, or everything. Each write runs in its own Room transaction, which
 * rolls back if the statement throws. Shared compiled statements are borrowed with acquire and
 * handed back with release in finally. Reads use a pooled RoomSQLiteQuery that is released after
 * the cursor closes.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.progress.FinishedLevelDao;
import app.progress.FinishedLevelEntity;

/**
 * Room DAO for finished levels. deleteByIds deletes each given entity by its filename.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FinishedLevelDaoImpl implements FinishedLevelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FinishedLevelEntity> __insertionAdapterOfFinishedLevelEntity;

  private final EntityDeletionOrUpdateAdapter<FinishedLevelEntity> __deletionAdapterOfFinishedLevelEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FinishedLevelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds filename (NULL when absent) and finishTime as a long, in the column order of the
    // INSERT.
    this.__insertionAdapterOfFinishedLevelEntity = new EntityInsertionAdapter<FinishedLevelEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets finishing a level again overwrite its finish time.
        return "INSERT OR REPLACE INTO `FinishedLevelEntity` (`filename`,`finishTime`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FinishedLevelEntity value) {
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
        stmt.bindLong(2, value.finishTime);
      }
    };
    // Deletion binds only filename, so the finishTime of an entity passed to deleteByIds plays no
    // part in which row is removed.
    this.__deletionAdapterOfFinishedLevelEntity = new EntityDeletionOrUpdateAdapter<FinishedLevelEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FinishedLevelEntity` WHERE `filename` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FinishedLevelEntity value) {
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
      }
    };
    // The same DELETE as the deletion adapter, but keyed by a bare string and used by deleteById.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FinishedLevelEntity WHERE filename = ?";
        return _query;
      }
    };
    // Reused by deleteAll; it clears the table because it has no WHERE clause.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FinishedLevelEntity";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Every entity in the call shares one transaction, so an insert that throws leaves none of them
  // stored.
  @Override
  public void insert(FinishedLevelEntity... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFinishedLevelEntity.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(String levelId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null levelId binds NULL, which matches no row, so the delete removes nothing.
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
      // Released in finally so the shared statement is free for the next call even after a
      // failure.
      __preparedStmtOfDeleteById.release(_stmt);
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
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByIds(List<FinishedLevelEntity> value) {
    __db.assertNotSuspendingTransaction();
    // One transaction for the whole list, so either every row goes or none does.
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity; an empty list runs nothing and still
      // commits.
      __deletionAdapterOfFinishedLevelEntity.handleMultiple(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FinishedLevelEntity> getAll() {
    final String _sql = "SELECT * FROM FinishedLevelEntity";
    // Takes zero bind arguments; the pooled query is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTime");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<FinishedLevelEntity> _result = new ArrayList<FinishedLevelEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FinishedLevelEntity _item;
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        final long _tmpFinishTime;
        // finishTime is read as a long, so the full stored value is kept.
        _tmpFinishTime = _cursor.getLong(_cursorIndexOfFinishTime);
        _item = new FinishedLevelEntity(_tmpFilename,_tmpFinishTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes before the query is released, and both happen even when building an
      // entity throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FinishedLevelEntity findByFilename(String filename) {
    final String _sql = "SELECT * FROM FinishedLevelEntity WHERE filename = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL here makes filename = ? false for every row, so the method returns null.
    if (filename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filename);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTime");
      final FinishedLevelEntity _result;
      // Only the first row is read; LIMIT 1 keeps the result to one row, and an empty cursor gives
      // null.
      if(_cursor.moveToFirst()) {
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        final long _tmpFinishTime;
        _tmpFinishTime = _cursor.getLong(_cursorIndexOfFinishTime);
        _result = new FinishedLevelEntity(_tmpFilename,_tmpFinishTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
