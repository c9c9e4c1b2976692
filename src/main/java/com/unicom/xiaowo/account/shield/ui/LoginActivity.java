/*
 * Shows the one-tap login screen, building its views either from host-supplied layout and view ids
 * or from bundled resources styled by a theme config, and runs the token request through classes
 * loaded at runtime. The constructor fixes the mode. onCreate inflates the layout, and initView
 * fills the title, content and bottom areas and wires the click handlers. Tapping the login area
 * calls quickLogin, which loads UniAuthHelper through a DexClassLoader, passes it a dynamic proxy
 * of ResultListener, and on result code 0 decodes the Base64 token and opens the next screen.
 * Every overridden lifecycle callback is also forwarded by reflection to a companion object
 * fetched in onCreate.
 */
package com.unicom.xiaowo.account.shield.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.xiaowo.account.shield.LoginPageConfig;
import com.unicom.xiaowo.account.shield.LoginRegisterViewConfig;
import com.unicom.xiaowo.account.shield.LoginThemeConfig;
import com.unicom.xiaowo.account.shield.b.g;
import com.unicom.xiaowo.account.shield.b.i;
import com.unicom.xiaowo.account.shield.c.a;
import com.unicom.xiaowo.account.shield.c.b;
import com.unicom.xiaowo.account.shield.d.c;
import com.unicom.xiaowo.account.shield.d.d;
import com.unicom.xiaowo.account.shield.d.e;
import com.unicom.xiaowo.account.shield.d.f;
import com.unicom.xiaowo.account.shield.d.k;

import org.json.JSONException;
import org.json.JSONObject;

import dalvik.system.DexClassLoader;

import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

/**
 * Activity that holds the views and both configs for one login attempt; most view fields stay null
 * in whichever layout mode does not assign them.
 */
public class LoginActivity extends Activity {
    /**
     * Set only in the bundled-resource mode; bindView and removeView add and remove host views
     * here, so in the host-layout mode both stay null.
     */
    private RelativeLayout mTitlelayout, mContentLayout;
    private View mImg_back, mSubmitLayout, mTv_switch;
    private TextView mTv_authProvider, mTv_number;
    private UnicomLoadingView mLoadingView;

    private LoginPageConfig mLoginPageConfig;
    /**
     * True means views come from ids in LoginPageConfig; false means bundled resources styled by
     * LoginThemeConfig. It is fixed in the constructor and never changes afterwards.
     */
    private boolean useXml;
    Context mContext;
    LoginThemeConfig mLoginThemeConfig;
    /**
     * Receiver for callLocalMethod, taken from i.b().c() in onCreate; when it is null, every
     * forwarded lifecycle call is skipped.
     */
    private Object localActivity;
    CheckBox mCb_check;
    private TextView mTv_agree;
    /**
     * Scratch params reused for one view after another; each cast assumes that view's parent is a
     * RelativeLayout, and a ClassCastException is caught by the surrounding try of that init
     * method.
     */
    private LayoutParams rlParams;
    /**
     * Scratch params for the privacy checkbox, whose parent is assumed to be a LinearLayout.
     */
    private LinearLayout.LayoutParams llParams;

    public LoginActivity() {
        super();
        // Decided before onCreate runs, so the layout chosen in onCreate and every later branch on
        // useXml agree for the life of the activity.
        useXml = d.a();
    }

    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns f.a of a fresh random UUID string, so each call yields a new value. An empty result
     * becomes "0" and any exception becomes "", so the method never returns null.
     */
    private String getPassword() {
        String Password = "";
        try {
            String reqSign = f.a(UUID.randomUUID().toString());
            if (TextUtils.isEmpty(reqSign)) {
                Password = "0";
            } else {
                Password = reqSign;
            }
        } catch (Exception e) {
            Password = "";
        }
        return Password;
    }

