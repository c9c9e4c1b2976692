/*
 * Recording overlay that combines a chronometer, a looping microphone animation and a hint line.
 * Call setBase to zero the timer, then showRecording to attach any tick listener and start both;
 * release stops them.
 */
package com.pelvonor.chat.modules.im.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvonor.chat.R;

public class VoiceSendingView extends RelativeLayout {
    private AnimationDrawable frameAnimation;
    private Context mContext;
    private TextView mVoiceContent;
    /**
     * Stored here and attached to the chronometer only when showRecording runs, so set it before
     * that call.
     */
    private Chronometer.OnChronometerTickListener tickListener;
    private final Chronometer voice_chronometer;

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.voice_sending, this);

        voice_chronometer = (Chronometer) findViewById(R.id.voice_chronometer);
        mVoiceContent = (TextView) findViewById(R.id.voice_content);
        ImageView mImageView = (ImageView) findViewById(R.id.microphone);
        mImageView.setBackgroundResource(R.drawable.animation_voice);
        frameAnimation = (AnimationDrawable) mImageView.getBackground();
    }

    public void setOnChronometerTickListener(Chronometer.OnChronometerTickListener listener) {
        tickListener = listener;
    }

    /**
     * While the finger is down, mCanceled chooses between two hints; once it is lifted a third
     * hint is shown.
     */
    public void setVoiceContent(boolean mCanceled, boolean isTouch) {
        if (mContext == null) {
            return;
        }

        if (isTouch) {
            mVoiceContent.setText(mCanceled ? mContext.getResources().getString(R.string.chat_up_finger_send) : mContext.getResources().getString(R.string.chat_up_finger));
        } else {
            mVoiceContent.setText(mContext.getResources().getString(R.string.record_up_finger_send));
        }
    }

    /**
     * Starts from the chronometer's current base, so setBase should come first or the time carries
     * on from the last base.
     */
    public void showRecording() {
        if (tickListener != null) {
            voice_chronometer.setOnChronometerTickListener(tickListener);
        }
        voice_chronometer.start();
        frameAnimation.start();
    }

    /**
     * Stops the animation and the timer but keeps the shown time; setBase resets it.
     */
    public void release() {
        frameAnimation.stop();
        voice_chronometer.stop();
    }

    public void setBase() {
        voice_chronometer.setBase(SystemClock.elapsedRealtime());
    }

    public void setChronometerVisibility(int visibility) {
        if (voice_chronometer != null) {
            voice_chronometer.setVisibility(visibility);
        }
    }
}
