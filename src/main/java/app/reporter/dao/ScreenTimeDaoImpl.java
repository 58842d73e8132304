/*
 * Reads and writes screen-time records, made of a timestamp, a seconds count and an id, through
 * Room. Single inserts go through an INSERT OR REPLACE adapter, and deletes go through a deletion
 * adapter keyed on the id column. deleteAll uses one shared prepared DELETE statement. Each write
 * runs in its own transaction, which rolls back if the statement throws. getAll returns every
 * record sorted by timestamp, oldest first. Table names appear in different letter case across the
 * queries, which SQLite treats as the same table.
 */
package app.reporter.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenroza.qustodioapp.model.DBScreenTimeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ScreenTimeDaoImpl implements ScreenTimeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DBScreenTimeInfo> __insertionAdapterOfDBScreenTimeInfo;

  private final EntityDeletionOrUpdateAdapter<DBScreenTimeInfo> __deletionAdapterOfDBScreenTimeInfo;

  private final SharedSQLiteStatement __preparedStmtOfClearAdapter;

  public ScreenTimeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBScreenTimeInfo = new EntityInsertionAdapter<DBScreenTimeInfo>(__db) {
      @Override
      protected String createQuery() {
        // Placeholders 1 to 3 take timestamp, seconds and id in this order; a record whose key
        // conflicts with a stored row replaces it.
        return "INSERT OR REPLACE INTO `DBScreenTimeInfo` (`timestamp`,`seconds`,`id`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DBScreenTimeInfo value) {
        stmt.bindLong(1, value.getTimestamp());
        stmt.bindLong(2, value.getSeconds());
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
      }
    };
    this.__deletionAdapterOfDBScreenTimeInfo = new EntityDeletionOrUpdateAdapter<DBScreenTimeInfo>(__db) {
      @Override
      protected String createQuery() {
        // Only the id column selects the row; the argument's timestamp and seconds are ignored.
        return "DELETE FROM `DBScreenTimeInfo` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DBScreenTimeInfo value) {
        // A null id binds NULL, and id = NULL is never true in SQL, so such a record deletes
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfClearAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dbscreentimeinfo";
        return _query;
      }
    };
  }

  @Override
  public void insert(DBScreenTimeInfo screenTimeInfo) {
    __db.assertNotSuspendingTransaction();
    // Committed only if the insert returns without throwing; otherwise endTransaction rolls it
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBScreenTimeInfo.insert(screenTimeInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DBScreenTimeInfo screenTimeInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows it removed, and that count is discarded here; deleting an
      // absent id is not an error.
      __deletionAdapterOfDBScreenTimeInfo.handle(screenTimeInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the outer finally, so the shared statement
    // is returned even if beginning the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAdapter.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every row; on an empty table it changes nothing and still commits.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAdapter.release(_stmt);
    }
  }

  @Override
  public List<DBScreenTimeInfo> getAll() {
    // Rows with equal timestamps come back in no defined order relative to each other.
    final String _sql = "SELECT * FROM dbscreentimeinfo ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // An empty table yields an empty list, never null.
      final List<DBScreenTimeInfo> _result = new ArrayList<DBScreenTimeInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DBScreenTimeInfo _item;
        final long _tmpTimestamp;
        // timestamp and seconds are read as long to match how insert binds them.
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final long _tmpSeconds;
        _tmpSeconds = _cursor.getLong(_cursorIndexOfSeconds);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        // Arguments follow the constructor's order: timestamp, seconds, id.
        _item = new DBScreenTimeInfo(_tmpTimestamp,_tmpSeconds,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the shared immutable empty list, so callers cannot add to it.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
