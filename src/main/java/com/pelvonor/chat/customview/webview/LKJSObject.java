package com.pelvonor.chat.customview.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.modules.avchat.Clickable;

/**
 * The object in-app pages reach as window.APPJs (WebViewUtils, ProtectOpenWebView). A page asks
 * for an app action with the same action names and params the server uses elsewhere
 * (Clickable.ClickType: "url", "pay", "upload/image", ...), and closes its own page with close().
 * Page-specific bridges (RoomGiftStarJS, InviteJS) extend it. Bridge calls arrive on a WebView
 * thread, so the work is posted to the main thread.
 */
public class LKJSObject {

    protected Context mContxt;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LKJSObject(Context mContxt) {
        this.mContxt = mContxt;
    }

    @JavascriptInterface
    public void action(final String action, final String params) {
        mainHandler.post(() -> {
            JSONObject json = null;
            if (!TextUtils.isEmpty(params)) {
                try {
                    json = JSON.parseObject(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            new Clickable(mContxt, action, "", json != null ? json : new JSONObject(), 0).performClick();
        });
    }

    @JavascriptInterface
    public void close() {
        mainHandler.post(() -> {
            if (mContxt instanceof IWebViewPage) {
                ((IWebViewPage) mContxt).close();
            } else if (mContxt instanceof Activity) {
                ((Activity) mContxt).finish();
            }
        });
    }
}
