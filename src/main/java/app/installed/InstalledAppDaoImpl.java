/*
 * Stores and reads InstalledAppState rows in the Room table installedappstate. Writes of whole
 * entities go through one insertion adapter that replaces conflicting rows. Each read runs a
 * SELECT *, maps every column back into an InstalledApp plus three state flags, and closes its
 * cursor and releases its statement in finally. Flags are kept as 0/1 integers, while isSystemApp,
 * the two timestamps and the four strings may be NULL and come back as Java null. markReported and
 * deleteByPackageNames build an IN (...) list with one placeholder per name, and every write runs
 * in a transaction that commits only if the statement returns.
 */
package app.installed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import zenroza.qustodioapp.api.network.model.installedapps.InstalledApp;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class InstalledAppDaoImpl implements InstalledAppDao {
  /**
   * Database used by every query and transaction here; supplied by the caller and shared by all
   * methods.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insertAll for every batch.
   */
  private final EntityInsertionAdapter<InstalledAppState> __insertionAdapterOfInstalledAppState;

  public InstalledAppDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInstalledAppState = new EntityInsertionAdapter<InstalledAppState>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE means a row whose unique or primary key matches an existing one
        // replaces it instead of failing, so re-inserting a package overwrites all its flags,
        // isReported included, with the new entity's values. The column order here fixes the bind
        // indexes 1 to 10 used below.
        return "INSERT OR REPLACE INTO `InstalledAppState` (`isReported`,`isUninstalled`,`isDetectedByUse`,`isSystemApp`,`appInstalledInSeconds`,`appUpdatedInSeconds`,`packageName`,`name`,`version`,`fileIcon`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final InstalledAppState entity) {
        // Indexes 1 to 3 are the non-null state flags, written as 1 or 0. For example, a reported
        // app that is still installed binds 1 at index 1 and 0 at index 2.
        statement.bindLong(1, entity.isReported() ? 1L : 0L);
        statement.bindLong(2, entity.isUninstalled() ? 1L : 0L);
        statement.bindLong(3, entity.isDetectedByUse() ? 1L : 0L);
        // The remaining seven columns come from the nested InstalledApp. Its getters are called
        // directly, so it must be non-null.
        final InstalledApp _tmpInstalledApp = entity.getInstalledApp();
        // isSystemApp is stored as a nullable 0/1 integer
        final Integer _tmp;
        final Boolean _tmpIsSystemApp = _tmpInstalledApp.isSystemApp();
        if (_tmpIsSystemApp == null) {
          _tmp = null;
        } else {
          _tmp = _tmpIsSystemApp ? 1 : 0;
        }
        // This keeps unknown apart from false: null binds SQL NULL, TRUE binds 1 and FALSE binds
        // 0, and the read methods reverse exactly this mapping.
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        // Each timestamp getter is called twice, once for the null test and once to bind, so the
        // getter must return the same value both times.
        if (_tmpInstalledApp.getAppInstalledInSeconds() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmpInstalledApp.getAppInstalledInSeconds());
        }
        if (_tmpInstalledApp.getAppUpdatedInSeconds() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmpInstalledApp.getAppUpdatedInSeconds());
        }
        // packageName is the column matched by findByPackageName, markReported and
        // deleteByPackageNames. A row stored with NULL here can never be matched by their = or IN
        // tests, because comparisons with NULL are never true in SQL.
        if (_tmpInstalledApp.getPackageName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmpInstalledApp.getPackageName());
        }
        if (_tmpInstalledApp.getName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmpInstalledApp.getName());
        }
        if (_tmpInstalledApp.getVersion() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmpInstalledApp.getVersion());
        }
        if (_tmpInstalledApp.getFileIcon() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmpInstalledApp.getFileIcon());
        }
      }
    };
  }

  /**
   * Every column maps straight to a primitive, a boxed number or a String, so the list of required
   * type converters is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public InstalledAppState findByPackageName(final String packageName) {
    // Rows marked uninstalled are excluded, so a package that is present but has isUninstalled = 1
    // yields null, just like one that was never stored.
    final String _sql = "SELECT * FROM installedappstate WHERE isUninstalled = 0 AND packageName = ?";
    // Reserves one bind slot for the package name. The query object is pooled and must be
    // released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and packageName = NULL is never true, so the method then returns
    // null.
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    // Throws if the call happens inside a suspending (coroutine) transaction, where this blocking
    // query is not allowed.
    __db.assertNotSuspendingTransaction();
    // The cursor is neither copied (false) nor cancellable (null signal). It is read in place and
    // closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, so the mapping does
      // not depend on the table's column order. A missing column throws here.
      final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "isReported");
      final int _cursorIndexOfIsUninstalled = CursorUtil.getColumnIndexOrThrow(_cursor, "isUninstalled");
      final int _cursorIndexOfIsDetectedByUse = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetectedByUse");
      final int _cursorIndexOfIsSystemApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemApp");
      final int _cursorIndexOfAppInstalledInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "appInstalledInSeconds");
      final int _cursorIndexOfAppUpdatedInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "appUpdatedInSeconds");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfFileIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "fileIcon");
      final InstalledAppState _result;
      // Only the first matching row is mapped; if several rows share the package name, the others
      // are ignored.
      if (_cursor.moveToFirst()) {
        final boolean _tmpIsReported;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReported);
        // Any nonzero integer reads as true, so a stored 2 would also map to true.
        _tmpIsReported = _tmp != 0;
        final boolean _tmpIsUninstalled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUninstalled);
        _tmpIsUninstalled = _tmp_1 != 0;
        final boolean _tmpIsDetectedByUse;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDetectedByUse);
        _tmpIsDetectedByUse = _tmp_2 != 0;
        final Boolean _tmpIsSystemApp;
        final Integer _tmp_3;
        // Going through a nullable Integer lets SQL NULL come back as null rather than false; 0
        // gives FALSE and 1 gives TRUE.
        if (_cursor.isNull(_cursorIndexOfIsSystemApp)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsSystemApp);
        }
        if (_tmp_3 == null) {
          _tmpIsSystemApp = null;
        } else {
          _tmpIsSystemApp = _tmp_3 != 0;
        }
        final Long _tmpAppInstalledInSeconds;
        // A plain getLong cannot signal NULL, so the isNull test runs first to keep a missing
        // timestamp as null.
        if (_cursor.isNull(_cursorIndexOfAppInstalledInSeconds)) {
          _tmpAppInstalledInSeconds = null;
        } else {
          _tmpAppInstalledInSeconds = _cursor.getLong(_cursorIndexOfAppInstalledInSeconds);
        }
        final Long _tmpAppUpdatedInSeconds;
        if (_cursor.isNull(_cursorIndexOfAppUpdatedInSeconds)) {
          _tmpAppUpdatedInSeconds = null;
        } else {
          _tmpAppUpdatedInSeconds = _cursor.getLong(_cursorIndexOfAppUpdatedInSeconds);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        final String _tmpFileIcon;
        if (_cursor.isNull(_cursorIndexOfFileIcon)) {
          _tmpFileIcon = null;
        } else {
          _tmpFileIcon = _cursor.getString(_cursorIndexOfFileIcon);
        }
        // The argument order differs from the column order: package name, name, version, icon,
        // system flag, then the installed and updated times.
        final InstalledApp _tmpInstalledApp = new InstalledApp(_tmpPackageName,_tmpName,_tmpVersion,_tmpFileIcon,_tmpIsSystemApp,_tmpAppInstalledInSeconds,_tmpAppUpdatedInSeconds);
        // The three flags wrap the app data; their order is reported, uninstalled, then detected
        // by use.
        _result = new InstalledAppState(_tmpInstalledApp,_tmpIsReported,_tmpIsUninstalled,_tmpIsDetectedByUse);
      } else {
        // When no installed row matches, callers receive null, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      // Runs after a normal return and after any exception alike, so the cursor is closed and the
      // pooled query returned even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InstalledAppState> getInstalled() {
    // Uses the same row mapping as findByPackageName over every row not marked uninstalled. An
    // empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM installedappstate WHERE isUninstalled = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "isReported");
      final int _cursorIndexOfIsUninstalled = CursorUtil.getColumnIndexOrThrow(_cursor, "isUninstalled");
      final int _cursorIndexOfIsDetectedByUse = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetectedByUse");
      final int _cursorIndexOfIsSystemApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemApp");
      final int _cursorIndexOfAppInstalledInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "appInstalledInSeconds");
      final int _cursorIndexOfAppUpdatedInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "appUpdatedInSeconds");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfFileIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "fileIcon");
      // Presized to the row count so the list does not grow while the rows are copied.
      final List<InstalledAppState> _result = new ArrayList<InstalledAppState>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once, the
      // first one included.
      while (_cursor.moveToNext()) {
        final InstalledAppState _item;
        final boolean _tmpIsReported;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReported);
        _tmpIsReported = _tmp != 0;
        final boolean _tmpIsUninstalled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUninstalled);
        _tmpIsUninstalled = _tmp_1 != 0;
        final boolean _tmpIsDetectedByUse;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDetectedByUse);
        _tmpIsDetectedByUse = _tmp_2 != 0;
        final Boolean _tmpIsSystemApp;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsSystemApp)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsSystemApp);
        }
        if (_tmp_3 == null) {
          _tmpIsSystemApp = null;
        } else {
          _tmpIsSystemApp = _tmp_3 != 0;
        }
        final Long _tmpAppInstalledInSeconds;
        if (_cursor.isNull(_cursorIndexOfAppInstalledInSeconds)) {
          _tmpAppInstalledInSeconds = null;
        } else {
          _tmpAppInstalledInSeconds = _cursor.getLong(_cursorIndexOfAppInstalledInSeconds);
        }
        final Long _tmpAppUpdatedInSeconds;
        if (_cursor.isNull(_cursorIndexOfAppUpdatedInSeconds)) {
          _tmpAppUpdatedInSeconds = null;
        } else {
          _tmpAppUpdatedInSeconds = _cursor.getLong(_cursorIndexOfAppUpdatedInSeconds);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        final String _tmpFileIcon;
        if (_cursor.isNull(_cursorIndexOfFileIcon)) {
          _tmpFileIcon = null;
        } else {
          _tmpFileIcon = _cursor.getString(_cursorIndexOfFileIcon);
        }
        final InstalledApp _tmpInstalledApp = new InstalledApp(_tmpPackageName,_tmpName,_tmpVersion,_tmpFileIcon,_tmpIsSystemApp,_tmpAppInstalledInSeconds,_tmpAppUpdatedInSeconds);
        _item = new InstalledAppState(_tmpInstalledApp,_tmpIsReported,_tmpIsUninstalled,_tmpIsDetectedByUse);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InstalledAppState> getUnreported() {
    // Filters only on isReported, so uninstalled rows that were never reported are returned too,
    // unlike in getInstalled.
    final String _sql = "SELECT * FROM installedappstate WHERE isReported = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "isReported");
      final int _cursorIndexOfIsUninstalled = CursorUtil.getColumnIndexOrThrow(_cursor, "isUninstalled");
      final int _cursorIndexOfIsDetectedByUse = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetectedByUse");
      final int _cursorIndexOfIsSystemApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemApp");
      final int _cursorIndexOfAppInstalledInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "appInstalledInSeconds");
      final int _cursorIndexOfAppUpdatedInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "appUpdatedInSeconds");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfFileIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "fileIcon");
      final List<InstalledAppState> _result = new ArrayList<InstalledAppState>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InstalledAppState _item;
        final boolean _tmpIsReported;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReported);
        _tmpIsReported = _tmp != 0;
        final boolean _tmpIsUninstalled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUninstalled);
        _tmpIsUninstalled = _tmp_1 != 0;
        final boolean _tmpIsDetectedByUse;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDetectedByUse);
        _tmpIsDetectedByUse = _tmp_2 != 0;
        final Boolean _tmpIsSystemApp;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsSystemApp)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsSystemApp);
        }
        if (_tmp_3 == null) {
          _tmpIsSystemApp = null;
        } else {
          _tmpIsSystemApp = _tmp_3 != 0;
        }
        final Long _tmpAppInstalledInSeconds;
        if (_cursor.isNull(_cursorIndexOfAppInstalledInSeconds)) {
          _tmpAppInstalledInSeconds = null;
        } else {
          _tmpAppInstalledInSeconds = _cursor.getLong(_cursorIndexOfAppInstalledInSeconds);
        }
        final Long _tmpAppUpdatedInSeconds;
        if (_cursor.isNull(_cursorIndexOfAppUpdatedInSeconds)) {
          _tmpAppUpdatedInSeconds = null;
        } else {
          _tmpAppUpdatedInSeconds = _cursor.getLong(_cursorIndexOfAppUpdatedInSeconds);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        final String _tmpFileIcon;
        if (_cursor.isNull(_cursorIndexOfFileIcon)) {
          _tmpFileIcon = null;
        } else {
          _tmpFileIcon = _cursor.getString(_cursorIndexOfFileIcon);
        }
        final InstalledApp _tmpInstalledApp = new InstalledApp(_tmpPackageName,_tmpName,_tmpVersion,_tmpFileIcon,_tmpIsSystemApp,_tmpAppInstalledInSeconds,_tmpAppUpdatedInSeconds);
        _item = new InstalledAppState(_tmpInstalledApp,_tmpIsReported,_tmpIsUninstalled,_tmpIsDetectedByUse);
        _result.add(_item);
      }
      // Each returned state still carries isReported = false. The rows change only when
      // markReported is called with their package names.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void markReported(final List<String> packageNames) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is sized at call time with one ? per name. For example, three names give "WHERE
    // packageName IN (?,?,?)".
    _stringBuilder.append("UPDATE installedappstate SET isReported = 1 WHERE packageName IN (");
    // An empty list produces "IN ()", which SQLite accepts and which matches no row, so nothing is
    // updated.
    final int _inputSize = packageNames.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Placeholders are numbered from 1 in list order. A duplicate name is bound as a separate
    // value and simply matches the same row again.
    int _argIndex = 1;
    for (String _item : packageNames) {
      // A null entry binds NULL, which never equals any packageName, so that entry updates
      // nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // All binding happens before beginTransaction(), so a failure while building the statement
    // leaves endTransaction() uncalled. Once the transaction begins, endTransaction() always follows
    // through finally, and setTransactionSuccessful() is reached only if the update returned.
    __db.beginTransaction();
    try {
      // Names with no stored row are skipped without error, and the count of changed rows is
      // discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final InstalledAppState... appStates) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole batch: if any insert throws, setTransactionSuccessful is
    // never reached and endTransaction rolls back every entity in the call.
    __db.beginTransaction();
    try {
      // Each entity is bound through the adapter's bind method above. Duplicates within one batch
      // follow INSERT OR REPLACE, so the last entity for a given key wins.
      __insertionAdapterOfInstalledAppState.insert(appStates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPackageNames(final List<String> packageNames) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Removes rows outright instead of setting isUninstalled, so a deleted package no longer
    // appears in getUnreported either. A later insert of the same package starts a new row.
    _stringBuilder.append("DELETE FROM installedappstate WHERE packageName IN (");
    final int _inputSize = packageNames.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Binds names in list order exactly as markReported does, and a null entry likewise matches no
    // row.
    for (String _item : packageNames) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // As in markReported, binding finishes before the transaction opens, and the delete commits
    // only if executeUpdateDelete returns.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
