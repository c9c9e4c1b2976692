/*
 * Stores a per-user chat database in Realm and serves reads and writes for the screens and sync
 * code. It covers six tables: conversation-list rows, the single messages of each conversation, a
 * queue of conversation rows waiting to be uploaded, a one-row last-sync time, pending upload
 * files and search history. Reads run on the caller's thread against the Realm that getRealm
 * returns, and most hand back live RealmResults or sub-lists of them. Writes mostly run in
 * executeTransactionAsync blocks that copy the network model classes (LKMessage and the im.model
 * LKChatMessage) into Realm model classes and report through an optional IOnDbSaveListener. Every
 * method reaches the database through getRealm, which opens the user's database file and runs the
 * SQLite migration the first time the Realm instance can't be obtained.
 */
package com.pelvonor.chat.db;

import android.text.TextUtils;

import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.common.im.model.LKMessage;
import com.pelvonor.chat.common.im.presenter.LKChatPresenter;
import com.pelvonor.chat.db.interfaces.IOnDbSaveListener;
import com.pelvonor.chat.db.models.LKChatMessage;
import com.pelvonor.chat.db.models.LKChatMessageForServer;
import com.pelvonor.chat.db.models.LKChatMessageLastTime;
import com.pelvonor.chat.db.models.Message;
import com.pelvonor.chat.db.models.SearchHistory;
import com.pelvonor.chat.db.models.UploadFile;
import com.pelvonor.common.db.RealmManager;
import com.pelvonor.chat.refactor.util.Log;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no Realm reference of its own, so each method fetches the current Realm through getRealm
 * at the moment it runs, and a user switch picks up whatever instance RealmManager then holds.
 */
public class ChatRepository {

    private static final String TAG = ChatRepository.class.getSimpleName();
    /**
     * Created lazily by getInstance on first use and never replaced afterwards.
     */
    private static ChatRepository instance;
    /**
     * A flag that only the two accessors at the end read and write; no query or transaction in
     * this class checks it, so its meaning comes entirely from the callers that set it.
     */
    private boolean isLoadingData = false;

    /**
     * Private so that getInstance is the only way to obtain the shared repository.
     */
    private ChatRepository() {
    }

    /**
     * The unsynchronized null check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from building two repositories.
     */
    public static ChatRepository getInstance() {
        if (instance == null) {
            synchronized (ChatRepository.class) {
                if (instance == null) {
                    instance = new ChatRepository();
                }
            }
        }
        return instance;
    }

    /******************************************************** 聊天列表消息 表操作 ********************************************************/

    //查询全部聊天列表
    public List<LKChatMessage> getChatMesageList() {
        // Returns the live, unsliced result: rows with a higher "sort" come first, and ties are
        // broken by newest updated_at, e.g. (sort 1, t 100), (0, 300), (0, 200) come back in
        // exactly that order.
        if (getRealm() == null) return null;
        return getRealm()
                .where(LKChatMessage.class)
                .findAll()
                .sort("sort", Sort.DESCENDING, "updated_at", Sort.DESCENDING);
    }

    //根据消息有无未读查询
    public List<LKChatMessage> getChatMesageListByUnread() {
        // Any row whose unreads is not 0 matches, including the uid 0 row that the next query
        // drops, and the result is left unsorted.
        if (getRealm() == null) return null;
        return getRealm()
                .where(LKChatMessage.class)
                .notEqualTo("unreads", 0)
                .findAll();
    }

    //根据消息有无未读查询(去除系统消息)
    public List<LKChatMessage> getListByUnreadNoSystem() {
        // Same as the previous query, but the uid 0 row is excluded, so its unread count never
        // reaches callers that use this list.
        if (getRealm() == null) return null;
        return getRealm()
                .where(LKChatMessage.class)
                .notEqualTo("uid", 0)
                .notEqualTo("unreads", 0)
                .findAll();
    }

    //查询单个聊天
    public LKChatMessage queryChatMessage(long uid) {
        // findFirst yields null when no row has this uid, and callers must check for that; unlike
        // the list queries, there is no null guard on getRealm here.
        return getRealm()
                .where(LKChatMessage.class)
                .equalTo("uid", uid)
                .findFirst();
    }

    //查询单个聊天是否有未读
    public boolean queryChatMessageHasUnread(long uid) {
        LKChatMessage lkChatMessage = getRealm()
                .where(LKChatMessage.class)
                .equalTo("uid", uid)
                .findFirst();
        // True only when a row exists and its count is above zero, so both a missing conversation
        // and a zero count give false.
        return lkChatMessage != null && lkChatMessage.getUnreads() > 0;
    }

    //n条聊天列表消息（分页加载聊天）
    private List<LKChatMessage> getChatMesageList(int num) {
        if (getRealm() == null) return null;
        RealmResults<LKChatMessage> data;
        // When the stored staff uid equals the current user id as text, ties within the same
        // "sort" value are ordered by last_time instead of updated_at; otherwise the ordering
        // matches getChatMesageList().
        if (TextUtils.equals(PreferenceManager.getInstance().getStaffUid(), String.valueOf(PreferenceManager.getInstance().getUserId()))) {
            //接待
            data = getRealm()
                    .where(LKChatMessage.class)
                    .findAll()
                    .sort("sort", Sort.DESCENDING, "last_time", Sort.DESCENDING);
        } else {
            data = getRealm()
                    .where(LKChatMessage.class)
                    .findAll()
                    .sort("sort", Sort.DESCENDING, "updated_at", Sort.DESCENDING);
        }
        // Clamps the page to what exists, e.g. num 20 with 7 rows returns subList(0, 7) and num 0
        // returns an empty list; a negative num makes subList throw.
        return data.subList(0, data.size() < num ? data.size() : num);
    }

