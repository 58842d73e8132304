package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenroza.qustodioapp.reporter.data.application.ApplicationDailyUsage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventDaoImpl implements EventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ApplicationDailyUsage> __insertionAdapterOfApplicationDailyUsage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApplicationDailyUsage = new EntityInsertionAdapter<ApplicationDailyUsage>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ApplicationDailyUsage` (`packageName`,`isRegistered`,`version`,`totalUsage`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ApplicationDailyUsage value) {
        stmt.bindString(1, value.getPackageName());
        stmt.bindLong(2, value.isRegistered() ? 1 : 0);
        stmt.bindString(3, value.getVersion());
        stmt.bindLong(4, value.getTotalUsage());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM applicationdailyusage";
      }
    };
  }

  @Override
  public void insertAll(ApplicationDailyUsage... usages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfApplicationDailyUsage.insert(usages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ApplicationDailyUsage> getAll() {
    final String _sql = "SELECT * FROM applicationdailyusage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfIsRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "isRegistered");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfTotalUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUsage");
      final List<ApplicationDailyUsage> _result = new ArrayList<ApplicationDailyUsage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new ApplicationDailyUsage(
            _cursor.getString(_cursorIndexOfPackageName),
            _cursor.getInt(_cursorIndexOfIsRegistered) != 0,
            _cursor.getString(_cursorIndexOfVersion),
            _cursor.getInt(_cursorIndexOfTotalUsage)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
