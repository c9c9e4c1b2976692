/*
 * Plays a queued banner for room entities: each one runs an unzipped video effect and shows a line
 * of text that slides in, then fades out. setRoomRoadEntity either starts a banner or, while
 * isShowing is true, adds the entity to a FIFO queue. show(entity) builds the text in initContent,
 * while show() unzips the effect asset on an IO thread and starts playback back on the main
 * thread. The playback state callback reveals the text on PLAYING and, when playback ends, errors
 * or stops, shows the next queued entity or clears isShowing. destroy empties the queue and stops
 * the effect.
 */
package com.pelvonor.chat.modules.chatroom.widget

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.util.StringUtil
import com.pelvonor.chatlibrary.model.CenterImageSpan
import com.pelvonor.chat.databinding.RoomPaoDaoBinding
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomRoadEntity
import com.pelvonor.chat.refactor.base.withMainDispatcher
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.util.AssetsPreLoader
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.widget.VideoEffectView
import com.pelvonor.chat.utils.OtherUtils
import java.io.File
import java.util.LinkedList

class RoomPaoDaoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: RoomPaoDaoBinding =
        RoomPaoDaoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Entities that arrive while a banner is on screen; playEffect takes them out one at a time,
     * oldest first.
     */
    private val roomRoadEntityList = LinkedList<RoomRoadEntity>()
    private val effectDir = FileDirs.liveStreamerPath
    /**
     * Marks where the gift image goes; the image span covers these characters rather than removing
     * them.
     */
    private val IMAGE_TAG = "#img#"
    private var roomRoadEntity: RoomRoadEntity? = null
    private val paint = Paint()
    private val screenWidth = ScreenUtil.getScreenWidth()

    /**
     * Set in show(entity); cleared only when playback ends with an empty queue, or in destroy.
     */
    private var isShowing = false

    init {
        binding.effectView.layoutParams = binding.effectView.layoutParams.apply {
            width = screenWidth
            // Keeps a 360:150 aspect ratio, e.g. a 1080 px wide screen gives 450 px.
            height = (screenWidth / 360f * 150f).toInt()
        }
        // Top margin scales with screen width; screens without a notch get extra offset
        (binding.content.layoutParams as LayoutParams).let {
            // The constructor context must be an Activity because of this cast. Example with width
            // 1080 and no notch: 1080 / 360 * 81 = 243 px top margin, or 219 px with a notch.
            it.setMargins(
                ScreenUtil.dp2pxByScale(57f),
                (screenWidth / 360f * (73f + if (!OtherUtils.hasNotchScreen(context as Activity)) 8f else 0f)).toInt(),
                ScreenUtil.dp2pxByScale(57f),
                0
            )
            binding.content.layoutParams = it
        }
        // This paint is only used to measure text for padding, so its 14dp size stands in for the
        // text view's size.
        paint.textSize = ScreenUtil.dp2px(14F).toFloat()
    }

    fun setRoomRoadEntity(roomRoadEntity: RoomRoadEntity) {
        if (isShowing) {
            roomRoadEntityList.add(roomRoadEntity)
        } else {
            show(roomRoadEntity)
        }
    }

    private fun show(chatEntity: RoomRoadEntity) {
        isShowing = true
        this.roomRoadEntity = chatEntity
        chatEntity.getSpannableString(context, null)
        show()
        initContent()
    }

    /**
     * The text stays hidden until the effect reports PLAYING. The asset is unzipped off the main
     * thread, and only then is the video played on the main thread.
     */
    private fun show() {
        visibility = VISIBLE
        binding.content.visibility = GONE

        AssetsPreLoader.getAsset("live_streamer") {
            it ?: return@getAsset
            AsyncTaskUtil.executeIOIntensiveTask {
                val file = File(it.localPath)
                OtherUtil.unzipFile(file, effectDir.absolutePath)

                withMainDispatcher {
                    binding.effectView?.let { effectView ->
                        playEffect(effectView)
                    }
                }
            }
        }
    }

    private fun playEffect(playView: VideoEffectView) {
        val videoPath = File(effectDir, "live_streamer.mp4").absolutePath

        // Held transparent until PLAYING, so nothing shows before the first frame is rendered.
        playView.alpha = 0f
        playView.visibility = VISIBLE

        playView.playVideoEffect(
            videoPath,
            false
        ) { playState ->
            when (playState) {
                VideoEffectView.PlayState.PLAYING -> {
                    playView.alpha = 1f
                    binding.content.visibility = VISIBLE
                    showContent()

                    // 9.5 s after playback starts, the text fades out. The end action resets alpha
                    // to 1 so the next banner's text starts fully visible.
                    binding.content.postDelayed({
                        binding.content.animate()
                            .alpha(0f)
                            .withEndAction {
                                binding.content.alpha = 1f
                                binding.content.visibility = GONE
                            }
                            .start()
                    }, 9500)
                }

                VideoEffectView.PlayState.PLAY_COMPLETION, VideoEffectView.PlayState.PLAY_ERROR_UNKNOWN, VideoEffectView.PlayState.STOP_PLAY -> {
                    visibility = GONE
                    binding.content.visibility = GONE
                    playView.visibility = GONE

                    // Drains the queue: the next entity restarts the whole unzip-and-play cycle.
                    // When the queue is empty, the banner becomes idle.
                    if (roomRoadEntityList.isEmpty()) {
                        isShowing = false
                        visibility = GONE
                    } else {
                        show(roomRoadEntityList.remove())
                    }
                }

                VideoEffectView.PlayState.PLAY_ERROR_OVER_SIZED -> {
                    // Only stops playback; this branch itself neither hides the view nor touches
                    // the queue.
                    playView.stop()
                }

                else -> {}
            }
        }
    }

    private fun initContent() {
        // True unless the type is exactly "draw_log", so an empty type still gets the image
        // marker.
        val hasImage = StringUtil.isEmpty(roomRoadEntity!!.room_road_type)
                || roomRoadEntity!!.room_road_type != "draw_log"
        val builder = StringBuilder()
        builder.append(roomRoadEntity!!.paoDaoNickName)
        builder.append(" ")
        builder.append(context.getString(R.string.text_send_to))
        builder.append(" ")
        builder.append(roomRoadEntity!!.paoDaoToNickName)
        builder.append(" ")
        builder.append(roomRoadEntity!!.paoDaoGiftName)
        if (hasImage) {
            builder.append(IMAGE_TAG)
        }
        // Pad with trailing spaces so the text fills the scrolling area
        val tw = paint.measureText(builder.toString())
        val spaceW = paint.measureText(" ")
        // Example: with screen width 1080, a scaled 144dp of 432, tw = 600 and spaceW = 10,
        // contentMaxW is 1166.4. spaceCount is (56.64 + 1).toInt() = 57, and the inclusive loop
        // appends 58 spaces.
        val contentMaxW = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2pxByScale(144f)) * 1.8f
        if (contentMaxW > tw) {
            val spaceCount = ((contentMaxW - tw) / spaceW + 1).toInt()
            for (i in 0..spaceCount) {
                builder.append(" ")
            }
        }

        // Plain text is shown at once; when the bitmap loads, the image version replaces it.
        // ellipsize is null so the full text shows during the slide, and marquee starts only after
        // the slide ends.
        binding.tvContent.setText(builder, true)
        binding.tvContent.ellipsize = null
        if (hasImage) {
            try {
                ImageLoader.loadImage(context, roomRoadEntity!!.imgUrl) { bitmap ->
                    if (bitmap != null) {
                        val spannableString = SpannableString(builder)
                        // indexOf finds the first "#img#", so the span lands on the first match in
                        // the text.
                        val index = builder.indexOf(IMAGE_TAG)
                        spannableString.setSpan(
                            CenterImageSpan(
                                context,
                                OtherUtils.resizeBitmap(
                                    bitmap,
                                    OtherUtils.dpToPx(22),
                                    OtherUtils.dpToPx(22)
                                ), DynamicDrawableSpan.ALIGN_BASELINE
                            ),
                            index,
                            index + IMAGE_TAG.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        binding.tvContent.setText(spannableString, true)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showContent() {
        // Starts one screen width minus the 57dp side margin to the right, then eases in to its
        // place over 5 s.
        binding.tvContent.translationX =
            (ScreenUtil.getScreenWidth() - ScreenUtil.dp2pxByScale(57f)).toFloat()
        binding.tvContent.animate()
            .translationX(0f)
            .setDuration(5000)
            .setInterpolator(DecelerateInterpolator(1.2f))
            .withEndAction {
                binding.tvContent.ellipsize = TextUtils.TruncateAt.MARQUEE
            }
            .start()
    }

    fun doJump(activity: Activity) {
        // Jumps only while a banner is active, so nothing happens after destroy or once the queue
        // has finished.
        if (roomRoadEntity != null && isShowing) {
            roomRoadEntity?.doJump(activity)
        }
    }

    /**
     * Leaves roomRoadEntity set, but clearing isShowing blocks doJump.
     */
    fun destroy() {
        isShowing = false
        roomRoadEntityList.clear()
        binding.effectView?.stop()
    }

}
