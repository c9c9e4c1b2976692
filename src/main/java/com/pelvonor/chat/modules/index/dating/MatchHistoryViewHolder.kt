/*
 * Fills one match history row with the other user's avatar, nickname, a call status line, gender
 * and age, and an online dot. Tapping the row or the avatar opens HomepageActivity with the user's
 * id as the "uid" extra. The video and voice buttons first log a click action through
 * UploadActionUtils, then start a call through call().
 */
package com.pelvonor.chat.modules.index.dating

import android.content.Context
import android.content.Intent
import android.view.View
import com.pelvonor.chat.databinding.ItemMatchHistoryBinding
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.UploadActionUtils

class MatchHistoryViewHolder(binding: ItemMatchHistoryBinding) :
    BaseRecyclerViewHolder<MatchHistory>(binding.root) {

    private val binding = binding

    override fun setData(itemData: MatchHistory, position: Int) {
        ImageLoader.displayImage(binding.ivAvatar.context, itemData.user.avatar, binding.ivAvatar)
        binding.tvName.text = itemData.user.nickname
        // Call length is shown only when there is no error text and length is above zero. A length
        // of 0 with no error text falls through to the fixed failure string, and any non-empty
        // error text wins regardless of length.
        binding.tvTime.text = if (itemData.errorCodeText.isNullOrEmpty() && itemData.length > 0) {
            "通话时长：${itemData.lengthText}"
        } else {
            if (itemData.errorCodeText.orEmpty().isNotEmpty()) {
                itemData.errorCodeText
            } else {
                "接通失败"
            }
        }
        binding.genderAgeView.setGenderAge(itemData.user.gender.toString(), itemData.user.age.toString(), 1)
        // The dot shows only when isOnline is exactly "1"; any other value hides it.
        binding.dot.visibility = if (itemData.user.isOnline != "1") View.GONE else View.VISIBLE

        // Listeners are set again on every setData, so a recycled holder acts on the item now
        // bound rather than an earlier one.
        binding.root onClick {
            it.context.startActivity(
                Intent(it.context, HomepageActivity::class.java)
                    .putExtra("uid", itemData.user.id)
            )
        }

        binding.ivAvatar onClick {
            it.context.startActivity(
                Intent(it.context, HomepageActivity::class.java)
                    .putExtra("uid", itemData.user.id)
            )
        }

        binding.ivVideo onClick {
            UploadActionUtils.addAction(
                "luck:history_video",
                "缘分匹配-匹配记录-视频聊",
                "click"
            )
            call(it.context, itemData.user, CreateInType.MATCH_HISTORY_VIDEO.value, "video")
        }
        binding.ivVoice onClick {
            UploadActionUtils.addAction(
                "luck:history_voice",
                "缘分匹配-匹配记录-语音聊",
                "click"
            )
            call(it.context, itemData.user, CreateInType.MATCH_HISTORY_VOICE.value, "voice")
        }
    }

    /**
     * Called with only context and user, this places a voice call tagged MATCH_RECORD. The row
     * buttons pass their own source tag and call type instead.
     */
    fun call(
        context: Context,
        user: MatchHistoryUser,
        createdFrom: String = CreateInType.MATCH_RECORD.value,
        callState: String = "voice",
    ) {
        AVChatManager.call(
            context,
            user.id.toInt(),
            user.avatar,
            user.nickname,
            callState,
            createdFrom
        )
    }
}
