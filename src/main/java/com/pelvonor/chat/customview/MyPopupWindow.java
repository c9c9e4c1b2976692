package com.pelvonor.chat.customview;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow whose full-height drop-down starts under its anchor: from Android 7 on a
 * MATCH_PARENT popup would cover the whole screen, so its height is cut to the space left below
 * the anchor.
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (getHeight() == android.view.ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            setHeight(screenHeight - visible.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
