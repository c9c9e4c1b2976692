/*
 * Shows a single private photo that must be paid for before viewing. The screen blocks screenshots
 * and loads the photo's record from the photo-view API, then shows its cover with a burn badge.
 * Once the consume request succeeds, the full image is shown behind a five-second countdown, after
 * which the cover returns and the record is fetched again. The three fetch methods fill the shared
 * fields cover, filename, price and is_seen, which consume and showPhoto read later, so consume
 * only has an image to show after a fetch has finished. Like and dislike change the Photo passed
 * in the intent, and onBackPressed hands that Photo back to the caller with its list position.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import uk.co.senab.photoview.PhotoView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.base.RootActivity;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.customview.CircleTextProgressbar;
import com.pelvonor.chat.customview.OneKeyRechargeDialog;
import com.pelvonor.chat.customview.PromptPayView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.common.image.LoadImgListener;
import com.pelvonor.chat.refactor.util.Log;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class PrivatePhotoViewerActivity extends BaseActivity implements View.OnClickListener {
    /** The chat message that opened the viewer: told of the payment and of the seen state. */
    public interface OnCallBack {
        void onCallBack(com.pelvonor.chat.model.Coin_log coin_log);

        void onIsSeen(String is_seen);
    }

    /**
     * Static, so one listener is shared by every instance of the viewer and stays set until
     * setCallBack replaces it. consume calls it only after a successful purchase and only when
     * chat_text_id is non-empty.
     */
    private static OnCallBack callBack;

    /**
     * Passing null turns the notifications off, because consume checks the field for null before
     * using it.
     */
    public static void setCallBack(OnCallBack onCallBack) {
        callBack = onCallBack;
    }

    /**
     * Photo id from the intent. It is appended unencoded as "&id=" to every photo-view and consume
     * URL. Like and dislike use photo.id instead of this field.
     */
    private String id;
    /**
     * Present only when a chat message opened the viewer. It adds chat_text_id to the consume URL,
     * selects the chat recharge scene, and lets the static callback fire.
     */
    private String chat_text_id;
    /**
     * Replaced by the intent's "photo" extra when there is one. like and dislike change its counts
     * and state in place, and consume marks it seen, so the caller gets the updated object back
     * from onBackPressed.
     */
    private Photo photo = new Photo();
    /**
     * Caller's list position, with 0 when the extra is missing. It is returned unchanged so the
     * caller knows which item to update.
     */
    private int position;
    private SimpleDraweeView likeStatusView;
    private ImageView dislikeStatusView;
    private TextView likeCountView, dislikeCountView;
    private boolean showLikeLayout;
    private PhotoView photoView;
    private CircleTextProgressbar tv_count_down;
    /**
     * Cleared when the first fetch reports to_user_gender "1". After that startCountDown does
     * nothing, so the bought image stays on screen.
     */
    private boolean isCountDown = true;
    private GifImageView gifImageView;
    /**
     * Set in the cover loader's completion callback. Later showCover calls then skip both the
     * reload and the postponed enter transition.
     */
    private boolean isCoverLoad = false;
    /**
     * String form of the photo's price, used only in the text of the recharge dialog.
     */
    private String price;
    private View fenLayout;
    private String cover;
    private ImageView coverView;
    private ImageView iv_fen;
    private TextView tv_fen;
    private TextView tv_review;
    private TextView btn_review;
    /**
     * Address of the full image from the latest fetch; showPhoto receives it after a successful
     * consume.
     */
    private String filename;
    /**
     * The string "1" means the current user has already viewed the photo; any other value, null
     * included, counts as not yet seen.
     */
    private String is_seen;
    private ImageView loadingImg;
    private ConstraintLayout loadingLayout;

    private Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE stops screenshots and screen recording of this window and blanks it in the
        // recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_view_private_photo);
        // Loaded before initView because initView applies this typeface to both count views.
        typeface = FontsUtil.INSTANCE.getDINEXPBold();
        hideStatusBar();
        setWindowAttributes();
        setStatusBarIconAndTextStyle(RootActivity.StatusBarIconAndTextStyle.LIGHT);

        // Order matters: setData needs the views from initView and the photo and showLikeLayout
        // values from parseIntent, and initPhotoView needs id.
        initView();

        parseIntent();
        setData();

        initPhotoView();

        // The caller may name a shared-element transition for the cover. showCover postpones the
        // enter transition until the cover bitmap has loaded.
        String transitionName = getIntent().getStringExtra("transitionName");
        if (!TextUtils.isEmpty(transitionName)) {
            coverView.setTransitionName(transitionName);
        }
        getWindow().setNavigationBarColor(Color.BLACK);
    }


    @Override
    protected void setWindowAttributes() {
        // From API 19 the layout draws behind the status bar. On 21 and later the bar is made
        // transparent.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                if (Build.VERSION.SDK_INT >= 23) {
                    // This call replaces the flags set three lines above with the same flags plus
                    // the light-status-bar flag, which exists only from API 23.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // topLine is given the status bar's height so the content below it starts under the
            // bar and not behind it.
            View topLine = findViewById(R.id.topLine);
            ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) topLine.getLayoutParams();
            param.height = OtherUtils.getStatusBarHeight(this);
            topLine.setLayoutParams(param);
        }
    }

    private void initView() {

        findViewById(R.id.backBtn).setOnClickListener(this);
        gifImageView = (GifImageView) findViewById(R.id.gifImageView);
        photoView = (PhotoView) findViewById(R.id.photoView);
        tv_count_down = (CircleTextProgressbar) findViewById(R.id.tv_count_down);
        // Hidden until startCountDown shows it for a purchased image.
        tv_count_down.setVisibility(View.GONE);

        loadingImg = findViewById(R.id.loadingImg);
        loadingLayout = findViewById(R.id.loadingLayout);

        fenLayout = findViewById(R.id.fenLayout);
        coverView = (ImageView) findViewById(R.id.cover);
        iv_fen = (ImageView) findViewById(R.id.iv_fen);
        tv_fen = (TextView) findViewById(R.id.tv_fen);
        tv_review = (TextView) findViewById(R.id.tv_review);
        btn_review = (TextView) findViewById(R.id.btn_review);
        btn_review.setOnClickListener(this);

        likeCountView = findViewById(R.id.likeCount);
        likeCountView.setTypeface(typeface);

        likeStatusView = findViewById(R.id.likeStatusView);
        dislikeCountView = findViewById(R.id.dislikeCount);
        dislikeCountView.setTypeface(typeface);

        dislikeStatusView = findViewById(R.id.dislikeStatusView);

        findViewById(R.id.likeClickView).setOnClickListener(this);
        findViewById(R.id.dislikeClickView).setOnClickListener(this);
    }


    /**
     * Reads the launch extras. position defaults to 0 and showLikeLayout to false, so the like row
     * is hidden unless the caller asks for it.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        this.id = intent.getStringExtra("id");
        this.chat_text_id = intent.getStringExtra("chat_text_id");
        // Without this check a missing extra would overwrite the default Photo with null, and
        // setData would fail when it reads photo.like_count.
        if (intent.hasExtra("photo")) {
            this.photo = (Photo) intent.getSerializableExtra("photo");
        }
        this.position = intent.getIntExtra("position", 0);
        this.showLikeLayout = intent.getBooleanExtra("showLikeLayout", false);
    }

    private void setData() {
        // photo.like is 1 for liked and 2 for disliked. Any other value, including 0, shows both
        // icons in their normal state.
        if (!showLikeLayout) {
            findViewById(R.id.likeLayout).setVisibility(View.GONE);
        } else {
            likeCountView.setText(String.valueOf(photo.like_count));
            dislikeCountView.setText(String.valueOf(photo.dislike_count));
            switch (photo.like) {
                default:
                    //none
                {
                    // Clearing the Fresco controller stops any like animation still attached, so
                    // the static drawable set next is the one shown.
                    likeStatusView.setController(null);
                    likeStatusView.setImageResource(R.drawable.fabulous_normal);
                    dislikeStatusView.setImageResource(R.drawable.tread_noraml);
                }
                break;
                case 1:
                    //like
                {
                    likeStatusView.setController(null);
                    likeStatusView.setImageResource(R.drawable.fabulous_press);
                    dislikeStatusView.setImageResource(R.drawable.tread_noraml);
                }
                break;
                case 2:
                    //dislike
                {
                    likeStatusView.setController(null);
                    likeStatusView.setImageResource(R.drawable.fabulous_normal);
                    dislikeStatusView.setImageResource(R.drawable.tread_press);
                }
                break;
            }
        }
    }

    /**
     * First load, also rerun from onActivityResult. For id "42" the params become
     * "&expand=price&id=42", which ApiUtils.getApiPhotoView turns into the request URL. On success
     * it records the photo fields, shows the cover, and either shows the seen state or offers
     * payment through a dialog.
     */
    private void initPhotoView() {
        String params = "&expand=price";
        params += "&id=" + id;

        String url = ApiUtils.getApiPhotoView(params);

        final JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        if (!MySingleton.showErrorCode(PrivatePhotoViewerActivity.this, response)) {
                            if (response.has("photo")) {
                                Photo photo = JSONUtil.fromJSON(response.optString("photo"), Photo.class);

                                cover = photo.getCover();
                                filename = photo.getFilename();
                                price = String.valueOf(photo.getPrice());
                                is_seen = photo.getIs_seen();
                                String to_user_gender = response.optString("to_user_gender");
                                // For to_user_gender "1" the purchase is requested at once,
                                // without waiting for the dialog, and the countdown is switched
                                // off. consume answers asynchronously, so showPhoto replaces the
                                // cover drawn below only once the server confirms.
                                if (!TextUtils.isEmpty(to_user_gender) && to_user_gender.equals("1")) {
                                    isCountDown = false;
                                    consume();
                                }
                                showCover();
                                // The seen state shows the burnt badge, the server's seen_text and
                                // the review button, which calls reviewPhotoView.
                                if (TextUtils.equals("1", is_seen)) {
                                    // 已经看过
                                    iv_fen.setImageResource(R.drawable.fen_xiaohui_big);
                                    tv_fen.setText(getString(R.string.has_burn));
                                    String seen_text = response.optString("seen_text");
                                    tv_review.setText(seen_text);
                                    tv_review.setVisibility(View.VISIBLE);
                                    btn_review.setVisibility(View.VISIBLE);

                                } else {
                                    // 还没看过
                                    iv_fen.setImageResource(R.drawable.fen_huo);
                                    tv_fen.setText(getString(R.string.read_and_burn));
                                    tv_review.setVisibility(View.GONE);
                                    btn_review.setVisibility(View.GONE);
                                    // The payment dialog appears only when the server sends a
                                    // dialog object with a title. Choosing option 0 leaves the
                                    // viewer, and any other option buys the photo through consume.
                                    JSONObject jsonObject = response.optJSONObject("dialog");
                                    if (jsonObject != null && jsonObject.has("title")) {
                                        String title = jsonObject.optString("title");
                                        String vipText = jsonObject.optString("vip_text");

                                        PromptPayView promptPayView = PromptPayView.Builder(PrivatePhotoViewerActivity.this)
                                                .setTitle(getString(R.string.warm_tips))
                                                .setMessage(title)
                                                .setNoLongerCheckBoxStatus(false, false)
                                                .setVipMessage(vipText)
                                                .setOnOpenVipListener(() -> {
                                                    H5.INSTANCE.store("vip");
                                                })
                                                .setOnSelectedListener((selectId, isNoLonger) -> {
                                                    if (selectId == 0) {
                                                        // 返回上一页
                                                        PrivatePhotoViewerActivity.this.onBackPressed();
                                                    } else {
                                                        // 阅后即焚
                                                        consume();
                                                    }
                                                })
                                                .build();
                                        // Touching outside does not dismiss the dialog, so the
                                        // user has to pick one of its options.
                                        promptPayView.setCanceledOnTouchOutside(false);
                                        promptPayView.show();
                                    }
                                }
                            } else {
                                // A response with no photo key closes the viewer after the toast.
                                ToastUtils.getInstance().showToast(PrivatePhotoViewerActivity.this, getString(R.string.photo_404));
                                onBackPressed();
                            }
                        } else {
                            // showErrorCode handles server error codes. A "404" code also shows
                            // the not-found toast, but the viewer stays open.
                            if ("404".equals(response.optString("err_code"))) {
                                ToastUtils.getInstance().showToast(PrivatePhotoViewerActivity.this, getString(R.string.photo_404));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
        });
        // With a 5000 ms timeout, 3 retries and multiplier 1.0, Volley doubles the timeout after
        // each failure: attempts wait 5, 10, 20 and 40 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Called when the countdown ends to refresh the badge and seen text. Unlike initPhotoView, it
     * never buys the photo, shows no dialog and does not close when the photo is missing.
     */
    private void updatePhotoView() {
        String params = "&expand=price";
        params += "&id=" + id;

        String url = ApiUtils.getApiPhotoView(params);

        final JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        if (!MySingleton.showErrorCode(PrivatePhotoViewerActivity.this, response)) {
                            if (response.has("photo")) {
                                Photo photo = JSONUtil.fromJSON(response.optString("photo"), Photo.class);

                                cover = photo.getCover();
                                filename = photo.getFilename();
                                price = String.valueOf(photo.getPrice());
                                is_seen = photo.getIs_seen();
                                showCover();
                                if (TextUtils.equals("1", is_seen)) {
                                    // 已经看过
                                    iv_fen.setImageResource(R.drawable.fen_xiaohui_big);
                                    tv_fen.setText(getString(R.string.has_burn));
                                    String seen_text = response.optString("seen_text");
                                    tv_review.setText(seen_text);
                                    tv_review.setVisibility(View.VISIBLE);
                                    btn_review.setVisibility(View.VISIBLE);
                                } else {
                                    // 还没看过
                                    iv_fen.setImageResource(R.drawable.fen_huo);
                                    tv_fen.setText(getString(R.string.read_and_burn));
                                    tv_review.setVisibility(View.GONE);
                                    btn_review.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtils.getInstance().showToast(PrivatePhotoViewerActivity.this, getString(R.string.photo_404));
                            }
                        } else {
                            if ("404".equals(response.optString("err_code"))) {
                                ToastUtils.getInstance().showToast(PrivatePhotoViewerActivity.this, getString(R.string.photo_404));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Runs when the review button is tapped. It shows the loading popup and hides it on both
     * success and error.
     */
    private void reviewPhotoView() {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        String params = "&expand=price";
        params += "&id=" + id;

        String url = ApiUtils.getApiPhotoView(params);

        final JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        PopLoading.INSTANCE.hide();
                        if (!MySingleton.showErrorCode(PrivatePhotoViewerActivity.this, response)) {
                            if (response.has("photo")) {
                                Photo photo = JSONUtil.fromJSON(response.optString("photo"), Photo.class);

                                cover = photo.getCover();
                                filename = photo.getFilename();
                                price = String.valueOf(photo.getPrice());
                                is_seen = photo.getIs_seen();
                                // showCover is not called here, because the cover is already on
                                // screen when the review button can be tapped.
                                if (TextUtils.equals("1", is_seen)) {
                                    // 已经看过
                                    iv_fen.setImageResource(R.drawable.fen_xiaohui_big);
                                    tv_fen.setText(getString(R.string.has_burn));
                                    String seen_text = response.optString("seen_text");
                                    tv_review.setText(seen_text);
                                    tv_review.setVisibility(View.VISIBLE);
                                    btn_review.setVisibility(View.VISIBLE);
                                } else {
                                    // 还没看过
                                    iv_fen.setImageResource(R.drawable.fen_huo);
                                    tv_fen.setText(getString(R.string.read_and_burn));
                                    tv_review.setVisibility(View.GONE);
                                    btn_review.setVisibility(View.GONE);
                                }

                                // Here any dialog key shows the payment dialog, with no check for
                                // a title. Option 0 only dismisses it, leaving the user on the
                                // cover, while any other option buys the photo again through
                                // consume.
                                if (response.has("dialog")) {
                                    JSONObject jsonObject = response.optJSONObject("dialog");
                                    String title = jsonObject.optString("title");
                                    String vipText = jsonObject.optString("vip_text");

                                    PromptPayView promptPayView = PromptPayView.Builder(PrivatePhotoViewerActivity.this)
                                            .setTitle(getString(R.string.warm_tips))
                                            .setMessage(title)
                                            .setNoLongerCheckBoxStatus(false, false)
                                            .setVipMessage(vipText)
                                            .setOnOpenVipListener(() -> {
                                                H5.INSTANCE.store("vip");
                                            })
                                            .setOnSelectedListener((selectId, isNoLonger) -> {
                                                if (selectId == 0) {
                                                    // 返回
                                                } else {
                                                    // 阅后即焚
                                                    consume();
                                                }
                                            })
                                            .build();
                                    promptPayView.setCanceledOnTouchOutside(false);
                                    promptPayView.show();
                                }

                            } else {
                                ToastUtils.getInstance().showToast(PrivatePhotoViewerActivity.this, getString(R.string.photo_404));
                                onBackPressed();
                            }
                        } else {
                            if ("404".equals(response.optString("err_code"))) {
                                ToastUtils.getInstance().showToast(PrivatePhotoViewerActivity.this, getString(R.string.photo_404));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
            PopLoading.INSTANCE.hide();
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Switches the screen to the cover state: the burn layout is shown and the loading, photo and
     * gif views are hidden.
     */
    private void showCover() {
        fenLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        photoView.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);

        // Only the first call loads the cover. It postpones the shared-element enter transition
        // and restarts it in the completion callback, so the animation runs with the bitmap in
        // place.
        if (!isCoverLoad) {
            supportPostponeEnterTransition();
            OtherUtils.displayImage(this, cover, coverView, -1, true, new LoadImgListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    isCoverLoad = true;
                    coverView.setImageBitmap(loadedImage);
                    supportStartPostponedEnterTransition();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

    }

    /**
     * Purchase request. For id "42" and chat_text_id "7" the params are "&id=42&chat_text_id=7";
     * without a chat id only "&id=42" is sent.
     */
    private void consume() {
        String fun = "&id=" + id;
        if (!TextUtils.isEmpty(chat_text_id)) {
            fun += "&chat_text_id=" + chat_text_id;
        }
        final String url = ApiUtils.getApiPhotoMai(fun);
        final JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        // Success marks both the Photo object and the field as seen, tells the
                        // chat caller, then loads the full image from filename.
                        if (response.has("status") && response.getString("status").equals("ok")) {
                            photo.is_seen = "1";
                            is_seen = "1";
                            if (callBack != null && !TextUtils.isEmpty(chat_text_id)) {
                                // coin_log is parsed with fastjson when present; otherwise the
                                // callback gets null.
                                callBack.onCallBack(response.has("coin_log") ? com.alibaba.fastjson.JSON.parseObject(response.optString("coin_log"), com.pelvonor.chat.model.Coin_log.class) : null);
                                callBack.onIsSeen(is_seen);
                            }
                            showPhoto(filename);
                        } else if (response.getString("err_code").equals("no_coin")) {
                            // The recharge scene is the photo-list one unless a chat message
                            // opened the viewer.
                            String scene = CreateInType.PHOTO_LIST_ACTIVITY.getValue();
                            if (!TextUtils.isEmpty(chat_text_id)) {
                                scene = CreateInType.PHOTO_CHAT.getValue();
                            }
                            // The message joins private_photo_scan_text, the price and the coin
                            // label. A price of "30" sits between the two strings.
                            OneKeyRechargeDialog
                                    .Companion.get(getString(R.string.private_photo_scan_text) + price + getString(R.string.coin), scene)
                                    .show(getSupportFragmentManager(), "OneKeyRechargeDialog");
                        } else {
                            if (response.has("err_msg")) {
                                String err_msg = response.getString("err_msg");
                                if (!err_msg.isEmpty()) {
                                    ToastUtils.getInstance().showToast(PrivatePhotoViewerActivity.this, response.getString("err_msg"));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
        });
        // Zero retries, so Volley sends the purchase only once and does not resend it after a
        // 5-second timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Shows the bought image in the zoomable photo view and hides the cover.
     */
    private void showPhoto(final String url) {
        fenLayout.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.GONE);

        OtherUtils.displayImage(PrivatePhotoViewerActivity.this, url, photoView, new LoadImgListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // This second load of the same address runs only after the first one completes.
                // The countdown starts only then, so its five seconds begin once the image is on
                // screen.
                OtherUtils.displayImage(PrivatePhotoViewerActivity.this, url, photoView, -1, true);
                startCountDown();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Does nothing when isCountDown is false. Otherwise it counts down 5000 ms, and at progress 0
     * it hides itself and returns to the cover. isCoverLoad is normally already true by then, so
     * showCover does not reload the cover before updatePhotoView refreshes the seen state.
     */
    private void startCountDown() {
        if (tv_count_down != null && isCountDown) {
            tv_count_down.setText(String.valueOf(5));
            tv_count_down.setVisibility(View.VISIBLE);
            tv_count_down.setTimeMillis(5 * 1000);
            tv_count_down.reStart();
            tv_count_down.setCountdownProgressListener(0, (what, progress) -> {
                if (progress == 0) {
                    if (tv_count_down != null) {
                        tv_count_down.stop();
                        tv_count_down.setVisibility(View.GONE);

                        showCover();
                        updatePhotoView();
                    }
                }
            });
        }
    }

    /**
     * Called from onBackPressed so that a running countdown stops and resets its progress while
     * the viewer closes.
     */
    private void stopCountDown() {
        if (tv_count_down != null) {
            tv_count_down.stop();
            tv_count_down.resetProgress();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.likeClickView:
                like();
                break;
            case R.id.dislikeClickView:
                dislike();
                break;
            // The review button is visible only in the seen state set by the fetch responses.
            case R.id.btn_review:
                reviewPhotoView();
                break;
        }
    }


    /**
     * Toggles the like through the like API using photo.id. Any field missing from the response
     * keeps its current value through the optInt default.
     */
    private void like() {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        String url = ApiUtils.getApiPhotoLike("&id=" + photo.id);

        JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    if (!MySingleton.showErrorCode(PrivatePhotoViewerActivity.this, response)) {
                        photo.like_count = response.optInt("like_count", photo.like_count);
                        photo.dislike_count = response.optInt("dislike_count", photo.dislike_count);
                        photo.like = response.optInt("like", photo.like);

                        // After the response, a like value of 1 plays the like animation; any
                        // other value plays the cancel animation.
                        if (photo.like == 1) {
                            // The drawable id becomes the path of a res-scheme URI for Fresco.
                            // setOldController lets the new controller take over the view's
                            // current one.
                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(new Uri.Builder()
                                            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                                            .path(String.valueOf(R.drawable.like_animation))
                                            .build())
                                    .setAutoPlayAnimations(true)
                                    .setOldController(likeStatusView.getController())
                                    .build();
                            likeStatusView.setController(controller);
                        } else {
                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(new Uri.Builder()
                                            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                                            .path(String.valueOf(R.drawable.cancel_like_animation))
                                            .build())
                                    .setAutoPlayAnimations(true)
                                    .setOldController(likeStatusView.getController())
                                    .build();
                            likeStatusView.setController(controller);
                        }

                        // The dislike icon is reset because a like replaces a dislike.
                        dislikeStatusView.setImageResource(R.drawable.tread_noraml);

                        likeCountView.setText(String.valueOf(photo.like_count));
                        dislikeCountView.setText(String.valueOf(photo.dislike_count));

                    }
                    PopLoading.INSTANCE.hide();
                }, (VolleyError error) -> {
            PopLoading.INSTANCE.hide();
            MySingleton.showVolleyError(PrivatePhotoViewerActivity.this, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Same request flow as like, against the dislike API. A like value of 2 presses the dislike
     * icon, and the like icon is always reset to its static normal state.
     */
    private void dislike() {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        String url = ApiUtils.getApiPhotoDislike("&id=" + photo.id);

        JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    if (!MySingleton.showErrorCode(PrivatePhotoViewerActivity.this, response)) {
                        photo.like_count = response.optInt("like_count", photo.like_count);
                        photo.dislike_count = response.optInt("dislike_count", photo.dislike_count);
                        photo.like = response.optInt("like", photo.like);

                        if (photo.like == 2) {
                            dislikeStatusView.setImageResource(R.drawable.tread_press);
                        } else {
                            dislikeStatusView.setImageResource(R.drawable.tread_noraml);
                        }
                        likeStatusView.setController(null);
                        likeStatusView.setImageResource(R.drawable.fabulous_normal);

                        likeCountView.setText(String.valueOf(photo.like_count));
                        dislikeCountView.setText(String.valueOf(photo.dislike_count));

                    }
                    PopLoading.INSTANCE.hide();
                }, (VolleyError error) -> {
            PopLoading.INSTANCE.hide();
            MySingleton.showVolleyError(PrivatePhotoViewerActivity.this, error);
        });

        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reruns the full first load, so the seen state and the payment dialog are
        // rebuilt from the server.
        if (requestCode == 1) {
            initPhotoView();
        }

    }

    @Override
    protected void onStop() {
        Log.e("Transition", "onStop");
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed so the result is set. Other keys return false without
        // reaching the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        Log.e("Transition", "onBackPressed");

        // Shows the cover layout again if the photo or the loading view was up, before the exit
        // transition runs.
        if (!fenLayout.isShown()) {
            fenLayout.setVisibility(View.VISIBLE);
        }
        stopCountDown();
        Intent intent = new Intent();

        intent.putExtra("photo", photo);
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);

        supportFinishAfterTransition();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void finish() {
        Log.e("Transition", "finish");
        super.finish();
    }
}
