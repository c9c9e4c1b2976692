package com.pelvonor.chat.im.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelvonor.chat.im.db.entity.UnreadEntity;

import java.util.List;
import java.util.concurrent.Callable;

/** UnreadDao over table unread, in the form Room's compiler gives a DAO (as ChatDao_Impl). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UnreadDao_Impl implements UnreadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UnreadEntity> __insertionAdapterOfUnreadEntity;

  public UnreadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnreadEntity = new EntityInsertionAdapter<UnreadEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `unread` (`uid`,`unread`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnreadEntity value) {
        stmt.bindString(1, value.getUid());
        stmt.bindLong(2, value.getUnread());
      }
    };
  }

  @Override
  public void insert(final UnreadEntity unreadEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnreadEntity.insert(unreadEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends UnreadEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnreadEntity.insert(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long findByUid(final String uid) {
    final String _sql = "SELECT IFNULL(SUM(unread), 0) FROM unread WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Long> sumAll() {
    final String _sql = "SELECT IFNULL(SUM(unread), 0) FROM unread";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"unread"}, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getLong(0) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
