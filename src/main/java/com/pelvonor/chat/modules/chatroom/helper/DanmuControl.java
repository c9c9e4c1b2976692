/*
 * Turns chat-room danmu records into right-to-left scrolling danmaku items and adds them to a
 * DanmakuFlameMaster view. The constructor converts sizes to pixels, builds the shared
 * DanmakuContext with a custom background stuffer, and starts a background HandlerThread.
 * setDanmakuView must run before any item can be added. addDanmuList posts a batch to the
 * background thread; addDanmu then creates each item, loads the avatar asynchronously, and in the
 * load callback builds an "avatar nickname:content" span with an optional VIP badge and staggers
 * the item's start time by its batch index. destroy stops the thread, releases the view and clears
 * the context, and pending load callbacks check for that cleared state.
 */
package com.pelvonor.chat.modules.chatroom.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;

import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chatlibrary.model.CenterImageSpan;
import com.pelvonor.chat.customview.CircleDrawable;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.modules.chatroom.model.Danmu;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.ImageUtil.ImageSize;
import com.pelvonor.chat.refactor.util.Log;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * 弹幕控制器,主要负责把弹幕数据转换为弹幕实体
 * 再通过弹幕框架添加到弹幕控件里面
 */
public class DanmuControl {

    /**
     * Shared configuration for the view; its mDanmakuFactory also creates every item in addDanmu.
     */
    private DanmakuContext mDanmakuContext;
    private Context mContext;
    private IDanmakuView mDanmakuView;

    /**
     * These start as dp values and are overwritten in place with pixels by setSize, so setSize may
     * run only once; a second call would convert pixel values again.
     */
    private int BITMAP_WIDTH = 18;
    private int BITMAP_HEIGHT = 18;

    private int BITMAP_LEVEL_WIDTH = 23;
    private int BITMAP_LEVEL_HEIGHT = 10;


    /**
     * Converted with sp2px rather than dpToPx, so it follows the user's font scale.
     */
    private int DANMU_TEXT_SIZE = 14;

    private int DANMU_PADDING = 0;
    private int DANMU_PADDING_INNER = 0;
    private int DANMU_RADIUS = 14;

    /**
     * Per-index delay in milliseconds between the items of one batch.
     */
    private static final long ADD_DANMU_TIME = 2000;


    /**
     * Both the batch loop of addDanmuList and the null-item retry in addDanmu run on this thread's
     * handler.
     */
    private HandlerThread mDanmuThread;
    private Handler mDanmuHandler;

    public DanmuControl(Context context) {
        mContext = context;
        // Sizes are converted here, before any item or background is built from them.
        setSize();
        initDanmuConfig();

        mDanmuThread = new HandlerThread("DamuThread222");
        mDanmuThread.start();
        mDanmuHandler = new Handler(mDanmuThread.getLooper());
    }

    private void setSize() {
        BITMAP_WIDTH = OtherUtils.dpToPx(BITMAP_WIDTH);
        BITMAP_HEIGHT = OtherUtils.dpToPx(BITMAP_HEIGHT);
        BITMAP_LEVEL_WIDTH = OtherUtils.dpToPx(BITMAP_LEVEL_WIDTH);
        BITMAP_LEVEL_HEIGHT = OtherUtils.dpToPx(BITMAP_LEVEL_HEIGHT);

        DANMU_PADDING = OtherUtils.dpToPx(DANMU_PADDING);
        DANMU_PADDING_INNER = OtherUtils.dpToPx(DANMU_PADDING_INNER);
        DANMU_RADIUS = OtherUtils.dpToPx(DANMU_RADIUS);
        DANMU_TEXT_SIZE = OtherUtils.sp2px(DANMU_TEXT_SIZE);
    }

