/*
 * Handles clicks on rows of the IndexNearByFragment3 nearby list, where each clicked view carries
 * its NearListViewHolder2 in its tag. A click on the user state tip branches on the tip button's
 * action. "room" enters a voice room, "chat_video" starts a video chat, and "chat_text" does
 * nothing. A click on any other view opens the user's homepage for a result. If a speed dating
 * session is active, the video chat is handed to NearDatingCallBack, which starts it only after
 * endDating reports success.
 */
package com.pelvonor.chat.modules.index

import android.content.Intent
import android.view.View
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.avchat.manager.AVChatController
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingCallBack
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants

internal class NearClickListener(val fragment: IndexNearByFragment3) : View.OnClickListener {

    override fun onClick(v: View) {
        // The tag must hold the row's holder, or this cast throws.
        val holder: IndexNearByFragment3.NearListViewHolder2 = v.tag as IndexNearByFragment3.NearListViewHolder2
        when (v.id) {
            R.id.user_state_tip -> {
                val userStateTipButton: IndexNearByFragment3.NearListModel.NearBean.UserStateTipButton =
                        holder.data!!.user_state_tip_button!!
                when (userStateTipButton.action) {
                    "room" -> {
                        // The covers go onto the shared controller before the room starts. A null
                        // cover overwrites any earlier value.
                        RoomController.getInstance().room_cover = holder.data?.room_cover
                        RoomController.getInstance().room_enter_cover = holder.data?.room_enter_cover
                        RoomController.getInstance().startVoiceRoom(fragment.context, userStateTipButton.uid)
                    }
                    "chat_video" -> {
                        // Zero is the only state that starts the video chat immediately.
                        if (MyApplication.SpeedDatingState == 0) {
                            AVChatController.getInstance().startVideoChat(fragment.activity, userStateTipButton.uid, CreateInType.AVCHAT.value, null)
                        } else {
                            // A speed dating session is running; it is ended before the video chat starts
                            SpeedDatingConstants.endDating(fragment.activity, NearDatingCallBack(this, userStateTipButton))
                        }
                    }
                    "chat_text" -> {
                    }
                }
            }

            else -> {
                // The uid must be non-null and numeric for the Int extra, and the result returns
                // with request code 1.
                fragment.requireActivity().startActivityForResult(Intent(fragment.activity, HomepageActivity::class.java).putExtra("uid", holder.data!!.uid!!.toInt()).putExtra("avatar", holder.data?.avatar).putExtra("nickname", holder.data?.nickname), 1)
            }
        }
    }
}

/**
 * Starts the video chat with the row's user once the running speed date has ended.
 */
internal class NearDatingCallBack(
    private val listener: NearClickListener,
    private val userStateTipButton: IndexNearByFragment3.NearListModel.NearBean.UserStateTipButton
) : SpeedDatingCallBack {
    override fun endDatingSuccess() {
        AVChatController.getInstance().startVideoChat(listener.fragment.activity, userStateTipButton.uid, CreateInType.AVCHAT.value, null)
    }
}
