/*
 * Stores and looks up Site records through Room, converting the categories list to a string column
 * and back with one IntListConverter instance. insertAll binds seven columns into an INSERT OR
 * REPLACE inside one transaction. get returns the first row whose hostname equals the argument, or
 * null when none does. getStoredBefore returns every site with a timestamp up to and including the
 * given value. Both readers build Site objects from the same seven columns, turning each 0 or 1
 * flag back into a boolean, and close the cursor and release the query in finally.
 */
package app.reporter.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenroza.qustodioapp.database.IntListConverter;
import com.zenroza.qustodioapp.reporter.data.web.Site;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SiteDaoImpl implements SiteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Site> __insertionAdapterOfSite;

  /**
   * Used in both directions, fromIntList when binding and toIntList when reading, so stored
   * categories only have to round-trip through this one converter.
   */
  private final IntListConverter __intListConverter = new IntListConverter();

  public SiteDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSite = new EntityInsertionAdapter<Site>(__db) {
      @Override
      protected String createQuery() {
        // Placeholders 1 to 7 follow this column list; bind below must keep the same positions.
        return "INSERT OR REPLACE INTO `Site` (`hostname`,`isIgnored`,`whitelisted`,`blacklisted`,`sslManuallyInserted`,`categories`,`timestamp`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Site value) {
        if (value.getHostname() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHostname());
        }
        // Each flag is stored as 1 for true and 0 for false; both readers treat any nonzero value
        // as true.
        final int _tmp = value.isIgnored() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1 = value.isWhitelisted() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2 = value.isBlacklisted() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3 = value.isSslManuallyInserted() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        // The converter's string is bound as is; if the converter returns null the column gets
        // NULL.
        final String _tmp_4 = __intListConverter.fromIntList(value.getCategories());
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_4);
        }
        // Stored as a long and compared numerically by getStoredBefore.
        stmt.bindLong(7, value.getTimestamp());
      }
    };
  }

  @Override
  public void insertAll(Site... items) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole batch, so a failure on any site rolls back all of them.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSite.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Site get(String hostname) {
    final String _sql = "SELECT * FROM Site where hostname = (?)";
    // Takes one bind argument, the hostname.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null hostname binds NULL; hostname = NULL never matches in SQL, so the method then returns
    // null.
    if (hostname == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, hostname);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHostname = CursorUtil.getColumnIndexOrThrow(_cursor, "hostname");
      final int _cursorIndexOfIsIgnored = CursorUtil.getColumnIndexOrThrow(_cursor, "isIgnored");
      final int _cursorIndexOfWhitelisted = CursorUtil.getColumnIndexOrThrow(_cursor, "whitelisted");
      final int _cursorIndexOfBlacklisted = CursorUtil.getColumnIndexOrThrow(_cursor, "blacklisted");
      final int _cursorIndexOfSslManuallyInserted = CursorUtil.getColumnIndexOrThrow(_cursor, "sslManuallyInserted");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final Site _result;
      // Only the first matching row is used; when the cursor is empty the result is null rather
      // than an exception.
      if (_cursor.moveToFirst()) {
        final String _tmpHostname;
        if (_cursor.isNull(_cursorIndexOfHostname)) {
          _tmpHostname = null;
        } else {
          _tmpHostname = _cursor.getString(_cursorIndexOfHostname);
        }
        final boolean _tmpIsIgnored;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsIgnored);
        _tmpIsIgnored = _tmp != 0;
        final boolean _tmpWhitelisted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfWhitelisted);
        _tmpWhitelisted = _tmp_1 != 0;
        final boolean _tmpBlacklisted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBlacklisted);
        _tmpBlacklisted = _tmp_2 != 0;
        final boolean _tmpSslManuallyInserted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSslManuallyInserted);
        _tmpSslManuallyInserted = _tmp_3 != 0;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCategories);
        }
        final List<Integer> _tmpCategories;
        // A NULL categories column reaches the converter as null, and the resulting list is
        // whatever IntListConverter returns for that.
        _tmpCategories = __intListConverter.toIntList(_tmp_4);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result = new Site(_tmpHostname,_tmpIsIgnored,_tmpWhitelisted,_tmpBlacklisted,_tmpSslManuallyInserted,_tmpCategories,_tmpTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Site> getStoredBefore(long timestamp) {
    // Inclusive bound: given 1000, rows stored at 1000 are returned and rows at 1001 are not.
    final String _sql = "SELECT * FROM Site WHERE timestamp <= ? ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bound as a long so the comparison with stored timestamps is numeric.
    _statement.bindLong(1, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHostname = CursorUtil.getColumnIndexOrThrow(_cursor, "hostname");
      final int _cursorIndexOfIsIgnored = CursorUtil.getColumnIndexOrThrow(_cursor, "isIgnored");
      final int _cursorIndexOfWhitelisted = CursorUtil.getColumnIndexOrThrow(_cursor, "whitelisted");
      final int _cursorIndexOfBlacklisted = CursorUtil.getColumnIndexOrThrow(_cursor, "blacklisted");
      final int _cursorIndexOfSslManuallyInserted = CursorUtil.getColumnIndexOrThrow(_cursor, "sslManuallyInserted");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // An empty result gives an empty list, never null.
      final List<Site> _result = new ArrayList<Site>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Checked for NULL before reading, as get does, so the converter sees null rather than a
        // cursor value.
        final String _tmpCategories = _cursor.isNull(_cursorIndexOfCategories) ? null : _cursor.getString(_cursorIndexOfCategories);
        // Arguments follow the Site constructor order: hostname, the four flags, categories,
        // timestamp.
        _result.add(new Site(_cursor.getString(_cursorIndexOfHostname),
            _cursor.getInt(_cursorIndexOfIsIgnored) != 0,
            _cursor.getInt(_cursorIndexOfWhitelisted) != 0,
            _cursor.getInt(_cursorIndexOfBlacklisted) != 0,
            _cursor.getInt(_cursorIndexOfSslManuallyInserted) != 0,
            __intListConverter.toIntList(_tmpCategories),
            _cursor.getLong(_cursorIndexOfTimestamp)));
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
