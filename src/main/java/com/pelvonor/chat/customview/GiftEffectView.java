/*
 * Plays a gift's full-screen effect: a video through EffectView when both 1080p and 540p sources
 * are set, else an animated image through Fresco with optional music, else nothing. setData must
 * come before showGiftEffect. The start listener fires when an animated image begins. The end
 * listener fires when the image's length has passed, when the image fails to load, or 3 s after a
 * gift with no effect.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.GiftEffectMusicManager;
import com.pelvonor.chat.modules.widgets.EffectView;
import com.pelvonor.chat.utils.OtherUtils;

import kotlin.jvm.functions.Function0;

public class GiftEffectView extends ConstraintLayout {

    private SimpleDraweeView sdv_webp;
    private EffectView effectView;
    /**
     * Instance from getInstance; mute() and the end-of-image callback both stop it.
     */
    private GiftEffectMusicManager musicManager;
    private GiftList.GiftItem giftItem;

    public GiftEffectView(Context context) {
        super(context);
        init();
    }

    public GiftEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.dialog_gift_effect, this);

        sdv_webp = findViewById(R.id.sdv_webp);
        effectView = findViewById(R.id.effectView);

        musicManager = GiftEffectMusicManager.getInstance();
    }

    public void setData(GiftList.GiftItem giftItem) {
        this.giftItem = giftItem;
    }

    public void showGiftEffect() {
        // Video takes priority and needs both resolutions; this class calls neither listener on
        // this path.
        if (giftItem != null && !TextUtils.isEmpty(giftItem.getVideo_effect_1080p()) && !TextUtils.isEmpty(giftItem.getVideo_effect_540p())) {
            sdv_webp.setVisibility(GONE);
            effectView.setVisibility(VISIBLE);
            effectView.addEffect(giftItem.getVideo_effect_1080p(), giftItem.getVideo_effect_540p());
        } else if (giftItem != null && !TextUtils.isEmpty(giftItem.getEffect_pic())) {
            sdv_webp.setVisibility(VISIBLE);
            effectView.setVisibility(GONE);
            showWebp(OtherUtils.getFileUrl(giftItem.getEffect_pic()), OtherUtils.getFileDomainUrl(giftItem.getEffect_audio()), giftItem.getEffect_length());
        } else {
            // With no effect at all the end is still reported after 3000 ms, so the caller is
            // notified either way.
            sdv_webp.postDelayed(() -> {
                if (playEndListener != null) {
                    playEndListener.onPlayEnd();
                }
            }, 3000);
        }

    }

    private void showWebp(String effectWebpUrl, final String audioPath, final long time) {
        if (sdv_webp != null) {
            // Clearing the background and resetting the hierarchy drop what the previous effect
            // left in the view before the new image loads.
            sdv_webp.getHierarchy().setBackgroundImage(getContext().getResources().getDrawable(R.color.transparent));
            sdv_webp.getHierarchy().reset();
            sdv_webp.setVisibility(VISIBLE);

            BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, final Animatable animatable) {

                    // A still image has no Animatable, so no music is started for it; its end is
                    // still reported after the configured length.
                    if (animatable != null) {

                        if (playStarListener != null) {
                            playStarListener.invoke();
                        }

                        animatable.start();
                        // Music starts only when an audio path is given, together with the
                        // animation.
                        if (musicManager != null && audioPath != null)
                            musicManager.StartMusic(audioPath, 0);

                        // After the effect length the music is stopped and the end reported; the
                        // animation itself is not stopped here.
                        sdv_webp.postDelayed(() -> {
                            if (musicManager != null)
                                musicManager.stop();

                            if (playEndListener != null) {
                                playEndListener.onPlayEnd();
                            }

                        }, time);
                    } else {
                        sdv_webp.postDelayed(() -> {
                            if (playEndListener != null) {
                                playEndListener.onPlayEnd();
                            }
                        }, time);
                    }

                }

                @Override
                public void onFailure(String id, Throwable throwable) {

                    if (playEndListener != null) {
                        playEndListener.onPlayEnd();
                    }
                }
            };

            // Passing the old controller lets Fresco reuse it, and the listener above reports how
            // this load ends.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(effectWebpUrl))
                    .setOldController(sdv_webp.getController())
                    .build();


            sdv_webp.setController(controller);
        }
    }

    private Function0 playStarListener;
    public void setPlayStarListener(Function0 playStarListener) {
        this.playStarListener = playStarListener;
    }

    PlayEndEventListener playEndListener;
    public void setPlayEndEventListener(PlayEndEventListener playEndListener) {
        this.playEndListener = playEndListener;
    }

    public interface PlayEndEventListener {
        void onPlayEnd();
    }

    /**
     * Stops only the music; the image keeps animating and the end listener still fires after the
     * effect length.
     */
    public void mute() {
        if (musicManager != null)
            musicManager.stop();
    }
}
