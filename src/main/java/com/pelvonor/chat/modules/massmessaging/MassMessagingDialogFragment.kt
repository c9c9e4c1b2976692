/*
 * Shows a dialog that sends one message to many users at once: plain text, or a private photo or
 * video with an optional caption. The caller sets type, photo_id or video_id, uids, pic and list
 * before the dialog is shown, and onActivityCreated reads them to set up the preview, the count
 * label and the listeners. Tapping send posts the message; a success response with a "data" object
 * goes through success, which stores the returned messages locally, closes the dialog, shows a
 * toast and notifies callBack. photo() and video() build a different request that goes through a
 * captcha check and finish the same way, without the local store.
 */
package com.pelvonor.chat.modules.massmessaging

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.common.captcha.Captcha
import com.pelvonor.chat.common.im.other.LKMessageSend
import com.pelvonor.chat.databinding.DialogFragmentMassMessagingBinding
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import org.json.JSONException
import org.json.JSONObject

class MassMessagingDialogFragment(): AppCompatDialogFragment(), TextWatcher {

    var photo_id = 0
    /**
     * Selects the message kind: 0 text, 1 private photo, 2 private video; any other value shows no
     * preview change and sends an empty type with no id.
     */
    var type = 0
    var video_id = 0
    /**
     * Recipient string passed unchanged as "to_uid"; photo() and video() send nothing when it is
     * empty.
     */
    var uids = ""
    /**
     * Only its size is shown, e.g. three users gives the send label followed by "(3)".
     */
    var list: List<User> = ArrayList()
    lateinit var binding: DialogFragmentMassMessagingBinding
    /**
     * File path for the preview, turned into a URL by OtherUtils.getFileUrl for types 1 and 2.
     */
    var pic = ""
    var createIn = ""

