package com.pelvonor.chat.modules.dynamic;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The inline video player of the support tickets (WorkOrderQAFragment, WorkOrderDetailsAdapter):
 * the JiaoZi standard player, which the screens give a cover (thumbImageView) and a url (setUp),
 * hiding its full-screen button.
 */
public class MyVideo extends JzvdStd {

    public MyVideo(Context context) {
        super(context);
    }

    public MyVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
