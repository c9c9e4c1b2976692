/*
 * Contract that every chat message type implements to supply sender data, text and colors for
 * rendering. Its fields are implicitly public static final. The string keys and image path prefix
 * are fixed, and the size constants are converted from sp to pixels by ScreenUtil.sp2px once, when
 * the interface is first initialized.
 */
package com.pelvonor.chatlibrary.model;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.pelvonor.chat.customview.textview.ShadowColorSpan;
import com.pelvonor.chat.refactor.util.ScreenUtil;

public interface ChatEntity {

    String pk = "pk";
    String rich = "rich";
    String ward = "ward";
    String vip = "vip";
    String genders = "gender";
    String lv = "lv";
    String stealth = "stealth";//隐身
    String fansClub = "fansClub";
    String richImgUrl = "assets/api/user/rich/level_";

    int getWealth_level();

    int getLive_level();

    int getRich_level();

    String getType();

    String getSenderName();

    long getUid();

    String getAvatar();

    Ward_data getWard_data();

    Vip_data getVip_data();

    String getContent();

    /**
     * Takes a Context so implementations can resolve color resources, as AwardChatEntity does.
     */
    SpannableStringBuilder getSpannableString(Context context);

    String getFormattedContent();

    String getRoom_id();

    int getGender();

    ShadowColorSpan getContentShadowColorSpan(Context context);

    ShadowColorSpan getNameShadowColorSpan(Context context);

    /**
     * In AwardChatEntity this returns a resource id while getAnnTextColor returns a color value,
     * so callers must know which form each one gives.
     */
    int getTextColor();

    int getNameColor();

    int getAnnTextColor();

    String getJsonData();
    //hight
    int scale_height = ScreenUtil.sp2px(14f);
    //财富
    int role_height = ScreenUtil.sp2px(20f);
    int role_ext_width = ScreenUtil.sp2px(44f);
    int role_ext_height = ScreenUtil.sp2px(14f);
    //超管
    int super_admin_width = ScreenUtil.sp2px((24f));
    int super_admin_height = ScreenUtil.sp2px(14f);
    //财富文字属性
    int role_ext_Size = ScreenUtil.sp2px(9f);
    //vip
    int vip_height = ScreenUtil.sp2px(16f);
    // 守护
    int ward_width = ScreenUtil.sp2px(20f);
    int ward_height = ScreenUtil.sp2px(20f);
    //性别
    int gender_width = ScreenUtil.sp2px(14f);
    int gender_height = ScreenUtil.sp2px(14f);

    //粉丝团
    int fans_club_width = ScreenUtil.sp2px(50);
    int fans_club_height = ScreenUtil.sp2px(14f);
    //粉丝团属性
    int fabsClubSize = ScreenUtil.sp2px(9f);

    //pk的地方地方是25*20
    int pkDiFangWidth = ScreenUtil.sp2px(25);
    int pkDiFangHeight = ScreenUtil.sp2px(20);

    //财富等级
    int richWidth = ScreenUtil.sp2px(32);
    int richHeight = ScreenUtil.sp2px(14);

}
