/*
 * Builds the request URLs for the chat app's server calls and does no networking itself. Most
 * endpoint methods join the API host from Apis, a path, a shared query of client, device and
 * session fields, and usually the caller's own extra query, then pass the string to Log.d and
 * return it. The shared query comes from getApiCommon for signed-in calls and from
 * getApiCommonBeforeLogin for calls made without a session. Both read global state at call time:
 * the coordinates cached in x and y, the SMID value cached by getSMID, the user id and token from
 * PreferenceManager, and the current page and popup from PageMappingManager. setJsonParams and
 * getMapParams work in the other direction, splitting such query strings back into key/value
 * pairs.
 */
package com.pelvonor.chat.utils;

import android.text.TextUtils;

import cn.shuzilm.core.DUListener;
import cn.shuzilm.core.Main;

import com.ishumei.smantifraud.SmAntiFraud;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.refactor.base.PageMappingManager;
import com.pelvonor.chat.refactor.net.Apis;
import com.pelvonor.chat.refactor.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members and no instance state. Every builder reads singletons when it runs, so
 * the same call gives a different URL after login, after logout, or after the visible page
 * changes.
 */
public class ApiUtils {

    private static final String TAG = "ApiUtils";
    /**
     * One of the four parts getSign joins before hashing, placed between mtime and the token.
     * Changing it changes every signature getSign returns.
     */
    private static final String KEY = "3_3.0-0.zzz!";
    /**
     * x and y are read once, when the class is first initialised, not on each URL build. A later
     * location saved in PreferenceManager reaches the URLs only if some code assigns these public,
     * non-final fields again.
     */
    public static String x = PreferenceManager.getInstance().getLatitude();
    public static String y = PreferenceManager.getInstance().getLongitude();

    /**
     * Cache for the value from Main.getQueryID. It starts empty and is filled either by that
     * call's return value or by its callback. Once filled, getSMID reuses it for every later
     * scene.
     */
    private static String SMID = "";
    public static final String PLATFORM = "android";

    public static final String COMMON_PARAMS = "p=%s&v=%s&c=%s&vs=%s&real_v=%s&n=%s&_uid=%s&token=%s&_mtime=%s&_sign=%s&sm_id=%s&smei_id=%s&x=%s&y=%s";
    private static final String COMMON_PARAMS_BEFORE_LOGIN = "?p=%s&v=%s&c=%s&vs=%s&real_v=%s&n=%s&sm_id=%s&smei_id=%s&x=%s&y=%s&device_id=%s&in_view=%s&pop_view=%s";
    /**
     * Sixteen %s slots, filled by position in getApiCommon. The argument list there must keep the
     * same order: for example the ninth argument, mtime, lands in _mtime and the sixteenth, the
     * current popup, in pop_view. Adding a field means inserting its argument at the matching
     * position.
     */
    public static final String COMMON_PARAMS_NO_SIGN = "p=%s&v=%s&c=%s&vs=%s&real_v=%s&n=%s&_uid=%s&token=%s&_mtime=%s&sm_id=%s&smei_id=%s&x=%s&y=%s&device_id=%s&in_view=%s&pop_view=%s";

    /**
     * getApiCommon and getCommonParam pick one of these as the first character of the shared
     * query. QUESTION_MARK is used when the shared query opens the query string; CONNECTOR is used
     * when the URL before it already has a "?".
     */
    public static final String QUESTION_MARK = "?";
    public static final String CONNECTOR = "&";

    /**
     * Reads the flag from com.pelvonor.chat.refactor.manager.PreferenceManager. That is a
     * different class from the PreferenceManager imported above, which the other methods here use.
     */
    public static boolean isOnline() {
        return com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().getOnline();
    }

    public static String getHost() {
        // Called for each URL built and never cached here, so a host change inside Apis.INSTANCE
        // shows up in the next URL any builder returns.
        return Apis.INSTANCE.getApiHost();
    }

    public static String getAssetHost() {
        return Apis.INSTANCE.getAssetHost();
    }

    /** Prefix of a server file path: the host OtherUtil.getFileDomainUrl puts before a relative path. */
    public static String getFileDomain() {
        // Returns exactly what getAssetHost returns, so the two hosts cannot differ.
        return Apis.INSTANCE.getAssetHost();
    }

    /**
     * Joins user id, mtime, KEY and token in that order and passes the text to
     * OtherUtils.md5_code. The signature only matches a request whose _mtime carries the very same
     * mtime string. Because user id and token are read on each call, a signature made before login
     * differs from one made after.
     */
    public static String getSign(String mtime) {
        return OtherUtils.md5_code(PreferenceManager.getInstance().getUserId() + mtime + KEY + PreferenceManager.getInstance().getUserToken());
    }

    public static String getSMID(String scene) {
        // No listener is passed, so a value delivered later through the SDK callback only updates
        // SMID; nobody is notified.
        return getSMID(scene, null);
    }

    /**
     * On the first call, with SMID empty, this asks Main.getQueryID using the channel name and the
     * scene. A non-empty return is stored at once. The callback stores whatever it later delivers
     * and forwards it to listener. Once SMID is non-empty, later calls skip the query entirely:
     * scene is ignored and listener is never invoked. If the query returns empty and the callback
     * has not run yet, the empty string comes back.
     */
    public static String getSMID(String scene, DUListener.Stub listener) {
        if (TextUtils.isEmpty(SMID)) {
            String queryID = Main.getQueryID(MyApplication.CHANNEL_NAME, scene, new DUListener.Stub() {
                @Override
                public void handle(String event) {
                    // Overwrites SMID even when the immediate return value was already stored, so
                    // the event from the callback replaces it when both arrive.
                    SMID = event;
                    if (listener != null) {
                        listener.handle(event);
                    }
                }
            });
            // An empty return leaves SMID as it is, so a value the callback has already written is
            // not wiped out.
            if (!TextUtils.isEmpty(queryID)) {
                SMID = queryID;
            }
        }
        return SMID;
    }

    public static String getSmAntiFraudDeviceId() {
        // Read on every URL build. Nothing here caches it, unlike SMID.
        return SmAntiFraud.getDeviceId();
    }

    public static String getApiCommon() {
        // Same as getApiCommon(true, null): the shared query opens with "?" and is meant to go
        // straight after a path.
        return getApiCommon(null);
    }

    public static String getApiCommon(String params) {
        return getApiCommon(true, params);
    }

    public static String getApiPayCommon(String params) {
        // Delegates to the "&" form, for URLs whose part before the shared query already holds a
        // "?".
        return getApiCommonNoQuestionMark(params);
    }

    public static String getApiCommonNoQuestionMark(String params) {
        return getApiCommon(false, params);
    }

    /**
     * Builds the shared query from scratch on each call. mtime is the current time in
     * milliseconds, user id and token are read now, SMID is requested with the user id as scene,
     * and page and popup come from PageMappingManager. With mark true the result looks like
     * "?p=android&v=<code>&c=<channel>&...&pop_view=<popup>"; with mark false the first character
     * becomes "&". Values go in exactly as they are, without URL encoding, so a value containing
     * "&" or "=" produces extra pairs when parsed by getMapParams.
     */
    private static String getApiCommon(boolean mark, String params) {
        String url = "";
        // Because mtime changes with the clock, two URLs built for the same endpoint and user
        // compare equal only if they were built within the same millisecond.
        String mtime = String.valueOf(System.currentTimeMillis());

        url += String.format((mark ? QUESTION_MARK : CONNECTOR) + COMMON_PARAMS_NO_SIGN,
                PLATFORM,
                MyApplication.VERSION_CODE,
                MyApplication.CHANNEL_NAME,
                MyApplication.VERSION_NAME,
                "178",
                MyApplication.getInstance().getPackageNameEnum().getN(),
                PreferenceManager.getInstance().getUserId(),
                PreferenceManager.getInstance().getUserToken(),
                mtime,
                getSMID(String.valueOf(PreferenceManager.getInstance().getUserId())),
                getSmAntiFraudDeviceId(),
                x,
                y,
                MyApplication.getOAID(),
                PageMappingManager.INSTANCE.getCurrentPage(),
                PageMappingManager.INSTANCE.getCurrentPop()
        );
        return url;
    }

