/*
 * Stores and reads chat rows in the SQLite table chat_table through Room, turning each ChatEntity
 * into statement parameters on the way in and rebuilding it from cursor columns on the way out.
 * The constructor prepares three statement adapters on the shared database: an insert-or-replace
 * over all fifteen columns, a delete keyed on uid, and an update-or-replace keyed on uid. Write
 * methods run one of these adapters inside a transaction. Read methods bind the caller's uid where
 * the query takes one, run a SELECT *, and map rows back column by column. Some reads return
 * LiveData that re-runs its query whenever chat_table changes; the others run once on the calling
 * thread.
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

import com.pelvonor.chat.im.db.entity.ChatEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Silences unchecked and deprecation warnings for the whole class, so new warnings in hand edits
 * here will not be reported either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDao_Impl implements ChatDao {
  // The single database that every adapter and query in this class uses; the write methods open
  // and close their transactions on it, and the LiveData reads register with its invalidation
  // tracker.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insert and insertAll; its SQL uses OR REPLACE, so
  // a row that hits a uniqueness or key conflict replaces the existing row instead of making the
  // insert fail.
  private final EntityInsertionAdapter<ChatEntity> __insertionAdapterOfChatEntity;

  // Reused by delete and deleteChats; it binds only the uid, so every other field of the passed
  // entity is ignored.
  private final EntityDeletionOrUpdateAdapter<ChatEntity> __deletionAdapterOfChatEntity;

  // Reused by update; it rewrites all fifteen columns of the row whose uid matches the entity's
  // own uid.
  private final EntityDeletionOrUpdateAdapter<ChatEntity> __updateAdapterOfChatEntity;

  // Receives the database and compiles nothing yet; each adapter only supplies its SQL and a bind
  // routine, and the statement is prepared when the adapter is first used.
  public ChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatEntity = new EntityInsertionAdapter<ChatEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the parameter positions used in bind: uid is 1, can_sort is 5,
        // data is 15, and so on. Adding or reordering a column means changing both this list and
        // every bind index below.
        return "INSERT OR REPLACE INTO `chat_table` (`uid`,`nickname`,`avatar`,`chat_type`,`can_sort`,`sort`,`last_time`,`updated_at`,`draft`,`chat_relation_type`,`extra`,`extra2`,`extra3`,`extra4`,`data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the fifteen placeholders; it is called once per entity, so
      // insertAll calls it for each list element on the same prepared statement.
      @Override
      public void bind(SupportSQLiteStatement stmt, ChatEntity value) {
        // Each nullable string field is checked first so that a null field is stored as SQL NULL;
        // the same pattern repeats for every text column below.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNickname());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        if (value.getChatType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChatType());
        }
        // SQLite has no boolean type, so can_sort is stored as 1 for true and 0 for false; the
        // read methods turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.getCanSort() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // sort, last_time and updated_at are bound as 64-bit integers; the read methods fetch sort
        // with getInt, so a stored sort value outside the int range would not survive a round
        // trip.
        stmt.bindLong(6, value.getSort());
        stmt.bindLong(7, value.getLastTime());
        stmt.bindLong(8, value.getUpdatedAt());
        if (value.getDraft() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDraft());
        }
        // chat_relation_type is the column the read queries split on: values below 2 feed loadAll,
        // loadAllNot0 and loadAllList, while exactly 2 feeds the two aggregation queries.
        stmt.bindLong(10, value.getChatRelationType());
        if (value.getExtra() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExtra());
        }
        if (value.getExtra2() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExtra2());
        }
        if (value.getExtra3() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExtra3());
        }
        if (value.getExtra4() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExtra4());
        }
        // data goes into the last placeholder, matching its last position in the column list
        // above.
        if (value.getData() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getData());
        }
      }
    };
    // Deletion matches on uid alone, so an entity with only its uid set is enough to remove a row,
    // and an entity whose uid matches no row deletes nothing without an error.
    this.__deletionAdapterOfChatEntity = new EntityDeletionOrUpdateAdapter<ChatEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `chat_table` WHERE `uid` = ?";
      }

      // Binds the single placeholder; with a null uid the WHERE becomes uid = NULL, which matches
      // no row in SQL.
      @Override
      public void bind(SupportSQLiteStatement stmt, ChatEntity value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
      }
    };
    // The update statement has sixteen placeholders: fifteen SET values in the same order as the
    // insert, plus the uid again for the WHERE clause.
    this.__updateAdapterOfChatEntity = new EntityDeletionOrUpdateAdapter<ChatEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values collide with another row's unique value, that
        // other row is removed rather than the update failing. Because uid is both set and matched
        // from the same getter, this statement cannot change a row's uid.
        return "UPDATE OR REPLACE `chat_table` SET `uid` = ?,`nickname` = ?,`avatar` = ?,`chat_type` = ?,`can_sort` = ?,`sort` = ?,`last_time` = ?,`updated_at` = ?,`draft` = ?,`chat_relation_type` = ?,`extra` = ?,`extra2` = ?,`extra3` = ?,`extra4` = ?,`data` = ? WHERE `uid` = ?";
      }

      // Binds positions 1 to 15 exactly as the insertion adapter does, then adds the key at
      // position 16.
      @Override
      public void bind(SupportSQLiteStatement stmt, ChatEntity value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNickname());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        if (value.getChatType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChatType());
        }
        final int _tmp;
        _tmp = value.getCanSort() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getSort());
        stmt.bindLong(7, value.getLastTime());
        stmt.bindLong(8, value.getUpdatedAt());
        if (value.getDraft() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDraft());
        }
        stmt.bindLong(10, value.getChatRelationType());
        if (value.getExtra() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExtra());
        }
        if (value.getExtra2() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExtra2());
        }
        if (value.getExtra3() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExtra3());
        }
        if (value.getExtra4() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExtra4());
        }
        if (value.getData() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getData());
        }
        // Position 16 is the WHERE key; it reuses the entity's current uid, so the row updated is
        // the one already stored under that uid, and no row is touched if none exists.
        if (value.getUid() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUid());
        }
      }
    };
  }

  // Writes one entity; the insert and the success flag run inside a transaction so that a failure
  // inside the adapter leaves the table unchanged.
  @Override
  public void insert(ChatEntity chatEntity) {
    // Throws if called from inside a suspending transaction on another thread, where a blocking
    // write here could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatEntity.insert(chatEntity);
      // Marking success before endTransaction is what commits; if insert throws, this line is
      // skipped and endTransaction in finally rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts every element on one prepared statement in one transaction, so if any element fails,
  // none of the list is kept; an empty list commits an empty transaction.
  @Override
  public void insertAll(List<ChatEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatEntity.insert(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose uid matches the entity; the count of deleted rows that handle returns is
  // discarded, so callers cannot tell whether a row existed.
  @Override
  public void delete(ChatEntity chatEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfChatEntity.handle(chatEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes all given chats in one transaction, running the delete once per argument; calling it
  // with no arguments commits an empty transaction, and a failure on any element rolls back all of
  // them.
  @Override
  public void deleteChats(ChatEntity... chats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfChatEntity.handleMultiple(chats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the stored row that shares the entity's uid; if no such row exists, nothing is
  // inserted and no error is raised.
  @Override
  public void update(ChatEntity chatEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChatEntity.handle(chatEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an observed, ordered list of chats excluding the given uid, keeping only uids whose
  // numeric value exceeds 1000 and relation types below 2. The query is not run here; Room runs
  // the callable when the LiveData gains an observer and again after each change to chat_table.
  @Override
  public LiveData<List<ChatEntity>> loadAllNot0(String uid) {
    // uid + 0 forces a numeric reading of the uid, so "12345" gives 12345 and is kept, "999" gives
    // 999 and is dropped, and text with no leading digits gives 0 and is dropped. Ordering puts
    // higher sort first and breaks ties by newer last_time: a row with sort 1 comes before any row
    // with sort 0 whatever their times.
    final String _sql = "SELECT * FROM chat_table WHERE uid != 0 and uid != ? and uid + 0 > 1000 and chat_relation_type < 2 ORDER BY sort DESC, last_time DESC";
    // The statement is acquired from Room's pool with one argument slot and kept for the life of
    // the LiveData, since each re-run reuses the same bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null uid the condition uid != NULL evaluates to NULL for every row, so the list comes
    // back empty rather than unfiltered.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The table array names what to watch: any write through this database to chat_table marks the
    // LiveData stale and re-runs call on a background executor. The false flag means the query is
    // not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"chat_table"}, false, new Callable<List<ChatEntity>>() {
      @Override
      public List<ChatEntity> call() throws Exception {
        // A fresh cursor is opened on each run and closed in finally, while the statement itself
        // stays bound between runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name because SELECT * gives no fixed order in this
          // code; each lookup throws if the table lacks that column, which surfaces a schema
          // mismatch at the first query.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
          final int _cursorIndexOfCanSort = CursorUtil.getColumnIndexOrThrow(_cursor, "can_sort");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
          final int _cursorIndexOfChatRelationType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_relation_type");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // getCount sizes the list up front; moveToNext then visits each row once, and an empty
          // table yields an empty list rather than null.
          final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            // data is read first because ChatEntity takes it through its constructor; every other
            // column is applied afterwards through setters.
            final ChatEntity _item = new ChatEntity(_tmpData);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            _item.setNickname(_tmpNickname);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _item.setAvatar(_tmpAvatar);
            final String _tmpChatType;
            _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
            _item.setChatType(_tmpChatType);
            final boolean _tmpCanSort;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCanSort);
            // Mirrors the 1 or 0 written by the adapters: any nonzero stored value reads as true.
            _tmpCanSort = _tmp != 0;
            _item.setCanSort(_tmpCanSort);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            _item.setSort(_tmpSort);
            final long _tmpLastTime;
            _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
            _item.setLastTime(_tmpLastTime);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpDraft;
            _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
            _item.setDraft(_tmpDraft);
            final int _tmpChatRelationType;
            _tmpChatRelationType = _cursor.getInt(_cursorIndexOfChatRelationType);
            _item.setChatRelationType(_tmpChatRelationType);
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
          _cursor.close();
        }
      }

      // Runs when the callable is garbage collected, which is the only point at which this shared
      // statement goes back to Room's pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same observed and ordered list as loadAllNot0 except there is no numeric threshold on uid, so
  // a row with uid "5" or "abc" is included here as long as it is not "0"-valued, not the given
  // uid, and its relation type is below 2.
  @Override
  public LiveData<List<ChatEntity>> loadAll(String uid) {
    // The doubled spaces in this SQL do not change its meaning; the filters and the sort-then-time
    // ordering match loadAllNot0 apart from the missing uid + 0 > 1000 test.
    final String _sql = "SELECT * FROM chat_table WHERE uid != 0 and uid != ?  and chat_relation_type < 2  ORDER BY  sort DESC, last_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in loadAllNot0, a null uid makes uid != NULL unknown for every row and the list is empty.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Re-queried whenever chat_table changes, while the LiveData is observed; the cursor is closed
    // after each run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"chat_table"}, false, new Callable<List<ChatEntity>>() {
      @Override
      public List<ChatEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
          final int _cursorIndexOfCanSort = CursorUtil.getColumnIndexOrThrow(_cursor, "can_sort");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
          final int _cursorIndexOfChatRelationType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_relation_type");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            final ChatEntity _item = new ChatEntity(_tmpData);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            _item.setNickname(_tmpNickname);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _item.setAvatar(_tmpAvatar);
            final String _tmpChatType;
            _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
            _item.setChatType(_tmpChatType);
            final boolean _tmpCanSort;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCanSort);
            _tmpCanSort = _tmp != 0;
            _item.setCanSort(_tmpCanSort);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            _item.setSort(_tmpSort);
            final long _tmpLastTime;
            _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
            _item.setLastTime(_tmpLastTime);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpDraft;
            _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
            _item.setDraft(_tmpDraft);
            final int _tmpChatRelationType;
            _tmpChatRelationType = _cursor.getInt(_cursorIndexOfChatRelationType);
            _item.setChatRelationType(_tmpChatRelationType);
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
          // Each run returns a new list, so observers receive fresh ChatEntity objects rather than
          // mutated earlier ones.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the statement to Room's pool only once this callable is collected, as the
      // statement must outlive every re-run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up one chat by exact uid and returns it, or null when no row matches; it blocks the
  // calling thread until the query finishes.
  @Override
  public ChatEntity findByUid(String uid) {
    final String _sql = "SELECT * FROM chat_table WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid yields uid = NULL, which matches nothing, so the method returns null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Checked after binding but before the query, so a call from inside a suspending transaction
    // fails before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfCanSort = CursorUtil.getColumnIndexOrThrow(_cursor, "can_sort");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
      final int _cursorIndexOfChatRelationType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_relation_type");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final ChatEntity _result;
      // Only the first row is read; if several rows shared a uid, the rest would be ignored, and
      // which one comes first is not fixed by this query.
      if(_cursor.moveToFirst()) {
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result = new ChatEntity(_tmpData);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.setAvatar(_tmpAvatar);
        final String _tmpChatType;
        _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
        _result.setChatType(_tmpChatType);
        final boolean _tmpCanSort;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanSort);
        _tmpCanSort = _tmp != 0;
        _result.setCanSort(_tmpCanSort);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
        final long _tmpLastTime;
        _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
        _result.setLastTime(_tmpLastTime);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpDraft;
        _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
        _result.setDraft(_tmpDraft);
        final int _tmpChatRelationType;
        _tmpChatRelationType = _cursor.getInt(_cursorIndexOfChatRelationType);
        _result.setChatRelationType(_tmpChatRelationType);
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
        // Null is the only signal of a missing row; callers must check for it before using the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the statement are released here because this one-shot query, unlike
      // the LiveData ones, has no later runs that need the statement.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns, once and synchronously, every chat whose uid is not zero, is not the given uid and
  // reads as a number above 1000. Unlike loadAllNot0 it does not filter on relation type and does
  // not sort, so rows come back in whatever order SQLite yields.
  @Override
  public List<ChatEntity> loadAllListNot0(String uid) {
    // The uid + 0 > 1000 test works as in loadAllNot0: "1001" passes, "1000" and "42" fail, and
    // non-numeric uids count as 0 and fail.
    final String _sql = "SELECT * FROM chat_table WHERE uid != 0 and uid != ? and uid + 0 > 1000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid empties the result, since uid != NULL never holds.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfCanSort = CursorUtil.getColumnIndexOrThrow(_cursor, "can_sort");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
      final int _cursorIndexOfChatRelationType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_relation_type");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
      // Rows are mapped with the same constructor-then-setters sequence as the other reads; a
      // change to ChatEntity's fields has to be repeated in every one of these loops.
      while(_cursor.moveToNext()) {
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final ChatEntity _item = new ChatEntity(_tmpData);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final String _tmpChatType;
        _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
        _item.setChatType(_tmpChatType);
        final boolean _tmpCanSort;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanSort);
        _tmpCanSort = _tmp != 0;
        _item.setCanSort(_tmpCanSort);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final long _tmpLastTime;
        _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
        _item.setLastTime(_tmpLastTime);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpDraft;
        _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
        _item.setDraft(_tmpDraft);
        final int _tmpChatRelationType;
        _tmpChatRelationType = _cursor.getInt(_cursorIndexOfChatRelationType);
        _item.setChatRelationType(_tmpChatRelationType);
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
      // The cursor is closed and the statement returned to the pool on every path, including when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns, once and synchronously, every chat whose relation type is below 2, with no uid
  // exclusion and no ordering; the statement is acquired with zero argument slots because the SQL
  // has no placeholder.
  @Override
  public List<ChatEntity> loadAllList() {
    // Only the relation type filter applies here, so the caller's own chat and rows with uid zero
    // are included.
    final String _sql = "SELECT * FROM chat_table WHERE chat_relation_type < 2 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfCanSort = CursorUtil.getColumnIndexOrThrow(_cursor, "can_sort");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
      final int _cursorIndexOfChatRelationType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_relation_type");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // The list is presized from the cursor's row count and stays empty when no row qualifies.
      final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final ChatEntity _item = new ChatEntity(_tmpData);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final String _tmpChatType;
        _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
        _item.setChatType(_tmpChatType);
        final boolean _tmpCanSort;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanSort);
        _tmpCanSort = _tmp != 0;
        _item.setCanSort(_tmpCanSort);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final long _tmpLastTime;
        _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
        _item.setLastTime(_tmpLastTime);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpDraft;
        _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
        _item.setDraft(_tmpDraft);
        final int _tmpChatRelationType;
        _tmpChatRelationType = _cursor.getInt(_cursorIndexOfChatRelationType);
        _item.setChatRelationType(_tmpChatRelationType);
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
      _cursor.close();
      _statement.release();
    }
  }

  // Observed list of the chats whose relation type is exactly 2, newest-first within the same sort
  // value; it is the counterpart of loadAll for the relation type that loadAll excludes.
  @Override
  public LiveData<List<ChatEntity>> loadAllAggregation() {
    // No uid conditions apply, so every row with relation type 2 appears, ordered by sort
    // descending and then last_time descending.
    final String _sql = "SELECT * FROM chat_table WHERE chat_relation_type = 2 ORDER BY  sort DESC, last_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Registers with the invalidation tracker on chat_table, so any insert, update or delete of a
    // chat re-runs this query while it has observers, even when the changed row has another
    // relation type.
    return __db.getInvalidationTracker().createLiveData(new String[]{"chat_table"}, false, new Callable<List<ChatEntity>>() {
      @Override
      public List<ChatEntity> call() throws Exception {
        // Each re-run opens and closes its own cursor over the shared, parameterless statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
          final int _cursorIndexOfCanSort = CursorUtil.getColumnIndexOrThrow(_cursor, "can_sort");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
          final int _cursorIndexOfChatRelationType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_relation_type");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            final ChatEntity _item = new ChatEntity(_tmpData);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            _item.setNickname(_tmpNickname);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _item.setAvatar(_tmpAvatar);
            final String _tmpChatType;
            _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
            _item.setChatType(_tmpChatType);
            final boolean _tmpCanSort;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCanSort);
            _tmpCanSort = _tmp != 0;
            _item.setCanSort(_tmpCanSort);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            _item.setSort(_tmpSort);
            final long _tmpLastTime;
            _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
            _item.setLastTime(_tmpLastTime);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpDraft;
            _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
            _item.setDraft(_tmpDraft);
            final int _tmpChatRelationType;
            _tmpChatRelationType = _cursor.getInt(_cursorIndexOfChatRelationType);
            _item.setChatRelationType(_tmpChatRelationType);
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
          // The list is built fresh on every run; an empty list is delivered when no chat has
          // relation type 2.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in the other LiveData reads, the statement is handed back to the pool only when this
      // callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Synchronous, one-shot form of loadAllAggregation: returns the chats with relation type exactly
  // 2, without ordering, and blocks the calling thread.
  @Override
  public List<ChatEntity> loadAllListAggregation() {
    // With no ORDER BY, row order is whatever SQLite returns; callers needing the sort-then-time
    // order must sort the list themselves or use loadAllAggregation.
    final String _sql = "SELECT * FROM chat_table WHERE chat_relation_type = 2 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast if called inside a suspending transaction, before the query is run.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfCanSort = CursorUtil.getColumnIndexOrThrow(_cursor, "can_sort");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
      final int _cursorIndexOfChatRelationType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_relation_type");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // Sized from the cursor row count; an empty list is returned, never null, when nothing
      // matches.
      final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final ChatEntity _item = new ChatEntity(_tmpData);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final String _tmpChatType;
        _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
        _item.setChatType(_tmpChatType);
        final boolean _tmpCanSort;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanSort);
        _tmpCanSort = _tmp != 0;
        _item.setCanSort(_tmpCanSort);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final long _tmpLastTime;
        _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
        _item.setLastTime(_tmpLastTime);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpDraft;
        _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
        _item.setDraft(_tmpDraft);
        final int _tmpChatRelationType;
        _tmpChatRelationType = _cursor.getInt(_cursorIndexOfChatRelationType);
        _item.setChatRelationType(_tmpChatRelationType);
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
      // Closing the cursor and releasing the statement in finally keeps the pooled statement from
      // leaking even if a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }
}
