/*
 * Turns a user's room chat message JSON into one line of styled text: a row of badge images, then
 * the sender name, then the message. The constructor copies the sender's profile from the "user"
 * object into the inherited fields, and does so only when that object is present.
 * getSpannableString builds plain text with a short marker word for each shown badge. It then
 * walks a cursor across that text in the same order, covering each marker with its image span
 * before coloring the name and content. For the current user's own messages it shows the locally
 * stored nickname and the raw_content text in place of the server copies.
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
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.textview.ShadowColorSpan;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.modules.chatroom.model.RoleExt;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;
import com.pelvonor.chat.modules.room.manager.RoomController;

import java.util.List;

public class RoomTextEntity extends CommonChatEntity {
    /**
     * raw_content from the message; preferred over content only when the sender is the current
     * user.
     */
    private String my_content;

    public RoomTextEntity(UIType ui_type, String room_id, String myJson) {
        this.ui_type = ui_type;
        this.room_id = room_id;
        setType(MsgTypeEnum.TEXT_TYPE.getKey());
        try {
            // Any parse failure is caught below and leaves the entity with whatever fields were
            // set before the failure.
            JSONObject jsonObject = JSONObject.parseObject(myJson);
            if (jsonObject.containsKey("formatted_content")) {
                try {
                    setFormattedContent(jsonObject.getString("formatted_content"));
                } catch (Throwable ignored) {
                }
            }

            // Every field below, content included, is read only when a "user" object exists;
            // without one the entity keeps just its type and room.
            if (jsonObject.getJSONObject("user") != null) {
                String uname = jsonObject.getJSONObject("user").getString("nickname");
                long uid = jsonObject.getJSONObject("user").getLong("id");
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
                // raw_content sits on the top-level object, not under user.
                if (jsonObject.getString("raw_content") != null) {
                    my_content = jsonObject.getString("raw_content");
                }
                if (jsonObject.getJSONObject("user").get("gender") != null) {
                    setGender(jsonObject.getJSONObject("user").getIntValue("gender"));
                }
                setUid(uid);
                setSenderName(uname);
                setContent(jsonObject.getString("content"));
                if (jsonObject.getJSONObject("user").get("vip_data") != null) {
                    // vip_data and ward_data are read back as strings and parsed into their model
                    // classes.
                    Vip_data vip_data = JSONObject.parseObject(jsonObject.getJSONObject("user").getString("vip_data"), Vip_data.class);
                    setVip_data(vip_data);
                }
                if (jsonObject.getJSONObject("user").get("ward_data") != null) {
                    Ward_data ward_data = JSONObject.parseObject(jsonObject.getJSONObject("user").getString("ward_data"), Ward_data.class);
                    setWard_data(ward_data);
                }
                if (jsonObject.getJSONObject("user").get("role") != null) {
                    // role is parsed as a list of strings; each string later serves both as badge
                    // marker text and as the key for its image.
                    List<String> roles = JSON.parseArray(jsonObject.getJSONObject("user").getString("role"), String.class);
                    setRole(roles);
                }
                if (jsonObject.getJSONObject("user").get("role_ext") != null) {
                    List<RoleExt> roleExt = JSON.parseArray(jsonObject.getJSONObject("user").getString("role_ext"), RoleExt.class);
                    setRole_ext(roleExt);
                }
                if (jsonObject.getJSONObject("user").get("is_stealth") != null) {
                    setIs_stealth(jsonObject.getJSONObject("user").getString("is_stealth"));
                }
                // club_name and club_level are top-level fields; fastjson's getIntValue yields 0
                // when club_level is absent.
                setClub_name(jsonObject.getString("club_name"));
                setClub_level(jsonObject.getIntValue("club_level"));
                if(jsonObject.getString("like_count") != null){
                    setLike_Count(jsonObject.getString("like_count"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SpannableStringBuilder getSpannableString(Context context) {
        try {
            // Own messages are detected by comparing the uid with the stored user id.
            String nickname = (getUid() == PreferenceManager.getInstance().getUserId()) ? PreferenceManager.getInstance().getUserNickName() : getSenderName();
            // raw_content is used only for own messages and only when present; everyone else's
            // messages show content.
            String content = (getUid() == PreferenceManager.getInstance().getUserId()) ? (my_content != null ? my_content : getContent()) : getContent();
            StringBuilder roleBuilder = new StringBuilder();
            if (!getRole().isEmpty()) {
                for (String role : getRole()) {
                    roleBuilder.append(role);
                }
            }

            StringBuilder roleExtBuilder = new StringBuilder();
            if (!getRole_ext().isEmpty()) {
                for (RoleExt roleExt : getRole_ext()) {
                    roleExtBuilder.append(roleExt.getType());
                }
            }

            // Placeholder text for each badge; each is later covered by an image span
            String vipLevel = (isShowVipLevel()) ? "vip" : "";
            String isStealth = (isShowStealth()) ? "stealth" : "";
            String wardLevel = (isShowWardLevel()) ? "ward" : "";
            String gender = (isShowGender()) ? "gender" : "";
            String fansClub = (isShowFansClub()) ? "fansClub" : "";
            String richLevel = (isShowRichLevel()) ? "rich" : "";
            String nicknameContent = getSenderNameLeftEmpty() + nickname + ": ";
            String pk = (isPk()) ? "pk" : "";
            // Marker order here fixes span order below: rich, pk, ward, "lv", roles, role
            // extensions, vip, stealth, gender, fans club, name, content. Example: with only rich
            // shown and role ["admin"], the text starts "richlvadmin", giving ranges 0–4, 4–6 and
            // 6–11.
            String text = richLevel + pk + wardLevel +"lv" + roleBuilder + roleExtBuilder + vipLevel + isStealth + gender + fansClub + nicknameContent + content;

            SpannableString spannableString = new SpannableString(text);
            // start is the cursor into text; each shown badge claims exactly its marker's length
            // and moves the cursor on, so any reordering here must be mirrored in the
            // concatenation above.
            int start = 0;
            if (isShowRichLevel()) {
                int length = richLevel.length();
                int end = start + length;
                spannableString.setSpan(getRichImgSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end;
            }
            if (isPk()){
                // Chooses pk_difang when a room is active, getRoomId() is non-zero, getRoom_id()
                // is non-empty and the two differ as text; otherwise it uses pk_wofang.
                boolean isDifang = RoomController.getInstance().isRoomIn() && getRoomId()!=0 && !TextUtils.isEmpty(getRoom_id()) && !TextUtils.equals(String.valueOf(getRoomId()), getRoom_id());
                    int end = start + pk.length();
                spannableString.setSpan(getPkDiFangImgSpan(context, isDifang ? R.drawable.pk_difang : R.drawable.pk_wofang), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end;
            }
            if (isShowWardLevel()) {
                int wardLevelLength = wardLevel.length();
                int end = start + wardLevelLength;
                spannableString.setSpan(getWardLevelImgSpan(context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end;
            }

            // The level badge is unconditional and always covers the two characters of "lv".
            spannableString.setSpan(getLevelImgSpan(context), start, start + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = start + 2;
            if (!getRole().isEmpty()) {
                // Iterates the same role list as the builder above, so each span lands on its own
                // role string.
                for (String role : getRole()) {
                    int roleLength = role.length();
                    int end = start + roleLength;
                    spannableString.setSpan(getRoleImgSpan(context, role), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = end;
                }
            }

            if (!getRole_ext().isEmpty()) {
                for (RoleExt roleExt : getRole_ext()) {
                    // Role extension markers are their type strings, so those lengths set the
                    // ranges.
                    int roleLength = roleExt.getType().length();
                    int end = start + roleLength;
                    spannableString.setSpan(getRoleExtImgSpan(context, roleExt.getType(), roleExt.getText(), roleExt.getColor()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = end;
                }
            }
            if (isShowVipLevel()) {
                int vipLevelLength = vipLevel.length();
                int end = start + vipLevelLength;
                spannableString.setSpan(getVipLevelImgSpan(context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end;
            }
            if (isShowStealth()) {
                int stealthLength = isStealth.length();
                int end = start + stealthLength;
                spannableString.setSpan(getStealthImgSpan(context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end;
            }
            if (isShowGender()) {
                int genderLength = gender.length();
                int end = start + genderLength;
                spannableString.setSpan(getGenderImgSpan(context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end;
            }
            if (isShowFansClub()) {
                int fansClubLength = fansClub.length();
                int end = start + fansClubLength;
                spannableString.setSpan(getFansClubImgSpan(context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end;
            }
            int length = nicknameContent.length();
            int end = start + length;
            // The name range includes the getSenderNameLeftEmpty() prefix and the trailing ": ".
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(getNameColor())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ShadowColorSpan nameShadowColorSpan = getNameShadowColorSpan(context);
            if (nameShadowColorSpan != null) {
                spannableString.setSpan(nameShadowColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = end;
            int contentLength = content.length();
            end = start + contentLength;
            // The content gets its own text color only when the ward badge is shown; otherwise no
            // color span is set on it.
            if (isShowWardLevel()) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(getTextColor())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            ShadowColorSpan shadowColorSpan = getContentShadowColorSpan(context);
            if (shadowColorSpan != null) {
                spannableString.setSpan(shadowColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return new SpannableStringBuilder(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while building yields null, so callers must handle a missing result.
        return null;
    }

}
