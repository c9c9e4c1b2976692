/*
 * Builds the room-entry welcome message from a JSON push. The constructor stores the raw JSON,
 * then reads the entering user's avatar, levels, gender, entry flag, VIP and ward data, roles,
 * stealth, club, pet effect and limo. After the "user" block it reads the room's like and view
 * counts. The limo object gets a copy of the sender's display data read earlier, so the parse
 * order matters. getSpannableString builds a placeholder string of badge keywords, lays an image
 * span over each one in the same order, then appends the notice text that NoticeText produces from
 * the stored JSON.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.textview.ShadowColorSpan;
import com.pelvonor.chat.model.PetData;
import com.pelvonor.chat.model.RoomDriveCar;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.modules.chatroom.model.RoleExt;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;
import com.pelvonor.chat.modules.im.model.NoticeText;

import java.util.List;

/**
 * 进房欢迎TYPE_ROOM_IN
 */

public class RoomInEntity extends CommonChatEntity {
    /**
     * Null unless the user has "limo". When set, it carries the entering user's name, wealth
     * level, avatar, VIP, ward data and pet effect.
     */
    private RoomDriveCar mRoomDriveCar;
    /**
     * Stays 0 unless the user object carries room_show_in.
     */
    private int room_show_in=0;
    private String textColor;

    //pet_data里特效的pic
    private String effect_pic;

