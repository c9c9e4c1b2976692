/*
 * Runs the drift-bottle screen: picking up a bottle, opening the throw dialog, and linking to the
 * user's own bottles. onCreate styles the top bar, chooses day or night artwork once from
 * OtherUtils.getTimeState(), and then calls initData. initData loads the remaining counts and
 * image paths into mBottle and writes the counts into the labels that gate the buttons. A pick-up
 * tap hides the idle views and plays an animated image. After it finishes, pickUpOneBottle
 * requests a bottle, shows it in a dialog, and setPickUpViewState restores the views and refreshes
 * the counts. throwOneBottleAnimation plays the throw animation while the three buttons are
 * unclickable.
 */
package com.pelvonor.chat.modules.drift_bottle;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Bottle;
import com.pelvonor.chat.model.DriftBottle;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager;
import com.pelvonor.chat.modules.drift_bottle.widget.DriftBottleErrorDialog;
import com.pelvonor.chat.modules.drift_bottle.widget.DriftBottleOpenBottleDialog;
import com.pelvonor.chat.modules.drift_bottle.widget.DriftBottleThrowDialog;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import org.json.JSONObject;

public class DriftBottleActivity extends BaseActivity {

    private RelativeLayout throw_layout;
    private RelativeLayout pick_up_layout;
    private TextView throw_number;
    private TextView pick_up_number;

    private LinearLayout my_bottle_layout;
    private SimpleDraweeView pickUpAnimation;

    private RelativeLayout pickUpAnimationLayout;

    private LinearLayout mBottomLayout;
    private ImageView mBottomSeat;
    private ImageView mImageBg;
    private Bottle mBottle;
    private SimpleDraweeView throwAnimation;

    private ImageView pick_up_img;

    private boolean isDayTime;

    /**
     * One listener serves the back button, both action layouts and the my-bottles button,
     * dispatching on the clicked view's id.
     */
    private NoDoubleClickListener listener = new NoDoubleClickListener(1000) {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.top_line_left_back:
                    finish();
                    break;
                case R.id.pick_up_layout:
                    // The gate compares the label text with the string "0", because the count
                    // lives only in the label. Until initData sets it, the label shows whatever
                    // text the layout gives it.
                    if ("0".equals(pick_up_number.getText().toString())) {
                        String errMsg = getResources().getString(R.string.drift_bottle_no_chance);
                        new DriftBottleErrorDialog(DriftBottleActivity.this, errMsg).show();
                        return;
                    }
                    pickUpOneBottleAnimation();
                    break;
                case R.id.throw_layout:
                    if ("0".equals(throw_number.getText().toString())) {
                        String errMsg = getResources().getString(R.string.drift_bottle_no_chance);
                        new DriftBottleErrorDialog(DriftBottleActivity.this, errMsg).show();
                    } else {
                        // The dialog gets the full background URL for the current theme
                        // (white_webp by day, night_webp by night), or null if initData has not
                        // yet filled mBottle.
                        new DriftBottleThrowDialog(DriftBottleActivity.this, isDayTime, mBottle == null ? null : ApiUtils.getAssetHost() + (isDayTime ? mBottle.getData().getWhite_webp() : mBottle.getData().getNight_webp())).show();
                    }
                    break;
                case R.id.rightBtn:
                    Intent intent = new Intent(DriftBottleActivity.this, DriftBottleMyBottleActivity.class);
                    intent.putExtra("isDaytime", isDayTime);
                    // Passes the same theme flag and background URL as the throw dialog, or null
                    // while mBottle is unset.
                    intent.putExtra("bg", mBottle == null ? null : ApiUtils.getAssetHost() + (isDayTime ? mBottle.getData().getWhite_webp() : mBottle.getData().getNight_webp()));
                    startActivity(intent);
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drift_bottle);
        hideStatusBar();
        TextView mBottleText = (TextView) findViewById(androidx.media.R.id.title);
        mBottleText.setText(getResources().getString(R.string.drift_bottle));
        mBottleText.getPaint().setFakeBoldText(true);

