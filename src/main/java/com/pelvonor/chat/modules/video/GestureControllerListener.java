package com.pelvonor.chat.modules.video;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** Gestures on the video page's controls: a touch is taken, so the page sees the rest of it. */
public class GestureControllerListener extends GestureDetector.SimpleOnGestureListener {

    private final Activity activity;

    public GestureControllerListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return !activity.isFinishing();
    }
}
