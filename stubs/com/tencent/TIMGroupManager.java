// Stand-in for the old Tencent IM SDK (TIM) group manager: group membership kept in TIMStore.
package com.tencent;

import java.util.List;

/**
 * createGroup and applyJoinGroup fail with 6014 when no user is logged in, but quitGroup does not
 * check this. Membership lives in TIMManager's shared TIMStore, and every callback is answered
 * through TIMStore.post.
 */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    private static TIMStore store() {
        return TIMManager.getInstance().store;
    }

    /** Creates (and joins) the group; answers with its id. An id already in use fails (10025). */
    public void createGroup(String type, List<String> members, String name, String groupId,
                            TIMValueCallBack<String> callback) {
        if (store().getLoginUser() == null) {
            if (callback != null) {
                TIMStore.post(() -> callback.onError(6014, "not logged in"));
            }
            return;
        }
        boolean created = store().joinGroup(groupId);
        if (callback == null) {
            return;
        }
        if (created) {
            TIMStore.post(() -> callback.onSuccess(groupId));
        } else {
            TIMStore.post(() -> callback.onError(10025, "group id already in use"));
        }
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        if (store().getLoginUser() == null) {
            if (callback != null) {
                TIMStore.post(() -> callback.onError(6014, "not logged in"));
            }
            return;
        }
        store().joinGroup(groupId);
        if (callback != null) {
            TIMStore.post(callback::onSuccess);
        }
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        boolean wasMember = store().quitGroup(groupId);
        if (callback == null) {
            return;
        }
        if (wasMember) {
            TIMStore.post(callback::onSuccess);
        } else {
            TIMStore.post(() -> callback.onError(10007, "not a member of group " + groupId));
        }
    }
}