    /**
     * Splits params on "&" and then splits each piece at its first "=". Trace for
     * "&uid=5&note=a=b": the pieces are "", "uid=5" and "note=a=b". The empty piece is skipped,
     * uid maps to "5", and note, which splits into three parts, maps to "a=b". A repeated key
     * replaces its earlier value. Every value is stored as a string, so "5" is not converted to a
     * number.
     */
    public static void setJsonParams(String params, JSONObject jsonParams) {
        try {
            // A null or empty params leaves jsonParams untouched.
            if (!TextUtils.isEmpty(params)) {
                String[] infosList = params.split("&");
                for (String info : infosList) {
                    String[] split = info.split("=");
                    // A piece such as "k=" splits into one part, because Java's split drops
                    // trailing empty strings, so here it is skipped. getMapParams stores the same
                    // piece with an empty value.
                    if (split.length == 2) {
                        jsonParams.put(split[0], split[1]);
                    } else if (split.length > 2) {
                        // Reached only when the value itself contains "=". The cut is at the first
                        // "=", so everything after it, including later "=" signs, becomes the
                        // value.
                        int i = info.indexOf("=");
                        jsonParams.put(info.substring(0, i), info.substring(i + 1));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the text after the first "?", or the whole string if there is none, since indexOf
     * gives -1 and adding one gives 0. Example: "host/x?a=1&b=&c=d=e" yields a→"1", b→"" and
     * c→"d=e". Values are not URL-decoded, and a later duplicate key replaces an earlier one in
     * the HashMap.
     */
    public static HashMap<String, String> getMapParams(String api) {
        HashMap<String, String> mapList = new HashMap<>();
        try {
            // If "?" is the last character, the substring is empty and the map stays empty.
            String substring = api.substring(api.indexOf("?") + 1);
            if (!TextUtils.isEmpty(substring)) {
                String[] infosList = substring.split("&");
                for (String info : infosList) {
                    String[] split = info.split("=");
                    if (split.length == 2) {
                        mapList.put(split[0], split[1]);
                    } else if (split.length > 2) {
                        int i = info.indexOf("=");
                        mapList.put(info.substring(0, i), info.substring(i + 1));
                    } else if (split.length == 1) {
                        mapList.put(split[0], "");
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return mapList;
    }

    /**
     * Formats its own thirteen-field query from the arguments alone and reads no preferences. mark
     * chooses "?" or "&" as in getApiCommon, and v, an int, prints as decimal through %s. The
     * arguments must follow the format's order; for example smeiId fills smei_id before smId fills
     * sm_id.
     */
    public static String getCommonParam(String p, int v, String c, String vs, String uid, String mtime, String random, String _public, String requestId, String sign, String secret, String smeiId, String smId, boolean mark) {
        return String.format((mark ? QUESTION_MARK : CONNECTOR) + "p=%s&v=%s&c=%s&vs=%s&_uid=%s&_mtime=%s&_random=%s&_public=%s&_req_id=%s&_sign=%s&_secret=%s&smei_id=%s&sm_id=%s", p, v, c, vs, uid, mtime, random, _public, requestId, sign, secret, smeiId, smId);
    }

    /**
     * For calls made without a session. The query always opens with "?" and carries device and
     * page fields but no _uid, token or _mtime. SMID is requested with an empty scene, so if this
     * is the first getSMID call, its result becomes the cached value for all later signed-in URLs
     * too.
     */
    private static String getApiCommonBeforeLogin() {
        String url = "";
        url += String.format(COMMON_PARAMS_BEFORE_LOGIN,
                PLATFORM,
                MyApplication.VERSION_CODE,
                MyApplication.CHANNEL_NAME,
                MyApplication.VERSION_NAME,
                "178",
                MyApplication.getInstance().getPackageNameEnum().getN(),
                getSMID(""),
                getSmAntiFraudDeviceId(),
                x,
                y,
                MyApplication.getOAID(),
                PageMappingManager.INSTANCE.getCurrentPage(),
                PageMappingManager.INSTANCE.getCurrentPop()
        );
        return url;
    }

    // 用户访问统计
    // 客服信息 (the staff account the user's service chat goes to)
    public static String getApiStaffIndex() {
        // Pattern shared by most builders below: host from getHost(), a path, then the "?" form of
        // the shared query. Builders that take params append them after it. Each one hands the
        // full URL, token included, to Log.d under TAG before returning it.
        String url = getHost() + "/staff/index" + getApiCommon();
        Log.d(TAG, "getApiStaffIndex: " + url);
        return url;
    }

    // 客服消息已读 (the messages from the staff account to_uid are marked read)
    public static String getApiStaffRead(String params) {
        // params goes after the shared query, whose last field is pop_view, so it must start with
        // "&". For example "&to_uid=7" ends the URL with "...&pop_view=P&to_uid=7", whereas
        // "to_uid=7" would be glued onto pop_view's value. A null params is appended as the text
        // "null".
        String url = getHost() + "/staff/read" + getApiCommon(params) + params;
        Log.d(TAG, "getApiStaffRead: " + url);
        return url;
    }

    public static String getApiUserVisit() {
        // Takes no arguments, so the URL ends with the shared query's pop_view field.
        String url = getHost() + "/user/visit" + getApiCommon();
        Log.d(TAG, "getApiUserVisit: " + url);
        return url;
    }

    // 平台用户协议
    public static String getApiUserAgreement() {
        // Uses a fixed portal host rather than getHost(), together with the before-login query.
        // The page therefore opens without _uid or token, and host changes in Apis do not affect
        // it.
        String url = "http://portal.example/user/agreement" + getApiCommonBeforeLogin();
        Log.d(TAG, "getApiUserAgreement: " + url);
        return url;
    }

    // 平台用户隐私政策
    public static String getApiUserPrivacyAgreement() {
        // Same construction as getApiUserAgreement, with only the path changed.
        String url = "http://portal.example/user/privacy-agreement" + getApiCommonBeforeLogin();
        Log.d(TAG, "getApiUserPrivacyAgreement: " + url);
        return url;
    }

    // 账号登录
    public static String getApiUserLogin(String params) {
        // Login URLs use getApiCommonBeforeLogin, which already opens with "?". params is appended
        // after it and needs a leading "&", the same as with the signed-in query.
        String url = getHost() + "/user/login" + getApiCommonBeforeLogin() + params;
        Log.d(TAG, "getApiUserLogin: " + url);
        return url;
    }

    // 手机号登录，阿里云一键登录功能，获取到token
    public static String getApiUserLoginPhoneToken(String params) {
        // Same before-login construction as getApiUserLogin. The endpoint path is the only
        // difference.
        String url = getHost() + "/user/login-phone-token" + getApiCommonBeforeLogin() + params;
        Log.d(TAG, "getApiUserLoginPhoneToken: " + url);
        return url;
    }

    // 手机号绑定
    public static String getApiBandPhone(String params) {
        // Same path as getApiUserLogin but with the signed-in query, so the URL carries the
        // current _uid and token alongside params.
        String url = getHost() + "/user/login" + getApiCommon(params) + params;
        Log.d(TAG, "getApiBandPhone: " + url);
        return url;
    }

    // 登录之前发送手机注册验证码
    public static String getApiUserSmsBeforeLogin(String params) {
        // Pairs with getApiUserSms on the same path. Pick this one when no session exists yet,
        // because it sends no _uid or token.
        String url = getHost() + "/user/sms" + getApiCommonBeforeLogin() + params;
        Log.d(TAG, "getApiUserSmsBeforeLogin: " + url);
        return url;
    }

    // 发送手机注册验证码
    public static String getApiUserSms(String params) {
        String url = getHost() + "/user/sms" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserSms: " + url);
        return url;
    }

    public static String checkPhone(String params) {
        // Built like the other signed-in builders: the shared query, then params with its leading
        // "&".
        String url = getHost() + "/tools/check-phone" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserSms: " + url);
        return url;
    }

    // 获取用户个人信息
    public static String getApiUserInfoPost(String infos) {
        // Unlike getApiUserInfo, nothing follows the shared query, so the returned URL does not
        // contain infos.
        String url = getHost() + "/user/info" + getApiCommon("&infos=" + infos);
        Log.d(TAG, "getApiUserInfo: " + url);
        return url;
    }


    // 获取用户个人信息
    public static String getApiUserInfo(String infos) {
        // Appends "&infos=" followed by the value. Example: infos "a,b" ends the URL with
        // "&infos=a,b". The value is not encoded, so an "&" inside it starts a new pair.
        String url = getHost() + "/user/info" + getApiCommon("&infos=" + infos)
                + "&infos=" + infos;
        Log.d(TAG, "getApiUserInfo: " + url);
        return url;
    }

    public static String getChatList(String params) {
        // Example: params "&page=2" gives getHost() +
        // "/chat/list?p=android&...&pop_view=<popup>&page=2".
        String url = getHost() + "/chat/list" + getApiCommon(params) + params;
        Log.d(TAG, "chat/list: " + url);
        return url;
    }

    public static String getMessageList(String params) {
        String url = getHost() + "/chat/msg-list" + getApiCommon(params) + params;
        Log.d(TAG, "chat/msg-list: " + url);
        return url;
    }

    public static String getGroupMessageList(String params) {
        // Shares the signed-in query with the private-chat list; only the path differs, and params
        // is appended after it.
        String url = getHost() + "/group-chat/msg-list" + getApiCommon(params) + params;
        Log.d(TAG, "chat/msg-list: " + url);
        return url;
    }

    // 群聊发送用户视频
    public static String getGroupVideoMessage(String params) {
        String url = getHost() + "/group-chat/video" + getApiCommon(params) + params;
        Log.d(TAG, "getGroupVideoMessage: " + url);
        return url;
    }


    // 获取用户个人信息
    public static String getApiUserInfoBeforeLogin(String infos) {
        // Before-login version of getApiUserInfo. infos is appended the same way, after the query
        // that has no _uid or token.
        String url = getHost() + "/user/info" + getApiCommonBeforeLogin() + "&infos=" + infos;
        Log.d(TAG, "getApiUserInfoBeforeLogin: " + url);
        return url;
    }

    // 动态接口随机和关注的请求一样，只不过调用时候传参的不一样
    public static String getApiDynamicGroupList(String infos) {
        // Produces the same URL as getApiUserInfo for the same infos. The two features differ only
        // in the value the caller passes.
        String url = getHost() + "/user/info" + getApiCommon("&infos=" + infos)
                + "&infos=" + infos;
        Log.d(TAG, "getApiDynamicGroupList: " + url);
        return url;
    }

    // 获取动态提示数量的接口
    public static String getApiDynamicNumber() {
        // The infos value is fixed, so two calls differ only in the time-dependent and
        // state-dependent shared fields.
        String url = getHost() + "/user/info" + getApiCommon("&infos=" + "fav_follow_friend_inviter_count")
                + "&infos=" + "fav_follow_friend_inviter_count";
        Log.d(TAG, "getApiDynamicNumber: " + url);
        return url;
    }

    // 更新用户信息
    public static String getApiUserUpdate(String params) {
        String url = getHost() + "/user/update" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserUpdate: " + url);
        return url;
    }

    // 打开app更新用户信息
    public static String getApiUserUpdate() {
        // Overload of getApiUserUpdate with no extra pairs. It sends only the shared fields to the
        // same path.
        String url = getHost() + "/user/update" + getApiCommon();
        Log.d(TAG, "getApiUserUpdate: " + url);
        return url;
    }

    // 创建用户头像
    public static String getApiAvatarCreate(String params) {
        String url = getHost() + "/avatar/create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiAvatarCreate: " + url);
        return url;
    }

    // 创建用户隐身配置
    public static String getApiUserSettingCreate(String params) {
        String url = getHost() + "/user-setting/create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserSettingCreate: " + url);
        return url;
    }

    // 获取文件上传所需的秘钥信息
    public static String getApiFileSign() {
        // No parameters, so the request identifies its user only through the _uid and token fields
        // of the shared query.
        String url = getHost() + "/file/sign" + getApiCommon();
        Log.d(TAG, "getApiFileSign: " + url);
        return url;
    }

    // 文件上传成功，对文件进行审查以及服务器占位符存储信息更新
    public static String getApiFileCheck(String params) {
        String url = getHost() + "/file/check" + getApiCommon(params) + params;
        Log.d(TAG, "getApiFileCheck: " + url);
        return url;
    }

    // 获取上传资源的token
    public static String getApiFileToken(String params) {
        String url = getHost() + "/file/get-token" + getApiCommon(params) + params;
        Log.d(TAG, "getApiFileToken: " + url);
        return url;
    }

    // 创建用户背景
    public static String getApiBackgroundCreate(String params) {
        String url = getHost() + "/background/create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiBackgroundCreate: " + url);
        return url;
    }

    // 创建用户照片
    public static String getApiPhotoCreate() {
        // Takes no arguments, so the URL ends with the shared query.
        String url = getHost() + "/photo/create" + getApiCommon();
        Log.d(TAG, "getApiPhotoCreate: " + url);
        return url;
    }

    public static String getApiPhotoDelete(String params) {
        String url = getHost() + "/photo/delete" + getApiCommon(params) + params;
        Log.d(TAG, "getApiPhotoDelete: " + url);
        return url;
    }

    // 创建用户视频
    public static String getApiVideoCreate() {
        String url = getHost() + "/video/create" + getApiCommon();
        Log.d(TAG, "getApiVideoCreate: " + url);
        return url;
    }

    public static String getApiVideoDelete(String params) {
        // Like getApiPhotoDelete, this appends params after the shared query. A caller that
        // forgets the leading "&" merges the first pair into pop_view.
        String url = getHost() + "/video/delete" + getApiCommon(params) + params;
        Log.d(TAG, "getApiVideoDelete: " + url);
        return url;
    }

    // 创建礼物购买记录，并赠送给用户
    public static String getApiGiftLogCreate(String params) {
        String url = getHost() + "/gift-log/create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiGiftLogCreate: " + url);
        return url;
    }


    /**
     * 首页打招呼接口
     */
    public static String accost(String params) {
        String url = getHost() + "/chat/accost" + getApiCommon(params) + params;
        Log.d(TAG, "accost: " + url);
        return url;
    }

    // 发起接口
    public static String getWordAccost(String params) {
        String url = getHost() + "/user-msg/list" + getApiCommon(params) + params;
        Log.d(TAG, "getWordAccost: " + url);
        return url;
    }

    // 私聊付费接口
    public static String getApiCoinText(String params) {
        // Example: params "&to_uid=7&text=hi" gives
        // ".../chat/send?p=android&...&pop_view=<popup>&to_uid=7&text=hi". Text is not encoded, so
        // spaces or "&" in it must already be encoded by the caller.
        String url = getHost() + "/chat/send" + getApiCommon(params) + params;
        Log.d(TAG, "getApiCoinText: " + url);
        return url;
    }

    // 群聊付费接口
    public static String getApiGroupText(String params) {
        String url = getHost() + "/group-chat/text" + getApiCommon(params) + params;
        Log.d(TAG, "getApiGroupText: " + url);
        return url;
    }

    // 获取首页广告
    public static String getApiAdSysVideoChat() {
        String url = getHost() + "/ad/sys-video-chat" + getApiCommon();
        Log.d(TAG, "getApiAdSysVideoChat: " + url);
        return url;
    }

    public static String getApiUserSendMsg(String params) {
        String url = getHost() + "/user/send-msg" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserSendMsg: " + url);
        return url;
    }

    // 上报bug(错误日志)
    public static String getApiHelpBug() {
        String url = getHost() + "/help/bug" + getApiCommon();
        Log.d(TAG, "getApiHelpBug: " + url);
        return url;
    }

    // 使用道具卡
    public static String getApiUserBagUse(String params) {
        String url = getHost() + "/user-bag/use" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserBagUse: " + url);
        return url;
    }

    // 获取vip奖励
    public static String getApiUserGetVipPrize() {
        String url = getHost() + "/user/get-vip-prize" + getApiCommon();
        Log.d(TAG, "getApiUserGetVipPrize: " + url);
        return url;
    }

    // 领取钻石奖励
    public static String getApiRankGetDiamondPrize() {
        String url = getHost() + "/rank/get-diamond-prize" + getApiCommon();
        Log.d(TAG, "getApiRankGetDiamondPrize: " + url);
        return url;
    }

    // 获取日赛上周接口
    public static String getApiRankDiamond() {
        String url = getHost() + "/rank/diamond" + getApiCommon();
        Log.d(TAG, "getApiRankDiamond: " + url);
        return url;
    }

    // 中间链接跳转处理
    public static String getApiMiddle(String mys, String params) {
        // mys is a path that may carry its own query. "/a/b?id=3" contains "?", so the "&" form is
        // used: host + "/a/b?id=3&p=android&...", then params. "/a/b", or an empty mys, gets the
        // "?" form instead. A null mys counts as empty for the choice, but the concatenation
        // writes the text "null" after the host.
        String url = getHost() + mys + (TextUtils.isEmpty(mys) || !mys.contains(QUESTION_MARK) ? getApiCommon(params) : getApiCommonNoQuestionMark(params)) + params;
        Log.d(TAG, "getApiMiddle: " + url);
        return url;
    }

    // 更新用户设置
    public static String getApiUserSet(String params) {
        // Has the same path as the no-argument getApiUserSet. Only this overload appends params.
        String url = getHost() + "/user/set" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserSet: " + url);
        return url;
    }

    // 获取用户设置
    public static String getApiUserSet() {
        String url = getHost() + "/user/set" + getApiCommon();
        Log.d(TAG, "getApiUserSet: " + url);
        return url;
    }

    // 恢复成默认接口
    public static String getApiDefaultBackground() {
        String url = getHost() + "/user/reset-chat-background" + getApiCommon();
        Log.d(TAG, "getApiDefaultBackground: " + url);
        return url;
    }

    public static String getApiWardCreate(String params) {
        String url = getHost() + "/ward/create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiWardCreate: " + url);
        return url;
    }

    public static String getApiUserLocate(String params) {
        String url = getHost() + "/user/locate" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserLocate: " + url);
        return url;
    }

    // 关闭打开闪聊高薪标签的接口
    public static String getApiUserClick(String params) {
        String url = getHost() + "/user/click" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserClick: " + url);
        return url;
    }

    public static String getApiUserSend(String params) {
        String url = getHost() + "/user/send" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserSend: " + url);
        return url;
    }

    // 获取gif列表
    public static String getApiGif(String params) {
        String url = getHost() + "/gif" + getApiCommon(params) + params;
        Log.d(TAG, "getApiGif: " + url);
        return url;
    }

    // 消息置顶
    public static String getApiChatSort(String params) {
        String url = getHost() + "/chat/sort" + getApiCommon(params) + params;
        // Example: params "&to_uid=7&sort=1" ends the URL with "&to_uid=7&sort=1", placed after
        // pop_view.
        Log.d(TAG, "getApiChatSort: " + url);
        return url;
    }

    // 删除聊天消息
    public static String getApiChatDel(String params) {
        String url = getHost() + "/chat/del" + getApiCommon(params) + params;
        Log.d(TAG, "getApiChatDel: " + url);
        return url;
    }

    // 聊天消息已读
    public static String getApiChatRead(String params) {
        String url = getHost() + "/chat/read" + getApiCommon(params) + params;
        Log.d(TAG, "getApiChatRead: " + url);
        return url;
    }

    // 好友心动表情
    public static String getApiHeartStatus(String params) {
        String url = getHost() + "/user/get-friend-status" + getApiCommon(params) + params;
        Log.d(TAG, "getApiChatRead: " + url);
        return url;
    }

    // 全部消息已读
    public static String getApiChatReadAll() {
        // Takes no target, so the URL is just the path plus the shared fields.
        String url = getHost() + "/chat/read-all" + getApiCommon();
        Log.d(TAG, "getApiChatReadAll: " + url);
        return url;
    }

    // 首页清理未读数量
    public static String getApiChatRoomReadAll() {
        String url = getHost() + "/chat/read-all-at-room" + getApiCommon();
        Log.d(TAG, "getApiChatRoomReadAll: " + url);
        return url;
    }

    // 清空全部消息记录
    public static String getApiChatDelAll() {
        String url = getHost() + "/chat/del-all" + getApiCommon();
        Log.d(TAG, "getApiChatDelAll: " + url);
        return url;
    }

    // 文字消息付费
    public static String getApiChatText(String params) {
        String url = getHost() + "/chat/text" + getApiCommon(params) + params;
        Log.d(TAG, "getApiChatText: " + url);
        return url;
    }

    // 群聊付费设置接口
    public static String getApiCoinGroup(String params) {
        // Unlike most builders that take params, this does not append params to the URL, which
        // ends with the shared query.
        String url = getHost() + "/user-msg/send-group-msg" + getApiCommon(params);
        Log.d(TAG, "getApiCoinGroup: " + url);
        return url;
    }

    // 举报违规消息
    public static String getApiChatReport(String params) {
        String url = getHost() + "/chat/report" + getApiCommon(params) + params;
        Log.d(TAG, "getApiChatReport: " + url);
        return url;
    }

    // 批量删除消息
    public static String getApiChatDelAllText(String params) {
        String url = getHost() + "/chat/del-all-text" + getApiCommon(params) + params;
        Log.d(TAG, "getApiChatDelAllText: " + url);
        return url;
    }

    // 删除消息
    public static String getApiChatDelText(String params) {
        String url = getHost() + "/chat/del-text" + getApiCommon(params) + params;
        Log.d(TAG, "getApiChatDelText: " + url);
        return url;
    }

    // 开始交友
    public static String getApiRoomOnTalk(String params) {
        // The room builders that follow use the same shape: getHost(), a "/room/..." path, the "?"
        // shared query, then params with a leading "&". Example: "&rid=9" gives
        // ".../room/on-talk?p=android&...&pop_view=<popup>&rid=9".
        String url = getHost() + "/room/on-talk" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomOnTalk: " + url);
        return url;
    }

    // 结束交友
    public static String getApiRoomOffTalk(String params) {
        String url = getHost() + "/room/off-talk" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomOffTalk: " + url);
        return url;
    }

    // 获取正在交友的列表
    public static String getApiRoomTalkUserList(String params) {
        String url = getHost() + "/room/talk-user-list" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomTalkUserList: " + url);
        return url;
    }

    // 开始聊天
    public static String getApiRoomStartTalk(String params) {
        String url = getHost() + "/room/start-talk" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomStartTalk: " + url);
        return url;
    }

    // 结束聊天
    public static String getApiRoomEndTalk(String params) {
        String url = getHost() + "/room/end-talk" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomEndTalk: " + url);
        return url;
    }

    // 申请聊天
    public static String getApiRoomWantTalk(String params) {
        String url = getHost() + "/room/want-talk" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomWantTalk: " + url);
        return url;
    }

    // 拒绝聊天
    public static String getApiRoomRefuseTalk(String params) {
        String url = getHost() + "/room/refuse-talk" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomRefuseTalk: " + url);
        return url;
    }

    // 结束申请聊天
    public static String getApiRoomEndWantTalk(String params) {
        String url = getHost() + "/room/end-want-talk" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomEndWantTalk: " + url);
        return url;
    }

    // 邀请聊天
    public static String getApiRoomInviteTalk(String params) {
        String url = getHost() + "/room/invite-talk" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomInviteTalk: " + url);
        return url;
    }

    // 开始排麦
    public static String getApiRoomOpenQueue(String params) {
        String url = getHost() + "/room/open-queue" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomOpenQueue: " + url);
        return url;
    }

    // 停止排麦
    public static String getApiRoomCloseQueue(String params) {
        String url = getHost() + "/room/close-queue" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomCloseQueue: " + url);
        return url;
    }

    // 禁用座位
    public static String getApiRoomOpenSeat(String params) {
        String url = getHost() + "/room/open-seat" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomOpenSeat: " + url);
        return url;
    }

    // 开启座位
    public static String getApiRoomCloseSeat(String params) {
        String url = getHost() + "/room/close-seat" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomCloseSeat: " + url);
        return url;
    }

    // 麦克风开麦
    public static String getApiRoomOpenMic(String params) {
        String url = getHost() + "/room/open-mic" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomOpenMic: " + url);
        return url;
    }

    // 麦克风闭麦
    public static String getApiRoomCloseMic(String params) {
        String url = getHost() + "/room/close-mic" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomCloseMic: " + url);
        return url;
    }


    // 设置密码
    public static String getApiRoomSetPassword(String params) {
        String url = getHost() + "/room/set-password" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomSetPassword: " + url);
        return url;
    }

    // 房间去除密码
    public static String getApiRoomRemovePassword(String params) {
        String url = getHost() + "/room/remove-password" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomRemovePassword: " + url);
        return url;
    }

    // 动作
    public static String getApiRoomMotion(String params) {
        String url = getHost() + "/room/motion" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomMotion: " + url);
        return url;
    }

    // 开始心动匹配
    public static String getApiRoomStartDating() {
        // Takes no arguments, unlike most room calls, so only the shared fields travel in the URL.
        String url = getHost() + "/room/start-dating" + getApiCommon();
        Log.d(TAG, "getApiRoomStartDating: " + url);
        return url;
    }

    // 取消心动匹配
    public static String getApiRoomEndDating() {
        String url = getHost() + "/room/end-dating" + getApiCommon();
        Log.d(TAG, "getApiRoomEndDating: " + url);
        return url;
    }

    // 接受心动匹配
    public static String getApiRoomJoinDating() {
        String url = getHost() + "/room/join-dating" + getApiCommon();
        Log.d(TAG, "getApiRoomJoinDating: " + url);
        return url;
    }

    // 申请心动匹配
    public static String getApiRoomJoinDatingFromIndex(String params) {
        String url = getHost() + "/room/join-dating-from-index" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomJoinDatingFromIndex: " + url);
        return url;
    }

    // 抽取心动的人
    public static String getApiRoomJoinDatingRand() {
        String url = getHost() + "room/join-dating-rand" + getApiCommon();
        Log.d(TAG, "getApiRoomJoinDatingRand: " + url);
        return url;
    }

    // 拒绝排麦用户
    public static String getApiRoomRefuseDating(String params) {
        String url = getHost() + "/room/refuse-dating" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomRefuseDating: " + url);
        return url;
    }

    // 加入用户黑名单
    public static String getApiUserLock(String params) {
        // Example: params "&to_uid=7" ends the URL with "&to_uid=7". A null params would add
        // "null" after pop_view's value.
        String url = getHost() + "/user/lock" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserLock: " + url);
        return url;
    }

    // 取消拉黑用户
    public static String getApiUserUnlock(String params) {
        String url = getHost() + "/user/unlock" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserUnlock: " + url);
        return url;
    }

    // 房间结束
    public static String getApiRoomStop(String params) {
        String url = getHost() + "/room/stop" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomStop: " + url);
        return url;
    }

    // 发布动态
    public static String getApiDynamicCreate(String params) {
        String url = getHost() + "/dynamic/create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiDynamicCreate: " + url);
        return url;
    }

    // 查看动态
    public static String getApiDynamicView(String params) {
        String url = getHost() + "/dynamic/view" + getApiCommon(params) + params;
        Log.d(TAG, "getApiDynamicView: " + url);
        return url;
    }

    // 删除动态
    public static String getApiDynamicDelete(String params) {
        String url = getHost() + "/dynamic/delete" + getApiCommon(params) + params;
        Log.d(TAG, "getApiDynamicDelete: " + url);
        return url;
    }

    // 动态点赞
    public static String getApiDynamicLike(String params) {
        String url = getHost() + "/dynamic/like" + getApiCommon(params) + params;
        Log.d(TAG, "getApiDynamicLike: " + url);
        return url;
    }

    // 发表评论
    public static String getApiCommentCreate(String params) {
        String url = getHost() + "/comment/create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiCommentCreate: " + url);
        return url;
    }

    // 删除动态评论
    public static String getApiDynamicDeleteComment(String params) {
        String url = getHost() + "/dynamic/delete-comment" + getApiCommon(params) + params;
        Log.d(TAG, "getApiDynamicDeleteComment: " + url);
        return url;
    }

    // 视频连线 拨打
    public static String getApiCoinChatTo(String params) {
        // Each step of a call has its own path under "/coin/", and all of them take params with a
        // leading "&" after the shared query.
        String url = getHost() + "/coin/chat-to" + getApiCommon(params) + params;
        Log.d(TAG, "getApiCoinChatTo: " + url);
        return url;
    }

    // 取消拨打
    public static String getApiCoinChatCancel(String params) {
        String url = getHost() + "/coin/chat-cancel" + getApiCommon(params) + params;
        Log.d(TAG, "getApiCoinChatCancel: " + url);
        return url;
    }

    // 拒绝接听
    public static String getApiCoinChatRefuse(String params) {
        String url = getHost() + "/coin/chat-refuse" + getApiCommon(params) + params;
        Log.d(TAG, "getApiCoinChatRefuse: " + url);
        return url;
    }

    // 开始视频
    public static String getApiCoinChatStart(String params) {
        String url = getHost() + "/coin/chat-start" + getApiCommon(params) + params;
        Log.d(TAG, "getApiCoinChatStart: " + url);
        return url;
    }

    // 进入视频
    public static String getApiCoinChatIn(String params) {
        String url = getHost() + "/coin/chat-in" + getApiCommon(params) + params;
        Log.d(TAG, "getApiCoinChatIn: " + url);
        return url;
    }

    // 结束视频
    public static String getApiCoinChatEnd(String params) {
        String url = getHost() + "/coin/chat-end" + getApiCommon(params) + params;
        Log.d(TAG, "getApiCoinChatEnd: " + url);
        return url;
    }

    // 收藏用户
    public static String getApiUserFavCreate(String params) {
        String url = getHost() + "/user-fav/create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserFavCreate: " + url);
        return url;
    }

    // 取消收藏
    public static String getApiUserFavDelete(String params) {
        String url = getHost() + "/user-fav/delete" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserFavDelete: " + url);
        return url;
    }

    // 举报用户
    public static String getApiUserReportCreate(String params) {
        String url = getHost() + "/user-report/create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserReportCreate: " + url);
        return url;
    }