    @Override
    public void onBackPressed() {
        // Runs g.b().c() first, then the companion's onBackPressed, and only then super, so the
        // companion sees the activity before it starts finishing.
        g.b().c();
        callLocalMethod("onBackPressed", new Class[]{Context.class}, new Object[]{this});
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before the layout try block, so even when the layout fails and the activity
        // finishes early, the later onDestroy forwarding still reaches the companion.
        localActivity = i.b().c();
        // Translucent bars let the content draw under the status and navigation bars; onStart may
        // clear these again when the theme gives solid colors.
        if (Build.VERSION.SDK_INT >= 21) {// 5.0及以上版本
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//设置FLAG_TRANSLUCENT_STATUS
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        mContext = LoginActivity.this;
        // Any exception from reading the configs, inflating or initView is logged and the activity
        // finishes. The return then skips the callback registration and the onCreate forwarding.
        try {
            mLoginPageConfig = i.b().d();
            mLoginThemeConfig = i.b().e();
            if (useXml) {
                setContentView(mLoginPageConfig.getAuthLayoutId());
            } else {
                setContentView(b.d(mContext, "unicom_activity_one_login"));
            }
            initView();
        } catch (Exception e) {
            c.b(e.getMessage());
            LoginActivity.this.finish();
            return;
        }
        // Registers a callback that finishes this screen when the reason string is "2" or "6"; any
        // other reason is ignored.
        com.unicom.xiaowo.account.shield.d.a.c().a(new com.unicom.xiaowo.account.shield.d.a.a() {
            @Override
            public void callBack(String reason) {
                if ("2".equals(reason)) {
                    finish();
                } else if ("6".equals(reason)) {
                    finish();
                }
            }
        });
        // Forwarded last, so the companion's onCreate sees fully built views.
        callLocalMethod("onCreate", new Class[]{Context.class}, new Object[]{this});
    }

    @Override
    protected void onDestroy() {
        // Cleanup is wrapped so that a failure here still lets the forwarding and super.onDestroy
        // run. Custom views are detached before null is passed to i.b().a.
        try {
            removeView(mContext);
            i.b().a((HashMap) null);
            if (mLoadingView != null) {
                mLoadingView.stopAnimation();
            }
        } catch (Exception e) {
        }
        callLocalMethod("onDestroy", new Class[]{Context.class}, new Object[]{this});
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The companion receives the new intent as a second argument, so its method must take
        // (Context, Intent).
        super.onNewIntent(intent);
        callLocalMethod("onNewIntent", new Class[]{Context.class, Intent.class}, new Object[]{this, intent});
    }

    @Override
    protected void onPause() {
        // Forwarded before super.onPause, the reverse of onResume, where super runs first.
        callLocalMethod("onPause", new Class[]{Context.class}, new Object[]{this});
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume with both configs, so it also runs again after returning from
        // another screen.
        k.a(LoginActivity.this, mLoginThemeConfig, mLoginPageConfig);
        callLocalMethod("onResume", new Class[]{Context.class}, new Object[]{this});
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // On API 21 and later the translucent flags are re-added. A nonzero theme color then
            // clears the matching translucent flag and paints a solid bar, and a color of 0 keeps
            // that bar translucent. For example, a status color of 0 with a nonzero navigation
            // color leaves the status bar translucent and gives the navigation bar a solid color.
            if (Build.VERSION.SDK_INT >= 21) {//5.0及以上
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // StatusBar
                if (mLoginThemeConfig.getStatusBarColor() != 0) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    getWindow().setStatusBarColor(mLoginThemeConfig.getStatusBarColor());
                }
                // NavigationBar
                if (mLoginThemeConfig.getNavigationBarColor() != 0) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    getWindow().setNavigationBarColor(mLoginThemeConfig.getNavigationBarColor());
                }

            }
            // setSystemUiVisibility replaces all visibility flags, so choosing either value drops
            // any other system UI flags set earlier on the decor view.
            if (Build.VERSION.SDK_INT >= 23) {//6.0
                if (mLoginThemeConfig.isLightColor()) {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_VISIBLE);
                }

            }
        } catch (Exception e) {
        }
        callLocalMethod("onStart", new Class[]{Context.class}, new Object[]{this});
    }

    /**
     * Logs event "1009", then requests a token; the outcome arrives later through the proxy
     * handler, not as a return value.
     */
    final void quickLogin(Context ctx) {
        try {
            uploadLog(mContext, "1009");
            startLoading();
            // The proxy routes every ResultListener method here, but only onGetTokenComplete is
            // handled; other calls return null.
            refRequestToken(new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args)
                        throws Throwable {
                    JSONObject result = null;
                    Integer resultCode = -1;
                    String resultDesc = "";
                    if (method.getName().equals("onGetTokenComplete")) {
                        result = (JSONObject) args[0];
                        // resultCode and desc are read outside the inner try, so a missing key
                        // throws out of invoke to the caller instead of showing a toast.
                        resultCode = result.getInt("resultCode");
                        resultDesc = result.getString("desc");
                        int arg = Integer.valueOf(resultCode);
                        // A failing code with no description gets a default message built from the
                        // code; for example, code 5 with desc "" gives the fixed prefix followed
                        // by "5".
                        if (arg != 0 && TextUtils.isEmpty(resultDesc)) {
                            resultDesc = "一键登录失败:" + resultCode;
                        }
                        try {
                            if (arg == 0) {
                                uploadLog(mContext, "7001");
                                String token = result.getString("token");
                                // The token field holds Base64 of JSON text, decoded with the
                                // platform default charset and then parsed for accessCode, openId
                                // and awoToken.
                                token = new String(Base64.decode(token, Base64.DEFAULT));
                                JSONObject jsonObject = new JSONObject(token);
                                String mobile = i.b().f();
                                String Password = getPassword();
                                // When either value is null, the flow opens LoginSMActivity with
                                // no extras instead of building a result.
                                if (mobile == null || Password == null) {
                                    SoftReference<Context> myActivityReference = new SoftReference<Context>(mContext);
                                    Intent intent = new Intent(myActivityReference.get(), LoginSMActivity.class);
                                    myActivityReference.get().startActivity(intent);
                                } else {
                                    // A JSONException is only printed, so a missing key stops the
                                    // puts there; for example, a token without openId yields JSON
                                    // holding only accessToken.
                                    JSONObject json = new JSONObject();
                                    try {
                                        json.put("accessToken", jsonObject.getString("accessCode"));
                                        json.put("openId", jsonObject.getString("openId"));
                                        json.put("mobile", mobile);
                                        json.put("pwd", Password);
                                        // The receiving screen gets this fixed "2" alongside the
                                        // credentials.
                                        json.put("encryptVersion", "2");
                                        json.put("awoToken", jsonObject.getString("awoToken"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // The soft reference is read right away while mContext, this
                                    // activity, is still strongly held, so get() returns it.
                                    SoftReference<Context> myActivityReference = new SoftReference<Context>(mContext);
                                    Intent intent = new Intent(myActivityReference.get(), LoginManualActivity.class);
                                    intent.putExtra("result", json.toString());
                                    intent.putExtra("resultType", "one_login_success");
                                    myActivityReference.get().startActivity(intent);
                                    uploadLog(mContext, "9001");
                                }
                                // Both success branches finish this screen after starting the next
                                // one.
                                finish();
                            } else {
                                // On a nonzero code the screen stays open and shows the
                                // description; a failure while logging "9002" is swallowed so the
                                // toast is unaffected.
                                stopLoading();
                                Toast.makeText(mContext, resultDesc, Toast.LENGTH_SHORT)
                                        .show();
                                try {
                                    uploadLog(mContext, "9002");
                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while decoding or parsing the token shows its message
                            // and logs "9003"; the screen stays open.
                            c.b("onGetTokenComplete error:" + e.getMessage());
                            stopLoading();
                            Toast.makeText(mContext,
                                    "解析token错误:" + e.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                            try {
                                uploadLog(mContext, "9003");
                            } catch (Exception e2) {
                            }
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            // Only catches errors thrown while the request is being made, and refRequestToken
            // already catches its own, so this mostly sees failures from uploadLog or
            // startLoading.
            c.b("requestToken error:" + e.getMessage());
        }
    }

    /**
     * Loads UniAuthHelper and ResultListener from the loader returned by e.a(), gets the singleton
     * through getInstance and calls requestToken with a proxy.
     */
    private void refRequestToken(InvocationHandler handler) {
        try {
            DexClassLoader cl = e.a();
            Class authHelperClazz = cl
                    .loadClass("com.unicom.xiaowo.login.UniAuthHelper");
            Class listenerClass = cl.loadClass("com.unicom.xiaowo.login.ResultListener");
            Method getInstanceMethod = authHelperClazz
                    .getMethod("getInstance");
            // getInstance is invoked reflectively; the class passed as receiver is ignored for a
            // static method.
            Object authHelper = getInstanceMethod.invoke(authHelperClazz);
            Method reqeustMethod = authHelperClazz.getMethod("requestToken", listenerClass);
            // The proxy is created with the same class loader that loaded ResultListener, so the
            // interface type matches what requestToken expects.
            Object listener = Proxy.newProxyInstance(cl,
                    new Class[]{listenerClass}, handler);
            reqeustMethod.invoke(authHelper, listener);

        } catch (Exception e) {
            c.b(e.getMessage());
        }
    }

    /**
     * Calls UniAuthHelper.uploadLog(Context, String) reflectively and returns its string result,
     * or "" after logging when any step fails.
     */
    final String uploadLog(Context ctx, String eventCode) {
        try {
            Class authHelperClazz = e.a().loadClass("com.unicom.xiaowo.login.UniAuthHelper");
            Method getInstanceMethod = authHelperClazz.getMethod("getInstance");
            Object authHelper = getInstanceMethod.invoke(authHelperClazz);
            Method m = authHelperClazz.getMethod("uploadLog", Context.class, String.class);
            return (String) m.invoke(authHelper, ctx, eventCode);
        } catch (Exception e) {
            c.b(e.getMessage());
            return "";
        }
    }

    /**
     * Builds the title, then the content, then the bottom area, and attaches listeners last.
     * bindView needs mTitlelayout and mContentLayout, which only the bundled-resource branch of
     * initTitle and initContent assigns.
     */
    private void initView() {
        initTitle();
        initContent();
        initBottom();
        if (useXml) {
            setViewClickListener();
        } else {
            bindView(mContext);
        }
    }

    /**
     * In host-layout mode only the back view is looked up; otherwise the nav bar, back button and
     * title are styled from the theme.
     */
    private void initTitle() {
        try {
            if (useXml) {
                mImg_back = findViewById(mLoginPageConfig.getNavGobackId());
            } else {
                mTitlelayout = (RelativeLayout) findViewById(b.c(mContext, "unicom_one_login_nav_layout"));
                //判断导航栏在不在，判断返回按钮显不显示
                if (mLoginThemeConfig.isAuthNavGone()) {
                    mTitlelayout.setVisibility(View.GONE);
                } else {
                    mTitlelayout.setBackgroundColor(mLoginThemeConfig.getNavColor());
                    if (mLoginThemeConfig.isAuthNavTransparent()) {
                        // Alpha 0 on the background drawable hides only the bar's color, so the
                        // back button and title stay visible.
                        mTitlelayout.getBackground().setAlpha(0);
                    }
                    ViewGroup.LayoutParams lp = mTitlelayout.getLayoutParams();
                    lp.height = a.a(mLoginThemeConfig.getAuthNavHeight());
                    mTitlelayout.setLayoutParams(lp);
                }
                mImg_back = (ImageButton) findViewById(b.c(mContext, "unicom_one_login_nav_iv"));
                mImg_back.setBackgroundColor(0);
                if (mLoginThemeConfig.isNavReturnImgHidden()) {
                    // INVISIBLE keeps the button's space, so the title does not shift when the
                    // button is hidden.
                    mImg_back.setVisibility(View.INVISIBLE);
                } else {
                    rlParams = (LayoutParams) mImg_back.getLayoutParams();
                    rlParams.width = a.a(mLoginThemeConfig.getReturnImgWidth());
                    rlParams.height = a.a(mLoginThemeConfig.getReturnImgHeight());
                    rlParams.leftMargin = a.a(mLoginThemeConfig.getReturnImgOffsetX());
                    rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    mImg_back.setLayoutParams(rlParams);
                    ((ImageButton) mImg_back).setImageResource(b.b(mContext, mLoginThemeConfig.getNavReturnImgPath()));
                }

                TextView title = findViewById(b.c(mContext, "unicom_one_login_nav_title"));
                title.setText(mLoginThemeConfig.getNavText());
                title.setTextColor(mLoginThemeConfig.getNavTextColor());
                title.setTextSize(mLoginThemeConfig.getNavTextSize());
                title.setTypeface(mLoginThemeConfig.getNavTextTypeface());
            }
            // The back view mirrors onBackPressed but forwards mContext and calls finish directly.
            // If the id is missing and mImg_back is null, the exception is caught and back has no
            // handler.
            mImg_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    g.b().c();
                    callLocalMethod("onBackPressed", new Class[]{Context.class}, new Object[]{mContext});
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the number, slogan, login button, loading view and switch; the bundled mode also
     * sizes and places each from the theme.
     */
    private void initContent() {
        try {
            if (useXml) {
                mTv_number = findViewById(mLoginPageConfig.getPhoneTxtId());
                mTv_number.setText(i.b().f());
                mTv_authProvider = findViewById(mLoginPageConfig.getBrandTxtId());
                mTv_authProvider.setText("认证服务由联通统一认证提供");
                mSubmitLayout = findViewById(mLoginPageConfig.getLoginBtnId());
                mLoadingView = findViewById(mLoginPageConfig.getLoginLoadingId());
                mTv_switch = findViewById(mLoginPageConfig.getOtherLoginId());
            } else {
                RelativeLayout allLayout = findViewById(b.c(mContext, "unicom_one_login_bg_layout"));
                allLayout.setBackgroundResource(b.b(mContext, mLoginThemeConfig.getAuthBGImgPath()));
                mContentLayout = findViewById(b.c(mContext, "unicom_one_login_main_layout"));
                mTv_switch = findViewById(b.c(mContext, "unicom_one_login_switch_tv"));
                mTv_number = findViewById(b.c(mContext, "unicom_one_login_number_tv"));
                mTv_authProvider = findViewById(b.c(mContext, "unicom_one_login_login_tv"));
                mLoadingView = findViewById(b.c(mContext, "unicom_one_login_submit_iv"));

                // The phone number shown comes from i.b().f(), the same value quickLogin later
                // checks for null.
                mTv_number.setText(i.b().f());
                mTv_number.setTextColor(mLoginThemeConfig.getNumberColor());
                mTv_number.setTextSize(mLoginThemeConfig.getNumberSize());//设置手机号字体大小
                rlParams=(LayoutParams)mTv_number.getLayoutParams();
                rlParams.width=LayoutParams.WRAP_CONTENT;
                rlParams.height=LayoutParams.WRAP_CONTENT;
                // Placement rule used for the number, slogan, login button, logo and switch: a
                // nonzero X offset sets a left margin aligned to the parent's left, and a nonzero
                // bottom offset always wins over the top offset. For example, X=0, Y_B=0, Y=100
                // aligns to the parent top with a top margin of a.a(100).
                if (mLoginThemeConfig.getNumFieldOffsetX() != 0) {
                    rlParams.leftMargin=a.a(mLoginThemeConfig.getNumFieldOffsetX());
                    if (mLoginThemeConfig.getNumFieldOffsetY_B() == 0) {
                        rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        rlParams.topMargin=a.a(mLoginThemeConfig.getNumFieldOffsetY());;
                    } else {
                        rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        rlParams.bottomMargin=a.a(mLoginThemeConfig.getNumFieldOffsetY_B());;
                    }
                } else {
                    if (mLoginThemeConfig.getNumFieldOffsetY_B() == 0) {
                        rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rlParams.topMargin=a.a(mLoginThemeConfig.getNumFieldOffsetY());;
                    } else {
                        rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        rlParams.bottomMargin=a.a(mLoginThemeConfig.getNumFieldOffsetY_B());;
                    }
                }
                mTv_number.setLayoutParams(rlParams);
                mTv_authProvider.setTextColor(mLoginThemeConfig.getSloganColor());
                mTv_authProvider.setTextSize(mLoginThemeConfig.getSloganSize());
                mTv_authProvider.setText("认证服务由联通统一认证提供");
                rlParams=(LayoutParams)mTv_authProvider.getLayoutParams();
                rlParams.width=LayoutParams.WRAP_CONTENT;
                rlParams.height=LayoutParams.WRAP_CONTENT;
                if (mLoginThemeConfig.getSloganOffsetX() != 0) {
                    rlParams.leftMargin=a.a(mLoginThemeConfig.getSloganOffsetX());
                    if (mLoginThemeConfig.getSloganOffsetY_B() == 0) {
                        rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        rlParams.topMargin=a.a(mLoginThemeConfig.getSloganOffsetY());;
                    } else {
                        rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        rlParams.bottomMargin=a.a(mLoginThemeConfig.getSloganOffsetY_B());;
                    }
                } else {
                    if (mLoginThemeConfig.getSloganOffsetY_B() == 0) {
                        rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rlParams.topMargin=a.a(mLoginThemeConfig.getSloganOffsetY());;
                    } else {
                        rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        rlParams.bottomMargin=a.a(mLoginThemeConfig.getSloganOffsetY_B());;
                    }
                }
                mTv_authProvider.setLayoutParams(rlParams);
                mSubmitLayout = (RelativeLayout) findViewById(b.c(mContext, "unicom_one_login_submit_layout"));
                mSubmitLayout.setBackgroundResource(b.b(mContext, mLoginThemeConfig.getLoginImgPath()));

                rlParams=(LayoutParams)mSubmitLayout.getLayoutParams();
                rlParams.width=a.a(mLoginThemeConfig.getLogBtnWidth());
                rlParams.height=a.a(mLoginThemeConfig.getLogBtnHeight());
                if (mLoginThemeConfig.getLogBtnOffsetX() != 0) {
                    rlParams.leftMargin=a.a(mLoginThemeConfig.getLogBtnOffsetX());
                    if (mLoginThemeConfig.getLogBtnOffsetY_B() == 0) {
                        rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        rlParams.topMargin=a.a(mLoginThemeConfig.getLogBtnOffsetY());;
                    } else {
                        rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        rlParams.bottomMargin=a.a(mLoginThemeConfig.getLogBtnOffsetY_B());;
                    }
                } else {
                    // Unlike the number and slogan, the login button is centered horizontally when
                    // no X offset is given.
                    rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    if (mLoginThemeConfig.getLogBtnOffsetY_B() == 0) {
                        rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rlParams.topMargin = a.a(mLoginThemeConfig.getLogBtnOffsetY());
                    } else {
                        rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        rlParams.bottomMargin = a.a(mLoginThemeConfig.getLogBtnOffsetY_B());
                    }
                }
                mSubmitLayout.setLayoutParams(rlParams);
                mLoadingView.setImageResource(b.b(mContext, mLoginThemeConfig.getLoadingView()));
                // 设置登录按钮右侧loading的宽高和右边距
                rlParams=(LayoutParams)mLoadingView.getLayoutParams();
                rlParams.width=a.a(mLoginThemeConfig.getLoadingViewWidth());
                rlParams.rightMargin =a.a(mLoginThemeConfig.getLoadingViewOffsetRight());;
                rlParams.height =a.a(mLoginThemeConfig.getLoadingViewHeight());
                mLoadingView.setLayoutParams(rlParams);
                ImageView mLogView = (ImageView) findViewById(b.c(mContext, "unicom_one_login_logo"));
                if (mLoginThemeConfig.isLogoHidden()) {
                    mLogView.setVisibility(View.INVISIBLE);
                } else {
                    mLogView.setImageResource(b.b(mContext, mLoginThemeConfig.getLogoImgPath()));
                    rlParams=(LayoutParams)mLogView.getLayoutParams();
                    rlParams.width=a.a(mLoginThemeConfig.getLogoWidthDip());
                    rlParams.height=a.a(mLoginThemeConfig.getLogoHeightDip());
                    if (mLoginThemeConfig.getLogoOffsetX() != 0) {
                        rlParams.leftMargin=a.a(mLoginThemeConfig.getLogoOffsetX());
                        if (mLoginThemeConfig.getLogoOffsetY_B() == 0) {
                            rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            rlParams.topMargin=a.a(mLoginThemeConfig.getLogoOffsetY());;
                        } else {
                            rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            rlParams.bottomMargin=a.a(mLoginThemeConfig.getLogoOffsetY_B());;
                        }
                    } else {
                        if (mLoginThemeConfig.getLogoOffsetY_B() == 0) {
                            rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            rlParams.topMargin=a.a(mLoginThemeConfig.getLogoOffsetY());;
                        } else {
                            rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            rlParams.bottomMargin=a.a(mLoginThemeConfig.getLogoOffsetY_B());;
                        }
                    }
                    mLogView.setLayoutParams(rlParams);
                }

                ((TextView) mTv_switch).setTextColor(mLoginThemeConfig.getSwitchColor());
                ((TextView) mTv_switch).setText(mLoginThemeConfig.getSwitchText());
                ((TextView) mTv_switch).setTextSize(mLoginThemeConfig.getSwitchSize());
                ((TextView) mTv_switch).setTypeface(mLoginThemeConfig.getSwitchViewTypeface());
                // The text is styled before the hidden check. The top margin comes from
                // getSwitchAccOffsetY, while the bottom margin and the branch choice come from
                // getSwitchOffsetY_B.
                if (mLoginThemeConfig.isSwitchAccHidden()) {
                    mTv_switch.setVisibility(View.INVISIBLE);
                } else {
                    rlParams=(LayoutParams)mTv_switch.getLayoutParams();
                    rlParams.width=LayoutParams.WRAP_CONTENT;
                    rlParams.height=LayoutParams.WRAP_CONTENT;
                    if (mLoginThemeConfig.getSwitchOffsetX() != 0) {
                        rlParams.leftMargin=a.a(mLoginThemeConfig.getSwitchOffsetX());
                        if (mLoginThemeConfig.getSwitchOffsetY_B() == 0) {
                            rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            rlParams.topMargin=a.a(mLoginThemeConfig.getSwitchAccOffsetY());;
                        } else {
                            rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            rlParams.bottomMargin=a.a(mLoginThemeConfig.getSwitchOffsetY_B());;
                        }
                    } else {
                        if (mLoginThemeConfig.getSwitchOffsetY_B() == 0) {
                            rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            rlParams.topMargin=a.a(mLoginThemeConfig.getSwitchAccOffsetY());;
                        } else {
                            rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            rlParams.bottomMargin=a.a(mLoginThemeConfig.getSwitchOffsetY_B());;
                        }
                    }
                    mTv_switch.setLayoutParams(rlParams);
                }
                TextView submit = findViewById(b.c(mContext, "unicom_one_login_submit_tv"));
                submit.setText(mLoginThemeConfig.getLoginButtonText());
                submit.setTextColor(mLoginThemeConfig.getLoginButtonColor());
                submit.setTextSize(mLoginThemeConfig.getLogBtnTextSize());
                submit.setTypeface(mLoginThemeConfig.getLogBtnTextViewTypeface());
            }
            // Set in both modes. If mTv_switch is null, the exception skips this and the login
            // button listener below.
            mTv_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SoftReference<Context> myActivityReference = new SoftReference<Context>(mContext);
                        // A host-supplied class name is loaded with Class.forName; an empty name
                        // falls back to LoginManualActivity. An unknown name is logged and the
                        // screen stays open.
                        String intentName = i.b().h().getAccOtherLoginActivityName();
                        Intent intent = new Intent(myActivityReference.get(), TextUtils.isEmpty(intentName)
                                ? LoginManualActivity.class : (Class<?>) Class.forName(intentName));
                        myActivityReference.get().startActivity(intent);
                        finish();
                    } catch (ClassNotFoundException e) {
                        c.b(e.getMessage());
                    }
                }
            });
            // The login area starts quickLogin; a synchronous exception shows a toast with its
            // message.
            mSubmitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        quickLogin(mContext);
                    } catch (Exception e) {
                        Toast.makeText(mContext, "登录错误" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the agreement checkbox and clause text; the host-layout mode forces the box checked
     * and attaches a click handler that opens the clause.
     */
    private void initBottom() {

        try {
            if (useXml) {
                mCb_check = findViewById(mLoginPageConfig.getPrivacyCbId());
                mCb_check.setChecked(true);
                mTv_agree = findViewById(mLoginPageConfig.getPrivacyTxtId());
                mTv_agree.setText("联通统一认证服务条款");
                mTv_agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        k.a(v.getContext(), "联通统一认证服务条款", "https://auth.example/authz/resource/html/disclaimer.html?fromsdk=true");
                    }
                });
            } else {
                LinearLayout privacyLayout = findViewById(b.c(mContext, "unicom_one_login_privacy_ll"));
                rlParams = (LayoutParams) privacyLayout.getLayoutParams();
                rlParams.width= a.a(mLoginThemeConfig.getPrivacyLayoutWidth());
                rlParams.height = LayoutParams.WRAP_CONTENT;
                // An X offset of 0 centers the privacy row; otherwise it gets a left margin. A
                // nonzero bottom offset places it from the bottom.
                if (mLoginThemeConfig.getPrivacyOffsetX() == 0) {
                    rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                } else {
                    rlParams.addRule(RelativeLayout.ALIGN_LEFT);
                    rlParams.leftMargin = a.a(mLoginThemeConfig.getPrivacyOffsetX());
                }
                if (mLoginThemeConfig.getPrivacyOffsetY_B() == 0) {
                    rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    rlParams.topMargin = a.a(mLoginThemeConfig.getPrivacyOffsetY());
                } else {
                    rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rlParams.bottomMargin = a.a(mLoginThemeConfig.getPrivacyOffsetY_B());
                }
                privacyLayout.setLayoutParams(rlParams);
                mCb_check = findViewById(b.c(mContext, "unicom_one_login_check"));
                llParams=(LinearLayout.LayoutParams)mCb_check.getLayoutParams();
                llParams.width=a.a(mLoginThemeConfig.getPrivacyCheckBoxWidth());
                llParams.height=a.a(mLoginThemeConfig.getPrivacyCheckBoxHeight());
                mCb_check.setLayoutParams(llParams);
                // The listener is attached before the initial state is set. Because it fires only
                // on a change, setChecked(true) on a default unchecked box calls it and passes
                // true to k.b, while setChecked(false) does not, so both branches below also set
                // the background explicitly.
                mCb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            mCb_check.setBackgroundResource(b.b(mContext, mLoginThemeConfig.getCheckedImgPath()));// 需要图标
                            k.b(true);
                        } else {
                            mCb_check.setBackgroundResource(b.b(mContext, mLoginThemeConfig.getUnCheckedImgPath()));// 需要图标
                            k.b(false);
                        }
                    }
                });
                if (mLoginThemeConfig.isPrivacyState()) {
                    mCb_check.setChecked(true);
                    mCb_check.setBackgroundResource(b.b(mContext, mLoginThemeConfig.getCheckedImgPath()));// 需要图标
                } else {
                    mCb_check.setChecked(false);
                    mCb_check.setBackgroundResource(b.b(mContext, mLoginThemeConfig.getUnCheckedImgPath()));// 需要图标
                }
                mTv_agree = findViewById(b.c(mContext, "unicom_one_login_param_tv"));
                mTv_agree.setTextColor(mLoginThemeConfig.getBaseClauseColor());
                mTv_agree.setTextSize(mLoginThemeConfig.getPrivacyClausetextSize());
                // The clause text, its link and the theme are all handed to k.a for the bundled
                // layout's agreement view.
                k.a(mTv_agree, "联通统一认证服务条款", "https://auth.example/authz/resource/html/disclaimer.html?fromsdk=true", mLoginThemeConfig, mContext);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Invokes a method of this exact name and parameter types on the companion. getDeclaredMethod
     * searches only the companion's own class, not inherited methods. A missing method, an access
     * failure or an exception thrown by the target is printed and ignored, so the activity
     * callback always continues.
     */
    private void callLocalMethod(String methodName, Class[] cI, Object[] cO) {
        if (localActivity == null) {
            return;
        }
        try {
            Method localMethod = localActivity.getClass().getDeclaredMethod(methodName, cI);
            localMethod.invoke(localActivity, cO);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private void startLoading() {

    }

    final void stopLoading() {
    }

    /**
     * Binds each host listener to its view id. Entries with key 0 or a null listener are skipped.
     * An id absent from the layout makes findViewById return null, and the exception stops the
     * loop, leaving later entries unbound.
     */
    private void setViewClickListener() {
        try {
            SparseArray<View.OnClickListener> mClickView = mLoginPageConfig.getViewArray();
            for (int titleRIdInt = 0; titleRIdInt < mClickView.size(); titleRIdInt++) {
                int key = mClickView.keyAt(titleRIdInt);
                View.OnClickListener onClickListener = mClickView.valueAt(titleRIdInt);
                if (key != 0 && onClickListener != null) {
                    findViewById(key).setOnClickListener(onClickListener);
                }
            }
        } catch (Exception e) {
            c.b(e.getMessage());
        }
    }

    /**
     * Only when d.b() is true, adds each registered host view to the title bar (root id 1) or the
     * content area, with a click listener that forwards (Context, View, key) to the companion's
     * onClick. Each entry has its own try, so one failure, such as a view that already has a
     * parent, does not stop the rest.
     */
    private void bindView(final Context ctx) {
        try {
            if (!d.b()) {
                return;
            }
            final HashMap<String, LoginRegisterViewConfig> mapView = i.b().g();
            if (mapView == null) {
                return;
            }
            Iterator<String> it = mapView.keySet().iterator();
            while (it.hasNext()) {
                final String key = it.next();
                try {
                    View viewTmp = mapView.get(key).getView();
                    viewTmp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callLocalMethod("onClick", new Class[]{Context.class, View.class, String.class}, new Object[]{ctx, v, key});
                        }
                    });
                    // 根视图为1时加到标题栏，否则加到内容区
                    if (mapView.get(key).getRootViewId() == 1) {
                        mTitlelayout.addView(viewTmp);
                    } else {
                        mContentLayout.addView(viewTmp);
                    }
                } catch (Exception e) {
                    c.b(e.getMessage());
                }
            }
        } catch (Exception e) {
            c.b(e.getMessage());
        }
    }

    /**
     * Reverses bindView under the same d.b() gate, removing each registered view from the
     * container chosen by the same root id rule; each entry is handled on its own, as in bindView.
     */
    private void removeView(final Context ctx) {
        try {
            if (!d.b()) {
                return;
            }
            HashMap<String, LoginRegisterViewConfig> mapView = i.b().g();
            if (mapView == null) {
                return;
            }
            Iterator<String> it = mapView.keySet().iterator();
            while (it.hasNext()) {
                final String key = it.next();
                try {
                    View viewTmp = mapView.get(key).getView();
                    if (mapView.get(key).getRootViewId() == 1) {
                        mTitlelayout.removeView(viewTmp);
                    } else {
                        mContentLayout.removeView(viewTmp);
                    }
                } catch (Exception e) {
                    c.b(e.getMessage());
                }
            }
        } catch (Exception e) {
            c.b(e.getMessage());
        }
    }
}
