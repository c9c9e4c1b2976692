/*
 * Plays a full-screen animated gift effect over a dimmed backdrop, with its sound through the
 * shared GiftEffectMusicManager. Call setData before show: show loads the item's effect picture
 * through Fresco. Once an animated image is set, it starts the animation and audio, then closes
 * after the item's effect length. With no item or no picture it closes after three seconds. Every
 * dismissal, by any path, stops the sound through the dismiss listener.
 */
package com.pelvonor.chat.modules.avchat;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.GiftEffectMusicManager;
import com.pelvonor.chat.utils.OtherUtils;

public class GiftEffectDialog extends AppCompatDialog {
    private Context context;
    private GiftEffectMusicManager musicManager;
    private SimpleDraweeView sdv_webp;
    private GiftList.GiftItem giftItem;

    public GiftEffectDialog(Context context) {
        super(context);
        this.context = context;
        // init runs in the constructor, so the layout and window settings are in place before any
        // show.
        init();
    }

    private void init() {
        musicManager = GiftEffectMusicManager.getInstance();
        setContentView(R.layout.dialog_gift_effect);
        sdv_webp = (SimpleDraweeView) findViewById(R.id.sdv_webp);
        setWindowAttributes();
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Zero decor padding lets the content reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // FLAG_FULLSCREEN hides the status bar while the effect plays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setDimAmount(0.4f);

        // 关闭对话框时停止音效
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The music manager is shared, so stopping here ends any effect sound still
                // playing when the dialog goes.
                if (musicManager != null)
                    musicManager.stop();
            }
        });
    }

    /**
     * Returns this, so a caller can chain setData(item).show().
     */
    public GiftEffectDialog setData(GiftList.GiftItem giftItem) {
        this.giftItem = giftItem;
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // SYSTEM_UI_FLAG_IMMERSIVE exists from API 19 (KitKat), hence the version check; the flags
        // hide both the status and navigation bars and lay content out beneath them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (getWindow() != null) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Without an effect picture nothing loads, and the empty dialog closes itself after 3000
        // ms.
        if (giftItem == null || TextUtils.isEmpty(giftItem.getEffect_pic())) {
            sdv_webp.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 3000);
        } else {
            // The picture URL comes from getFileUrl, the audio from getFileDomainUrl; the effect
            // length is used as a millisecond delay, so 5000 keeps the dialog open about five
            // seconds after the animation starts.
            showWebp(OtherUtils.getFileUrl(giftItem.getEffect_pic()), OtherUtils.getFileDomainUrl(giftItem.getEffect_audio()), giftItem.getEffect_length());
        }
    }

    private void showWebp(String url, String audioPath, final long timeLength) {
        if (sdv_webp != null) {
            // The hierarchy is reset after the transparent background is set, clearing any image
            // left from an earlier load.
            sdv_webp.getHierarchy().setBackgroundImage(context.getResources().getDrawable(R.color.transparent));
            sdv_webp.getHierarchy().reset();
            sdv_webp.setVisibility(View.VISIBLE);
            BaseControllerListener baseControllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                    // For a still image animatable is null, so neither the sound nor the timed
                    // close starts.
                    if (animatable != null) {
                        animatable.start();
                        // A null audio path plays the animation silently.
                        if(musicManager!=null&& audioPath!=null)
                            musicManager.StartMusic(audioPath, 0);
                        sdv_webp.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(musicManager!=null)
                                    musicManager.stop();
                                // Stopping before dismiss ends the sound even if the dismiss
                                // listener is not reached.
                                dismiss();
                            }
                        }, timeLength);
                    }
                }
                @Override
                public void onFailure(String id, Throwable throwable) {
                    // A failed load closes the dialog at once.
                    dismiss();
                }
            };
            // Passing the old controller lets Fresco reuse it for the new request.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(baseControllerListener)
                    .setUri(Uri.parse(url))
                    .setOldController(sdv_webp.getController())
                    .build();
            sdv_webp.setController(controller);
        }
    }
}
