/*
 * Shows an anchor's end-of-live summary over the room: it sizes or hides a status-bar spacer,
 * blocks touches, loads a filtered cover image from roomCover and fills six stat text views from a
 * "live-log/detail" request. Both buttons call back(), which reaches the room helper through
 * RoomController. roomCover must be set before the view is created, since it is read only in
 * onViewCreated.
 */
package com.pelvonor.chat.modules.room.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.databinding.FragmentLiveFinishAnchorBinding
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.utils.clickWithTrigger

class LiveFinishAnchorFragment : Fragment() {

    private lateinit var binding: FragmentLiveFinishAnchorBinding

    /**
     * Read once in onViewCreated, so changing it afterwards does not reload the background.
     */
    var roomCover: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLiveFinishAnchorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sets the spacer's height to the status bar height, then assigns the params back so the
        // view applies the new height.
        binding.statusView.apply {
            layoutParams.also {
                it.height = ScreenUtil.getStatusBarHeight()
            }.let {
                layoutParams = it
            }
        }
        // On API 21 and above without a notch the spacer is removed; on older devices or notched
        // screens it stays with the status-bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !OtherUtils.hasNotchScreen(
                activity
            )
        ) {
            binding.statusView.visibility = View.GONE
        }

        // Swallow all touches so they don't reach the views underneath
        binding.root.setOnTouchListener { _, _ ->
            true
        }

        binding.btnBack.clickWithTrigger {
            back()
        }

        binding.btnConfirm.clickWithTrigger {
            back()
        }

        ImageLoader.displayImage(
            binding.ivBg,
            roomCover,
            binding.ivBg,
            false,
            0,
            0,
            "sharpen,160/bright,16/contrast,16/blur,r_50,s_24"
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onViewCreated, so binding is already initialized when the
        // response arrives. Text views are filled only on NO_ERROR.
        post("live-log/detail").addParam("is_live", "1").start(Model::class.java) { response ->
            if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                // If data or detail is null, the callback returns early and every text view keeps
                // its layout text.
                val message = response.parsedData.data ?: return@start
                message.detail ?: return@start
                binding.tvLiveDuration.text = message.detail.thisLiveTime
                binding.tvTodayLiveDuration.text = message.detail.todayLiveTime
                binding.tvViewersNumber.text = message.detail.userNumbers
                binding.tvIntegral.text = message.detail.points
                binding.tvNewFav.text = message.detail.follows
                binding.tvJoinFansClub.text = message.detail.fans
            }
        }
    }

    /**
     * The helper hides this fragment first, then it is told the finish is confirmed.
     */
    fun back() {
        RoomController.getInstance().baseRoomHelper.hideLiveFinishAnchorFragment()
        RoomController.getInstance().baseRoomHelper.liveFinishConfirm()
    }

    data class Model(
        val data: Data?
    ) : BaseResponseMode()

    data class Data(
        val detail: Detail?
    )

    /**
     * Gson maps the snake_case JSON keys to these fields, and each value is shown as given, with
     * no formatting.
     */
    data class Detail(
        @SerializedName("this_live_time")
        val thisLiveTime: String,
        @SerializedName("today_live_time")
        val todayLiveTime: String,
        @SerializedName("user_numbers")
        val userNumbers: String,
        @SerializedName("points")
        val points: String,
        @SerializedName("follows")
        val follows: String,
        @SerializedName("fans")
        val fans: String
    )
}
