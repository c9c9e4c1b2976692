/*
 * Shows a list of voice greetings; each item's content JSON holds a file path and a duration in
 * milliseconds. All rows share one MyMediaPlayer, and each item's isPlay flag drives the row's
 * play or stop icons through setVoiceState on every bind. showDeleteState switches every row into
 * delete mode, which shows the delete button and hides the review-state label. Send and delete
 * taps hand greetingClickInterface the row position and the item as Gson JSON. The player is
 * released when the adapter is detached from its RecyclerView.
 */
package com.pelvonor.chat.modules.chat.chatupword

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.pelvonor.chat.R
import com.pelvonor.chat.common.util.TimeUtil
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MyMediaPlayer
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.ApiUtils
import org.json.JSONObject

class ChatUpWordsSoundHouseAdapter(
    context: Context,
    var isSend: Boolean
) : CommonChatUpWordsHouseAdapter<ChatUpWordsSoundHouseAdapter.ItemViewHolder, ChatUpWordsSoundBean>(
    context
) {
    /**
     * One player for every row, so starting a row stops whatever was loaded before.
     */
    var mMyMediaPlayer: MyMediaPlayer? = MyMediaPlayer()

    var greetingClickInterface: GreetingClickInterface? = null

    /**
     * Sets the flag on every item and rebinds each row, so onBindViewHolder updates the delete
     * button and the review-state label.
     */
    fun showDeleteState(isShow: Boolean) {
        mDatas.forEachIndexed { index, item ->
            item.isShowDelete = isShow

            notifyItemChangeds(index, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflater.inflate(R.layout.item_chatup_words_sound_house, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * When playing, the row shows the stop icon and the animated wave; otherwise it shows the play
     * icon and the static frame drawable.
     */
    fun setVoiceState(holder: ItemViewHolder, isVoice: Boolean) {
        if (isVoice) {
            ImageLoader.displayImage(
                context,
                R.drawable.icon_home_page_audio_stop,
                holder.playToggleIv
            )
            ImageLoader.displayImage(
                context,
                R.drawable.audio_animated,
                holder.ivWaveView
            )
        } else {
            ImageLoader.displayImage(
                context,
                R.drawable.icon_home_page_audio_play,
                holder.playToggleIv
            )
            holder.ivWaveView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.audio_animated_frame
                )
            )
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Frees the shared player once the list is no longer attached, so no audio stays loaded
        // for a list that is gone.
        mMyMediaPlayer?.release()
        super.onDetachedFromRecyclerView(recyclerView)
    }


    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Any exception while binding, such as content that is not valid JSON, is printed, and the
        // rest of that row's binding is skipped.
        try {
            holder.tvUnderReviewDelete.visibility =
                if (mDatas[position].isShowDelete) View.VISIBLE else View.GONE

            // 语音
            val voiceGreeting = VoiceGreetingSign(
                file = JSONObject(mDatas[position].content).optString("file"),
                duration = JSONObject(mDatas[position].content).optString("duration")
            )
            ImageLoader.displayImage(context, R.drawable.audio_animated_frame, holder.ivWaveView)
            // The duration is milliseconds as a string: "65000" gives 65000 / 1000 = 65 seconds
            // for secToTime. A non-numeric duration leaves audioTime with whatever text the view
            // already had.
            if (voiceGreeting.duration.toIntOrNull() != null) {
                val totalTime = voiceGreeting.duration.toInt()
                holder.audioTime.text = TimeUtil.secToTime(totalTime / 1000)
            }
            // Toggles only the tapped row, whose branch stops the shared player. Any other row still
            // marked playing is reset, so at most one row shows as playing on the shared player.
            holder.llVoiceSign.onClick {
                mDatas.forEachIndexed { index, item ->
                    if (index == position) {
                        mDatas[index].isPlay = !mDatas[index].isPlay
                        notifyItemChanged(index, mDatas[index])
                        if (mDatas[index].isPlay) {
                            mMyMediaPlayer?.stop()
                            // The full URL is the asset host followed by the stored file path. The
                            // listener clears this row's flag and rebinds it when the player fires
                            // its event.
                            mMyMediaPlayer?.load(ApiUtils.getAssetHost() + JSONObject(item.content).optString("file"))
                            mMyMediaPlayer?.setEventListener {
                                mDatas[index].isPlay = false
                                notifyItemChanged(index, mDatas[index])
                            }
                        } else {
                            // A second tap on the playing row turns its flag off and stops the
                            // shared player.
                            mMyMediaPlayer?.stop()
                        }
                    } else {
                        if (mDatas[index].isPlay) {
                            mDatas[index].isPlay = false
                            notifyItemChanged(index, mDatas[index])
                        }
                    }
                }
            }
            setVoiceState(holder, mDatas[position].isPlay)

            // The position is captured at bind time and passed with the item serialized by Gson.
            holder.tvUnderReviewSend.onClick {
                greetingClickInterface?.sendItem(
                    position,
                    Gson().toJson(mDatas[position])
                )
            }

            // This only ever makes the send button visible; no branch here hides it.
            if (isSend) {
                holder.tvUnderReviewSend.visibility = View.VISIBLE
            }

            if (mDatas[position].isShowDelete) {
                holder.tvUnderReviewState.visibility = View.GONE
            } else {
                // A state of 1 shows the checking label, 2 hides the label, and any other value
                // shows the rejected label.
                when (mDatas[position].state.toInt()) {
                    1 -> {
                        holder.tvUnderReviewState.visibility = View.VISIBLE
                        holder.tvUnderReviewState.text = context.getString(R.string.checking)
                    }
                    2 -> holder.tvUnderReviewState.visibility = View.GONE
                    else -> {
                        holder.tvUnderReviewState.visibility = View.VISIBLE
                        holder.tvUnderReviewState.text = context.getString(R.string.audit_reject)
                    }
                }
            }

            holder.tvUnderReviewDelete.onClick {
                greetingClickInterface?.deleteItem(
                    position,
                    Gson().toJson(mDatas[position])
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var llVoiceSign: LinearLayout = itemView.findViewById(R.id.llVoiceSign)
        var audioTime: TextView = itemView.findViewById(R.id.audioTime)
        var ivWaveView: ImageView = itemView.findViewById(R.id.ivWaveView)
        var playToggleIv: ImageView = itemView.findViewById(R.id.playToggleIv)
        var tvUnderReviewState: TextView = itemView.findViewById(R.id.tvUnderReviewState)
        var tvUnderReviewDelete: TextView = itemView.findViewById(R.id.tvUnderReviewDelete)
        var tvUnderReviewSend: TextView = itemView.findViewById(R.id.tvUnderReviewSend)

    }
}