        View fakeStatusBar = findViewById(R.id.top_line);
        // Sizing the placeholder to the real status-bar height keeps the title bar below the
        // system bar. This only happens on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 获取自定义状态栏的布局参数
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fakeStatusBar.getLayoutParams();
            // 获取状态栏高度
            int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
            // 给自定义状态栏的高度赋值，即StatusBarHeight值
            layoutParams.height = statusBarHeight;
            // 把参数设置给自定义状态栏
            fakeStatusBar.setLayoutParams(layoutParams);
        }
        findViewById(R.id.head_line).setVisibility(View.GONE);
        findViewById(R.id.top_line_head_layout).setBackgroundColor(getResources().getColor(R.color.transparent));
        findViewById(R.id.top_left_back_text).setVisibility(View.INVISIBLE);

        findViewById(R.id.top_right_img).setVisibility(View.INVISIBLE);
        TextView right_text = (TextView) findViewById(R.id.top_right_text);

        right_text.setText(getResources().getString(R.string.drift_bottle_manage));
        right_text.setTextColor(getResources().getColor(R.color.black3));

        findViewById(R.id.top_line_left_back).setOnClickListener(listener);
        my_bottle_layout = (LinearLayout) findViewById(R.id.rightBtn);
        my_bottle_layout.setOnClickListener(listener);

        pickUpAnimationLayout = (RelativeLayout) findViewById(R.id.imageView_ani_pickup_layout);
        pickUpAnimation = (SimpleDraweeView) findViewById(R.id.imageView_ani_pickup);
        throwAnimation = (SimpleDraweeView) findViewById(R.id.imageView_ani_throw);

        pick_up_img = (ImageView) findViewById(R.id.pick_up_img);

        mBottomLayout = (LinearLayout) findViewById(R.id.piaoliuping_bottom_layout);
        mBottomSeat = (ImageView) findViewById(R.id.piaoliuping_disebg);
        mImageBg = (ImageView) findViewById(R.id.bg);

        throw_number = (TextView) findViewById(R.id.throw_number);
        pick_up_number = (TextView) findViewById(R.id.pick_up_number);

        throw_layout = (RelativeLayout) findViewById(R.id.throw_layout);
        pick_up_layout = (RelativeLayout) findViewById(R.id.pick_up_layout);

        throw_layout.setOnClickListener(listener);
        pick_up_layout.setOnClickListener(listener);

        // The theme is fixed once here. At night the back icon, title, right text and both bottle
        // images switch to light-on-dark variants.
        if (OtherUtils.getTimeState()) {
            mBottomSeat.setImageDrawable(getResources().getDrawable(R.drawable.bai_diban));
            isDayTime = true;
        } else {
            isDayTime = false;
            mBottomSeat.setImageDrawable(getResources().getDrawable(R.drawable.ye_diban));
            ((ImageView) findViewById(R.id.top_line_left_back_img)).setImageDrawable(getResources().getDrawable(R.drawable.icon_back_bai));
            mBottleText.setTextColor(getResources().getColor(R.color.white));
            right_text.setTextColor(getResources().getColor(R.color.white));
            findViewById(R.id.throw_img).setBackgroundResource(R.drawable.icon_wanrengping);
            pick_up_img.setImageDrawable(getResources().getDrawable(R.drawable.icon_wan_laowang));
        }
        // initData runs only after isDayTime is set, because the response handler uses it to
        // choose the background URL.
        initData();
    }

    public void initData() {
        String url = ApiUtils.getApiBottleIndex();
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A reply without a status key throws here and is caught below,
                            // leaving mBottle and the labels unchanged.
                            if (response.getString("status").equalsIgnoreCase("ok")) {
                                // mBottle is replaced on every successful refresh. Its send and
                                // fishing counts become the label texts that the click gate
                                // compares with "0".
                                mBottle = JSON.parseObject(response.toString(), Bottle.class);
                                throw_number.setText(String.valueOf(mBottle.getData().getSend()));
                                pick_up_number.setText(String.valueOf(mBottle.getData().getFishing()));
                                // Once the background view holds a drawable, later refreshes
                                // (after each pick-up) do not load the image again.
                                if (mImageBg.getDrawable() == null) {
                                    String mImageUrl = ApiUtils.getAssetHost() + (isDayTime ? mBottle.getData().getWhite_webp() : mBottle.getData().getNight_webp());
                                    ImageLoader.INSTANCE.displayImage(DriftBottleActivity.this, mImageUrl, mImageBg, false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            // Failures are ignored, so the labels keep their previous counts.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Volley starts with a 5000 ms timeout and allows up to 3 retries. With multiplier 1.0 it
        // adds the current timeout to itself on each retry, giving 5000, 10000, 20000 and 40000
        // ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);

    }

    /**
     * Reverses the view changes made in pickUpOneBottleAnimation and refetches the counts, since a
     * pick-up attempt may have used one up.
     */
    public void setPickUpViewState() {
        pickUpAnimationLayout.setVisibility(View.GONE);
        pick_up_img.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.VISIBLE);
        mBottomSeat.setVisibility(View.VISIBLE);
        initData();
    }

    /**
     * The vibration setting takes precedence over sound. Otherwise a stored gift-music path is
     * resolved to a URL and played, and with none stored the bundled raw sound plays instead.
     */
    public void playMusic() {
        if (PreferenceManager.getInstance().useVibration()) {
            OtherUtils.vibrator(MyApplication.applicationContext);
        } else {
            if (!TextUtils.isEmpty(PreferenceManager.getInstance().getGiftMusic())) {
                MusicManager.getInstance().StartMusic(OtherUtils.getFileDomainUrl(PreferenceManager.getInstance().getGiftMusic()), 0);
            } else {
                MusicManager.getInstance().startLocalMusic(MyApplication.applicationContext, "turntable_draw", R.raw.lucky_gift_draw, 0);
            }
        }
    }

    /**
     * 捡起一个漂流瓶
     */
    private void pickUpOneBottleAnimation() {
        // The idle bottle and the bottom bar are hidden for the length of the animation.
        // setPickUpViewState shows them again.
        pick_up_img.setVisibility(View.INVISIBLE);
        pickUpAnimationLayout.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.GONE);
        mBottomSeat.setVisibility(View.GONE);
        // Chooses the day or night fishing animation from mBottle, which initData must already
        // have filled.
        String imageUrl = ApiUtils.getAssetHost() + (isDayTime ? mBottle.getData().getFishing_white_webp() : mBottle.getData().getFishing_night_webp());
        // setOldController hands Fresco the view's previous controller, so the view can reuse it
        // when the animation is played again.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(imageUrl))
                .setControllerListener(pickUpListener)
                .setOldController(pickUpAnimation.getController())
                .build();
        pickUpAnimation.setController(controller);
    }

    /**
     * 捡瓶动画播放完毕后请求出瓶子接口，并恢复界面状态。
     */
    private void pickUpOneBottle() {
        String url = ApiUtils.getApiBottleFind();
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    // A screen left while the request ran shows no dialog.
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        String status = response.getString("status");
                        // The ok path shows the found bottle, resets the views and plays the sound
                        // or vibration. The err path shows err_msg only when the reply contains
                        // that key.
                        if (status.equalsIgnoreCase("ok")) {
                            DriftBottle driftBottle = JSON.parseObject(response.toString(), DriftBottle.class);
                            new DriftBottleOpenBottleDialog(DriftBottleActivity.this, isDayTime, driftBottle, mBottle == null ? null : ApiUtils.getAssetHost() + (isDayTime ? mBottle.getData().getWhite_webp() : mBottle.getData().getNight_webp())).show();
                            setPickUpViewState();
                            playMusic();

                        } else if (status.equalsIgnoreCase("err")) {
                            if (response.has("err_msg")) {
                                new DriftBottleErrorDialog(DriftBottleActivity.this, response.getString("err_msg")).show();
                                setPickUpViewState();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while handling the reply, such as a missing status key or
                        // a parse failure, still restores the idle views.
                        e.printStackTrace();
                        setPickUpViewState();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setPickUpViewState();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * 扔掉一个漂流瓶
     */
    public void throwOneBottleAnimation() {
        // The three buttons become unclickable before the animation is requested. throwListener
        // makes them clickable again on every outcome.
        throwAnimation.setVisibility(View.VISIBLE);
        setBottomLayoutAble(false);
        // Uses the day or night send animation path from mBottle.
        String imageUrl = ApiUtils.getAssetHost() + (isDayTime ? mBottle.getData().getWhite_send_webp() : mBottle.getData().getNight_send_webp());

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(imageUrl)
                .setControllerListener(throwListener)
                .setOldController(throwAnimation.getController())
                .build();
        throwAnimation.setController(controller);
    }

    /**
     * Toggling clickable rather than removing listeners keeps the shared NoDoubleClickListener
     * attached while taps are blocked.
     */
    private void setBottomLayoutAble(boolean isEnable) {
        throw_layout.setClickable(isEnable);
        pick_up_layout.setClickable(isEnable);
        my_bottle_layout.setClickable(isEnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onCreate has set isDayTime, so the status bar style follows
        // the theme chosen at creation.
        setStatusBarStyle(R.color.white, true, isDayTime);
    }

    /**
     * Drives the pick-up flow. An animated image is played and then followed by the find request.
     * A static image or a load failure restores the idle views without any request.
     */
    private ControllerListener pickUpListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            if (animatable != null) {
                animatable.start();//播放gif
                // The animation runs for a fixed 3000 ms before the find request; the Handler is
                // tied to the main looper, so a screen left meanwhile skips the request.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The animation is stopped before the finishing check, so it halts even
                        // when the screen is closing and no request is sent.
                        animatable.stop();
                        if (isFinishing()) {
                            return;
                        }
                        pickUpOneBottle();
                    }
                }, 3000);
            } else {
                // A result with no Animatable has nothing to wait for, so the idle state returns
                // at once.
                setPickUpViewState();
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            setPickUpViewState();
        }
    };

    /**
     * Ends the throw animation after a fixed 1900 ms. A static image or a load failure hides the
     * animation view and unlocks the buttons at once.
     */
    private ControllerListener throwListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            if (animatable != null) {
                animatable.start();
                // Unlike the pick-up listener, this delayed task has no finishing check. It only
                // touches views and sends no request.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animatable.stop();
                        throwAnimation.setVisibility(View.GONE);
                        setBottomLayoutAble(true);
                    }
                }, 1900);
            } else {
                throwAnimation.setVisibility(View.GONE);
                setBottomLayoutAble(true);
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            throwAnimation.setVisibility(View.GONE);
            setBottomLayoutAble(true);
        }
    };
}
