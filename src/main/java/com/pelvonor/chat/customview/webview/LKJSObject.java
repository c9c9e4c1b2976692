package com.pelvonor.chat.customview.webview;

import android.content.Context;

/**
 * Base of the objects a web page reaches as "APPJs": holds the hosting context for the
 * @JavascriptInterface methods that subclasses add.
 */
public class LKJSObject {
    protected Context mContxt;

    public LKJSObject(Context context) {
        this.mContxt = context;
    }
}
