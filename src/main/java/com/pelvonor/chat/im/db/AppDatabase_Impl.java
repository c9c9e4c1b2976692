package com.pelvonor.chat.im.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pelvonor.chat.im.db.dao.ChatDao;
import com.pelvonor.chat.im.db.dao.ChatDao_Impl;
import com.pelvonor.chat.im.db.dao.MessageDao;
import com.pelvonor.chat.im.db.dao.MessageDao_Impl;
import com.pelvonor.chat.im.db.dao.SearchHistoryDao;
import com.pelvonor.chat.im.db.dao.SearchHistoryDao_Impl;
import com.pelvonor.chat.im.db.dao.UnreadDao;
import com.pelvonor.chat.im.db.dao.UnreadDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * AppDatabase (version 2) as Room's compiler gives it: the four tables in the columns their DAOs
 * (ChatDao_Impl, MessageDao_Impl, UnreadDao_Impl, SearchHistoryDao_Impl) read and write, and one
 * DAO of each kind per database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private static final String[] TABLES = {"chat_table", "message_table", "unread", "search_history"};

  private volatile ChatDao _chatDao;

  private volatile MessageDao _messageDao;

  private volatile UnreadDao _unreadDao;

  private volatile SearchHistoryDao _searchHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_table` (`uid` TEXT NOT NULL, `nickname` TEXT NOT NULL, `avatar` TEXT NOT NULL, `chat_type` TEXT NOT NULL, `can_sort` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `last_time` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `draft` TEXT NOT NULL, `chat_relation_type` INTEGER NOT NULL, `extra` TEXT, `extra2` TEXT, `extra3` TEXT, `extra4` TEXT, `data` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_table` (`chat_text_id` TEXT NOT NULL, `local_msg_id` TEXT NOT NULL, `msg_uid` TEXT NOT NULL, `uid` TEXT NOT NULL, `to_uid` TEXT NOT NULL, `created_at_ms` INTEGER NOT NULL, `staff_nickname` TEXT, `state` INTEGER, `del` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `avatar` TEXT NOT NULL, `to_nickname` TEXT NOT NULL, `to_avatar` TEXT NOT NULL, `extra` TEXT, `extra2` TEXT, `extra3` TEXT, `extra4` TEXT, `data` TEXT NOT NULL, PRIMARY KEY(`chat_text_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `unread` (`uid` TEXT NOT NULL, `unread` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`name` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'pelvonor-im-2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "pelvonor-im-2", "pelvonor-im-2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ChatDao getChatDao() {
    if (_chatDao == null) {
      synchronized (this) {
        if (_chatDao == null) _chatDao = new ChatDao_Impl(this);
      }
    }
    return _chatDao;
  }

  @Override
  public MessageDao getMessageDao() {
    if (_messageDao == null) {
      synchronized (this) {
        if (_messageDao == null) _messageDao = new MessageDao_Impl(this);
      }
    }
    return _messageDao;
  }

  @Override
  public UnreadDao getUnreadDao() {
    if (_unreadDao == null) {
      synchronized (this) {
        if (_unreadDao == null) _unreadDao = new UnreadDao_Impl(this);
      }
    }
    return _unreadDao;
  }

  @Override
  public SearchHistoryDao getSearchHistoryDao() {
    if (_searchHistoryDao == null) {
      synchronized (this) {
        if (_searchHistoryDao == null) _searchHistoryDao = new SearchHistoryDao_Impl(this);
      }
    }
    return _searchHistoryDao;
  }
}
