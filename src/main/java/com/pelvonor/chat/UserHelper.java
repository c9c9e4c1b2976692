package com.pelvonor.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.common.BroadCastAction;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.OpenQQInfo;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.BaseLoginActivity;
import com.pelvonor.chat.im.db.AppDBHelper;
import com.pelvonor.chat.modules.im.IMManager;
import com.pelvonor.chat.refactor.RefactorLibrary;
import com.pelvonor.chat.refactor.constants.BroadCastActions;
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user: logs in (phone + SMS code, WeChat, QQ, one-tap), keeps the user's profile
 * and session (in PreferenceManager and in memory), refreshes it from user/info, tells the
 * screens about login and balance changes, and logs out.
 */
public class UserHelper {

    /** Told when a login has finished: whether the account was just created, and the way used. */
    public interface OnLoginListener {
        void onLogin(boolean isNewUser, String loginType);
    }

    public static final String LOGIN_QQ = "qq";
    public static final String LOGIN_WX = "wx";
    public static final String LOGIN_PHONE = "phone";
    public static final String LOGIN_QUICK = "quick";

    /** Profile fields asked for when the user is refreshed. */
    private static final String USER_INFOS = "uid|nickname|gender|avatar|birthday|coins|money|is_fresh|is_auth|is_auth_face|need_improve_info|vip_data|wealth_level|live_level|rich_level|staff_uid|is_stealth|reg_date";

    private static volatile UserHelper instance;

    /** Captcha answer (app id, ticket, random string) sent with the next login or SMS request. */
    public String c_appid = "";
    public String c_ticket = "";
    public String c_randstr = "";

    private User user = new User();
    private boolean kicked;
    private final List<OnLoginListener> loginListeners = new ArrayList<>();

    private UserHelper() {
    }

    public static UserHelper getInstance() {
        if (instance == null) {
            synchronized (UserHelper.class) {
                if (instance == null) {
                    instance = new UserHelper();
                }
            }
        }
        return instance;
    }

    public User getUser() {
        return user;
    }

    // ---------------------------------------------------------------- state

    public boolean isWomen() {
        int gender = user.getGender() > 0 ? user.getGender() : PreferenceManager.getInstance().getUserGender();
        return gender == 2;
    }

    public boolean isAuthFace() {
        String authFace = !TextUtils.isEmpty(user.getIs_auth_face()) ? user.getIs_auth_face() : PreferenceManager.getInstance().getUserIsAuthFace();
        return "1".equals(authFace);
    }

    /** True while the server still lists profile fields the user has to fill in. */
    public boolean isNeedPerfectInfo() {
        String need = user.getNeed_improve_info() != null ? user.getNeed_improve_info() : PreferenceManager.getInstance().getUserIsNeedPerfectInfo();
        return !TextUtils.isEmpty(need) && !"0".equals(need);
    }

    public void setKicked(boolean kicked) {
        this.kicked = kicked;
    }

    /** The account was signed in elsewhere (see setKicked): the session ends and the login screen opens. */
    public void showKickWindow(Context context) {
        logout(context != null ? context : MyApplication.applicationContext);
    }

    // ---------------------------------------------------------------- listeners

    public void setOnLoginListener(OnLoginListener listener) {
        if (listener != null && !loginListeners.contains(listener)) {
            loginListeners.add(listener);
        }
    }

    public void removeOnLoginListener(OnLoginListener listener) {
        loginListeners.remove(listener);
    }

    // ---------------------------------------------------------------- login

    /** Phone number and the SMS code sent to it. */
    public void loginByPhone(Context context, String smsCode, String phone) {
        login(context, LOGIN_PHONE, ApiUtils.getApiUserLogin("&type=phone&phone=" + encode(phone) + "&ext_token=" + encode(smsCode) + captchaParams()));
    }

    /** The older phone screen: same login; the gender choice follows from the user's profile. */
    public void login(Activity activity, String smsCode, String phone, boolean isShowGender) {
        loginByPhone(activity, smsCode, phone);
    }

    /** The code WeChat hands back after the user agreed. */
    public void loginByWX(Context context, String code) {
        login(context, LOGIN_WX, ApiUtils.getApiUserLogin("&type=wx&ext_token=" + encode(code) + captchaParams()));
    }

    /** QQ's token and open id, with the QQ profile (JSON) for a new account. */
    public void loginByQQ(Context context, OpenQQInfo info, String qqUserInfo) {
        String params = "&type=qq&ext_token=" + encode(info.getAccess_token())
                + "&openid=" + encode(info.getOpenid())
                + "&ext_data=" + encode(qqUserInfo) + captchaParams();
        login(context, LOGIN_QQ, ApiUtils.getApiUserLogin(params));
    }

