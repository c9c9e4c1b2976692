/*
 * Inflates a layout into this LinearLayout, sets up the WebView inside it to run JavaScript with
 * caching off, and loads a bundled asset page that reports back through a bridge object named
 * "android". When the page calls jsToApp, the answer string is parsed by m.a().a. Its two values
 * are stored through d.a under the keys "webgl_gv" and "webgl_gr" and then passed to the
 * WebGListener. If inflation or WebView setup throws, the exception message goes to m.a and the
 * WebInfoCallBackListener from a_2.a().b() gets onWebInfoErrorCallBack. a_2.a().c() runs whether
 * or not setup failed.
 */
package com.sh.sdk.shareinstall.business.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.sh.sdk.shareinstall.R;
import com.sh.sdk.shareinstall.business.b.a_2;
import com.sh.sdk.shareinstall.business.c.p;
import com.sh.sdk.shareinstall.listener.WebGListener;
import com.sh.sdk.shareinstall.listener.WebInfoCallBackListener;

public class GetWebGLInfo extends LinearLayout {

    private WebView webView;

    /**
     * Set after construction, and the page loads asynchronously, so notifyWebFinish drops a result
     * that arrives before setWebGListener is called.
     */
    private WebGListener listener;
    private Context appContext;

    public GetWebGLInfo(Context context) {
        this(context, null);
    }

    public GetWebGLInfo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GetWebGLInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The application context is kept for the bridge, which writes the parsed values against
        // it.
        appContext = context.getApplicationContext();
        try {
            LayoutInflater.from(context).inflate(R.layout.activity_translucent, this, true);
            initWebView();

        } catch (Exception e) {
            com.sh.sdk.shareinstall.business.c.m.a(e.getMessage());
            WebInfoCallBackListener l = a_2.a().b();
            if (!p.a(l)) {
                l.onWebInfoErrorCallBack();
            }
        } finally {
            a_2.a().c();
        }

    }

    private void initWebView() {
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // On current Android versions the page can call only methods marked @JavascriptInterface,
        // here only jsToApp. It reaches them through the global name "android", which the page
        // must use.
        webView.addJavascriptInterface(new JsInterface(), "android");
        webView.loadUrl("file:///android_asset/webgl_info.html");
    }

    public void setWebGListener(WebGListener listener) {
        this.listener = listener;
    }


    private void notifyWebFinish(String version, String renderer) {
        if (listener != null) {
            listener.onGetWebFinish(version, renderer);
        }
    }

    public class JsInterface {

        /**
         * Runs on the WebView's background JavaBridge thread, not the UI thread, so the listener
         * is called from that thread too. A blank value is skipped when storing but is still
         * passed on. If parsing throws, the listener gets two empty strings instead.
         */
        @JavascriptInterface
        public void jsToApp(String answer) {
            try {
                com.sh.sdk.shareinstall.a.b info = m.a().a(answer);
                if (!p.b(info.a())) {
                    com.sh.sdk.shareinstall.business.c.d.a(appContext, "webgl_gv", info.a());
                }
                if (!p.b(info.b())) {
                    com.sh.sdk.shareinstall.business.c.d.a(appContext, "webgl_gr", info.b());
                }
                notifyWebFinish(info.a(), info.b());
            } catch (Exception e) {
                com.sh.sdk.shareinstall.business.c.m.a(e.getMessage());
                notifyWebFinish("", "");
            }
        }

    }
}
