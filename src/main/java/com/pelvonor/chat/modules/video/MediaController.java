package com.pelvonor.chat.modules.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.IMediaController;

/**
 * Playback controls over the video page: the video view shows and hides it, and the page is told
 * each time it comes up so it can close the play settings.
 */
public class MediaController extends FrameLayout implements IMediaController {

    public interface OnShownListener {
        void onShown();
    }

    private View anchor;
    private OnShownListener shownListener;

    public MediaController(Context context) {
        super(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnShownListener(OnShownListener listener) {
        this.shownListener = listener;
    }

    @Override
    public void setAnchorView(View view) {
        this.anchor = view;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        if (shownListener != null) {
            shownListener.onShown();
        }
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
