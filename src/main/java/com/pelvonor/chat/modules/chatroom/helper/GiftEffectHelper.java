/*
 * Plays a gift's frame animation and its sounds in one ImageView. start records the requested gid
 * and waits for the "video_effect" asset; a START_EFFECT message then brings startEffect onto the
 * handler's thread, which loads the gid's resources through GiftEffectAnalyzer and builds an
 * AnimationDrawable on a worker thread. MyHandler shows the animation and counts repeats with
 * delayed AGAIN messages until the first actor's repeat count is reached. The fields gid, giftAni
 * and animation keep the last loaded effect, so a repeated gid replays without decoding again, and
 * canShow tells callers whether the view is free.
 */
package com.pelvonor.chat.modules.chatroom.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.GiftEffectMusicManager;
import com.pelvonor.chat.modules.chatroom.model.GiftEffectAnalyzer;
import com.pelvonor.chat.refactor.util.AssetsPreLoader;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GiftEffectHelper {

    public static final int MESSAGE_WHAT_ANIMATION_AGAIN = 1000;
    public static final int MESSAGE_WHAT_ANIMATION_START = 1002;
    public static final int MESSAGE_WHAT_START_EFFECT = 1003;
    public static final int MESSAGE_WHAT_DOWNLOAD_EFFECT_ERROR = 1004;

    private ImageView imageView;
    private AnimationDrawable animation;
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs this helper, and every message and post below runs there.
     */
    private Handler handler = new MyHandler();
    /**
     * False while an effect is being prepared or played; set back to true when the last repeat
     * ends, when there is nothing to play, on reset, or on a download-error message.
     */
    private boolean canShow = true;
    private GiftEffectAnalyzer.GiftAni giftAni;

    /**
     * gid whose resources giftAni and animation currently hold.
     */
    private int gid;
    /**
     * gid of a request waiting on the asset loader; 0 means none is pending, and startEffect or a
     * download-error message clears it.
     */
    private int prepare_gid;

    private GiftEffectAnalyzer giftEffectAnalyzer = new GiftEffectAnalyzer();

    private GiftEffectMusicManager musicManager = GiftEffectMusicManager.getInstance();

    public GiftEffectHelper(ImageView imageView) {
        this.imageView = imageView;
    }

    public boolean isCanShow() {
        return canShow;
    }

    public void start(final int gid) {
        canShow = false;
        // A second call for the gid that is already waiting is dropped, though canShow has still
        // been set to false.
        if (this.prepare_gid == gid) {
            return;
        }
        this.prepare_gid = gid;

        // The callback only forwards the gid to the handler as arg1, so startEffect runs on the
        // handler's thread whatever thread the loader calls back on.
        AssetsPreLoader.INSTANCE.getAsset("video_effect", new Function1<AssetsPreLoader.Asset, Unit>() {
            @Override
            public Unit invoke(AssetsPreLoader.Asset asset) {
                Message message = Message.obtain();
                message.what = MESSAGE_WHAT_START_EFFECT;
                message.arg1 = gid;
                handler.sendMessage(message);
                return null;
            }
        });
    }

    private void startEffect(int gid) {
        this.prepare_gid = 0;
        // Drops any pending repeat tick from the previous effect so it cannot end or count the new
        // one.
        handler.removeMessages(MESSAGE_WHAT_ANIMATION_AGAIN);
        // 先停止之前动画
        if (imageView != null && imageView.getDrawable() != null) {

            // The view is expected to hold an AnimationDrawable; any other type throws
            // ClassCastException, which the try in handleMessage catches.
            AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
            if (drawable != null) {
                drawable.stop();
            }
        }

        /* 两次礼物是一样的，就不清除*/
        if (this.gid != gid) {
            if (animation != null) {
                final AnimationDrawable finalAnimation = animation;
                // The old animation is detached only if the view still shows it; detaching before
                // recycling keeps the view from drawing recycled bitmaps.
                if (imageView != null && imageView.getDrawable() == finalAnimation) {
                    imageView.setImageDrawable(null);
                }
                // Recycles every frame bitmap of the previous animation away from the handler's
                // thread; failures are only logged.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i = 0; i < finalAnimation.getNumberOfFrames(); i++) {
                                BitmapDrawable drawable = (BitmapDrawable) finalAnimation.getFrame(i);
                                drawable.getBitmap().recycle();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        }
        if (this.gid != gid || this.giftAni == null) {
            this.gid = gid;
            this.giftAni = null;
            String sdcardPath = AppHelper.getExternalResourceDir();
            String zip_file_path = sdcardPath + File.separator + gid;
            // The gid doubles as the file name under the external resource dir; a result with
            // nothing to play makes doStartAnimation return with nothing shown, canShow set back
            // to true and giftAni cleared, so the next request for this gid analyzes it again.
            this.giftAni = giftEffectAnalyzer.analyzeResourceFile(zip_file_path);
            doStartAnimation(giftAni);
        } else {
            /* 两次礼物是相同的，把次数重置为1，然后重绘*/
            this.giftAni.actors.get(0).times = 1;
            Message message = Message.obtain();
            message.what = MESSAGE_WHAT_ANIMATION_START;
            handler.sendMessage(message);
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_ANIMATION_AGAIN, this.giftAni.actors.get(0).duration);
        }
    }

    /**
     * 重置参数，停止动画
     */
    public void reset() {
        canShow = true;
        // A null token removes everything, including the pending AGAIN tick and any queued START
        // message.
        handler.removeCallbacksAndMessages(null);
        if (imageView != null && imageView.getDrawable() != null) {
            AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();

            imageView.setImageDrawable(null);
            musicManager.stop();
            drawable.stop();
        }
        // With the view reference dropped, a START message that arrives later finds imageView null
        // and shows nothing.
        imageView = null;
        giftEffectAnalyzer = null;

    }

    /**
     * Returns null when the file is missing; otherwise it returns what BitmapFactory.decodeFile
     * gives, which is null if the file cannot be decoded.
     */
    private Bitmap getImgFromLocal(String imgPath) {
        File file = new File(imgPath);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
            return bitmap;
        }
        return null;
    }

    private void doStartAnimation(GiftEffectAnalyzer.GiftAni giftAni) {
        if (giftAni == null || giftAni.actors == null || giftAni.actors.size() == 0) {
            canShow = true;
            this.giftAni = null;
            return;
        }
        final GiftEffectAnalyzer.Actor actor = giftAni.actors.get(0);
        if (actor.frameBmps == null || actor.frameBmps.size() == 0) {
            canShow = true;
            this.giftAni = null;
            return;
        }
        final AnimationDrawable newAnimation = new AnimationDrawable();
        // Assigned before any frames exist; the START message is sent only after the worker thread
        // has added them all.
        animation = newAnimation;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Decodes each frame from its img_path on a worker thread; frameRate is passed as
                // each frame's display time in milliseconds.
                for (int i = 0; i < actor.frameBmps.size(); i++) {
                    GiftEffectAnalyzer.Frame frame = actor.frameBmps.get(i);
                    Bitmap bitmap = getImgFromLocal(frame.img_path);
                    newAnimation.addFrame(new BitmapDrawable(bitmap), actor.frameRate);
                }
                // A repeat of 1 or less plays the frames once; above 1 the animation loops until
                // the AGAIN countdown stops it.
                if (actor.repeat > 1) {
                    newAnimation.setOneShot(false);
                } else {
                    newAnimation.setOneShot(true);
                }
                // Posted before the START message, so on the handler's queue the repeat counter is
                // reset and the first tick is scheduled before the animation starts.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeMessages(MESSAGE_WHAT_ANIMATION_AGAIN);
                        actor.times = 1;
                        handler.sendEmptyMessageDelayed(MESSAGE_WHAT_ANIMATION_AGAIN, actor.duration);
                    }
                });
                Message message = Message.obtain();
                message.what = MESSAGE_WHAT_ANIMATION_START;
                handler.sendMessage(message);
            }
        });
        thread.start();

    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Each tick marks one duration played: with repeat 3 and duration 1000 ms, the
                    // ticks at 1000 and 2000 raise times to 2 and 3, and the tick at 3000 ends the
                    // effect.
                    case MESSAGE_WHAT_ANIMATION_AGAIN:
                        try {
                            if (giftAni.actors.get(0).times == giftAni.actors.get(0).repeat){
                                canShow = true;
                                AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
                                if (drawable != null) {
                                    drawable.stop();
                                }
                                imageView.setImageDrawable(null);
                                musicManager.stop();
                            }else {
                                giftAni.actors.get(0).times++;
                                handler.sendEmptyMessageDelayed(MESSAGE_WHAT_ANIMATION_AGAIN, giftAni.actors.get(0).duration);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case MESSAGE_WHAT_ANIMATION_START:
                        if (animation != null && imageView != null) {
                            imageView.setImageDrawable(animation);
                            animation.start();
                            // Each sound of the first actor is started with repeat-1, so a repeat
                            // of 1 passes 0.
                            for (int j = 0; j < giftAni.actors.get(0).sound.size(); j++) {
                                musicManager.startLocalMusic(giftAni.actors.get(0).sound.get(j),giftAni.actors.get(0).repeat-1);
                            }
                        }
                        break;

                    case MESSAGE_WHAT_START_EFFECT:
                        int gid = msg.arg1;
                        startEffect(gid);
                        break;

                    // Frees the view and lets the same gid be requested again, since start ignores
                    // a gid equal to prepare_gid.
                    case MESSAGE_WHAT_DOWNLOAD_EFFECT_ERROR:
                        canShow = true;
                        GiftEffectHelper.this.prepare_gid = 0;
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
