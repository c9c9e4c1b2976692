/*
 * Dialog for typing a message into a room, sent to the regular room or, when the av_chat extra is
 * true, to a dating room keyed by the remote user. Intent extras prefill an "@name " mention. The
 * text field, emoji toggle and send button switch between TEXT and EMOTICON through updateView,
 * which leaves the old mode before entering the new one and uses delayed runnables to show the
 * keyboard or emoji picker. Keyboard callbacks from the base class size the picker and close the
 * dialog when the keyboard hides. A successful send, or any later AV chat status change, finishes
 * the dialog.
 */
package com.pelvonor.chat.refactor.pub

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.databinding.ActivityDialogInputPanelLiteBinding
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.StringUtil

class InputRoomLiteDialogActivity : BaseKeyBoardDialogActivity<ActivityDialogInputPanelLiteBinding>() {

    /**
     * Starts as NONE so the first updateView(TEXT) in showFirstInput is not skipped by the
     * same-mode check.
     */
    private var inputMode = InputMode2.NONE

    companion object {

        /**
         * Milliseconds to wait after hiding one panel before showing the other.
         */
        private const val SHOW_LAYOUT_DELAY = 100

        const val UID = "uid"

        const val NAME = "name"

        const val AV_CHAT = "av_chat"
    }

    /**
     * Taken from the UID extra; it is the id for AV chat sends and the to_uid for room sends.
     */
    private var remoteUserId: String? = ""
    private var startTime: Long = 0
    private var isAvChat = false
    private var selectionEnd = 0
    private var selectionStart // 光标开始位置
            = 0

    private var flag = false // 判断删除状态

    private var start = 0

    private var count = 0

    private var sunCount = 0


    /**
     * Set from the picker's visibility when send is tapped; onKeyBoardHidden finishes in EMOTICON
     * mode only while this is true.
     */
    private var isShowEmoji = false

