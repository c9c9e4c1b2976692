/*
 * Keeps login details, server-supplied display flags, user settings and per-user or per-chat
 * markers in one private SharedPreferences file named "saveInfo". init(Context) must run once
 * before getInstance(), because getInstance() throws until the single instance exists. The
 * constructor fills the static SharedPreferences and one shared Editor. Every setter here writes
 * one key through that editor and commits at once on the calling thread. Getters read one key and
 * fall back to a default when it is absent. Some keys are built per user, from getUserId() or from
 * Login.INSTANCE.getUid(), or per uid, session or name argument, so different accounts and chats
 * keep separate values.
 */
package com.pelvonor.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvonor.chat.modules.im.model.Login;
import com.pelvonor.chat.utils.OtherUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Singleton front over the "saveInfo" preferences: callers go through getInstance(), and every
 * value is read or written by key in the one file, with no caching beyond what SharedPreferences
 * does itself.
 */
public class PreferenceManager {

    /**
     * The preferences file name; a different value opens a different file, so values stored under
     * the old name would no longer be read.
     */
    private static final String PREFERENCE_NAME = "saveInfo";

    /**
     * The string values of these key constants are what sits on disk; renaming a constant is
     * harmless, but changing its string makes every getter fall back to its default on devices
     * that already stored data.
     */
    private static final String SHARED_KEY_USER_ID_ = "SHARED_KEY_USER_ID_";
    private static final String SHARED_KEY_ACCESS_TOKEN = "SHARED_KEY_ACCESS_TOKEN";
    private static final String SHARED_KEY_STAFF_ID = "SHARED_KEY_STAFF_ID";
    private static final String SHARED_KEY_USER_TOKEN = "SHARED_KEY_USER_TOKEN";
    private static final String SHARED_KEY_USER_TLS_SIGN = "SHARED_KEY_USER_TLS_SIGN";
    private static final String SHARED_KEY_USER_GENDER = "SHARED_KEY_USER_GENDER";
    private static final String SHARED_KEY_USER_IS_AUTH_FACE = "SHARED_KEY_USER_IS_AUTH_FACE";
    private static final String SHARED_KEY_USER_CLOSE_BOTTOM_TASK = "SHARED_KEY_USER_CLOSE_BOTTOM_TASK";
    private static final String SHARED_KEY_USER_BIRTHDAY = "SHARED_KEY_USER_BIRTHDAY";
    private static final String SHARED_KEY_USER_IS_FRESH = "SHARED_KEY_USER_IS_FRESH";
    private static final String SHARED_KEY_USER_NICKNAME = "SHARED_KEY_USER_NICKNAME";
    private static final String SHARED_KEY_USER_AVATAR = "SHARED_KEY_USER_AVATAR";
    private static final String SHARED_KEY_USER_IS_PERFECT_INFO = "SHARED_KEY_USER_IS_PERFECT_INFO";
    private static final String _ONLINE_ = "_ONLINE_";
    private static final String _FIRST_INSTALL_ = "_FIRST_INSTALL_";
    /**
     * Used as a prefix with the uid appended, so each account has its own stored top-notice id.
     */
    private static final String _MSG_TOP_NOTIFY = "_MSG_TOP_NOTIFY";
    /**
     * Prefix for a per-uid, per-notice flag: uid 7 and notify_id 42 give the key
     * "_MSG_TOP_NOTIFY_VISIBILITY742".
     */
    private static final String _MSG_TOP_NOTIFY_VISIBILITY = "_MSG_TOP_NOTIFY_VISIBILITY";
    private static final String _SETTING_VOICE_NOTICE = "_SETTING_VOIDE_NOTICE";
    private static final String _SETTING_VIBRATION_NOTICE = "_SETTING_VIBRATION_NOTICE";
    private static final String _ANONYMOUS_SEND_ = "_ANONYMOUS_SEND_";
    private static final String _PHOTO_PROMPT_PAY_ = "_PHOTO_PROMPT_PAY_";
    private static final String _VIDEO_PROMPT_PAY_ = "_VIDEO_PROMPT_PAY_";
    private static final String _SETTING_VIDEO_ONLINE_ = "_SETTING_VIDEO_ONLINE_";
    private static final String _SETTING_VOICE_ONLINE_ = "_SETTING_VOICE_ONLINE_";
    /**
     * Prefix; the caller's string is appended, so each value passed to setP2PTip and getP2PTip
     * gets its own key.
     */
    private static final String _P2P_TIP_ = "_P2P_TIP_";
    /**
     * Prefix with a session id appended; holds one int per session.
     */
    private static final String _P2P_TIP_ID_ = "_P2P_TIP_ID_";
    private static final String _fake_avchat_require_ = "_fake_avchat_require_";
    private static final String _room_beauty_style_ = "_room_beauty_style_";
    private static final String _room_beauty_set_ = "_room_beauty_set_";
    private static final String _recharge_pre_selected_ = "_recharge_pre_selected_";
    private static final String _bag_new_tip_ = "_bag_new_tip_";
    private static final String _ROOM_GIFT_FILE_ = "_ROOM_GIFT_FILE_";
    private static final String _dating_next_time_ = "_dating_next_time_";   //约会下次可申请时间
    private static final String _dating_time_display_ = "_dating_time_display_";   //约会列表显示隐藏
    private static final String _first_menu_ = "_first_menu_";   //第一个菜单
    private static final String _show_dating_price_ = "_show_dating_price_";   //是否显示约会价格,1显示
    private static final String _show_girl_income_ = "_show_girl_income_";   //是否显示女生收益,1显示
    private static final String FIRST_INTO_MAIN = "first_into_main";   //登录后首次进入首页
    private static final String _BURIED_POINT_UUID_ = "_buried_point_uuid_";   //上传的uuid
    private static final String _FIRST_LAUNCHER_TIME_ = "_first_launcher_time_";   //第一次打开app的时间
    private static final String _LAUNCHER_COUNT_ = "_launcher_count_";   //累计打开app的次数
    private static final String _room_enter_cover_ = "_room_enter_cover_";   //进入直播间时的封面
    private static final String _SHOW_CAPTCHA_PHONE_ = "_SHOW_CAPTCHA_PHONE_";   //是否显示手机验证码登录
    private static final String _SHOW_CAPTCHA_QQ_ = "_SHOW_CAPTCHA_QQ_";   //是否显示QQ登录
    private static final String _SHOW_CAPTCHA_WX_ = "_SHOW_CAPTCHA_WX_";   //是否显示微信登录
    private static final String need_locate_permit = "need_locate_permit";   //是否申请定位
    private static final String _FILE_DOMAIN_ = "_FILE_DOMAIN_";   //文件服务器域名
    private static final String _DOMAIN_ = "_DOMAIN_";   //域名
    private static final String _WHITE_DOMAIN_ = "_WHITE_DOMAIN_";   //域名白名单
    private static final String _INDEX_DATING_ = "_INDEX_DATING_";   //当前约会状态
    private static final String _chat_list_message_error_ = "_chat_list_message_error_"; //标记聊天消息是否有错误
    private static final String _SPLASH_AD_ = "_SPLASH_AD_";   //闪屏广告
    private static final String _end_talk_cdn_ = "_end_talk_cdn_";   //多久结束开口说话
    private static final String _comment_permission = "_comment_permission";   //评论权限
    private static final String _SHOW_GIRL_INCOME_ = "_show_girl_income_";   //是否显示女生收益,0不显示
    private static final String _chat_gif_on_ = "_chat_gif_on_";   //聊天gif开关，true开启，false关闭
    private static final String _audio_mode_ = "_audio_mode_";  //语聊房麦序模式，个人是1-8，对战是0
    private static final String _slot_machine_sound_ = "_slot_machine_sound_"; //水果机音效
    private static final String _limo_sound_ = "_limo_sound_"; //座驾音效
    private static final String _award_sound_ = "_award_sound_"; //中奖音效
    private static final String _red_packet_sound_ = "_red_packet_sound_"; //红包音效
    private static final String _chat_push_notice_ = "_chat_push_notice_"; //聊天信息推送通知
    private static final String _latitude_ = "_latitude_"; //定位的坐标
    private static final String _longitude_ = "_longitude_"; //定位的坐标
    private static final String _fans_club_pick_ = "_fans_club_pick_"; //我关注粉丝团显示推荐
    private static final String _lian_song_ti_shi_yu_ = "_lian_song_ti_shi_yu_"; //连送提示语
    private static final String _GDT_UPLOAD_STAY_TIME = "_GDT_UPLOAD_STAY_TIME"; //广点通埋点上传
    private static final String _grade_chat_video_ = "_grade_chat_video_";
    private static final String fmmr_so_loaded = "fmmr_so_loaded";
    private static final String channel_check = "channel_check";
    private static final String vip_server_domain = "vip_server_domain";
    private static final String send_gift_vibration = "send_gift_vibration";
    private static final String is_show_agreement_dialog = "is_show_agreement_dialog";
    private static final String dating_always_interval = "dating_always_interval";
    private static final String teenager_pwd = "teenager_pwd";
    private static final String teenager_model_dialog = "teenager_model_dialog";
    private static final String teenager_model_open = "teenager_model_open";
    private static final String new_boy_first_into = "new_boy_first_into";
    private static final String SOFT_KEYBOARD_HEIGHT = "soft_keyboard_height";
    private static final String SERVICE_PUBLIC_KEY = "service_public_key";
    private static final String FIRST_INTO_MAIN_ = "first_into_main_";
    private static final String SHOW_CITY_GUIDE_ = "show_city_guide_";
    private static final String REGISTER_TIME = "register_time";
    private static final String NEAR_COUNT = "near_count";
    private static final String IM_SERVER_SEND = "im_server_send";
    private static final String MI_PUSH_REGID = "mi_push_regid";
    private static final String HUAWEI_REQUEST_TOKEN = "huawei_request_token";

