/*
 * Turns an end-of-live room message into a chat entry. The constructor parses the JSON content
 * once and stores everything the list needs: the formatted text, the font colour, the uid and room
 * type of the user who ended the stream, and a list of other live rooms. `getSpannableString` and
 * the colour getters only read those stored fields and do no parsing. Every parse error is printed
 * and swallowed, so a bad message still gives an entity, just with fewer fields set.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;

import java.io.Serializable;
import java.util.ArrayList;

public class EndLiveEntity extends CommonChatEntity {

    /**
     * Stays null unless the message has a "live_list" array, so callers must check for null before
     * iterating.
     */
    ArrayList<LiveItem> live_list;
    private String textColor;
    /**
     * Read from the nested "user" object, so it stays null when that object is missing.
     */
    private String room_type;

    public EndLiveEntity(UIType uiType, String room_id, String content) {
        this.ui_type = uiType;
        this.room_id = room_id;
        setType(MsgTypeEnum.ROOM_END_LIVE.getKey());

        // One try covers the whole parse, so a failure part way through keeps the fields already
        // set and leaves the rest at their defaults.
        try {
            JSONObject jsonObject = JSONObject.parseObject(content);
            if (jsonObject.containsKey("formatted_content")) {
                // A separate try here means a bad "formatted_content" value does not stop the
                // colour, user and list parsing below.
                try {
                    setFormattedContent(jsonObject.getString("formatted_content"));
                } catch (Throwable e) {
                }
            }
            textColor = jsonObject.getString("font_color");
            // Sender, content, uid and room type are set only when a "user" object exists; without
            // one they keep the base class defaults.
            if (jsonObject.getJSONObject("user") != null) {
                String username = jsonObject.getJSONObject("user").getString("nickname");
                long uid = jsonObject.getJSONObject("user").getLong("id");
                room_type = jsonObject.getJSONObject("user").getString("room_type");
                setUid(uid);
                // The sender shown is a fixed notice string, not the user; the nickname goes into
                // the content instead, so a nickname "Ann" gives "Ann" followed by the end-live
                // text.
                setSenderName(MyApplication.getInstance().getString(R.string.live_room_notice));
                setContent(username + MyApplication.getInstance().getString(R.string.live_room_end_live));
            }

            if (jsonObject.getJSONArray("live_list") != null) {
                String live_list_content = jsonObject.getJSONArray("live_list").toJSONString();
                // fastjson maps each array element onto a `LiveItem`, and the result is copied
                // into an `ArrayList` to match the field type.
                live_list = new ArrayList<EndLiveEntity.LiveItem>(JSON.parseArray(live_list_content, LiveItem.class));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SpannableStringBuilder getSpannableString(Context context) {
        // Plain "sender: content" text with no spans, so it carries no colour of its own.
        String fullContent = getSenderName() + ": " + getContent();
        return new SpannableStringBuilder(new SpannableString(fullContent));
    }

    public ArrayList<LiveItem> getLive_list() {
        return live_list;
    }

    public void setLive_list(ArrayList<LiveItem> live_list) {
        this.live_list = live_list;
    }

    public String getRoom_type() {
        return room_type;
    }

    @Override
    public int getAnnTextColor() {
        // An absent or empty "font_color" falls back to a fixed colour; a non-empty string that
        // `Color.parseColor` cannot read throws `IllegalArgumentException`.
        if (TextUtils.isEmpty(textColor))
            return Color.parseColor("#81E6E0");
        else
            return Color.parseColor(textColor);
    }

    @Override
    public int getTextColor() {
        // Returns a colour resource id, not a colour value; callers resolve it through resources,
        // unlike `getAnnTextColor`, which returns a parsed colour.
        return R.color.white;
    }

    /**
     * Serializable bean for one entry of "live_list". fastjson fills it through the setters whose
     * names match the JSON keys.
     */
    public static class LiveItem implements Serializable {

        int gender;
        int live_level;
        String nickname;
        int online_count;
        String room_cover;

        long uid;
        int wealth_level;

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getLive_level() {
            return live_level;
        }

        public void setLive_level(int live_level) {
            this.live_level = live_level;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getOnline_count() {
            return online_count;
        }

        public void setOnline_count(int online_count) {
            this.online_count = online_count;
        }

        public String getRoom_cover() {
            return room_cover;
        }

        public void setRoom_cover(String room_cover) {
            this.room_cover = room_cover;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public int getWealth_level() {
            return wealth_level;
        }

        public void setWealth_level(int wealth_level) {
            this.wealth_level = wealth_level;
        }
    }

}