    override fun initBinding() {
        var currentStatus: AVChatManager.Status? = null  //避免初始化的时候  立刻调用观察的回调方法
        // LiveData delivers its current value once on observe, which only records it; every later
        // status finishes the dialog.
        AVChatManager.avChatStatusLiveData.observe(this) { status ->
            if(currentStatus != null){
                finishAfterTransition()
            }
            currentStatus = status
        }
        binding = ActivityDialogInputPanelLiteBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        // First keyboard request; showFirstInput asks again after 500 ms if no show has been
        // reported.
        OtherUtil.showSoftInputFromWindow(binding.editTextMessage)
        binding.emoticonPickerView.apply {
            val lp = layoutParams
            // Uses the last saved keyboard height so the picker takes the keyboard's place before
            // a new height arrives.
            lp.height = mSoftKeyboardHeight
            layoutParams = lp
        }
        binding.inputTypeButton.onClick {
            updateView(if (inputMode == InputMode2.EMOTICON) InputMode2.TEXT else InputMode2.EMOTICON)
        }
        binding.buttonSendMessage.onClick {
            //判断键盘是否已经显示了表情
            isShowEmoji = binding.emoticonPickerView.isShown
            onSendListener()

        }
        // Tapping the field forces text mode and cancels a queued picker show, so the picker
        // cannot reappear over the keyboard.
        binding.editTextMessage.onClick {
            updateView(InputMode2.TEXT)
            isShowEmoji = false
            binding.root.removeCallbacks(showEmojiRunnable)
            binding.emoticonPickerView.visibility = View.INVISIBLE
            binding.inputTypeButton.isChecked = false
        }
        // Every editor action sends, whatever its action id.
        binding.editTextMessage.setOnEditorActionListener { _, _, _ ->
            onSendListener()
            true
        }
        binding.editTextMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                checkSendButtonEnable(binding.editTextMessage)
            }
        })
        // Touches reaching the root, outside views that consume them, close the dialog.
        binding.root.setOnTouchListener { _, _ ->
            finish()
            true
        }
        // Runs before showFirstInput so the mention text is already in the field when the keyboard
        // opens.
        handleIntent(intent)
        showFirstInput()
    }



    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    fun handleIntent(intent: Intent?) {
        if (intent == null) return
        // Overwritten on every intent, becoming null when the extra is absent.
        remoteUserId = intent.getStringExtra(UID)
        startTime = intent.getLongExtra("startTime", 0)
        val name: String? = intent.getStringExtra(NAME)
        isAvChat = intent.getBooleanExtra(AV_CHAT, false)
        // The mention is filled only when both uid and name extras are present.
        remoteUserId?.let {
            if (name != null) {
                init(it, name)
            }
        }
    }

    private fun onSendListener() {
        val message = binding.editTextMessage.text.toString()
        if (message.isNotEmpty()) {
            // Text accepted by OtherUtil.isSendJsonText is cleared without being posted.
            if (OtherUtil.isSendJsonText(message)) {
                restoreText(true)
                return
            }
            doSend(message)
            // The field is cleared at once; doSend's failure callback puts the text back.
            restoreText(true)
        }
    }

    private fun doSend(content: String) {
        // AV chat posts room/dating-send with the remote user as id and an empty to_uid; otherwise
        // room/send uses the current room id and the remote user as to_uid.
        post(if (isAvChat) "room/dating-send" else "room/send")
            .addParam("id", if (isAvChat) remoteUserId else AVChatManager.roomId)
            .addParam("content", content)
            .addParam("to_uid", if (isAvChat) "" else remoteUserId)
            .start { r ->
                if (r.requestErrorCode != ErrorCode.NO_ERROR) {
                    // On failure the text is put back with the cursor at the end and the dialog
                    // stays open; on success the dialog is finished.
                    binding.editTextMessage.setText(content)
                    binding.editTextMessage.setSelection(content.length)
                } else {
                    finish()
                }
            }
    }

    private fun restoreText(clearText: Boolean) {
        if (clearText) {
            binding.editTextMessage.setText("")
        }
        checkSendButtonEnable(binding.editTextMessage)
    }

    private fun showFirstInput() {
        updateView(InputMode2.TEXT)
        // Retries the keyboard only if the base class never reported it shown.
        binding.root.postDelayed({
            if (!isKeyboardShowed){
                OtherUtil.showSoftInputFromWindow(binding.editTextMessage)
            }
        }, 500)
    }

    fun init(uid: String, name: String?) {
        binding.emoticonPickerView.visibility = View.GONE
        binding.inputTypeButton.isChecked = false
        isShowEmoji = false
        if (uid.isNotEmpty() && name != null) {
            // For name "Ann" the field holds "@Ann " with the cursor at 5, and the tag keeps
            // "@Ann" without the space.
            val edittext = "@$name"
            val repeattext = "$edittext "
            binding.editTextMessage.setText(repeattext)
            binding.editTextMessage.tag = edittext
            binding.editTextMessage.setSelection(repeattext.length)
        }
    }

    private fun checkSendButtonEnable(editText: EditText) {
        val str = editText.text.toString()
        // Blanks are stripped before the empty check, so "  " disables send and " a " enables it.
        binding.buttonSendMessage.isEnabled = !TextUtils.isEmpty(StringUtil.removeBlanks(str))
    }

    private fun updateView(mode: InputMode2) {
        // Ignoring a repeat of the current mode keeps the pending runnables of that mode intact.
        if (mode == inputMode) return
        // Leaving TEXT hides the keyboard and cancels its queued show; leaving EMOTICON hides the
        // picker and cancels its queued show.
        leavingCurrentState()
        this.inputMode = mode
        when(mode) {
            InputMode2.TEXT -> switchToTextLayout(true)
            InputMode2.EMOTICON -> toggleEmojiLayout()
            else -> {}
        }
    }

    private fun leavingCurrentState(){
        when(inputMode){
            InputMode2.TEXT -> switchToTextLayout(false)
            InputMode2.EMOTICON -> hideEmojiLayout()
            else -> {}
        }
    }


    private fun showInputMethod(editTextMessage: EditText) {
        // The picker is hidden before the keyboard is requested so the two never show together.
        hideEmojiLayout()
        editTextMessage.requestLayout()
        editTextMessage.requestFocus()
        OtherUtil.showSoftInputFromWindow(binding.editTextMessage)
    }

    private fun hideInputMethod() {
        // Stops a queued keyboard show from reopening it after this hide.
        binding.root.removeCallbacks(showTextRunnable)
        OtherUtil.hideSoftInputFromWindow(binding.editTextMessage)
    }

    private val showTextRunnable = Runnable {
        showInputMethod(binding.editTextMessage)
    }

    private fun switchToTextLayout(needShowInput: Boolean) {
        hideEmojiLayout()
        if (needShowInput) {
            //延迟弹出输入法
            binding.root.postDelayed(showTextRunnable, SHOW_LAYOUT_DELAY.toLong())
        } else {
            hideInputMethod()
        }
    }


    private fun toggleEmojiLayout() {
        if (binding.emoticonPickerView.isShown) {
            hideEmojiLayout()
        } else {
            showEmojiLayout()
        }
    }

    private fun showEmojiLayout() {
        hideInputMethod()
        // The keyboard closes first and the picker appears SHOW_LAYOUT_DELAY later, filling the
        // space the keyboard leaves.
        binding.root.postDelayed(showEmojiRunnable, SHOW_LAYOUT_DELAY.toLong())
        binding.emoticonPickerView.clickCallBack = { s ->
            onEmojiSelected(
                s
            )
        }
    }

    private val showEmojiRunnable = Runnable { binding.emoticonPickerView.visibility = View.VISIBLE }

    fun onEmojiSelected(key: String)  {
        val str: Editable? = binding.editTextMessage.text
        // "/DEL" dispatches a backspace key-down so deletion behaves as if typed on the keyboard.
        if (key == "/DEL") {
            binding.editTextMessage.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        } else {
            var start: Int = binding.editTextMessage.selectionStart
            val end: Int = binding.editTextMessage.selectionEnd
            // A negative cursor is clamped to 0; replace inserts at the cursor or overwrites a
            // selection, e.g. "hi" with the cursor at 2 and key ":)" becomes "hi:)".
            if (start < 0) {
                start = 0
            }
            str?.replace(start, end, key)
        }
    }


    private fun hideEmojiLayout() {
        // Cancels a queued show so the picker cannot turn visible after this hide.
        binding.root.removeCallbacks(showEmojiRunnable)
        // INVISIBLE keeps the picker's space in the layout, unlike GONE set in init.
        binding.emoticonPickerView.visibility = View.INVISIBLE
    }



    override fun onKeyBoardHidden() {
        super.onKeyBoardHidden()
        // Hides reported before any show, such as during startup, are ignored.
        if (!isKeyboardShowed) {
            return
        }
        // In text mode a closing keyboard means the user dismissed input, so the dialog ends; in
        // emoji mode it ends only when the picker was visible at send time.
        if (inputMode == InputMode2.TEXT) {
            finish()
        }
        if (isShowEmoji && inputMode == InputMode2.EMOTICON) {
            finish()
        }

    }

    override fun onKeyBoardShow(softKeyboardHeight: Int) {
        super.onKeyBoardShow(softKeyboardHeight)
        binding.emoticonPickerView.apply {
            val lp = layoutParams
            // Keeps the picker exactly as tall as the keyboard that just appeared.
            lp.height = softKeyboardHeight
            layoutParams = lp
        }
        if (ScreenUtil.isStatusBarShown(window)) {
            setMessageListBottomMargin(softKeyboardHeight + ScreenUtil.statusBarHeight)
        } else {
            setMessageListBottomMargin(softKeyboardHeight)
        }
    }


    private fun setMessageListBottomMargin(margin: Int) {
    }

    override fun finish() {
        // Hiding the keyboard here also cancels any queued keyboard show before the activity
        // closes.
        hideInputMethod()
        setMessageListBottomMargin(0)
        super.finish()
    }
}
