package app.installed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import o0.i_2;
import o0.q_2;
import o0.t_2;

import q0.a_2;
import q0.b_2;
import q0.d_2;

import zenroza.qustodioapp.api.network.model.installedapps.InstalledApp;

import s0.k_2;

/**
 * Reads and writes the InstalledAppState table. SQLite table names are case-insensitive, so the
 * lowercase name in the queries is the same table the insert names.
 */
public final class InstalledAppDaoImpl implements InstalledAppDao {
  private final q_2 __db;

  private final i_2<InstalledAppState> __insertionAdapterOfInstalledAppState;

  public InstalledAppDaoImpl(final q_2 __db) {
    this.__db = __db;
    // This insert is built once per DAO instance, and insertAll writes through it.
    this.__insertionAdapterOfInstalledAppState = new i_2<InstalledAppState>(__db) {
      @Override
      protected String e() {
        // OR REPLACE overwrites the whole stored row when a new row clashes on a unique or primary
        // key. Re-inserting an app therefore resets isReported, isUninstalled and isDetectedByUse
        // to whatever the new entity carries.
        return "INSERT OR REPLACE INTO `InstalledAppState` (`isReported`,`isUninstalled`,`isDetectedByUse`,`isSystemApp`,`appInstalledInSeconds`,`appUpdatedInSeconds`,`packageName`,`name`,`version`,`fileIcon`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void i(final k_2 statement,
          final InstalledAppState entity) {
        // Bind indexes are 1-based and follow the column list in the INSERT above, so change both
        // together. Booleans are stored as 1 or 0.
        statement.R(1, entity.isReported() ? 1L : 0L);
        statement.R(2, entity.isUninstalled() ? 1L : 0L);
        statement.R(3, entity.isDetectedByUse() ? 1L : 0L);
        // getInstalledApp() is dereferenced without a check, so it must be non-null.
        final InstalledApp _tmpInstalledApp = entity.getInstalledApp();
        // isSystemApp is stored as a nullable 0/1 integer
        final Integer _tmp;
        final Boolean _tmpIsSystemApp = _tmpInstalledApp.isSystemApp();
        // Null stays distinct from false here instead of being stored as 0.
        if (_tmpIsSystemApp == null) {
          _tmp = null;
        } else {
          _tmp = _tmpIsSystemApp ? 1 : 0;
        }
        if (_tmp == null) {
          statement.h0(4);
        } else {
          statement.R(4, _tmp);
        }
        // Null timestamps are stored as NULL, not 0, so reads can tell an unknown time from a zero
        // value.
        if (_tmpInstalledApp.getAppInstalledInSeconds() == null) {
          statement.h0(5);
        } else {
          statement.R(5, _tmpInstalledApp.getAppInstalledInSeconds());
        }
        if (_tmpInstalledApp.getAppUpdatedInSeconds() == null) {
          statement.h0(6);
        } else {
          statement.R(6, _tmpInstalledApp.getAppUpdatedInSeconds());
        }
        // The lookup, update and delete queries all match on packageName. A NULL stored here is
        // never matched by = or IN.
        if (_tmpInstalledApp.getPackageName() == null) {
          statement.h0(7);
        } else {
          statement.z(7, _tmpInstalledApp.getPackageName());
        }
        if (_tmpInstalledApp.getName() == null) {
          statement.h0(8);
        } else {
          statement.z(8, _tmpInstalledApp.getName());
        }
        if (_tmpInstalledApp.getVersion() == null) {
          statement.h0(9);
        } else {
          statement.z(9, _tmpInstalledApp.getVersion());
        }
        if (_tmpInstalledApp.getFileIcon() == null) {
          statement.h0(10);
        } else {
          statement.z(10, _tmpInstalledApp.getFileIcon());
        }
      }
    };
  }

