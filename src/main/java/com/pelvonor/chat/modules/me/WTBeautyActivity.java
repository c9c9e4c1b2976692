/*
 * Hosts a full-screen beauty preview built from a WTTextureView and a WTBeauty object, with a
 * BeautyDialogFragment panel laid over it. onCreate sets up the layout, moves the close button
 * below the status-bar area, makes taps on the preview reopen the panel and initializes WTBeauty
 * with this activity. Each lifecycle callback is passed on to WTBeauty, and the screen stays on
 * only while the activity is resumed. The panel fragment and the WTBeauty instance are both public
 * through getters, and the panel opens again every time the activity starts.
 */
package com.pelvonor.chat.modules.me;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.brivivo.demo.wutasdk.WTBeauty;
import com.brivivo.wutasdk.view.WTTextureView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.modules.chatroom.fragment.BeautyDialogFragment;
import com.pelvonor.chat.utils.OtherUtils;

public class WTBeautyActivity extends BaseActivity {

    private WTTextureView mWTTextureView;
    private DialogFragment mBeautyDialogFragment = new BeautyDialogFragment();
    private final WTBeauty mWTBeauty = new WTBeauty();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wt_beauty);
        hideStatusBar();

        ImageView closeImage = findViewById(R.id.close);
        ConstraintLayout.LayoutParams closeImageParams = (ConstraintLayout.LayoutParams) closeImage.getLayoutParams();
        // The top margin equals the status bar height, so the close button sits under the strip
        // the hidden status bar would cover instead of at the very top edge.
        closeImageParams.setMargins(0, OtherUtils.getStatusBarHeight(this), 0, 0);
        closeImage.setLayoutParams(closeImageParams);
        closeImage.setOnClickListener(v -> finish());

        mWTTextureView = findViewById(R.id.wtTextureView);
        mWTTextureView.setOnClickListener(v -> showBeautyPanel());
        mWTBeauty.initData(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The panel opens on every onStart, so it is up on first launch and again when the user
        // comes back to the activity; showBeautyPanel's isAdded check stops it being added twice.
        showBeautyPanel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keep-screen-on flag is set only for the resumed period, and onPause clears it again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mWTBeauty.onResume();
    }

    @Override
    public void onPause() {
        // WTBeauty is paused before super.onPause, the reverse of onResume, where it resumes after
        // super.
        mWTBeauty.onPause();
        super.onPause();
        // With a value of 0 and the keep-screen-on mask, setFlags clears only that one flag and
        // leaves the other window flags alone.
        getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroy() {
        mWTBeauty.onDestroy();
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void showBeautyPanel() {
        // Showing a fragment that is already added throws IllegalStateException, so a tap on the
        // preview while the panel is open does nothing.
        if (mBeautyDialogFragment != null && !mBeautyDialogFragment.isAdded()) {
            mBeautyDialogFragment.show(getSupportFragmentManager(), "");
        }
    }

    public DialogFragment getBeautyDialogFragment() {
        return mBeautyDialogFragment;
    }

    public WTBeauty getWTBeauty() {
        return mWTBeauty;
    }
}
