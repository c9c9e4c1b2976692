/*
 * Contract shared by chat room message entities: identity, sender profile, raw and formatted
 * content, styled text and colours, plus shared string keys and pixel sizes converted from sp.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.pelvonor.chat.customview.textview.ShadowColorSpan;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.utils.OtherUtils;

public interface ChatEntity {

    String richImgUrl = "assets/api/user/rich/level_";
    String lv = "lv";
    String vip = "vip";
    String ward = "ward";
    String pk = "pk";
    String genders = "gender";
    String fansClub = "fansClub";
    String stealth = "stealth";
    String rich = "rich";

    /**
     * Interface fields are implicitly static final, so each sp2px call runs once, when the
     * interface is first initialised.
     */
    int scale_height = OtherUtils.sp2px(14);

    int role_height = OtherUtils.sp2px(20);
    int role_ext_width = OtherUtils.sp2px(44);
    int role_ext_height = OtherUtils.sp2px(14);
    int super_admin_width = OtherUtils.sp2px(24);
    int super_admin_height = OtherUtils.sp2px(14);
    int role_ext_Size = OtherUtils.sp2px(9);

    int vip_height = OtherUtils.sp2px(16);

    int ward_width = OtherUtils.sp2px(20);
    int ward_height = OtherUtils.sp2px(20);

    int gender_width = OtherUtils.sp2px(14);
    int gender_height = OtherUtils.sp2px(14);

    int fans_club_width = OtherUtils.sp2px(50);
    int fans_club_height = OtherUtils.sp2px(14);
    int fabsClubSize = OtherUtils.sp2px(9);

    int pkDiFangWidth = OtherUtils.sp2px(25);
    int pkDiFangHeight = OtherUtils.sp2px(14);

    int richWidth = OtherUtils.sp2px(32);
    int richHeight = OtherUtils.sp2px(14);

    long getUid();

    String getRoom_id();

    String getType();

    String getAvatar();

    String getSenderName();

    Vip_data getVip_data();

    Ward_data getWard_data();

    int getRich_level();

    int getWealth_level();

    int getLive_level();

    int getGender();

    String getJsonData();

    String getFormattedContent();

    String getContent();

    /**
     * Takes a Context to read colours from resources; AwardChatEntity builds the result from the
     * same pieces as getContent, with span offsets tied to their lengths.
     */
    SpannableStringBuilder getSpannableString(Context context);

    ShadowColorSpan getContentShadowColorSpan(Context context);

    /**
     * AwardChatEntity returns a colour resource id here but a parsed colour value from
     * getAnnTextColor, so callers must resolve the two differently.
     */
    int getTextColor();

    int getNameColor();

    ShadowColorSpan getNameShadowColorSpan(Context mContext);

    int getAnnTextColor();
}