  /**
   * Always empty, because every column maps directly to a primitive, a boxed number or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public InstalledAppState findByPackageName(final String packageName) {
    final String _sql = "SELECT * FROM installedappstate WHERE isUninstalled = 0 AND packageName = ?";
    final t_2 _statement = t_2.c(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.h0(_argIndex);
    } else {
      _statement.z(_argIndex, packageName);
    }
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      // Column positions come from the column names, not from the SELECT * order.
      final int _cursorIndexOfIsReported = a_2.d(_cursor, "isReported");
      final int _cursorIndexOfIsUninstalled = a_2.d(_cursor, "isUninstalled");
      final int _cursorIndexOfIsDetectedByUse = a_2.d(_cursor, "isDetectedByUse");
      final int _cursorIndexOfIsSystemApp = a_2.d(_cursor, "isSystemApp");
      final int _cursorIndexOfAppInstalledInSeconds = a_2.d(_cursor, "appInstalledInSeconds");
      final int _cursorIndexOfAppUpdatedInSeconds = a_2.d(_cursor, "appUpdatedInSeconds");
      final int _cursorIndexOfPackageName = a_2.d(_cursor, "packageName");
      final int _cursorIndexOfName = a_2.d(_cursor, "name");
      final int _cursorIndexOfVersion = a_2.d(_cursor, "version");
      final int _cursorIndexOfFileIcon = a_2.d(_cursor, "fileIcon");
      final InstalledAppState _result;
      // Only the first row is read, and any further matches are ignored.
      if (_cursor.moveToFirst()) {
        final boolean _tmpIsReported;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReported);
        // Any non-zero value reads as true, not only 1.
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
        // A NULL isSystemApp reads back as null, not false.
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
        // The InstalledApp argument order differs from the column order, so match arguments by
        // name when editing.
        final InstalledApp _tmpInstalledApp = new InstalledApp(_tmpPackageName,_tmpName,_tmpVersion,_tmpFileIcon,_tmpIsSystemApp,_tmpAppInstalledInSeconds,_tmpAppUpdatedInSeconds);
        _result = new InstalledAppState(_tmpInstalledApp,_tmpIsReported,_tmpIsUninstalled,_tmpIsDetectedByUse);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public List<InstalledAppState> getInstalled() {
    final String _sql = "SELECT * FROM installedappstate WHERE isUninstalled = 0";
    final t_2 _statement = t_2.c(_sql, 0);
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIsReported = a_2.d(_cursor, "isReported");
      final int _cursorIndexOfIsUninstalled = a_2.d(_cursor, "isUninstalled");
      final int _cursorIndexOfIsDetectedByUse = a_2.d(_cursor, "isDetectedByUse");
      final int _cursorIndexOfIsSystemApp = a_2.d(_cursor, "isSystemApp");
      final int _cursorIndexOfAppInstalledInSeconds = a_2.d(_cursor, "appInstalledInSeconds");
      final int _cursorIndexOfAppUpdatedInSeconds = a_2.d(_cursor, "appUpdatedInSeconds");
      final int _cursorIndexOfPackageName = a_2.d(_cursor, "packageName");
      final int _cursorIndexOfName = a_2.d(_cursor, "name");
      final int _cursorIndexOfVersion = a_2.d(_cursor, "version");
      final int _cursorIndexOfFileIcon = a_2.d(_cursor, "fileIcon");
      // The list is sized from the row count, so the loop never grows it.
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
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public List<InstalledAppState> getUnreported() {
    final String _sql = "SELECT * FROM installedappstate WHERE isReported = 0";
    final t_2 _statement = t_2.c(_sql, 0);
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIsReported = a_2.d(_cursor, "isReported");
      final int _cursorIndexOfIsUninstalled = a_2.d(_cursor, "isUninstalled");
      final int _cursorIndexOfIsDetectedByUse = a_2.d(_cursor, "isDetectedByUse");
      final int _cursorIndexOfIsSystemApp = a_2.d(_cursor, "isSystemApp");
      final int _cursorIndexOfAppInstalledInSeconds = a_2.d(_cursor, "appInstalledInSeconds");
      final int _cursorIndexOfAppUpdatedInSeconds = a_2.d(_cursor, "appUpdatedInSeconds");
      final int _cursorIndexOfPackageName = a_2.d(_cursor, "packageName");
      final int _cursorIndexOfName = a_2.d(_cursor, "name");
      final int _cursorIndexOfVersion = a_2.d(_cursor, "version");
      final int _cursorIndexOfFileIcon = a_2.d(_cursor, "fileIcon");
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
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public void markReported(final List<String> packageNames) {
    __db.d();
    final StringBuilder _stringBuilder = d_2.b();
    _stringBuilder.append("UPDATE installedappstate SET isReported = 1 WHERE packageName IN (");
    // There is one placeholder per element, and the bind loop below must fill exactly this many.
    final int _inputSize = packageNames.size();
    d_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final k_2 _stmt = __db.g(_sql);
    // Binding starts at 1 and follows list order. A null element binds NULL, which IN never
    // matches, and duplicate names are harmless.
    int _argIndex = 1;
    for (String _item : packageNames) {
      if (_item == null) {
        _stmt.h0(_argIndex);
      } else {
        _stmt.z(_argIndex, _item);
      }
      _argIndex++;
    }
    // All binding happens before e(), so a failure while building the statement leaves j()
    // uncalled. Once e() runs, j() always follows through finally, and C() is reached only if D()
    // returned.
    __db.e();
    try {
      _stmt.D();
      __db.C();
    } finally {
      __db.j();
    }
  }

  @Override
  public void insertAll(final InstalledAppState... appStates) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfInstalledAppState.k(appStates);
      __db.C();
    } finally {
      __db.j();
    }
  }

  @Override
  public void deleteByPackageNames(final List<String> packageNames) {
    __db.d();
    final StringBuilder _stringBuilder = d_2.b();
    _stringBuilder.append("DELETE FROM installedappstate WHERE packageName IN (");
    final int _inputSize = packageNames.size();
    d_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final k_2 _stmt = __db.g(_sql);
    int _argIndex = 1;
    for (String _item : packageNames) {
      if (_item == null) {
        _stmt.h0(_argIndex);
      } else {
        _stmt.z(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.e();
    try {
      _stmt.D();
      __db.C();
    } finally {
      __db.j();
    }
  }
}