    // 拉黑用户
    public static String getApiUserBlacklistCreate(String params) {
        String url = getHost() + "/user-blacklist/create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserBlacklistCreate: " + url);
        return url;
    }

    // 取消拉黑
    public static String getApiUserBlacklistDelete(String params) {
        String url = getHost() + "/user-blacklist/delete" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserBlacklistDelete: " + url);
        return url;
    }

    // 提现申请
    public static String getApiWithdrawCreate(String params) {
        // Built like the other signed-in builders. Any value in params is appended exactly as
        // given, without encoding.
        String url = getHost() + "/withdraw/create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiWithdrawCreate: " + url);
        return url;
    }

    // 照片查看
    public static String getApiPhotoView(String params) {
        String url = getHost() + "/photo/view" + getApiCommon(params) + params;
        Log.d(TAG, "getApiPhotoView: " + url);
        return url;
    }

    // 购买照片
    public static String getApiPhotoMai(String params) {
        String url = getHost() + "/photo/mai" + getApiCommon(params) + params;
        Log.d(TAG, "getApiPhotoMai: " + url);
        return url;
    }

    // 发送照片
    public static String getApiPhotoSend(String params) {
        String url = getHost() + "/photo/send" + getApiCommon(params) + params;
        Log.d(TAG, "getApiPhotoSend: " + url);
        return url;
    }

    // 视频查看
    public static String getApiVideoView(String params) {
        String url = getHost() + "/video/view" + getApiCommon(params) + params;
        Log.d(TAG, "getApiVideoView: " + url);
        return url;
    }

    // 购买视频
    public static String getApiVideoMai(String params) {
        String url = getHost() + "/video/mai" + getApiCommon(params) + params;
        Log.d(TAG, "getApiVideoMai: " + url);
        return url;
    }

    // 发送视频
    public static String getApiVideoSend(String params) {
        String url = getHost() + "/video/send" + getApiCommon(params) + params;
        Log.d(TAG, "getApiVideoSend: " + url);
        return url;
    }

    // 房间直播开启
    public static String getApiRoomStartLive(String params) {
        String url = getHost() + "/room/start-live" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomStartLive: " + url);
        return url;
    }

    // 房间直播结束
    public static String getApiRoomEndLive(String params) {
        String url = getHost() + "/room/end-live" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomEndLive: " + url);
        return url;
    }

    // 房间检查
    public static String getApiRoomVoiceCheckPwd(String params) {
        String url = getHost() + "/room/voice-check-pwd" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomVoiceCheckPwd: " + url);
        return url;
    }

    // 房间进入
    public static String getApiRoomIn(String params) {
        // Example: params "&rid=9&pwd=1" ends the URL with "&rid=9&pwd=1". Both pairs come after
        // the page and popup fields read at call time.
        String url = getHost() + "/room/in" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomIn: " + url);
        return url;
    }

    // 房间小窗
    public static String getApiRoomWindowMini(String params) {
        String url = getHost() + "/room/window-mini" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomWindowMini: " + url);
        return url;
    }

    // 房间退出
    public static String getApiRoomOut(String params) {
        String url = getHost() + "/room/out" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomOut: " + url);
        return url;
    }

    // 发送公频
    public static String getApiRoomSendBullet(String params) {
        String url = getHost() + "/room/send-bullet" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomSendBullet: " + url);
        return url;
    }

    // 发送喇叭
    public static String getApiRoomSendSpeaker(String params) {
        String url = getHost() + "/room/send-speaker" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomSendSpeaker: " + url);
        return url;
    }

    // 设置管理员
    public static String getApiRoomSetAdmin(String params) {
        String url = getHost() + "/room/set-admin" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomSetAdmin: " + url);
        return url;
    }

    // 踢出房间
    public static String getApiRoomKick(String params) {
        String url = getHost() + "/room/kick" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomKick: " + url);
        return url;
    }

    // 禁言
    public static String getApiRoomShutUp(String params) {
        String url = getHost() + "/room/shut-up" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomShutUp: " + url);
        return url;
    }

    // 分享直播间
    public static String getApiRoomShared(String params) {
        String url = getHost() + "/room/shared" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomShared: " + url);
        return url;
    }

    // 房间用户列表
    public static String getApiRoomUserList(String params) {
        String url = getHost() + "/room/user-list" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomUserList: " + url);
        return url;
    }

    // 房间私聊
    public static String getApiRoomSend(String params) {
        String url = getHost() + "/room/send" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomSend: " + url);
        return url;
    }

    // 随心datelist主播排名
    public static String getApiRankLastDaysMoney() {
        String url = getHost() + "/rank/last-days-money" + getApiCommon();
        Log.d(TAG, "getApiRankLastDaysMoney: " + url);
        return url;
    }

    // 排行主页
    public static String getApiRank(String params) {
        // The "/rank" path without a sub-path. params is appended after the shared query in the
        // same way as for the "/rank/..." builders below.
        String url = getHost() + "/rank" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRank: " + url);
        return url;
    }

    // 上周排行
    public static String getApiRankLast(String params) {
        String url = getHost() + "/rank/last" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRankLast: " + url);
        return url;
    }

    // 月榜领奖
    public static String getApiRankGetMonthPrize(String params) {
        String url = getHost() + "/rank/get-month-prize" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRankGetMonthPrize: " + url);
        return url;
    }

    // 风云榜领奖
    public static String getApiRankGetFengYunPrize(String params) {
        String url = getHost() + "/rank/get-feng-yun-prize" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRankGetFengYunPrize: " + url);
        return url;
    }

    // 星光榜领奖
    public static String getApiRankGetXingGuangPrize(String params) {
        String url = getHost() + "/rank/get-xing-guang-prize" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRankGetXingGuangPrize: " + url);
        return url;
    }

    // 创建任务完成日志
    public static String getApiTaskLogCreate(String params) {
        String url = getHost() + "/task-log/create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiTaskLogCreate: " + url);
        return url;
    }

    // 获取支付信息
    public static String getApiPayStart(String params) {
        // Built at call time, so _mtime and the token reflect the moment the payment URL is
        // requested.
        String url = getHost() + "/pay/start" + getApiCommon(params) + params;
        Log.d(TAG, "getApiPayStart: " + url);
        return url;
    }

    // 获取兑换信息
    public static String getApiPayExchange(String params) {
        String url = getHost() + "/pay/exchange" + getApiCommon(params) + params;
        Log.d(TAG, "getApiPayExchange: " + url);
        return url;
    }

    // 语音漂流瓶
    public static String getApiBottleSend() {
        // No arguments, so the URL ends with the shared query.
        String url = getHost() + "/bottle/send" + getApiCommon();
        Log.d(TAG, "getApiBottleSend: " + url);
        return url;
    }

    // 获取漂流瓶
    public static String getApiBottleFind() {
        String url = getHost() + "/bottle/find" + getApiCommon();
        Log.d(TAG, "getApiBottleFind: " + url);
        return url;
    }

    // 回复漂流瓶
    public static String getApiBottleReply(String params) {
        String url = getHost() + "/bottle/reply" + getApiCommon(params) + params;
        Log.d(TAG, "getApiBottleReply: " + url);
        return url;
    }

    // 漂流瓶首页
    public static String getApiBottleIndex() {
        String url = getHost() + "/bottle/index" + getApiCommon();
        Log.d(TAG, "getApiBottleIndex: " + url);
        return url;
    }

    //清空漂流瓶
    public static String getApiBottleClear() {
        String url = getHost() + "/bottle/clear" + getApiCommon();
        Log.d(TAG, "getApiBottleClear: " + url);
        return url;
    }

    //删除漂流瓶
    public static String getApiBottleDelete(String params) {
        String url = getHost() + "/bottle/delete" + getApiCommon(params) + params;
        Log.d(TAG, "getApiBottleDelete: " + url);
        return url;
    }

    // 漂流瓶列表
    public static String getApiBottleList(String params) {
        String url = getHost() + "/bottle/list" + getApiCommon(params) + params;
        Log.d(TAG, "getApiBottleList: " + url);
        return url;
    }


    // 房间视频开启
    public static String getApiRoomStartVideo(String params) {
        String url = getHost() + "/room/start-video" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomStartVideo: " + url);
        return url;
    }

    // 房间视频结束
    public static String getApiRoomEndVideo(String params) {
        String url = getHost() + "/room/end-video" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomEndVideo: " + url);
        return url;
    }

    // 获取一起赠送礼物的榜单
    public static String getApiGiftLogGroup(String params) {
        String url = getHost() + "/gift-log/group" + getApiCommon(params) + params;
        Log.d(TAG, "getApiGiftLogGroup: " + url);
        return url;
    }

    // 风格变化检测是不是真人
    public static String getApiUserIsTrueCaptcha(String params) {
        String url = getHost() + "/user/is-true-captcha" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserIsTrueCaptcha: " + url);
        return url;
    }

    // 发送礼车
    public static String getApiLimoCreate(String params) {
        String url = getHost() + "/limo/create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiLimoCreate: " + url);
        return url;
    }

    // 设置礼车皮肤
    public static String getApiLimoSeatDefault(String params) {
        String url = getHost() + "/limo/set-default" + getApiCommon(params) + params;
        Log.d(TAG, "getApiLimoSeatDefault: " + url);
        return url;
    }

    // 礼车列表 (the store's "limo/list" page, paged)
    public static String getApiLimoList(String params) {
        String url = getHost() + "/limo/list" + getApiCommon(params) + params;
        Log.d(TAG, "getApiLimoList: " + url);
        return url;
    }

    // 客服登录 (posted with name and pw)
    public static String getApiStaffLogin() {
        String url = getHost() + "/staff/login" + getApiCommon();
        Log.d(TAG, "getApiStaffLogin: " + url);
        return url;
    }

    // 围观签到
    public static String getApiRoomCheckIn(String params) {
        // Unlike most builders that take params, this does not append params to the URL, which
        // ends with the shared query.
        String url = getHost() + "/room/check-in" + getApiCommon(params);
        Log.d(TAG, "getApiRoomCheckIn: " + url);
        return url;
    }

    // 房间签到功能
    public static String getApiRankCheckIn(String params) {
        String url = getHost() + "/rank/check-in" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRankCheckIn: " + url);
        return url;
    }

    // 邀请大赛增加人气
    public static String getApiRankInviteWinner(String params) {
        String url = getHost() + "/rank/invite-winner" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRankInviteWinner: " + url);
        return url;
    }

    // 获取邀请大赛信息
    public static String getApiRankGetInviteWinner(String params) {
        String url = getHost() + "/rank/get-invite-winner" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRankGetInviteWinner: " + url);
        return url;
    }

    // 邀请大赛查看奖励记录
    public static String getApiRankGetInviteWinnerPrize(String params) {
        String url = getHost() + "/rank/get-invite-winner-prize" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRankGetInviteWinnerPrize: " + url);
        return url;
    }

    public static String getApiRankInviteWinnerHistory(String params) {
        String url = getHost() + "/rank/invite-winner-history" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRankInviteWinnerHistory: " + url);
        return url;
    }

    public static String getApiUserGetInviteMoney() {
        String url = getHost() + "/user/get-invite-money" + getApiCommon();
        Log.d(TAG, "getApiUserGetInviteMoney: " + url);
        return url;
    }

    // 切换到下一个房间
    public static String getApiRoomNext(String params) {
        String url = getHost() + "/room/next" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomNext: " + url);
        return url;
    }

    //增加房间标签
    public static String getApiRoomSetTags(String params) {
        String url = getHost() + "/room/set-tags" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomSetTags: " + url);
        return url;
    }

    //停止语音
    public static String getApiRoomStopVoice(String params) {
        String url = getHost() + "/room/stop-voice" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomStopVoice: " + url);
        return url;
    }

    //pk规则
    public static String getApiLivePKRule() {
        // The live-pk builders without arguments end at the shared query. The ones taking params
        // append them with a leading "&".
        String url = getHost() + "/live-pk/rule" + getApiCommon();
        Log.d(TAG, "getApiLivePKRule: " + url);
        return url;
    }

    //pk开关
    public static String getApiLivePKStatus(String params) {
        String url = getHost() + "/live-pk/switch" + getApiCommon(params) + params;
        Log.d(TAG, "getApiLivePKStatus: " + url);
        return url;
    }

    //pk列表
    public static String getApiLivePKUserList() {
        String url = getHost() + "/live-pk/user-list" + getApiCommon();
        Log.d(TAG, "getApiLivePKUserList: " + url);
        return url;
    }

    //申请pk
    public static String getApiLivePkApply(String params) {
        String url = getHost() + "/live-pk/apply" + getApiCommon(params) + params;
        Log.d(TAG, "getApiLivePkApply: " + url);
        return url;
    }

    //pk历史
    public static String getApiLivePKHistory(String params) {
        String url = getHost() + "/live-pk/history" + getApiCommon(params) + params;
        Log.d(TAG, "getApiLivePKHistory: " + url);
        return url;
    }

    //接受pk
    public static String getApiLivePKAccept(String params) {
        String url = getHost() + "/live-pk/accept" + getApiCommon(params) + params;
        Log.d(TAG, "getApiLivePKAccept: " + url);
        return url;
    }

    //拒绝pk
    public static String getApiLivePKRefuse() {
        String url = getHost() + "/live-pk/refuse" + getApiCommon();
        Log.d(TAG, "getApiLivePKRefuse: " + url);
        return url;
    }

    //获取pk粉丝排行榜
    public static String getApiLivePKFansRank() {
        String url = getHost() + "/live-pk/fans-rank" + getApiCommon();
        Log.d(TAG, "getApiLivePKFansRank: " + url);
        return url;
    }

    //获取pk的惩罚类型
    public static String getApiLivePKPunishOptions() {
        String url = getHost() + "/live-pk/punish-options" + getApiCommon();
        Log.d(TAG, "getApiLivePKPunishOptions: " + url);
        return url;
    }

    //退出pk
    public static String getApiLivePKQuit() {
        String url = getHost() + "/live-pk/quit" + getApiCommon();
        Log.d(TAG, "getApiLivePKQuit: " + url);
        return url;
    }

    //pk助力
    public static String getApiLivePKAssist(String params) {
        String url = getHost() + "/live-pk/assist" + getApiCommon(params) + params;
        Log.d(TAG, "getApiLivePKAssist: " + url);
        return url;
    }

    //pk惩罚
    public static String getApiLivePKPunish(String params) {
        String url = getHost() + "/live-pk/punish" + getApiCommon(params) + params;
        Log.d(TAG, "getApiLivePKPunish: " + url);
        return url;
    }

    //pk取消
    public static String getApiLivePKCancel() {
        String url = getHost() + "/live-pk/cancel" + getApiCommon();
        Log.d(TAG, "getApiLivePKCancel: " + url);
        return url;
    }

    //申请大赛
    public static String getApiUserCanJoinKingPK() {
        String url = getHost() + "/user/can-join-king-pk" + getApiCommon();
        Log.d(TAG, "getApiUserCanJoinKingPK: " + url);
        return url;

    }

    //惩罚或者微夸
    public static String getApiLivePKPlayOptions() {
        String url = getHost() + "/live-pk/play-options" + getApiCommon();
        Log.d(TAG, "getApiLivePKPlayOptions: " + url);
        return url;

    }

    //消息通知列表
    public static String getApiNoticeList(String params) {
        String url = getHost() + "/notice/list" + getApiCommon(params) + params;
        Log.d(TAG, "getApiNoticeList: " + url);
        return url;

    }

    //消息通知列表清除未读
    public static String getApiNoticeClear(String params) {
        // Unlike most builders that take params, this does not append params to the URL.
        String url = getHost() + "/notice/clear" + getApiCommon(params);
        Log.d(TAG, "getApiNoticeClear: " + url);
        return url;

    }

    //实名认证第一步
    public static String getApiAuthPreCreate(String params) {
        String url = getHost() + "/auth/pre-create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiAuthPreCreate: " + url);
        return url;

    }

    //实名认证第二步
    public static String getApiAuthCreate(String params) {
        String url = getHost() + "/auth/create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiAuthCreate: " + url);
        return url;

    }

    //实名认证页面
    public static String getApiAuthPage(String type) {
        // Appends "&type=" and the value without encoding. Example: type "1" ends the URL with
        // "&type=1".
        String url = getHost() + "/auth/page" + getApiCommon("&type=" + type) + "&type=" + type;
        Log.d(TAG, "getApiAuthPage: " + url);
        return url;

    }

    //首次登录设置性别
    public static String getApiUserSetGender(String params) {
        String url = getHost() + "/user/set-gender" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserSetGender: " + url);
        return url;

    }

    //实名认证
    public static String getApiRealName(String params) {
        String url = getHost() + "/auth/card-create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRealName: " + url);
        return url;

    }

    //银行卡
    public static String getApiBankCard(String params) {
        String url = getHost() + "/auth/bank-create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiBankCard: " + url);
        return url;

    }

    //阿里支付宝
    public static String getApiAlipay(String params) {
        String url = getHost() + "/auth/ali-create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiAlipay: " + url);
        return url;

    }

    //增加房间标签
    public static String getApiRoomSetLiveTags(String params) {
        String url = getHost() + "/room/set-live-tags" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomSetLiveTags: " + url);
        return url;
    }

    //获取首冲信息
    public static String getApiGiftLogFirstPayPrize() {
        String url = getHost() + "/gift-log/first-pay-prize" + getApiCommon();
        Log.d(TAG, "getApiGiftLogFirstPayPrize: " + url);
        return url;

    }

    //同步自己是否封禁
    public static String getApiUserLockState() {
        String url = getHost() + "/user/lock-state" + getApiCommon();
        Log.d(TAG, "getApiUserLockState: " + url);
        return url;

    }

    //获取登录页面图片
    public static String getApiAppLoginPageMedia() {
        String url = getHost() + "/app/login-page-media" + getApiCommon();
        Log.d(TAG, "getApiAppLoginPageMedia: " + url);
        return url;

    }

    //接受战队邀请
    public static String getApiSquadAcceptInvite(String invite_id) {
        // Appends "&invite_id=" followed by the id. Example: "12" ends the URL with
        // "&invite_id=12".
        String url = getHost() + "/squad/accept-invite" + getApiCommon("&invite_id=" + invite_id) + "&invite_id=" + invite_id;
        Log.d(TAG, "getSquadAcceptInvite: " + url);
        return url;
    }

    //拒绝战队邀请
    public static String getApiSquadRejectInvite(String invite_id) {
        String url = getHost() + "/squad/reject-invite" + getApiCommon("&invite_id=" + invite_id) + "&invite_id=" + invite_id;
        Log.d(TAG, "getSquadRejectInvite: " + url);
        return url;
    }

    //申请加入战队
    public static String getApiSquadSubmitJoinReq(String squad_id) {
        // The URL ends with "&squad_id=" followed by the given id.
        String url = getHost() + "/squad/submit-join-req" + getApiCommon("&invite_id=" + squad_id) + "&squad_id=" + squad_id;
        Log.d(TAG, "getApiSquadSubmitJoinReq: " + url);
        return url;
    }

    //创建战队
    public static String getApiSquadCreate(String params) {
        // The squad builders that take params follow the usual pattern: the shared query, then
        // params with a leading "&".
        String url = getHost() + "/squad/create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiSquadCreate: " + url);
        return url;

    }

    //邀请加入战队
    public static String getApiSquadSendInvite(String params) {
        String url = getHost() + "/squad/send-invite" + getApiCommon(params) + params;
        Log.d(TAG, "getApiSquadSendInvite: " + url);
        return url;

    }

    //更换头像
    public static String getApiSquadUpdateAvatar(String params) {
        String url = getHost() + "/squad/update-avatar" + getApiCommon(params) + params;
        Log.d(TAG, "getApiSquadUpdateAvatar: " + url);
        return url;

    }

    //更换简介
    public static String getApiSquadUpdateDesc(String params) {
        String url = getHost() + "/squad/update-desc" + getApiCommon(params) + params;
        Log.d(TAG, "getApiSquadUpdateDesc: " + url);
        return url;

    }

    //更换公告
    public static String getApiSquadUpdateBroadcast(String params) {
        String url = getHost() + "/squad/update-broadcast" + getApiCommon(params) + params;
        Log.d(TAG, "getApiSquadUpdateBroadcast: " + url);
        return url;

    }

    //接受申请
    public static String getApiSquadAcceptReq(String params) {
        String url = getHost() + "/squad/accept-req" + getApiCommon(params) + params;
        Log.d(TAG, "getApiSquadAcceptReq: " + url);
        return url;

    }

    //拒绝申请
    public static String getApiSquadRejectReq(String params) {
        String url = getHost() + "/squad/reject-req" + getApiCommon(params) + params;
        Log.d(TAG, "getApiSquadRejectReq: " + url);
        return url;

    }

    //设置或者取消管理员
    public static String getApiSquadSetManager(String params) {
        String url = getHost() + "/squad/set-manager" + getApiCommon(params) + params;
        Log.d(TAG, "getApiSquadSetManager: " + url);
        return url;

    }

    //设置或者取消普通成员
    public static String getApiSquadSetMember(String params) {
        String url = getHost() + "/squad/set-member" + getApiCommon(params) + params;
        Log.d(TAG, "getApiSquadSetMember: " + url);
        return url;

    }

    //转让战长
    public static String getApiSquadTransfer(String params) {
        String url = getHost() + "/squad/transfer" + getApiCommon(params) + params;
        Log.d(TAG, "getApiSquadTransfer: " + url);
        return url;

    }

    //踢出成员
    public static String getApiSquadDeleteMember(String params) {
        String url = getHost() + "/squad/delete-member" + getApiCommon(params) + params;
        Log.d(TAG, "getApiSquadDeleteMember: " + url);
        return url;

    }

    //解散战队
    public static String getApiSquadDestroySquad() {
        // Takes no arguments, so the URL identifies its user through the shared query's _uid and
        // token alone.
        String url = getHost() + "/squad/destroy-squad" + getApiCommon();
        Log.d(TAG, "getApiSquadDestroySquad: " + url);
        return url;

    }

    //退出战队
    public static String getApiSquadExitSquad() {
        String url = getHost() + "/squad//exit-squad" + getApiCommon();
        Log.d(TAG, "getApiSquadExitSquad: " + url);
        return url;

    }

    //转动轮盘
    public static String getApiGameWheel(String params) {
        // Example: params "&rid=9" gives ".../game/wheel?p=android&...&pop_view=<popup>&rid=9".
        String url = getHost() + "/game/wheel" + getApiCommon(params) + params;
        Log.d(TAG, "getApiGameWheel: " + url);
        return url;

    }

    //获取转盘结果
    public static String getApiGameWheelResult(String params) {
        String url = getHost() + "/game/wheel-result" + getApiCommon(params) + params;
        Log.d(TAG, "getApiGameWheelResult: " + url);
        return url;

    }


    //首页关闭
    public static String getApiUserClose(String params) {
        String url = getHost() + "/user/close" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserClose: " + url);
        return url;

    }

    //点赞图片
    public static String getApiPhotoLike(String params) {
        String url = getHost() + "/photo/like" + getApiCommon(params) + params;
        Log.d(TAG, "getApiPhotoLike: " + url);
        return url;

    }

    //取消点赞图片
    public static String getApiPhotoDislike(String params) {
        String url = getHost() + "/photo/dislike" + getApiCommon(params) + params;
        Log.d(TAG, "getApiPhotoDislike: " + url);
        return url;

    }

    //点赞视频
    public static String getApiVideoLike(String params) {
        String url = getHost() + "/video/like" + getApiCommon(params) + params;
        Log.d(TAG, "getApiVideoLike: " + url);
        return url;

    }

    //取消点赞视频
    public static String getApiVideoDislike(String params) {
        String url = getHost() + "/video/dislike" + getApiCommon(params) + params;
        Log.d(TAG, "getApiVideoDislike: " + url);
        return url;

    }

    //心愿清单
    //获取任务列表
    public static String getApiWishingWishList() {
        // Takes no arguments, so the URL ends with the shared query.
        String url = getHost() + "/wishing/wish-list" + getApiCommon();
        Log.d(TAG, "getApiWishingWishList: " + url);
        return url;

    }

    //刷新任务列表
    public static String getApiWishingRefreshWish(String params) {
        String url = getHost() + "/wishing/refresh-wish" + getApiCommon(params) + params;
        Log.d(TAG, "getApiWishingRefreshWish: " + url);
        return url;

    }

    //执行任务
    public static String getApiWishingPerform(String params) {
        String url = getHost() + "/wishing/perform" + getApiCommon(params) + params;
        Log.d(TAG, "getApiWishingPerform: " + url);
        return url;

    }

    //编辑语音签名
    public static String getApiUserEditVoiceSign(String params) {
        String url = getHost() + "/user/edit-voice-sign" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserEditVoiceSign: " + url);
        return url;
    }

    //删除语音签名
    public static String getApiUserDeleteVoiceSign() {
        String url = getHost() + "/user/delete-voice-sign" + getApiCommon();
        Log.d(TAG, "getApiUserDeleteVoiceSign: " + url);
        return url;
    }

    //获取房间内幸运榜和贡献榜
    public static String getApiGiftLogLzRule() {
        String url = getHost() + "/gift-log/lz-rule" + getApiCommon();
        Log.d(TAG, "getApiGiftLogLzRule: " + url);
        return url;
    }

    //获取后援团信息
    public static String getApiFansClubDetail(String params) {
        // The fans-club builders append params after the shared query, so each pair needs its own
        // leading "&".
        String url = getHost() + "/fans-club/detail" + getApiCommon(params) + params;
        Log.d(TAG, "getApiFansClubDetail: " + url);
        return url;

    }

    //加入后援团
    public static String getApiFansClubJoin(String params) {
        String url = getHost() + "/fans-club/join" + getApiCommon(params) + params;
        Log.d(TAG, "getApiFansClubJoin: " + url);
        return url;

    }

    //修改后援团名字
    public static String getApiFansClubEditName(String params) {
        String url = getHost() + "/fans-club/edit-name" + getApiCommon(params) + params;
        Log.d(TAG, "getApiFansClubEditName: " + url);
        return url;

    }

    //后援团排行榜
    public static String getApiFansClubRank(String params) {
        String url = getHost() + "/fans-club/rank" + getApiCommon(params) + params;
        Log.d(TAG, "getApiFansClubRank: " + url);
        return url;

    }

    //获取某人是不是月亮
    public static String getApiWardStatus(String params) {
        String url = getHost() + "/ward/status" + getApiCommon(params) + params;
        Log.d(TAG, "getApiWardStatus: " + url);
        return url;

    }

    //探探卡片列表
    public static String getApiFansClubCardList(String params) {
        String url = getHost() + "/fans-club/card-list" + getApiCommon(params) + params;
        Log.d(TAG, "getApiFansClubCardList: " + url);
        return url;

    }

    //心动之选房间选取的人
    public static String getApiFansClubPick(String params) {
        String url = getHost() + "/fans-club/pick" + getApiCommon(params) + params;
        Log.d(TAG, "getApiFansClubPick: " + url);
        return url;

    }

    //发送视频
    public static String getApiUserSendVideo(String params) {
        String url = getHost() + "/user/send-video" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserSendVideo: " + url);
        return url;

    }

    //大赛总奖励领取
    public static String getApiLivePkGetBonus(String params) {
        String url = getHost() + "/live-pk/get-bonus" + getApiCommon(params) + params;
        Log.d(TAG, "getApiLivePkGetBonus: " + url);
        return url;

    }

    /**
     * Built like the room builders above: path, shared query, then params.
     */
    public static String getApiRoomDatingIn(String params) {
        String url = getHost() + "/room/dating-in" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomDatingIn: " + url);
        return url;
    }

    public static String getApiRoomDatingSend(String params) {
        String url = getHost() + "/room/dating-send" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomDatingSend: " + url);
        return url;
    }

    public static String getApiUserSetPayToUid(String params) {
        String url = getHost() + "/user/set-pay-to-uid" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserSetPayToUid: " + url);
        return url;
    }

    public static String getApiCoinGrade(String params) {
        String url = getHost() + "/coin/grade" + getApiCommon(params) + params;
        Log.d(TAG, "getApiCoinGrade: " + url);
        return url;
    }

    public static String getApiRoomGrade(String params) {
        String url = getHost() + "/room/grade" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomGrade: " + url);
        return url;
    }

    public static String getApiUserGetVipCharge(String params) {
        String url = getHost() + "/user/get-vip-charge" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserGetVipCharge: " + url);
        return url;
    }

    public static String getApiUserDeleteSkill(String params) {
        String url = getHost() + "/user/delete-skill" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserDeleteSkill: " + url);
        return url;
    }

    public static String getApiUserCreateSkill() {
        // Takes no arguments, so the URL ends with the shared query.
        String url = getHost() + "/user/create-skill" + getApiCommon();
        Log.d(TAG, "getApiUserCreateSkill: " + url);
        return url;
    }

    public static String getApiRoomSendSkillInvite(String params) {
        String url = getHost() + "/room/send-skill-invite" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomSendSkillInvite: " + url);
        return url;
    }

    public static String getApiUserLoginPage(String params) {
        String url = getHost() + "/user/login-page" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserLoginPage: " + url);
        return url;
    }

    public static String getApiUserShare(String params) {
        String url = getHost() + "/user/share" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserShare: " + url);
        return url;
    }

    public static String getApiVideoVerificationInfo() {
        String url = getHost() + "/video-verification/info" + getApiCommon();
        Log.d(TAG, "getApiVideoVerificationInfo: " + url);
        return url;
    }

    public static String getApiVideoVerificationCreate(String params) {
        String url = getHost() + "/video-verification/create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiVideoVerificationCreate: " + url);
        return url;
    }

    public static String getApiVideoVerificationUpdate(String params) {
        String url = getHost() + "/video-verification/update" + getApiCommon(params) + params;
        Log.d(TAG, "getApiVideoVerificationUpdate: " + url);
        return url;
    }

    public static String getApiRoomClearFigure(String params) {
        String url = getHost() + "/room/clear-figure" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRoomClearFigure: " + url);
        return url;
    }

    public static String getApiRankList(String params) {
        String url = getHost() + "/rank/list" + getApiCommon(params) + params;
        Log.d(TAG, "getApiRankList: " + url);
        return url;
    }

    public static String getApiUserSetDeviceInfo() {
        // Takes no arguments. The device fields it carries are the shared query's sm_id, smei_id
        // and device_id, read when the URL is built.
        String url = getHost() + "/user/set-device-info" + getApiCommon();
        Log.d(TAG, "getApiUserSetDeviceInfo: " + url);
        return url;
    }

    public static String getApiVoiceEffectList(String params) {
        String url = getHost() + "/voice-effect/list" + getApiCommon(params) + params;
        Log.d(TAG, "getApiVoiceEffectList: " + url);
        return url;
    }

    public static String getApiVoiceEffectCreate(String params) {
        String url = getHost() + "/voice-effect/create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiVoiceEffectCreate: " + url);
        return url;
    }

    public static String getApiVoiceEffectSend(String params) {
        String url = getHost() + "/voice-effect/send" + getApiCommon(params) + params;
        Log.d(TAG, "getApiVoiceEffectSend: " + url);
        return url;
    }

    public static String getApiUserGameList() {
        String url = getHost() + "/user-game/list" + getApiCommon();
        Log.d(TAG, "getApiUserGameList: " + url);
        return url;
    }

    public static String getApiUserGameDel(String params) {
        String url = getHost() + "/user-game/del" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserGameDel: " + url);
        return url;
    }

    public static String getApiUserGameCreate(String params) {
        String url = getHost() + "/user-game/create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserGameCreate: " + url);
        return url;
    }

    public static String getApiUserGameEdit(String params) {
        String url = getHost() + "/user-game/edit" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserGameEdit: " + url);
        return url;
    }

    //个人中心设置屏蔽搭讪通知接口
    public static String getApiUserStopAccostNotice(String params) {
        String url = getHost() + "/user/stop-accost-notice" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserStopAccostNotice: " + url);
        return url;
    }

    public static String getApiCoinDemandGift(String params) {
        String url = getHost() + "/coin/demand-gift" + getApiCommon(params) + params;
        Log.d(TAG, "getApiCoinDemandGift: " + url);
        return url;
    }

    public static String getApiGameQuickGame(String params) {
        String url = getHost() + "/game/quick-game" + getApiCommon(params) + params;
        Log.d(TAG, "getApiGameQuickGame: " + url);
        return url;
    }

    public static String getApiTicketList(String params) {
        // Example: params "&page=1" ends the URL with "&page=1", placed after pop_view.
        String url = getHost() + "/ticket/list" + getApiCommon(params) + params;
        Log.d(TAG, "getApiTicketList: " + url);
        return url;
    }

    public static String getApiTicketView(String params) {
        String url = getHost() + "/ticket/view" + getApiCommon(params) + params;
        Log.d(TAG, "getApiTicketView: " + url);
        return url;
    }

    public static String getApiTicketCreate() {
        String url = getHost() + "/ticket/create" + getApiCommon();
        Log.d(TAG, "getApiTicketCreate: " + url);
        return url;
    }

    public static String getApiTicketReply(String params) {
        String url = getHost() + "/ticket/reply" + getApiCommon(params) + params;
        Log.d(TAG, "getApiTicketReply: " + url);
        return url;
    }

    public static String getApiUserMsgCreate(String params) {
        String url = getHost() + "/user-msg/create" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserMsgCreate: " + url);
        return url;
    }

    public static String getApiUserMsgDel(String params) {
        String url = getHost() + "/user-msg/del" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserMsgDel: " + url);
        return url;
    }

    public static String getApiUserRealAuthResult(String params) {
        String url = getHost() + "/user/real-auth-result" + getApiCommon(params) + params;
        Log.d(TAG, "getApiUserRealAuthResult: " + url);
        return url;
    }

    public static String getApiLogAnalysis() {
        String url = getHost() + "/user/log-analysis" + getApiCommon();
        Log.d(TAG, "getApiLogAnalysis: " + url);
        return url;
    }


    public static String getUserMsgList(String params) {
        // Calls the no-argument getApiCommon, then appends params, so params still needs a leading
        // "&".
        String url = getHost() + "/user-msg/list" + getApiCommon() + params;
        Log.d(TAG, "getUserMsgList: " + url);
        return url;
    }

    public static String createUserAccostMsg(String params) {
        String url = getHost() + "/user-msg/create" + getApiCommon() + params;
        Log.d(TAG, "createUserAccostMsg: " + url);
        return url;
    }

    public static String delUserAccostMsg(String params) {
        String url = getHost() + "/user-msg/del" + getApiCommon() + params;
        Log.d(TAG, "delUserAccostMsg: " + url);
        return url;
    }

    public static String editUserAccostMsg(String params) {
        String url = getHost() + "/user-msg/edit" + getApiCommon() + params;
        Log.d(TAG, "editUserAccostMsg: " + url);
        return url;
    }

    public static String getApiCoinFateAccost(String params) {
        // Unlike most builders that take params, this does not append params to the URL.
        String url = getHost() + "/coin/fate-accost" + getApiCommon(params);
        Log.d(TAG, "getApiCoinFateAccost: " + url);
        return url;
    }

    public static String getApiPayToViewVisitRecords(String params) {
        String url = getHost() + "/user/view-record-mai" + getApiCommon(params) + params;
        Log.d(TAG, "getApiPayToViewVisitRecords: " + url);
        return url;
    }

    public static String getApiInviterCheckMaster() {
        // Takes no arguments, so the URL ends with the shared query.
        String url = getHost() + "/inviter/check-master" + getApiCommon();
        Log.d(TAG, "getApiPayToViewVisitRecords: " + url);
        return url;
    }

    public static String getApiInviterCountSon() {
        String url = getHost() + "/inviter/count-son" + getApiCommon();
        Log.d(TAG, "getApiInviterCountSon: " + url);
        return url;
    }

    public static String getApiSystemSkin() {
        String url = getHost() + "/system/skin" + getApiCommon();
        Log.d(TAG, "getApiSystemSkin: " + url);
        return url;
    }

    public static String getApiSystemSkinMark(String params) {
        // Appends params after the no-argument shared query. A leading "&" keeps its first pair
        // separate from pop_view.
        String url = getHost() + "/system/skin-mark" + getApiCommon() + params;
        Log.d(TAG, "getApiSystemLinkMark: " + url);
        return url;
    }

    public static String getApiUserAgreementPay() {
        // Takes no arguments and uses getHost(), unlike getApiUserAgreement, which uses a fixed
        // host and the before-login query.
        String url = getHost() + "/user/agreement-pay" + getApiCommon();
        Log.d(TAG, "getApiUserAgreementPay: " + url);
        return url;
    }

}
