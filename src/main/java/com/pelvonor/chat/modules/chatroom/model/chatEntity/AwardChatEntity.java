/*
 * Turns a gift-award chat message, delivered as a JSON string, into a chat entity whose GiftModel
 * holds the award's sender, receiver, gift, coin win and display-effect codes. The constructor
 * does all the parsing once, and the getters afterwards only read the stored GiftModel and
 * font_color. getContent builds plain text from the model, and getSpannableString builds the same
 * sentence behind a system-message label, with both nicknames coloured and shadowed. If parsing
 * fails before the model is complete, giftModel stays null: getContent then returns an empty
 * string and getSpannableString shows only the label.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.textview.ShadowColorSpan;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;
import com.pelvonor.chat.utils.OtherUtils;

public class AwardChatEntity extends CommonChatEntity {
    /**
     * Null until the constructor has read every field up to the assignment; ChatEntityFactory
     * drops the entity while it is still null.
     */
    private GiftModel giftModel;
    /**
     * Raw colour text from the JSON, parsed only when getAnnTextColor is called.
     */
    private String font_color;

    public AwardChatEntity(UIType ui_type, String room_id, String jsonData) {
        this.ui_type = ui_type;
        this.room_id = room_id;
        this.jsonData = jsonData;
        // The type is set before any parsing, so it stays the award key even when the JSON cannot
        // be read.
        setType(MsgTypeEnum.ROOM_GIFT_AWARD.getKey());
        try {
            JSONObject jsonObject = JSONObject.parseObject(jsonData);
            // formatted_content is optional, and any failure while storing it is swallowed so that
            // the rest of the message still parses.
            if (jsonObject.containsKey("formatted_content")) {
                try {
                    setFormattedContent(jsonObject.getString("formatted_content"));
                } catch (Throwable e) {
                }
            }
            font_color = jsonObject.getString("font_color");
            // Built in a local and assigned to the field only at the end, so an exception in any
            // read below leaves the field null rather than half filled.
            GiftModel giftModel = new GiftModel();
            // Type 1 is the default and is kept when draw_effect is absent or unrecognised; for
            // example, " Full_Screen " is trimmed, matches case-insensitively and gives 3.
            giftModel.setType(1);
            try {
                String draw_effect = jsonObject.getString("draw_effect");
                if (draw_effect != null) {
                    if (draw_effect.trim().equalsIgnoreCase("long_time_award_banner")) {
                        giftModel.setType(2);
                    } else if (draw_effect.trim().equalsIgnoreCase("full_screen")) {
                        giftModel.setType(3);
                    } else {
                        giftModel.setType(1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Uses the same trimmed, case-insensitive matching as draw_effect, mapped to codes
                // 1 to 5; when the key is absent the setter is not called and the model keeps its
                // own default.
                String all_draw_effect = jsonObject.getString("all_draw_effect");
                if (all_draw_effect != null) {
                    if (all_draw_effect.trim().equalsIgnoreCase("small_full_screen_no_audio")) {
                        giftModel.setAll_draw_effect(5);
                    } else if (all_draw_effect.trim().equalsIgnoreCase("small_full_screen")) {
                        giftModel.setAll_draw_effect(4);
                    } else if (all_draw_effect.trim().equalsIgnoreCase("full_screen")) {
                        giftModel.setAll_draw_effect(3);
                    } else if (all_draw_effect.trim().equalsIgnoreCase("long_time_award_banner")) {
                        giftModel.setAll_draw_effect(2);
                    } else {
                        giftModel.setAll_draw_effect(1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            giftModel.setEffect_audio(jsonObject.getString("effect_audio"));
            giftModel.setFrom_uid(jsonObject.getLong("uid"));
            giftModel.setGift_img(jsonObject.getString("gift_filename"));
            giftModel.setWin_coin(jsonObject.getLong("win_coin"));
            giftModel.setGift_name(jsonObject.getString("gift_name"));
            giftModel.setFrom_avatar(jsonObject.getString("user_avatar"));
            giftModel.setFrom_nickname(jsonObject.getString("user_nickname"));
            giftModel.setUser_wealth_level(jsonObject.getInteger("user_wealth_level"));
            giftModel.setTo_nickname(jsonObject.getString("to_user_nickname"));
            // user_vip_data is read as a string and then parsed a second time into Vip_data.
            giftModel.setUser_vip_data(JSONObject.parseObject(jsonObject.getString("user_vip_data"), Vip_data.class));
            giftModel.setLike_Count(jsonObject.getString("like_count"));
            giftModel.setUser_coins(jsonObject.getString("user_coins"));
            // The same room id goes on the model and, as text, into in_room.
            Long raw_roomid = jsonObject.getLong("roomid");
            giftModel.setRoomid(raw_roomid);
            giftModel.setTo_uid(jsonObject.getLong("to_uid"));
            setIn_room(String.valueOf(raw_roomid));
            // Copies the sender fields into the entity's base fields; getSenderName is overridden
            // below, so it does not return the name stored here.
            setSenderName(giftModel.getFrom_nickname());
            setWealth_level(giftModel.getUser_wealth_level());
            setUid(giftModel.getFrom_uid());
            // Ball fields are read only when ball_type is present, and getIntValue gives 0 for a
            // missing ball_percent; without ball_type the model gets -1.
            if (jsonObject.containsKey("ball_type")) {
                giftModel.setBall_type(jsonObject.getIntValue("ball_type"));
                giftModel.setBall_percent(jsonObject.getIntValue("ball_percent"));
                giftModel.setMsg_text(jsonObject.getString("msg_text"));
                giftModel.setUser_nickname(jsonObject.getString("user_nickname"));
                giftModel.setCoin(jsonObject.getString("coin"));
                giftModel.setBall_dragon_img(jsonObject.getString("ball_dragon_img"));
                giftModel.setBall_wave_img(jsonObject.getString("ball_wave_img"));
            } else {
                giftModel.setBall_type(-1);
            }
            this.giftModel = giftModel;
            // Runs after the model is assigned, so a bad updated_at value is only logged and the
            // entity is still kept.
            if (jsonObject.get("updated_at") != null) {
                setUpdated_at(jsonObject.getLong("updated_at"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the uid copied from the JSON "uid" field, or whatever the base class holds if
     * parsing stopped before it was set.
     */
    @Override
    public long getUid() {
        return super.getUid();
    }

    /**
     * Always returns the localised system-message label, whatever sender name the constructor
     * stored; getSpannableString uses it as the prefix.
     */
    @Override
    public String getSenderName() {
        return MyApplication.getInstance().getString(R.string.system_msg);
    }

    /**
     * Joins sender, chat_entity_send, receiver, chat_entity_de, gift name, chat_entity_get, the
     * coins formatted by OtherUtils.format3Num, and chat_entity_coin; the result is empty when
     * there is no model.
     */
    @Override
    public String getContent() {
        String content = "";
        if (getAwardModel() != null)
            content = getAwardModel().getFrom_nickname() + MyApplication.getInstance().getString(R.string.chat_entity_send) + getAwardModel().getTo_nickname() + MyApplication.getInstance().getString(R.string.chat_entity_de) + getAwardModel().getGift_name() + MyApplication.getInstance().getString(R.string.chat_entity_get) + OtherUtils.format3Num(getAwardModel().getWin_coin()) + MyApplication.getInstance().getString(R.string.chat_entity_coin);
        return content;
    }

    public GiftModel getAwardModel() {
        return giftModel;
    }

    /**
     * Null nicknames become empty strings here, so the span offsets below match the lengths of the
     * text that was actually built.
     */
    @Override
    public SpannableStringBuilder getSpannableString(Context context) {
        String content = "";
        String from_nickname = "";
        String send = "";
        String to_nickname = "";
        String de = "";
        String gift_name = "";
        String get = "";
        String win_coin = "";
        if (getAwardModel() != null) {
            from_nickname = getAwardModel().getFrom_nickname() == null ? "" : getAwardModel().getFrom_nickname();
            send = MyApplication.getInstance().getString(R.string.chat_entity_send);
            to_nickname = getAwardModel().getTo_nickname() == null ? "" : getAwardModel().getTo_nickname();
            de = MyApplication.getInstance().getString(R.string.chat_entity_de);
            gift_name = getAwardModel().getGift_name();
            get = MyApplication.getInstance().getString(R.string.chat_entity_get);
            win_coin = OtherUtils.format3Num(getAwardModel().getWin_coin()) + MyApplication.getInstance().getString(R.string.chat_entity_coin);
        }
        SpannableString spanName;
        String name = getSenderName();
        // The offsets below are computed from these same pieces, so this concatenation order must
        // stay in step with them.
        content = name + ": " + from_nickname + send + to_nickname + de + gift_name + get + win_coin;
        spanName = new SpannableString(content);

        // the sender's nickname starts right after "name: "
        int name_start_pos = name.length();
        // Skips the ": " separator. With a 6-character label and a 3-character sender, the sender
        // span covers 8 to 11.
        name_start_pos += 2;
        int name_end_pos = name_start_pos + from_nickname.length();
        spanName.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.room_msg_name_color_sys)), name_start_pos, name_end_pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ShadowColorSpan nameColorSpan = new ShadowColorSpan();
        nameColorSpan.setShadowLayer(2, 0, 2, context.getResources().getColor(R.color.room_msg_name_color_sys_shadow));
        spanName.setSpan(nameColorSpan, name_start_pos, name_end_pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Moves past the send word to the start of the receiver; with a 4-character send word, the
        // example above puts the receiver span at 15. With no model every piece is empty, and both
        // spans have zero length.
        name_end_pos += send.length();
        spanName.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.room_msg_name_color_sys)), name_end_pos, name_end_pos + to_nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ShadowColorSpan toNameColorSpan = new ShadowColorSpan();
        toNameColorSpan.setShadowLayer(2, 0, 2, context.getResources().getColor(R.color.room_msg_name_color_sys_shadow));
        spanName.setSpan(toNameColorSpan, name_end_pos, name_end_pos + to_nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannableStringBuilder(spanName);
    }

    @Override
    public int getAnnTextColor() {
        // Falls back to a fixed colour when the JSON gave none; a value that Color.parseColor
        // cannot read throws IllegalArgumentException to the caller.
        if (TextUtils.isEmpty(font_color)) {
            return Color.parseColor("#81E6E0");
        } else {
            return Color.parseColor(font_color);
        }
    }

    /**
     * Returns a colour resource id, not a colour value as getAnnTextColor does.
     */
    @Override
    public int getTextColor() {
        return R.color.white;
    }
}
