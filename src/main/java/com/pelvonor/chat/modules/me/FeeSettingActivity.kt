/*
 * Shows the current per-minute video chat price and lets the user pick a new one from a list the
 * server supplies. On create the screen loads the price info into data. Tapping the price row
 * opens a bottom dialog only once that data has arrived. Choosing a different value sends it to
 * the server, publishes it through AVChatManager's live data and reloads the info, so the price on
 * screen always comes back from the server.
 */
package com.pelvonor.chat.modules.me

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ActivityFeeSettingBinding
import com.pelvonor.chat.modules.me.task.BottomDialog
import com.pelvonor.chat.refactor.base.RootActivity
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.common.utils.clickWithTrigger

class FeeSettingActivity : RootActivity() {

    private lateinit var binding: ActivityFeeSettingBinding
    /**
     * Stays null until the first successful info request; while it is null, taps on the price row
     * do nothing.
     */
    private var data: Model.Data? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeeSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarIconAndTextStyle(RootActivity.StatusBarIconAndTextStyle.DARK)
        initView()
    }

    private fun initView() {
        binding.topLine.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Moves the top line down by the status bar height, since the layout is drawn under
            // the status bar.
            topMargin = ScreenUtil.getStatusBarHeight()
        }

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }


        binding.videoPriceSetting.clickWithTrigger {
            clickVideoPriceSetting()
        }

        initData()
    }

    fun initData() {
        // Failed requests leave data and the views unchanged, because the callback acts only on
        // ErrorCode.NO_ERROR.
        post(this, "user/video-jia-info").start(Model::class.java) {
            if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                data = it.parsedData.data
                data?.let {
                    // The price and the unit are joined with nothing between them: jia "30" shows
                    // as "30" followed by the unit_per_min string.
                    binding.jiaView.text = "${it.jia}${getString(R.string.unit_per_min)}"
                    binding.textView.text = it.text
                }
            }
        }
    }

    private fun clickVideoPriceSetting() {
        data?.let {
            showDialog(it.jia_arr, it.jia)
        }
    }

    private fun showDialog(list: List<String>, content: String) {
        // indexOf gives -1 when the current price is not in jia_arr, and that -1 is passed to the
        // dialog as it is.
        val indexOf = list.indexOf(content)
        val build = BottomDialog(this, R.style.BottomDialog, list, content, indexOf, getString(R.string.choose_video_price))
        build.setOnDialogClickListener {
            build.dismiss()
            // Picking the current price again only closes the dialog and sends no request.
            if (content != it) {
                setVideoChatJia(it)
            }
        }
        build.show()
    }

    private fun setVideoChatJia(s: String) {
        post(this, "user/set")
            .addParam("key", "video_chat_jia")
            .addParam("value", s)
            .start {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    // Observers of videoChatJiaLiveData get the new price right away; initData
                    // then refreshes this screen's own views from the server.
                    AVChatManager.videoChatJiaLiveData.postValue(s)
                    initData()
                }
            }
    }


    data class Model(val data: Data) : BaseResponseMode() {
        /**
         * jia_arr holds the prices to choose from, jia the current price, and text the note shown
         * under the price.
         */
        data class Data(val jia_arr: List<String>, val jia: String, val text: String)
    }
}
