/*
 * Implements the bottom control bar of a video chat screen, with buttons for text input, a
 * more-actions dialog, a private letter panel, the mall, a toggle icon, a lucky gift and a gift
 * picker. On attach it subscribes to four AVChatManager LiveData streams, using the hosting
 * AppCompatActivity as lifecycle owner; on detach it removes those observers and clears the shared
 * fragment references. Room data from roomDatingInObserver fills roomDate and the lucky gift
 * fields, which the gift buttons and sendGift read later. The remote uid, the private letter
 * fragment and the toggle state all live in AVChatManager and are shared with other screens.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.selrolix.requester.post
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.base.RootActivity
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.databinding.LayoutAvchatBottomControlBarBinding
import com.pelvonor.chat.refactor.manager.PreferenceManager2
import com.pelvonor.chat.refactor.model.RoomDatingIn
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity
import com.pelvonor.chat.refactor.pub.InputRoomLiteDialogActivity
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.PressEffectUtil
import com.pelvonor.chat.refactor.widget.SelectDialog

class AVChatBottomBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate attaches the layout's views directly to this ConstraintLayout as
     * parent.
     */
    private val binding =
        LayoutAvchatBottomControlBarBinding.inflate(LayoutInflater.from(context), this)
    private lateinit var roomDate: RoomDatingIn
    /**
     * The three lucky gift fields are assigned only in setLuckyGiftIcon when is_show is not 0,
     * which is the same branch that makes luckyGiftLayout visible.
     */
    private lateinit var luckyGiftId: String
    private lateinit var luckyGiftIntro: String
    private lateinit var luckyGiftIntroSmall: String
    /**
     * Created on the first tap of moreButton, reused on later taps, and dropped on detach.
     */
    private var bottomMoreActionDialogFragment: AVChatBottomMoreFragment? = null

    private companion object {
        @Deprecated("")
        const val PRIVATE_LETTER_FRAGMENT_TAG = "privateLetterFragment"

        @Deprecated("")
        const val MORE_ACTION_FRAGMENT_TAG = "AVChatBottomMoreActionDialogFragment"

        @Deprecated("")
        const val GIFT_PICK_FRAGMENT_TAG = "AVChatGiftPickerDialogFragment"
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        PressEffectUtil.addPressEffect(
            binding.moreButton,
            binding.privateMsgButton,
            binding.mallButton,
            binding.kanTaIcon,
            binding.giftButton,
            binding.luckyGiftLayout
        )
        // This call runs before the cast below, which reads context to pick the lifecycle owner
        // for the observers.
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
        (context as? AppCompatActivity)?.apply {
            // If context is not an AppCompatActivity, nothing is observed. LiveData replays its
            // current value once the owner is started, so roomDatingInObserver can fire right away
            // with the last room data.
            AVChatManager.avChatKanTaLiveData.observe(this@apply, kanTaObserver)
            AVChatManager.roomDatingInLiveData.observe(this@apply, roomDatingInObserver)
            AVChatManager.avChatStatusLiveData.observe(this@apply, statusObserve)
            AVChatManager.unreadDotLiveData.observe(this@apply, unreadNumberObserve)
        }
        initView()
        initOnClick()
        isFocusable = true
        isClickable = true
    }

    /**
     * The observers are removed by hand because their owner is the activity, which can outlive
     * this view and would keep delivering to a detached bar.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        PressEffectUtil.removePressEffect(
            binding.moreButton,
            binding.privateMsgButton,
            binding.mallButton,
            binding.kanTaIcon,
            binding.giftButton,
            binding.luckyGiftLayout
        )
        AVChatManager.avChatKanTaLiveData.removeObserver(kanTaObserver)
        AVChatManager.roomDatingInLiveData.removeObserver(roomDatingInObserver)
        AVChatManager.avChatStatusLiveData.removeObserver(statusObserve)
        AVChatManager.unreadDotLiveData.removeObserver(unreadNumberObserve)
        // Clearing the shared reference makes the next clickPrivateLetter fetch a fresh fragment
        // from the bridge.
        AVChatManager.privateLetterFragment = null
        bottomMoreActionDialogFragment = null
    }

    private fun initView() {
        initKanTaIcon()
        initSendGiftIcon()
    }

    private fun initOnClick() {
        binding.sendMessage.onClick {
            clickSaySomething()
        }
        binding.moreButton.onClick {
            if (bottomMoreActionDialogFragment == null) {
                bottomMoreActionDialogFragment = AVChatBottomMoreFragment()
            }
            bottomMoreActionDialogFragment!!.apply {
                // The same instance acts as a toggle: if it is showing, a tap dismisses it, and
                // otherwise a tap shows it again.
                if (isVisible) {
                    dismiss()
                } else {
                    show(
                        (this@AVChatBottomBar.context as RootActivity).supportFragmentManager, "AVChatBottomMoreActionDialogFragment"
                    )
                }
            }
        }
        binding.privateMsgButton.onClick {
            clickPrivateLetter()
        }
        binding.mallButton.onClick {
            RefactorLibrary.iBridgeListener?.showMallStoreDialog("vip", "${AVChatManager.remoteUid}")
        }
        binding.kanTaIcon.onClick {
            // A null value counts as true, so the first tap stores false. Later taps flip it, for
            // example false becomes true.
            val isKanTa = !(AVChatManager.avChatKanTaLiveData.value ?: true)
            // setValue also notifies kanTaObserver, which sets the same background as the next
            // line.
            AVChatManager.avChatKanTaLiveData.setValue(isKanTa)
            updateKanTaIconState(isKanTa)
        }
        binding.luckyGiftLayout.onClick {
            try {
                // When the tips preference is on, a dialog is shown first. Picking which 0 turns
                // the preference off, and either choice then sends the gift. Any exception from
                // the dialog or the send is caught and ignored.
                if (PreferenceManager2.getInstance().luckyStarGiftTips) {
                    SelectDialog.Builder(context).setTitle(luckyGiftIntro)
                        .setMessage(luckyGiftIntroSmall)
                        .setNegativeButtonText(context.getString(R.string.send_out))
                        .setPositiveButtonText(context.getString(R.string.dont_remind))
                        .setListener { which, _ ->
                            when (which) {
                                0 -> PreferenceManager2.getInstance().luckyStarGiftTips = false
                            }
                            sendGift()
                        }.build().show()
                } else {
                    sendGift()
                }
            } catch (e: Exception) {
            }
        }
        // The gift picker gets the remote uid as a string, plus the nickname and avatar from the
        // latest RoomDatingIn.
        binding.giftButton.onClick {
            // roomDate is lateinit and only set by roomDatingInObserver; a tap before the first
            // RoomDatingIn arrives is ignored.
            if (::roomDate.isInitialized) {
                RefactorLibrary.iBridgeListener?.showGiftPickDialog(
                    GIFT_PICK_FRAGMENT_TAG,
                    "${AVChatManager.remoteUid}",
                    roomDate.nickname,
                    roomDate.avatar
                )
            }
        }

    }

    private fun clickSaySomething() {
        val startTime = System.currentTimeMillis()
        // The current time in milliseconds goes along as startTime, with the uid as a string and
        // av_chat set to true.
        val intent = Intent(context, InputRoomLiteDialogActivity::class.java)
        intent.putExtra("av_chat", true)
            .putExtra("uid", "${AVChatManager.remoteUid}")
            .putExtra("startTime", startTime)
        context.startActivity(intent)
    }

    /**
     * Toggles the private letter panel inside AVChatNewActivity and does nothing under any other
     * host activity.
     */
    private fun clickPrivateLetter() {
        if (AVChatManager.privateLetterFragment == null) {
            AVChatManager.privateLetterFragment =
                RefactorLibrary.iBridgeListener?.getPrivateLetterFragment()
        }
        (OtherUtil.findContextTargetActivity(context) as? AVChatNewActivity)?.apply {
            supportFragmentManager.beginTransaction().apply {
                // The else two branches down belongs to the outer isAdded check. Added and visible
                // leads to hide, added and hidden leads to show, and not yet added leads to add
                // into avChatFragmentContainer.
                if (AVChatManager.privateLetterFragment!!.isAdded) if (AVChatManager.privateLetterFragment!!.isVisible) {
                    // commitNow applies the change at once, so isAdded and isVisible are already
                    // up to date on the next tap. AllowingStateLoss lets the commit run even after
                    // the activity has saved its state.
                    hide(AVChatManager.privateLetterFragment!!)
                        .commitNowAllowingStateLoss()
                } else {
                    show(AVChatManager.privateLetterFragment!!)
                        .commitNowAllowingStateLoss()
                } else {
                    add(
                        R.id.avChatFragmentContainer,
                        AVChatManager.privateLetterFragment!!,
                        PRIVATE_LETTER_FRAGMENT_TAG
                    ).commitNowAllowingStateLoss()
                }
            }
        }
    }


    private fun initKanTaIcon() {
        // The starting icon comes from the stored preference, not from avChatKanTaLiveData. Later
        // changes arrive through kanTaObserver.
        updateKanTaIconState(PreferenceManager2.getInstance().avChatKanTa)
    }

    private fun initSendGiftIcon() {
        ImageLoader.displayAnimatedWebp(context, R.drawable.gif_maker, binding.giftButton)
    }

    private fun updateKanTaIconState(isKanTa: Boolean) {
        if (isKanTa) {
            binding.kanTaIcon.setBackgroundResource(R.drawable.ic_sp_gbdf)
        } else {
            binding.kanTaIcon.setBackgroundResource(R.drawable.ic_sp_gbdf_off)
        }
    }

    private val unreadNumberObserve = Observer<Boolean> {
        // INVISIBLE hides the dot but keeps the space it takes in the layout.
        binding.unreadNumberTip.visibility = if (it) View.VISIBLE else View.INVISIBLE
    }

    private val kanTaObserver = Observer<Boolean> {
        updateKanTaIconState(it)
    }

    private val roomDatingInObserver = Observer<RoomDatingIn> {
        // Each new RoomDatingIn replaces roomDate and refreshes the lucky gift view.
        roomDate = it
        setLuckyGiftIcon(it.luckyStar)
    }

    /**
     * Sends one gift of luckyGiftId through the gift-log/create request. The remote uid is used as
     * to_uid, as roomid and as created_in_id.
     */
    internal fun sendGift() {
        post(this, "gift-log/create")
            .addParam("gift_id", luckyGiftId).addParam("to_uid", AVChatManager.remoteUid)
            .addParam("roomid", AVChatManager.remoteUid).addParam("number", 1)
            .addParam("created_in", CreateInType.DATING.value)
            .addParam("created_in_id", AVChatManager.remoteUid)
            .addParam("dot_create_from", CreateInType.VIDEO_CHAT_GIVE_GIFT.value).start()
    }

    private fun setLuckyGiftIcon(luckyStar: RoomDatingIn.LuckyStar) {
        // When is_show is 0 the layout is hidden, and the lucky gift fields keep whatever values
        // were set before.
        if (luckyStar.is_show != 0) {
            luckyGiftId = luckyStar.gift_id
            luckyGiftIntro = luckyStar.intro
            luckyGiftIntroSmall = luckyStar.intro_small
            binding.luckyGiftLayout.visibility = View.VISIBLE
            // TextUtils.equals returns false for a null luck value, so the tag is hidden unless
            // luck is exactly "1".
            binding.luckyGiftTag.visibility =
                if (TextUtils.equals("1", luckyStar.luck)) View.VISIBLE else View.GONE
            ImageLoader.displayImage(context, luckyStar.icon, binding.luckyGiftIcon, false)
        } else {
            binding.luckyGiftLayout.visibility = View.GONE
        }
    }

    // On any call status change, close the private letter panel and the more-actions dialog if they are showing
    private val statusObserve = Observer<AVChatManager.Status> {
        // A null fragment counts as not visible, so the activity's hideRoomMessageView is called
        // only when the panel is both added and showing.
        val isPrivateLetterFragmentVisible =
            AVChatManager.privateLetterFragment?.let { it.isAdded && it.isVisible } ?: false
        if (isPrivateLetterFragmentVisible) {
            (OtherUtil.findContextTargetActivity(context) as? AVChatNewActivity)?.hideRoomMessageView()
        }
        // The dialog is dismissed only while it is visible, which avoids dismissing a fragment
        // that was never shown.
        if (bottomMoreActionDialogFragment?.isVisible == true) {
            bottomMoreActionDialogFragment!!.dismiss()
        }
    }
}
