/*
 * Hosts the store screen: a pager of store pages with three tab labels, an indicator bar and a
 * full-screen preview of a seat-drive animation. onCreate builds the views, then requests the mall
 * data and creates one fragment per recognised entry. Page scrolling and selection restyle the
 * tabs, indicator, back icon and status bar. setAnimation downloads a webp, plays it through
 * Fresco with optional sound and schedules its removal through LkHandler. While a preview is
 * showing, back cancels it instead of leaving the screen.
 */
package com.pelvonor.chat.modules.me.store;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.NoScrollViewPager;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.MallData;
import com.pelvonor.chat.model.RoomDriveCar;
import com.pelvonor.chat.modules.chatroom.helper.WebpHelper;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager;
import com.pelvonor.chat.modules.me.fragment.OpenVipFragment;
import com.pelvonor.chat.modules.me.fragment.SeatDriveFragment;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONObject;

public class StoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key whose string value is read into current_item in onCreate.
     */
    public static final String CURRENT_ITEM = "current_item";

    private String current_item;
    private NoScrollViewPager viewPagerStore;
    private TextView driveSeatTabView;
    private TextView vipTab;
    private TextView protectTab;
    private ImageView backBtn;
    private View indicatorView;
    //Tab的宽度
    private int tabSize = OtherUtils.dpToPx(100);

    /**
     * The car whose preview is current; download callbacks compare against it, and onBackPressed
     * sets it to null so that a late download is ignored.
     */
    private RoomDriveCar mRoomDriveCar;
    /**
     * True from the start of setAnimation until the preview fails, is removed by the timer or is
     * cancelled by back; onBackPressed branches on it.
     */
    private boolean mIsPreviewing;
    private SimpleDraweeView mPreviewAnimation;
    private ImageView mPreviewLoading;
    private RelativeLayout mLoadingLayout;
    private LkHandler mHandler;
    /**
     * Message code that LkHandler handles by hiding the preview; sent delayed by the car's
     * animation time.
     */
    private final int WHAT_REMOVE_ANIMATION = 101;
    /**
     * Running animation from Fresco, held so that stopAnimationView can stop it; null when nothing
     * is playing.
     */
    private Animatable mAnimatable;
    private RelativeLayout mPreviewLayout;
    private String user_id;
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);

        hideStatusBar();
        // Intent extras are read before initView and initData run.
        current_item = getIntent().getStringExtra(CURRENT_ITEM);
        user_id = getIntent().getStringExtra("user_id");
        mType = getIntent().getStringExtra("type");
        initView();
        initData();
    }

    private void initView() {
        View topLine = findViewById(com.pelvonor.chat.refactor.R.id.topLine);
        // On API 19 and later, topLine is sized to the status bar height so content starts below
        // the hidden status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topLine.getLayoutParams();
            params.height = OtherUtils.getStatusBarHeight(this);
            topLine.setLayoutParams(params);
        }

        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);

        viewPagerStore = findViewById(R.id.viewpager_store);
        // A limit of 2 keeps both neighbours of the current page alive, so all three possible
        // pages stay created.
        viewPagerStore.setOffscreenPageLimit(2);

        driveSeatTabView = findViewById(R.id.driveSeatTab);
        // Tab indices 0, 1 and 2 are fixed, while setData may create fewer pages when the server
        // returns fewer recognised actions.
        driveSeatTabView.setOnClickListener(v ->
                viewPagerStore.setCurrentItem(0, true)
        );
        vipTab = findViewById(R.id.vipTab);
        vipTab.setOnClickListener(v ->
                viewPagerStore.setCurrentItem(1, true)
        );
        protectTab = findViewById(R.id.protectTab);
        protectTab.setOnClickListener(v ->
                viewPagerStore.setCurrentItem(2, true)
        );

        // Initial styling for page 0 before any page-selected callback fires; onPageSelected later
        // uses 16dp and 14dp sizes instead.
        driveSeatTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, OtherUtils.dpToPx(18));

        // 设置粗体
        driveSeatTabView.getPaint().setFakeBoldText(true);

        indicatorView = findViewById(R.id.indicator);
        indicatorView.setBackgroundResource(R.drawable.shape_gradient_primary_secondary_corners_100);

        viewPagerStore.addOnPageChangeListener(new MyPageChangeListener());

        mPreviewAnimation = findViewById(R.id.fragment_animation);
        mPreviewLoading = findViewById(R.id.fragment_animation_loading);
        mLoadingLayout = findViewById(R.id.fragment_animation_loading_rl);
        mPreviewLayout = findViewById(R.id.fragment_animation_rl);
    }

    private void initData() {
        // The request has no body, so Volley sends a GET; the JSON reply is mapped to MallData.
        String pageUrl = ApiUtils.getApiUserInfo("mall_data");
        JsonObjectRequest request = new JsonObjectRequest(pageUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // The loading popup is hidden on success and on error; parse failures
                            // are only printed, which leaves the pager without an adapter.
                            PopLoading.getInstance().hide(StoreActivity.this);
                            MallData mallData = JSON.parseObject(jsonObject.toString(), MallData.class);
                            setData(mallData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                PopLoading.getInstance().hide(StoreActivity.this);
            }
        });
        // 5000 ms timeout, up to 3 retries, backoff multiplier 1.0, so every retry waits the same
        // 5000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void setData(MallData mallData) {
        // A null or empty list returns early, so no adapter is set and the pager stays empty.
        if (mallData == null || mallData.getMall_data() == null || mallData.getMall_data().isEmpty()) {
            return;
        }
        List<MallData.MallDataBean> data = mallData.getMall_data();
        List<Fragment> list = new ArrayList<>();
        // Pages follow the server's order, and actions other than pay/vip and limo/list are
        // skipped. For example, [limo/list, other, pay/vip] yields page 0 SeatDriveFragment and
        // page 1 OpenVipFragment.
        for (int i = 0; i < data.size(); i++) {
            MallData.MallDataBean bean = data.get(i);
            if ("pay/vip".equalsIgnoreCase(bean.getAction())) {
                list.add(new OpenVipFragment());
            } else if ("limo/list".equalsIgnoreCase(bean.getAction())) {
                list.add(new SeatDriveFragment());
            }
        }
        viewPagerStore.setAdapter(new MyFragmentPageAdapter(getSupportFragmentManager(), list));
        viewPagerStore.setCurrentItem(0);
    }

    /**
     * Keeps the indicator under the tabs and restyles tabs and chrome for the selected page.
     */
    class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        private int mSelectTextSize = OtherUtils.dpToPx(16);
        private int mNormalTextSize = OtherUtils.dpToPx(14);

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The indicator slides by whole tab widths plus the scroll fraction. With position 0
            // and offset 0.5 it sits at 0.5 × tabSize (50dp in px); at position 1 with offset 0 it
            // sits at one tabSize.
            indicatorView.setTranslationX(position * tabSize + tabSize * positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // Pages 0 and 2 share the gradient indicator, black text and the same status bar
            // flags; page 1 switches to a white indicator, white text and passes false as the last
            // status bar flag.
            if (position == 0){
                setStatusBarStyle(R.color.transparent, true,true);
                backBtn.setImageResource(R.drawable.icon_back_hei);
                indicatorView.setBackgroundResource(R.drawable.shape_gradient_primary_secondary_corners_100);
                driveSeatTabView.setTypeface(Typeface.DEFAULT_BOLD);
                driveSeatTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectTextSize);
                driveSeatTabView.setTextColor(getResources().getColor(R.color.black));
                vipTab.setTypeface(Typeface.DEFAULT);
                vipTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize);
                vipTab.setTextColor(getResources().getColor(R.color.black));
                protectTab.setTypeface(Typeface.DEFAULT);
                protectTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize);
                protectTab.setTextColor(getResources().getColor(R.color.black));
            }else if (position == 1){
                setStatusBarStyle(R.color.transparent, true,false);
                backBtn.setImageResource(R.drawable.icon_back_bai);

                // A plain white rounded shape is built in code for page 1 instead of using a
                // drawable resource.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.WHITE); // 设置填充颜色
                gradientDrawable.setCornerRadius(100f); // 设置圆角半径
                indicatorView.setBackground(gradientDrawable);
                vipTab.setTypeface(Typeface.DEFAULT_BOLD);
                vipTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectTextSize);
                vipTab.setTextColor(getResources().getColor(R.color.white));
                driveSeatTabView.setTypeface(Typeface.DEFAULT);
                driveSeatTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize);
                driveSeatTabView.setTextColor(getResources().getColor(R.color.white));
                protectTab.setTypeface(Typeface.DEFAULT);
                protectTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize);
                protectTab.setTextColor(getResources().getColor(R.color.white));
            }else if (position == 2){
                setStatusBarStyle(R.color.transparent, true,true);
                backBtn.setImageResource(R.drawable.icon_back_hei);
                indicatorView.setBackgroundResource(R.drawable.shape_gradient_primary_secondary_corners_100);
                protectTab.setTypeface(Typeface.DEFAULT_BOLD);
                protectTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectTextSize);
                protectTab.setTextColor(getResources().getColor(R.color.black));
                vipTab.setTypeface(Typeface.DEFAULT);
                vipTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize);
                vipTab.setTextColor(getResources().getColor(R.color.black));
                driveSeatTabView.setTypeface(Typeface.DEFAULT);
                driveSeatTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize);
                driveSeatTabView.setTextColor(getResources().getColor(R.color.black));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Serves the fragment list built in setData.
     */
    private class MyFragmentPageAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragmentList;

        public MyFragmentPageAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragmentList = list;
        }

        @Override
        public Fragment getItem(int position) {
            // When the list is null or empty, getCount returns 0, so the pager does not ask for
            // items.
            if (fragmentList == null || fragmentList.size() == 0) {
                return null;
            }
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList != null && fragmentList.size() != 0 ? fragmentList.size() : 0;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes every page count as changed on notifyDataSetChanged,
            // so the pager recreates all fragments.
            return POSITION_NONE;
        }
    }

    /**
     * Public entry for showing a car's preview animation; a car without an Android animation is
     * ignored.
     */
    public void setAnimation(final RoomDriveCar seatBean) {
        if (seatBean == null || seatBean.getAnimation_android() == null) {
            return;
        }
        // The handler is created before mIsPreviewing becomes true, so onBackPressed can call
        // removeMessages on it while previewing.
        if (mHandler == null) {
            mHandler = new LkHandler(this);
        }
        mRoomDriveCar = seatBean;
        mIsPreviewing = true;
        startLoadAnimation();
        // 下载webp
        WebpHelper.getInstance().downLoadWebp(seatBean.getAnimation_android(), new WebpHelper.OnDownLoadWebpListener() {
            @Override
            public void downloadSuccess(String path) {
                // A download can finish after back cleared the car or after another setAnimation
                // call replaced it. The car must still be set, and the file path must contain the
                // MD5 of the current car's URL, or the result is dropped.
                if (mRoomDriveCar == null || mRoomDriveCar.getAnimation_android() == null) {
                    return;
                }
                String md5 = OtherUtils.md5_code(mRoomDriveCar.getAnimation_android());
                if (md5 != null && !path.contains(md5)) {
                    return;
                }
                mPreviewLayout.setVisibility(View.VISIBLE);
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + path)).build();
                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                                if (animatable != null) {
                                    mLoadingLayout.setVisibility(View.GONE);
                                    animatable.start();
                                    mIsPreviewing = true;
                                    mAnimatable = animatable;
                                    // This uses seatBean captured from the call, not
                                    // mRoomDriveCar, so the sound and duration come from the car
                                    // this request was made for.
                                    if (seatBean.getSound() != null && !seatBean.getSound().isEmpty()) {
                                        // 播放音乐
                                        MusicManager.getInstance().StartMusic(ApiUtils.getAssetHost() + seatBean.getSound(), 0);
                                    }
                                    // After the car's animation time in milliseconds, LkHandler
                                    // hides the preview.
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
                        }).setOldController(mPreviewAnimation.getController()).build();
                mPreviewAnimation.setController(draweeController);
            }

            @Override
            public void fail() {
                mAnimatable = null;
                mIsPreviewing = false;
                mPreviewLayout.setVisibility(View.INVISIBLE);
                stopLoadAnimation();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            // RESULT_OK is returned to the caller whenever the back button view is tapped.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first cancels an active preview and keeps the screen open; only when no preview is
        // showing does it close the activity.
        if (mIsPreviewing) {
            stopAnimationView();
            // stopSound reads mRoomDriveCar, so it must run before the car is set to null below.
            stopSound();
            stopLoadAnimation();
            mRoomDriveCar = null;
            // Removing the pending message stops the timer from firing for a preview that is
            // already gone.
            mHandler.removeMessages(WHAT_REMOVE_ANIMATION);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this car's sound first, then every sound MusicManager holds.
        stopSound();
        MusicManager.getInstance().stopAll();
    }

    private class LkHandler extends Handler {
        /**
         * Messages are dropped once the activity has been collected.
         */
        WeakReference<StoreActivity> storeActivity;

        LkHandler(StoreActivity activity) {
            storeActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StoreActivity activity = storeActivity.get();
            if (activity == null) {
                return;
            }
            if (msg.what == WHAT_REMOVE_ANIMATION) {
                // The timer hides the animation and the loading spinner.
                stopAnimationView();
                stopLoadAnimation();
            }
        }
    }

    /**
     * Resets the preview state shared with the callbacks and onBackPressed; safe to call when no
     * animation is running.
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
        // The sound key is the asset host plus the sound path, the same string StartMusic
        // received.
        if (mRoomDriveCar != null && mRoomDriveCar.getSound() != null && !mRoomDriveCar.getSound().isEmpty()) {
            MusicManager.getInstance().StopMusic(ApiUtils.getAssetHost() + mRoomDriveCar.getSound());
        }
    }

    private void startLoadAnimation() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        // A fresh loading_anim drawable is set on each start. It must be an AnimationDrawable or
        // the cast below throws.
        mPreviewLoading.setImageDrawable(getResources().getDrawable(R.drawable.loading_anim));
        ((AnimationDrawable) mPreviewLoading.getDrawable()).start();
    }

    /**
     * Casts whatever drawable the loading view currently holds, so it relies on that drawable
     * being an AnimationDrawable.
     */
    private void stopLoadAnimation() {
        mLoadingLayout.setVisibility(View.GONE);
        ((AnimationDrawable) mPreviewLoading.getDrawable()).stop();
    }

}
