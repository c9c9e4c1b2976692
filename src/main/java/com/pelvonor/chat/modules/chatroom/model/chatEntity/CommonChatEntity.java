/*
 * Turns one chat-room message's JSON payload into the styled line shown in the chat list. The
 * three-argument constructor copies sender data (name, id, avatar, levels, VIP and ward data, role
 * badges, stealth flag, fan-club data) and the like and view counts into fields.
 * getSpannableString then builds a string of short placeholder words and lays badge images over
 * them, followed by the colored sender name and the message body. Each badge has an isShow check
 * that decides whether it appears and a span method that sizes its drawable to a fixed height,
 * most of them keeping the image's aspect ratio. Name color and text shadows follow the ward badge
 * when one is shown, otherwise the gender value.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chatlibrary.model.CenterImageSpan;
import com.pelvonor.chatlibrary.model.ImageTextSpan;
import com.pelvonor.chat.customview.textview.ShadowColorSpan;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.modules.chatroom.model.RoleExt;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class CommonChatEntity implements ChatEntity {
    /**
     * Holds the URL-decoded form of formatted_content; see setFormattedContent.
     */
    private String formattedContent;//格式化内容
    private String club_name;//粉丝团模块的名字
    private int club_level;//粉丝团模块的等级
    private String is_stealth;//是否隐身模块
    private String grpSendName;
    private String content;
    private String type;
    private long uid;
    private int wealth_level;//用户财富等级
    /**
     * The raw JSON handed to the constructor, returned unchanged by getJsonData.
     */
    protected String jsonData;
    private String avatar;
    private int live_level;//主播等级
    private int rich_level;//用户等级
    private int gender = 0;
    private String in_room;
    private long updated_at;
    private Vip_data vip_data;
    private Ward_data ward_data;
    /**
     * The three-argument constructor does not set this; setRoom_id or a subclass fills it.
     */
    protected String room_id;
    /**
     * The role and role_ext lists are never replaced, only refilled by their setters, so
     * references from the getters stay linked to this entity.
     */
    private List<String> role = new ArrayList<>();
    private List<RoleExt> role_ext = new ArrayList<>();
    private String room_road_type;//房间类型
    /**
     * Stays VIDEO when the no-argument constructor is used.
     */
    protected UIType ui_type = UIType.VIDEO;
    private boolean isPk = false;
    /**
     * Like and view counts are kept as the strings found in the JSON, not parsed to numbers.
     */
    private String like_count;
    private String view_count;
    public enum UIType {
        VIDEO, AUDIO
    }

    @Override
    public String getJsonData() {
        return jsonData;
    }

    /**
     * Resolves the resource and scales it to pkDiFangHeight through getPkDiFangDrawable before
     * wrapping it in a baseline-aligned span.
     */
    protected CenterImageSpan getPkDiFangImgSpan(Context context, int resId) {
        final Drawable drawable = context.getResources().getDrawable(resId);
        return new CenterImageSpan(getPkDiFangDrawable(drawable), DynamicDrawableSpan.ALIGN_BASELINE);
    }

    protected CenterImageSpan getRichImgSpan(){
        // No color or shape is set on this drawable here; its bounds alone give the span a width
        // of richWidth and a height of richHeight, starting 2sp from the left.
        GradientDrawable myGrad = new GradientDrawable();// 创建drawable
        // 得到于左边的距离
        int left = OtherUtils.sp2px(2f);
        // 得到与顶部的距离
        int top = 0;
        myGrad.setBounds(left, top, left + richWidth, richHeight);
        return new CenterImageSpan(myGrad, DynamicDrawableSpan.ALIGN_BASELINE);
    }

    /**
     * Chooses the live-level image when the sender's uid equals the current room id and the
     * wealth-level image otherwise; a ROOM_LEVEL_UP message always switches to the live-level
     * image, and getType() must not be null.
     */
    protected CenterImageSpan getLevelImgSpan(Context context) {
        int live_level = getLive_level();
        int wealth_level =  getWealth_level();
        Drawable drawable = null;
        if (getUid() == getRoomId()){
            // The level is clamped to the last index of the image array, so with 50 images a level
            // of 70 uses index 49.
            drawable = getLevelDrawable(context.getResources().getDrawable(ImageRes.imageLiveLevelRes[Math.min(live_level, ImageRes.imageLiveLevelRes.length - 1)]));
        }else {
            drawable = getLevelDrawable(context.getResources().getDrawable(ImageRes.imageWealthRes[Math.min(wealth_level, ImageRes.imageWealthRes.length - 1)]));
        }
        if (getType().equalsIgnoreCase(MsgTypeEnum.ROOM_LEVEL_UP.getKey())){//房间升级
            drawable =  getLevelDrawable(context.getResources().getDrawable(ImageRes.imageLiveLevelRes[Math.min(live_level, ImageRes.imageLiveLevelRes.length - 1)]));
        }
        return new CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
    }

    /**
     * Plain role badge, looked up by role name through ImageRes.getRoleDrawable.
     */
    protected CenterImageSpan getRoleImgSpan(Context context, String role) {
        Drawable drawable = context.getResources().getDrawable(ImageRes.getRoleDrawable(role));
        if (drawable != null) {
            // 得到与左边的距离
            int left = OtherUtils.sp2px(2f);
            // 得到与顶部的距离
            int top = 0;
            // super_admin gets fixed bounds from super_admin_width and super_admin_height; every
            // other role is scaled to role_height.
            if (role.equals("super_admin")) {
                // 设置图片的范围
                drawable.setBounds(left, top, super_admin_width, top + super_admin_height);
            } else {
                // The scale keeps the aspect ratio: a 60x20 image with role_height 15 gives a
                // scale of 0.75 and a width of 45.
                float scale = (float) role_height / (float) drawable.getIntrinsicHeight();
                int width = (int) (drawable.getIntrinsicWidth() * scale);
                // 设置图片的范围并且同时缩放相同的比例
                drawable.setBounds(left, top, left + width, top + role_height);
            }

        }
        CenterImageSpan span = new CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        return span;
    }

    /**
     * 文字和背景
     * @param context
     * @param bgStr 背景
     * @param text 文字
     * @param textColor 文字色值
     */
    protected ImageTextSpan getRoleExtImgSpan(Context context, String bgStr, String text, String textColor) {
        // bgStr is the RoleExt type and is looked up with the same mapping as plain roles; the
        // background gets fixed bounds rather than aspect scaling.
        Drawable drawable = context.getResources().getDrawable(ImageRes.getRoleDrawable(bgStr));
        if (drawable != null) {
            int left = OtherUtils.sp2px(2f);
            int top = 0;
            drawable.setBounds(left, top, role_ext_width, top + role_ext_height);
        }
        ImageTextSpan span = new ImageTextSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        // Draws the badge text over the background in a bold font; Color.parseColor throws for a
        // null or unrecognized string, so the RoleExt color must be a valid value such as
        // "#FFFFFF".
        span.setText(text, role_ext_Size, Color.parseColor(textColor) , OtherUtils.sp2px(31f), 0 ,FontsUtil.INSTANCE.getCenturyGothicBold());
        return span;
    }

    protected CenterImageSpan getGenderImgSpan(Context context) {
        // Uses the same drawable whatever the gender value is.
        Drawable gender_drawable = context.getResources().getDrawable(R.drawable.user_home_zhuye_woman_icon);
        return new CenterImageSpan(getGenderDrawable(gender_drawable), DynamicDrawableSpan.ALIGN_BASELINE);
    }

    /**
     * Scales to pkDiFangHeight keeping the aspect ratio, placed 2sp from the left; a null drawable
     * is returned unchanged.
     */
    protected Drawable getPkDiFangDrawable(Drawable drawable) {
        if (drawable != null) {
            // 计算缩放比例
            float scale = (float) pkDiFangHeight / (float) drawable.getIntrinsicHeight();
            int width = (int) (drawable.getIntrinsicWidth() * scale);

            // 得到于左边的距离
            int left = OtherUtils.sp2px(2f);

            // 得到与顶部的距离
            int top = 0;
            // 设置图片的范围并且同时缩放相同的比例
            drawable.setBounds(left, top, left + width, top + pkDiFangHeight);
        }

        return drawable;
    }
    /**
     * Shared by the level and stealth badges: a 40x20 image with scale_height 16 gives a scale of
     * 0.8 and bounds (left, 0, left+32, 16).
     */
    protected Drawable getLevelDrawable(Drawable drawable) {
        if (drawable != null) {
            // 计算缩放比例
            float scale = (float) scale_height / (float) drawable.getIntrinsicHeight();
            int width = (int) (drawable.getIntrinsicWidth() * scale);

            // 得到于左边的距离
            int left = OtherUtils.sp2px(2f);

            // 得到与顶部的距离
            int top = 0;
            // 设置图片的范围并且同时缩放相同的比例
            drawable.setBounds(left, top, left + width, top + scale_height);
        }

        return drawable;
    }

    /**
     * Only positive levels show the rich badge; zero and negative values hide it.
     */
    protected boolean isShowRichLevel() {
        if (getRich_level() > 0) {
            return true;
        }
        return false;
    }

    /**
     * VIP shows only when vip_data and its level exist and the level is not the string "0"; values
     * such as "00" or " 0" still count as shown.
     */
    protected boolean isShowVipLevel() {
        if (getVip_data() == null) {
            return false;
        } else {
            if (getVip_data().getLevel() == null) {
                return false;
            } else {
                if ("0".equalsIgnoreCase(getVip_data().getLevel())) {
                    return false;
                }

            }
        }
        return true;
    }

    protected CenterImageSpan getVipLevelImgSpan(Context context) {
        // Call this only after isShowVipLevel() returns true, because it reads
        // getVip_data().getLevel() with no null check.
        Drawable drawable = context.getResources().getDrawable(ImageRes.getVipLevel(getVip_data().getLevel()));
        return new CenterImageSpan(getVipLevelDrawable(drawable), DynamicDrawableSpan.ALIGN_BASELINE);
    }

    /**
     * Square bounds of vip_height on each side, 2sp from the left, with no aspect scaling.
     */
    protected Drawable getVipLevelDrawable(Drawable drawable) {
        if (drawable != null) {
            // 得到于左边的距离
            int left = OtherUtils.sp2px(2f);

            // 得到与顶部的距离
            int top = 0;
            // 设置图片的范围
            drawable.setBounds(left, top, left + vip_height, top + vip_height);
        }

        return drawable;
    }

    protected Drawable getGenderDrawable(Drawable drawable) {
        if (drawable != null) {
            // 得到于左边的距离
            int left = OtherUtils.sp2px(2f);

            // 得到与顶部的距离
            int top = 0;
            // 设置图片的范围
            drawable.setBounds(left, top, left + gender_height, top + gender_width);
        }

        return drawable;
    }

    /**
     * Same rule as the VIP check: ward data and its level must exist, and the level must not be
     * "0".
     */
    protected boolean isShowWardLevel() {
        if (getWard_data() == null) {
            return false;
        } else {
            if (getWard_data().getLevel() == null) {
                return false;
            } else {
                if ("0".equalsIgnoreCase(getWard_data().getLevel())) {
                    return false;
                }

            }
        }
        return true;
    }

    protected CenterImageSpan getWardLevelImgSpan(Context context) {
        // Call this only after isShowWardLevel() returns true; ward data is read with no null
        // check.
        Drawable drawable = context.getResources().getDrawable(ImageRes.getWardLevel(getWard_data().getLevel()));
        return new CenterImageSpan(getWardLevelDrawable(drawable), DynamicDrawableSpan.ALIGN_BASELINE);
    }

    /**
     * Fixed ward_width by ward_height bounds, 2sp from the left.
     */
    protected Drawable getWardLevelDrawable(Drawable drawable) {
        if (drawable != null) {
            // 得到于左边的距离
            int left = OtherUtils.sp2px(2f);

            // 得到与顶部的距离
            int top = 0;
            // 设置图片的范围
            drawable.setBounds(left, top, left + ward_width, top + ward_height);
        }

        return drawable;
    }

    /**
     * Reads the current room id from the RoomController singleton and returns 0 when there is no
     * RoomManager; Long.valueOf throws NumberFormatException for a non-numeric id, and nothing
     * here catches it.
     */
    protected long getRoomId() {
        long roomId = 0;
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            roomId = Long.valueOf(roomManager.getRoomId());
        }
        return roomId;
    }

    public CommonChatEntity() {

    }


    /**
     * jsonStr is stored as the message type, and json is parsed for the data. Each user field is
     * set only when present, so missing ones keep their defaults (0, null or an empty list). Any
     * exception, such as json being null or not an object, is printed and ends parsing; fields set
     * before that point keep their values.
     */
    public CommonChatEntity(UIType UIType, String jsonStr, String json) {
        this.ui_type = UIType;
        this.jsonData = json;
        setType(jsonStr);
        try {
            JSONObject data = JSONObject.parseObject(json);
            if (data.containsKey("formatted_content")) {
                try {
                    // setFormattedContent swallows its own decoding errors; this inner catch keeps
                    // a bad formatted_content from skipping the user parsing below.
                    setFormattedContent(data.getString("formatted_content"));
                } catch (Throwable e) {
                }
            }
            if (data.getJSONObject("user") != null) {
                String sendName = data.getJSONObject("user").getString("nickname");
                // getLong returns a boxed Long, so a user object with no id throws here while
                // unboxing, and the outer catch then skips the rest.
                long id = data.getJSONObject("user").getLong("id");
                if (data.getJSONObject("user").get("avatar") != null) {
                    String avatar = data.getJSONObject("user").getString("avatar");
                    setAvatar(avatar);
                }
                if (data.getJSONObject("user").get("wealth_level") != null) {
                    setWealth_level(data.getJSONObject("user").getInteger("wealth_level"));
                }
                if (data.getJSONObject("user").get("live_level") != null) {
                    setLive_level(data.getJSONObject("user").getInteger("live_level"));
                }
                if (data.getJSONObject("user").get("gender") != null) {
                    // getIntValue yields 0 for a missing or null gender, which getNameColor treats
                    // like any value other than 1.
                    setGender(data.getJSONObject("user").getIntValue("gender"));
                }
                setUid(id);
                setSenderName(sendName);
                if (data.getJSONObject("user").get("vip_data") != null) {
                    // The nested object is turned back into a JSON string and parsed again into
                    // Vip_data; ward_data below is handled the same way.
                    String vip_data = data.getJSONObject("user").getString("vip_data");
                    setVip_data(JSONObject.parseObject(vip_data, Vip_data.class));
                }
                if (data.getJSONObject("user").get("rich_level") != null) {
                    setRich_level(data.getJSONObject("user").getInteger("rich_level"));
                }

                if (data.getJSONObject("user").get("ward_data") != null) {
                    String ward_data = data.getJSONObject("user").getString("ward_data");
                    setWard_data(JSONObject.parseObject(ward_data, Ward_data.class));
                }
                if (data.getJSONObject("user").get("role") != null) {
                    String stringlist = data.getJSONObject("user").getString("role");
                    // setRole copies these items into the existing list instead of storing this
                    // list.
                    List<String> role = JSON.parseArray(stringlist, String.class);
                    setRole(role);
                }
                if (data.getJSONObject("user").get("role_ext") != null) {
                    String stringlist = data.getJSONObject("user").getString("role_ext");
                    List<RoleExt> role_ext = JSON.parseArray(stringlist, RoleExt.class);
                    setRole_ext(role_ext);
                }
                if (data.getJSONObject("user").get("is_stealth") != null) {
                    String is_stealth = data.getJSONObject("user").getString("is_stealth");
                    setIs_stealth(is_stealth);
                }
                // Club fields come from the top-level object, not from user, and are read only
                // when user exists; a missing club_level gives 0, which hides the fan-club badge.
                setClub_name(data.getString("club_name"));
                setClub_level(data.getIntValue("club_level"));

            }


            // Counts are read from the top-level object even when there is no user object.
            if (data.getString("like_count") != null) {
                setLike_Count(data.getString("like_count"));
            }

            if (data.getString("view_count") != null) {
                setView_count(data.getString("view_count"));
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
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

    public void setRole(List<String> role) {
        // Clears the list first and then copies, so passing this entity's own getRole() list
        // leaves it empty, and a null argument throws after the clear.
        this.role.clear();
        this.role.addAll(role);
    }

    public List<RoleExt> getRole_ext() {
        return role_ext;
    }

    public void setRole_ext(List<RoleExt> role_ext) {
        // Same clear-then-copy behavior as setRole.
        this.role_ext.clear();
        this.role_ext.addAll(role_ext);
    }

    /**
     * Builds one plain string of placeholder words in a fixed order (rich, ward, lv, each role,
     * each role_ext type, vip, stealth, gender, fansClub), then the sender name and the content. A
     * running index, init, then walks the same order and lays an image span over each
     * placeholder's characters. Both orders must stay in step: adding or moving a badge means
     * changing the concatenation and the span block together, or images land on the wrong
     * characters.
     */
    @Override
    public SpannableStringBuilder getSpannableString(Context context) {
        StringBuilder role = new StringBuilder();
        if (!getRole().isEmpty()) {
            for (String role_str : getRole()) {
                role.append(role_str);
            }
        }
        StringBuilder role_ext = new StringBuilder();
        if (getRole_ext() != null && !getRole_ext().isEmpty()) {
            for (RoleExt roleExt : getRole_ext()) {
                role_ext.append(roleExt.getType());
            }
        }
        String vipLevelTxt = "";
        if (isShowVipLevel()) {
            vipLevelTxt = "vip";
        }

        String stealthTxt = "";
        if (isShowStealth()) {
            stealthTxt = "stealth";
        }

        String wardLevelTxt = "";
        if (isShowWardLevel()) {
            wardLevelTxt = "ward";
        }
        String genderTxt = "";
        if (isShowGender()) {
            genderTxt = "gender";
        }
        String fansClubTxt = "";
        if (isShowFansClub()) {
            fansClubTxt = "fansClub";
        }
        String richLevelTxt = "";
        if (isShowRichLevel()) {
            richLevelTxt = "rich";
        }
        // getSenderNameLeftEmpty supplies a leading space, so for sender "Ann" the name part is "
        // Ann: ", six characters.
        String sendName = getSenderNameLeftEmpty() + getSenderName() + ": ";
        // The constructor does not set content; it must be set through setContent first, since its
        // length is taken further down.
        String sendContent = getContent();
        // Example: rich level 3, role ["admin"], VIP level "2", no ward, sender "Ann" gives
        // "rich"+"lv"+"admin"+"vip"+" Ann: "+content, so the spans cover rich 0-4, level 4-6, role
        // 6-11, vip 11-14, name 14-20, and content starts at 20.
        String contentS = richLevelTxt + wardLevelTxt + "lv" + role + String.valueOf(role_ext)
                + vipLevelTxt + stealthTxt + genderTxt + fansClubTxt + sendName + sendContent;
        SpannableString ss = new SpannableString(contentS);
        int init = 0;

        if (isShowRichLevel()) {//财富等级
            init += richLevelTxt.length();
            ss.setSpan(getRichImgSpan(), 0, init, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (isShowWardLevel()) {//守护等级
            int endGift = init + wardLevelTxt.length();
            ss.setSpan(getWardLevelImgSpan(context), init, endGift, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            init = endGift;
        }

        // The level badge is always present; 2 is the length of its "lv" placeholder.
        int endLevel = init + 2;
        ss.setSpan(getLevelImgSpan(context), init, endLevel, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        init = endLevel;
        if (!getRole().isEmpty()) {//普通徽章
            for (String role_str : getRole()) {
                int endRole = init + role_str.length();
                ss.setSpan(getRoleImgSpan(context, role_str), init, endRole, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                init = endRole;
            }
        }
        if (getRole_ext() != null && !getRole_ext().isEmpty()) {//扩展徽章
            for (RoleExt roleExt : getRole_ext()) {
                // Each extension badge spans exactly the type text appended for it above, so type
                // must not be null.
                int endRole = init + roleExt.getType().length();
                ss.setSpan(getRoleExtImgSpan(context, roleExt.getType(), roleExt.getText(), roleExt.getColor()), init, endRole, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                init = endRole;
            }
        }

        if (isShowVipLevel()) {//vip
            int endVip = init + vipLevelTxt.length();
            ss.setSpan(getVipLevelImgSpan(context), init, endVip, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            init = endVip;
        }

        if (isShowStealth()) {//隐身
            int endStealth = init + stealthTxt.length();
            ss.setSpan(getStealthImgSpan(context), init, endStealth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            init = endStealth;
        }

        if (isShowGender()) {//性别
            int endGender = init + genderTxt.length();
            ss.setSpan(getGenderImgSpan(context), init, endGender, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            init = endGender;
        }
        if (isShowFansClub()) {//粉丝团
            int endFansClub = init + fansClubTxt.length();
            ss.setSpan(getFansClubImgSpan(context), init, endFansClub, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            init = endFansClub;
        }

        int endSenderName = init + sendName.length();
        // getNameColor returns a resource id, which is resolved to a color here.
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(getNameColor())), init, endSenderName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isShowWardLevel()) {
            ShadowColorSpan shadowColorSpan = getNameShadowColorSpan(context);
            if (shadowColorSpan != null) {
                ss.setSpan(shadowColorSpan, init, endSenderName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            ShadowColorSpan shadowColorSpan = getNameShadowColorSpan(context);
            if (shadowColorSpan != null) {
                ss.setSpan(shadowColorSpan, init, endSenderName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The content runs from the end of the name to the end of the string.
        int endContent = endSenderName + sendContent.length();
        // The body gets an explicit white color only when a ward badge is shown; otherwise it
        // keeps the TextView's own color and gets only the shadow.
        if (isShowWardLevel()) {
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(getTextColor())), endSenderName, endContent, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ShadowColorSpan shadowColorSpan = getContentShadowColorSpan(context);
            if (shadowColorSpan != null) {
                ss.setSpan(shadowColorSpan, endSenderName, endContent, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            ShadowColorSpan shadowColorSpan = getContentShadowColorSpan(context);
            if (shadowColorSpan != null) {
                ss.setSpan(shadowColorSpan, endSenderName, endContent, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return new SpannableStringBuilder(ss);
    }



    /**
     * Returns a color resource id: white when a ward badge is shown, otherwise the male color for
     * gender 1 and the female color for any other value, including 0.
     */
    @Override
    public int getNameColor() {
        if (isShowWardLevel()) {
            return R.color.white;
        } else {
            return getGender() == 1 ? R.color.room_msg_name_color_gender_man : R.color.room_msg_name_color_gender_woman;
        }
    }

    @Override
    public ShadowColorSpan getNameShadowColorSpan(Context context) {
        if (isShowWardLevel()) {
            ShadowColorSpan shadowColorSpan = new ShadowColorSpan();
            if (TextUtils.equals("1", getWard_data().getLevel())) {
                int id = R.color.room_msg_ward_nickname_shadow_color1;
                shadowColorSpan.setShadowLayer(2, 0, 2, context.getResources().getColor(id));
            } else if (TextUtils.equals("2", getWard_data().getLevel())) {
                int id = R.color.room_msg_ward_nickname_shadow_color2;
                shadowColorSpan.setShadowLayer(2, 0, 2, context.getResources().getColor(id));
            } else if (TextUtils.equals("3", getWard_data().getLevel())) {
                int id = R.color.room_msg_ward_nickname_shadow_color3;
                shadowColorSpan.setShadowLayer(2, 0, 2, context.getResources().getColor(id));
            } else {
                return null;
            }
            return shadowColorSpan;
        } else {
            ShadowColorSpan shadowColorSpan = new ShadowColorSpan();
            if (getGender() == 1) {//男
                int id = R.color.room_msg_name_color_gender_man_shadow;
                shadowColorSpan.setShadowLayer(2, 0, 2, context.getResources().getColor(id));
            } else if (getGender() == 2) {//女
                int id = R.color.room_msg_name_color_gender_woman_shadow;
                shadowColorSpan.setShadowLayer(2, 0, 2, context.getResources().getColor(id));
            } else {
                return null;
            }
            return shadowColorSpan;
        }
    }

    @Override
    public ShadowColorSpan getContentShadowColorSpan(Context context) {
        if (isShowWardLevel()) {
            ShadowColorSpan shadowColorSpan = new ShadowColorSpan();
            shadowColorSpan.setShadowLayer(2, 0, 2, context.getResources().getColor(R.color.black30));
            return shadowColorSpan;
        } else {
            ShadowColorSpan shadowColorSpan = new ShadowColorSpan();
            shadowColorSpan.setShadowLayer(2, 0, 2, context.getResources().getColor(R.color.black30));
            return shadowColorSpan;
        }
    }

    @Override
    public int getTextColor() {
        return R.color.white;
    }

    /**
     * Unlike getTextColor, this returns a parsed color int, not a resource id.
     */
    @Override
    public int getAnnTextColor() {
        return Color.parseColor("#81E6E0");
    }

    @Override
    public String getFormattedContent() {
        return formattedContent;
    }

    /**
     * Decodes as UTF-8, so "a%20b" and "a+b" both become "a b"; a null or malformed value throws
     * inside and leaves the field unchanged.
     */
    public void setFormattedContent(String formattedContent) {
        try {
            this.formattedContent = URLDecoder.decode(formattedContent, "UTF-8");
        } catch (Throwable e) {
        }
    }

    /**
     * Any nonzero level shows the badge, including negative values.
     */
    protected boolean isShowFansClub() {
        return getClub_level() != 0;
    }

    protected ImageTextSpan getFansClubImgSpan(Context context) {
        Drawable drawable = context.getResources().getDrawable(ImageRes.getFransGroupLevel(getClub_level()));
        if (drawable != null) {
            // 得到与左边的距离
            int left = OtherUtils.sp2px(2f);
            // 得到与顶部的距离
            int top = 0;
            // 设置图片的范围
            drawable.setBounds(left, top, left + fans_club_width, top + fans_club_height);
        }
        ImageTextSpan span = new ImageTextSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        // The club name is drawn in white over the level background; it stays null when the JSON
        // lacks club_name.
        span.setText(getClub_name(), fabsClubSize, Color.WHITE, OtherUtils.sp2px(16f), 0);
        return span;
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
     * Only the exact string "1" shows the stealth badge.
     */
    protected boolean isShowStealth() {
        if (TextUtils.equals("1", getIs_stealth())) {
            return true;
        }
        return false;
    }

    protected CenterImageSpan getStealthImgSpan(Context context) {
        // Sized through getLevelDrawable, so it matches the height of the level badge.
        Drawable live_drawable = context.getResources().getDrawable(R.drawable.icon_yinshen_vip);
        return new CenterImageSpan(getLevelDrawable(live_drawable), DynamicDrawableSpan.ALIGN_BASELINE);
    }

    /**
     * Returns false here, so no gender placeholder or badge is added to the line.
     */
    protected boolean isShowGender() {
        return false;
    }

    public void setPk(boolean pk) {
        isPk = pk;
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

    /**
     * A single space that becomes the first character of the name span.
     */
    public String getSenderNameLeftEmpty() {
        return "" + " ";
    }

}
