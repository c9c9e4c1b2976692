/*
 * Shows the user's car list in a fragment and plays a full-screen animated preview of a chosen car
 * on top of it. setAnimation downloads the car's WebP animation and shows a loading spinner. It
 * then loads the file through Fresco and, once the image is animated, starts it, plays the car's
 * sound and posts a delayed message that ends the preview. mIsPreviewing, mRoomDriveCar and
 * mAnimatable are the shared preview state. The back key, the timeout handler and the failure
 * callbacks each clear that state.
 */
package com.pelvonor.chat.modules.me.store;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.model.RoomDriveCar;
import com.pelvonor.chat.modules.chatroom.helper.WebpHelper;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager;
import com.pelvonor.chat.modules.me.fragment.MyCarFragment;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.lang.ref.WeakReference;

import javax.annotation.Nullable;

public class CarActivity extends BaseActivity {

    /**
     * Created lazily by the first setAnimation call; mIsPreviewing only becomes true there, so
     * onBackPressed can use it whenever a preview is running.
     */
    private LkHandler mHandler;
    private MyCarFragment myCarFragment = new MyCarFragment();
    private RelativeLayout mPreviewLayout;
    private Animatable mAnimatable;
    /**
     * Message code posted after the animation's duration so the handler can end the preview.
     */
    private final int WHAT_REMOVE_ANIMATION = 101;
    /**
     * True from the start of a preview request until it fails, times out or is cancelled by back;
     * while true, back cancels the preview instead of closing the screen.
     */
    private boolean mIsPreviewing;
    private ImageView mPreviewLoading;
    private SimpleDraweeView mPreviewAnimation;
    private RelativeLayout mLoadingLayout;
    /**
     * Car being previewed; cleared on back so a download that finishes later finds it null and
     * shows nothing.
     */
    private RoomDriveCar mRoomDriveCar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before calling super.onCreate, so it is already false when the base onCreate runs.
        custom_status_bar = false;
        super.onCreate(savedInstanceState);
        if (mainView != null) {
            mainView.setFitsSystemWindows(false);
        }
        setWindowAttributes();
        setContentView(R.layout.activity_car);
        initView();
    }

    @Override
    public void onBackPressed() {
        // Besides stopping the animation, sound and spinner, this drops any pending timeout
        // message and returns without calling super, so the activity stays open.
        if (mIsPreviewing) {//在预览的情况下，back事件屏蔽
            stopAnimationView();
            stopSound();
            stopLoadAnimation();
            mRoomDriveCar = null;
            mHandler.removeMessages(WHAT_REMOVE_ANIMATION);
            return;
        }
        super.onBackPressed();
    }

    /**
     * These status bar overrides are empty so the base class leaves the status bar alone; initView
     * pads the layout with topLine instead.
     */
    @Override
    protected void initStatusBar() {

    }

    @Override
    public void showStatusBar() {

    }

    @Override
    public void hideStatusBar() {

    }

    @Override
    public void setStatusBarColor(int color) {

    }

    @Override
    public void setStatusBarStyle(int type, boolean showAlpha, boolean alpha) {

    }

    private void initView() {
        // topLine is given the status bar's height so content starts below the status bar, which
        // the window now draws over.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View topLine = findViewById(com.pelvonor.chat.refactor.R.id.topLine);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topLine.getLayoutParams();
            params.height = OtherUtils.getStatusBarHeight(this);
            topLine.setLayoutParams(params);
        }
        findViewById(R.id.backButton).setOnClickListener(view ->{
            onBackPressed();
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_mycar, myCarFragment).commit();
        mPreviewAnimation = findViewById(R.id.fragment_animation);
        mPreviewLoading = findViewById(R.id.fragment_animation_loading);
        mLoadingLayout = findViewById(R.id.fragment_animation_loading_rl);
        mPreviewLayout = findViewById(R.id.fragment_animation_rl);
    }

    /**
     * 设置动画
     */
    public void setAnimation(RoomDriveCar seatBean) {

        // Without an animation URL nothing changes, and any running preview keeps playing.
        if (seatBean == null || seatBean.getAnimation_android() == null) return;

        if (mHandler == null) {
            mHandler = new LkHandler(this);
        }
        mRoomDriveCar = seatBean;
        mIsPreviewing = true;
        startLoadAnimation();
        // The spinner stays visible until the download and the Fresco load both finish or one of
        // them fails.
        WebpHelper.getInstance().downLoadWebp(seatBean.getAnimation_android(), new WebpHelper.OnDownLoadWebpListener() {
            @Override
            public void downloadSuccess(String path) {
                if (mRoomDriveCar == null || mRoomDriveCar.getAnimation_android() == null) {
                    return;
                }
                // A download whose path lacks the MD5 of the current car's animation URL is
                // ignored, so a late result for an earlier car cannot replace the current one.
                String md5 = OtherUtils.md5_code(mRoomDriveCar.getAnimation_android());
                if (md5 != null && !path.contains(md5)) return;

                mPreviewLayout.setVisibility(View.VISIBLE);
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + path)).build();
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                                // A null animatable means the file did not decode as an animation,
                                // and that is handled like a failure.
                                if (animatable != null) {
                                    mLoadingLayout.setVisibility(View.GONE);
                                    animatable.start();
                                    mIsPreviewing = true;
                                    mAnimatable = animatable;
                                    if (seatBean.getSound() != null && !seatBean.getSound().isEmpty()) {
                                        MusicManager.getInstance().StartMusic(ApiUtils.getAssetHost() + seatBean.getSound(), 0);
                                    }
                                    // The delay is in milliseconds, so an animation time of 5000
                                    // ends the preview five seconds after it starts.
                                    mHandler.sendEmptyMessageDelayed(WHAT_REMOVE_ANIMATION, seatBean.getAnimation_android_time());
                                } else {
                                    mAnimatable = null;
                                    mIsPreviewing = false;
                                    mPreviewLayout.setVisibility(View.INVISIBLE);
                                    stopLoadAnimation();
                                }
                            }

                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                super.onFailure(id, throwable);
                                mAnimatable = null;
                                mIsPreviewing = false;
                                mPreviewLayout.setVisibility(View.INVISIBLE);
                                stopLoadAnimation();
                            }
                        })
                        .setOldController(mPreviewAnimation.getController())
                        .build();
                mPreviewAnimation.setController(controller);
            }

            @Override
            public void fail() {
                // On download failure the preview layout is hidden and the loading spinner stopped.
                mAnimatable = null;
                mIsPreviewing = false;
                mPreviewLayout.setVisibility(View.INVISIBLE);
                stopLoadAnimation();
            }
        });
    }

    /**
     * Holds the activity weakly so a pending delayed message does not keep a closed activity
     * alive.
     */
    private class LkHandler extends Handler {
        WeakReference<CarActivity> storeActivity;

        LkHandler(CarActivity activity) {
            storeActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity has been collected are dropped.
            if (storeActivity.get() == null)
                return;
            switch (msg.what) {
                case WHAT_REMOVE_ANIMATION:
                    // On timeout only the animation and the spinner are stopped; mIsPreviewing
                    // becomes false, so back closes the screen again.
                    stopAnimationView();
                    stopLoadAnimation();
            }
        }
    }

    /**
     * Safe to call with no animation running: it still clears the flag and hides the layout.
     */
    private void stopAnimationView() {
        if (mAnimatable != null) {
            mAnimatable.stop();
            mAnimatable = null;
        }
        mIsPreviewing = false;
        mPreviewLayout.setVisibility(View.INVISIBLE);

    }

    private void stopSound() {
        // Builds the same asset URL that setAnimation passed to StartMusic, so MusicManager is
        // asked to stop that same track.
        if (mRoomDriveCar != null && mRoomDriveCar.getSound() != null && !mRoomDriveCar.getSound().isEmpty()) {
            MusicManager.getInstance().StopMusic(ApiUtils.getAssetHost() + mRoomDriveCar.getSound());
        }
    }

    private void startLoadAnimation() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        // A fresh copy of loading_anim is set each time; the cast assumes the resource is a frame
        // animation.
        mPreviewLoading.setImageDrawable(getResources().getDrawable(R.drawable.loading_anim));
        ((AnimationDrawable) mPreviewLoading.getDrawable()).start();
    }

    private void stopLoadAnimation() {
        // Hides the spinner and stops the frame animation that startLoadAnimation set on the image
        // view.
        mLoadingLayout.setVisibility(View.GONE);
        ((AnimationDrawable) mPreviewLoading.getDrawable()).stop();
    }
}
