/*
 * Shows a stack of four swipeable meet cards and a toggle whose state is read from and written to
 * the /user/info endpoint. On the first lazy load it builds the cards and hooks the slide
 * callback. While a card is dragged, that callback moves the next and call icons, and a full slide
 * that is not to the left runs the card's call(). Each resume re-reads the server state, keeps the
 * screen on and resumes every card, and each pause undoes this. After a successful response, the
 * toggle is checked exactly when magiskState is 0.
 */
package com.pelvonor.chat.modules.index.dating

import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ToggleButton

import androidx.constraintlayout.widget.ConstraintLayout

import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.Requester
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.base.BaseFragment
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.common.utils.clickWithTrigger

import org.json.JSONObject

class IndexMeetFragment : BaseFragment() {

    /**
     * Tag passed with both /user/info requests this fragment posts.
     */
    private val requestTag = this.toString()
    /**
     * Distance the icons travel at full slide; stays 0 until the post in initCardListener measures
     * it.
     */
    private var flyIntoDistance: Int = 0
    /**
     * Value from the server: 0 shows the toggle checked, any other value unchecked.
     */
    private var magiskState:Int = 1


    override fun initView() {
        (requireView().findViewById<View>(R.id.topLine).layoutParams as ConstraintLayout.LayoutParams).topMargin = ScreenUtil.getStatusBarHeight(requireActivity())
        requireView().findViewById<ToggleButton>(R.id.cameraCheck).clickWithTrigger{
            // The handler sees the already flipped state, so a now checked toggle sends 0 and an
            // unchecked one sends 1; the response then sets the view again.
            setMagiskState(if (!requireView().findViewById<ToggleButton>(R.id.cameraCheck).isChecked) 1 else 0)
        }
    }

    private fun magiskState() {
        Requester.post("/user/info", requestTag).addParam("infos", "magisk_state").start { response ->
            if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                val json = JSONObject(response.responseData)
                // optInt yields 0 when the key is absent, which would show the toggle checked.
                magiskState = json.optInt("magisk_state")
                requireView().findViewById<ToggleButton>(R.id.cameraCheck).isChecked = this.magiskState == 0
            }
        }
    }

    private fun setMagiskState(magiskState_old: Int) {
        Requester.post("/user/info", requestTag).addParam("infos", "magisk_change").addParam("open_magisk", magiskState_old).start { response ->
            if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                val json = JSONObject(response.responseData)
                // The reply's value, not the one sent, decides the final toggle state and which of
                // the two toasts appears.
                magiskState = json.optInt("magisk_change")
                requireView().findViewById<ToggleButton>(R.id.cameraCheck).isChecked = this.magiskState == 0
                ToastUtils.getInstance().showToast(context,if(!requireView().findViewById<ToggleButton>(R.id.cameraCheck).isChecked) "通话时关闭摄像头" else "通话时开启摄像头")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        magiskState()
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The list is empty until onLazyLoad runs, so earlier resumes only set the window flag.
        for (meetCard in meetCards)
            meetCard.onResume()
    }

    override fun onPause() {
        super.onPause()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        for (meetCard in meetCards)
            meetCard.onPause()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_index_meet
    }


    private val meetCards = arrayListOf<MeetCardView>()
    override fun onLazyLoad() {
        // Cleared first so a repeated lazy load does not add extra cards.
        meetCards.clear()
        initCardListener()
        // 0..3 is inclusive, giving four cards.
        for (i in 0..3)
            meetCards.add(MeetCardView(requireContext()))
        requireView().findViewById<SlideSwitchCardLayout>(R.id.slideSwitchCardLayout).setCards(*meetCards.toTypedArray())
    }

    private fun initCardListener() {
        if (flyIntoDistance == 0)
            // measuredWidth is only known after layout, hence post; e.g. a 1080 px display and a
            // 120 px icon give 540 + 60 = 600.
            requireView().findViewById<ImageView>(R.id.ivNextAction).post {
                flyIntoDistance = ScreenUtil.getDisplayWidth() / 2 + requireView().findViewById<ImageView>(R.id.ivNextAction).measuredWidth / 2
            }
        requireView().findViewById<SlideSwitchCardLayout>(R.id.slideSwitchCardLayout).onSoonInActiveCallBack = { slidePercent, toLeftSlide, card ->
            if (card.canAction()) {
                // At 0 and 1 the icon animates back to rest; only a full slide not to the left
                // triggers call().
                if (slidePercent == 0f) {
                    iconReset(toLeftSlide)
                } else if (slidePercent == 1f) {
                    iconReset(toLeftSlide)
                    if (!toLeftSlide) card.call()
                } else {
                    // Left slides move the next icon toward +distance, other slides move the call
                    // icon toward -distance, and the opposite icon is hidden.
                    if (toLeftSlide) {
                        requireView().findViewById<ImageView>(R.id.ivCallAction).visibility = View.INVISIBLE
                        nextAnim(flyIntoDistance, slidePercent, requireView().findViewById(R.id.ivNextAction))
                    } else {
                        requireView().findViewById<ImageView>(R.id.ivNextAction).visibility = View.INVISIBLE
                        nextAnim(-flyIntoDistance, slidePercent, requireView().findViewById(R.id.ivCallAction))
                    }
                }
            }
        }
    }

    private fun nextAnim(flyIntoDistance: Int, slidePercent: Float, iconImage: ImageView) {
        iconImage.visibility = View.VISIBLE
        // The full distance is reached by the halfway point and then held; e.g. 0.25 gives half
        // the distance, scale 0.75 and alpha 0.45, while 0.7 gives the full distance, scale 1.2
        // and alpha 0.9.
        iconImage.translationX = (flyIntoDistance * if (slidePercent * 2 > 1) 1f else slidePercent * 2)
        iconImage.scaleX = 0.5f + 1f * slidePercent
        iconImage.scaleY = 0.5f + 1f * slidePercent
        iconImage.alpha = 0.2f + slidePercent
    }

    /**
     * Animates only the icon for the slide direction back to zero offset, half scale and zero
     * alpha, leaving its visibility unchanged.
     */
    private fun iconReset(toLeftSlide: Boolean) {
        if (toLeftSlide)
            requireView().findViewById<ImageView>(R.id.ivNextAction).animate().translationX(0f).scaleX(0.5f).scaleY(0.5f).alpha(0f)
        else
            requireView().findViewById<ImageView>(R.id.ivCallAction).animate().translationX(0f).scaleX(0.5f).scaleY(0.5f).alpha(0f)
    }
}