    private void initDanmuConfig() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Keys are danmaku types; only the scrolling type is capped, at 2 lines.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 2); // 滚动弹幕最大显示2行

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // Both the right-to-left and the top-fixed types get true in the map passed to
        // preventOverlapping.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true); // 从右到左滚动的弹幕
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true); // 顶部固定弹幕

        mDanmakuContext = DanmakuContext.create();
        mDanmakuContext.setDanmakuStyle(0) // 设置弹幕样式
                .setDuplicateMergingEnabled(false) // 是否启用合并重复弹幕
                .setScrollSpeedFactor(2.5f) // 设置滚动弹幕速度系数
                .setScaleTextSize(1.2f)  // 设置文字缩放大小
                .setCacheStuffer(new BackgroundCacheStuffer(), mCacheStufferAdapter) // 设置弹幕背景绘制方法和监听
                .setMaximumLines(maxLinesPair) // 设置最大显示行数
                .preventOverlapping(overlappingEnablePair); // 设置是否禁止重叠
    }


    // 设置弹幕控件
    public void setDanmakuView(IDanmakuView danmakuView) {
        // addDanmu returns early while this is null, so items added before this call are dropped.
        mDanmakuView = danmakuView;
        initDanmuView();
    }

    // 初始化弹幕控件
    private void initDanmuView() {
        if (mDanmakuView != null) {
            // Only prepared() acts, starting playback once the view has been prepared.
            mDanmakuView.setCallback(new DrawHandler.Callback() {

                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                @Override
                public void prepared() {
                    mDanmakuView.start();
                }
            });
            // The parser returns an empty Danmakus, so the view starts with no items and all
            // content arrives later through addDanmaku.
            mDanmakuView.prepare(new BaseDanmakuParser() {

                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            }, mDanmakuContext);
            mDanmakuView.enableDanmakuDrawingCache(true);
        }
    }


    public void pause() {
        // Only a prepared view is paused; resume below also requires the view to be paused, so
        // calling it on a running view does nothing.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    public void hide(){
        if (mDanmakuView != null){
            mDanmakuView.hide();
        }
    }

    public void show(){
        if (mDanmakuView !=null){
            mDanmakuView.show();
        }
    }

    public void resume() {
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    public void destroy() {
        // Quitting the looper discards batches that were posted but have not yet run.
        if (mDanmuThread != null) {
            mDanmuThread.quit();
            mDanmuThread = null;
        }
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
        // Context is cleared last; any loader callback still pending after this point finds a null
        // context and returns without adding its danmaku.
        mContext = null;

    }

    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // Replacing spanned text with an empty string drops the item's references to its image
            // spans and their bitmaps; plain-text items are left as they are.
            if (danmaku.text instanceof Spanned) { // 释放图文混排的文本
                danmaku.text = "";
            }
        }
    };


    // 添加弹幕列表
    public void addDanmuList(final List<Danmu> danmuLists) {
        // The loop runs on the background thread, and each element's position becomes its stagger
        // index; an empty list posts a task that does nothing.
        if (mDanmuHandler != null) {
            mDanmuHandler.post(() -> {
                for (int i = 0; i < danmuLists.size(); i++) {
                    addDanmu(danmuLists.get(i), i);
                }
            });
        }
    }

    // 在头像上叠加VIP等级图标
    private Drawable addVipLevel(Drawable drawable, Vip_data vip_data) {
        // Renders the avatar drawable into a bitmap of its intrinsic size; ARGB_8888 is chosen
        // when it is not opaque so its transparent parts keep their alpha, otherwise RGB_565.
        Bitmap bmpBackground = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmpBackground);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        // The badge resource is picked from the level string and scaled to a 10dp square whatever
        // its source size.
        Bitmap bmpLevel = BitmapFactory.decodeResource(mContext.getResources(), ImageRes.getVipLevel(vip_data.getLevel()));
        int oldWidth = bmpLevel.getWidth();
        int oldHeight = bmpLevel.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) OtherUtils.dpToPx(10) / oldWidth, (float) OtherUtils.dpToPx(10) / oldHeight);
        Bitmap bitmap_vipLevel = Bitmap.createBitmap(bmpLevel, 0, 0, oldWidth, oldHeight, matrix, true);

        // The avatar is drawn at the origin and the badge at (9dp, 11dp), which places the badge
        // over the avatar's lower-right area.
        Bitmap mBackgroundBitmap1 = Bitmap.createBitmap(BITMAP_WIDTH, BITMAP_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas mBackgroundCanvas1 = new Canvas(mBackgroundBitmap1);
        mBackgroundCanvas1.drawBitmap(bmpBackground, 0, 0, null);
        mBackgroundCanvas1.drawBitmap(bitmap_vipLevel, OtherUtils.dpToPx(9), OtherUtils.dpToPx(11), null);


        mBackgroundCanvas1.save();
        mBackgroundCanvas1.restore();
        Drawable drawable1 = new BitmapDrawable(mBackgroundBitmap1);
        // The bounds match the bitmap size so the image span measures the composed icon at avatar
        // size.
        drawable1.setBounds(0, 0, BITMAP_WIDTH, BITMAP_HEIGHT);
        return drawable1;

    }


    // 添加一条弹幕
    public void addDanmu(Danmu danmu, int index) {
        try {
            if (mDanmakuView == null) {
                return;
            }

            // If the factory returns null, the same item is retried after 1000 ms on the
            // background handler with the same index, and this repeats until an item is created.
            BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku == null) {
                Log.e("addDanmu", "danmaku数据为空");
                mDanmuHandler.postDelayed(() -> {
                    addDanmu(danmu, index);
                }, 1000);
                return;
            }
            danmaku.userId = 0;
            danmaku.isGuest = false;

            // Everything after the avatar load happens in the callback, so items reach the view in
            // the order their loads finish.
            ImageLoader.INSTANCE.loadImage(mContext, OtherUtils.getFullImgFileNameUrl(danmu.avatar_url), BITMAP_WIDTH, BITMAP_HEIGHT, new Function1<Bitmap, Unit>() {
                @Override
                public Unit invoke(Bitmap bitmap) {
                    // After destroy, or before a view is set, the callback stops here and the item
                    // is not added.
                    if (mContext == null || mDanmakuView == null) {
                        return null;
                    }
                    Bitmap avatar = bitmap;
                    // A failed load falls back to the default avatar resource.
                    if (bitmap == null) {
                        avatar = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.avatar_gender);
                    }

                    // Scaled to the exact avatar size even if the loader returned some other size.
                    Bitmap scaledAvatar = Bitmap.createScaledBitmap(avatar, BITMAP_WIDTH, BITMAP_HEIGHT, true);
                    Log.e("addDanmu", "bitmap " + (scaledAvatar == null));

                    CircleDrawable circleDrawable = new CircleDrawable(mContext, scaledAvatar, danmaku.isGuest);
                    circleDrawable.setBounds(0, 0, BITMAP_WIDTH, BITMAP_HEIGHT);
                    // showVipLevel returns either the badge-composed icon or the circle drawable
                    // unchanged.
                    danmaku.text = createSystemSpannable(showVipLevel(circleDrawable, danmu.vip_data), danmu.nickname, danmu.content);

                    danmaku.padding = DANMU_PADDING; // 在背景绘制模式下增加padding
                    danmaku.priority = 0;
                    danmaku.isLive = false;
                    // Each item of a batch is offset by its index times ADD_DANMU_TIME, e.g. the
                    // third item (index = 2) appears 4000 ms after the current view time, so a
                    // batch enters one by one instead of all at once.
                    danmaku.setTime(mDanmakuView.getCurrentTime() + index * ADD_DANMU_TIME);
                    // Content longer than 20 characters stays on screen for 12000 ms; shorter
                    // content keeps the context's default duration.
                    if (danmu.content.length() > 20) {
                        // 长内容延长显示时间
                        danmaku.setDuration(new Duration(12000L));
                    }
                    // Pixel size from sp2px, so it follows the font scale.
                    danmaku.textSize = DANMU_TEXT_SIZE;
                    danmaku.textColor = mContext.getResources().getColor(R.color.white);
                    danmaku.textShadowColor = 0; // 重要：如果有图文混排，最好不要设置描边(设textShadowColor=0)，否则会进行两次复杂的绘制导致运行效率降低

                    danmaku.underlineColor = 0;
                    danmaku.borderColor = 0;
                    mDanmakuView.addDanmaku(danmaku);
                    return null;
                }
            });

        } catch (Exception e) {
            // Any exception thrown while the item is being set up is printed and that item is
            // skipped.
            e.printStackTrace();
        }

    }

    /**
     * The badge is shown only for a non-null level other than "0"; for example "3" shows it, while
     * a null vip_data, a null level or "0" do not.
     */
    private boolean isShowVipLevel(Vip_data vip_data) {
        if (vip_data == null) {
            return false;
        }
        if (vip_data.getLevel() == null) {
            return false;
        }
        return !"0".equalsIgnoreCase(vip_data.getLevel());
    }

    private Drawable showVipLevel(Drawable drawable, Vip_data vip_data) {
        if (isShowVipLevel(vip_data)) {
            return addVipLevel(drawable, vip_data);
        } else {
            return drawable;
        }
    }

    // 获取图片
    private Bitmap getDefaultBitmap(String imgUrl, int defaultImgRes) {
        // Loads the thumbnail synchronously with a default resource; if that still yields null and
        // the context is alive, it decodes the resource directly, then scales the result to avatar
        // size. It returns null when both attempts fail.
        Bitmap bitmap = OtherUtils.loadImageThumbSync(mContext, imgUrl, new ImageSize(BITMAP_WIDTH, BITMAP_HEIGHT), defaultImgRes);
        if (bitmap == null && mContext != null) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), defaultImgRes);
        }
        Bitmap bitmap_scale = null;
        if (bitmap != null) {
            int oldWidth = bitmap.getWidth();
            int oldHeight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale((float) BITMAP_WIDTH / oldWidth, (float) BITMAP_HEIGHT / oldHeight);
            bitmap_scale = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
        }

        return bitmap_scale;
    }

    // 获取图片
    private Bitmap getLevelDrawable(int resId) {
        // Scales the resource to BITMAP_LEVEL_WIDTH x BITMAP_LEVEL_HEIGHT, which is 23x10 dp; it
        // returns null if decoding fails.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        if (bitmap != null) {
            int oldWidth = bitmap.getWidth();
            int oldHeight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale((float) BITMAP_LEVEL_WIDTH / oldWidth, (float) BITMAP_LEVEL_HEIGHT / oldHeight);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
        }
        return bitmap;
    }

    // 生成"头像 昵称:内容"的弹幕文本
    private SpannableStringBuilder createSystemSpannable(Drawable avatar, String nickname, String roomNotice) {
        // The six-character "bitmap" placeholder (indices 0–6) is covered by the avatar image
        // span. The text style starts after "bitmap " at index 7; for nickname "Ann" and content
        // "hi" the text is "bitmap Ann:hi " (14 characters), so the style covers indices 7 to 14.
        String explain = "bitmap" + " ";
        String text = "bitmap " + nickname + ":" + roomNotice + " ";

        final SpannableString ss = new SpannableString(text);

        SpannableStringBuilder titleBuilder = new SpannableStringBuilder(ss);

        titleBuilder.setSpan(new CenterImageSpan(avatar, 1), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The style is applied only when nickname is non-null; a null nickname is still
        // concatenated above as the literal "null".
        if (nickname != null && nickname.trim() != null) {
            try {
                // The same color list is used for both the text color and the link color; if
                // lookup fails, the error is printed and the text is left unstyled.
                ColorStateList foregroundColorStateList = mContext.getResources().getColorStateList(R.color.white);
                if (foregroundColorStateList != null) {
                    TextAppearanceSpan span = new TextAppearanceSpan("monospace", Typeface.NORMAL, DANMU_TEXT_SIZE, foregroundColorStateList, foregroundColorStateList);
                    titleBuilder.setSpan(span, explain.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return titleBuilder;
    }

    private SpannableStringBuilder createSpannable(Drawable avatar, Drawable level, String nickname, String roomNotice) {
        // Two placeholders are used: the avatar covers indices 0–6, the five-letter "level" covers
        // 7–12, and the styled text starts at 13. If level is null, the word "level" stays visible
        // as plain text.
        String explain = "bitmap" + " " + "level" + " ";
        String text = "bitmap level " + nickname + ":" + roomNotice + " ";

        final SpannableString ss = new SpannableString(text);

        SpannableStringBuilder titleBuilder = new SpannableStringBuilder(ss);

        titleBuilder.setSpan(new CenterImageSpan(avatar, 1), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (level != null) {
            int start = ("bitmap" + " ").length();
            titleBuilder.setSpan(new CenterImageSpan(level, 1), start, start + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (nickname != null && nickname.trim() != null) {
            try {
                ColorStateList foregroundColorStateList = mContext.getResources().getColorStateList(R.color.white);
                if (foregroundColorStateList != null) {
                    TextAppearanceSpan span = new TextAppearanceSpan("monospace", Typeface.NORMAL, DANMU_TEXT_SIZE, foregroundColorStateList, foregroundColorStateList);
                    titleBuilder.setSpan(span, explain.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return titleBuilder;
    }


    //设置弹幕背景
    private class BackgroundCacheStuffer extends SpannedCacheStuffer {
        // 通过扩展SimpleTextCacheStuffer或SpannedCacheStuffer个性化你的弹幕样式
        final Paint paint = new Paint();

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            // This overrides the DANMU_PADDING set in addDanmu with 2dp before the superclass
            // measures, so the measured size includes that padding.
            danmaku.padding = OtherUtils.dpToPx(2);  // 在背景绘制模式下增加padding

            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            paint.setAntiAlias(true);
            // The background is looked up on every draw. Its bounds run from left and top+4dp to
            // the item's right edge, with the bottom fixed at 25dp; for example, with top at 0 it
            // spans 4dp to 25dp, which is 21dp tall.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_danmu_bg);
            if (drawable != null) {
                drawable.setBounds((int) left, (int) top + OtherUtils.dpToPx(4), (int) danmaku.getRight(), OtherUtils.dpToPx(25));
                drawable.draw(canvas);
            }
        }

        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
            // 禁用描边绘制
        }
    }
}