    /** One-tap login: the carrier SDK's token for this phone. */
    public void loginByQuick(Context context, String type, String token) {
        login(context, LOGIN_QUICK, ApiUtils.getApiUserLoginPhoneToken("&type=" + encode(type) + "&token=" + encode(token)));
    }

    private void login(Context context, String loginType, String url) {
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (MySingleton.showErrorCode(context, response)) {
                return;
            }
            User loggedIn = JSONUtil.INSTANCE.fromJSON(response.toString(), User.class);
            if (loggedIn == null || loggedIn.getUid() <= 0) {
                return;
            }
            boolean isNewUser = isNewAccount(response, loggedIn);
            saveLogin(loggedIn);
            Intent intent = new Intent(BroadCastActions.ACTION_USER_LOGIN);
            LocalBroadcastManager.getInstance(MyApplication.applicationContext).sendBroadcast(intent);
            for (OnLoginListener listener : new ArrayList<>(loginListeners)) {
                listener.onLogin(isNewUser, loginType);
            }
        }, error -> MySingleton.showVolleyError(context, error));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /** A new account is one the server marks new, or one registered today. */
    private boolean isNewAccount(JSONObject response, User loggedIn) {
        if (response.has("is_new_user")) {
            return response.optInt("is_new_user") == 1;
        }
        String regDate = loggedIn.getReg_date();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date());
        return regDate != null && regDate.startsWith(today);
    }

    private void saveLogin(User loggedIn) {
        user = loggedIn;
        PreferenceManager preferences = PreferenceManager.getInstance();
        preferences.setUserId(loggedIn.getUid());
        preferences.setUserToken(loggedIn.getToken() == null ? "" : loggedIn.getToken());
        preferences.setAccessToken(loggedIn.getAccess_token() == null ? "" : loggedIn.getAccess_token());
        if (loggedIn.getTls_sign() != null) preferences.setUserTlsSign(loggedIn.getTls_sign());
        saveProfile(loggedIn);
        kicked = false;
        RefactorLibrary.INSTANCE.updateUserInfo();
        // The IM client is set up and connected for the new session, as the launch of a signed-in
        // user does (BaseSplashActivity): with a fresh IM token, and Login's copy of the user.
        MyApplication.getInstance().initRongCloud();
        RongCloudHelper.INSTANCE.login(false, null);
        IMManager.INSTANCE.updateUserInfo();
        // The user's own local database (chats, unreads, search history) opens for the new uid.
        AppDBHelper.Companion.init(() -> { });
    }

    private void saveProfile(User profile) {
        PreferenceManager preferences = PreferenceManager.getInstance();
        if (profile.getGender() > 0) preferences.setUserGender(profile.getGender());
        if (profile.getNickname() != null) preferences.setUserNickName(profile.getNickname());
        if (profile.getAvatar() != null) preferences.setUserAvatar(profile.getAvatar());
        if (profile.getBirthday() > 0) preferences.setUserBirthday(profile.getBirthday());
        if (profile.getIs_auth_face() != null) preferences.setUserIsAuthFace(profile.getIs_auth_face());
        if (profile.getNeed_improve_info() != null) preferences.setUserIsNeedPerfectInfo(profile.getNeed_improve_info());
        if (profile.getReg_date() != null) preferences.setRegisterTime(profile.getReg_date());
        if (profile.getStaff_uid() != null) preferences.setStaffUid(profile.getStaff_uid());
    }

    /**
     * A captcha passed with no listener waiting (Captcha.showTCaptchaDialog without one): its answer
     * is kept for the next login or SMS request.
     */
    public void needCaptcha(Context context, String appId, String route, String key, String ticket, String randStr) {
        c_appid = appId;
        c_ticket = ticket;
        c_randstr = randStr;
    }

    private String captchaParams() {
        if (TextUtils.isEmpty(c_ticket)) return "";
        return "&c_id=" + encode(c_appid) + "&c_ticket=" + encode(c_ticket) + "&c_rand=" + encode(c_randstr);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- profile

    /** Reads the signed-in user's profile again (user/info) and keeps it. */
    public void refreshUserInfo() {
        if (PreferenceManager.getInstance().getUserId() <= 0) return;
        JsonObjectRequest request = new JsonObjectRequest(ApiUtils.getApiUserInfo(USER_INFOS), null, response -> {
            if (MySingleton.showErrorCode(response)) return;
            User fresh = JSONUtil.INSTANCE.fromJSON(response.toString(), User.class);
            if (fresh != null) {
                if (fresh.getUid() <= 0) fresh.setUid(PreferenceManager.getInstance().getUserId());
                fresh.setToken(user.getToken());
                fresh.setAccess_token(user.getAccess_token());
                fresh.setTls_sign(user.getTls_sign());
                fresh.setUser_setting(user.getUser_setting());
                user = fresh;
                saveProfile(fresh);
                sendRefreshCoinsMsgReceive(fresh.getUid(), fresh.getCoins());
            }
        }, error -> {
        });
        MySingleton.getInstance().addToRequestQueue(request);
    }

    public void getUserInfo() {
        refreshUserInfo();
    }

    /** Makes sure the user's profile is loaded (fetching it when signed in). */
    public void getLoginUser() {
        if (PreferenceManager.getInstance().getUserId() > 0) {
            refreshUserInfo();
        }
    }

    /**
     * True when someone is signed in; otherwise the login screen opens (context, or the screen on
     * top when null) and false is returned.
     */
    public boolean getLoginUser(Context context) {
        if (PreferenceManager.getInstance().getUserId() > 0 && !TextUtils.isEmpty(PreferenceManager.getInstance().getUserToken())) {
            return true;
        }
        Context ctx = context != null ? context : MyApplication.getInstance().getTopActivityStance();
        if (ctx == null) ctx = MyApplication.applicationContext;
        BaseLoginActivity.Companion.toLogin(ctx, false, !(ctx instanceof Activity), null);
        return false;
    }

    /** Fetches the anti-fraud device id for this user so later requests can send it. */
    public void getQueryID() {
        ApiUtils.getSMID(String.valueOf(PreferenceManager.getInstance().getUserId()));
    }

    // ---------------------------------------------------------------- balance broadcasts

    /** A coin balance changed: kept when it is the signed-in user's, and the screens are told. */
    public void sendRefreshCoinsMsgReceive(long uid, long coins) {
        if (uid != PreferenceManager.getInstance().getUserId()) return;
        user.setCoins(coins);
        Intent intent = new Intent(BroadCastAction.ACTION_REFRESH_COINS);
        intent.putExtra("coins", coins);
        LocalBroadcastManager.getInstance(MyApplication.applicationContext).sendBroadcast(intent);
    }

    /** A diamond (money) balance changed: kept when it is the signed-in user's. */
    public void sendRefreshMoneyMsgReceive(long uid, long money) {
        if (uid != PreferenceManager.getInstance().getUserId()) return;
        user.setMoney(money);
        Intent intent = new Intent(BroadCastAction.ACTION_REFRESH_COINS);
        intent.putExtra("money", money);
        LocalBroadcastManager.getInstance(MyApplication.applicationContext).sendBroadcast(intent);
    }

    /** The shortcut menu depends on the user's state: screens reload it. */
    public static void sendReloadMenuConfigReceive() {
        LocalBroadcastManager.getInstance(MyApplication.applicationContext)
                .sendBroadcast(new Intent(BroadCastAction.ACTION_RELOAD_MENU_CONFIG));
    }

    // ---------------------------------------------------------------- settings

    /** Reloads the user's settings (user/info user_setting) into the profile and preferences. */
    public static void initSettingInfo() {
        if (PreferenceManager.getInstance().getUserId() <= 0) return;
        JsonObjectRequest request = new JsonObjectRequest(ApiUtils.getApiUserInfo("user_setting"), null, response -> {
            if (MySingleton.showErrorCode(response)) return;
            User settings = JSONUtil.INSTANCE.fromJSON(response.toString(), User.class);
            if (settings != null && settings.getUser_setting() != null) {
                getInstance().user.setUser_setting(settings.getUser_setting());
            }
        }, error -> {
        });
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /** The server's system configuration (user/info sys_config), kept for the session. */
    public static JSONObject sysConfig = new JSONObject();

    public static void sys_config() {
        JsonObjectRequest request = new JsonObjectRequest(ApiUtils.getApiUserInfo("sys_config"), null, response -> {
            if (MySingleton.showErrorCode(response)) return;
            JSONObject config = response.optJSONObject("sys_config");
            if (config != null) sysConfig = config;
        }, error -> {
        });
        MySingleton.getInstance().addToRequestQueue(request);
    }

    // ---------------------------------------------------------------- logout

    /** Ends the session: credentials and profile are dropped and the login screen opens. */
    public void logout(Context context) {
        PreferenceManager preferences = PreferenceManager.getInstance();
        preferences.setUserToken("");
        preferences.setAccessToken("");
        preferences.setUserTlsSign("");
        preferences.setUserId(0);
        preferences.setUserGender(0);
        user = new User();
        RefactorLibrary.INSTANCE.updateUserInfo();
        Context ctx = context != null ? context : MyApplication.applicationContext;
        BaseLoginActivity.Companion.toLogin(ctx, false, true, () -> {
            Activity activity = OtherUtils.scanForActivity(ctx);
            if (activity != null && !activity.isFinishing()) activity.finish();
            return null;
        });
    }

    /** Drops the local chat rows with these users (accounts that are gone). */
    public void removeConversations(String[] identifys) {
        for (String identify : identifys) {
            try {
                ChatRepository.getInstance().delChatMessageById(Long.parseLong(identify), null);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
