/*
 * Turns a "follow the anchor" room message into a styled chat line. The constructor sets the type
 * and hands the JSON to `initData`. `initData` copies the nested user's name, uid, levels, gender,
 * vip and ward data, roles, stealth flag and club info into inherited fields, and sets a fixed
 * follow text as the content. `getSpannableString` later builds one string of placeholder words
 * for each badge to show, followed by the sender and the content. It then walks the same order to
 * lay image spans over the placeholders and colour and shadow spans over the name and content.
 * Both methods depend on the `isShow...` checks giving the same answers while the string is built
 * and while it is spanned.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.textview.ShadowColorSpan;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.modules.chatroom.model.RoleExt;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;

public class FavChatEntity extends CommonChatEntity {
    public FavChatEntity(UIType uiType, String room_id, String content) {
        this.ui_type = uiType;
        this.room_id = room_id;
        setType(MsgTypeEnum.ROOM_FAV.getKey());
        initData(content);
    }

    /**
     * Reads only keys that are present, so absent keys leave the inherited defaults unchanged.
     */
    private void initData(String content) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(content);
            if (jsonObject.containsKey("formatted_content")) {
                // A separate try so a bad "formatted_content" value does not stop the user parsing
                // below.
                try {
                    setFormattedContent(jsonObject.getString("formatted_content"));
                } catch (Throwable e) {
                }
            }
            // All sender data comes from the nested "user" object; without it the entity keeps no
            // sender, uid or content.
            if (jsonObject.get("user") != null) {
                setSenderName(jsonObject.getJSONObject("user").getString("nickname"));
                // `getInteger` returns a boxed value. When "uid" is absent, unboxing throws, and
                // the catch below ends parsing before the content, vip and role data are set.
                int uid = jsonObject.getJSONObject("user").getInteger("uid");
                // Each level is set only when its key exists, so a missing key keeps the base
                // default instead of forcing 0.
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


                setUid(uid);
                // The content is a fixed follow text rather than anything in the message.
                setContent(MyApplication.getInstance().getString(R.string.follow_the_anchor));
                if (jsonObject.getJSONObject("user").get("vip_data") != null) {
                    // Nested objects are re-serialized and mapped onto model classes by fastjson,
                    // which matches keys to fields.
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
                // Club name and level come from the top level, not from "user". `getIntValue`
                // gives 0 when "club_level" is missing.
                setClub_name(jsonObject.getString("club_name"));
                setClub_level(jsonObject.getIntValue("club_level"));
            }

        } catch (Exception e) {
            // Parse errors are printed and swallowed, so the entity can stay partly filled.
            e.printStackTrace();
        }
    }

    @Override
    public SpannableStringBuilder getSpannableString(Context context) {
        // Each role string is also its placeholder text, so the image span laid over it later
        // covers exactly that string's length.
        StringBuilder roleSB = new StringBuilder();
        if (!getRole().isEmpty()) {
            for (String r : getRole()) {
                roleSB.append(r);
            }
        }
        StringBuilder roleExtSB = new StringBuilder();
        if (!getRole_ext().isEmpty()) {
            for (RoleExt r : getRole_ext()) {
                roleExtSB.append(r.getType());
            }
        }
        // Each badge gets a placeholder word only when it will be drawn. Empty strings add no
        // length, so the offsets below stay in step with this concatenation.
        String vipSymbol = "", stealthSymbol = "", wardSymbol = "", richSymbol = "", genderSymbol = "", fansClubSymbol = "";
        if (isShowVipLevel()) {
            vipSymbol = "vip";
        }
        if (isShowStealth()) {
            stealthSymbol = "stealth";
        }
        if (isShowWardLevel()) {
            wardSymbol = "ward";
        }
        if (isShowGender()) {
            genderSymbol = "gender";
        }
        if (isShowFansClub()) {
            fansClubSymbol = "fansClub";
        }

        if (isShowRichLevel()) {
            richSymbol = "rich";
        }

        String sender = getSenderNameLeftEmpty() + getSenderName() + " ";
        String content = getContent();
        // The order of pieces here has to match the order of the span steps below; changing one
        // without the other puts images over the wrong characters.
        String fullContent = richSymbol + wardSymbol + "lv" + roleSB + roleExtSB + vipSymbol + stealthSymbol + genderSymbol + fansClubSymbol + sender + content;
        SpannableString spannableString = new SpannableString(fullContent);
        // `pos` is where the next piece starts and `index` is where it ends. For example, with the
        // rich badge, no ward badge and role "admin", the spans land on 0–4 "rich", 4–6 "lv" and
        // 6–11 "admin".
        int pos = 0, index = 0;
        if (isShowRichLevel()) {
            index = pos + richSymbol.length();
            spannableString.setSpan(getRichImgSpan(), pos, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos = index;
        }
        if (isShowWardLevel()) {
            index = pos + wardSymbol.length();
            spannableString.setSpan(getWardLevelImgSpan(context), pos, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos = index;
        }

        // The 2-character "lv" placeholder is always present, so the level image is added in every
        // case.
        index = pos + 2;
        spannableString.setSpan(getLevelImgSpan(context), pos, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pos = index;
        if (!getRole().isEmpty()) {
            for (String role : getRole()) {
                index = pos + role.length();
                spannableString.setSpan(getRoleImgSpan(context, role), pos, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                pos = index;
            }
        }
        if (!getRole_ext().isEmpty()) {
            for (RoleExt roleExt : getRole_ext()) {
                // The placeholder length is the role-ext type string, the same text appended into
                // `roleExtSB`.
                index = pos + roleExt.getType().length();
                spannableString.setSpan(getRoleExtImgSpan(context, roleExt.getType(), roleExt.getText(), roleExt.getColor()), pos, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                pos = index;
            }
        }
        if (isShowVipLevel()) {
            index = pos + vipSymbol.length();
            spannableString.setSpan(getVipLevelImgSpan(context), pos, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos = index;
        }
        if (isShowStealth()) {
            index = pos + stealthSymbol.length();
            spannableString.setSpan(getStealthImgSpan(context), pos, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos = index;
        }
        if (isShowGender()) {
            index = pos + genderSymbol.length();
            spannableString.setSpan(getGenderImgSpan(context), pos, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos = index;
        }
        if (isShowFansClub()) {
            index = pos + fansClubSymbol.length();
            spannableString.setSpan(getFansClubImgSpan(context), pos, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos = index;
        }
        // The sender range includes the leading filler from `getSenderNameLeftEmpty` and the
        // trailing space.
        index = pos + sender.length();
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(getNameColor())), pos, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (isShowWardLevel()) {
        }
        // The shadow covers the same range as the name colour; a null span means the name has no
        // shadow.
        ShadowColorSpan nameShadowColorSpan = getNameShadowColorSpan(context);
        if (nameShadowColorSpan != null) {
            spannableString.setSpan(nameShadowColorSpan, pos, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The content starts right after the sender and ends at the end of the full string.
        int lastIndex = index;
        index = index + content.length();
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(getTextColor())), lastIndex, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ShadowColorSpan contentShadowColorSpan = getContentShadowColorSpan(context);
        if (contentShadowColorSpan != null) {
            spannableString.setSpan(contentShadowColorSpan, lastIndex, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return new SpannableStringBuilder(spannableString);
    }

    @Override
    public int getTextColor() {
        // Colour resource id; it is resolved with `getResources().getColor` when the content span
        // is built.
        return R.color.room_msg_fav_text_color;
    }

    @Override
    public ShadowColorSpan getContentShadowColorSpan(Context context) {
        // When the ward badge is shown, the content gets no shadow; otherwise a new shadow span is
        // built on each call, with layer arguments 2, 0, 2.
        if (isShowWardLevel())
            return null;
        ShadowColorSpan shadowColorSpan = new ShadowColorSpan();
        shadowColorSpan.setShadowLayer(2, 0, 2, context.getResources().getColor(R.color.room_msg_fav_text_shadow_color));
        return shadowColorSpan;
    }
}
