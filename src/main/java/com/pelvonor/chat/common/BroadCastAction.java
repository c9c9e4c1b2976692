/*
 * Action names for app broadcasts, each the package name plus a suffix so they are unique to this
 * app. The values are built when the class first loads, so MyApplication.applicationContext must
 * be set before any of them is read.
 */
package com.pelvonor.chat.common;

import com.pelvonor.chat.MyApplication;

public class BroadCastAction {
    /*刷新礼物币*/
    public static final String ACTION_REFRESH_COINS =
            MyApplication.applicationContext.getPackageName() + ".action_refresh_coins";
    /*登陆广播*/
    public static final String ACTION_LOGIN =
            MyApplication.applicationContext.getPackageName() + ".action_login";
    public static final String ACTION_LOGIN_CODE =
            MyApplication.applicationContext.getPackageName() + ".action_login_code";
    /*刷新快捷菜单配置*/
    public static final String ACTION_RELOAD_MENU_CONFIG =
            MyApplication.applicationContext.getPackageName() + ".action_reload_menu_config";

    /*自定义快捷回复设置成功后刷新*/
    /*聊天未读数变化*/
    public static final String ACTION_REFRESH_UNREAD =
            MyApplication.applicationContext.getPackageName() + ".action_refresh_unread";

    public static final String ACTION_REFRESH_COMMENT_WORDS =
            MyApplication.applicationContext.getPackageName() + ".action_refresh_comment_words";
}
