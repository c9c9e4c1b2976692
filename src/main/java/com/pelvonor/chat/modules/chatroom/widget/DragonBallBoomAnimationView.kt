/*
 * Plays a one-shot explosion animation with a message banner, queuing messages so only one plays
 * at a time. addMessage queues text and calls show when nothing is running. show loads two
 * animated images, and once the foreground one has its final image, loadingSuccess plays a sound,
 * slides the banner in, holds it for 5 seconds and slides it out. It then clears both images and
 * shows the next queued message or marks the view idle. The working flag and the messages list
 * carry that state between the callbacks.
 */
package com.pelvonor.chat.modules.chatroom.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.Animatable
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.pelvonor.chat.R
import com.pelvonor.chat.utils.OtherUtils

/**
 * 炸龙动画效果，自动播放
 */
class DragonBallBoomAnimationView : ConstraintLayout {
    private val animationLayout: View
    private val messageView: TextView

    internal val bgView: SimpleDraweeView
    internal val dragonView: SimpleDraweeView
    /**
     * Resting translationY of the banner from the layout; it slides back here when hidden.
     */
    private val ty: Float

    private var mediaPlayer: MediaPlayer? = null

    /**
     * True from show until the queue drains or a load fails; it keeps addMessage from starting a
     * second run.
     */
    internal var working = false
    internal val messages = ArrayList<CharSequence>()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.dragon_ball_boom_animation, this, true)
        animationLayout = findViewById(R.id.animationLayout)!!
        messageView = findViewById(R.id.messageView)!!
        bgView = findViewById(R.id.bgView)!!
        dragonView = findViewById(R.id.dragon)!!

        // The foreground animation is as wide as the screen and twice as tall.
        val params = dragonView.layoutParams as LayoutParams
        params.width = resources.displayMetrics.widthPixels
        params.height = params.width * 2
        dragonView.layoutParams = params
        ty = animationLayout.translationY
    }

    fun addMessage(message: CharSequence) {
        messages.add(message)
        if (!working) {
            // When idle, this takes the oldest queued message, which is the one just added if the
            // queue was empty.
            show(messages.removeAt(0))
        }
    }

    internal fun show(message: CharSequence) {
        working = true
        val controller0 = Fresco.newDraweeControllerBuilder()
                .setUri(OtherUtils.getFileUrl("assets/api/dragon/boom_anim.webp"))
                .setAutoPlayAnimations(true)
                .setOldController(bgView.controller)
                .build()
        bgView.controller = controller0

        // Only this second image's load drives the banner; the background image has no listener.
        val controller = Fresco.newDraweeControllerBuilder()
            .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    // On a null result or a failure, working is cleared but queued messages stay
                    // until the next addMessage call starts show.
                    if (imageInfo == null) {
                        working = false
                        return
                    }
                    loadingSuccess(message)
                }

                override fun onFailure(id: String?, throwable: Throwable?) {
                    working = false
                }

                override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                }
            })
            .setUri(OtherUtils.getFileUrl("assets/api/dragon/boom_anim2.webp"))
            .setAutoPlayAnimations(true)
            .setOldController(dragonView.controller)
            .build()
        dragonView.controller = controller
    }

    private fun loadingSuccess(message: CharSequence) {
        playSound()
        messageView.text = message
        animationLayout.animate()
                        .alpha(1f)
                        .translationY(0f)
                        .setInterpolator(DecelerateInterpolator())
                        .setDuration(200L)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // Keeps the banner visible for 5000 ms before starting the exit
                                // animation.
                                animationLayout.postDelayed({
                                    animationLayout
                                        .animate()
                                        .alpha(0f)
                                        .translationY(ty)
                                        .setInterpolator(AccelerateInterpolator())
                                        .setDuration(200L)
                                        .setListener(object : AnimatorListenerAdapter() {
                                            override fun onAnimationEnd(animation: Animator) {
                                                // Clearing both images stops the animations before
                                                // the next message or idle.
                                                bgView.controller = null
                                                bgView.setImageBitmap(null)
                                                dragonView.controller = null
                                                dragonView.setImageBitmap(null)
                                                // Shows the next message without clearing working,
                                                // so addMessage keeps queuing meanwhile.
                                                if (messages.isNotEmpty()) {
                                                    show(messages.removeAt(0))
                                                } else {
                                                    working = false
                                                }
                                            }
                                        })
                                        .start()
                                }, 5000L)
                            }

                        })
                        .start()
    }

    private fun playSound() {
        // Stops and releases any player still running, so only one sound plays at a time.
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer()
        try {
            val afd = context.assets.openFd("dragonball.mp3")
            mediaPlayer!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
        } catch (e: Exception) {
            mediaPlayer!!.release()
            mediaPlayer = null
            return
        }

        // prepareAsync prepares off the calling thread and start runs in this callback once ready.
        mediaPlayer!!.setOnPreparedListener {
            it.start()
        }
        mediaPlayer!!.setOnCompletionListener {
            it.release()
            mediaPlayer = null
        }
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener.
        mediaPlayer!!.setOnErrorListener { mp, _, _ ->
            mp.release()
            mediaPlayer = null
            true
        }
        // prepareAsync throws IllegalStateException if the player is in the wrong state; the
        // player is then released and dropped.
        try {
            mediaPlayer!!.prepareAsync()
        } catch (e: Exception) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }
}
