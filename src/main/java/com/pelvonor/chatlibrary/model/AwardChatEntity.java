/*
 * Parses a prize-draw message from a JSON array into a GiftModel and renders it as a system chat
 * line. The constructor reads only the first array element, maps the effect strings to numeric
 * codes, copies sender fields into the base entity and keeps the model for the getters. getContent
 * and getSpannableString both build the sentence from the model's sender, receiver, gift name and
 * win_coin, which format3Num groups by thousands.
 */
package com.pelvonor.chatlibrary.model;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.example.chatlibrary.R;
import com.pelvonor.chat.customview.textview.ShadowColorSpan;
import com.pelvonor.chat.refactor.util.JSONUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class AwardChatEntity extends CommonChatEntity {
    /**
     * Null if parsing throws before it is assigned; the text getters then fall back to empty
     * parts.
     */
    private GiftModel giftModel;
    private String font_color;

    /**
     * astr must be a JSON array. Invalid JSON, or an empty array (null first element, then a
     * NullPointerException), is caught, leaving ui_type, room_id, jsonData and type set but no
     * model.
     */
    public AwardChatEntity(UIType ui, String room_id, String astr) {
        this.ui_type = ui;
        this.room_id = room_id;
        this.jsonData = astr;
        setType("draw_log");
        try {
            JSONArray jsonArray = new JSONArray(astr);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            GiftModel awardModel = new GiftModel();
            // Default type is 1. A missing key yields an empty string from optString and so also
            // maps to 1. Matching is trimmed and case-insensitive, e.g. " FULL_SCREEN " gives 3.
            awardModel.setType(1);
            try {
                String draw_effect = jsonObject.optString("draw_effect");
                if (draw_effect.trim().equalsIgnoreCase("long_time_award_banner")) {
                    awardModel.setType(2);
                } else if (draw_effect.trim().equalsIgnoreCase("full_screen")) {
                    awardModel.setType(3);
                } else {
                    awardModel.setType(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                //所有人可见(small_full_screen_no_audio全屏动画无语音、small_full_screen全屏动画有语音、full_screen大动画、long_time_award_banner横幅动画、small聊天区域动画)
                String all_draw_effect = jsonObject.optString("all_draw_effect");
                // Codes run from 5 down to 1 in the order the comment above lists them; anything
                // unlisted, including "small", maps to 1.
                if (all_draw_effect.trim().equalsIgnoreCase("small_full_screen_no_audio")) {
                    awardModel.setAll_draw_effect(5);
                } else if (all_draw_effect.trim().equalsIgnoreCase("small_full_screen")) {
                    awardModel.setAll_draw_effect(4);
                } else if (all_draw_effect.trim().equalsIgnoreCase("full_screen")) {
                    awardModel.setAll_draw_effect(3);
                } else if (all_draw_effect.trim().equalsIgnoreCase("long_time_award_banner")) {
                    awardModel.setAll_draw_effect(2);
                } else {
                    awardModel.setAll_draw_effect(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            awardModel.setEffect_audio(jsonObject.optString("effect_audio"));
            awardModel.setFrom_uid(jsonObject.optLong("uid"));
            awardModel.setGift_img(jsonObject.optString("gift_filename"));
            awardModel.setWin_coin(jsonObject.optLong("win_coin"));
            awardModel.setGift_name(jsonObject.optString("gift_name"));
            awardModel.setFrom_avatar(jsonObject.optString("user_avatar"));
            awardModel.setFrom_nickname(jsonObject.optString("user_nickname"));
            awardModel.setUser_wealth_level(jsonObject.optInt("user_wealth_level"));
            awardModel.setTo_nickname(jsonObject.optString("to_user_nickname"));
            awardModel.setUser_vip_data(JSONUtil.fromJSON(jsonObject.optString("user_vip_data"), Vip_data.class));

            awardModel.setLike_Count(jsonObject.optString("like_count"));
            awardModel.setUser_coins(jsonObject.optString("user_coins"));
            // A missing roomid gives 0, and in_room becomes the string "0".
            long roomID = jsonObject.optLong("roomid");
            awardModel.setRoomid(roomID);
            awardModel.setTo_uid(jsonObject.optLong("to_uid"));
            setIn_room(String.valueOf(roomID));

            // Mirrors sender details into the base entity. getSenderName is overridden below, so
            // the stored name is not what this class returns.
            setSenderName(awardModel.getFrom_nickname());
            setWealth_level(awardModel.getUser_wealth_level());
            setUid(awardModel.getFrom_uid());
            // Ball fields are read only when ball_type is present; otherwise -1 marks the model as
            // having no ball data.
            if (jsonObject.has("ball_type")) {
                awardModel.setBall_type(jsonObject.optInt("ball_type"));
                awardModel.setBall_percent(jsonObject.optInt("ball_percent"));
                awardModel.setMsg_text(jsonObject.optString("msg_text"));
                awardModel.setUser_nickname(jsonObject.optString("user_nickname"));
                awardModel.setCoin(jsonObject.optString("coin"));
                awardModel.setBall_dragon_img(jsonObject.optString("ball_dragon_img"));
                awardModel.setBall_wave_img(jsonObject.optString("ball_wave_img"));
            } else {
                awardModel.setBall_type(-1);
            }
            this.giftModel = awardModel;
            // opt returns null for an absent key, so updated_at is left untouched rather than set
            // to 0.
            if (jsonObject.opt("updated_at") != null) {
                this.setUpdated_at(jsonObject.optLong("updated_at"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public long getUid() {
        return super.getUid();
    }

    @Override
    public String getContent() {
        // Example: from Tom to Ann, gift Rose, win_coin 12000 gives "Tom送Ann的Rose,喜获12,000金币!".
        if (getAwardModel() != null) {
            return String.format("%s送%s的%s,喜获%s金币!", getAwardModel().getFrom_nickname(),
                    getAwardModel().getTo_nickname(), getAwardModel().getGift_name(), format3Num(getAwardModel().getWin_coin()));
        }
        return "";
    }

    public GiftModel getAwardModel() {
        return giftModel;
    }

    /**
     * Lays out the label, ": ", winner, " 送 ", receiver, " 的 ", gift, " ，喜获" and the formatted
     * coins, then colors the winner and the receiver. With no model, every middle part is empty,
     * so both spans cover empty ranges.
     */
    @Override
    public SpannableStringBuilder getSpannableString(Context context) {
        String mSenderName = "";
        String canse_sender = "";
        String content_sender = "";
        String canse_receiver = "";
        String end_content = "";
        String content = "";
        String end = "";

        if (getAwardModel() != null) {
            mSenderName = getAwardModel().getFrom_nickname();
            canse_sender = " 送 ";
            canse_receiver = " 的 ";
            content_sender = getAwardModel().getTo_nickname();
            end_content = getAwardModel().getGift_name();
            content = " ，喜获";
            end = format3Num(getAwardModel().getWin_coin()) + "金币!";
        }
        String senderName = getSenderName();
        String allcontent = senderName + ": " + mSenderName + canse_sender + content_sender + canse_receiver + end_content + content + end;
        SpannableString spannableString = new SpannableString(allcontent);
        //玩家昵称变色
        int namestart = 0 + senderName.length() + 2;
        // namestart skips the label and ": ". For the four-character label and winner "Tom",
        // namestart is 6 and nameend is 9.
        int nameend = namestart + mSenderName.length();
        // Winner and receiver share the same color and shadow resources.
        ForegroundColorSpan nameFgForegroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.room_msg_name_color_sys));
        spannableString.setSpan(nameFgForegroundColorSpan, namestart, nameend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ShadowColorSpan nameBgColorSpan = new ShadowColorSpan();
        nameBgColorSpan.setShadowLayer(2, 0, 2, context.getResources().getColor(R.color.room_msg_name_color_sys_shadow));
        spannableString.setSpan(nameBgColorSpan, namestart, nameend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //内容变色
        int contentstart = nameend + canse_sender.length();
        // After nameend 9 and the three-character " 送 ", a receiver "Ann" spans 12 to 15.
        int contentend = contentstart + content_sender.length();
        ForegroundColorSpan contentFgForegroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.room_msg_name_color_sys));
        spannableString.setSpan(contentFgForegroundColorSpan, contentstart, contentend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ShadowColorSpan contentBgColorSpan = new ShadowColorSpan();
        contentBgColorSpan.setShadowLayer(2, 0, 2, context.getResources().getColor(R.color.room_msg_name_color_sys_shadow));
        spannableString.setSpan(contentBgColorSpan, contentstart, contentend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannableString);

        return spannableStringBuilder;

    }

    @Override
    public int getTextColor() {
        // Returns a color resource id, whereas getAnnTextColor returns a parsed color value.
        return R.color.white;
    }

    @Override
    public int getAnnTextColor() {
        // An empty or null font_color falls back to the fixed default; Color.parseColor throws
        // IllegalArgumentException on a malformed string.
        if (TextUtils.isEmpty(font_color)) {
            return Color.parseColor("#81E6E0");
        }
        return Color.parseColor(font_color);
    }

    /**
     * Reverses the digits, cuts them into groups of three joined by commas, then reverses back.
     * Example: 1234567 becomes "7654321", then "765,432,1", then "1,234,567".
     */
    public static String format3Num(long d) {
        //格式化成每三位用逗号分开
        String str = String.valueOf(d);
        StringBuilder sb = new StringBuilder();
        int start;
        int stop;

        sb.append(str);
        sb.reverse();

        String temp = "";
        for (int i = 0; i < sb.length(); i++) {
            start = i * 3;
            stop = start + 3;

            // The last, shorter group ends the loop; when the digit count is divisible by three,
            // this group is empty.
            if (stop > sb.length()) {
                temp += sb.substring(start, sb.length());
                break;
            } else {
                temp += sb.substring(start, stop) + ",";
            }
        }
        // Drops the comma left after a full final group, e.g. 123456 gives "654,321," before
        // trimming, then "123,456".
        if (temp.endsWith(",")) {
            temp = temp.substring(0, temp.length() - 1);
        }
        StringBuilder result = new StringBuilder(temp);
        return result.reverse().toString();
    }

    @Override
    public String getSenderName() {
        return "系统消息";
    }
}
