package com.pelvonor.chat.customview.webview;

import android.content.Context;

/**
 * Opens an in-app web page: MyWebView.getInstance().setTitle(..).setUrl(..).show(context).
 * setAdditionalHttpHeaders gives the Referer the page is loaded with (pay pages that check it);
 * setJSObj gives the page a bridge of its own in place of the plain LKJSObject (WebViewUtils
 * installs it when the page opens). Each show() hands the settings to MyWebActivity and starts
 * the next page from empty settings.
 */
public class MyWebView {

    private static final MyWebView INSTANCE = new MyWebView();
    private static LKJSObject pendingJSObj;

    private String title = "";
    private String url;
    private String header;
    private LKJSObject jsObj;

    private MyWebView() {
    }

    public static MyWebView getInstance() {
        return INSTANCE;
    }

    public MyWebView setTitle(String title) {
        this.title = title == null ? "" : title;
        return this;
    }

    public MyWebView setUrl(String url) {
        this.url = url;
        return this;
    }

    public MyWebView setAdditionalHttpHeaders(String referer) {
        this.header = referer;
        return this;
    }

    public MyWebView setJSObj(LKJSObject jsObj) {
        this.jsObj = jsObj;
        return this;
    }

    public void show(Context context) {
        String pageUrl = url;
        String pageTitle = title;
        String pageHeader = header;
        synchronized (MyWebView.class) {
            pendingJSObj = jsObj;
        }
        title = "";
        url = null;
        header = null;
        jsObj = null;
        if (context == null || pageUrl == null || pageUrl.isEmpty()) return;
        MyWebActivity.toWebView(context, pageTitle, pageUrl, pageHeader, false);
    }

    /** The bridge set for the page being opened, once; null when none was set. */
    static LKJSObject takeJSObj() {
        synchronized (MyWebView.class) {
            LKJSObject o = pendingJSObj;
            pendingJSObj = null;
            return o;
        }
    }
}
