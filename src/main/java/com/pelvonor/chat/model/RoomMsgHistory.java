/*
 * Chat-room history message that fills the CommonChatEntity contract. It holds a type string, a UI
 * type and a nested Data payload whose User carries the sender's levels, roles, VIP and ward data.
 * Most overridden getters read straight through data.getUser(), so data and its user must be set
 * before any of them, or getSpannableString, is called. getSpannableString builds one line of
 * placeholder words for each visible badge, then the sender name and the message, and covers each
 * placeholder with its span in the same order. The Data and User setters for club name, club level
 * and stealth also push the value up to the outer entity.
 */
package com.pelvonor.chat.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.customview.textview.ShadowColorSpan;
import com.pelvonor.chat.modules.chatroom.model.RoleExt;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.CommonChatEntity;

import java.io.Serializable;
import java.util.List;

public class RoomMsgHistory extends CommonChatEntity implements Serializable {

    private String type;
    private Data data;
    /**
     * Starts as UIType.VIDEO unless setUi_type replaces it.
     */
    private UIType ui_type = UIType.VIDEO;

    public UIType getUi_type() {
        return ui_type;
    }

    public void setUi_type(UIType ui_type) {
        this.ui_type = ui_type;
    }

    public RoomMsgHistory() {
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Like the getters below, this dereferences data and its user without checks, so a message
     * with either unset throws NullPointerException here.
     */
    @Override
    public List<RoleExt> getRole_ext() {
        return data.getUser().getRole_ext();
    }

    @Override
    public String getSenderName() {
        return data.getUser().getNickname();
    }

    @Override
    public String getContent() {
        return data.getContent();
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public long getUid() {
        return data.getUser().getUid();
    }

    @Override
    public int getWealth_level() {
        return data.getUser().getWealth_level();
    }

    @Override
    public int getLive_level() {
        return data.getUser().getLive_level();
    }

    @Override
    public int getRich_level() {
        return data.getUser().getRich_level();
    }

    @Override
    public int getGender() {
        return data.getUser().getGender();
    }

    @Override
    public Vip_data getVip_data() {
        return data.getUser().getVip_data();
    }

    @Override
    public Ward_data getWard_data() {
        return data.getUser().getWard_data();
    }

    @Override
    public List<String> getRole() {
        return data.getUser().getRole();
    }

    @Override
    public void setClub_name(String club_name) {
        super.setClub_name(club_name);
    }

    @Override
    public void setClub_level(int club_level) {
        super.setClub_level(club_level);
    }

    /**
     * Always returns null, and getRoom_id always returns an empty string, whatever the payload
     * holds; the nested User has no avatar field.
     */
    @Override
    public String getAvatar() {
        return null;
    }

    @Override
    public String getRoom_id() {
        return "";
    }

    @Override
    public void setIs_stealth(String is_stealth) {
        super.setIs_stealth(is_stealth);
    }

    @Override
    public SpannableStringBuilder getSpannableString(Context context) {
        // Chooses the text to show. When the sender's uid equals the stored user id, raw_content
        // is preferred if it is non-null, otherwise content is used. Any other sender's message
        // always shows content. Example: own uid with raw_content "hi" and content "h*" shows
        // "hi".
        String content = getUid() == PreferenceManager.getInstance().getUserId() ? getData().getRaw_content() != null ? getData().getRaw_content() : getContent() : getContent();
        StringBuilder role = new StringBuilder();
        // getRole() must not be null here, unlike role_ext, which is null-checked below. Each role
        // string is appended as its own placeholder.
        if (!getRole().isEmpty()) {
            for (String r : getRole()) {
                role.append(r);
            }
        }

        StringBuilder roleExt = new StringBuilder();
        if (getRole_ext() != null && !getRole_ext().isEmpty()) {
            for (RoleExt r : getRole_ext()) {
                roleExt.append(r.getType());
            }
        }

        // Each shown badge adds a fixed placeholder word whose length sets how many characters its
        // span covers. A hidden badge adds an empty string and so takes up no characters.
        String vip = isShowVipLevel() ? "vip" : "";
        String stealth = isShowStealth() ? "stealth" : "";
        String ward = isShowWardLevel() ? "ward" : "";
        String gender = isShowGender() ? "gender" : "";
        String fansClub = isShowFansClub() ? "fansClub" : "";
        String richLevel = isShowRichLevel() ? "rich" : "";
        // The ": " suffix is part of sender, so the name colour and shadow spans cover it too.
        String sender = getSenderNameLeftEmpty() + getSenderName() + ": ";

        // Placeholder text for each badge, later covered by its image span
        String all_content = richLevel + ward + "lv" + role + roleExt + vip + stealth + gender + fansClub + sender + content;
        SpannableString spannableString = new SpannableString(all_content);
        // Running start offset of the next placeholder. Each span block below must run in the same
        // order as the concatenation above and advance i by the same length, or spans will cover
        // the wrong characters. Example: with only VIP shown and no roles, "lv" spans 0 to 2,
        // "vip" spans 2 to 5, and sender starts at 5.
        int i = 0;

        if (isShowRichLevel()) {
            // Starting at i is the same as starting at 0 here, because the rich badge is the first
            // placeholder.
            spannableString.setSpan(getRichImgSpan(), i, richLevel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            i += richLevel.length();
        }
        if (isShowWardLevel()) {
            spannableString.setSpan(getWardLevelImgSpan(context), i, i + ward.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            i += ward.length();
        }

        // The level badge is always present, so its fixed two-character "lv" placeholder is
        // covered unconditionally.
        spannableString.setSpan(getLevelImgSpan(context), i, i + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        i += 2;
        // Reads the role list through data.getUser() again. This is the same list getRole returns,
        // so the spans line up with the placeholders appended earlier.
        if (!getData().getUser().getRole().isEmpty()) {
            for (String r : getRole()) {
                spannableString.setSpan(getRoleImgSpan(context, r), i, i + r.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                i += r.length();
            }
        }
        if (getRole_ext() != null && !getRole_ext().isEmpty()) {
            for (RoleExt r : getRole_ext()) {
                // The span covers as many characters as the role's type string, which is the text
                // appended as its placeholder. The label text and colour are passed to the image
                // span.
                spannableString.setSpan(getRoleExtImgSpan(context, r.getType(), r.getText(), r.getColor()), i, i + r.getType().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                i += r.getType().length();
            }
        }

        if (isShowVipLevel()) {
            spannableString.setSpan(getVipLevelImgSpan(context), i, i + vip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            i += vip.length();
        }

        if (isShowStealth()) {
            spannableString.setSpan(getStealthImgSpan(context), i, i + stealth.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            i += stealth.length();
        }

        if (isShowGender()) {
            spannableString.setSpan(getGenderImgSpan(context), i, i + gender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            i += gender.length();
        }

        if (isShowFansClub()) {
            spannableString.setSpan(getFansClubImgSpan(context), i, i + fansClub.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            i += fansClub.length();
        }

        // After all the badges, i marks where sender starts. getNameColor is passed to getColor,
        // so it must return a colour resource id.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(getNameColor())), i, i + sender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        isShowWardLevel();
        ShadowColorSpan shadowColorSpan = getNameShadowColorSpan(context);
        // A name shadow is applied only when the entity supplies one.
        if (shadowColorSpan != null) {
            spannableString.setSpan(shadowColorSpan, i,i + sender.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The content gets its own colour only when the ward badge is shown; otherwise it keeps
        // the view's default colour.
        if (isShowWardLevel()) {
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(getTextColor())), i+ sender.length(), i+ sender.length() + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ShadowColorSpan shadowColorSpanContent = getContentShadowColorSpan(context);
        if (shadowColorSpanContent != null) {
            spannableString.setSpan(shadowColorSpanContent, i+ sender.length(),i+ sender.length() + content.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Wrapped in a builder so callers can append to or edit the result.
        return new SpannableStringBuilder(spannableString);
    }

    /**
     * A non-static inner class, so each Data keeps a reference to its RoomMsgHistory, and Java
     * serialization of a Data writes that outer object as well.
     */
    class Data implements Serializable {
        long created_at;
        User user;
        String content;
        private String club_name;
        private int club_level;
        String raw_content;

        public String getRaw_content() {
            return raw_content;
        }

        public void setRaw_content(String raw_content) {
            this.raw_content = raw_content;
        }

        public String getContent() {
            return content;
        }

        public long getCreated_at() {
            return created_at;
        }

        public User getUser() {
            return user;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public String getClub_name() {
            return club_name;
        }

        /**
         * Also forwards the name to the outer entity so that CommonChatEntity sees it. Assigning
         * club_name any other way leaves the outer value unchanged. setClub_level below follows
         * the same rule.
         */
        public void setClub_name(String club_name) {
            this.club_name = club_name;
            RoomMsgHistory.this.setClub_name(club_name);
        }

        public int getClub_level() {
            return club_level;
        }

        public void setClub_level(int club_level) {
            this.club_level = club_level;
            RoomMsgHistory.this.setClub_level(club_level);
        }

        /**
         * Sender details read by the outer getters. role and role_ext stay null until set, and
         * getSpannableString null-checks only role_ext.
         */
        class User implements Serializable {
            int live_level;
            String nickname;
            long uid;
            int wealth_level;
            int gender;

            public int getRich_level() {
                return rich_level;
            }

            public void setRich_level(int rich_level) {
                this.rich_level = rich_level;
            }

            int rich_level;

            public int getLive_level() {
                return live_level;
            }

            public String getNickname() {
                return nickname;
            }

            public long getUid() {
                return uid;
            }

            public int getWealth_level() {
                return wealth_level;
            }

            public void setLive_level(int live_level) {
                this.live_level = live_level;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }

            public void setWealth_level(int wealth_level) {
                this.wealth_level = wealth_level;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            Vip_data vip_data;

            public Vip_data getVip_data() {
                return vip_data;
            }

            public void setVip_data(Vip_data vip_data) {
                this.vip_data = vip_data;
            }

            Ward_data ward_data;

            public Ward_data getWard_data() {
                return ward_data;
            }

            public void setWard_data(Ward_data ward_data) {
                this.ward_data = ward_data;
            }

            List<String> role;

            public List<String> getRole() {
                return role;
            }

            public void setRole(List<String> role) {
                this.role = role;
            }

            private String squad_name;//公会名称

            public String getSquad_name() {
                return squad_name;
            }

            public void setSquad_name(String squad_name) {
                this.squad_name = squad_name;
            }

            private String is_stealth; //是否开启神秘人

            public String getIs_stealth() {
                return is_stealth;
            }

            /**
             * Mirrors the stealth flag into the outer entity, whose setIs_stealth override only
             * calls the superclass.
             */
            public void setIs_stealth(String is_stealth) {
                this.is_stealth = is_stealth;
                RoomMsgHistory.this.setIs_stealth(is_stealth);
            }

            List<RoleExt> role_ext;

            public List<RoleExt> getRole_ext() {
                return role_ext;
            }

            public void setRole_ext(List<RoleExt> role_ext) {
                this.role_ext = role_ext;
            }
        }
    }
}