    /**
     * Called after the dialog is dismissed on a successful send.
     */
    var callBack: MassMessagingResultCallBack? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every later use of binding depends on this assignment, so no listener may run before
        // onCreateView.
        binding = DialogFragmentMassMessagingBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        setWindowAttributes()
    }

    private fun setWindowAttributes() {
        // Called from onStart, when the dialog and its window exist; tapping outside does not
        // close it.
        dialog!!.setCanceledOnTouchOutside(false)
        val window = dialog!!.window!!
        window.setDimAmount(0.4f)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams  = window.attributes
        val width = OtherUtils.dpToPx(80);
        val screenWidth = OtherUtils.getScreenWidth(context);
        // The dialog leaves 80 dp of total side margin, e.g. a 1080 px screen at density 3 gives
        // 1080 - 240 = 840 px.
        layoutParams.width = screenWidth - width
        window.setAttributes(layoutParams)
        // Resizing keeps the text box visible above the soft keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window.setWindowAnimations(R.style.UniversalDialogAnimationStyle)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // type: 0 text, 1 private photo, 2 private video
        when(type){
            0->{
                binding.sdvPic.visibility = View.GONE
                binding.icon.visibility = View.GONE
            }
            2->{
                binding.sdvPic.visibility = View.VISIBLE
                binding.icon.visibility = View.VISIBLE
                binding.icon.setImageResource(R.drawable.qunfa_sp)
                binding.sdvPic.setImageURI(OtherUtils.getFileUrl(pic))
            }
            1->{
                binding.sdvPic.visibility = View.VISIBLE
                binding.icon.visibility = View.VISIBLE
                binding.icon.setImageResource(R.drawable.qunfa_zp)
                binding.sdvPic.setImageURI(OtherUtils.getFileUrl(pic))
            }
        }

        binding.cancel.onClick {
            this.dismiss()
        }

        binding.send.onClick {
            sendMessage(it)
        }

        binding.number.text = (getString(R.string.send_by_multi) + "(" + list.size + ")")

        binding.shortcut.onClick {
            context?.let { context ->
                val popupWindow = MassMessagingShortcutPopupWindow()
                // The watcher is removed while the text is set, so afterTextChanged does not hide
                // the shortcut button for this change; the cursor goes to the end but no further
                // than 50, e.g. 80 characters puts it at 50.
                popupWindow.selectedListener = {
                    binding.editText.removeTextChangedListener(this)
                    binding.editText.setText(it)
                    binding.editText.setSelection(if (it.length <= 50) it.length else 50)
                    binding.editText.addTextChangedListener(this)
                }
                val location = IntArray(2)
                binding.shortcut.getLocationOnScreen(location)
                // The popup is as tall as the dialog's content.
                popupWindow.height = binding.root.height
                popupWindow.show(parentFragmentManager,"MassMessagingShortcutPopupWindow")
            }
        }

        binding.editText.addTextChangedListener(this)

        // Focus and the keyboard are requested 500 ms later through the view's message queue, not
        // during setup.
        binding.editText.postDelayed({
            binding.editText.requestFocus()
            OtherUtils.showSoftInputFromWindow(binding.editText)
        },500)

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * The shortcut button is shown only while the box is empty.
     */
    override fun afterTextChanged(s: Editable?) {
        s?.let {
            if (s.isEmpty()){
                binding.shortcut.visibility = View.VISIBLE
            } else {
                binding.shortcut.visibility = View.GONE
            }
        }
    }

    private fun sendMessage(view: View){
        val content: String
        val idStr: String?
        val typeStr: String
        when(type){
            0->{
                content = binding.editText.text.toString()
                idStr = null
                typeStr = "text"
                // Only text messages reject blank input, e.g. "   " trims to empty and stops here;
                // photo and video may go out with an empty caption.
                if (content.trim().isEmpty()){
                    ToastUtils.getInstance().showToast(context, getString(R.string.msg_cant_empty))
                    return
                }
            }
            1->{
                content = binding.editText.text.toString()
                idStr = "${photo_id}"
                typeStr = "photo"
            }
            2->{
                content = binding.editText.text.toString()
                idStr = "${video_id}"
                typeStr = "video"
            }
            else ->{
                content = binding.editText.text.toString()
                idStr = null
                typeStr = ""
            }
        }
        // The button stays disabled until the request finishes, whatever the result, so one
        // message is not sent twice.
        view.isEnabled = false;
        post(this,"user-msg/send-group-msg")
            .addParam("type", typeStr)
            .addParam("content", content)
            .addParam("id", idStr)
            .addParam("to_uid", uids)
            .start {
                view.isEnabled = true;
                if (it.requestErrorCode == ErrorCode.NO_ERROR){
                    val jsonObject = JSONObject(it.responseData)
                    if (jsonObject.has("data")){
                        // If "data" is not an object, an empty one is used, so the dialog still
                        // closes and reports success but stores nothing locally.
                        val data = jsonObject.optJSONObject("data") ?: JSONObject()
                        success(data, list)
                    }
                }
            }
    }


    /**
     * Storing comes before dismiss, and callBack runs last.
     */
    internal fun success(jsonObject: JSONObject, list: List<User>) {
        addMessageToLocal(jsonObject)
        dismiss()
        ToastUtils.getInstance().showToast(context, "消息发送成功")
        callBack?.onMassMessagingSuccess()
    }

    /**
     * Any error is caught here so a bad "msg_data" cannot stop success from closing the dialog.
     */
    private fun addMessageToLocal(jsonObject: JSONObject) {
        try {
            if (jsonObject.has("msg_data")) {
                val messageArray = jsonObject.getJSONArray("msg_data")
                //添加到本地消息
                LKMessageSend.getInstance().addGroupMessageInLocal(messageArray);
            }
        }catch (e: Throwable){
            e.printStackTrace();
        }
    }

    /**
     * Builds content as a JSON label holding "private_photo" and photo_id, then sends it with uids
     * and the city group source through the captcha-checked API.
     */
    private fun photo() {
        val videoLabel = JSONObject()
        try {
            videoLabel.put("type", "private_photo")
            videoLabel.put("photo_id", photo_id)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val mUsers: String = uids
        if (TextUtils.isEmpty(mUsers)) {
            return
        }

        val args = ("&to_uid=" + mUsers
                + "&content=" + videoLabel
                + "&created_in=" + MessageSendCreateIn.CITY_GROUP.value)

        context?.let {
            val apiCoinGroup: String = ApiUtils.getApiCoinGroup(args)
            // successPhoto runs only when the captcha flow returns a non-null result.
            Captcha.needCaptcha(it, apiCoinGroup, args) { jsonObject ->
                jsonObject?.let {
                    successPhoto(jsonObject, photo_id)
                }
            }
        }

    }

    /**
     * Ends like success, but stores no messages locally.
     */
    private fun successPhoto(jsonObject: JSONObject, photo_id: Int) {
        try {
            dismiss()
            ToastUtils.getInstance().showToast(activity, "消息发送成功")
            callBack?.onMassMessagingSuccess()

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same as photo(), using "private_video" and video_id.
     */
    private fun video() {
        val videoLabel = JSONObject()
        try {
            videoLabel.put("type", "private_video")
            videoLabel.put("video_id", video_id)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val mUsers: String = uids
        if (TextUtils.isEmpty(mUsers)) {
            return
        }

        val args = ("&to_uid=" + mUsers
                + "&content=" + videoLabel
                + "&created_in=" + MessageSendCreateIn.CITY_GROUP.value)

        context?.let {
            val apiCoinGroup: String = ApiUtils.getApiCoinGroup(args)
            Captcha.needCaptcha(it, apiCoinGroup, args) { jsonObject ->
                jsonObject?.let {
                    successVideo(jsonObject, video_id)
                }
            }
        }

    }

    /**
     * Ends like successPhoto.
     */
    private fun successVideo(jsonObject: JSONObject, video_id: Int) {
        try {
            dismiss()
                ToastUtils.getInstance().showToast(activity, "消息发送成功")
            callBack?.onMassMessagingSuccess()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
