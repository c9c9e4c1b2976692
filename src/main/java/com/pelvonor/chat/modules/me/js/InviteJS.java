package com.pelvonor.chat.modules.me.js;

import android.content.Context;

import com.pelvonor.chat.customview.webview.LKJSObject;

/**
 * Bridge of the earn-points (invite) page opened from WealthWomanFragmentList: the page's app
 * actions (share, open a screen, close) go through LKJSObject.
 */
public class InviteJS extends LKJSObject {

    public InviteJS(Context context) {
        super(context);
    }
}
