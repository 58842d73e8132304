/*
 * Persists and loads AndroidContact rows through Room. The constructor builds one insertion
 * adapter that binds a contact's five fields to an INSERT OR REPLACE, so insertAll overwrites any
 * row that conflicts on a key instead of failing. The two readers run a fixed SELECT and walk the
 * cursor row by row. They rebuild values, null-checking strings and reading the registration flag
 * back from 0 or 1, then close the cursor and release the pooled query in a finally block. Every
 * public method first asserts it is not running inside a suspending transaction, and all share the
 * one RoomDatabase passed in.
 */
package app.reporter.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenroza.qustodioapp.reporter.data.smscall.AndroidContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ContactDaoImpl implements ContactDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insertAll call; its query and its bind must
   * list the columns in the same order.
   */
  private final EntityInsertionAdapter<AndroidContact> __insertionAdapterOfAndroidContact;

  private final SharedSQLiteStatement __preparedStmtOfClearAdapter;

  public ContactDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAndroidContact = new EntityInsertionAdapter<AndroidContact>(__db) {
      @Override
      protected String createQuery() {
        // Placeholders 1 to 5 map to id, name, photo, dataVersion and isRegistered, and bind below
        // fills them in exactly this order.
        return "INSERT OR REPLACE INTO `AndroidContact` (`id`,`name`,`photo`,`dataVersion`,`isRegistered`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AndroidContact value) {
        // Nullable text fields are bound as SQL NULL rather than passed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhoto());
        }
        stmt.bindLong(4, value.getDataVersion());
        // The boolean is stored as 1 or 0; getAll turns any nonzero value back into true, and
        // getUnregisteredIds matches on 0.
        final int _tmp = value.isRegistered() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__preparedStmtOfClearAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM androidContact";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(AndroidContact... contacts) {
    // Throws if the calling context inherited a suspending Room transaction, before any database
    // work starts.
    __db.assertNotSuspendingTransaction();
    // All contacts go in one transaction: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the whole batch back. An empty argument list commits
    // nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAndroidContact.insert(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AndroidContact> getAll() {
    final String _sql = "SELECT * FROM androidContact";
    // Takes zero bind arguments; the statement comes from a shared pool and is released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so a column missing from the table throws here rather than
      // yielding wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfDataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "dataVersion");
      final int _cursorIndexOfIsRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "isRegistered");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<AndroidContact> _result = new ArrayList<AndroidContact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AndroidContact _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        final int _tmpDataVersion;
        _tmpDataVersion = _cursor.getInt(_cursorIndexOfDataVersion);
        final boolean _tmpIsRegistered;
        final int _tmp;
        // For example, a stored 1 becomes true and 0 becomes false.
        _tmp = _cursor.getInt(_cursorIndexOfIsRegistered);
        _tmpIsRegistered = _tmp != 0;
        _item = new AndroidContact(_tmpId,_tmpName,_tmpPhoto,_tmpDataVersion,_tmpIsRegistered);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on exception, so the cursor is closed and the query returned to the
      // pool either way.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getUnregisteredIds() {
    // Matches only rows whose flag is exactly 0, the value insertAll writes for false; the single
    // selected column is read at index 0 below.
    final String _sql = "SELECT id FROM androidContact WHERE isRegistered = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // A NULL id is kept as a null entry, so the list length always equals the number of
        // matching rows.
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

  /**
   * Returns the shared immutable empty list, so callers cannot add to it.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
