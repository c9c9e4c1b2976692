package com.pelvonor.chat.customview.webview;

import android.content.Context;

/**
 * Shows a room activity's web page as a see-through popup over the current screen
 * (MyWebTransparentActivity).
 */
public class RoomActivityDialog {

    private static final RoomActivityDialog INSTANCE = new RoomActivityDialog();

    private String url = "";

    private RoomActivityDialog() {
    }

    public static RoomActivityDialog getInstance() {
        INSTANCE.url = "";
        return INSTANCE;
    }

    public RoomActivityDialog setUrl(String url) {
        this.url = url == null ? "" : url;
        return this;
    }

    public void show(Context context) {
        MyWebTransparentActivity.Companion.show(url, context, 0, false);
    }
}
