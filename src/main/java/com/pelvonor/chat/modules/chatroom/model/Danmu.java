/*
 * Holds one live-room bullet-comment message ready for display, working out the sender's badge
 * image and full avatar URL once, in the constructor.
 */
package com.pelvonor.chat.modules.chatroom.model;

import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.utils.OtherUtils;

/**
 * <p>
 * 直播间 弹幕消息
 * </p>
 */
public class Danmu {

    public long uid;
    public String nickname;
    public String content;
    public String avatar_url;
    public int level_res;
    public Vip_data vip_data;
    public int gender;

    public Danmu(long uid, int gender, int level_live, int level_wealth, String nickname, String content, String avatar_url, Vip_data vip_data) {
        this.uid = uid;
        this.gender = gender;
        // Gender 2 takes the live-level badge table and any other gender takes the wealth table.
        // The index is capped at the last entry, so level 99 with a 20-entry table uses index 19.
        // Negative levels are not capped.
        this.level_res = gender == 2 ? ImageRes.imageLiveLevelRes[Math.min(level_live, ImageRes.imageLiveLevelRes.length - 1)] : ImageRes.imageWealthRes[Math.min(level_wealth, ImageRes.imageWealthRes.length - 1)];

        this.nickname = nickname;
        this.avatar_url = OtherUtils.getFileUrl(avatar_url);
        this.content = content;
        this.vip_data = vip_data;
    }
}
