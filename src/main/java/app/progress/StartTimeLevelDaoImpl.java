/*
 * Implements StartTimeLevelDao on a RoomDatabase. Inserts bind filename and millis inside their
 * own transaction. getAll maps every row of the table through a cursor that is closed in finally.
 */
package app.progress;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StartTimeLevelDaoImpl implements StartTimeLevelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StartTimeLevelEntity> __insertionAdapterOfStartTimeLevelEntity;

  public StartTimeLevelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStartTimeLevelEntity = new EntityInsertionAdapter<StartTimeLevelEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes a row with the same filename before inserting, so only the latest
        // millis per level is kept.
        return "INSERT OR REPLACE INTO `StartTimeLevelEntity` (`filename`,`millis`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StartTimeLevelEntity value) {
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
        // millis is a primitive long, so it is always bound and never needs a null branch.
        stmt.bindLong(2, value.millis);
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(StartTimeLevelEntity... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStartTimeLevelEntity.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StartTimeLevelEntity> getAll() {
    final String _sql = "SELECT * FROM StartTimeLevelEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found by name, so the column order of SELECT * does not matter. A
      // missing column throws.
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "millis");
      // The list is pre-sized to the row count, and an empty table gives an empty list, never
      // null.
      final List<StartTimeLevelEntity> _result = new ArrayList<StartTimeLevelEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StartTimeLevelEntity _item;
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        final long _tmpMillis;
        _tmpMillis = _cursor.getLong(_cursorIndexOfMillis);
        _item = new StartTimeLevelEntity(_tmpFilename,_tmpMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
