/*
 * Invisible touch watcher: while enableClick is set, it reports the start of each touch to the
 * hosting room activity as a PK view click, and it never handles the event itself.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;

public class LiveWindowView extends View {
    private boolean enableClick = false;

    public LiveWindowView(Context context) {
        super(context);
    }

    public LiveWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LiveWindowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && getContext() instanceof BaseRoomActivity
                && enableClick) {
            ((BaseRoomActivity) getContext()).setPkViewClick(true);
        }
        // Returning false for every event means this view never consumes touches, so they continue
        // to the views beneath it.
        return false;
    }

    /**
     * Off by default; while it is off, touches are ignored.
     */
    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }
}
