/*
 * Keeps a store of SocialEvent rows through Room and trims it. insertAll writes a batch with
 * INSERT OR REPLACE inside one transaction, binding ten columns. keepLatest runs a shared DELETE
 * that keeps only the rows whose ids rank highest under ORDER BY id DESC, up to the requested
 * count. getAll reads every event ordered by timestamp. It rebuilds each event through the
 * constructor and then setType, because the type column is not a constructor argument.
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

import com.zenroza.qustodioapp.reporter.data.smscall.SocialEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SocialEventDaoImpl implements SocialEventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SocialEvent> __insertionAdapterOfSocialEvent;

  /**
   * The shared compiled statement for keepLatest; each acquire must be paired with a release so
   * the statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfKeepLatest;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAdapter;

  public SocialEventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSocialEvent = new EntityInsertionAdapter<SocialEvent>(__db) {
      @Override
      protected String createQuery() {
        // Placeholders 1 to 10 follow this column list, and bind below fills them in the same
        // order.
        return "INSERT OR REPLACE INTO `SocialEvent` (`id`,`social_network`,`social_message_type`,`receiver_id`,`sender_id`,`social_account_id`,`social_friend_id`,`text`,`timestamp`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SocialEvent value) {
        // Each nullable string column binds NULL when its getter returns null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // Network, message type, timestamp and type are numeric and bound as long.
        stmt.bindLong(2, value.getSocialNetwork());
        stmt.bindLong(3, value.getSocialMessageType());
        if (value.getReceiverId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReceiverId());
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSenderId());
        }
        if (value.getSocialAccountId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSocialAccountId());
        }
        if (value.getSocialFriendId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSocialFriendId());
        }
        if (value.getText() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getText());
        }
        stmt.bindLong(9, value.getTimestamp());
        stmt.bindLong(10, value.getType());
      }
    };
    this.__preparedStmtOfKeepLatest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery picks the ids to keep. For example, ids a, b, c with limit 2 keeps c and b
        // and deletes a. Limit 0 empties the subquery, so every row is deleted. In SQLite a
        // negative limit means no limit, so then nothing is deleted. Ids are bound with
        // bindString; when stored as text they sort character by character, so '9' ranks above
        // '10'.
        final String _query = "DELETE FROM socialEvent where id NOT IN (SELECT id from socialEvent ORDER BY id DESC LIMIT ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByIdAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM socialEvent where id = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM socialEvent";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(SocialEvent... events) {
    __db.assertNotSuspendingTransaction();
    // The whole batch commits together or, if any insert throws, is rolled back together.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSocialEvent.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void keepLatest(int quantity) {
    __db.assertNotSuspendingTransaction();
    // Reuses the compiled statement if it is free; the release in the outer finally returns it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfKeepLatest.acquire();
    // The count fills the LIMIT placeholder of the subquery.
    _stmt.bindLong(1, quantity);
    try {
      __db.beginTransaction();
      try {
        // Returns the number of deleted rows, which is not passed back to the caller.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfKeepLatest.release(_stmt);
    }
  }

  @Override
  public List<SocialEvent> getAll() {
    // No direction is given, so the order is ascending, oldest timestamp first; equal timestamps
    // have no defined relative order.
    final String _sql = "SELECT * FROM socialEvent ORDER BY timestamp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSocialNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "social_network");
      final int _cursorIndexOfSocialMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "social_message_type");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfSocialAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "social_account_id");
      final int _cursorIndexOfSocialFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "social_friend_id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // An empty table gives an empty list, never null.
      final List<SocialEvent> _result = new ArrayList<SocialEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SocialEvent _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpSocialNetwork;
        _tmpSocialNetwork = _cursor.getInt(_cursorIndexOfSocialNetwork);
        final int _tmpSocialMessageType;
        _tmpSocialMessageType = _cursor.getInt(_cursorIndexOfSocialMessageType);
        final String _tmpReceiverId;
        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
          _tmpReceiverId = null;
        } else {
          _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        }
        final String _tmpSenderId;
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _tmpSenderId = null;
        } else {
          _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        }
        final String _tmpSocialAccountId;
        if (_cursor.isNull(_cursorIndexOfSocialAccountId)) {
          _tmpSocialAccountId = null;
        } else {
          _tmpSocialAccountId = _cursor.getString(_cursorIndexOfSocialAccountId);
        }
        final String _tmpSocialFriendId;
        if (_cursor.isNull(_cursorIndexOfSocialFriendId)) {
          _tmpSocialFriendId = null;
        } else {
          _tmpSocialFriendId = _cursor.getString(_cursorIndexOfSocialFriendId);
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        // The constructor order differs from the column order: id, timestamp, network, message
        // type, receiver, sender, account, friend, text.
        _item = new SocialEvent(_tmpId,_tmpTimestamp,_tmpSocialNetwork,_tmpSocialMessageType,_tmpReceiverId,_tmpSenderId,_tmpSocialAccountId,_tmpSocialFriendId,_tmpText);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        // type is not a constructor parameter, so it is set here from the stored column after
        // construction.
        _item.setType(_tmpType);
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

  /**
   * Returns the shared immutable empty list, so callers cannot add to it.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
