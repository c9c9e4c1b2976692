/*
 * Shows a 44dp PK button in one of two looks. The idle look shows the PK animation image on a
 * transparent background. The matching look shows a hint, an animated progress image and a
 * background drawable. The constructor inflates the layout, looks up the three views and starts in
 * the idle state. setStatus swaps visibilities and starts or stops the progress animation.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;

public class PKButton extends FrameLayout {

    private ImageView pkAnimationView;
    private View matchingHintView;
    private ImageView progressView;

    public PKButton(@NonNull Context context) {
        this(context, null);
    }

    public PKButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        int iconSize = OtherUtils.dpToPx(44);
        LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
        // Inflating with attachToRoot false and then calling addView with explicit parameters
        // gives the child a fixed 44dp by 44dp size, replacing the parameters generated from the
        // layout's root.
        addView(inflater.inflate(R.layout.button_pk, this, false), layoutParams);

        pkAnimationView = findViewById(R.id.pkAnimation);
        matchingHintView = findViewById(R.id.matchingHint);
        progressView = findViewById(R.id.progress);

        setFocusable(true);
        setClickable(true);

        // Runs the idle branch once, so the hint is hidden and the progress animation is stopped
        // from the start.
        setStatus(Status.STATUS_NORMAL);
    }

    /**
     * Both branches cast the progress view's drawable, so it must be an AnimationDrawable. Any
     * status other than STATUS_MATCHING takes the idle branch.
     */
    public void setStatus(Status status) {
        switch (status) {
            case STATUS_MATCHING:
                matchingHintView.setVisibility(VISIBLE);
                progressView.setVisibility(VISIBLE);
                ((AnimationDrawable) progressView.getDrawable()).start();

                pkAnimationView.setVisibility(GONE);

                setBackgroundResource(R.drawable.zbj_icon_pk_zzpp);
                break;

            case STATUS_NORMAL:
            default:
                matchingHintView.setVisibility(GONE);
                progressView.setVisibility(GONE);
                pkAnimationView.setVisibility(VISIBLE);
                ((AnimationDrawable) progressView.getDrawable()).stop();

                setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }

    public enum Status {
        STATUS_NORMAL,
        STATUS_MATCHING
    }
}
