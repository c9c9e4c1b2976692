/*
 * Plays one luxury-gift effect at a time in a room and queues later gifts from the same sender.
 * showGift picks one of three renderers: a video effect through EffectView when both resolutions
 * are given, an animated webp that is downloaded into the cache directory and shown through Fresco
 * when an effect picture is given, or a static image with a 4-second background animation and a
 * fade-out. The video end callback, the webp timer and the fade-out all finish in playEnd, which
 * may open a performance dialog, calls reset and starts the next queued gift. All timers share one
 * Handler, so when reset clears it, every pending step is cancelled. currentWebpUri decides
 * whether a finished download may still apply its result.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.GiftEffectMusicManager;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.widgets.RoomPerformanceDialog;
import com.pelvonor.chat.modules.widgets.EffectView;
import com.pelvonor.chat.refactor.constants.FileDirs;
import com.pelvonor.chat.refactor.util.DownloadManager;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.refactor.util.TypefaceUtil;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;

public class RoomLuxuryGiftView extends CustomBaseViewRelative {
    private ImageView imageView_gift;
    private ImageView imageView_bg;
    private TextView textView_gift;
    private SimpleDraweeView sdv_gift_webp;
    private Animation animLeftIn;


    private EffectView effectView;
    private RelativeLayout rl_img;
    private RelativeLayout rl_webp;

    /**
     * Gifts waiting behind the current one. It is filled only while the view is visible with loop
     * set and the sender matches the current gift. playEnd drains it one poll at a time.
     */
    private LinkedList<GiftModel> giftModelList = new LinkedList<>();
    /**
     * The gift now on screen, read by setGiftInfo, hide and showWebpNext. reset sets it to null,
     * so those methods rely on a showGift call having run since the last reset.
     */
    private GiftModel giftModel;

    private GiftEffectMusicManager musicManager;
    /**
     * Created with the no-argument constructor in initView, so it posts to the looper of the
     * thread that ran initView. Every timer of this view goes through it, so one
     * removeCallbacksAndMessages cancels them all.
     */
    private Handler mHandler;

    private ConstraintLayout giftInfoLayout;

    private SimpleDraweeView avatar;
    private TextView nickname;
    private TextView nickname2;
    private TextView giftName;
    private TextView giftPrice;
    private SimpleDraweeView giftImgView;
    private ImageView ivStar;
    private TextView txt_times;
    private TextView txt_times_2;
    private TextView txt_crit;
    private TextView txt_crit_2;
    /**
     * Gift count, shown as "×num"; hasNext counts it down.
     */
    private int num = 1;

    private View critView;


    public RoomLuxuryGiftView(Context context) {
        super(context);
    }

    public RoomLuxuryGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        musicManager = GiftEffectMusicManager.getInstance();
        mHandler = new Handler();
        imageView_gift = (ImageView) findViewById(R.id.imageView_gift);
        imageView_bg = (ImageView) findViewById(R.id.imageView_bg);
        textView_gift = (TextView) findViewById(R.id.textView_desc);
        sdv_gift_webp = findViewById(R.id.sdv_gift_webp);
        rl_img = findViewById(R.id.rl_img);
        rl_webp = findViewById(R.id.rl_webp);
        effectView = findViewById(R.id.effectView);
        giftInfoLayout = findViewById(R.id.giftInfoLayout);
        avatar = findViewById(R.id.avatar);
        nickname = findViewById(R.id.nickname);
        nickname2 = findViewById(R.id.nickname2);
        giftName = findViewById(R.id.giftName);
        giftPrice = findViewById(R.id.giftPrice);
        giftPrice.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());
        giftImgView = findViewById(R.id.giftImg);
        ivStar = findViewById(R.id.ivStar);
        txt_times = findViewById(R.id.txt_times);
        txt_times.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());
        txt_times_2 = findViewById(R.id.txt_times_2);
        txt_times_2.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());
        critView = findViewById(R.id.crit);
        txt_crit = findViewById(R.id.txt_crit);
        txt_crit.setTypeface(TypefaceUtil.INSTANCE.getLkFontNew());
        txt_crit_2 = findViewById(R.id.txt_crit_2);
        txt_crit_2.setTypeface(TypefaceUtil.INSTANCE.getLkFontNew());

    }

    public void showGift(GiftModel model, boolean loop) {
        if (model == null) {
            return;
        }
        // While a gift is on screen with loop set, a gift from the same sender waits in the queue.
        // A different sender cuts the current gift short through reset, which also hides the view,
        // and the new gift then plays at once.
        if (loop && getVisibility() == VISIBLE) {
            if (model.getFrom_uid() == giftModel.getFrom_uid()) {
                Log.e("NUM", "giftModelList" + giftModelList.size());
                giftModelList.add(model);
                return;
            } else {
                reset();
            }
        }

        // A number of 5 gives "×5" in both count text views.
        num = model.getNumber();
        giftImgView.setImageURI(OtherUtils.getFileUrl(model.getGift_img()));
        ImageLoader.INSTANCE.displayAnimatedWebp(context, R.drawable.gif_room_road_star, ivStar);
        String times = "×" + num;
        txt_times.setText(times);
        txt_times_2.setText(times);

        setVisibility(View.VISIBLE);
        startAnimLeftIn();

        // Stored before setGiftInfo and the webp path run, because both read giftModel.
        this.giftModel = model;

        // The video path needs both URLs; if either is empty, the gift falls through to the webp
        // or static-image path.
        if (!TextUtils.isEmpty(model.getVideo_effect_1080p()) && !
                TextUtils.isEmpty(model.getVideo_effect_540p())) {
            setGiftInfo();

            rl_img.setVisibility(GONE);
            rl_webp.setVisibility(GONE);
            effectView.setVisibility(VISIBLE);
            // When the effect reports its end, the gift finishes through playEnd and the fallback
            // timer is dropped.
            effectView.setPlayEnd(() -> {
                playEnd(model);

                mHandler.removeCallbacks(endRun);
                return null;
            });
            effectView.addEffect(model.getVideo_effect_1080p(), model.getVideo_effect_540p());

            // Fallback in case the effect never reports an end: endRun hides the view
            // effect_length + 3000 ms after start, so a 5000 ms effect is hidden after 8000 ms.
            // The removal first keeps only one such timer pending.
            mHandler.removeCallbacks(endRun);
            mHandler.postDelayed(endRun, model.getEffect_length() + 3000);
        } else {
            if (model.getEffect_pic() != null && !model.getEffect_pic().isEmpty()) {
                //显示webp
                rl_img.setVisibility(GONE);
                rl_webp.setVisibility(VISIBLE);
                effectView.setVisibility(GONE);
                // Each new gift gets one fresh retry after a failed decode.
                webpRetried = false;
                showWebp(OtherUtils.getFileUrl(model.getEffect_pic()), OtherUtils.getFileDomainUrl(model.getEffect_audio()), model.getEffect_length());
            } else {
                rl_img.setVisibility(VISIBLE);
                rl_webp.setVisibility(GONE);
                effectView.setVisibility(GONE);
                OtherUtils.displayImage(getContext(), model.getGift_img(), imageView_gift);
                SpannableString spannableString = getAwardDesc(model);
                textView_gift.setText(spannableString);

                // show() starts the 4-second animation, whose end leads to hide and then playEnd.
                show();
            }
        }
    }

    /**
     * Ends the current gift: offers the performance dialog, clears the view, then starts the next
     * queued gift. reset hides the view, so the polled gift passed with loop=true skips the
     * queueing branch and plays directly.
     */
    private void playEnd(GiftModel model) {
        showRoomPerformanceDialog(model);

        reset();
        if (giftModelList != null && giftModelList.size() > 0) {
            showGift(giftModelList.poll(), true);
        }
    }

    /**
     * 礼物进入动画
     */
    private void startAnimLeftIn() {
        // Loaded once and reused for every later gift.
        if (animLeftIn == null) {
            animLeftIn = AnimationUtils.loadAnimation(getContext(), R.anim.continue_gift_show);
        }

        giftInfoLayout.startAnimation(animLeftIn);
    }

    /**
     * Fills the sender card from giftModel, which must already be set. The crit badge shows only
     * when the lucky text is non-empty. The price reads as the value label, then the formatted
     * price, then the coin label.
     */
    private void setGiftInfo() {
        giftInfoLayout.setVisibility(VISIBLE);
        avatar.setImageURI(OtherUtils.getFileUrl(giftModel.getFrom_avatar()));
        nickname.setText(giftModel.getFrom_nickname());

        if (!TextUtils.isEmpty(giftModel.getPk_lucky_text())) {
            txt_crit.setText(giftModel.getPk_lucky_text());
            txt_crit_2.setText(giftModel.getPk_lucky_text());
            critView.setVisibility(VISIBLE);
        } else {
            critView.setVisibility(GONE);
        }
        nickname2.setText(giftModel.getTo_nickname());
        giftName.setText(giftModel.getGift_name());
        String price = MyApplication.getInstance().getString(R.string.value) + OtherUtils.format3Num(giftModel.getGift_price()) + MyApplication.getInstance().getString(R.string.coin);
        giftPrice.setText(price);
        giftImgView.setImageURI(OtherUtils.getFileUrl(giftModel.getGift_img()));
        ImageLoader.INSTANCE.displayAnimatedWebp(context, R.drawable.gif_room_road_star, ivStar);
    }

    private SpannableString getAwardDesc(GiftModel model) {
        // The room host label replaces the recipient name when the recipient uid, as text, equals
        // the current room id (case ignored).
        String to_nickname = getRoomId().equalsIgnoreCase(model.getTo_uid() + "") ? MyApplication.getInstance().getString(R.string.room_host) : model.getTo_nickname();
        String text = model.getFrom_nickname() + MyApplication.getInstance().getString(R.string.send2) + to_nickname + " " + model.getGift_name();
        SpannableString spannableString = new SpannableString(text);
        // The colour covers only the trailing gift name. A 13-character text ending in a
        // 4-character name is coloured from index 9 to 13.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.room_msg_gift)), text.length() - model.getGift_name().length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * 开始动画
     */
    private void show() {
        // A new animation is loaded on each call. Its duration is forced to 4000 ms whatever the
        // resource says, and fillAfter holds the last frame until the fade-out.
        Animation showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.luxury_gift_show);
        showAnimation.setFillAfter(true);
        showAnimation.setDuration(4000);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                RoomLuxuryGiftView.this.postHide();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        imageView_bg.startAnimation(showAnimation);
    }

    /**
     * 结束动画延时
     */
    private void postHide() {
        // A zero delay still defers hide to a later pass of the message loop, after the animation
        // end callback has returned.
        postDelayed(RoomLuxuryGiftView.this::hide, 0);
    }

    /**
     * 结束动画
     */
    private void hide() {
        // Fades the whole view from opaque to transparent over 600 ms, then ends the gift through
        // playEnd with the current giftModel.
        AnimationSet hideAnimationSet = new AnimationSet(true);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        hideAnimationSet.addAnimation(fadeOut);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                playEnd(giftModel);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        hideAnimationSet.setDuration(600L);
        startAnimation(hideAnimationSet);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_luxury_gift_view;
    }

    /**
     * Uses up one unit of the count per call. Starting from num 3, calls return true, true, false
     * and leave num at 1.
     */
    public boolean hasNext() {
        if (num > 1) {
            num--;
            return true;
        }
        return false;
    }

    /**
     * Shown only when the recipient uid equals the stored user id and the gift carries skill
     * content.
     */
    public void showRoomPerformanceDialog(GiftModel giftModel) {
        if (giftModel == null) return;
        if (giftModel.getTo_uid() == PreferenceManager.getInstance().getUserId())
            if (!TextUtils.isEmpty(giftModel.getSkill_content())) {
                RoomPerformanceDialog roomPerformanceDialog = new RoomPerformanceDialog(getContext());
                roomPerformanceDialog.setContent(giftModel.getFrom_avatar(), giftModel.getUser_live_level(), giftModel.getFrom_nickname(), giftModel.getSkill_content());
                roomPerformanceDialog.upDate(giftModel.getSkill_content());
                roomPerformanceDialog.show();
            }
    }

    /**
     * URI of the webp whose download result may still be applied. reset, hideWebp, endRun and the
     * start of showWebp all clear it, so late results for an earlier gift are dropped.
     */
    private String currentWebpUri;

    /**
     * Set once the current gift's webp has been deleted and fetched again after a failed decode.
     */
    private boolean webpRetried;

    /**
     * Fallback timeout: clears the active URI so a late download is ignored, then hides the sender
     * card, the webp view and the whole view.
     */
    private Runnable endRun = new Runnable() {
        @Override
        public void run() {
            currentWebpUri = null;
            giftInfoLayout.setVisibility(GONE);
            sdv_gift_webp.setVisibility(GONE);
            setVisibility(GONE);
        }
    };

    /**
     * Loads a local file path into the drawee. On success, playback starts through startAnim. On
     * failure, the cached file is deleted and the gift is retried once.
     */
    public void setSdvGiftURI(String url, String audio, long effect_length) {
        if (sdv_gift_webp != null) {
            // Clearing the background and hierarchy first keeps the previous gift's frame from
            // showing.
            sdv_gift_webp.getHierarchy().setBackgroundImage(context.getResources().getDrawable(R.color.transparent));
            sdv_gift_webp.getHierarchy().reset();

            sdv_gift_webp.setVisibility(VISIBLE);
            BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, final Animatable anim) {

                    startAnim(anim, audio, effect_length);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    // A failed decode deletes the file and retries once through showWebpNext,
                    // which will then download it fresh; if the delete fails or the retry also
                    // fails, the gift ends instead.
                    if (sdv_gift_webp != null) {
                        sdv_gift_webp.setVisibility(GONE);
                    }
                    if (OtherUtils.deleteFile(url) && !webpRetried) {//礼物webp加载失败
                        webpRetried = true;
                        showWebpNext();
                    } else {
                        hideWebp();
                    }
                }
            };
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + url)).build();
            // Passing the old controller lets Fresco reuse it for the new request.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setImageRequest(request)
                    .setOldController(sdv_gift_webp.getController())
                    .build();
            sdv_gift_webp.setController(controller);
        }
    }

    /**
     * Cancels showWebp's 7000 ms fallback now that the image has loaded, hides the sender card,
     * starts the animation if one was decoded, starts the effect audio, and ends the gift
     * effect_length ms later.
     */
    private void startAnim(Animatable anim, String audio, long effect_length) {
        mHandler.removeCallbacks(endRun);

        giftInfoLayout.setVisibility(GONE);
        if (anim != null) {
            anim.start();
        }
        if (musicManager != null) {
            musicManager.StartMusic(audio, 0);
        }
        mHandler.postDelayed(() -> hideWebp(), effect_length);
    }

    /**
     * 显示webp
     */
    private void showWebpNext() {
        // Shows the view again and repeats showWebp for the current giftModel; does nothing if
        // reset has already cleared the model.
        setVisibility(VISIBLE);
        if (giftModel != null) {
            showWebp(OtherUtils.getFileUrl(giftModel.getEffect_pic()), OtherUtils.getFileDomainUrl(giftModel.getEffect_audio()), giftModel.getEffect_length());
        }
    }


    /**
     * Shows the sender card for 3000 ms, then arms a 7000 ms fallback and starts the download. If
     * a cached file decodes, startAnim cancels the fallback. If nothing loads, endRun fires 10 s
     * after this call.
     */
    private void showWebp(String webpUrl, String effect_audio, long effect_length) {
        // Clearing the URI first makes any download still running for an earlier call drop its
        // result.
        currentWebpUri = null;
        mHandler.removeCallbacks(endRun);

        sdv_gift_webp.setVisibility(GONE);
        sdv_gift_webp.getHierarchy().setBackgroundImage(context.getResources().getDrawable(R.color.transparent));
        sdv_gift_webp.getHierarchy().reset();

        setGiftInfo();

        // Both delays sit on mHandler, so reset also cancels a download that has not started yet.
        mHandler.postDelayed(() -> {
            mHandler.postDelayed(endRun, 7000);

            currentWebpUri = webpUrl;
            downLoadWebp(webpUrl, new OnDownLoadWebpListener(webpUrl, effect_audio, effect_length));
        }, 3000);

    }

    /**
     * 隐藏webp
     */
    private void hideWebp() {
        currentWebpUri = null;
        playEnd(giftModel);
    }

    /**
     * Ties a download to the webp URI it was started for, plus the audio and length to use if it
     * succeeds.
     */
    class OnDownLoadWebpListener implements AOnDownLoadWebpListener {
        private final String webpUri;
        private final String audioPath;
        private final long timeLength;

        OnDownLoadWebpListener(String webpUri, String effect_audio, long effect_length) {
            this.webpUri = webpUri;
            this.audioPath = effect_audio;
            this.timeLength = effect_length;
        }

        @Override
        public void downloadSuccess(String path) {
            // The file is applied only if this URI is still current; a reset or a newer gift in
            // between drops it.
            if (TextUtils.equals(currentWebpUri, webpUri))
                RoomLuxuryGiftView.this.setSdvGiftURI(path, audioPath, timeLength);
        }

        @Override
        public void fail() {
            // A failed download ends the current gift through hideWebp.
            hideWebp();
        }
    }

    private void showNext() {
        setVisibility(VISIBLE);
        show();
    }

    /**
     * Returns the view to idle. It forgets the gift and the active URI, stops music, cancels every
     * callback and message on mHandler, clears the static image and text, and hides the crit badge
     * and the view. The queue itself is kept.
     */
    public void reset() {
        currentWebpUri = null;
        giftModel = null;
        if (musicManager != null) {
            musicManager.stop();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        imageView_gift.setImageDrawable(null);
        textView_gift.setText("");
        critView.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * Current room id from the room manager, or empty when there is no manager.
     */
    private String getRoomId() {
        String roomId = "";

        RoomManager roomManager = RoomController.getInstance().getRoomManager();

        if (roomManager != null) {

            roomId = roomManager.getRoomId();

        }

        return roomId;
    }

    interface AOnDownLoadWebpListener {
        void downloadSuccess(String path);

        void fail();
    }

    /**
     * Turns a webp URI into a local file path. A cached copy named by OtherUtils.md5_code of the
     * URI is reported at once. Otherwise the file is downloaded into a "webp" folder under the
     * cache directory and renamed to that cached name, so the next call finds it. A null URI or
     * any exception reports fail; a null listener makes the call do nothing.
     */
    public void downLoadWebp(final String gifUri, final AOnDownLoadWebpListener listener) {
        if (listener == null) {
            return;
        }
        if (gifUri == null) {
            listener.fail();
            return;
        }

        try {
            String loadWebpPath = getWebp(gifUri);
            if (loadWebpPath != null) {
                listener.downloadSuccess(loadWebpPath);
            } else {
                DownloadManager downloadManager = DownloadManager.INSTANCE;
                File cacheDir = FileDirs.INSTANCE.getCacheDir();
                downloadManager.download(gifUri, new File(cacheDir, "webp"), (downloadStatus, progress, total, file) -> {
                    // Only SUCCESS and FAILED reach the listener; other statuses return without
                    // calling it.
                    if (downloadStatus == DownloadManager.DownloadStatus.SUCCESS) {
                        // The same name and directory that getWebp looks up.
                        File webpFile = new File(FileDirs.INSTANCE.getCacheDir(), OtherUtils.md5_code(gifUri));
                        file.renameTo(webpFile);
                        listener.downloadSuccess(webpFile.getAbsolutePath());
                    } else if (downloadStatus == DownloadManager.DownloadStatus.FAILED) {
                        listener.fail();
                    }
                    return null;
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            listener.fail();
        }
    }

    /**
     * Returns the cached file's absolute path only when storage is reported available, the cache
     * directory exists, and the file exists and opens for reading; otherwise it returns null. The
     * test stream is closed in the finally block.
     */
    private String getWebp(String gifUri) {
        if (gifUri != null) {
            if (OtherUtils.existSD()) {
                File webpDir = FileDirs.INSTANCE.getCacheDir();
                if (webpDir.exists() && webpDir.isDirectory()) {
                    File webpFile = new File(webpDir + File.separator
                            + OtherUtils.md5_code(gifUri));
                    if (webpFile.exists()) {
                        FileInputStream fis = null;
                        try {
                            try {
                                fis = new FileInputStream(webpFile);
                                return webpFile.getAbsolutePath();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        } finally {
                            if (fis != null)
                                try {
                                    fis.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                        }
                    }
                }
            }
        }
        return null;
    }
}