    private static final String CHAT_INPUT_PANEL_PAY_VIEW = "chat_input_panel_pay_view";
    private static final String CHAT_INPUT_PANEL_ICON1 = "chat_input_panel_icon1";
    private static final String CHAT_INPUT_PANEL_ICON2 = "chat_input_panel_icon2";
    private static final String CHAT_INPUT_PANEL_ICON3 = "chat_input_panel_icon3";
    private static final String CHAT_INPUT_PANEL_ICON4 = "chat_input_panel_icon4";
    private static final String CHAT_INPUT_PANEL_ICON5 = "chat_input_panel_icon5";
    private static final String CHAT_INPUT_PANEL_ICON6 = "chat_input_panel_icon6";
    private static final String CHAT_INPUT_PANEL_ICON7 = "chat_input_panel_icon7";
    private static final String CHAT_BG = "chat_bg";
    private static final String USER_VIBRATION = "user_vibration";
    /**
     * Used as a suffix after the Login uid and "_", giving one stored position per logged-in
     * account.
     */
    private static final String CHAT_UP_WORDS_POSITION = "chat_up_words_position_";
    private static final String GIFT_MUSIC = "gift_music";
    private static final String STAFF_UID = "staff_uid";
    /**
     * Prefix with an int uid appended, one boolean per account.
     */
    private static final String CHAT_SYNC_IM = "chat_sync_im_";
    private static final String _show_chat_price_ = "_show_chat_price_";   //是否显示聊天价格,1显示
    private static final String _show_live_girl_level_ = "_show_live_girl_level_";   //直播列表是否显示女生等级,1显示
    private static final String _show_dating_girl_level_ = "_show_dating_girl_level_";   //约会卡片是否显示女生等级,1显示
    private static final String _dating_more_card_ = "_dating_more_card_";   //约会是否显示多张卡片,1显示
    private static final String _dating_loading_display_ = "_dating_loading_display_";   //约会卡片是否显示加载动画,1显示
    private static final String _live_list_config_ = "_live_list_config_";   //直播列表的页面类型，逗号分隔
    private static final String _setting_show_location_ = "_setting_show_location_";   //是否公开位置
    private static final String _display_config_index_menu_ = "_display_config_index_menu_";   //首页菜单已显示
    private static final String _nearby_mass_send_ = "_nearby_mass_send_";   //是否开启附近主播群发,1开启
    private static final String _recommend_mass_send_ = "_recommend_mass_send_";   //是否开启推荐主播群发,1开启
    private static final String _new_mass_send_ = "_new_mass_send_";   //是否开启新人主播群发,1开启
    private static final String _recommend_list_ = "_recommend_list_";   //列表推荐
    /**
     * The single instance; null until init runs, and getInstance checks it to enforce that order.
     */
    private static PreferenceManager mPreferenceManager;
    /**
     * Static, but assigned only in the constructor, which init calls at most once, so it is set
     * once for the process.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * One Editor shared by all setters; each put is followed by commit, so no edit is left waiting
     * for a later call.
     */
    private static SharedPreferences.Editor editor;