    public RoomInEntity(CommonChatEntity.UIType uiType, String room_id, String json) {
        // ui_type, room_id and jsonData are assigned directly afterwards, so these are the values
        // that stand whatever the superclass did with its arguments.
        super(uiType, "room_in", json);
        ui_type = uiType;
        this.room_id = room_id;
        // The raw JSON is kept because getSpannableString hands it to NoticeText for the message
        // body.
        jsonData = json;
        setType(MsgTypeEnum.ROOM_IN.getKey());
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            textColor = jsonObject.getString("font_color");

            if (jsonObject.getJSONObject("user") != null) {

                String nickname = jsonObject.getJSONObject("user").getString("nickname");
                // A missing id throws when null is unboxed into long. This aborts all the later
                // user fields as well as the like and view counts.
                long id = jsonObject.getJSONObject("user").getLong("id");

                if (jsonObject.getJSONObject("user").get("avatar") != null) {
                    setAvatar(jsonObject.getJSONObject("user").getString("avatar"));
                }
                if (jsonObject.getJSONObject("user").get("wealth_level") != null) {
                    setWealth_level(jsonObject.getJSONObject("user").getInteger("wealth_level"));

                }
                if (jsonObject.getJSONObject("user").get("live_level") != null) {
                    setLive_level(jsonObject.getJSONObject("user").getInteger("live_level"));

                }
                if (jsonObject.getJSONObject("user").get("rich_level") != null) {
                    setRich_level(jsonObject.getJSONObject("user").getInteger("rich_level"));

                }

                if (jsonObject.getJSONObject("user").get("gender") != null) {
                    setGender(jsonObject.getJSONObject("user").getIntValue("gender"));
                }
                if (jsonObject.getJSONObject("user").get("room_show_in") != null) {
                    room_show_in=jsonObject.getJSONObject("user").getIntValue("room_show_in");
                }
                setUid(id);
                setSenderName(nickname);

                if (jsonObject.getJSONObject("user").get("vip_data") != null) {
                    String vip_data = jsonObject.getJSONObject("user").getString("vip_data");
                    setVip_data(JSONObject.parseObject(vip_data, Vip_data.class));
                }
                if (jsonObject.getJSONObject("user").get("ward_data") != null) {
                    String ward_data = jsonObject.getJSONObject("user").getString("ward_data");
                    setWard_data(JSONObject.parseObject(ward_data, Ward_data.class));
                }

                if (jsonObject.getJSONObject("user").get("role") != null) {
                    List<String> role = JSON.parseArray(jsonObject.getJSONObject("user").getString("role"), String.class);
                    setRole(role);
                }

                if (jsonObject.getJSONObject("user").get("role_ext") != null) {
                    List<RoleExt> list = JSON.parseArray(jsonObject.getJSONObject("user").getString("role_ext"), RoleExt.class);
                    setRole_ext(list);
                }

                if (jsonObject.getJSONObject("user").get("is_stealth") != null) {
                    setIs_stealth(jsonObject.getJSONObject("user").getString("is_stealth"));
                }

                // Club name and level are read from the top-level object, not from "user".
                // getIntValue gives 0 when the level is absent.
                setClub_name(jsonObject.getString("club_name"));
                setClub_level(jsonObject.getIntValue("club_level"));

                // The pet effect is read before the limo so that it can be copied into the car
                // object below.
                if (jsonObject.getJSONObject("user").get("pet_data") != null){
                    String petString = jsonObject.getJSONObject("user").getString("pet_data");
                    PetData petData = JSONObject.parseObject(petString, PetData.class);
                    effect_pic = petData.getEffect_pic();
                }

                if (jsonObject.getJSONObject("user").get("limo") != null) {
                    String mRoomDriveCarString = jsonObject.getJSONObject("user").getString("limo");
                    // The fields copied into the car come from setters called earlier in this
                    // block, so moving this after the user parsing would change what the car
                    // shows.
                    mRoomDriveCar = JSONObject.parseObject(mRoomDriveCarString, RoomDriveCar.class);
                    mRoomDriveCar.setNickname(nickname);
                    mRoomDriveCar.setWealth_level(getWealth_level());
                    mRoomDriveCar.setAvatar(getAvatar());
                    mRoomDriveCar.setVip_data(getVip_data());
                    mRoomDriveCar.setWard_data(getWard_data());
                    mRoomDriveCar.setEffect_pic(effect_pic);
                }
            }

            // The counts sit outside the "user" branch, so they are read whether or not a user was
            // present.
            if(jsonObject.getString("like_count")!=null) {
                setLike_Count(jsonObject.getString("like_count"));
            }
            if(jsonObject.getString("view_count")!=null) {
                setView_count(jsonObject.getString("view_count"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SpannableStringBuilder getSpannableString(Context context) {
        // The placeholder text and the span loop below must list the badges in the same order, or
        // the image spans would cover the wrong characters. Both getRole() and getRole_ext() are
        // dereferenced, so they must not be null.
        StringBuilder level_title = new StringBuilder();
        if (!getRole().isEmpty()) {
            for (String title : getRole()) {
                level_title.append(title);
            }
        }

        StringBuilder level_title_ext = new StringBuilder();
        if (!getRole_ext().isEmpty()) {
            for (RoleExt title_ext : getRole_ext()) {
                level_title_ext.append(title_ext.getType());
            }
        }
        String vip = isShowVipLevel() ? "vip" : "";
        String stealth = isShowStealth() ? "stealth" : "";
        String wardLevel = isShowWardLevel() ? "ward" : "";
        String gender = isShowGender() ? "gender" : "";
        String club = isShowFansClub() ? "fansClub" : "";
        String richLevel = isShowRichLevel() ? "rich" : "";

        // Worked example: with only the rich badge shown and one role "admin", the message is
        // "richlvadmin". The rich span covers 0–4, the level span 4–6 and the role span 6–11.
        String message = richLevel + wardLevel + "lv" + level_title + level_title_ext + vip + stealth + gender + club ;
        SpannableString styledText = new SpannableString(message);

        int start = 0;
        // The rich badge always starts at index 0, and start moves past it.
        if (isShowRichLevel()) {
            start = start + richLevel.length();
            styledText.setSpan(getRichImgSpan(), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (isShowWardLevel()) {
            int len = wardLevel.length();
            styledText.setSpan(getWardLevelImgSpan(context), start, start + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = start + len;
        }
        // The "lv" placeholder is always present, so the level image is drawn for every entry.
        int len = 2;
        styledText.setSpan(getLevelImgSpan(context), start, start + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = start + len;
        if (!getRole().isEmpty()) {
            for (String title : getRole()) {
                int length = title.length();
                styledText.setSpan(getRoleImgSpan(context, title), start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = start + length;
            }
        }

        if (!getRole_ext().isEmpty()) {
            for (RoleExt title_ext : getRole_ext()) {
                // Each extended role covers as many characters as its type string, matching the
                // text appended above.
                int length = title_ext.getType().length();
                styledText.setSpan(getRoleExtImgSpan(context, title_ext.getType(), title_ext.getText(), title_ext.getColor()), start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = start + length;
            }
        }


        if (isShowVipLevel()) {
            int length = vip.length();
            styledText.setSpan(getVipLevelImgSpan(context), start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = start + length;
        }

        if (isShowStealth()) {
            int length = stealth.length();
            styledText.setSpan(getStealthImgSpan(context), start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = start + length;
        }

        if (isShowGender()) {
            int length = gender.length();
            styledText.setSpan(getGenderImgSpan(context), start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = start + length;
        }

        // This is the last badge, so start is not advanced.
        if (isShowFansClub()) {
            int length = club.length();
            styledText.setSpan(getFansClubImgSpan(context), start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        SpannableStringBuilder spanStrBuilder = new SpannableStringBuilder();
        spanStrBuilder.append(styledText);

        // NoticeText turns the stored JSON into the message body in the room_sys_ann_content
        // colour. A null result leaves just the badges.
        SpannableStringBuilder spannableString = new NoticeText(getJsonData()).getSpannableString(context, null, R.color.room_sys_ann_content);
        if (spannableString != null) {
            spanStrBuilder.append(spannableString);
        }

        return spanStrBuilder;
    }

    @Override
    public ShadowColorSpan getContentShadowColorSpan(Context context) {
        if (isShowWardLevel()) {
            ShadowColorSpan shadowColorSpan = new ShadowColorSpan();
            shadowColorSpan.setShadowLayer(2.0F, 0.0F, 2.0F, context.getResources().getColor(R.color.room_msg_text_room_in_shadow));
            return shadowColorSpan;
        }
        ShadowColorSpan shadowColorSpan = new ShadowColorSpan();
        shadowColorSpan.setShadowLayer(2.0F, 0.0F, 2.0F, context.getResources().getColor(R.color.room_msg_text_room_in_shadow));
        return shadowColorSpan;
    }


    public int getRoom_show_in() {
        return room_show_in;
    }

    public RoomDriveCar getmRoomDriveCar() {
        return mRoomDriveCar;
    }

    public String getEffect_pic() {
        return effect_pic;
    }

    /**
     * Uses font_color, or the fixed fallback when font_color is empty. A value that
     * Color.parseColor rejects throws.
     */
    @Override
    public int getAnnTextColor() {
        if (TextUtils.isEmpty(textColor)) {
            return Color.parseColor("#81E6E0");
        }
        return Color.parseColor(textColor);
    }

    /**
     * Returns a colour resource id, not a colour value. Callers resolve it through resources.
     */
    @Override
    public int getTextColor() {
        return R.color.room_msg_text_room_in;
    }
}