    //n条聊天列表消息（分页加载聊天）按照时间顺序
    private List<LKChatMessage> getChatMesageListBytime(long timestamp, int num) {
        if (getRealm() == null) return null;
        // Cursor paging: the caller passes the updated_at of the last row it already shows, and
        // the strict lessThan stops that row from being returned again. A row sharing exactly that
        // updated_at value is also excluded.
        RealmResults<LKChatMessage> data = getRealm()
                .where(LKChatMessage.class)
                .lessThan("updated_at", timestamp)
                .findAll()
                .sort("sort", Sort.DESCENDING, "updated_at", Sort.DESCENDING);
        // Equivalent to subList(0, min(size, num)); with 3 older rows and num 10 the caller gets
        // all 3, which tells it the list is exhausted.
        return data.size() >= num ? data.subList(0, num) : data.subList(0, data.size());
    }

    //查询uid除去该id的n条聊天列表消息
    private List<LKChatMessage> getChatMesageList(int uid, int num) {
        if (getRealm() == null) return null;
        // Filters out the uid 0 row and the conversation given by uid, then applies the same
        // sort-then-updated_at ordering before slicing the first num rows.
        RealmResults<LKChatMessage> data = getRealm()
                .where(LKChatMessage.class)
                .notEqualTo("uid", 0)
                .notEqualTo("uid", uid)
                .findAll()
                .sort("sort", Sort.DESCENDING, "updated_at", Sort.DESCENDING);
        return data.subList(0, data.size() < num ? data.size() : num);
    }

    //查询uid除去该id的n条聊天列表并且按照时间顺序
    private List<LKChatMessage> getChatMesageList(long timestamp, int uid, int num) {
        if (getRealm() == null) return null;
        // Combines the uid exclusions with the updated_at cursor, so this is the next-page form of
        // the query above.
        RealmResults<LKChatMessage> data = getRealm()
                .where(LKChatMessage.class)
                .notEqualTo("uid", 0)
                .notEqualTo("uid", uid)
                .lessThan("updated_at", timestamp)
                .findAll()
                .sort("sort", Sort.DESCENDING, "updated_at", Sort.DESCENDING);

        // Returns the same clamped slice as the other pagers; the filtering in changeModel happens
        // after slicing, so fewer than num rows can reach the caller.
        return data.size() >= num ? data.subList(0, num) : data.subList(0, data.size());
    }


