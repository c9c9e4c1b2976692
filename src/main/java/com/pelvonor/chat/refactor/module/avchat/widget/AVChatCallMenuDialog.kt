/*
 * Shows a bottom-sheet menu that lets the user start a video or audio call with one remote user.
 * initView sizes the sheet, wires the buttons and sets the default row visibility. It then sends
 * an asynchronous user-info request whose reply may add bracketed labels next to the two call
 * options. Each option runs its caller-supplied callback and then closes the dialog.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.view.View
import androidx.core.view.updateLayoutParams
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.Requester
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.databinding.DialogAvChatCallMenuBinding
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.ScreenUtil
import org.json.JSONObject

/**
 * remoteUid is sent as the uid parameter of the info request. The callbacks are nullable so the
 * no-argument constructor can pass null.
 */
class AVChatCallMenuDialog(private val remoteUid:Int, private val videoCallback: (() -> Unit)?, private val audioCallback: (() -> Unit)?): BaseDialogFragment() {

    // Used by the fragment manager when it recreates the dialog; both callbacks are then null.
    constructor() : this(0, null, null)

    /**
     * Assigned in getRootView, so getRootView must run before initView or before any request reply
     * touches the views.
     */
    private lateinit var binding: DialogAvChatCallMenuBinding

    override fun getRootView(): View {
        binding = DialogAvChatCallMenuBinding.inflate(layoutInflater,null,false)
        return binding.root
    }

    override fun getAnimationStyle(): Int {
        return R.style.BSheetDialog
    }

    override fun initView() {
        // Setting the width to the screen width makes the sheet span the whole screen instead of
        // wrapping its content.
        binding.clChatMenu.updateLayoutParams { width = ScreenUtil.screenWidth }
        binding.tvCancel.onClick { dismiss() }
        // The callback runs before dismiss. When the dialog was rebuilt through the no-argument
        // constructor, a tap only closes the menu.
        binding.videoCall.onClick { videoCallback?.invoke();dismiss() }
        binding.audioCall.onClick { audioCallback?.invoke();dismiss() }
        // The reply arrives later, so the labels may change after the menu is already visible.
        getChatJiaText()

        // The default layout shows the audio option and its divider and hides the title and aLine.
        binding.aLine.visibility = View.GONE
        binding.chatMenuTitle.visibility = View.GONE
        binding.audioCall.visibility = View.VISIBLE
        binding.vLine.visibility = View.VISIBLE
    }

    private fun initData(){
        Requester.post("user/info","callMenu")
            .addParam("infos", "is_in_dating")
            .addParam("uid",remoteUid)
            .start{
                if (it.requestErrorCode == ErrorCode.NO_ERROR){
                    val jsonObject = JSONObject(it.responseData)
                    if (jsonObject.optInt("is_in_dating", 0) == 0){
                        binding.aLine.visibility = View.GONE
                        binding.chatMenuTitle.visibility = View.GONE
                        binding.audioCall.visibility = View.VISIBLE
                        binding.vLine.visibility = View.VISIBLE
                    }else{
                        binding.aLine.visibility = View.VISIBLE
                        binding.chatMenuTitle.visibility = View.VISIBLE
                        binding.audioCall.visibility = View.GONE
                        binding.vLine.visibility = View.GONE
                    }
                }
            }
    }

    private fun getChatJiaText(){
        Requester.post("user/info","callMenu")
            .addParam("infos", Apis.getApiUserInfo("video_chat_jia_text","voice_chat_jia_text","gender"))
            .addParam("uid",remoteUid)
            .start { createRequest ->
                if (createRequest.requestErrorCode == ErrorCode.NO_ERROR){
                    val jsonObject = JSONObject(createRequest.responseData)
                    // A missing gender reads as 0, so only an explicit 2 changes the labels. Any
                    // other value leaves them as the layout defines them.
                    if (jsonObject.optInt("gender",0) == 2){
                        val videoJiaText = jsonObject.optString("video_chat_jia_text","")
                        val voiceJiaText = jsonObject.optString("voice_chat_jia_text","")
                        // An empty or missing text hides the label. Otherwise the text is wrapped
                        // in parentheses, so "x" is shown as "(x)".
                        if (videoJiaText.isNotEmpty()){
                            binding.chatVideoJia.visibility = View.VISIBLE
                            binding.chatVideoJia.text = "(${videoJiaText})"
                        }else{
                            binding.chatVideoJia.visibility = View.GONE
                        }

                        if (voiceJiaText.isNotEmpty()){
                            binding.chatVoiceJia.visibility = View.VISIBLE
                            binding.chatVoiceJia.text = "(${voiceJiaText})"
                        }else{
                            binding.chatVoiceJia.visibility = View.GONE
                        }
                    }
                }
            }
    }

    override fun isBottomShow(): Boolean {
        return true
    }

    override fun touchOutCancel(): Boolean {
        return true
    }
}
