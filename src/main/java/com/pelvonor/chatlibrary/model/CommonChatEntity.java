/*
 * Holds one chat-room message parsed from a JSON payload and renders it as a styled line of text.
 * The three-argument constructor fills the sender fields from the nested "user" object and the
 * counts from the top level. getSpannableString then builds a placeholder string and covers its
 * segments one by one with image spans: rich, ward, level, roles, extended roles, VIP, stealth,
 * gender and fans club. The colored sender name and the content follow the badges. The isShow
 * predicates decide which segments exist, and isShowFansClub and isShowGender return fixed false
 * values here that subclasses can override.
 */
package com.pelvonor.chatlibrary.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import androidx.core.content.res.ResourcesCompat;

import com.example.chatlibrary.R;
import com.pelvonor.chat.customview.textview.ShadowColorSpan;
import com.pelvonor.chat.modules.chatroom.model.RoleExt;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.refactor.util.ScreenUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonChatEntity implements ChatEntity {

    /**
     * Chosen by the three-argument constructor; a subclass using the no-argument constructor sets
     * it directly.
     */
    protected UIType ui_type = UIType.VIDEO;

    protected String room_id;
    private String in_room;
    private String grpSendName;
    private String content;
    private String formattedContent;
    private String type;
    private long uid;
    private int wealth_level;
    private int live_level;
    private int rich_level;
    private String avatar;
    /**
     * Zero unless the payload sets it; values 1 and 2 select distinct name colors, shadows and
     * level icons below.
     */
    private int gender = 0;
    private Vip_data vip_data;
    private Ward_data ward_data;
    private long updated_at;
    private String room_road_type;

    private String like_count;
    private String view_count;
    /**
     * Both role lists are created once and never replaced, because setRole and setRole_ext copy
     * into them, so a reference taken from getRole stays in use after a later set.
     */
    private List<String> role = new ArrayList<>();
    private List<RoleExt> role_ext = new ArrayList<>();

    private String club_name;

    private int club_level;

    private String is_stealth;

    /**
     * Raw payload kept unparsed and returned by getJsonData.
     */
    protected String jsonData;

    private boolean isPk = false;

    public CommonChatEntity() {
    }

    /**
     * Parses data in a fixed order inside one try block. Any JSONException stops parsing at that
     * point and leaves all later fields at their defaults, so like_count and view_count are set
     * only when everything before them parsed. The exception is printed, not rethrown.
     */
    public CommonChatEntity(UIType ui_type,String type, String data) {
        this.ui_type = ui_type;
        this.jsonData = data;
        setType(type);
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("formatted_content")) {
                try {
                    // Its own try block keeps a decode failure from aborting the rest of parsing;
                    // formattedContent then stays null.
                    formattedContent = URLDecoder.decode(jsonObject.getString("formatted_content"), "UTF-8");
                } catch (Throwable te) {
                }
            }
            // getJSONObject throws rather than returning null when "user" is absent, so such a
            // message leaves every later field, counts included, unset.
            if (jsonObject.getJSONObject("user") != null) {
                String nick = jsonObject.getJSONObject("user").getString("nickname");
                long user_id = jsonObject.getJSONObject("user").getLong("id");
                // Each optional user field is read only when its key is present, so absent keys
                // keep the defaults; optInt yields 0 for a value that isn't numeric.
                if ((jsonObject.getJSONObject("user").opt("avatar") != null)) {
                    String avatar = jsonObject.getJSONObject("user").getString("avatar");
                    setAvatar(avatar);
                }

                if ((jsonObject.getJSONObject("user").opt("wealth_level") != null)) {
                    int wealth_level = jsonObject.getJSONObject("user").optInt("wealth_level");
                    setWealth_level(wealth_level);
                }

                if ((jsonObject.getJSONObject("user").opt("live_level") != null)) {
                    int live_level = jsonObject.getJSONObject("user").optInt("live_level");
                    setLive_level(live_level);
                }
                if ((jsonObject.getJSONObject("user").opt("gender") != null)) {
                    int gender = jsonObject.getJSONObject("user").optInt("gender");
                    setGender(gender);
                }

                // Nickname and id were already read above with getString and getLong, so a message
                // missing either throws before any user field is stored.
                setUid(user_id);
                setSenderName(nick);
                if ((jsonObject.getJSONObject("user").opt("vip_data") != null)) {
                    // vip_data and ward_data are turned back into JSON text with getString and
                    // handed to JSONUtil for mapping into their model types.
                    Vip_data vip_data = JSONUtil.fromJSON(jsonObject.getJSONObject("user").getString("vip_data"), Vip_data.class);
                    setVip_data(vip_data);
                }

                if ((jsonObject.getJSONObject("user").opt("rich_level") != null)) {
                    int rich_level = jsonObject.getJSONObject("user").optInt("rich_level");
                    setRich_level(rich_level);
                }

                if ((jsonObject.getJSONObject("user").opt("ward_data") != null)) {
                    Ward_data ward_data = JSONUtil.fromJSON(jsonObject.getJSONObject("user").getString("ward_data"), Ward_data.class);
                    setWard_data(ward_data);
                }

                if ((jsonObject.getJSONObject("user").opt("role") != null)) {
                    List<String> roles = JSONUtil.fromJson2List(jsonObject.getJSONObject("user").getString("role"), String.class);
                    setRole(roles);
                }

                if ((jsonObject.getJSONObject("user").opt("role_ext") != null)) {
                    List<RoleExt> roles = JSONUtil.fromJson2List(jsonObject.getJSONObject("user").getString("role_ext"), RoleExt.class);
                    setRole_ext(roles);
                }

                if ((jsonObject.getJSONObject("user").opt("is_stealth") != null)) {
                    String is_stealth = jsonObject.getJSONObject("user").getString("is_stealth");
                    setIs_stealth(is_stealth);
                }

                // club_name and club_level are read from the top-level object, not from "user",
                // and are required: if either is missing, parsing stops before the counts.
                setClub_name(jsonObject.getString("club_name"));
                setClub_level(jsonObject.getInt("club_level"));
            }
            setLike_Count(jsonObject.getString("like_count"));
            setView_count(jsonObject.getString("view_count"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getJsonData() {
        return jsonData;
    }

    public String getLike_Count() {
        return like_count;
    }

    public void setLike_Count(String like_count) {
        this.like_count = like_count;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    @Override
    public String getSenderName() {
        return grpSendName;
    }

    public void setSenderName(String grpSendName) {
        this.grpSendName = grpSendName;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public int getWealth_level() {
        return wealth_level;
    }

    public void setWealth_level(int user_level) {
        this.wealth_level = user_level;
    }

    @Override
    public int getLive_level() {
        return live_level;
    }

    public void setRich_level(int rich_level) {
        this.rich_level = rich_level;
    }

    @Override
    public int getRich_level() {
        return rich_level;
    }

    public void setLive_level(int live_level) {
        this.live_level = live_level;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    @Override
    public Vip_data getVip_data() {
        return vip_data;
    }

    public void setVip_data(Vip_data vip_data) {
        this.vip_data = vip_data;
    }

    @Override
    public Ward_data getWard_data() {
        return ward_data;
    }

    public void setWard_data(Ward_data ward_data) {
        this.ward_data = ward_data;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public String getIn_room() {
        return in_room;
    }

    public void setIn_room(String in_room) {
        this.in_room = in_room;
    }

    @Override
    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public List<String> getRole() {
        return role;
    }

    /**
     * Clears and refills the existing list instead of replacing it; passing the very list returned
     * by getRole would therefore empty it before copying.
     */
    public void setRole(List<String> role) {
        this.role.clear();
        this.role.addAll(role);
    }

    public List<RoleExt> getRole_ext() {
        return role_ext;
    }

    public void setRole_ext(List<RoleExt> role_ext) {
        this.role_ext.clear();
        this.role_ext.addAll(role_ext);
    }

    /**
     * Each badge is a placeholder word whose characters the matching image span later covers, so
     * the concatenation order in spanText and the order of the setSpan calls must stay identical.
     * Example with rich_level 3, a ward level and one role "admin": "rich" covers 0-4, "ward" 4-8,
     * "lv" 8-10, "admin" 10-15, and the name segment starts at 15.
     */
    @Override
    public SpannableStringBuilder getSpannableString(Context mContext) {
        // Role names themselves serve as placeholders, so each role takes as many characters as
        // its name has.
        StringBuilder strRole = new StringBuilder();
        if (!getRole().isEmpty()) {
            for (String role : getRole()) {
                strRole.append(role);
            }
        }
        StringBuilder strRole_ext = new StringBuilder();
        if (getRole_ext() != null && !getRole_ext().isEmpty()) {
            for (RoleExt role_ext : getRole_ext()) {
                strRole_ext.append(role_ext.getType());
            }
        }

        String vip = isShowVipLevel() ? "vip" : "";
        String stealth = isShowStealth() ? "stealth" : "";
        String ward = isShowWardLevel() ? "ward" : "";
        String gender = isShowGender() ? "gender" : "";
        String fabsClub = isShowFansClub() ? "fansClub" : "";
        String richLevel = isShowRichLevel() ? "rich" : "";

        // The leading space from getSenderNameLeftEmpty is part of the name segment and so gets
        // the name color and shadow.
        String mGrpSendName = getSenderNameLeftEmpty() + getSenderName() + ": ";

        String content = getContent();
        String spanText = richLevel + ward + "lv" + strRole + strRole_ext + vip + stealth + gender + fabsClub + mGrpSendName + content;
        SpannableString sp = new SpannableString(spanText);
        int richLen = 0;
        if (isShowRichLevel()) {
            richLen = richLevel.length();
            sp.setSpan(getRichImgSpan(), 0, richLevel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int wardLen = 0;
        if (isShowWardLevel()) {
            wardLen = ward.length();
            sp.setSpan(getWardLevelImgSpan(mContext), richLen, richLen + wardLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The level badge is always present and uses the two-character placeholder "lv"; start now
        // points just past it and advances past every later badge.
        int start = richLen + wardLen + 2;
        sp.setSpan(getLevelImgSpan(mContext), richLen + wardLen, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each role span covers exactly the characters its name took in spanText, keeping start in
        // step with the text.
        if (!getRole().isEmpty()) {
            for (String role : getRole()) {
                sp.setSpan(getRoleImgSpan(mContext, role), start, start + role.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start += role.length();
            }
        }

        if (getRole_ext() != null && !getRole_ext().isEmpty()) {
            for (RoleExt role_ext : getRole_ext()) {
                // Extended roles use their type string as both placeholder and drawable key, and
                // draw their own text and color inside the badge.
                sp.setSpan(getRoleExtImgSpan(mContext, role_ext.getType(),role_ext.getText(),role_ext.getColor()), start, start + role_ext.getType().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start += role_ext.getType().length();
            }
        }

        if (isShowVipLevel()) {  // 显示vip等级
            sp.setSpan(getVipLevelImgSpan(mContext), start, start + vip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += vip.length();
        }

        if (isShowStealth()) {  // 显示隐身
            sp.setSpan(getStealthImgSpan(mContext), start, start + stealth.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += stealth.length();
        }

        if (isShowGender()) {  // 显示gender
            sp.setSpan(getGenderImgSpan(mContext), start, start + gender.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += gender.length();
        }

        if (isShowFansClub()) { // 显示粉丝团
            sp.setSpan(getFansClubImgSpan(mContext), start, start + fabsClub.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += fabsClub.length();
        }

        // getNameColor returns a color resource id, which is resolved here through the context.
        sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(getNameColor())), start, start + mGrpSendName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ShadowColorSpan nicknameShadowColor = getNameShadowColorSpan(mContext);
        if (nicknameShadowColor != null) {
            sp.setSpan(nicknameShadowColor, start, start + mGrpSendName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The content gets the explicit text color only when a ward badge is shown; otherwise it
        // keeps the view's own text color.
        if (isShowWardLevel()) {
            sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(getTextColor())), start + mGrpSendName.length(), start + mGrpSendName.length() + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The content shadow runs from the end of the name segment to the end of the text.
        ShadowColorSpan contentShadowColor = getContentShadowColorSpan(mContext);
        if (contentShadowColor != null) {
            sp.setSpan(contentShadowColor, start + mGrpSendName.length(), start + mGrpSendName.length() + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return new SpannableStringBuilder(sp);
    }

    /**
     * The rich segment is drawn as a GradientDrawable with no shape or color set, sized richWidth
     * by richHeight and shifted right by 2sp.
     */
    protected CenterImageSpan getRichImgSpan() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setBounds(ScreenUtil.sp2px(2), 0, richWidth + ScreenUtil.sp2px(2), richHeight);
        return new CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
    }

    /**
     * Picks the live-level icon for gender 2 and the wealth icon otherwise, but a
     * "room_user_level_up" message always gets the live-level icon. Math.min clamps a level beyond
     * the table to its last entry; for example, level 200 against a table of length 150 uses index
     * 149.
     */
    protected CenterImageSpan getLevelImgSpan(Context mContext) {
        Drawable drawableLevel;

        int live_level = getLive_level();
        int wealth_level = getWealth_level();

        if (getGender() == 2) {
            drawableLevel = getLevelDrawable(ResourcesCompat.getDrawable(mContext.getResources(), ImageRes.imageLiveLevelRes[Math.min(live_level, ImageRes.imageLiveLevelRes.length - 1)], null));
        } else {
            drawableLevel = getLevelDrawable(ResourcesCompat.getDrawable(mContext.getResources(), ImageRes.imageWealthRes[Math.min(wealth_level, ImageRes.imageWealthRes.length - 1)], null));
        }
        if (getType().equalsIgnoreCase("room_user_level_up")) {
            drawableLevel = getLevelDrawable(ResourcesCompat.getDrawable(mContext.getResources(), ImageRes.imageLiveLevelRes[Math.min(live_level, ImageRes.imageLiveLevelRes.length - 1)], null));
        }
        return new CenterImageSpan(drawableLevel, ImageSpan.ALIGN_BASELINE);
    }

    /**
     * super_admin gets fixed bounds; any other role is scaled to roleHeight keeping its aspect
     * ratio. Example: an intrinsic 90x30 drawable with a roleHeight of 60px scales by 2, giving a
     * width of 180px placed after the 2sp offset. A missing drawable still yields a span, holding
     * null.
     */
    protected CenterImageSpan getRoleImgSpan(Context mContext, String role) {
        Drawable drawableRole = ResourcesCompat.getDrawable(mContext.getResources(), ImageRes.getRoleDrawable(role), null);
        if (drawableRole != null) {
            if (role.equals("super_admin")) {
                drawableRole.setBounds(ScreenUtil.sp2px(2), 0, super_admin_width, super_admin_height);
            } else {
                float scale_height = roleHeight * 1.0f / drawableRole.getIntrinsicHeight();
                int drawableW = (int) (drawableRole.getIntrinsicWidth() * scale_height);
                drawableRole.setBounds(ScreenUtil.sp2px(2), 0, drawableW + ScreenUtil.sp2px(2), roleHeight);
            }
        }
        return new CenterImageSpan(drawableRole, ImageSpan.ALIGN_BASELINE);
    }

    /**
     * The background comes from the role type, while the text and its color come from the payload;
     * Color.parseColor throws IllegalArgumentException for a color string it can't parse, and that
     * propagates out of getSpannableString.
     */
    protected ImageTextSpan getRoleExtImgSpan(Context mContext, String type,String text,String color) {
        Drawable drawableRole = mContext.getResources().getDrawable(ImageRes.getRoleDrawable(type));
        if (drawableRole != null) {
            drawableRole.setBounds(ScreenUtil.sp2px(2), 0, role_ext_width, role_ext_height);
        }
        ImageTextSpan it = new ImageTextSpan(drawableRole, ImageSpan.ALIGN_BASELINE);
        it.setText(text, role_ext_Size, Color.parseColor(color), ScreenUtil.sp2px(31), 0, null);
        return it;
    }

    /**
     * Uses one fixed drawable regardless of getGender(); getSpannableString reaches it only when
     * isShowGender returns true.
     */
    protected CenterImageSpan getGenderImgSpan(Context mContext) {
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.user_home_zhuye_woman_icon);
        drawable = getGenderDrawable(drawable);
        return new CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
    }

    /**
     * Scales the drawable to the scale_height value while keeping its aspect ratio, with a 2sp
     * left offset; shared by the level and stealth badges so both have the same height.
     */
    protected Drawable getLevelDrawable(Drawable drawableLevel) {
        if (drawableLevel != null) {
            float scale_height = this.scale_height * 1.0f / drawableLevel.getIntrinsicHeight();
            int drawableW = (int) (drawableLevel.getIntrinsicWidth() * scale_height);
            drawableLevel.setBounds(ScreenUtil.sp2px(2), 0, drawableW + ScreenUtil.sp2px(2), this.scale_height);
        }
        return drawableLevel;
    }

    protected boolean isShowRichLevel() {
        return getRich_level() > 0;
    }

    /**
     * Hidden when the VIP data or its level is absent, or the level is "0"; any other string,
     * non-numeric ones included, shows the badge.
     */
    protected boolean isShowVipLevel() {
        if (getVip_data() == null) {
            return false;
        }
        if (getVip_data().getLevel() == null) {
            return false;
        }
        return !"0".equalsIgnoreCase(getVip_data().getLevel());
    }

    protected CenterImageSpan getVipLevelImgSpan(Context mContext) {
        Drawable drawable = mContext.getResources().getDrawable(ImageRes.getVipLevel(getVip_data().getLevel()));
        drawable = getVipLevelDrawable(drawable);
        return new CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
    }

    /**
     * VIP badges are square, since vip_height sets both width and height.
     */
    protected Drawable getVipLevelDrawable(Drawable mDrawable) {
        if (mDrawable != null) {
            mDrawable.setBounds(ScreenUtil.sp2px(2), 0, vip_height + ScreenUtil.sp2px(2), vip_height);
        }
        return mDrawable;
    }

    protected Drawable getGenderDrawable(Drawable mDrawable) {
        if (mDrawable != null) {
            mDrawable.setBounds(ScreenUtil.sp2px(2), 0, gender_height + ScreenUtil.sp2px(2), gender_width);
        }
        return mDrawable;
    }

    /**
     * Same rule as isShowVipLevel, applied to ward data; the result also switches the name shadow
     * and the content text color.
     */
    protected boolean isShowWardLevel() {
        if (getWard_data() == null) {
            return false;
        }
        if (getWard_data().getLevel() == null) {
            return false;
        }
        return !"0".equalsIgnoreCase(getWard_data().getLevel());
    }

    protected CenterImageSpan getWardLevelImgSpan(Context mContext) {
        Drawable drawable = mContext.getResources().getDrawable(ImageRes.getWardLevel(getWard_data().getLevel()));
        drawable = getWardLevelDrawable(drawable);
        return new CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
    }

    protected Drawable getWardLevelDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(ScreenUtil.sp2px(2), 0, ward_width + ScreenUtil.sp2px(2), ward_height);
        }
        return drawable;
    }

    /**
     * Returns 0 for a null or empty room_id; a non-numeric value makes Long.parseLong throw
     * NumberFormatException.
     */
    protected long getRoomId() {
        if (!TextUtils.isEmpty(room_id)) {
            return Long.parseLong(room_id);
        }
        return 0;
    }

    @Override
    public int getNameColor() {
        // Gender 1 gets the man color; every other value, including the default 0, gets the woman
        // color.
        return getGender() == 1 ? R.color.room_msg_name_color_gender_man : R.color.room_msg_name_color_gender_woman;
    }

    @Override
    public int getTextColor() {
        return R.color.white;
    }

    @Override
    public int getAnnTextColor() {
        // Unlike getNameColor and getTextColor, this returns a parsed color value rather than a
        // resource id.
        return Color.parseColor("#81E6E0");
    }

    @Override
    public ShadowColorSpan getNameShadowColorSpan(Context mContext) {
        // When a ward badge shows, ward levels "1" to "3" pick the shadow color, and any other
        // level returns null without falling back to the gender shadow.
        if (isShowWardLevel()) {
            ShadowColorSpan shadowWard = new ShadowColorSpan();
            if (TextUtils.equals("1", getWard_data().getLevel())) {
                shadowWard.setShadowLayer(2, 0, 2, mContext.getResources().getColor(R.color.room_msg_ward_nickname_shadow_color1));
            } else if (TextUtils.equals("2", getWard_data().getLevel())) {
                shadowWard.setShadowLayer(2, 0, 2, mContext.getResources().getColor(R.color.room_msg_ward_nickname_shadow_color2));
            } else if (TextUtils.equals("3", getWard_data().getLevel())) {
                shadowWard.setShadowLayer(2, 0, 2, mContext.getResources().getColor(R.color.room_msg_ward_nickname_shadow_color3));
            } else {
                return null;
            }
            return shadowWard;
        }

        // Without a ward badge, only gender 1 or 2 gets a shadow; null tells getSpannableString to
        // skip the name shadow span.
        ShadowColorSpan shadowColor = new ShadowColorSpan();
        if (getGender() == 1) {
            shadowColor.setShadowLayer(2, 0, 2, mContext.getResources().getColor(R.color.room_msg_name_color_gender_man_shadow));
        } else if (getGender() == 2) {
            shadowColor.setShadowLayer(2, 0, 2, mContext.getResources().getColor(R.color.room_msg_name_color_gender_woman_shadow));
        } else {
            return null;
        }
        return shadowColor;
    }

    @Override
    public ShadowColorSpan getContentShadowColorSpan(Context mContext) {
        // Both branches build the same black30 shadow, so a new non-null span is returned in every
        // case.
        if (isShowWardLevel()) {
            ShadowColorSpan shadowColor = new ShadowColorSpan();
            shadowColor.setShadowLayer(2, 0, 2, mContext.getResources().getColor(R.color.black30));
            return shadowColor;
        }
        ShadowColorSpan shadowColor = new ShadowColorSpan();
        shadowColor.setShadowLayer(2, 0, 2, mContext.getResources().getColor(R.color.black30));
        return shadowColor;
    }

    @Override
    public String getFormattedContent() {
        return formattedContent;
    }

    /**
     * Decodes percent escapes and turns '+' into a space, e.g. "a%20b+c" becomes "a b c"; if
     * decoding throws, the previous value is kept.
     */
    public void setFormattedContent(String formattedContent) {
        try {
            this.formattedContent = URLDecoder.decode(formattedContent, "UTF-8");
        } catch (Throwable te) {
        }
    }

    /**
     * Instance fields computed with sp2px when each entity is created, before any constructor body
     * runs.
     */
    int richWidth = ScreenUtil.sp2px(32);
    int richHeight = ScreenUtil.sp2px(14);
    int roleHeight = ScreenUtil.sp2px(20);

    /**
     * 显示粉丝团
     */
    protected boolean isShowFansClub() {
        // Fixed to false here, so this class never adds the fans-club segment.
        return false;
    }

    /**
     * Club-level background with the club name drawn on top in white.
     */
    protected ImageTextSpan getFansClubImgSpan(Context mContext) {
        Drawable drawable = mContext.getResources().getDrawable(ImageRes.getFransGroupLevel(getClub_level()));
        if (drawable != null) {
            drawable.setBounds(ScreenUtil.sp2px(2), 0, fans_club_width + ScreenUtil.sp2px(2), fans_club_height);
        }
        ImageTextSpan imgspan = new ImageTextSpan(drawable, ImageSpan.ALIGN_BASELINE);
        imgspan.setText(getClub_name(), fabsClubSize, Color.WHITE, ScreenUtil.sp2px(16), 0);
        return imgspan;
    }

    protected boolean isShowGender() {
        // Fixed to false here, so the gender badge and its placeholder are left out.
        return false;
    }

    public String getClub_name() {
        return club_name;
    }

    public void setClub_name(String club_name) {
        this.club_name = club_name;
    }

    public int getClub_level() {
        return club_level;
    }

    public void setClub_level(int club_level) {
        this.club_level = club_level;
    }

    public String getIs_stealth() {
        return is_stealth;
    }

    public void setIs_stealth(String is_stealth) {
        this.is_stealth = is_stealth;
    }

    /**
     * 显示隐身
     */
    protected boolean isShowStealth() {
        // Only the exact string "1" shows the stealth badge; null or any other value hides it.
        return TextUtils.equals("1", getIs_stealth());
    }

    protected CenterImageSpan getStealthImgSpan(Context mContext) {
        Drawable drawableWealth = mContext.getResources().getDrawable(R.drawable.icon_yinshen_vip);
        // Scaled through getLevelDrawable so the stealth badge matches the level badge's height.
        Drawable drawable = getLevelDrawable(drawableWealth);
        return new CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
    }

    /**
     * Stored only; nothing in this class reads it besides isPk.
     */
    public void setPk(boolean is_pk) {
        this.isPk = is_pk;
    }

    public boolean isPk() {
        return isPk;
    }

    public String getRoom_road_type() {
        return room_road_type;
    }

    public void setRoom_road_type(String room_road_type) {
        this.room_road_type = room_road_type;
    }

    public String getSenderNameLeftEmpty() {
        // A single space placed before the sender name inside the name segment.
        return " ";
    }

    /**
     * Passed in to tag the room kind; this class stores it without branching on it.
     */
    public enum UIType {
        VIDEO, AUDIO
    }
}
