/*
 * Builds a user's room chat line from a JSON message and renders it as styled text. The
 * constructor copies the nested "user" object (id, nickname, avatar, levels, gender, vip, ward,
 * roles, role extras, stealth) and the top-level content, club and like count into inherited
 * fields. getSpannableString writes a plain-text prefix in which each shown badge has a
 * placeholder word, then "name: " and the content. It then walks the same order again, laying
 * image spans over the placeholders and color spans over the name and content. Both passes must
 * list the badges in the same order with the same lengths, or spans land on the wrong text.
 */
package com.pelvonor.chatlibrary.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.pelvonor.chat.customview.textview.ShadowColorSpan;
import com.pelvonor.chat.modules.chatroom.model.RoleExt;
import com.pelvonor.chat.refactor.util.JSONUtil;

import java.util.List;

import org.json.JSONObject;

public class RoomTextEntity extends CommonChatEntity {

    private String my_content;

    public RoomTextEntity(UIType ui_type, String room_id, String message) {
        this.ui_type = ui_type;
        this.room_id = room_id;
        setType("room_text");
        // Any parse failure is caught below, which leaves the fields that were set up to that
        // point.
        try {
            JSONObject jsonObject = new JSONObject(message);
            // getJSONObject throws when "user" is missing or is not an object, so such messages go
            // straight to the catch with no sender or content.
            if (jsonObject.getJSONObject("user") != null) {
                String nickName = jsonObject.getJSONObject("user").optString("nickname");
                // getLong throws when id is missing or not numeric, and that also stops the rest
                // of the parse.
                long user_id = jsonObject.getJSONObject("user").getLong("id");
                // opt returns null on a missing key, so a user without avatar, wealth_level, live_level
                // or gender only skips that field.
                if (jsonObject.getJSONObject("user").opt("avatar") != null) {
                    setAvatar(jsonObject.getJSONObject("user").optString("avatar"));
                }
                if (jsonObject.getJSONObject("user").opt("wealth_level") != null) {
                    setWealth_level(jsonObject.getJSONObject("user").optInt("wealth_level"));
                }
                if (jsonObject.getJSONObject("user").opt("live_level") != null) {
                    setLive_level(jsonObject.getJSONObject("user").optInt("live_level"));
                }
                if (jsonObject.getJSONObject("user").opt("gender") != null) {
                    setGender(jsonObject.getJSONObject("user").optInt("gender"));
                }
                setUid(user_id);
                setSenderName(nickName);
                String content = jsonObject.optString("content");
                setContent(content);
                if (jsonObject.getJSONObject("user").opt("vip_data") != null) {
                    // optString turns the nested value into its JSON text, which is passed to
                    // JSONUtil to map onto the model class.
                    String vip_data = jsonObject.getJSONObject("user").optString("vip_data");
                    Vip_data entity = JSONUtil.fromJSON(vip_data, Vip_data.class);
                    setVip_data(entity);
                }
                if (jsonObject.getJSONObject("user").opt("ward_data") != null) {
                    String ward_data = jsonObject.getJSONObject("user").optString("ward_data");
                    Ward_data entity = JSONUtil.fromJSON(ward_data, Ward_data.class);
                    setWard_data(entity);
                }

                if (jsonObject.getJSONObject("user").opt("role") != null) {
                    String role = jsonObject.getJSONObject("user").optString("role");
                    // role is read as a JSON array of strings; each string later becomes both a
                    // placeholder and the key passed to getRoleImgSpan.
                    List<String> list = JSONUtil.fromJson2List(role, String.class);
                    setRole(list);
                }

                if (jsonObject.getJSONObject("user").opt("role_ext") != null) {
                    String role_ext = jsonObject.getJSONObject("user").optString("role_ext");
                    List<RoleExt> list = JSONUtil.fromJson2List(role_ext, RoleExt.class);
                    setRole_ext(list);
                }

                if (jsonObject.getJSONObject("user").opt("is_stealth") != null) {
                    String is_stealth = jsonObject.getJSONObject("user").optString("is_stealth");
                    setIs_stealth(is_stealth);
                }
                // club_name and club_level come from the top level, not from user; missing values
                // become an empty string and 0.
                setClub_name(jsonObject.optString("club_name"));
                setClub_level(jsonObject.optInt("club_level"));
                if (jsonObject.optString("like_count") != null) {
                    setLike_Count(jsonObject.optString("like_count"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SpannableStringBuilder getSpannableString(Context context) {
        // Any exception while building, including a span range outside the string, makes the
        // method return null, so callers must handle null.
        try {
            String sender_name = getSenderName();
            String content = getContent();
            // Roles and role extras are joined in list order; the span loops below walk the same
            // lists, so the lengths line up.
            StringBuilder roles = new StringBuilder();
            if (!getRole().isEmpty()) {
                for (String role : getRole()) {
                    roles.append(role);
                }
            }

            StringBuilder role_exts = new StringBuilder();
            if (!getRole_ext().isEmpty()) {
                for (RoleExt roleExt : getRole_ext()) {
                    role_exts.append(roleExt.getType());
                }
            }

            String vip_level_text = "";
            if (isShowVipLevel()) {
                vip_level_text = "vip";
            }
            String rich_text = "";
            if (isShowRichLevel()) {
                rich_text = "rich";
            }

            String pk_text = "";
            if (isPk()) {
                pk_text = "pk";
            }

            String ward_level_text = "";
            if (isShowWardLevel()) {
                ward_level_text = "ward";
            }

            String stealth_text = "";
            if (isShowStealth()) {
                stealth_text = "stealth";
            }

            String gender_text = "";
            if (isShowGender()) {
                gender_text = "gender";
            }

            String fans_club_text = "";
            if (isShowFansClub()) {
                fans_club_text = "fansClub";
            }

            String name_text = getSenderNameLeftEmpty() + sender_name + ": ";
            // Placeholder text for each badge, later covered by its image span
            String pre = rich_text + pk_text + ward_level_text + "lv" + roles + role_exts + vip_level_text + stealth_text + gender_text + fans_club_text + name_text;
            // Example: rich level shown and one role "admin", with pk, ward and the other badges
            // off: pre starts "richlvadmin", so the rich span covers 0..4, the level span 4..6 and
            // the role span 6..11, and the name starts at 11.
            SpannableString spannableString = new SpannableString(
                    pre + content);

            // start walks through pre; each block sets end from its placeholder length and then
            // moves start to end.
            int start = 0;
            int end = 0;

            if (isShowRichLevel()) {
                end = rich_text.length();
                spannableString.setSpan(getRichImgSpan(), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end;
            }

            // The pk text takes up room but gets no span here, so start only steps over it, and it
            // adds 0 when empty.
            start += pk_text.length();
            if (isShowWardLevel()) {
                end = start + ward_level_text.length();
                spannableString.setSpan(getWardLevelImgSpan(context), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end;
            }

            // The level badge is drawn for every message, over the fixed two-character "lv"
            // placeholder.
            end = start + 2;
            spannableString.setSpan(getLevelImgSpan(context), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = end;

            if (!getRole().isEmpty()) {
                for (String role : getRole()) {
                    end = start + role.length();
                    spannableString.setSpan(getRoleImgSpan(context, role), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = end;
                }
            }

            if (!getRole_ext().isEmpty()) {
                for (RoleExt roleExt : getRole_ext()) {
                    end = start + roleExt.getType().length();
                    spannableString.setSpan(getRoleExtImgSpan(context, roleExt.getType(), roleExt.getText(), roleExt.getColor()), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = end;
                }
            }

            if (isShowVipLevel()) {
                end = start + vip_level_text.length();
                spannableString.setSpan(getVipLevelImgSpan(context), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end;
            }

            if (isShowStealth()) {
                end = start + stealth_text.length();
                spannableString.setSpan(getStealthImgSpan(context), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end;
            }

            if (isShowGender()) {
                end = start + gender_text.length();
                spannableString.setSpan(getGenderImgSpan(context), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end;
            }

            if (isShowFansClub()) {
                end = start + fans_club_text.length();
                spannableString.setSpan(getFansClubImgSpan(context), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end;
            }

            // name_text includes getSenderNameLeftEmpty() and the ": " after the name, so the name
            // color and shadow cover those too.
            end = start + name_text.length();
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(getNameColor())), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            isShowWardLevel();
            ShadowColorSpan nameShadowColorSpan = getNameShadowColorSpan(context);
            // Shadow spans are optional: a null from the getter leaves that text without one.
            if (nameShadowColorSpan != null) {
                spannableString.setSpan(nameShadowColorSpan, start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            start = end;
            // The content takes up the rest of the string after the prefix.
            end = start + content.length();
            // The content gets a color span only when the ward level is shown; otherwise it gets
            // none.
            if (isShowWardLevel()) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(getTextColor())), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            ShadowColorSpan shadowColorSpan = getContentShadowColorSpan(context);
            if (shadowColorSpan != null) {
                spannableString.setSpan(shadowColorSpan, start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Copies the text and its spans into a builder, the type this method returns.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannableString);

            return spannableStringBuilder;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
