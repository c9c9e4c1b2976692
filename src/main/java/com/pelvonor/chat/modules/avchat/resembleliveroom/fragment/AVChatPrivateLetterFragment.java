package com.pelvonor.chat.modules.avchat.resembleliveroom.fragment;

import com.pelvonor.chat.modules.speeddating.fragment.SpeedDatingPushPrivateLetterFragment;

/**
 * The private-letter (chat list) panel shown over a 1-to-1 call. It is the speed-dating panel,
 * told before each showing which user the call is with.
 */
public class AVChatPrivateLetterFragment extends SpeedDatingPushPrivateLetterFragment {
    private String uid = "";
    private String nickname = "";
    private String avatar = "";

    public void setData(String uid, String nickname, String avatar) {
        this.uid = uid;
        this.nickname = nickname;
        this.avatar = avatar;
    }
}