    //插入或更新聊天列表消息
    public void insertOrUpdateChatMessage(final com.pelvonor.chat.common.im.model.LKChatMessage chatMessage, final IOnDbSaveListener listener) {
        // A null argument returns at once, so the listener gets neither saveSuccess nor savFail.
        if (chatMessage == null) return;
        // The block runs on a Realm background thread with its own Realm instance, and the success
        // or error callback runs back on the calling thread; the method itself returns before
        // anything is written.
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    // Built as an unmanaged object and filled field by field, so nothing reaches
                    // the database until copyToRealmOrUpdate below.
                    LKChatMessage message = new LKChatMessage();

                    message.setUid(chatMessage.getUid());
                    message.setNickname(chatMessage.getNickname());
                    message.setAvatar(chatMessage.getAvatar());
                    // last_msg must be non-null: a null there throws here, the catch rethrows, and
                    // the listener receives savFail with nothing written.
                    message.setLast_msg(chatMessage.getLast_msg().getContent());
                    message.setDraft(chatMessage.getLast_msg().getDraft());
                    message.setLast_time(chatMessage.getLast_time());
                    message.setUpdated_at(chatMessage.getUpdated_at());
                    message.setUnreads(chatMessage.getUnreads());
                    message.setSort(chatMessage.getSort());
                    message.setCan_sort(chatMessage.isCan_sort());
                    message.setChat_type(chatMessage.getChat_type());

                    // Inserts the row or overwrites the stored row that has the same primary key,
                    // replacing every field set above, the draft included.
                    realm.copyToRealmOrUpdate(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "insertOrUpdateChatMessage Exception");
                    // Rethrowing out of execute makes Realm cancel the transaction and call
                    // OnError; swallowing the exception would let the transaction commit and
                    // report success.
                    throw new RuntimeException(e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "insertOrUpdateChatMessage success");
                if (listener != null) {
                    listener.saveSuccess();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.e(TAG, "insertOrUpdateChatMessage failed: " + error);
                if (listener != null) {
                    listener.savFail();
                }
            }
        });
    }

    //插入或更新聊天列表消息
    public void insertOrUpdateChatMessageList(final List<com.pelvonor.chat.common.im.model.LKChatMessage> chatMessage, final IOnDbSaveListener listener) {
        // Only a null list is rejected; an empty list commits an empty transaction and still
        // reports saveSuccess.
        if (chatMessage == null) return;
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    List<LKChatMessage> list = new ArrayList<>();
                    for (com.pelvonor.chat.common.im.model.LKChatMessage message : chatMessage) {
                        LKChatMessage lkChatMessage = new LKChatMessage();

                        lkChatMessage.setUid(message.getUid());
                        lkChatMessage.setNickname(message.getNickname());
                        lkChatMessage.setAvatar(message.getAvatar());
                        lkChatMessage.setLast_msg(message.getLast_msg().getContent());
                        // Unlike the single-row insert, the draft is not taken from the incoming
                        // data: the stored row is read inside this transaction so a locally saved
                        // draft survives a list refresh, and a new conversation starts with a null
                        // draft.
                        LKChatMessage stored = realm.where(LKChatMessage.class).equalTo("uid", message.getUid()).findFirst();
                        lkChatMessage.setDraft(stored != null ? stored.getDraft() : null);
                        lkChatMessage.setLast_time(message.getLast_time());
                        lkChatMessage.setUpdated_at(message.getUpdated_at());
                        lkChatMessage.setUnreads(message.getUnreads());
                        lkChatMessage.setSort(message.getSort());
                        lkChatMessage.setCan_sort(message.isCan_sort());
                        lkChatMessage.setChat_type(message.getChat_type());

                        list.add(lkChatMessage);
                    }

                    // All rows are written in one copy after the loop. An exception on any element
                    // means none of the list is stored, and OnError runs.
                    realm.copyToRealmOrUpdate(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "insertOrUpdateChatMessageList Exception");
                    throw new RuntimeException(e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "insertOrUpdateChatMessageList success");
                if (listener != null) {
                    listener.saveSuccess();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.e(TAG, "insertOrUpdateChatMessageList failed: " + error);
                if (listener != null) {
                    listener.savFail();
                }
            }
        });
    }

    //update 一条聊天记录
    public void updateChatMessageById(final com.pelvonor.chat.common.im.model.LKChatMessage chatMessage, final int originalSort, final IOnDbSaveListener listener) {
        // chatMessage is not null-checked; a null argument, or a null last_msg, throws inside the
        // transaction and is reported through savFail.
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The row is looked up again through the background Realm passed in, because
                // objects from the caller's Realm can't be used on the transaction thread.
                LKChatMessage lKChatMessage = realm.where(LKChatMessage.class).equalTo("uid", chatMessage.getUid()).findFirst();
                if (lKChatMessage != null) {
                    lKChatMessage.setLast_msg(chatMessage.getLast_msg().getContent());
                    lKChatMessage.setDraft(chatMessage.getLast_msg().getDraft());
                    lKChatMessage.setUnreads(chatMessage.getUnreads());
                    lKChatMessage.setLast_time(chatMessage.getLast_time());
                    // originalSort only chooses between two values and is never stored: e.g.
                    // originalSort -1 keeps the stored sort, while 0 or above takes
                    // chatMessage.getSort().
                    lKChatMessage.setSort(originalSort > -1 ? chatMessage.getSort() : lKChatMessage.getSort());
                    // Nickname, avatar, can_sort and chat_type are left as stored; when no row has
                    // this uid the block changes nothing and the listener still gets saveSuccess.
                    lKChatMessage.setUpdated_at(chatMessage.getUpdated_at());
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "updateChatMessageById success");
                if (listener != null) {
                    listener.saveSuccess();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.e(TAG, "updateChatMessageById error");
                if (listener != null) {
                    listener.savFail();
                }
            }
        });
    }


    //update 一条聊天记录未读数
    public void updateChatMessageUnreadsById(final long uid, final IOnDbSaveListener listener) {
        // No error callback is passed, so a failed transaction never reaches the listener and only
        // the success path calls it.
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                LKChatMessage message = realm.where(LKChatMessage.class).equalTo("uid", uid).findFirst();
                if (message != null) {
                    message.setUnreads(0);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.d("updateChatMessageUnreadsById message", "insert success");
                if (listener != null) {
                    listener.saveSuccess();
                }
            }
        });
    }

    //update 一条聊天记录头像
    public void updateChatMessageAvatorById(final int uid, final String avator) {
        // Fire-and-forget: no callbacks are passed, so the caller can't learn whether a row was
        // found or the write committed.
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                LKChatMessage message = realm.where(LKChatMessage.class).equalTo("uid", uid).findFirst();
                if (message != null) {
                    message.setAvatar(avator);
                }
            }
        });
    }

    //update 一条聊天记录昵称
    public void updateChatMessageNickNameById(final int uid, final String nickname) {
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                LKChatMessage message = realm.where(LKChatMessage.class).equalTo("uid", uid).findFirst();
                if (message != null) {
                    message.setNickname(nickname);
                }
            }
        });
    }

    //清空一条聊天记录的内容
    public void updateChatMessageLastMessageById(final long uid) {
        // Blanks the preview and its time and clears the unread count, but keeps the row itself
        // along with its nickname, avatar, sort and draft, so the conversation stays in the list.
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                LKChatMessage message = realm.where(LKChatMessage.class).equalTo("uid", uid).findFirst();
                if (message != null) {
                    message.setLast_time(0);
                    message.setLast_msg("");
                    message.setUnreads(0);
                }
            }
        });
    }

    //删除一条聊天记录
    public void delChatMessageById(final long uid, final IOnDbSaveListener listener) {
        // A missing row is not an error: the transaction commits with no change and saveSuccess
        // still runs. Failures are not reported to the listener.
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                LKChatMessage message = realm.where(LKChatMessage.class).equalTo("uid", uid).findFirst();
                if (message != null) {
                    message.deleteFromRealm();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.saveSuccess();
                }
            }
        });
    }

    //根据uid查询lastMessage
    public String getChatMessageLastMessage(long uid) {
        // Returns "" rather than null when no row exists, so callers can display the value
        // directly.
        LKChatMessage lkChatMessage=getRealm().where(LKChatMessage.class).equalTo("uid", uid).findFirst();
        return lkChatMessage == null ? "" : lkChatMessage.getLast_msg();
    }

    //更新草稿数据
    public void updateChatMessageDraft(final long uid, final String draft){
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                LKChatMessage message = realm.where(LKChatMessage.class).equalTo("uid", uid).findFirst();
                if (message != null) {
                    // draft must be non-null because isEmpty is called on it; an empty string is
                    // stored as null, which is the same state a new conversation has.
                    message.setDraft(draft.isEmpty()?null:draft);
                }
            }
        });
    }

    //根据uid查询原本的草稿
    public String getChatMessageDraft(long uid){
        LKChatMessage lkChatMessage=getRealm().where(LKChatMessage.class).equalTo("uid", uid).findFirst();
        // Maps both a missing row and a null draft to "", the reverse of the empty-to-null rule
        // used when saving.
        return lkChatMessage == null||lkChatMessage.getDraft()==null ? "" : lkChatMessage.getDraft();
    }

    /******************************************************** 聊天列表消息 表操作 ********************************************************/

    /***************************************************** 消息列表消息数据操作 *****************************************************/

    //根据时间(n条)
    public List<com.pelvonor.chat.common.im.model.LKChatMessage> getChatMesageListByOrder(int num) {
        // The four public list methods wrap the private queries and convert through changeModel,
        // which drops uid 0 and system rows after slicing: e.g. num 20 with two system rows among
        // the first 20 yields 18 items.
        return this.changeModel(getChatMesageList(num));
    }

    //根据uid除去某chat n条
    public List<com.pelvonor.chat.common.im.model.LKChatMessage> getChatMesageListByOrderFromUid(int uid, int num) {
        return this.changeModel(getChatMesageList(uid, num));
    }

    //根据时间和uid除去某chat n条
    public List<com.pelvonor.chat.common.im.model.LKChatMessage> getChatMesageListByTimeFromUid(long timestamp, int uid, int num) {
        return this.changeModel(getChatMesageList(timestamp, uid, num));
    }

    //根据时间做排序(n条)
    public List<com.pelvonor.chat.common.im.model.LKChatMessage> getChatListByTimeOrder(long timestamp, int num) {
        return this.changeModel(getChatMesageListBytime(timestamp, num));
    }

    /**
     * Converts Realm rows into plain im.model objects, so callers get values detached from the
     * Realm and from its thread.
     */
    private List<com.pelvonor.chat.common.im.model.LKChatMessage> changeModel(List<LKChatMessage> data) {
        List<com.pelvonor.chat.common.im.model.LKChatMessage> retData = new ArrayList<>();
        for (LKChatMessage chatMessageDB : data) {
            // Skips the uid 0 row and any row whose chat_type is "system", so neither ever reaches
            // the converted list even when the query included it.
            if (chatMessageDB.getUid() == 0 || TextUtils.equals(chatMessageDB.getChat_type(), "system")) {
                continue;
            }
            com.pelvonor.chat.common.im.model.LKChatMessage chatMessage = new com.pelvonor.chat.common.im.model.LKChatMessage();

            chatMessage.setUid(chatMessageDB.getUid());
            chatMessage.setNickname(chatMessageDB.getNickname());
            chatMessage.setAvatar(chatMessageDB.getAvatar());
            // The database keeps content and draft as flat columns, so a fresh LastMsgBean is
            // created to rebuild the nested shape the network model uses.
            chatMessage.setLast_msg(new com.pelvonor.chat.common.im.model.LKChatMessage.LastMsgBean());
            chatMessage.getLast_msg().setContent(chatMessageDB.getLast_msg());
            chatMessage.getLast_msg().setDraft(chatMessageDB.getDraft());
            chatMessage.setUpdated_at(chatMessageDB.getUpdated_at());
            chatMessage.setLast_time(chatMessageDB.getLast_time());
            chatMessage.setUnreads(chatMessageDB.getUnreads());
            chatMessage.setSort(chatMessageDB.getSort());
            chatMessage.setCan_sort(chatMessageDB.isCan_sort());
            chatMessage.setChat_type(chatMessageDB.getChat_type());

            retData.add(chatMessage);
        }
        return retData;
    }


    //删除所有聊天记录
    public void delAllChatMessage(final IOnDbSaveListener listener) {
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Removes every conversation-list row in one transaction; Message rows, the upload
                // queue and the last-time row are not touched.
                realm.where(LKChatMessage.class).findAll().deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "delAllChatMessage success");
                if (listener != null) {
                    listener.saveSuccess();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.e(TAG, "delAllChatMessage failed: " + error);
                if (listener != null) {
                    listener.savFail();
                }
            }
        });
    }
    /***************************************************** 消息列表消息数据操作 *****************************************************/

    /***************************************************** 待上传的聊天列表 *****************************************************/
    //存入待上传到服务器的聊天列表
    public void insertChatMessageForServer(final List<com.pelvonor.chat.common.im.model.LKChatMessage> chatMessage, final IOnDbSaveListener listener) {
        if (chatMessage == null) return;
        // The block has no try/catch, so a failure inside it, such as an exception from the
        // incoming data, cancels the whole batch and is reported through OnError and savFail.
        getRealm().executeTransactionAsync(realm -> {
            List<LKChatMessageForServer> list = new ArrayList<>();
            for (com.pelvonor.chat.common.im.model.LKChatMessage message : chatMessage) {
                LKChatMessageForServer row = new LKChatMessageForServer();
                row.setUid(message.getUid());
                row.setNickname(message.getNickname());
                row.setAvatar(message.getAvatar());
                // A null last_msg is stored as "" instead of failing; the draft is not copied into
                // this queue table.
                row.setLast_msg(message.getLast_msg() == null ? "" : message.getLast_msg().getContent());
                row.setLast_time(message.getLast_time());
                row.setUpdated_at(message.getUpdated_at());
                row.setUnreads(message.getUnreads());
                row.setSort(message.getSort());
                row.setCan_sort(message.isCan_sort());
                row.setChat_type(message.getChat_type());
                list.add(row);
            }
            realm.copyToRealmOrUpdate(list);
        }, () -> {
            if (listener != null) listener.saveSuccess();
        }, error -> {
            Log.e(TAG, "insertChatMessageForServer failed: " + error);
            if (listener != null) listener.savFail();
        });
    }

    //待上传的前n条
    public List<LKChatMessageForServer> getIMMesageList(int num) {
        // Reads the queue without sorting, so the rows come back in whatever order findAll returns
        // them.
        if (getRealm() == null) return null;
        RealmResults<LKChatMessageForServer> data = getRealm().where(LKChatMessageForServer.class).findAll();
        // copyFromRealm detaches the slice, so the returned objects stay usable after the rows are
        // deleted and can be passed to other threads, for example to the upload code and then back
        // into delIMMessageList(List).
        return getRealm().copyFromRealm(data.subList(0, Math.min(data.size(), num)));
    }

    //删除已上传的前n条
    public void delIMMessageList(final int num, final IOnDbSaveListener listener) {
        // Deletes the first num rows of the same unsorted query that getIMMesageList reads, so it
        // matches what was uploaded only as long as the queue hasn't changed in between.
        getRealm().executeTransactionAsync(realm -> {
            RealmResults<LKChatMessageForServer> data = realm.where(LKChatMessageForServer.class).findAll();
            // The sub-list is copied into an ArrayList first, fixing which rows are deleted before
            // any deletion can shift the live results.
            for (LKChatMessageForServer row : new ArrayList<>(data.subList(0, Math.min(data.size(), num)))) {
                row.deleteFromRealm();
            }
        }, () -> {
            if (listener != null) listener.saveSuccess();
        }, error -> {
            Log.e(TAG, "delIMMessageList failed: " + error);
            if (listener != null) listener.savFail();
        });
    }

    //删除已上传的这些条
    public void delIMMessageList(final List<LKChatMessageForServer> list) {
        // Runs synchronously on the calling thread, unlike the other writes, and matches rows by
        // uid because the detached copies from getIMMesageList can't be deleted directly; uids no
        // longer in the table are skipped.
        getRealm().executeTransaction(realm -> {
            for (LKChatMessageForServer uploaded : list) {
                LKChatMessageForServer row = realm.where(LKChatMessageForServer.class).equalTo("uid", uploaded.getUid()).findFirst();
                if (row != null) row.deleteFromRealm();
            }
        });
    }

    /***************************************************** 聊天记录表操作 *****************************************************/
    //根据uid上一条timestamp查询n条Message
    public List<Message> getMesageList(long uid, long timestamp, int num) {
        // Loads one page of a conversation, newest first, older than timestamp and without
        // soft-deleted rows; passing the timestamp of the oldest message shown fetches the next
        // older page.
        if (getRealm() == null) return null;
        RealmResults<Message> realmResults = getRealm()
                .where(Message.class)
                .equalTo("msg_uid", uid)
                .notEqualTo("is_delete", true)
                .lessThan("timestamp", timestamp)
                .sort("timestamp", Sort.DESCENDING)
                .findAll();
        // Clamped like the list pagers: with 4 older messages and num 15 the caller gets 4 and can
        // stop paging.
        return realmResults.size() >= num ? realmResults.subList(0, num) : realmResults.subList(0, realmResults.size());
    }

    //根据uid查询n条Message
    public List<Message> getMesageList(long uid, int num) {
        // The first page of a conversation: the newest num messages that are not marked deleted.
        if (getRealm() == null) return null;
        RealmResults<Message> realmResults = getRealm()
                .where(Message.class)
                .equalTo("msg_uid", uid)
                .notEqualTo("is_delete", true)
                .sort("timestamp", Sort.DESCENDING)
                .findAll();
        return realmResults.size() >= num ? realmResults.subList(0, num) : realmResults.subList(0, realmResults.size());
    }

    //根据uid查询最后一条Message
    public Message getLastMesage(long uid) {
        if (getRealm() == null) return null;
        // Only rows whose state equals 1 qualify, so a newer message in another state is passed
        // over in favour of an older one with state 1.
        RealmResults<Message> realmResults = getRealm()
                .where(Message.class)
                .equalTo("msg_uid", uid)
                .equalTo("state", 1)
                .notEqualTo("is_delete", true)
                .sort("timestamp", Sort.DESCENDING)
                .findAll();
        // Returns the newest qualifying row, or null when none exists.
        return realmResults != null && realmResults.size() > 0 ? realmResults.get(0) : null;
    }

    //插入一条Message
    public void insertMessages(final LKMessage message) {
        if (message == null) return;
        getRealm().executeTransactionAsync(realm -> {
            try {
                // createObject with the server message id as primary key fails when a row with
                // that id already exists; that case lands in the catch below, and the stored
                // message is left unchanged.
                Message messageD = realm.createObject(Message.class, message.getServer_msg_id());

                messageD.setMsg_uid(message.getMsg_uid());
                messageD.setChat_text_id(message.getChat_text_id());
                messageD.setStaff_nickname(message.getStaff_nickname());
                messageD.setAvatar(message.getAvatar());
                messageD.setNickname(message.getNickname());
                messageD.setFrom_uid(message.getFrom_uid());
                messageD.setTo_uid(message.getTo_uid());
                messageD.setTimestamp(message.getTimestamp());
                // The incoming state is converted through LKChatPresenter.getMessageState before
                // storing, so the column holds that method's values and not the raw network value.
                messageD.setState(LKChatPresenter.getMessageState(message.getState()));
                messageD.setMsg_type(message.getMsg_type());
                messageD.setAd_content(message.getAd_content());
                messageD.setAd_type(message.getAd_type());

                //文本消息类型
                if (message.getMsg_content() != null) {
                    messageD.setMsg_content(message.getMsg_content());
                }
                //自定义消息类型
                if (message.getCustom_content() != null) {
                    messageD.setCustom_content(message.getCustom_content());
                }
                //礼物消息类型
                if (message.getMsg_type() == 2 || message.getMsg_type() == 22) {
                    messageD.setGift_id(message.getGift_log().getId());
                    messageD.setGift_name(message.getGift_log().getName());
                    messageD.setGift_file_name(message.getGift_log().getFilename());
                    messageD.setGift_price(message.getGift_log().getPrice());
                    messageD.setGift_number(message.getGift_log().getNumber());
                    messageD.setGift_prefix_text(message.getGift_log().getPrefix_text());
                    messageD.setGift_prefix_text_to(message.getGift_log().getPrefix_text_to());
                }
                //图片消息类型
                else if (message.getMsg_type() == 4 || message.getMsg_type() == 18) {
                    messageD.setPhoto_file_name(message.getPhoto().getFilename());
                    if (message.getPhoto().getCover() != null) {
                        messageD.setPhoto_cover(message.getPhoto().getCover());
                    }
                    if (message.getPhoto().getId() != 0) {
                        messageD.setPhoto_id(message.getPhoto().getId());
                    }
                    if (message.getPhoto().getUid() != 0) {
                        messageD.setPhoto_uid(message.getPhoto().getUid());
                    }
                    messageD.setIs_seen(message.getPhoto().getIs_seen());
                }
                //视频消息类型
                else if (message.getMsg_type() == 5 || message.getMsg_type() == 19) {
                    messageD.setVideo_id(message.getVideo().getId());
                    messageD.setVideo_uid(message.getVideo().getUid());
                    messageD.setVideo_length(message.getVideo().getLength());
                    messageD.setVideo_cover_filename(message.getVideo().getCover_filename());
                    messageD.setVideo_cover(message.getVideo().getCover());
                    messageD.setVideo_filename(message.getVideo().getFilename());
                    if (message.getPhoto() != null) {
                        messageD.setIs_seen(message.getPhoto().getIs_seen());
                    }
                }
                //音频消息类型
                else if (message.getMsg_type() == 15) {
                    messageD.setVoice_path(message.getVoice_path());
                    messageD.setVoice_Duration(message.getVoice_duration());
                }
                //语音通话消息类型
                else if (message.getMsg_type() == 3) {
                    messageD.setAv_chat_type(message.getAv_chat_type());
                }
                //自定义表情消息类型
                else if (message.getMsg_type() == 16) {
                    messageD.setGif_file_name(message.getGif_file_name());
                }
                //视频通话提示消息类型
                else if (messageD.getMsg_type() == 20) {
                    messageD.setVideo_chat_tips_title(message.getVideo_chat_tips_title());
                    messageD.setVideo_chat_tips_fei_intro(message.getVideo_chat_tips_fei_intro());
                    messageD.setVideo_chat_tips_intro(message.getVideo_chat_tips_intro());
                } else if (messageD.getMsg_type() == 21) {
                    messageD.setShare_dating_room_cover(message.getShareDatingMsg().getRoom_cover());
                    messageD.setShare_dating_dating_id(message.getShareDatingMsg().getDating_id());
                    messageD.setShare_dating_bottom_text_left(message.getShareDatingMsg().getBottom_text_left());
                    messageD.setShare_dating_bottom_text_right(message.getShareDatingMsg().getBottom_text_right());
                }

                // A message without a coin log stores 0 for both coin and money.
                messageD.setCoin(message.getCoin_log() != null ? message.getCoin_log().getCoins() : 0);
                messageD.setMoney(message.getCoin_log() != null ? message.getCoin_log().getMoney() : 0);

            } catch (Exception e) {
                // The exception is logged and not rethrown, so the transaction still commits
                // whatever was set before the failure and the success log runs.
                e.printStackTrace();
                Log.e(TAG, "insertMessages Exception");
            }
        }, () -> Log.d(TAG, "insertMessages success"), error -> Log.e(TAG, "insertMessages failed: " + error));
    }

    //插入Message数据
    public void insertMessageList(List<LKMessage> messages, IOnDbSaveListener listener) {
        // Only a null list is rejected; each element is converted on the background thread.
        if (messages == null) return;
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    List<Message> messageList = new ArrayList<>();
                    for (LKMessage message : messages) {
                        // Unlike insertMessages, these rows are built unmanaged and upserted, so a
                        // message already stored under the same server id is overwritten instead
                        // of failing.
                        Message messageD = new Message();

                        messageD.setServer_msg_id(message.getServer_msg_id());
                        messageD.setMsg_uid(message.getMsg_uid());
                        messageD.setChat_text_id(message.getChat_text_id());
                        messageD.setStaff_nickname(message.getStaff_nickname());
                        messageD.setAvatar(message.getAvatar());
                        messageD.setNickname(message.getNickname());
                        messageD.setFrom_uid(message.getFrom_uid());
                        messageD.setTo_uid(message.getTo_uid());
                        messageD.setTimestamp(message.getTimestamp());
                        messageD.setState(LKChatPresenter.getMessageState(message.getState()));
                        messageD.setMsg_type(message.getMsg_type());

                        //文本消息类型
                        if (message.getMsg_content() != null) {
                            messageD.setMsg_content(message.getMsg_content());
                        }
                        //自定义消息类型
                        if (message.getCustom_content() != null) {
                            messageD.setCustom_content(message.getCustom_content());
                        }
                        //礼物消息类型
                        if (message.getMsg_type() == 2 || message.getMsg_type() == 22) {
                            messageD.setGift_id(message.getGift_log().getId());
                            messageD.setGift_name(message.getGift_log().getName());
                            messageD.setGift_file_name(message.getGift_log().getFilename());
                            messageD.setGift_price(message.getGift_log().getPrice());
                            messageD.setGift_number(message.getGift_log().getNumber());
                            messageD.setGift_prefix_text(message.getGift_log().getPrefix_text());
                            messageD.setGift_prefix_text_to(message.getGift_log().getPrefix_text_to());
                        }
                        //图片消息类型
                        else if (message.getMsg_type() == 4 || message.getMsg_type() == 18) {
                            messageD.setPhoto_file_name(message.getPhoto().getFilename());
                            if (message.getPhoto().getCover() != null) {
                                messageD.setPhoto_cover(message.getPhoto().getCover());
                            }
                            if (message.getPhoto().getId() != 0) {
                                messageD.setPhoto_id(message.getPhoto().getId());
                            }
                            if (message.getPhoto().getUid() != 0) {
                                messageD.setPhoto_uid(message.getPhoto().getUid());
                            }
                            messageD.setIs_seen(message.getPhoto().getIs_seen());
                        }
                        //视频消息类型
                        else if (message.getMsg_type() == 5 || message.getMsg_type() == 19) {
                            messageD.setVideo_id(message.getVideo().getId());
                            messageD.setVideo_uid(message.getVideo().getUid());
                            messageD.setVideo_length(message.getVideo().getLength());
                            messageD.setVideo_cover_filename(message.getVideo().getCover_filename());
                            messageD.setVideo_cover(message.getVideo().getCover());
                            messageD.setVideo_filename(message.getVideo().getFilename());
                            if (message.getPhoto() != null) {
                                messageD.setIs_seen(message.getPhoto().getIs_seen());
                            }
                        }
                        //音频消息类型
                        else if (message.getMsg_type() == 15) {
                            messageD.setVoice_path(message.getVoice_path());
                            messageD.setVoice_Duration(message.getVoice_duration());
                        }
                        //语音通话消息类型
                        else if (message.getMsg_type() == 3) {
                            messageD.setAv_chat_type(message.getAv_chat_type());
                        }
                        //自定义表情消息类型
                        else if (message.getMsg_type() == 16) {
                            messageD.setGif_file_name(message.getGif_file_name());
                        }
                        //视频通话提示消息类型
                        else if (messageD.getMsg_type() == 20) {
                            messageD.setVideo_chat_tips_title(message.getVideo_chat_tips_title());
                            messageD.setVideo_chat_tips_fei_intro(message.getVideo_chat_tips_fei_intro());
                            messageD.setVideo_chat_tips_intro(message.getVideo_chat_tips_intro());
                        } else if (messageD.getMsg_type() == 21) {
                            messageD.setShare_dating_room_cover(message.getShareDatingMsg().getRoom_cover());
                            messageD.setShare_dating_dating_id(message.getShareDatingMsg().getDating_id());
                            messageD.setShare_dating_bottom_text_left(message.getShareDatingMsg().getBottom_text_left());
                            messageD.setShare_dating_bottom_text_right(message.getShareDatingMsg().getBottom_text_right());
                        }

                        messageD.setCoin(message.getCoin_log() != null ? message.getCoin_log().getCoins() : 0);
                        messageD.setMoney(message.getCoin_log() != null ? message.getCoin_log().getMoney() : 0);

                        // Rows whose msg_type is 0 are built but never stored, so the number saved
                        // can be smaller than the number passed in.
                        if (message.getMsg_type() != 0) {
                            messageList.add(messageD);
                        }
                    }

                    realm.copyToRealmOrUpdate(messageList);
                } catch (Exception e) {
                    // A failure on any element drops the whole batch: the copy has not run yet,
                    // and rethrowing cancels the transaction so the listener is told savFail.
                    e.printStackTrace();
                    Log.e(TAG, "insertMessageList Exception");
                    throw new RuntimeException(e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "insertMessageList success");
                if (listener != null) listener.saveSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.e(TAG, "insertMessageList failed: " + error);
                if (listener != null) listener.savFail();
            }
        });
    }

    //根据msg_uid和server_msg_id将这条聊天记录标记为删除
    public void delMessageByTime(final long msg_uid, final String server_msg_id) {
        // Marks the message as deleted instead of removing it; the message queries above filter
        // out is_delete true, so it disappears from the conversation while the row stays.
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Both msg_uid and server_msg_id must match; when nothing matches, nothing changes
                // and no callback reports it.
                Message message = realm.where(Message.class).equalTo("msg_uid", msg_uid).equalTo("server_msg_id", server_msg_id).findFirst();
                if (message != null) {
                    message.setIs_delete(true);
                }
            }
        });
    }

    //修改money和coin字段
    public void updateMessageById(final String chat_text_id, final long money, final long coin) {
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Only the first row with this chat_text_id is updated; if several share the id,
                // the rest keep their old values.
                Message message = realm.where(Message.class).equalTo("chat_text_id", chat_text_id).findFirst();
                if (message != null) {
                    message.setMoney(money);
                    message.setCoin(coin);
                }
            }
        });
    }

    //修改已查阅字段
    public void updateIsSeenOfMessageById(final String chat_text_id, final String is_seen) {
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Same lookup rule as updateMessageById: only the first matching row gets the new
                // is_seen value.
                Message message = realm.where(Message.class).equalTo("chat_text_id", chat_text_id).findFirst();
                if (message != null) {
                    message.setIs_seen(is_seen);
                }
            }
        });
    }

    //删除所有聊天记录
    public void delAllMessage(final IOnDbSaveListener listener) {
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Hard-deletes every message of every conversation, soft-deleted ones included;
                // the conversation-list rows remain.
                realm.where(Message.class).findAll().deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "delAllMessage success");
                if (listener != null) {
                    listener.saveSuccess();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.e(TAG, "delAllMessage failed: " + error);
                if (listener != null) {
                    listener.savFail();
                }
            }
        });
    }

    //删除非系统消息的聊天记录
    public void delAllMessageNotSystem(final IOnDbSaveListener listener) {
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Rows with uid 0 survive this delete, and every other Message row is removed in
                // one transaction.
                realm.where(Message.class).notEqualTo("uid", 0).findAll().deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "delAllMessage success");
                if (listener != null) {
                    listener.saveSuccess();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.e(TAG, "delAllMessage failed: " + error);
                if (listener != null) {
                    listener.savFail();
                }
            }
        });
    }

    //根据uid删除所有聊天记录
    public void delMessage(final Long msg_uid, final IOnDbSaveListener listener) {
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Hard-deletes every message of one conversation, including rows already marked
                // is_delete; the conversation-list row is kept.
                realm.where(Message.class).equalTo("msg_uid", msg_uid).findAll().deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "delMessage success");
                if (listener != null) {
                    listener.saveSuccess();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.e(TAG, "delMessage failed: " + error);
                if (listener != null) {
                    listener.savFail();
                }

            }
        });
    }


    /***************************************************** 聊天记录表操作 *****************************************************/

    /***************************************************** 时间表操作 *****************************************************/

    public void updateChatMessageLastTime(final String lastTime) {

        // Keeps a single-row table: the first row found is updated, and only when the table is
        // empty is a row created with primary key 1.
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                LKChatMessageLastTime dbLastTime = realm.where(LKChatMessageLastTime.class).findFirst();
                if (dbLastTime != null) {
                    dbLastTime.setTime(lastTime);
                } else {
                    // Fixing the primary key at 1 keeps the table at one row, because a second
                    // creation with key 1 would fail.
                    LKChatMessageLastTime lkChatMessageLastTime = realm.createObject(LKChatMessageLastTime.class, 1);
                    lkChatMessageLastTime.setTime(lastTime);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "updateChatMessageLastTime success");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.e(TAG, "updateChatMessageLastTime failed: " + error);

            }
        });
    }

    public String getChatMessageLastTime() {
        LKChatMessageLastTime lastTime = getRealm().where(LKChatMessageLastTime.class).findFirst();
        // Returns "0" when no time has been saved yet or the saved time is null, so callers always
        // get a non-null string.
        return lastTime != null && lastTime.getTime() != null ? lastTime.getTime() : "0";
    }

    /***************************************************** 时间表操作 *****************************************************/

    /***************************************************** 图片数据表操作 *****************************************************/
    public RealmResults<UploadFile> getUploadFiles() {
        if (getRealm() == null) return null;
        // Returns live results of every pending file, unsorted; they are bound to the calling
        // thread's Realm.
        return getRealm().where(UploadFile.class).findAll();
    }

    /**
     * Empty or null input returns without opening a transaction.
     */
    public void addUploadFiles(ArrayList<UploadFile> files) {
        if (files == null || files.size() == 0) return;
        // The next id is computed on the calling thread before the async block starts: e.g. a
        // current maximum of 7 and three files give ids 8, 9 and 10, and an empty table starts at
        // 1.
        Number id = getRealm().where(UploadFile.class).max("id");
        long nextId = id == null ? 1 : id.longValue() + 1;
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (int i = 0; i < files.size(); i++) {
                    UploadFile item = files.get(i);

                    // Only the file name and path are copied from each item; the item's own id, if
                    // any, is ignored in favour of nextId + i.
                    UploadFile uploadFile = realm.createObject(UploadFile.class, nextId + i);
                    uploadFile.setFile_name(item.getFile_name());
                    uploadFile.setFile_path(item.getFile_path());
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "addUploadFiles success");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.e(TAG, "addUploadFiles failed: " + error);
            }
        });
    }

    public void delUplaodFile(String file_name) {
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deletes every row with this file name, so duplicate entries for the same name
                // are all removed.
                RealmResults<UploadFile> results = realm.where(UploadFile.class).equalTo("file_name", file_name).findAll();
                for (UploadFile item : results) {
                    item.deleteFromRealm();
                }
            }
        });
    }
    /***************************************************** 图片数据表操作 *****************************************************/

    /***************************************************** 搜索历史操作 *****************************************************/

    //  数据的查询（全部，按时间排序）
    public RealmResults<SearchHistory> getSearchHistory() {
        // Returns live results, oldest first, so the newest search ends up last in the list.
        return getRealm().where(SearchHistory.class).sort("time", Sort.ASCENDING).findAll();
    }

    //  数据的添加
    public void addSearchHistory(final String name) {
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    // The search text is the primary key: adding a name that already exists
                    // throws, the catch logs it, and the existing entry keeps its original time.
                    SearchHistory history = realm.createObject(SearchHistory.class, name);
                    history.setTime(System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "addSearchHistory Exception");
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "addSearchHistory success");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.e(TAG, "addSearchHistory failed: " + error);
            }
        });
    }

    //  数据的删除（name删除）
    public void delSearchHistory(final String name) {
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Removes the single entry whose name matches; a missing name commits with no
                // change.
                SearchHistory history = realm.where(SearchHistory.class).equalTo("name", name).findFirst();
                if (history != null) {
                    history.deleteFromRealm();
                }
            }
        });
    }

    //删除所有搜索记录
    public void delAllSearchHistory() {
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Removes every search entry in one background transaction, with no callbacks to
                // report the result.
                RealmResults<SearchHistory> results = realm.where(SearchHistory.class).findAll();
                for (SearchHistory item : results) {
                    item.deleteFromRealm();
                }
            }
        });
    }

    //根据userId查询当前所有搜索记录
    public RealmResults<SearchHistory> getSearchItem(String userId) {
        // Filters on the userID column, giving live results for that user; the list is unsorted,
        // unlike getSearchHistory.
        return getRealm().where(SearchHistory.class).equalTo("userID", userId).findAll();
    }


    /***************************************************** 搜索历史操作 *****************************************************/

    /***************************************************** 数据库实例操作 *****************************************************/

    public Realm getRealm() {
        // The first attempt uses the Realm that RealmManager already holds; it is expected to
        // throw when nothing has been initialised yet.
        try {
            return RealmManager.getRealmInstance();
        } catch (Exception e) {
            // Initialises a per-user database file named "chat_" plus the user id plus ".realm" in
            // the app's database cache directory, with this package's Migration for schema
            // changes.
            RealmManager.init(MyApplication.applicationContext, "chat_" + PreferenceManager.getInstance().getUserId() + ".realm", AppHelper.getDatabaseCachePathDir(), new Migration());
            // Runs the SQLite migration straight after init so that older data is moved in before
            // the retried call below hands the Realm to any query.
            new MigrateDBFromSqlite().migrateDB();
            return RealmManager.getRealmInstance();
        }
    }

    public void close() {
        // Closes the instance that RealmManager currently returns; a later getRealm call goes
        // through RealmManager again to get one.
        RealmManager.close(RealmManager.getRealmInstance());
    }

    /***************************************************** 数据库实例操作 *****************************************************/

    public boolean isLoadingData() {
        return isLoadingData;
    }

    /**
     * Stored without synchronization; the flag only carries whatever the callers put in it.
     */
    public void setLoadingData(boolean loadingData) {
        isLoadingData = loadingData;
    }
}