    /**
     * Private so that only init can build the object; it opens the file in MODE_PRIVATE and takes
     * a single Editor that every setter then reuses.
     */
    private PreferenceManager(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE); //Context.MODE_PRIVATE 指定该SharedPreferences数据只能被本应用程序读、写
        editor = mSharedPreferences.edit();
    }

    /**
     * Synchronized on the class together with getInstance; only the first call creates the
     * instance, so the Context of that call decides which app's preferences are opened and later
     * calls do nothing.
     */
    public synchronized static void init(Context cxt) {
        if (mPreferenceManager == null)
            mPreferenceManager = new PreferenceManager(cxt);
    }

    /**
     * Throws a RuntimeException instead of returning null when init has not run; the per-user
     * methods further down also call this, so they fail the same way before init.
     */
    public synchronized static PreferenceManager getInstance() {
        if (mPreferenceManager == null)
            throw new RuntimeException("please init first!");

        return mPreferenceManager;
    }

    /**
     * Removes every key in the file, not only the login data: tokens, the user id, first-install
     * and launcher counters all go, and each getter then returns its default, e.g. getUserId()
     * gives 0 and getFirstInstall() gives true.
     */
    public void clear() {
        editor.clear().commit();
    }


    public void setUserId(int uid) {
        editor.putInt(SHARED_KEY_USER_ID_, uid).commit();
    }

    /**
     * Returns 0 when no id is stored; the per-user keys below embed this value, so before
     * setUserId they read and write the variant ending in 0.
     */
    public int getUserId() {
        return mSharedPreferences.getInt(SHARED_KEY_USER_ID_, 0);
    }

    public void setUserToken(String token) {
        editor.putString(SHARED_KEY_USER_TOKEN, token).commit();
    }

    public String getUserToken() {
        // An empty string, not null, when no token is stored, so callers can test with isEmpty().
        return mSharedPreferences.getString(SHARED_KEY_USER_TOKEN, "");
    }

    public void setAccessToken(String accessToken) {
        editor.putString(SHARED_KEY_ACCESS_TOKEN, accessToken).commit();
    }


    public String getAccessToken() {
        return mSharedPreferences.getString(SHARED_KEY_ACCESS_TOKEN, "");
    }

    /** Set by the customer-service login; sent as staff_id with the messages sent as staff. */
    public void setStaffId(String staffId) {
        editor.putString(SHARED_KEY_STAFF_ID, staffId).commit();
    }

    /**
     * Empty when nothing is stored; getIsStaffSer relies on this to answer "0".
     */
    public String getStaffId() {
        return mSharedPreferences.getString(SHARED_KEY_STAFF_ID, "");
    }

    /** "1" once a customer-service account has logged in here (a staff id is stored), else "0". */
    public String getIsStaffSer() {
        return getStaffId().isEmpty() ? "0" : "1";
    }


    public void setUserTlsSign(String tlsSign) {
        editor.putString(SHARED_KEY_USER_TLS_SIGN, tlsSign).commit();
    }


    public String getUserTlsSign() {
        return mSharedPreferences.getString(SHARED_KEY_USER_TLS_SIGN, "");
    }


    public void setUserGender(int gender) {
        editor.putInt(SHARED_KEY_USER_GENDER, gender).commit();
    }

    /**
     * Defaults to -1 so that "never stored" is distinguishable from any real gender value such as
     * 0 or 1.
     */
    public int getUserGender() {
        return mSharedPreferences.getInt(SHARED_KEY_USER_GENDER, -1);
    }

    public void setUserIsAuthFace(String isAuthFace) {
        editor.putString(SHARED_KEY_USER_IS_AUTH_FACE, isAuthFace).commit();
    }

    public String getUserIsAuthFace() {
        return mSharedPreferences.getString(SHARED_KEY_USER_IS_AUTH_FACE, "");
    }

    public void setCloseBottomTask(int isCloseTask) {
        editor.putInt(SHARED_KEY_USER_CLOSE_BOTTOM_TASK, isCloseTask).commit();
    }

    public int getCloseBottomTask() {
        // Defaults to 0, the same value as a stored 0, so callers cannot tell an unset flag from a
        // cleared one.
        return mSharedPreferences.getInt(SHARED_KEY_USER_CLOSE_BOTTOM_TASK, 0);
    }

    public void setUserBirthday(int birthday) {
        editor.putInt(SHARED_KEY_USER_BIRTHDAY, birthday).commit();
    }

    public int getUserBirthday() {
        return mSharedPreferences.getInt(SHARED_KEY_USER_BIRTHDAY, 0);
    }

    public void setUserIsFresh(int isFresh) {
        editor.putInt(SHARED_KEY_USER_IS_FRESH, isFresh).commit();
    }

    public void setUserIsNeedPerfectInfo(String isNeedPerfectInfo) {
        editor.putString(SHARED_KEY_USER_IS_PERFECT_INFO, isNeedPerfectInfo).commit();
    }

    public String getUserIsNeedPerfectInfo() {
        // Unlike most string getters here, the fallback is "0" rather than "", so an account with
        // no stored value reads as not needing more profile info.
        return mSharedPreferences.getString(SHARED_KEY_USER_IS_PERFECT_INFO,"0");
    }

    public int getUserIsFresh() {
        // Defaults to 0 when never written.
        return mSharedPreferences.getInt(SHARED_KEY_USER_IS_FRESH, 0);
    }

    public void setUserNickName(String nickName) {
        editor.putString(SHARED_KEY_USER_NICKNAME, nickName).commit();
    }

    public String getUserNickName() {
        return mSharedPreferences.getString(SHARED_KEY_USER_NICKNAME, "");
    }

    public void setUserAvatar(String avatar) {
        editor.putString(SHARED_KEY_USER_AVATAR, avatar).commit();
    }

    public String getUserAvatar() {
        return mSharedPreferences.getString(SHARED_KEY_USER_AVATAR, "");
    }

    public void setOnline(boolean value) {
        editor.putBoolean(_ONLINE_, value).commit();
    }

    public boolean getOnline() {
        // Defaults to true, so a fresh install or a cleared file reads as online until false is
        // stored.
        return mSharedPreferences.getBoolean(_ONLINE_, true);
    }

    public void setFirstInstall(boolean value) {
        editor.putBoolean(_FIRST_INSTALL_, value).commit();
    }

    public boolean getFirstInstall() {
        // True until some caller stores false; clear() brings it back to true.
        return mSharedPreferences.getBoolean(_FIRST_INSTALL_, true);
    }

    public void setMsgTopNotifyVisibility(int uid, int notify_id, boolean visible) {
        // The key concatenates uid and notify_id directly, e.g. uid 7 and notify 42 give
        // "_MSG_TOP_NOTIFY_VISIBILITY742"; the getter below must build it the same way.
        editor.putBoolean(_MSG_TOP_NOTIFY_VISIBILITY + uid + notify_id, visible).commit();
    }

    public boolean getMsgTopNotifyVisibility(int uid, int notify_id) {
        // Defaults to true, so a notice with no stored flag counts as visible.
        return mSharedPreferences.getBoolean(_MSG_TOP_NOTIFY_VISIBILITY + uid + notify_id, true);
    }

    public void setMsgTopNotifyId(int uid, int notify_id) {
        editor.putInt(_MSG_TOP_NOTIFY + uid, notify_id).commit();
    }

    public int getMsgTopNotifyId(int uid) {
        // Returns 0 when this uid has no stored notice id.
        return mSharedPreferences.getInt(_MSG_TOP_NOTIFY + uid, 0);
    }

    public void setSettingVoideNotice(boolean val) {
        // Writes the key behind getSettingVoiceNotice; both default to off through the getter's
        // false fallback.
        editor.putBoolean(_SETTING_VOICE_NOTICE, val).commit();
    }

    public boolean getSettingVoiceNotice() {
        return mSharedPreferences.getBoolean(_SETTING_VOICE_NOTICE, false);
    }

    public void setSettingVibrationNotice(boolean val) {
        editor.putBoolean(_SETTING_VIBRATION_NOTICE, val).commit();
    }

    public boolean getSettingVibrationNotice() {
        return mSharedPreferences.getBoolean(_SETTING_VIBRATION_NOTICE, false);
    }

    public void setAnonymous(boolean val) {
        editor.putBoolean(_ANONYMOUS_SEND_, val).commit();
    }

    public boolean getAnonymous() {
        // Anonymous sending reads as on (true) until false is stored.
        return mSharedPreferences.getBoolean(_ANONYMOUS_SEND_, true);
    }

    public void setPhotoPromptPay(boolean val) {
        editor.putBoolean(_PHOTO_PROMPT_PAY_, val).commit();
    }

    public boolean getPhotoPromptPay() {
        // Both pay-prompt flags default to false when never stored.
        return mSharedPreferences.getBoolean(_PHOTO_PROMPT_PAY_, false);
    }

    public void setVideoPromptPay(boolean val) {
        editor.putBoolean(_VIDEO_PROMPT_PAY_, val).commit();
    }

    public boolean getVideoPromptPay() {
        return mSharedPreferences.getBoolean(_VIDEO_PROMPT_PAY_, false);
    }

    /** The user's "online for video calls" setting, as the settings screen last showed it. */
    public void setSettingVideoOnline(boolean val) {
        editor.putBoolean(_SETTING_VIDEO_ONLINE_, val).commit();
    }

    /** The user's "online for voice calls" setting, as the settings screen last showed it. */
    public void setSettingVoiceOnline(boolean val) {
        editor.putBoolean(_SETTING_VOICE_ONLINE_, val).commit();
    }

    //p2p对话框提醒标记
    public void setP2PTip(String val, String visible) {
        editor.putString(_P2P_TIP_ + val, visible).commit();
    }

    //p2p对话框提醒标记
    public String getP2PTip(String val) {
        // When nothing is stored for this string the result is the literal "VISIBLE", so a caller
        // comparing against that word sees the tip as shown by default.
        return mSharedPreferences.getString(_P2P_TIP_ + val, "VISIBLE");
    }

    //最新的离线消息的tip 用于去重
    public void setP2PTipId(String sessionId, int val) {
        editor.putInt(_P2P_TIP_ID_ + sessionId, val).commit();
    }

    //最新的离线消息的tip 用于去重
    public int getP2PTipId(String sessionId) {
        // Returns 0 for a session with no stored id, so any positive id from a caller compares as
        // newer.
        return mSharedPreferences.getInt(_P2P_TIP_ID_ + sessionId, 0);
    }

    public void setNeedQueryAvchatInfo(boolean require) {
        editor.putBoolean(_fake_avchat_require_, require).commit();
    }

    public boolean getNeedQueryAvchatInfo() {
        // Defaults to true, so the query is treated as needed until false is stored.
        return mSharedPreferences.getBoolean(_fake_avchat_require_, true);
    }

    public void setRoomBeautyStyle(int style) {
        editor.putInt(_room_beauty_style_, style).commit();
    }

    public int getRoomBeautyStyle() {
        // Defaults to style 1, not 0, when never set.
        return mSharedPreferences.getInt(_room_beauty_style_, 1);
    }

    public void setRoomBeautySet(Set<String> stringSet) {
        // The set is stored as given; getRoomBeautySet hands back a copy rather than this stored
        // instance.
        editor.putStringSet(_room_beauty_set_, stringSet).commit();
    }

    public Set<String> getRoomBeautySet() {
        // Copies into a new HashSet because SharedPreferences does not allow the set it returns to
        // be changed; callers may freely modify the copy.
        return new HashSet<>(mSharedPreferences.getStringSet(_room_beauty_set_, new HashSet<>()));
    }

    public void setRechargePreSelected(int select) {
        editor.putInt(_recharge_pre_selected_, select).commit();
    }

    public int getRechargePreSelect() {
        // Defaults to -1 so that "nothing chosen yet" stays distinct from choosing index 0.
        return mSharedPreferences.getInt(_recharge_pre_selected_, -1);
    }

    public void setBagNewTip(String value) {
        editor.putString(_bag_new_tip_, value).commit();
    }

    public String getBagNewTip() {
        return mSharedPreferences.getString(_bag_new_tip_, "");
    }

    public void setGiftFileInfo(String info) {
        editor.putString(_ROOM_GIFT_FILE_, info).commit();
    }

    public String getGiftFileInfo() {
        return mSharedPreferences.getString(_ROOM_GIFT_FILE_, "");
    }

    public void setDatingNextTime(int value) {
        editor.putInt(_dating_next_time_, value).commit();
    }

    public int getDatingNextTime() {
        // Falls back to 10 when no value has been stored.
        return mSharedPreferences.getInt(_dating_next_time_, 10);
    }

    public void setDatingTimeDisplay(int value) {
        editor.putInt(_dating_time_display_, value).commit();
    }

    public int getDatingTimeDisplay() {
        // Defaults to 1, i.e. shown, per the flag's own meaning.
        return mSharedPreferences.getInt(_dating_time_display_, 1);
    }

    public void setFirstMenu(String value) {
        editor.putString(_first_menu_, value).commit();
    }

    public String getFirstMenu() {
        // This and the display-config string flags below all default to "0" when the server value
        // was never stored.
        return mSharedPreferences.getString(_first_menu_, "0");
    }

    public void setShowDatingPrice(String value) {
        editor.putString(_show_dating_price_, value).commit();
    }

    public String getShowDatingPrice() {
        return mSharedPreferences.getString(_show_dating_price_, "0");
    }

    public void setShowGirlIncome(String value) {
        editor.putString(_show_girl_income_, value).commit();
    }

    public String getShowGirlIncome() {
        return mSharedPreferences.getString(_show_girl_income_, "0");
    }

    public void setShowChatPrice(String value) {
        editor.putString(_show_chat_price_, value).commit();
    }

    public String getShowChatPrice() {
        return mSharedPreferences.getString(_show_chat_price_, "0");
    }

    public void setShowLiveGirlLevel(String value) {
        editor.putString(_show_live_girl_level_, value).commit();
    }

    public String getShowLiveGirlLevel() {
        return mSharedPreferences.getString(_show_live_girl_level_, "0");
    }

    public void setShowDatingGirlLevel(String value) {
        editor.putString(_show_dating_girl_level_, value).commit();
    }

    public String getShowDatingGirlLevel() {
        return mSharedPreferences.getString(_show_dating_girl_level_, "0");
    }

    public void setDatingMoreCard(int value) {
        editor.putInt(_dating_more_card_, value).commit();
    }

    public int getDatingMoreCard() {
        return mSharedPreferences.getInt(_dating_more_card_, 0);
    }

    public void setDatingLoadingDisplay(int value) {
        editor.putInt(_dating_loading_display_, value).commit();
    }

    public int getDatingLoadingDisplay() {
        return mSharedPreferences.getInt(_dating_loading_display_, 0);
    }

    public void setLiveListConfig(String value) {
        editor.putString(_live_list_config_, value).commit();
    }

    public String getLiveListConfig() {
        // Empty when never stored; a caller splitting on commas then gets a single empty item.
        return mSharedPreferences.getString(_live_list_config_, "");
    }

    public void setSettingShowLocation(boolean show) {
        editor.putBoolean(_setting_show_location_, show).commit();
    }

    public boolean getSettingShowLocation() {
        // Location sharing reads as on (true) until false is stored.
        return mSharedPreferences.getBoolean(_setting_show_location_, true);
    }

    public void setDisplayConfigIndexMenu(boolean shown) {
        editor.putBoolean(_display_config_index_menu_, shown).commit();
    }

    public boolean getDisplayConfigIndexMenu() {
        // False until the menu is marked as shown.
        return mSharedPreferences.getBoolean(_display_config_index_menu_, false);
    }

    // The display_config flags come as strings ("1" on); anything that is not a number is stored as 0.
    public void setNearbyMassSend(String value) {
        editor.putInt(_nearby_mass_send_, toInt(value)).commit();
    }

    public int getNearbyMassSend() {
        // Stored as int after toInt, so a missing key and a non-numeric server value both read as
        // 0.
        return mSharedPreferences.getInt(_nearby_mass_send_, 0);
    }

    public void setRecommendMassSend(String value) {
        editor.putInt(_recommend_mass_send_, toInt(value)).commit();
    }

    public int getRecommendMassSend() {
        return mSharedPreferences.getInt(_recommend_mass_send_, 0);
    }

    public void setNewMassSend(String value) {
        editor.putInt(_new_mass_send_, toInt(value)).commit();
    }

    public void setRecommendList(java.util.List<?> list) {
        // Each element is turned into text with String.valueOf, so a null element is stored as
        // "null" and equal texts collapse into one entry; list order is not kept.
        Set<String> stringSet = new HashSet<>();
        // A null list stores an empty set rather than removing the key.
        if (list != null) {
            for (Object o : list) {
                stringSet.add(String.valueOf(o));
            }
        }
        editor.putStringSet(_recommend_list_, stringSet).commit();
    }

    /**
     * Trims before parsing, so " 1 " gives 1; null returns 0 without parsing; "1.0", "abc" and
     * values beyond int range such as "99999999999" throw NumberFormatException and also end as 0.
     */
    private static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setBuriedPointUuid(String value) {
        editor.putString(_BURIED_POINT_UUID_, value).commit();
    }

    public String getBuriedPointUuid() {
        // Empty when no uuid has been stored yet.
        return mSharedPreferences.getString(_BURIED_POINT_UUID_, "");
    }

    public void setNeedLocatePermit(int need) {
        // Stores a boolean, not the int: only need == 1 stores true, while 0, 2 or -1 all store
        // false.
        editor.putBoolean(need_locate_permit, need == 1).commit();
    }

    public boolean getNeedLocatePermit() {
        // Defaults to true, so location permission is asked for until the server value says
        // otherwise.
        return mSharedPreferences.getBoolean(need_locate_permit, true);
    }

    public void setRoomEnterCover(String str) {
        editor.putString(_room_enter_cover_, str).commit();
    }

    public String getRoomEnterCover() {
        return mSharedPreferences.getString(_room_enter_cover_, "");
    }

    public void setLauncherCount(String application_name, int LauncherCount) {
        // The application name is appended to the key, so each name keeps its own count; the count
        // is whatever the caller passes, with no increment here.
        editor.putInt(_LAUNCHER_COUNT_ + application_name, LauncherCount).commit();
    }

    public int getLauncherCount(String application_name) {
        return mSharedPreferences.getInt(_LAUNCHER_COUNT_ + application_name, 0);
    }

    public void setFirstLauncherTime(String application_name, long FirstLauncherTime) {
        editor.putLong(_FIRST_LAUNCHER_TIME_ + application_name, FirstLauncherTime).commit();
    }

    public long getFirstLauncherTime(String application_name) {
        // Returns 0 for a name with no recorded time, which callers can treat as "not yet
        // launched".
        return mSharedPreferences.getLong(_FIRST_LAUNCHER_TIME_ + application_name, 0);
    }

    public void setShowCaptchaPhone(String str) {
        editor.putString(_SHOW_CAPTCHA_PHONE_, str).commit();
    }

    public String getShowCaptchaPhone() {
        // The three login-method flags default to "1", i.e. shown, when the server has not sent a
        // value.
        return mSharedPreferences.getString(_SHOW_CAPTCHA_PHONE_, "1");
    }

    public void setShowCaptchaQq(String str) {
        editor.putString(_SHOW_CAPTCHA_QQ_, str).commit();
    }

    public String getShowCaptchaQq() {
        return mSharedPreferences.getString(_SHOW_CAPTCHA_QQ_, "1");
    }

    public void setShowCaptchaWx(String str) {
        editor.putString(_SHOW_CAPTCHA_WX_, str).commit();
    }

    public String getShowCaptchaWx() {
        return mSharedPreferences.getString(_SHOW_CAPTCHA_WX_, "1");
    }

    public void setFileDomain(String str) {
        editor.putString(_FILE_DOMAIN_, str).commit();
    }

    public String getFileDomain() {
        // Domain strings default to empty when the server has not supplied one.
        return mSharedPreferences.getString(_FILE_DOMAIN_, "");
    }

    public void setDomain(String str) {
        editor.putString(_DOMAIN_, str).commit();
    }

    public String getDomain() {
        return mSharedPreferences.getString(_DOMAIN_, "");
    }

    public void setWhiteDomain(Set<String> stringSet) {
        editor.putStringSet(_WHITE_DOMAIN_, stringSet).commit();
    }

    public Set<String> getWhiteDomain() {
        // Returns the set held by SharedPreferences itself rather than a copy, so callers should
        // not modify it.
        return mSharedPreferences.getStringSet(_WHITE_DOMAIN_, new HashSet<>());
    }

    public void setIndexDating(String datingJson) {
        editor.putString(_INDEX_DATING_, datingJson).commit();
    }

    public String getIndexDating() {
        // Empty string when no dating JSON is cached.
        return mSharedPreferences.getString(_INDEX_DATING_, "");
    }

    public void setChatListMessageError(int uid, boolean val) {
        // One error flag per uid, appended to the key prefix.
        editor.putBoolean(_chat_list_message_error_ + uid, val).commit();
    }

    public boolean getChatListMessageError(int uid) {
        // False for any uid with no stored flag.
        return mSharedPreferences.getBoolean(_chat_list_message_error_ + uid, false);
    }

    public void setSplashAd(String splashJson) {
        editor.putString(_SPLASH_AD_, splashJson).commit();
    }

    public String getSplashAd() {
        // Empty when no splash JSON is cached.
        return mSharedPreferences.getString(_SPLASH_AD_, "");
    }

    public void setEndTalkCdn(String string) {
        editor.putString(_end_talk_cdn_, string).commit();
    }

    public String getEndTalkCdn() {
        // Stored as text and defaults to "0"; callers parse it themselves.
        return mSharedPreferences.getString(_end_talk_cdn_, "0");
    }

    public void setCommentPermission(int permission) {
        editor.putInt(_comment_permission, permission).commit();
    }

    public int getCommentPermission() {
        // Defaults to 0 when no permission value was stored.
        return mSharedPreferences.getInt(_comment_permission, 0);
    }

    public void setSlotMachineSound(int open) {
        editor.putInt(_slot_machine_sound_, open).commit();
    }

    public int getSlotMachineSound() {
        // All five sound and push toggles below default to 1 (open) when never written; 0 is what
        // a stored off looks like.
        return mSharedPreferences.getInt(_slot_machine_sound_, 1);
    }

    public void setLimoSound(int open) {
        editor.putInt(_limo_sound_, open).commit();
    }

    public int getLimoSound() {
        return mSharedPreferences.getInt(_limo_sound_, 1);
    }

    public void setAwardSound(int open) {
        editor.putInt(_award_sound_, open).commit();
    }

    public int getAwardSound() {
        return mSharedPreferences.getInt(_award_sound_, 1);
    }

    public void setRedPacketSound(int open) {
        editor.putInt(_red_packet_sound_, open).commit();
    }

    public int getRedPacketSound() {
        return mSharedPreferences.getInt(_red_packet_sound_, 1);
    }

    public void setChatPushNotice(int open) {
        editor.putInt(_chat_push_notice_, open).commit();
    }

    public int getChatPushNotice() {
        return mSharedPreferences.getInt(_chat_push_notice_, 1);
    }

    /** Count of system notices received and not yet read. */
    public void setNoticeUnreadCount(int count) {
        // The key is an inline literal rather than a constant, so both methods must keep the
        // identical string.
        editor.putInt("SHARED_KEY_NOTICE_UNREAD_COUNT", count).commit();
    }

    public int getNoticeUnreadCount() {
        return mSharedPreferences.getInt("SHARED_KEY_NOTICE_UNREAD_COUNT", 0);
    }

    public void setLatitude(String value) {
        editor.putString(_latitude_, value).commit();
    }

    public String getLatitude() {
        // Coordinates are kept as strings and default to "0" each; callers parse them.
        return mSharedPreferences.getString(_latitude_, "0");
    }

    public void setLongitude(String value) {
        editor.putString(_longitude_, value).commit();
    }

    public String getLongitude() {
        return mSharedPreferences.getString(_longitude_, "0");
    }

    public void setFansClubPick(String value) {
        editor.putString(_fans_club_pick_, value).commit();
    }

    public String getFansClubPick() {
        return mSharedPreferences.getString(_fans_club_pick_, "");
    }

    public void setGradeChatVideo(String value) {
        editor.putString(_grade_chat_video_, value).commit();
    }

    public String getGradeChatVideo() {
        // Defaults to "0" when never set.
        return mSharedPreferences.getString(_grade_chat_video_, "0");
    }

    /**
     * Records today's date as a number rather than a timestamp: the yyyyMMdd text from the
     * device's clock is parsed with Long.valueOf, so a later calendar day always gives a larger
     * stored value and values compare in date order.
     */
    public void setStayUploadTime() {
        long time = System.currentTimeMillis();
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        String today = sf.format(new Date(time));
        long todayNumber = Long.valueOf(today);
        editor.putLong(_GDT_UPLOAD_STAY_TIME, todayNumber).commit();
    }


    public boolean getChatGifOn() {
        // GIF in chat reads as on (true) until false is stored.
        return mSharedPreferences.getBoolean(_chat_gif_on_, true);
    }


    public void setChatGifOn(boolean value) {
        editor.putBoolean(_chat_gif_on_, value).commit();
    }

    public int getAudioMode() {
        // Defaults to 1 when unset, one of the 1-8 values the field comment lists for personal
        // mode.
        return mSharedPreferences.getInt(_audio_mode_, 1);
    }

    public void setAudioMode(int value) {
        editor.putInt(_audio_mode_, value).commit();
    }

    public boolean getLianSongTiShiYu() {
        // The combo-send hint is on by default.
        return mSharedPreferences.getBoolean(_lian_song_ti_shi_yu_, true);
    }

    public void setLianSongTiShiYu(boolean value) {
        editor.putBoolean(_lian_song_ti_shi_yu_, value).commit();
    }

    public boolean isFmmrSoLoaded() {
        // False until setFmmrSoLoaded(true) is called.
        return mSharedPreferences.getBoolean(fmmr_so_loaded, false);
    }

    public void setFmmrSoLoaded(boolean value) {
        editor.putBoolean(fmmr_so_loaded, value).commit();
    }

    public boolean isZegoSoLoaded() {
        // Uses inline literal keys; setter and getter must keep the same string.
        return mSharedPreferences.getBoolean("zego_so_loaded", false);
    }

    public void setZegoSoLoaded(boolean value) {
        editor.putBoolean("zego_so_loaded", value).commit();
    }

    public String getZegoDataEnablePrefix() {
        // Only read here; returns "" when the key has never been written.
        return mSharedPreferences.getString("zego_data_enable_prefix", "");
    }

    public int getChannelCheck() {
        // The fallback comes from MyApplication and is evaluated on every call, even when a value
        // is stored, so MyApplication.getInstance() must be usable whenever this runs.
        return mSharedPreferences.getInt(channel_check, MyApplication.getInstance().getChannel_check_default());
    }

    public void setChannelCheck(int value) {
        editor.putInt(channel_check, value).commit();
    }

    public String getVipServerDomain() {
        return mSharedPreferences.getString(vip_server_domain, "");
    }

    public void setVipServerDomain(String value) {
        editor.putString(vip_server_domain, value).commit();
    }

    public boolean getSendGiftVibration() {
        // Vibration on sending gifts is on by default.
        return mSharedPreferences.getBoolean(send_gift_vibration,true);
    }

    public void setSendGiftVibration(boolean value) {
        editor.putBoolean(send_gift_vibration, value).commit();
    }

    public boolean isShowAgreementDialog(){
        // True until the agreement dialog is marked as handled, so it shows on a fresh install and
        // after clear().
        return mSharedPreferences.getBoolean(is_show_agreement_dialog,true);
    }

    public void setIsShowAgreementDialog(boolean value){
        editor.putBoolean(is_show_agreement_dialog,value).commit();
    }

    public int getDatingAlwaysInterval(){
        // Defaults to 3 when never set.
        return mSharedPreferences.getInt(dating_always_interval,3);
    }

    public void setDatingAlwaysInterval(int value){
        editor.putInt(dating_always_interval, value).commit();
    }

    public void setTeenagePwd(String pwd) {
        editor.putString(teenager_pwd, pwd).commit();
    }

    public String getTeenagePwd() {
        // Empty string means no teenager password has been stored.
        return mSharedPreferences.getString(teenager_pwd, "");
    }

    public void setShowTeenageModelDialog(boolean isShowDialog) {
        editor.putBoolean(teenager_model_dialog, isShowDialog).commit();
    }

    public boolean getShowTeenageModelDialog() {
        // The teenager-mode dialog shows by default until false is stored.
        return mSharedPreferences.getBoolean(teenager_model_dialog, true);
    }

    public void setOpenTeenageModel(boolean isOpen) {
        // Keyed per account from getUserId() with "_" in between, e.g. uid 1001 gives
        // "teenager_model_open_1001"; setUserId must have run first or the value lands under the 0
        // variant.
        editor.putBoolean(teenager_model_open + "_" + PreferenceManager.getInstance().getUserId(), isOpen).commit();
    }

    public boolean getOpenTeenageModel() {
        // False for any account with no stored value.
        return mSharedPreferences.getBoolean(teenager_model_open + "_" + PreferenceManager.getInstance().getUserId(), false);
    }

    public void setNewBoyFirstInto(boolean isFirstInto) {
        // Same per-user scheme as teenager mode: "new_boy_first_into_" plus getUserId().
        editor.putBoolean(new_boy_first_into + "_" + PreferenceManager.getInstance().getUserId(), isFirstInto).commit();
    }

    public boolean getNewBoyFirstInto() {
        // True for an account that has never stored the flag.
        return mSharedPreferences.getBoolean(new_boy_first_into + "_" + PreferenceManager.getInstance().getUserId(), true);
    }

    public void setSoftKeyboardHeight(int height) {
        editor.putInt(SOFT_KEYBOARD_HEIGHT, height).commit();
    }

    public boolean isHaveSoftKeyboardHeight() {
        // Lets callers tell a measured keyboard height from the fallback in getSoftKeyboardHeight,
        // which would otherwise look like a real value.
        return mSharedPreferences.contains(SOFT_KEYBOARD_HEIGHT);
    }

    public int getSoftKeyboardHeight() {
        // When no height is stored, 280 dp converted to pixels is returned, computed anew each
        // call.
        return mSharedPreferences.getInt(SOFT_KEYBOARD_HEIGHT, OtherUtils.dpToPx(280));
    }

    public String getServicePublicKey() {
        // Empty until a key has been stored.
        return mSharedPreferences.getString(SERVICE_PUBLIC_KEY, "");
    }

    public void setServicePublicKey(String key) {
        editor.putString(SERVICE_PUBLIC_KEY, key).commit();
    }

    public void setFirstIntoMain(boolean firstIntoMain) {
        // The constant already ends in "_", so uid 1001 gives "first_into_main_1001"; the getter
        // below must build the same key.
        editor.putBoolean(FIRST_INTO_MAIN_ + PreferenceManager.getInstance().getUserId(), firstIntoMain).commit();
    }

    public boolean getFirstIntoMain() {
        // True for an account that has not yet stored false.
        return mSharedPreferences.getBoolean(FIRST_INTO_MAIN_+ PreferenceManager.getInstance().getUserId(), true);
    }

    public void setShowCityGuide(boolean showCityGuide) {
        // Per-user key as above; the guide is off (false) by default.
        editor.putBoolean(SHOW_CITY_GUIDE_+ PreferenceManager.getInstance().getUserId(), showCityGuide).commit();
    }

    public boolean getShowCityGuide() {
        return mSharedPreferences.getBoolean(SHOW_CITY_GUIDE_+ PreferenceManager.getInstance().getUserId(), false);
    }

    public boolean isShowChatInputPayView() {
        // The pay view and all seven input-panel icon flags default to false, so each stays hidden
        // until true is stored.
        return mSharedPreferences.getBoolean(CHAT_INPUT_PANEL_PAY_VIEW, false);
    }

    public void setIsShowChatInputPayView(boolean value) {
        editor.putBoolean(CHAT_INPUT_PANEL_PAY_VIEW,value).commit();
    }

    public boolean isShowChatInputIcon1() {
        return mSharedPreferences.getBoolean(CHAT_INPUT_PANEL_ICON1, false);
    }

    public void setIsShowChatInputIcon1(boolean value) {
        editor.putBoolean(CHAT_INPUT_PANEL_ICON1, value).commit();
    }

    public boolean isShowChatInputIcon2() {
        return mSharedPreferences.getBoolean(CHAT_INPUT_PANEL_ICON2, false);
    }

    public void setIsShowChatInputIcon2(boolean value) {
        editor.putBoolean(CHAT_INPUT_PANEL_ICON2, value).commit();
    }

    public boolean isShowChatInputIcon3() {
        return mSharedPreferences.getBoolean(CHAT_INPUT_PANEL_ICON3, false);
    }

    public void setIsShowChatInputIcon3(boolean value) {
        editor.putBoolean(CHAT_INPUT_PANEL_ICON3, value).commit();
    }

    public boolean isShowChatInputIcon4() {
        return mSharedPreferences.getBoolean(CHAT_INPUT_PANEL_ICON4, false);
    }

    public void setIsShowChatInputIcon4(boolean value) {
        editor.putBoolean(CHAT_INPUT_PANEL_ICON4, value).commit();
    }

    public boolean isShowChatInputIcon5() {
        return mSharedPreferences.getBoolean(CHAT_INPUT_PANEL_ICON5, false);
    }

    public void setIsShowChatInputIcon5(boolean value) {
        editor.putBoolean(CHAT_INPUT_PANEL_ICON5, value).commit();
    }

    public boolean isShowChatInputIcon6() {
        return mSharedPreferences.getBoolean(CHAT_INPUT_PANEL_ICON6, false);
    }

    public void setIsShowChatInputIcon6(boolean value) {
        editor.putBoolean(CHAT_INPUT_PANEL_ICON6, value).commit();
    }

    public boolean isShowChatInputIcon7() {
        return mSharedPreferences.getBoolean(CHAT_INPUT_PANEL_ICON7, false);
    }

    public void setIsShowChatInputIcon7(boolean value) {
        editor.putBoolean(CHAT_INPUT_PANEL_ICON7, value).commit();
    }

    public String getCurrentChatBg(String uid) {
        // Keyed by the Login uid, then the chat peer's uid, then "chat_bg": Login uid "10" and
        // peer "20" give "10_20_chat_bg". This uses Login.INSTANCE, not getUserId(), so the two id
        // sources must agree for these keys to match the others.
        return mSharedPreferences.getString(Login.INSTANCE.getUid()+"_"+uid+"_"+CHAT_BG, "");
    }

    public void setCurrentChatBg(String path, String uid) {
        // Must build the key exactly like getCurrentChatBg so the stored path is found again.
        editor.putString(Login.INSTANCE.getUid()+"_"+uid+"_"+CHAT_BG,path).commit();
    }

    public boolean useVibration() {
        // Vibration reads as off (false) until the user turns it on.
        return mSharedPreferences.getBoolean(USER_VIBRATION, false);
    }

    public void setUserVibration(boolean value) {
        editor.putBoolean(USER_VIBRATION,value).commit();
    }

    public String getGiftMusic() {
        // Empty when no gift music is stored.
        return mSharedPreferences.getString(GIFT_MUSIC, "");
    }

    public void setGiftMusic(String value) {
        editor.putString(GIFT_MUSIC,value).commit();
    }

    public void setChatUpWordsPosition(int position) {
        // Key is the Login uid followed by "_chat_up_words_position_", so each account keeps its
        // own position.
        editor.putInt(Login.INSTANCE.getUid()+"_"+CHAT_UP_WORDS_POSITION,position).commit();
    }

    public int getChatUpWordsPosition() {
        // Returns 0 for an account with no stored position.
        return mSharedPreferences.getInt(Login.INSTANCE.getUid()+"_"+CHAT_UP_WORDS_POSITION, 0);
    }

    public String getNearCount() {
        // Stored as text and defaults to "0".
        return mSharedPreferences.getString(NEAR_COUNT, "0");
    }

    public void setNearCount(String nearCount) {
        editor.putString(NEAR_COUNT,nearCount).commit();
    }

    public void setRegisterTime(String registerTime) {
        // Per-account key from the Login uid, e.g. "10_register_time".
        editor.putString(Login.INSTANCE.getUid()+"_"+REGISTER_TIME,registerTime).commit();
    }

    public String getRegisterTime() {
        // Empty when no register time is stored for this account.
        return mSharedPreferences.getString(Login.INSTANCE.getUid()+"_"+REGISTER_TIME, "");
    }

    public boolean isImServiceSend() {
        // Getter and setter names differ, but both use the IM_SERVER_SEND key; the default is
        // false.
        return mSharedPreferences.getBoolean(IM_SERVER_SEND, false);
    }

    public void setImServerSend(boolean value) {
        editor.putBoolean(IM_SERVER_SEND,value).commit();
    }

    /** The uid of the support account (user info's staff_uid); empty until a profile held one. */
    public void setStaffUid(String staffUid) {
        editor.putString(STAFF_UID, staffUid).commit();
    }

    public String getStaffUid() {
        // Empty when no staff uid is stored.
        return mSharedPreferences.getString(STAFF_UID, "");
    }

    /** Marks that uid's old TIM chats as copied into the app's own chat store. */
    public void setChatSyncIm(int uid, boolean synced) {
        editor.putBoolean(CHAT_SYNC_IM + uid, synced).commit();
    }

    /** The Xiaomi push registration id; empty while no push receiver stored one. */
    public String getMiPushRegid() {
        return mSharedPreferences.getString(MI_PUSH_REGID, "");
    }

    /** The Huawei push token; empty while no push receiver stored one. */
    public String getHuaweiRequesttoken() {
        return mSharedPreferences.getString(HUAWEI_REQUEST_TOKEN, "");
    }
}
