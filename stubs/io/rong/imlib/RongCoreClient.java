// Stand-in for RongCloud IMLib's core client: the conversation-tag calls, over the same
// MessageStore as RongIMClient. Callbacks run on the main thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.TagInfo;

import java.util.List;

public class RongCoreClient {
    private static final RongCoreClient INSTANCE = new RongCoreClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RongCoreClient() {
    }

    public static RongCoreClient getInstance() {
        return INSTANCE;
    }

    private static MessageStore store() {
        return RongIMClient.getStore();
    }

    private static <T> void ok(IRongCoreCallback.ResultCallback<T> cb, T value) {
        if (cb != null) {
            MAIN.post(() -> cb.onSuccess(value));
        }
    }

    private static void done(IRongCoreCallback.OperationCallback cb, IRongCoreEnum.CoreErrorCode error) {
        if (cb != null) {
            MAIN.post(() -> {
                if (error == null) {
                    cb.onSuccess();
                } else {
                    cb.onError(error);
                }
            });
        }
    }

    /**
     * Tags and their conversations live only in the local MessageStore in this stub. The RongCloud
     * SDK keeps them on its server.
     */
    public void addTag(TagInfo tag, IRongCoreCallback.OperationCallback callback) {
        if (tag == null || tag.getTagId() == null) {
            done(callback, IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            return;
        }
        done(callback, store().addTag(tag) ? null : IRongCoreEnum.CoreErrorCode.TAG_ALREADY_EXISTS);
    }

    public void removeTag(String tagId, IRongCoreCallback.OperationCallback callback) {
        done(callback, store().removeTag(tagId) ? null : IRongCoreEnum.CoreErrorCode.TAG_NOT_EXIST);
    }

    public void getTags(IRongCoreCallback.ResultCallback<List<TagInfo>> callback) {
        ok(callback, store().tags());
    }

    public void addConversationToTag(String tagId, Conversation.ConversationType type, String targetId,
                                     IRongCoreCallback.OperationCallback callback) {
        done(callback, store().addToTag(tagId, type, targetId) ? null : IRongCoreEnum.CoreErrorCode.TAG_NOT_EXIST);
    }

    public void removeConversationFromTag(String tagId, Conversation.ConversationType type, String targetId,
                                          IRongCoreCallback.OperationCallback callback) {
        if (!store().hasTag(tagId)) {
            done(callback, IRongCoreEnum.CoreErrorCode.TAG_NOT_EXIST);
            return;
        }
        store().removeFromTag(tagId, type, targetId);
        done(callback, null);
    }

    public void getTagsFromConversation(Conversation.ConversationType type, String targetId,
                                        IRongCoreCallback.ResultCallback<List<TagInfo>> callback) {
        ok(callback, store().tagsOf(type, targetId));
    }

    public void getConversationsFromTagByPage(String tagId, long timestamp, int count,
                                              IRongCoreCallback.ResultCallback<List<Conversation>> callback) {
        if (!store().hasTag(tagId)) {
            if (callback != null) {
                MAIN.post(() -> callback.onError(IRongCoreEnum.CoreErrorCode.TAG_NOT_EXIST));
            }
            return;
        }
        ok(callback, store().conversationsInTag(tagId, timestamp, count));
    }

    public void getConversationTopStatusInTag(Conversation.ConversationType type, String targetId, String tagId,
                                              IRongCoreCallback.ResultCallback<Boolean> callback) {
        ok(callback, store().topInTag(tagId, type, targetId));
    }

    public void setConversationToTopInTag(String tagId, Conversation.ConversationType type, String targetId, boolean top,
                                          IRongCoreCallback.OperationCallback callback) {
        store().setTopInTag(tagId, type, targetId, top);
        done(callback, null);
    }

    public void getUnreadCountByTag(String tagId, boolean containBlocked,
                                    IRongCoreCallback.ResultCallback<Integer> callback) {
        ok(callback, store().unreadInTag(tagId, containBlocked));
    }
}
