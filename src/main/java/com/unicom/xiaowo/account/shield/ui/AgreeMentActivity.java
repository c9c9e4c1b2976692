/*
 * Shows a web page, whose address comes from the intent extra "web_intent", inside a WebView, with
 * one of two layouts chosen by useXml. When useXml is true, the caller's layout and view ids from
 * LoginPageConfig are used as they are; otherwise a built-in layout is styled from
 * LoginThemeConfig. onCreate reads both configs and sets the content view, then initView finds the
 * back control and the WebView, then loadWebView configures and loads the page. Any exception
 * during this setup logs its message and finishes the activity. onStart applies system bar colors,
 * and onDestroy detaches and destroys the WebView.
 */
package com.unicom.xiaowo.account.shield.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.xiaowo.account.shield.LoginPageConfig;
import com.unicom.xiaowo.account.shield.LoginThemeConfig;

public class AgreeMentActivity extends Activity {
   private View mGoback;
    private Context mContext;
    WebView mWebView;
    private LoginThemeConfig mLoginThemeConfig;
    private LoginPageConfig mLoginPageConfig;
    private RelativeLayout mWb_layout;
    /**
     * Fixed once in the constructor; selects between the caller's layout ids and the themed
     * built-in layout for both setContentView and initView.
     */
    private boolean useXml;

    public AgreeMentActivity() {
        // Evaluated before onCreate runs, so the layout choice cannot change during the activity's
        // lifetime.
        useXml = com.unicom.xiaowo.account.shield.d.d.a();
    }

