/*
 * Callback contract for a live-room screen. It reports recording start and stop results, room
 * enter and quit results, stream stops, host leave and return, member joins, incoming text and
 * messages, mic list, audience count, invite views and dialogs, and like counts.
 */
package com.pelvonor.chat.modules.avchat.widgets;

import com.pelvonor.chat.model.User;

import java.util.List;

public interface LiveView {

    void startRecordCallback(boolean isSuc);

    void stopRecordCallback(boolean isSuc, List<String> files);

    void enterRoomComplete(int callbackTag, boolean isSuc);

    void stopStreamSucc();

    void quiteRoomComplete(int tag, boolean succ, User user);

    void refreshUI(String LiveID);

    void hostLeave(String userId, String callback);

    void refreshText(String text, String identify);

    void refreshMessage(String text, String identify);

    void memberJoin(String userId, String callback);

    void refreshMicList(String id);

    void hostBack(String userId, String callback);

    void refreshUserList(int number, String userid);

    void cancelMemberView(String identify);

    boolean showInviteView(String identify);

    void cancelInviteView(String identify);

    void refreshThumbUp(int likeCount);

    /**
     * Interface fields, so they are implicitly public static final ints with the values 100, 101
     * and 102.
     */
    int STATUS_QUITE_ROOM_STREAM = 100;
    int STATUS_QUITE_ROOM_CHAT = 101;
    int STATUS_QUITE_ROOM_REPULL = 102;

    void showInviteDialog();

    void hideInviteDialog();
}
