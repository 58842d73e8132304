/*
 * Reads and writes LocationEntity rows in SQLite through a Room database. Inserts go through a
 * prebuilt insertion adapter, deletes through a shared compiled statement, and the reported update
 * through a statement built per call. Reads bind a RoomSQLiteQuery, map cursor rows into
 * LocationEntity objects, and close the cursor and release the query in finally. Stale cleanup
 * first looks up the id of the newest non-repeated row of the still type, then deletes reported or
 * old rows while sparing that id, both inside one transaction. Every write runs inside a
 * transaction.
 */
package app.location.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class LocationDaoImpl implements LocationDao {
  /**
   * Database that every query, statement and transaction in this class runs against.
   */
  private final RoomDatabase db;

  /**
   * Holds the insert SQL and the binding of one entity; insertLocations hands it the whole array
   * at once.
   */
  private final EntityInsertionAdapter<LocationEntity> insertionAdapter;

  /**
   * Shared delete statement; each acquire must be paired with a release, as deleteReportedBefore
   * does in finally, so the compiled statement can be reused across calls.
   */
  private final SharedSQLiteStatement deleteStatement;

  public LocationDaoImpl(final RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<LocationEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE lets an insert overwrite a row that clashes on a unique key, and nullif sends
        // an id of 0 as NULL, so id 0 is never written literally while, for example, id 42 is
        // bound as 42.
        return "INSERT OR REPLACE INTO `LocationEntity` (`id`,`latitude`,`longitude`,`accuracy`,`address`,`location_type`,`utc_timestamp_seconds`,`repeated_still`,`reported`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final LocationEntity entity) {
        // Bind indexes 1 to 9 follow the column order in the INSERT text; reordering either side
        // stores values under the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindDouble(2, entity.getLatitude());
        statement.bindDouble(3, entity.getLongitude());
        statement.bindDouble(4, entity.getAccuracy());
        // Address is the only value bound as SQL NULL when missing; every other field is always
        // bound.
        if (entity.getAddress() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAddress());
        }
        statement.bindLong(6, entity.getLocationType());
        statement.bindLong(7, entity.getUtcTimestampInSeconds());
        // SQLite has no boolean type, so flags are stored as 1 or 0, and the read methods treat
        // any non-zero value as true.
        final int _tmp = entity.getRepeatedStill() ? 1 : 0;
        statement.bindLong(8, _tmp);
        // The verified flag fills the reported column, the same column the read methods map back
        // into verified.
        final int _tmp_1 = entity.getVerified() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the cutoff; parameters 2 and 3 both carry the id to keep. When that id is
        // NULL the second clause is true for every row, so nothing is spared. Example: cutoff 1000
        // and id 7 deletes every row with reported = 1 or a timestamp below 1000, except row 7.
        return "\n        DELETE FROM LocationEntity\n        WHERE (reported = 1 OR utc_timestamp_seconds < ?)\n        AND (? IS NULL OR id != ?)\n    ";
      }
    };
  }

  /**
   * Returns an empty list, so no type converters take part in these columns.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LocationEntity getLastByType(final int type) {
    // Newest by id, not by timestamp, among rows of the given type whose repeated_still is 0;
    // returns null when no row matches.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM LocationEntity WHERE location_type == ? AND repeated_still == 0 ORDER BY id DESC LIMIT 1", 1);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, type);
    // Room guard run before this blocking query so it is not issued inside a suspending
    // transaction.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _sql, false, null);
    try {
      // Column positions are looked up by name, so a renamed or missing column throws here instead
      // of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type");
      final int _cursorIndexOfUtcTimestampInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "utc_timestamp_seconds");
      final int _cursorIndexOfRepeatedStill = CursorUtil.getColumnIndexOrThrow(_cursor, "repeated_still");
      // The reported column feeds the entity's verified field, mirroring how bind writes it.
      final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
      final LocationEntity _result;
      // LIMIT 1 gives at most one row; an empty cursor yields null rather than an exception.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final float _tmpAccuracy;
        _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final int _tmpLocationType;
        _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
        final long _tmpUtcTimestampInSeconds;
        _tmpUtcTimestampInSeconds = _cursor.getLong(_cursorIndexOfUtcTimestampInSeconds);
        final boolean _tmpRepeatedStill;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRepeatedStill);
        _tmpRepeatedStill = _tmp != 0;
        final boolean _tmpVerified;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVerified);
        _tmpVerified = _tmp_1 != 0;
        _result = new LocationEntity(_tmpId,_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpAddress,_tmpLocationType,_tmpUtcTimestampInSeconds,_tmpRepeatedStill,_tmpVerified);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to Room's pool even when mapping throws; _sql
      // must not be used after release.
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public LocationEntity getLastByTypes(final int typeStill, final int typeMovement) {
    // Unlike getLastByType, repeated_still is not filtered, so a repeated row can be returned; the
    // row with the highest id of either type wins.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM LocationEntity WHERE location_type IN (?, ?) ORDER BY id DESC LIMIT 1", 2);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, typeStill);
    _argIndex = 2;
    _sql.bindLong(_argIndex, typeMovement);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _sql, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type");
      final int _cursorIndexOfUtcTimestampInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "utc_timestamp_seconds");
      final int _cursorIndexOfRepeatedStill = CursorUtil.getColumnIndexOrThrow(_cursor, "repeated_still");
      final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
      final LocationEntity _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final float _tmpAccuracy;
        _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final int _tmpLocationType;
        _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
        final long _tmpUtcTimestampInSeconds;
        _tmpUtcTimestampInSeconds = _cursor.getLong(_cursorIndexOfUtcTimestampInSeconds);
        final boolean _tmpRepeatedStill;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRepeatedStill);
        _tmpRepeatedStill = _tmp != 0;
        final boolean _tmpVerified;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVerified);
        _tmpVerified = _tmp_1 != 0;
        _result = new LocationEntity(_tmpId,_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpAddress,_tmpLocationType,_tmpUtcTimestampInSeconds,_tmpRepeatedStill,_tmpVerified);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public void markReported(final List<Long> ids) {
    db.assertNotSuspendingTransaction();
    // The IN list needs one placeholder per id, so the SQL text is built and compiled on every
    // call; for ids [3, 5] it ends with IN (?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE LocationEntity SET reported = 1 WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id is bound as NULL, which matches no row in an IN test, so it is skipped rather
      // than failing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The update runs in its own transaction, so all listed rows change together or none do.
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<LocationEntity> getUnreportedSince(final long timeThresholdUtcInSec) {
    // The cutoff is inclusive, so a row stamped exactly at the threshold is returned. Rows come in
    // ascending id order, and an empty list, not null, is returned when nothing matches.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM LocationEntity WHERE reported == 0 AND utc_timestamp_seconds >= ? ORDER BY id ASC", 1);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, timeThresholdUtcInSec);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _sql, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type");
      final int _cursorIndexOfUtcTimestampInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "utc_timestamp_seconds");
      final int _cursorIndexOfRepeatedStill = CursorUtil.getColumnIndexOrThrow(_cursor, "repeated_still");
      final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
      // Presized to the cursor's row count so the list does not grow while filling.
      final List<LocationEntity> _result = new ArrayList<LocationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocationEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final float _tmpAccuracy;
        _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final int _tmpLocationType;
        _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
        final long _tmpUtcTimestampInSeconds;
        _tmpUtcTimestampInSeconds = _cursor.getLong(_cursorIndexOfUtcTimestampInSeconds);
        final boolean _tmpRepeatedStill;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRepeatedStill);
        _tmpRepeatedStill = _tmp != 0;
        final boolean _tmpVerified;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVerified);
        _tmpVerified = _tmp_1 != 0;
        _item = new LocationEntity(_tmpId,_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpAddress,_tmpLocationType,_tmpUtcTimestampInSeconds,_tmpRepeatedStill,_tmpVerified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public void deleteStaleLocations(final long timeThresholdUtcInSec) {
    // The id lookup and the delete share one transaction, so both steps commit or roll back
    // together.
    db.beginTransaction();
    try {
      // Delegates to the interface's static helper, which reads the id of the newest non-repeated
      // still row and passes it to deleteReportedBefore; the transaction opened there nests inside
      // this one.
      LocationDao.DefaultImpls.deleteStaleLocations(this, timeThresholdUtcInSec);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteReportedBefore(final long timeThresholdUtcInSec, final Long lastFirstStillId) {
    db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = deleteStatement.acquire();
    int _argIndex = 1;
    // The id to keep is bound twice because the SQL uses it at both parameter 2 and parameter 3.
    _stmt.bindLong(_argIndex, timeThresholdUtcInSec);
    _argIndex = 2;
    if (lastFirstStillId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, lastFirstStillId);
    }
    _argIndex = 3;
    if (lastFirstStillId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, lastFirstStillId);
    }
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      // Releasing in the outer finally returns the shared statement even when the delete or the
      // transaction fails.
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public Long getLastFirstStillId(final int type) {
    // Orders by timestamp, not by id as the other lookups do. Example: rows id 5 at 200 s and id 6
    // at 150 s give 5, although 6 was inserted later.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("\n"
            + "        SELECT id FROM LocationEntity\n"
            + "        WHERE location_type = ? AND repeated_still = 0\n"
            + "        ORDER BY utc_timestamp_seconds DESC LIMIT 1\n"
            + "    ", 1);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, type);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _sql, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        // The only selected column is id at index 0; a missing row and a NULL id both give null.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public LocationEntity getLast() {
    // No filter: returns the row with the highest id of any type, or null on an empty table.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM LocationEntity ORDER BY id DESC LIMIT 1", 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _sql, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type");
      final int _cursorIndexOfUtcTimestampInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "utc_timestamp_seconds");
      final int _cursorIndexOfRepeatedStill = CursorUtil.getColumnIndexOrThrow(_cursor, "repeated_still");
      final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
      final LocationEntity _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final float _tmpAccuracy;
        _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final int _tmpLocationType;
        _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
        final long _tmpUtcTimestampInSeconds;
        _tmpUtcTimestampInSeconds = _cursor.getLong(_cursorIndexOfUtcTimestampInSeconds);
        final boolean _tmpRepeatedStill;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRepeatedStill);
        _tmpRepeatedStill = _tmp != 0;
        final boolean _tmpVerified;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVerified);
        _tmpVerified = _tmp_1 != 0;
        _result = new LocationEntity(_tmpId,_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpAddress,_tmpLocationType,_tmpUtcTimestampInSeconds,_tmpRepeatedStill,_tmpVerified);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public void insertLocations(final LocationEntity... locations) {
    db.assertNotSuspendingTransaction();
    // All entities go in one transaction, so a failure on any of them rolls back the whole batch.
    db.beginTransaction();
    try {
      insertionAdapter.insert(locations);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
