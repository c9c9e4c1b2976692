/*
 * Builds a room-operation chat message from a JSON payload and renders it as one styled line. The
 * constructor reads the sender profile from the nested user object (levels, gender, VIP and ward
 * data, roles, stealth flag), along with the message text, club name and level, and passes them to
 * inherited setters. getSpannableString joins a placeholder word for each badge to show, then the
 * sender name and text. It then walks the same order again to lay an image span over each
 * placeholder and colour or shadow spans over the name and text.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.customview.textview.ShadowColorSpan;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.modules.chatroom.model.RoleExt;

public class RoomOperaEntity extends CommonChatEntity {

    /**
     * Both are only stored and returned here; animation comes from the top level of the payload,
     * and live_level_percent comes from the user object.
     */
    private String animation,live_level_percent;
    private int live_next_level;

    public RoomOperaEntity(UIType ui_type, String type, String room_id, String content) {
        this.ui_type = ui_type;
        this.room_id = room_id;

        setType(type);

        try {
            JSONObject jsonObject = JSONObject.parseObject(content);
            // formatted_content is optional, and a failure while storing it is ignored so the rest
            // of the payload is still read.
            if (jsonObject.containsKey("formatted_content")) {
                try {
                    String formatted_content = jsonObject.getString("formatted_content");
                    setFormattedContent(formatted_content);
                } catch (Throwable ignored) {
                }
            }

            // Sender, text and club fields are set only when a user object is present; a message
            // without one keeps just its type, room and animation.
            if (jsonObject.getJSONObject("user") != null) {
                String nickname = jsonObject.getJSONObject("user").getString("nickname");
                // getLong returns a boxed value that is unboxed here, so a user without an id
                // throws, and the outer catch then stops parsing with every later field unset.
                long uid = jsonObject.getJSONObject("user").getLong("id");
                if (jsonObject.getJSONObject("user").get("avatar") != null) {
                    setAvatar(jsonObject.getJSONObject("user").getString("avatar"));
                }
                if (jsonObject.getJSONObject("user").get("wealth_level") != null) {
                    setWealth_level(jsonObject.getJSONObject("user").getInteger("wealth_level"));
                }
                if (jsonObject.getJSONObject("user").get("rich_level") != null) {
                    setRich_level(jsonObject.getJSONObject("user").getInteger("rich_level"));
                }
                if (jsonObject.getJSONObject("user").get("live_level") != null) {
                    setLive_level(jsonObject.getJSONObject("user").getInteger("live_level"));
                }
                if (jsonObject.getJSONObject("user").get("live_next_level") != null) {
                    setLive_next_level(jsonObject.getJSONObject("user").getIntValue("live_next_level"));
                }
                if (jsonObject.getJSONObject("user").get("live_level_percent") != null) {
                    setLive_level_percent(jsonObject.getJSONObject("user").getString("live_level_percent"));
                }
                if (jsonObject.getJSONObject("user").get("gender") != null) {
                    setGender(jsonObject.getJSONObject("user").getIntValue("gender"));
                }
                setUid(uid);
                setSenderName(nickname);
                setContent(jsonObject.getString("text"));

                if (jsonObject.getJSONObject("user").get("vip_data") != null) {
                    // Nested objects are written back to a JSON string and parsed again into the
                    // model class; roles and role extensions are parsed the same way into typed
                    // lists.
                    setVip_data(JSONObject.parseObject(jsonObject.getJSONObject("user").getString("vip_data"), Vip_data.class));
                }
                if (jsonObject.getJSONObject("user").get("ward_data") != null) {
                    setWard_data(JSONObject.parseObject(jsonObject.getJSONObject("user").getString("ward_data"), Ward_data.class));
                }

                if (jsonObject.getJSONObject("user").get("role") != null) {
                    setRole(JSON.parseArray(jsonObject.getJSONObject("user").getString("role"), String.class));
                }

                if (jsonObject.getJSONObject("user").get("role_ext") != null) {
                    setRole_ext(JSON.parseArray(jsonObject.getJSONObject("user").getString("role_ext"), RoleExt.class));
                }

                if (jsonObject.getJSONObject("user").get("is_stealth") != null) {
                    setIs_stealth(jsonObject.getJSONObject("user").getString("is_stealth"));
                }

                // Club name and level are read from the top level of the payload, not from the
                // user object; a missing level becomes 0.
                setClub_name(jsonObject.getString("club_name"));
                setClub_level(jsonObject.getIntValue("club_level"));
            }
            if (!TextUtils.isEmpty("animation")) {
                setAnimation(jsonObject.getString("animation"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SpannableStringBuilder getSpannableString(Context context) {
        // Role names and role-extension types are concatenated only to reserve placeholder text;
        // each one is later covered by its own image span of the same length.
        StringBuilder roles = new StringBuilder();
        if (!getRole().isEmpty()) {
            for (String role : getRole()) {
                roles.append(role);
            }
        }

        StringBuilder rolesext = new StringBuilder();
        if (!getRole_ext().isEmpty()) {
            for (RoleExt role_ext : getRole_ext()) {
                rolesext.append(role_ext.getType());
            }
        }

        // Each shown badge adds a fixed placeholder word. Only the word's length matters, because
        // an image span covers it on screen.
        String lv = "", color = "", holeAppTag = "", effect = "", fansClub = "";
        if (isShowVipLevel()) {
            lv = "vip";
        }
        if (isShowStealth()) {
            color = "stealth";
        }
        if (isShowWardLevel()) {
            holeAppTag = "ward";
        }
        if (isShowGender()) {
            effect = "gender";
        }
        if (isShowFansClub()) {
            fansClub = "fansClub";
        }

        String richTag = "";
        if (isShowRichLevel()) {
            richTag = "rich";
        }

        String senderName = getSenderNameLeftEmpty() + getSenderName() + ": ";
        String content = getContent();

        // This concatenation order must match the span walk below: rich, ward, level, roles, role
        // extensions, VIP, stealth, gender, fans club, name, text. Changing one without the other
        // puts images over the wrong characters. Example: with rich and level shown, no roles,
        // name Bob and text hi, the string is richlvBob: hi. That gives spans 0-4 and 4-6, the
        // name at 6-11 and the text at 11-13.
        String tags = richTag + holeAppTag + "lv" + roles + rolesext + lv + color + effect + fansClub + senderName + content;

        SpannableString ss = new SpannableString(tags);
        // start always points just past the last placed piece; end is recomputed from the length
        // of the next piece.
        int start = 0, end = 0;

        if (isShowRichLevel()) {
            end = start + richTag.length();
            ss.setSpan(getRichImgSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = end;
        }

        if (isShowWardLevel()) {
            end = start + holeAppTag.length();
            ss.setSpan(getWardLevelImgSpan(context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = end;
        }

        // The level badge has no flag and is always drawn, matching the unconditional lv in the
        // string above.
        end = start + "lv".length();
        ss.setSpan(getLevelImgSpan(context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = end;

        if (!getRole().isEmpty()) {
            for (String role : getRole()) {
                end = start + role.length();
                ss.setSpan(getRoleImgSpan(context, role), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end;
            }
        }
        if (!getRole_ext().isEmpty()) {
            for (RoleExt role_ext : getRole_ext()) {
                end = start + role_ext.getType().length();
                ss.setSpan(getRoleExtImgSpan(context, role_ext.getType(), role_ext.getText(), role_ext.getColor()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end;
            }
        }

        if (isShowVipLevel()) {
            end = start + lv.length();
            ss.setSpan(getVipLevelImgSpan(context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = end;
        }
        if (isShowStealth()) {
            end = start + color.length();
            ss.setSpan(getStealthImgSpan(context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = end;
        }
        if (isShowGender()) {
            end = start + effect.length();
            ss.setSpan(getGenderImgSpan(context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = end;
        }
        if (isShowFansClub()) {
            end = start + fansClub.length();
            ss.setSpan(getFansClubImgSpan(context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = end;
        }
        end = start + senderName.length();
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(getNameColor())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = end;

        ShadowColorSpan nameShadowColorSpan = getNameShadowColorSpan(context);
        if (nameShadowColorSpan != null) {
            // The name shadow reuses the name range, measured back from start after start has
            // already moved past the name.
            ss.setSpan(nameShadowColorSpan, start - senderName.length(), start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        end = start + content.length();
        // The text gets a colour span only when the ward badge is shown; otherwise no colour span
        // is set on it here.
        if (isShowWardLevel()) {
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(getTextColor())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The content shadow does not depend on the ward flag and is applied whenever the helper
        // returns a span.
        ShadowColorSpan contentShadowColorSpan = getContentShadowColorSpan(context);
        if (contentShadowColorSpan != null) {
            ss.setSpan(contentShadowColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return new SpannableStringBuilder(ss);
    }

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public int getLive_next_level() {
        return live_next_level;
    }

    public void setLive_next_level(int live_next_level) {
        this.live_next_level = live_next_level;
    }



    public String getLive_level_percent() {
        return live_level_percent;
    }

    public void setLive_level_percent(String live_level_percent) {
        this.live_level_percent = live_level_percent;
    }
}
