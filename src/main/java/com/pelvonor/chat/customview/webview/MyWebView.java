package com.pelvonor.chat.customview.webview;

import android.content.Context;

/**
 * Opens a web page in the app's web screen (MyWebActivity): set the title, the address and,
 * when the page needs it, the extra HTTP header value (a referer), then show.
 */
public class MyWebView {

    private static final MyWebView INSTANCE = new MyWebView();

    private String title = "";
    private String url = "";
    private String header;

    private MyWebView() {
    }

    /** Starts a new request; each call clears what the previous one set. */
    public static MyWebView getInstance() {
        INSTANCE.title = "";
        INSTANCE.url = "";
        INSTANCE.header = null;
        return INSTANCE;
    }

    public MyWebView setTitle(String title) {
        this.title = title == null ? "" : title;
        return this;
    }

    public MyWebView setUrl(String url) {
        this.url = url == null ? "" : url;
        return this;
    }

    public MyWebView setAdditionalHttpHeaders(String header) {
        this.header = header;
        return this;
    }

    /**
     * An object the page may call. The web screen answers pages through its own bridge
     * (MyWebActivity), so this object is not attached to the page.
     */
    public MyWebView setJSObj(Object jsObj) {
        return this;
    }

    public void show(Context context) {
        MyWebActivity.toWebView(context, title, url, header, false);
    }
}
