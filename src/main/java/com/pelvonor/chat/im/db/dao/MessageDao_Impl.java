/*
 * Maps MessageEntity objects to and from rows of message_table in a Room database. The constructor
 * builds three statement adapters: insert-or-replace, delete by chat_text_id, and update by
 * chat_text_id. Each write method runs its adapter inside its own transaction, which commits only
 * when the adapter call returns without throwing. Each read method binds its arguments into a
 * pooled RoomSQLiteQuery, runs it, copies each cursor row into a new MessageEntity field by field,
 * and releases the query. A single MessageStateConverter turns the state enum into an integer on
 * write and back on read, so both directions share one mapping.
 */
package com.pelvonor.chat.im.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelvonor.chat.im.db.converter.MessageStateConverter;
import com.pelvonor.chat.refactor.im.MessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each method acquires and releases its own statement, and the class keeps no per-call state, so
 * calls on one instance do not depend on the order in which they are made. loadAllByUid is the
 * only method whose query does not run at call time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  // The database that every adapter and query runs against. Its transaction calls wrap the write
  // methods, and its invalidation tracker drives the LiveData returned by loadAllByUid.
  private final RoomDatabase __db;

  // Writes all 18 columns. Because the statement uses INSERT OR REPLACE, a row that collides with
  // an existing one on a unique key replaces it instead of making the insert fail.
  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  // Deletes by chat_text_id alone; no other field of the passed entity is read.
  private final EntityDeletionOrUpdateAdapter<MessageEntity> __deletionAdapterOfMessageEntity;

  // Rewrites every column of the row whose chat_text_id equals the entity's own.
  private final EntityDeletionOrUpdateAdapter<MessageEntity> __updateAdapterOfMessageEntity;

  // One shared instance binds state on writes and rebuilds it on reads, so a value stored through
  // this class reads back through the same mapping.
  private final MessageStateConverter __messageStateConverter = new MessageStateConverter();

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in the SQL and the bind indices below must stay in step. Index 1 is
    // chat_text_id and index 18 is data. Adding a column means adding it to the SQL, adding a
    // placeholder, and binding it at the matching index.
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // There are 18 placeholders, one per listed column. The conflict clause applies to every
        // insert made through this adapter, including batches.
        return "INSERT OR REPLACE INTO `message_table` (`chat_text_id`,`local_msg_id`,`msg_uid`,`uid`,`to_uid`,`created_at_ms`,`staff_nickname`,`state`,`del`,`nickname`,`avatar`,`to_nickname`,`to_avatar`,`extra`,`extra2`,`extra3`,`extra4`,`data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // Each nullable String field is bound with bindNull when absent, because Android's SQLite
        // statements reject a null passed to bindString.
        if (value.getChatTextId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatTextId());
        }
        if (value.getLocalMsgId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalMsgId());
        }
        if (value.getMsgUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMsgUid());
        }
        if (value.getUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUid());
        }
        if (value.getToUid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getToUid());
        }
        // created_at_ms is a primitive long, so it is always given a value. Every ORDER BY in the
        // read methods sorts on this column.
        stmt.bindLong(6, value.getCreatedAtMs());
        if (value.getStaffNickname() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStaffNickname());
        }
        // The converter turns the state enum into a nullable Integer. A null result is stored as
        // SQL NULL, and such a row never matches the state = 0 filters in findIdsByUid and
        // findFirstNormalMessageByUid.
        final Integer _tmp;
        _tmp = __messageStateConverter.toOrdinal(value.getState());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        // del is a primitive int, so rows written here never hold NULL in it. The reads filter on
        // it either as del = 0 or as del != 1, and the two tests differ for values other than 0
        // and 1.
        stmt.bindLong(9, value.getDel());
        if (value.getNickname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNickname());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAvatar());
        }
        if (value.getToNickname() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getToNickname());
        }
        if (value.getToAvatar() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getToAvatar());
        }
        if (value.getExtra() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExtra());
        }
        if (value.getExtra2() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getExtra2());
        }
        if (value.getExtra3() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExtra3());
        }
        if (value.getExtra4() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getExtra4());
        }
        // data is bound last at index 18. It is also the column the read methods pass to the
        // MessageEntity constructor.
        if (value.getData() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getData());
        }
      }
    };
    // An entity whose chat_text_id is null binds NULL. In SQL, chat_text_id = NULL matches no row,
    // so that delete removes nothing.
    this.__deletionAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `message_table` WHERE `chat_text_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // This is the only value bound, so two entities with the same chat_text_id but different
        // other fields delete the same row.
        if (value.getChatTextId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatTextId());
        }
      }
    };
    // Placeholders 1 to 18 take the new values and placeholder 19 takes the WHERE key. Both are
    // read from getChatTextId, so this update can rewrite a row's other columns but cannot move
    // the row to a new chat_text_id.
    this.__updateAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // If the new values would break a unique constraint held by another row, OR REPLACE
        // deletes that other row instead of failing the update.
        return "UPDATE OR REPLACE `message_table` SET `chat_text_id` = ?,`local_msg_id` = ?,`msg_uid` = ?,`uid` = ?,`to_uid` = ?,`created_at_ms` = ?,`staff_nickname` = ?,`state` = ?,`del` = ?,`nickname` = ?,`avatar` = ?,`to_nickname` = ?,`to_avatar` = ?,`extra` = ?,`extra2` = ?,`extra3` = ?,`extra4` = ?,`data` = ? WHERE `chat_text_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        if (value.getChatTextId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatTextId());
        }
        if (value.getLocalMsgId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalMsgId());
        }
        if (value.getMsgUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMsgUid());
        }
        if (value.getUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUid());
        }
        if (value.getToUid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getToUid());
        }
        stmt.bindLong(6, value.getCreatedAtMs());
        if (value.getStaffNickname() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStaffNickname());
        }
        // Uses the same converter call as the insert adapter, so updating a row stores the same
        // state integer that inserting it would.
        final Integer _tmp;
        _tmp = __messageStateConverter.toOrdinal(value.getState());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        stmt.bindLong(9, value.getDel());
        if (value.getNickname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNickname());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAvatar());
        }
        if (value.getToNickname() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getToNickname());
        }
        if (value.getToAvatar() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getToAvatar());
        }
        if (value.getExtra() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExtra());
        }
        if (value.getExtra2() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getExtra2());
        }
        if (value.getExtra3() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExtra3());
        }
        if (value.getExtra4() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getExtra4());
        }
        if (value.getData() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getData());
        }
        // The WHERE key is bound last. A null chat_text_id binds NULL here, and the update then
        // matches no row.
        if (value.getChatTextId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getChatTextId());
        }
      }
    };
  }

  // Runs a single insert inside its own transaction. setTransactionSuccessful is reached only if
  // the insert returns, and endTransaction in the finally block then commits; if the insert threw,
  // endTransaction rolls back.
  @Override
  public void insert(final MessageEntity vipUserEntity) {
    // Room's guard against running this blocking write from inside a suspending (coroutine)
    // transaction; in that case it throws instead of writing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The new row id that the adapter can produce is not returned to the caller.
      __insertionAdapterOfMessageEntity.insert(vipUserEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All rows are written in one transaction, so either every entity in the list is stored or, if
  // any insert throws, none are. An empty list commits without writing. If two entries share a
  // unique key value, the later one replaces the earlier because each insert uses OR REPLACE.
  @Override
  public void insertAll(final List<MessageEntity> vipUserEntitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the list elements in order, reusing one compiled statement.
      __insertionAdapterOfMessageEntity.insert(vipUserEntitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the rows that match the entity's chat_text_id. A key absent from the table affects
  // zero rows, and the transaction still commits without error.
  @Override
  public void delete(final MessageEntity vipUserEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the affected row count, which is discarded here.
      __deletionAdapterOfMessageEntity.handle(vipUserEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple runs the delete once per array element inside this one transaction, so the
  // batch either applies fully or rolls back. A call with no arguments begins and commits an empty
  // transaction.
  @Override
  public void deleteMessages(final MessageEntity... vipUserEntitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessageEntity.handleMultiple(vipUserEntitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Finds the stored row by the entity's chat_text_id. If no row matches, nothing changes; unlike
  // insert, this method never adds a row.
  @Override
  public void update(final MessageEntity vipUserEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMessageEntity.handle(vipUserEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an observable list of the messages for one msg_uid whose del is 0, oldest first. The
  // query does not run here. The invalidation tracker runs the callable when the LiveData becomes
  // active and again after each change to message_table made through Room, delivering a fresh list
  // each time.
  @Override
  public LiveData<List<MessageEntity>> loadAllByUid(final String uid) {
    final String _sql = "SELECT * FROM message_table WHERE msg_uid = ? AND del = 0 ORDER BY created_at_ms";
    // acquire takes a query object from Room's pool sized for one argument. This count must match
    // the number of ? placeholders in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds NULL. Because msg_uid = NULL is never true in SQL, the list is then always
    // empty; it does not contain all messages.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // inTransaction is false, so each run reads without an enclosing transaction. Only writes that
    // touch message_table trigger a re-run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"message_table"}, false, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        // The same bound statement runs again on every re-run, so it cannot be released at the end
        // of call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the row loop, so the order
          // of columns returned by SELECT * does not matter. A missing column throws instead of
          // letting the loop read the wrong field.
          final int _cursorIndexOfChatTextId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_text_id");
          final int _cursorIndexOfLocalMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_msg_id");
          final int _cursorIndexOfMsgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_uid");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
          final int _cursorIndexOfCreatedAtMs = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at_ms");
          final int _cursorIndexOfStaffNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_nickname");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfDel = CursorUtil.getColumnIndexOrThrow(_cursor, "del");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfToNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "to_nickname");
          final int _cursorIndexOfToAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "to_avatar");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // The list is presized to the row count. Rows keep the ascending created_at_ms order
          // from the query.
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          // The cursor starts before the first row, so an empty result skips the loop and returns
          // an empty list, never null.
          while(_cursor.moveToNext()) {
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            // data is read first because MessageEntity takes it through its constructor. Every
            // other column is then assigned through a setter.
            final MessageEntity _item = new MessageEntity(_tmpData);
            final String _tmpChatTextId;
            _tmpChatTextId = _cursor.getString(_cursorIndexOfChatTextId);
            _item.setChatTextId(_tmpChatTextId);
            final String _tmpLocalMsgId;
            _tmpLocalMsgId = _cursor.getString(_cursorIndexOfLocalMsgId);
            _item.setLocalMsgId(_tmpLocalMsgId);
            final String _tmpMsgUid;
            _tmpMsgUid = _cursor.getString(_cursorIndexOfMsgUid);
            _item.setMsgUid(_tmpMsgUid);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpToUid;
            _tmpToUid = _cursor.getString(_cursorIndexOfToUid);
            _item.setToUid(_tmpToUid);
            final long _tmpCreatedAtMs;
            _tmpCreatedAtMs = _cursor.getLong(_cursorIndexOfCreatedAtMs);
            _item.setCreatedAtMs(_tmpCreatedAtMs);
            final String _tmpStaffNickname;
            _tmpStaffNickname = _cursor.getString(_cursorIndexOfStaffNickname);
            _item.setStaffNickname(_tmpStaffNickname);
            final Integer _tmp;
            // state is tested with isNull before it is read, because getInt returns a plain int
            // and cannot report NULL. Without this test, a missing state could reach the converter
            // looking like a stored 0.
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfState);
            }
            _item.setState(__messageStateConverter.toMessageState(_tmp));
            final int _tmpDel;
            // Given the WHERE clause, del is always 0 in this result set.
            _tmpDel = _cursor.getInt(_cursorIndexOfDel);
            _item.setDel(_tmpDel);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            _item.setNickname(_tmpNickname);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _item.setAvatar(_tmpAvatar);
            final String _tmpToNickname;
            _tmpToNickname = _cursor.getString(_cursorIndexOfToNickname);
            _item.setToNickname(_tmpToNickname);
            final String _tmpToAvatar;
            _tmpToAvatar = _cursor.getString(_cursorIndexOfToAvatar);
            _item.setToAvatar(_tmpToAvatar);
            final String _tmpExtra;
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
            _item.setExtra(_tmpExtra);
            final String _tmpExtra2;
            _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
            _item.setExtra2(_tmpExtra2);
            final String _tmpExtra3;
            _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
            _item.setExtra3(_tmpExtra3);
            final String _tmpExtra4;
            _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
            _item.setExtra4(_tmpExtra4);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the statement stays acquired for the next
          // re-run.
          _cursor.close();
        }
      }

      // The pooled statement goes back to the pool only when the garbage collector finalizes this
      // callable, which can happen only after the LiveData holding it is unreachable. Until then
      // the statement stays out of the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // A blocking counterpart of loadAllByUid that runs once on the calling thread. This query has no
  // del filter, so rows with any del value are included. An unknown or null uid gives an empty
  // list.
  @Override
  public List<MessageEntity> findListByUid(final String uid) {
    // There is no del condition here, unlike the otherwise identical query in loadAllByUid.
    final String _sql = "SELECT * FROM message_table WHERE msg_uid = ? ORDER BY created_at_ms";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The guard runs after binding but before the query, so a call made from a suspending
    // transaction fails before it reads anything.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatTextId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_text_id");
      final int _cursorIndexOfLocalMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_msg_id");
      final int _cursorIndexOfMsgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_uid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfCreatedAtMs = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at_ms");
      final int _cursorIndexOfStaffNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_nickname");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfDel = CursorUtil.getColumnIndexOrThrow(_cursor, "del");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfToNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "to_nickname");
      final int _cursorIndexOfToAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "to_avatar");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        // This is the same row-to-entity mapping as in loadAllByUid. The class has six copies of
        // this mapping, and a new column must be added to each of them.
        final MessageEntity _item = new MessageEntity(_tmpData);
        final String _tmpChatTextId;
        _tmpChatTextId = _cursor.getString(_cursorIndexOfChatTextId);
        _item.setChatTextId(_tmpChatTextId);
        final String _tmpLocalMsgId;
        _tmpLocalMsgId = _cursor.getString(_cursorIndexOfLocalMsgId);
        _item.setLocalMsgId(_tmpLocalMsgId);
        final String _tmpMsgUid;
        _tmpMsgUid = _cursor.getString(_cursorIndexOfMsgUid);
        _item.setMsgUid(_tmpMsgUid);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpToUid;
        _tmpToUid = _cursor.getString(_cursorIndexOfToUid);
        _item.setToUid(_tmpToUid);
        final long _tmpCreatedAtMs;
        _tmpCreatedAtMs = _cursor.getLong(_cursorIndexOfCreatedAtMs);
        _item.setCreatedAtMs(_tmpCreatedAtMs);
        final String _tmpStaffNickname;
        _tmpStaffNickname = _cursor.getString(_cursorIndexOfStaffNickname);
        _item.setStaffNickname(_tmpStaffNickname);
        final Integer _tmp;
        // The same NULL test for state as above. A row with no stored state receives whatever the
        // converter returns for null.
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfState);
        }
        _item.setState(__messageStateConverter.toMessageState(_tmp));
        final int _tmpDel;
        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
        _item.setDel(_tmpDel);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final String _tmpToNickname;
        _tmpToNickname = _cursor.getString(_cursorIndexOfToNickname);
        _item.setToNickname(_tmpToNickname);
        final String _tmpToAvatar;
        _tmpToAvatar = _cursor.getString(_cursorIndexOfToAvatar);
        _item.setToAvatar(_tmpToAvatar);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _item.setExtra(_tmpExtra);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _item.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _item.setExtra3(_tmpExtra3);
        final String _tmpExtra4;
        _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
        _item.setExtra4(_tmpExtra4);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement returns to the pool. Both steps run even if the
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to 30 chat_text_id values for one msg_uid, oldest first. It selects rows whose
  // created_at_ms is strictly after minTimestamp and whose stored state integer is 0. For example,
  // with rows at 100, 200, 300 and 400 that all have state 0, a minTimestamp of 200 returns the
  // ids of the rows at 300 and 400. del is not checked, so rows with any del value can appear.
  @Override
  public List<String> findIdsByUid(final String uid, final long minTimestamp) {
    final String _sql = "SELECT chat_text_id FROM message_table WHERE msg_uid = ? AND created_at_ms > ? AND state = 0 ORDER BY created_at_ms limit 30";
    // The pool slot is sized for two arguments, matching the two placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The timestamp is bound as a long at index 2, so it compares numerically with created_at_ms.
    _argIndex = 2;
    _statement.bindLong(_argIndex, minTimestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized to the cursor count, which the LIMIT keeps at 30 or fewer.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Index 0 is correct because the query selects only chat_text_id. A NULL id is added to
        // the list as null.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the oldest message for one msg_uid whose del is anything other than 1 and whose state
  // integer is 0, or null when no row matches. The del test (!= 1) is looser than loadAllByUid's
  // del = 0. A row with del 2, for example, is found here but is not included by loadAllByUid.
  @Override
  public MessageEntity findFirstNormalMessageByUid(final String uid) {
    // ASC with LIMIT 1 keeps only the earliest created_at_ms among the matching rows.
    final String _sql = "SELECT * FROM message_table WHERE msg_uid = ? and del != 1 AND state = 0 ORDER BY created_at_ms ASC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatTextId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_text_id");
      final int _cursorIndexOfLocalMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_msg_id");
      final int _cursorIndexOfMsgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_uid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfCreatedAtMs = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at_ms");
      final int _cursorIndexOfStaffNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_nickname");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfDel = CursorUtil.getColumnIndexOrThrow(_cursor, "del");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfToNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "to_nickname");
      final int _cursorIndexOfToAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "to_avatar");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final MessageEntity _result;
      // moveToFirst returns false on an empty result, and that is the only path to a null return.
      if (_cursor.moveToFirst()) {
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result = new MessageEntity(_tmpData);
        final String _tmpChatTextId;
        _tmpChatTextId = _cursor.getString(_cursorIndexOfChatTextId);
        _result.setChatTextId(_tmpChatTextId);
        final String _tmpLocalMsgId;
        _tmpLocalMsgId = _cursor.getString(_cursorIndexOfLocalMsgId);
        _result.setLocalMsgId(_tmpLocalMsgId);
        final String _tmpMsgUid;
        _tmpMsgUid = _cursor.getString(_cursorIndexOfMsgUid);
        _result.setMsgUid(_tmpMsgUid);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpToUid;
        _tmpToUid = _cursor.getString(_cursorIndexOfToUid);
        _result.setToUid(_tmpToUid);
        final long _tmpCreatedAtMs;
        _tmpCreatedAtMs = _cursor.getLong(_cursorIndexOfCreatedAtMs);
        _result.setCreatedAtMs(_tmpCreatedAtMs);
        final String _tmpStaffNickname;
        _tmpStaffNickname = _cursor.getString(_cursorIndexOfStaffNickname);
        _result.setStaffNickname(_tmpStaffNickname);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfState);
        }
        _result.setState(__messageStateConverter.toMessageState(_tmp));
        final int _tmpDel;
        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
        _result.setDel(_tmpDel);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.setAvatar(_tmpAvatar);
        final String _tmpToNickname;
        _tmpToNickname = _cursor.getString(_cursorIndexOfToNickname);
        _result.setToNickname(_tmpToNickname);
        final String _tmpToAvatar;
        _tmpToAvatar = _cursor.getString(_cursorIndexOfToAvatar);
        _result.setToAvatar(_tmpToAvatar);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _result.setExtra(_tmpExtra);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _result.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _result.setExtra3(_tmpExtra3);
        final String _tmpExtra4;
        _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
        _result.setExtra4(_tmpExtra4);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the newest row for one msg_uid whose del is other than 1, in any state, or null when
  // none matches. If two rows share the highest created_at_ms, the ORDER BY does not choose
  // between them, so SQLite decides which one is returned.
  @Override
  public MessageEntity findLastMessageByUid(final String uid) {
    // Unlike findFirstNormalMessageByUid, this query has no state condition, so the newest row is
    // returned whatever its state.
    final String _sql = "SELECT * FROM message_table WHERE msg_uid = ? and del != 1 ORDER BY created_at_ms DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatTextId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_text_id");
      final int _cursorIndexOfLocalMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_msg_id");
      final int _cursorIndexOfMsgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_uid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfCreatedAtMs = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at_ms");
      final int _cursorIndexOfStaffNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_nickname");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfDel = CursorUtil.getColumnIndexOrThrow(_cursor, "del");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfToNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "to_nickname");
      final int _cursorIndexOfToAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "to_avatar");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final MessageEntity _result;
      // Only the first row is mapped; the field mapping is the same as in loadAllByUid.
      if (_cursor.moveToFirst()) {
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result = new MessageEntity(_tmpData);
        final String _tmpChatTextId;
        _tmpChatTextId = _cursor.getString(_cursorIndexOfChatTextId);
        _result.setChatTextId(_tmpChatTextId);
        final String _tmpLocalMsgId;
        _tmpLocalMsgId = _cursor.getString(_cursorIndexOfLocalMsgId);
        _result.setLocalMsgId(_tmpLocalMsgId);
        final String _tmpMsgUid;
        _tmpMsgUid = _cursor.getString(_cursorIndexOfMsgUid);
        _result.setMsgUid(_tmpMsgUid);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpToUid;
        _tmpToUid = _cursor.getString(_cursorIndexOfToUid);
        _result.setToUid(_tmpToUid);
        final long _tmpCreatedAtMs;
        _tmpCreatedAtMs = _cursor.getLong(_cursorIndexOfCreatedAtMs);
        _result.setCreatedAtMs(_tmpCreatedAtMs);
        final String _tmpStaffNickname;
        _tmpStaffNickname = _cursor.getString(_cursorIndexOfStaffNickname);
        _result.setStaffNickname(_tmpStaffNickname);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfState);
        }
        _result.setState(__messageStateConverter.toMessageState(_tmp));
        final int _tmpDel;
        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
        _result.setDel(_tmpDel);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.setAvatar(_tmpAvatar);
        final String _tmpToNickname;
        _tmpToNickname = _cursor.getString(_cursorIndexOfToNickname);
        _result.setToNickname(_tmpToNickname);
        final String _tmpToAvatar;
        _tmpToAvatar = _cursor.getString(_cursorIndexOfToAvatar);
        _result.setToAvatar(_tmpToAvatar);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _result.setExtra(_tmpExtra);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _result.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _result.setExtra3(_tmpExtra3);
        final String _tmpExtra4;
        _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
        _result.setExtra4(_tmpExtra4);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Works like findLastMessageByUid but skips the row whose chat_text_id equals msgId, giving the
  // newest other message. For example, with row a at 100 and row b at 200, a msgId of b returns a,
  // and a msgId of a returns b.
  @Override
  public MessageEntity findLastMessageByUidAndMsgId(final String uid, final String msgId) {
    // The chat_text_id != ? condition excludes one row by key. The del and ordering rules are the
    // same as in findLastMessageByUid.
    final String _sql = "SELECT * FROM message_table WHERE msg_uid = ? and del != 1 and chat_text_id != ? ORDER BY created_at_ms DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    // A null msgId binds NULL. Because chat_text_id != NULL is never true in SQL, every row is
    // filtered out and the method returns null whatever the uid.
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatTextId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_text_id");
      final int _cursorIndexOfLocalMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_msg_id");
      final int _cursorIndexOfMsgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_uid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfCreatedAtMs = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at_ms");
      final int _cursorIndexOfStaffNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_nickname");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfDel = CursorUtil.getColumnIndexOrThrow(_cursor, "del");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfToNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "to_nickname");
      final int _cursorIndexOfToAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "to_avatar");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final MessageEntity _result;
      // A null return means no row other than msgId remains for this uid with del other than 1.
      if (_cursor.moveToFirst()) {
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result = new MessageEntity(_tmpData);
        final String _tmpChatTextId;
        _tmpChatTextId = _cursor.getString(_cursorIndexOfChatTextId);
        _result.setChatTextId(_tmpChatTextId);
        final String _tmpLocalMsgId;
        _tmpLocalMsgId = _cursor.getString(_cursorIndexOfLocalMsgId);
        _result.setLocalMsgId(_tmpLocalMsgId);
        final String _tmpMsgUid;
        _tmpMsgUid = _cursor.getString(_cursorIndexOfMsgUid);
        _result.setMsgUid(_tmpMsgUid);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpToUid;
        _tmpToUid = _cursor.getString(_cursorIndexOfToUid);
        _result.setToUid(_tmpToUid);
        final long _tmpCreatedAtMs;
        _tmpCreatedAtMs = _cursor.getLong(_cursorIndexOfCreatedAtMs);
        _result.setCreatedAtMs(_tmpCreatedAtMs);
        final String _tmpStaffNickname;
        _tmpStaffNickname = _cursor.getString(_cursorIndexOfStaffNickname);
        _result.setStaffNickname(_tmpStaffNickname);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfState);
        }
        _result.setState(__messageStateConverter.toMessageState(_tmp));
        final int _tmpDel;
        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
        _result.setDel(_tmpDel);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.setAvatar(_tmpAvatar);
        final String _tmpToNickname;
        _tmpToNickname = _cursor.getString(_cursorIndexOfToNickname);
        _result.setToNickname(_tmpToNickname);
        final String _tmpToAvatar;
        _tmpToAvatar = _cursor.getString(_cursorIndexOfToAvatar);
        _result.setToAvatar(_tmpToAvatar);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _result.setExtra(_tmpExtra);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _result.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _result.setExtra3(_tmpExtra3);
        final String _tmpExtra4;
        _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
        _result.setExtra4(_tmpExtra4);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one message by chat_text_id and returns null when it is absent or its del is not 0.
  // The query has no ORDER BY or LIMIT, so if more than one row matched, moveToFirst would read
  // whichever row SQLite returns first.
  @Override
  public MessageEntity findMessageByMsgId(final String msgId) {
    final String _sql = "SELECT * FROM message_table WHERE chat_text_id = ? AND del = 0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null msgId matches no row, so the method returns null.
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatTextId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_text_id");
      final int _cursorIndexOfLocalMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_msg_id");
      final int _cursorIndexOfMsgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_uid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfCreatedAtMs = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at_ms");
      final int _cursorIndexOfStaffNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_nickname");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfDel = CursorUtil.getColumnIndexOrThrow(_cursor, "del");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfToNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "to_nickname");
      final int _cursorIndexOfToAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "to_avatar");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final MessageEntity _result;
      // If there is no row, the result is null; otherwise the entity is built with the same field
      // mapping as the other single-row lookups.
      if (_cursor.moveToFirst()) {
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result = new MessageEntity(_tmpData);
        final String _tmpChatTextId;
        _tmpChatTextId = _cursor.getString(_cursorIndexOfChatTextId);
        _result.setChatTextId(_tmpChatTextId);
        final String _tmpLocalMsgId;
        _tmpLocalMsgId = _cursor.getString(_cursorIndexOfLocalMsgId);
        _result.setLocalMsgId(_tmpLocalMsgId);
        final String _tmpMsgUid;
        _tmpMsgUid = _cursor.getString(_cursorIndexOfMsgUid);
        _result.setMsgUid(_tmpMsgUid);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpToUid;
        _tmpToUid = _cursor.getString(_cursorIndexOfToUid);
        _result.setToUid(_tmpToUid);
        final long _tmpCreatedAtMs;
        _tmpCreatedAtMs = _cursor.getLong(_cursorIndexOfCreatedAtMs);
        _result.setCreatedAtMs(_tmpCreatedAtMs);
        final String _tmpStaffNickname;
        _tmpStaffNickname = _cursor.getString(_cursorIndexOfStaffNickname);
        _result.setStaffNickname(_tmpStaffNickname);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfState);
        }
        _result.setState(__messageStateConverter.toMessageState(_tmp));
        final int _tmpDel;
        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
        _result.setDel(_tmpDel);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.setAvatar(_tmpAvatar);
        final String _tmpToNickname;
        _tmpToNickname = _cursor.getString(_cursorIndexOfToNickname);
        _result.setToNickname(_tmpToNickname);
        final String _tmpToAvatar;
        _tmpToAvatar = _cursor.getString(_cursorIndexOfToAvatar);
        _result.setToAvatar(_tmpToAvatar);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _result.setExtra(_tmpExtra);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _result.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _result.setExtra3(_tmpExtra3);
        final String _tmpExtra4;
        _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
        _result.setExtra4(_tmpExtra4);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are both released in the finally block, so an
      // exception during mapping still returns the statement to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
