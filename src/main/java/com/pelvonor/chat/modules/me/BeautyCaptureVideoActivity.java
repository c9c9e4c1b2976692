package com.pelvonor.chat.modules.me;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.brivivo.demo.wutasdk.WTBeauty;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.modules.chatroom.fragment.BeautyDialogFragment;

/**
 * Video capture through the beauty SDK: the camera preview shows in the layout's WTTextureView,
 * WTBeauty runs the camera and the SDK, and the beauty panel's choices go to WTBeauty.
 */
public class BeautyCaptureVideoActivity extends BaseActivity {

    private final WTBeauty mWTBeauty = new WTBeauty();
    private final DialogFragment mBeautyDialogFragment = new BeautyDialogFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_video_activity);
        mWTBeauty.initData(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mWTBeauty.onResume();
    }

    @Override
    public void onPause() {
        mWTBeauty.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mWTBeauty.onDestroy();
        super.onDestroy();
    }

    public DialogFragment getBeautyDialogFragment() {
        return mBeautyDialogFragment;
    }

    public WTBeauty getWTBeauty() {
        return mWTBeauty;
    }
}
