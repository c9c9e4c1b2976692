// Stand-in for the Unicom one-tap login SDK's login state (obfuscated b.i): the one instance holding what
// the SDK's entry sets before it shows its login screen: the object the screen forwards its callbacks to,
// the page and theme configs, the masked number and the views the app registered for the screen.
package com.unicom.xiaowo.account.shield.b;

import com.unicom.xiaowo.account.shield.LoginPageConfig;
import com.unicom.xiaowo.account.shield.LoginRegisterViewConfig;
import com.unicom.xiaowo.account.shield.LoginThemeConfig;

import java.util.HashMap;

public class i {
    private static final i INSTANCE = new i();
    private Object localActivity;
    private LoginPageConfig pageConfig;
    private LoginThemeConfig themeConfig;
    private String number;
    private HashMap<String, LoginRegisterViewConfig> views;

    public static i b() { return INSTANCE; }
    public Object c() { return localActivity; }
    public LoginPageConfig d() { return pageConfig; }
    public LoginThemeConfig e() { return themeConfig; }
    public String f() { return number; }
    public HashMap<String, LoginRegisterViewConfig> g() { return views; }
    /** The theme config also names the screen the login screen's switch text opens. */
    public LoginThemeConfig h() { return themeConfig; }
    public void a(HashMap<String, LoginRegisterViewConfig> views) { this.views = views; }
}
