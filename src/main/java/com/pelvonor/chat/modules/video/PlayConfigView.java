package com.pelvonor.chat.modules.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.widget.PLVideoTextureView;

/** Play settings panel of the video page; it acts on the video view it is given. */
public class PlayConfigView extends FrameLayout {

    private PLVideoTextureView videoView;

    public PlayConfigView(Context context) {
        super(context);
    }

    public PlayConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoView(PLVideoTextureView videoView) {
        this.videoView = videoView;
    }

    public PLVideoTextureView getVideoView() {
        return videoView;
    }
}