    private void initView() {
        try {
            if (this.useXml) {
                // The caller's layout is used as is: only the back control and the WebView are
                // looked up, and no theme styling is applied.
                this.mGoback = findViewById(this.mLoginPageConfig.getPrivacyBackId());
                this.mWebView = (WebView) findViewById(this.mLoginPageConfig.getPrivacyWebViewId());
            } else {
                this.mWb_layout = (RelativeLayout) findViewById(com.unicom.xiaowo.account.shield.c.b.c(this.mContext, "unicom_one_login_web_bg_layout"));
                this.mWb_layout.setBackgroundResource(com.unicom.xiaowo.account.shield.c.b.b(this.mContext, this.mLoginThemeConfig.getPrivacyBGImgPath()));
                TextView textView = (TextView) findViewById(com.unicom.xiaowo.account.shield.c.b.c(this.mContext, "unicom_one_login_nav_title"));
                // The title shows the theme's fixed text when isNavTextNormal is true; otherwise
                // it shows the "web_title_name" extra supplied by whoever started this activity.
                if (this.mLoginThemeConfig.isNavTextNormal()) {
                    //如果普通标题
                    textView.setText(mLoginThemeConfig.getNavWebViewText());
                } else {
                    textView.setText(getIntent().getStringExtra("web_title_name"));
                }
                textView.setTextColor(this.mLoginThemeConfig.getNavWebViewTextColor());
                textView.setTextSize(this.mLoginThemeConfig.getNavWebViewTextSize());

                RelativeLayout layoutb = (RelativeLayout) findViewById(com.unicom.xiaowo.account.shield.c.b.c(this.mContext, "unicom_one_login_nav_layout"));
                // The navigation bar is either removed from the layout entirely, or it is colored
                // and given the theme's height.
                if (this.mLoginThemeConfig.isAuthNavGone()) {
                    layoutb.setVisibility(View.GONE);
                } else {
                    layoutb.setBackgroundColor(this.mLoginThemeConfig.getNavColor());
                    if (this.mLoginThemeConfig.isAuthNavTransparent()) {
                        // Alpha 0 on the background drawable makes the bar invisible, but the bar
                        // still takes up space and keeps the title and back button.
                        layoutb.getBackground().setAlpha(0);
                    }

                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) layoutb.getLayoutParams();
                    rl.height = com.unicom.xiaowo.account.shield.c.a.a(this.mLoginThemeConfig.getAuthNavHeight());
                    layoutb.setLayoutParams(rl);
                }


                mGoback = (ImageButton)findViewById(com.unicom.xiaowo.account.shield.c.b.c(this.mContext, "unicom_one_login_nav_iv"));
                mGoback.setBackgroundColor(0);
                RelativeLayout.LayoutParams iv_layout = (RelativeLayout.LayoutParams)this.mGoback.getLayoutParams();
                iv_layout.width = com.unicom.xiaowo.account.shield.c.a.a(this.mLoginThemeConfig.getReturnImgWidth());
                iv_layout.height = com.unicom.xiaowo.account.shield.c.a.a(this.mLoginThemeConfig.getReturnImgHeight());
                iv_layout.leftMargin = com.unicom.xiaowo.account.shield.c.a.a(this.mLoginThemeConfig.getReturnImgOffsetX());
                // Keeps the back button centered within whatever bar height was set above.
                iv_layout.addRule(RelativeLayout.CENTER_VERTICAL);
                this.mGoback.setLayoutParams(iv_layout);
                ((ImageButton)this.mGoback).setImageResource(com.unicom.xiaowo.account.shield.c.b.b(this.mContext, this.mLoginThemeConfig.getNavReturnImgPath()));
                this.mWebView = (WebView) findViewById(com.unicom.xiaowo.account.shield.c.b.c(this.mContext, "unicom_one_login_web"));
                this.mWebView.setBackgroundColor(0);
            }
            // Both branches must have assigned mGoback; if the lookup failed and left it null, the
            // exception is caught below and the activity closes.
            this.mGoback.setOnClickListener(new a(this));
        } catch (Exception e) {
            com.unicom.xiaowo.account.shield.d.c.b(e.getMessage());
            finish();
        }
    }

    /**
     * Depends on mWebView having been assigned by initView; if it was not, the exception here also
     * finishes the activity.
     */
    private void loadWebView() {
        try {
            WebSettings webSettings = this.mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // JavaScript and DOM storage are enabled, while file URLs are blocked for the loaded
            // page.
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowContentAccess(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setUseWideViewPort(true);
            this.mWebView.setWebChromeClient(new WebChromeClient());
            this.mWebView.setWebViewClient(new b(this));
            this.mWebView.loadUrl(getIntent().getStringExtra("web_intent"));
        } catch (Exception unused) {
            finish();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        this.mContext = this;
        try {
            this.mLoginPageConfig = com.unicom.xiaowo.account.shield.b.i.b().d();
            this.mLoginThemeConfig = com.unicom.xiaowo.account.shield.b.i.b().e();
            if (this.useXml) {
                setContentView(this.mLoginPageConfig.getPrivacyLayoutId());
            } else {
                this.setContentView(com.unicom.xiaowo.account.shield.c.b.d(this.mContext, "unicom_activity_one_login_web"));
            }
            // Order matters: loadWebView reads mWebView, which only initView assigns.
            this.initView();
            this.loadWebView();
        } catch (Exception e) {
            com.unicom.xiaowo.account.shield.d.c.b(e.getMessage());
            finish();
        }
    }

    protected void onDestroy() {
        try {
            // The WebView is removed from its parent before destroy is called; if setup failed and
            // mWebView is null, the exception is swallowed so super.onDestroy still runs.
            ViewGroup viewGroup = (ViewGroup) this.mWebView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this.mWebView);
            }
            this.mWebView.removeAllViews();
            this.mWebView.destroy();
            this.mWebView = null;
        } catch (Exception unused) {
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK && this.mWebView != null && this.mWebView.canGoBack()) {
                this.mWebView.goBack();
            }
            // Every key event returns true, so keys reach the default handling only when an
            // exception is thrown; the first back press (repeat count 0) finishes the activity.
            if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getRepeatCount() != 0) {
                return true;
            }
            finish();
            return true;
        } catch (Exception unused) {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    protected void onResume() {
        super.onResume();
        // Runs on every resume with the two configs read in onCreate.
        com.unicom.xiaowo.account.shield.d.k.a(this, mLoginThemeConfig, mLoginPageConfig);
    }

    /**
     * The translucent flags are added again on each start; the theme colors below then replace
     * them bar by bar.
     */
    protected void onStart() {
        super.onStart();
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                LoginThemeConfig themeConfig = this.mLoginThemeConfig;
                // A color of 0 leaves the bar translucent. A nonzero color needs
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS with the translucent flag cleared, because
                // setStatusBarColor has no effect while the bar is translucent.
                if (themeConfig.getStatusBarColor() != 0) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    getWindow().setStatusBarColor(themeConfig.getStatusBarColor());
                }
                if (this.mLoginThemeConfig.getNavigationBarColor() != 0) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    getWindow().setNavigationBarColor(themeConfig.getNavigationBarColor());
                }
            }
            if (Build.VERSION.SDK_INT >= 23) {
                // On API 23 and above, the light-status-bar flag switches to dark icons; passing 0
                // clears every system UI visibility flag, not only that one.
                if (this.mLoginThemeConfig.isLightColor()) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(0);
                }
            }
        } catch (Exception unused) {
        }
    }

}
