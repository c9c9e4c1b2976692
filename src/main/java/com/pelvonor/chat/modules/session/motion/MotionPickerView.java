/*
 * Layout container for the motion picker. It inflates its layout into itself, finds the pager and
 * page-indicator row once inflation finishes, and on show() builds a new MotionView that fills the
 * pager from the list held by the attached MotionDialogFragment. setMotionDialogFragment must be
 * called before show(); if it is not, the list lookup throws, the exception is caught and printed,
 * and no pages are filled. A click on the root area dismisses that fragment.
 */
package com.pelvonor.chat.modules.session.motion;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.MotionList;
import com.pelvonor.chat.modules.chatroom.fragment.MotionDialogFragment;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.List;

/**
 * A {@link LinearLayout} that hosts a paged grid of motions.
 */
public class MotionPickerView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private MotionView motionView;
    private ViewPager currentGiftPage;
    private LinearLayout pageNumberLayout;
    private Activity activity;

    public MotionPickerView(Context context) {
        super(context);
        init(context);
    }

    public MotionPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MotionPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The Activity is kept for onClick, which does nothing once it is missing or finishing.
        activity = OtherUtils.scanForActivity(context);
        // Passing this as the root attaches the layout's children to this view, which the later
        // findViewById calls rely on.
        LayoutInflater.from(context).inflate(R.layout.room_motion_picker_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child lookup happens here, so the pager and indicator fields are set only when this view
        // is itself inflated from XML.
        setupMotionView();
    }

    private void setupMotionView() {
        findViewById(R.id.motionLayoutRoot).setOnClickListener(this);
        currentGiftPage = (ViewPager) findViewById(R.id.scrPlugin);
        pageNumberLayout = (LinearLayout) findViewById(R.id.layout_scr_bottom);
    }

    public void show() {
        setVisibility(VISIBLE);
        showMotionView();
    }

    private void showMotionView() {
        // Each show() builds a new MotionView on the same pager, replacing its adapter and page
        // listener; getMotionView returns the latest one.
        motionView = new MotionView(activity, currentGiftPage, pageNumberLayout, MotionPickerView.this);
        try {
            List<MotionList.MotionItem> motionItemList = motionDialogFragment.getMotionItemList();
            motionView.showMotionGridView(motionItemList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MotionView getMotionView() {
        return motionView;
    }

    private MotionDialogFragment motionDialogFragment;

    public void setMotionDialogFragment(MotionDialogFragment motionDialogFragment) {
        this.motionDialogFragment = motionDialogFragment;
    }

    public MotionDialogFragment getMotionDialogFragment() {
        return motionDialogFragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.motionLayoutRoot) {
            // Dismissing is skipped while the host Activity is finishing.
            if (activity == null || activity.isFinishing()) return;
            if (motionDialogFragment != null && motionDialogFragment.isAdded())
                motionDialogFragment.dismiss();
        }
    }
}
