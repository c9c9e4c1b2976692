/*
 * Runs a keyboard-attached dialog activity for typing room chat. Input goes out either as plain
 * chat, to the room or a dating endpoint, or as a paid room bullet, broadcast bullet or global
 * horn, chosen by three mutually exclusive toggle buttons. Intent extras supply prices, an
 * @-mention target and a preselected toggle, while RoomController supplies the room id, room type
 * and the presenter used to echo sent bullets and horns locally. A TextWatcher keeps a running
 * character count in sunCount and trims input past 30 characters; the send path reads that count
 * and the toggle tags to pick an endpoint. Text and emoji panels swap through a small InputMode
 * state machine using delayed runnables on the root view, and unsent text is saved as a preference
 * draft on finish and restored in initView.
 */
package com.pelvonor.chat.modules.chatroom.widget

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.alibaba.fastjson.JSON
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.BaseKeyBoardDialogActivity
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.UserHelper
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.StringUtil
import com.pelvonor.chat.config.preference.ImageRes
import com.pelvonor.chat.databinding.ActivityDialogInputPanelBinding
import com.pelvonor.chat.model.FansClubPick
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomBulletEntity
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomHornEntity
import com.pelvonor.chat.modules.room.Helper.WidgetsHelper
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.modules.room.presenters.ARoomPresenter
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.manager.getSpValue
import com.pelvonor.chat.refactor.manager.putSpValue
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.resToString
import org.json.JSONObject

/**
 * @desc：房间的输入框
 */
class InputRoomDialogActivity : BaseKeyBoardDialogActivity<ActivityDialogInputPanelBinding>() {

    /**
     * Start offset and inserted length from the latest onTextChanged call; afterTextChanged uses
     * count either to grow sunCount or to size the overflow cut.
     */
    private var start = 0
    private var count = 0
    /**
     * Running number of characters in the field as tracked by the watcher, capped at MAX_COUNT;
     * the send path compares it with the horn and fly limits.
     */
    private var sunCount = 0                //统计初始文字数量
    /**
     * Set just before the watcher deletes overflow, so the onTextChanged fired by that delete does
     * not subtract from sunCount; onTextChanged resets it to false afterwards.
     */
    private var flag = false                //标识焦点监听
    /**
     * Prices shown in the input hint for each paid mode; handleIntent passes the current value as
     * the default, so a new intent without these extras keeps the previous prices.
     */
    private var bullet_price = 0            // 子弹价格
    private var broadcast_bullet_price = 0  // 全局通告子弹价格
    private var speaker_price: Int = 0      // 全局排麦
    private var isAvChat = false
    private var userId: String? = ""
    /**
     * Whether the emoji panel was visible when send was pressed; in emoji mode onKeyBoardHidden
     * closes the dialog only while this is true.
     */
    private var isShowEmoji = false
    /**
     * Character cap enforced by the TextWatcher while typing; MAX_COUNT_HORN and MAX_COUNT_FLY are
     * checked again against sunCount at send time.
     */
    private val MAX_COUNT = 30
    private val MAX_COUNT_HORN = 30 //喇叭字数限制
    private val MAX_COUNT_FLY = 30  //字数限制
    /**
     * Current panel state; updateView ignores a request for the mode already set.
     */
    private var inputMode = InputMode.NONE
    /**
     * Room presenter taken from RoomController in non-AV rooms; used to echo sent bullets and
     * horns and to move the message list margin.
     */
    internal var liveRoomPresenter: ARoomPresenter? = null
    private var roomType = ""
    /**
     * Created on the first fans-group click from the view stub, then reused to toggle show and
     * hide.
     */
    private var inputTextMsgDialogOfFansGroup: InputTextMsgDialogOfFansGroup? = null

    /**
     * Extra keys read by handleIntent. CHECK and NORMAL are tags stored on the three mode buttons
     * and serve as their selected state; SHOW_LAYOUT_DELAY is the milliseconds before a panel or
     * the keyboard is shown.
     */
    companion object {
        const val BULLET_PRICE = "bullet_price"
        const val BROADCAST_BULLET_PRICE = "broadcast_bullet_price"
        const val SPEAKER_PRICE = "speaker_price"
        const val UID = "uid"
        const val NAME = "name"
        const val FLY_TYPE = "fly_type"
        const val AV_CHAT = "av_chat"
        private const val CHECK = "check"
        private const val NORMAL = "normal"
        private const val SHOW_LAYOUT_DELAY = 100
    }

    override fun initBinding() {
        super.initBinding()
        binding = ActivityDialogInputPanelBinding.inflate(layoutInflater)
    }

    /**
     * Reapplies extras when a new intent arrives, so an already open dialog picks up a new mention
     * target or mode.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Copies extras into fields and UI state. A missing FLY_TYPE defaults to -1, which deselects
     * every mode; 0, 1 and 2 select room fly, global fly and global horn. The mention prefill runs
     * only when both uid and name are non-empty.
     */
    fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        bullet_price = intent.getIntExtra(BULLET_PRICE, bullet_price)
        broadcast_bullet_price = intent.getIntExtra(BROADCAST_BULLET_PRICE, broadcast_bullet_price)
        speaker_price = intent.getIntExtra(SPEAKER_PRICE, speaker_price)
        userId = intent.getStringExtra(UID)

        val name: String? = intent.getStringExtra(NAME)
        val flyType: Int = intent.getIntExtra(FLY_TYPE, -1)
        isAvChat = intent.getBooleanExtra(AV_CHAT, false)
        if (!userId.isNullOrEmpty() && !name.isNullOrEmpty()) {
            init(userId!!, name)
        }
        if (flyType > -1) {
            showFlyScreenButton(flyType)
        } else {
            cleanFly()
        }
        // AV chat and voice rooms hide the fly row; only the non-AV branch reads the room type and
        // presenter.
        if (isAvChat) {
            binding.llFly.visibility = View.GONE
        } else {
            roomType = RoomController.getInstance().roomManager.roomType
            liveRoomPresenter = RoomController.getInstance().baseRoomHelper.aRoomPresenter
            if ("voice".equals(roomType)) {
                binding.llFly.visibility = View.GONE
            }
        }
    }

    override fun initView() {
        super.initView()
        // Sizes the emoji panel to the last known keyboard height so swapping keyboard and panel
        // keeps the input row in place.
        binding.emoticonPickerView.updateLayoutParams { height = mSoftKeyboardHeight }
        OtherUtils.showSoftInputFromWindow(binding.editTextMessage)
        // Clicking a selected mode button deselects it and restores the default hint; clicking an
        // unselected one selects it and deselects the other two.
        binding.tvRoomFly.onClick {
            if (it.tag == CHECK) {
                binding.editTextMessage.hint = resToString(R.string.liao_ta)
                setFlyCheckStyle(binding.tvRoomFly, false)
            } else {
                checkRoomFly()
            }
        }

        binding.tvGlobalFly.onClick {
            if (binding.tvGlobalFly.tag == CHECK) {
                binding.editTextMessage.hint = resToString(R.string.liao_ta)
                setFlyCheckStyle(binding.tvGlobalFly, false)
            } else {
                checkGlobalFly()
            }
        }

        binding.tvGlobalHorn.onClick {
            if (binding.tvGlobalHorn.tag == CHECK) {
                binding.editTextMessage.hint = resToString(R.string.liao_ta)
                setFlyCheckStyle(binding.tvGlobalHorn, false)
            } else {
                checkGlobalHorn()
            }
        }
        binding.inputTypeButton.onClick {
            updateView(if (inputMode == InputMode.EMOTICON) InputMode.TEXT else InputMode.EMOTICON)
        }
        // Records whether the emoji panel is on screen before sending, which onKeyBoardHidden
        // consults later.
        binding.buttonSendMessage.onClick {
            isShowEmoji = binding.emoticonPickerView.isShown
            onSendListener()
        }
        // Tapping the field forces text mode and cancels any queued emoji panel show so it cannot
        // reappear over the keyboard.
        binding.editTextMessage.onClick {
            updateView(InputMode.TEXT)
            isShowEmoji = false
            binding.root.removeCallbacks(showEmojiRunnable)
            binding.emoticonPickerView.visibility = View.INVISIBLE
            binding.inputTypeButton.isChecked = false
        }
        // Any editor action sends the text and is consumed by returning true.
        binding.editTextMessage.setOnEditorActionListener { _, _, _ ->
            onSendListener()
            true
        }
        // Keeps sunCount in step with the field and enforces MAX_COUNT: insertions add count in
        // afterTextChanged, deletions subtract before in onTextChanged, never going below zero.
        binding.editTextMessage.addTextChangedListener(object : TextWatcher {
            private var selectionStart = 0
            private var selectionEnd = 0
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Resets the count whenever the field is empty before an edit, so counting
                // restarts from zero.
                if (binding.editTextMessage.text.toString()
                        .equals("", ignoreCase = true)
                ) sunCount = 0
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                this@InputRoomDialogActivity.start = start
                this@InputRoomDialogActivity.count = count
                selectionStart = binding.editTextMessage.selectionStart
                selectionEnd = binding.editTextMessage.selectionEnd
                val textFinal = s.toString()
                if (binding.editTextMessage.tag != null) {
                    val finalPart = binding.editTextMessage.tag.toString()
                    // Editing away the @name prefix drops the mention, so the next plain message
                    // goes out without the target uid.
                    if (!isAvChat && !textFinal.startsWith(finalPart)) {
                        userId = ""
                    }
                }
                //标识焦点改变
                if (before == 0 || flag) {
                } else {
                    // The user removed characters, one for a backspace or more for a selection
                    // delete; the delete issued by the overflow trim sets flag and is skipped
                    // above.
                    if (before == 1) {
                        if (sunCount != 0) {
                            sunCount--
                        }
                    } else {
                        if (sunCount != 0) {
                            sunCount = maxOf(0, sunCount - before)
                        }
                    }
                }
                //重置焦点监听
                flag = false
                // Enables the emoji panel's delete key only while there is text to delete.
                binding.emoticonPickerView.setEmojiDelBtn(s.isNotEmpty())
            }

            override fun afterTextChanged(s: Editable) {
                checkSendButtonEnable(binding.editTextMessage)
                // An empty field resets all tracking so the next insertion is counted from zero.
                if (s.toString().isEmpty()) {
                    sunCount = 0
                    start = 0
                    count = 0
                    selectionStart = 0
                    selectionEnd = 0
                    return
                }
                //输入内容超出文字限制
                if (binding.tvGlobalHorn.tag == CHECK) {
                } else if (binding.tvGlobalFly.tag == CHECK) {
                } else if (binding.tvRoomFly.tag == CHECK) {
                }
                // Example: sunCount 28 and a 5-character paste with the cursor right after it give
                // an overflow of 5 + 28 - 30 = 3. The cursor moves back 3, the last 3 pasted
                // characters are cut, and sunCount ends at 30.
                if (count + sunCount <= MAX_COUNT) {
                    sunCount += count
                } else {
                    // The delete below re-enters this watcher synchronously; flag stops that pass
                    // from subtracting the removed characters.
                    flag = true
                    binding.editTextMessage.setSelection(selectionEnd - (count + sunCount - MAX_COUNT))
                    s.delete(
                        selectionStart - (count + sunCount - MAX_COUNT),
                        selectionEnd
                    )
                    sunCount = MAX_COUNT
                }
            }
        })
        // A touch on the root that no child consumes closes the dialog, which also saves the
        // draft.
        binding.root.setOnTouchListener { _, _ ->
            finish()
            true
        }
        // Order matters: handleIntent may prefill an @name, and initDraft runs afterwards, so a
        // non-empty saved draft replaces that prefill.
        handleIntent(intent)
        fansGroup()
        showFirstInput()
        // The fans badge is drawn from this request's reply, and again whenever the fans-group
        // dialog reports a change.
        getFansClubGetPickFromServer()

        initDraft()
    }

    /**
     * Restores the text saved by finish under room_input_draft and puts the cursor at its end.
     */
    private fun initDraft() {
        val draft = getSpValue(this, "room_input_draft", "") as String
        if (draft.isNotEmpty()) {
            binding.editTextMessage.setText(draft)
            binding.editTextMessage.setSelection(draft.length)
        }
    }

    /**
     * The first click inflates the stub and builds the dialog bound to the current room id; later
     * clicks only toggle its visibility.
     */
    private fun fansGroup() {
        binding.fansGroupBtn.onClick {
            if (inputTextMsgDialogOfFansGroup != null) {
                if (inputTextMsgDialogOfFansGroup!!.isShow) {
                    inputTextMsgDialogOfFansGroup!!.hide()
                } else {
                    inputTextMsgDialogOfFansGroup!!.show()
                }
            } else {
                val inputDialogOfFansGroup = binding.fansGroupViewStub.inflate()
                inputTextMsgDialogOfFansGroup =
                    InputTextMsgDialogOfFansGroup(inputDialogOfFansGroup, this, roomType)
                inputTextMsgDialogOfFansGroup!!.setUid(getRoomId())
                inputTextMsgDialogOfFansGroup!!.setOnFansClubGetPickChangeListener { getFansClubGetPick() }
                inputTextMsgDialogOfFansGroup!!.show()
            }
        }

    }

    /**
     * Draws the picked fans-club badge from the JSON cached in PreferenceManager; an empty cache
     * or a pick of "0" shows the empty placeholder instead of level and name.
     */
    private fun getFansClubGetPick() {
        val fansClubPick = PreferenceManager.getInstance().getFansClubPick()
        if (TextUtils.isEmpty(fansClubPick)) {
            binding.fansGroupEmpty.visibility = View.VISIBLE
            binding.fansGroupLevel.visibility = View.GONE
            binding.fansGroupName.visibility = View.GONE
        } else {
            val fansClubPick1 = JSON.parseObject(
                fansClubPick,
                FansClubPick::class.java
            )
            if (TextUtils.equals("0", fansClubPick1.pick)) {
                binding.fansGroupEmpty.visibility = View.VISIBLE
                binding.fansGroupLevel.visibility = View.GONE
                binding.fansGroupName.visibility = View.GONE
            } else {
                binding.fansGroupEmpty.visibility = View.GONE
                binding.fansGroupLevel.visibility = View.VISIBLE
                binding.fansGroupName.visibility = View.VISIBLE
                // The level image is chosen by club_level parsed as an integer.
                binding.fansGroupLevel.setImageResource(
                    ImageRes.getFransGroupLevel(
                        Integer.valueOf(fansClubPick1.club_level)
                    )
                )
                binding.fansGroupName.text = fansClubPick1.club_name
            }
        }
    }

    /**
     * Sends a paid message. globalType 0 posts a room bullet and 1 a broadcast bullet, both to
     * room/send-bullet with type room or broadcast; 2 posts a horn to room/send-speaker keyed by
     * roomid with an empty type.
     */
    private fun sendBullet(globalType: Int, content: String) {
        // 传递到房间
        post(this, if (globalType == 2) "room/send-speaker" else "room/send-bullet")
            .addParam(if (globalType == 2) "roomid" else "id", getRoomId())
            .addParam(
                "type",
                if (globalType == 0) "room" else if (globalType == 2) "" else "broadcast"
            )
            .addParam("content", content)
            .start {
                // Only a successful reply has effects; onSendListener has already cleared the
                // field, and a failure leaves it empty.
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    val data = JSONObject(it.responseData)
                    // The reply may carry the new coin balance, which replaces the cached user's
                    // coins.
                    if (data.has("has_coins")) {
                        val gold = data.getLong("has_coins")
                        UserHelper.getInstance().user.coins = gold
                    }
                    // The horn is echoed locally with the sender's profile from preferences and
                    // the cached user, with end_in 60, on the horn widget and in the message list.
                    if (globalType == 2) { // 全局排麦
                        val roomHornEntity = RoomHornEntity()
                        roomHornEntity.uid = PreferenceManager.getInstance().userId.toLong()
                        roomHornEntity.senderName =
                            PreferenceManager.getInstance().userNickName
                        roomHornEntity.avatar = PreferenceManager.getInstance().userAvatar
                        roomHornEntity.wealth_level =
                            UserHelper.getInstance().user.wealth_level
                        roomHornEntity.live_level =
                            UserHelper.getInstance().user.live_level
                        roomHornEntity.content = content
                        roomHornEntity.gender = PreferenceManager.getInstance().userGender
                        roomHornEntity.vip_data =
                            UserHelper.getInstance().user.vip_data
                        roomHornEntity.in_room = getRoomId()
                        roomHornEntity.is_stealth =
                            UserHelper.getInstance().user.is_stealth
                        roomHornEntity.end_in = 60
                        val roomPresenter = liveRoomPresenter
                        if (roomPresenter!!.widgetsHelper is WidgetsHelper) {
                            (roomPresenter.widgetsHelper as WidgetsHelper)
                                .showHorn(roomHornEntity)
                        }
                        if (roomPresenter.widgetsHelper.roomMessageList != null) {
                            roomPresenter.widgetsHelper.roomMessageList
                                .showLocalHorn(roomHornEntity)
                        }
                    } else {
                        // Bullets go to the fly-screen widget; only room bullets, type 0, are also
                        // echoed in the message list.
                        val bullet = RoomBulletEntity()
                        bullet.uid = PreferenceManager.getInstance().userId.toLong()
                        bullet.senderName =
                            PreferenceManager.getInstance().userNickName
                        bullet.avatar = PreferenceManager.getInstance().userAvatar
                        bullet.wealth_level =
                            UserHelper.getInstance().user.wealth_level
                        bullet.live_level = UserHelper.getInstance().user.live_level
                        bullet.content = content
                        bullet.gender = PreferenceManager.getInstance().userGender
                        bullet.vip_data =
                            UserHelper.getInstance().user.vip_data
                        bullet.in_room = getRoomId()
                        bullet.is_stealth =
                            UserHelper.getInstance().user.is_stealth
                        val roomPresenter = liveRoomPresenter
                        if (roomPresenter!!.widgetsHelper is WidgetsHelper) {
                            (roomPresenter.widgetsHelper as WidgetsHelper)
                                .showFlyScrren(bullet)
                        }
                        if (globalType == 0) {
                            if (roomPresenter.widgetsHelper.roomMessageList != null) {
                                roomPresenter.widgetsHelper.roomMessageList
                                    .showLocalBullet(bullet)
                            }
                        }
                    }
                    // The dialog closes only after a successful paid send.
                    finish()
                }
            }

    }

    /**
     * 发送
     */
    private fun onSendListener() {
        // Blank input is ignored; text flagged by OtherUtils.isSendJsonText is cleared without
        // sending. With a mode selected the text passes a length check and goes to sendBullet;
        // otherwise it goes to doSend.
        val content = binding.editTextMessage.text.toString()
        if (content.isNotEmpty()) {
            if (OtherUtils.isSendJsonText(content)) {
                restoreText(true)
                return
            }
            if ((binding.tvGlobalHorn.tag != null && binding.tvGlobalHorn.tag == CHECK) || (binding.tvRoomFly.tag != null && binding.tvRoomFly.tag == CHECK) || binding.tvGlobalFly.tag == CHECK) {
                if (binding.tvGlobalHorn.tag == CHECK) {
                    // Horn text is limited by MAX_COUNT_HORN and both fly modes by MAX_COUNT_FLY,
                    // measured by sunCount; over the limit a toast shows and the text stays.
                    if (sunCount > MAX_COUNT_HORN) {
                        ToastUtils.showToast(R.string.room_horn_words_limit)
                        return
                    }
                } else {
                    if (sunCount > MAX_COUNT_FLY) {
                        ToastUtils.showToast(R.string.room_fly_words_limit)
                        return
                    }
                }
                // Room fly wins if selected, then global fly as 1, then horn as 2; the check
                // helpers keep only one selected anyway.
                var globalType = 0
                globalType = if (binding.tvRoomFly.tag != null && binding.tvRoomFly.tag == CHECK) {
                    0
                } else {
                    if (binding.tvGlobalFly.tag == CHECK) {
                        1
                    } else if (binding.tvGlobalHorn.tag == CHECK) {
                        2
                    } else {
                        0
                    }
                }
                sendBullet(globalType, content)
            } else {
                doSend(content)
            }
            // The field is cleared right away, before any reply arrives; doSend puts the text back
            // if its request fails.
            restoreText(true)
        }
    }

    /**
     * Posts a plain message: AV chat uses room/dating-send with an empty to_uid, other rooms use
     * room/send with userId as to_uid. The dialog stays open after this send.
     */
    private fun doSend(content: String) {
        //发送普通消息
        post(this, if (isAvChat) "room/dating-send" else "room/send")
            .addParam("id", getRoomId())
            .addParam("content", content)
            .addParam("to_uid", if (isAvChat) "" else userId)
            .start {
                if (it.requestErrorCode != ErrorCode.NO_ERROR) {
                    binding.editTextMessage.setText(content)
                    binding.editTextMessage.setSelection(content.length)
                }

            }
    }

    /**
     * Optionally empties the field, then recomputes whether send is enabled.
     */
    private fun restoreText(clearText: Boolean) {
        if (clearText) {
            binding.editTextMessage.setText("")
        }
        checkSendButtonEnable(binding.editTextMessage)
    }

    /**
     * Fetches the user's club_pick, caches it in PreferenceManager as JSON and redraws the badge;
     * a parse failure is printed and skips the cache update.
     */
    private fun getFansClubGetPickFromServer() {
        post(this, "user/info")
            .addParam("infos", "club_pick")
            .start {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    try {
                        val userInfo =
                            JSON.parseObject(it.responseData, User::class.java)
                        PreferenceManager.getInstance()
                            .setFansClubPick(JSONUtil.toJSON(userInfo.club_pick))
                        getFansClubGetPick()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
    }

    /**
     * Enters text mode, which raises the keyboard after SHOW_LAYOUT_DELAY, and tries again at 500
     * ms if the keyboard is still not reported as shown.
     */
    private fun showFirstInput() {
        updateView(InputMode.TEXT)
        (binding.root.postDelayed({
            if (!isKeyboardShowed) {
                OtherUtils.showSoftInputFromWindow(binding.editTextMessage)
            }
        }, 500))
    }

    /**
     * 给输入框设置 @用户名+" "，并记住对方的 uid
     * @param uid
     * @param name
     */
    fun init(uid: String, name: String?) {
        // Closes the emoji panel and stores uid as the mention target. The tag keeps "@name"
        // without the trailing space so onTextChanged can tell when the prefix is edited away; an
        // empty uid clears the field instead.
        binding.emoticonPickerView.visibility = View.GONE
        binding.inputTypeButton.isChecked = false
        isShowEmoji = false
        userId = uid
        if (uid.isNotEmpty()) {
            if (name != null) {
                val finalName = "@$name"
                val text = "$finalName "
                binding.editTextMessage.setText(text)
                binding.editTextMessage.tag = finalName
                binding.editTextMessage.setSelection(text.length)
            }
        } else {
            binding.editTextMessage.setText("")
        }
    }

    /**
     * Values other than 0, 1 and 2 leave the toggles as they are.
     */
    private fun showFlyScreenButton(flyType: Int) {
        when (flyType) {
            0 -> checkRoomFly()
            1 -> checkGlobalFly()
            2 -> checkGlobalHorn()
        }
    }

    /**
     * 作用：校验发送按钮的可触摸性
     * @param editText
     */
    private fun checkSendButtonEnable(editText: EditText) {
        // Send is enabled only when the text has something left after StringUtil.removeBlanks.
        val textContent = editText.text.toString()
        binding.buttonSendMessage.isEnabled =
            !TextUtils.isEmpty(StringUtil.removeBlanks(textContent))
    }

    /**
     * A switch first leaves the old mode, then enters the new one; NONE is the initial value and
     * has no layout of its own.
     */
    private fun updateView(mode: InputMode) {
        if (mode == inputMode) {
            return
        }
        leavingCurrentState()
        inputMode = mode

        when (mode) {
            InputMode.TEXT -> {
                switchToTextLayout(true)
            }
            InputMode.EMOTICON -> {
                toggleEmojiLayout()
            }
            else -> {
            }
        }
    }

    /**
     * Leaving text mode hides the keyboard and cancels its queued show; leaving emoji mode hides
     * the panel and cancels its queued show.
     */
    private fun leavingCurrentState() {
        when (inputMode) {
            InputMode.TEXT -> switchToTextLayout(false)
            InputMode.EMOTICON -> hideEmojiLayout()
            else -> {
            }
        }
    }

    /**
     * Run from showTextRunnable: hides the emoji panel, focuses the field and raises the keyboard.
     */
    private fun showInputMethod(editTextMessage: EditText) {
        hideEmojiLayout()
        editTextMessage.requestLayout()
        editTextMessage.requestFocus()
        OtherUtils.showSoftInputFromWindow(binding.editTextMessage)
    }

    private fun hideInputMethod() {
        binding.root.removeCallbacks(showTextRunnable)
        OtherUtils.hideSoftInputFromWindow(binding.editTextMessage)
    }

    private val showTextRunnable = Runnable {
        showInputMethod(binding.editTextMessage)
    }

    /**
     * Entering text mode delays the keyboard by SHOW_LAYOUT_DELAY ms; leaving it hides the
     * keyboard at once.
     */
    private fun switchToTextLayout(needShowInput: Boolean) {
        hideEmojiLayout()
        if (needShowInput) {
            binding.root.postDelayed(showTextRunnable, SHOW_LAYOUT_DELAY.toLong())
        } else {
            hideInputMethod()
        }
    }

    /**
     * Shows the panel unless it is already on screen, in which case it hides it.
     */
    private fun toggleEmojiLayout() { //主线程的队列可能会卡，就延时
        if (binding.emoticonPickerView.isShown) {
            hideEmojiLayout()
        } else {
            showEmojiLayout()
        }
    }

    /**
     * Hides the keyboard first and shows the panel SHOW_LAYOUT_DELAY ms later so the two do not
     * overlap; taps in the panel are routed to onEmojiSelected.
     */
    private fun showEmojiLayout() {
        hideInputMethod()
        (binding.root.postDelayed(showEmojiRunnable, SHOW_LAYOUT_DELAY.toLong()))
        binding.emoticonPickerView.clickCallBack = { key -> onEmojiSelected(key) }
    }

    private val showEmojiRunnable = Runnable {
        binding.emoticonPickerView.visibility = View.VISIBLE
    }

    /**
     * Inserts a picked emoji key at the cursor, replacing any selection. The "/DEL" key instead
     * sends a key-down delete event, so removal goes through the field's normal key handling and
     * the watcher.
     */
    fun onEmojiSelected(key: String) {
        val editable = binding.editTextMessage.text
        if (key == "/DEL") {
            binding.editTextMessage.dispatchKeyEvent(
                KeyEvent(
                    KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL
                )
            )
        } else {
            var start = binding.editTextMessage.selectionStart
            val end = binding.editTextMessage.selectionEnd
            if (start < 0) {
                start = 0
            }
            editable?.replace(if (start >= 0) start else 0, if (start >= 0) end else 0, key)
        }
    }


    /**
     * Cancelling the runnable stops a queued show from undoing this hide.
     */
    private fun hideEmojiLayout() {
        binding.root.removeCallbacks(showEmojiRunnable)
        binding.emoticonPickerView.visibility = View.INVISIBLE
    }

    /**
     * Deselects all three modes and restores the plain-chat hint.
     */
    private fun cleanFly() {
        setFlyCheckStyle(binding.tvRoomFly, false)
        setFlyCheckStyle(binding.tvGlobalHorn, false)
        setFlyCheckStyle(binding.tvGlobalFly, false)
        binding.editTextMessage.hint = resToString(R.string.liao_ta)
    }

    /**
     * Selects room fly alone and puts its price in the hint; text counted over MAX_COUNT_FLY is
     * cleared.
     */
    private fun checkRoomFly() {
        //直播间飞屏
        setFlyCheckStyle(binding.tvRoomFly, true)
        setFlyCheckStyle(binding.tvGlobalHorn, false)
        setFlyCheckStyle(binding.tvGlobalFly, false)
        binding.editTextMessage.hint = resources.getString(R.string.room_input_fly_hint, bullet_price)
        if (sunCount > MAX_COUNT_FLY) {
            binding.editTextMessage.setText("")
        }
    }

    private fun checkGlobalFly() {// 全局广播
        setFlyCheckStyle(binding.tvRoomFly, false)
        setFlyCheckStyle(binding.tvGlobalHorn, false)
        setFlyCheckStyle(binding.tvGlobalFly, true)
        binding.editTextMessage.hint = resources.getString(R.string.room_input_fly_hint, broadcast_bullet_price)
        if (sunCount > MAX_COUNT_FLY) {
            binding.editTextMessage.setText("")
        }
    }

    /**
     * Selecting the horn does not clear over-long text; its length is checked only at send time.
     */
    private fun checkGlobalHorn() {// 全局排麦
        setFlyCheckStyle(binding.tvGlobalHorn, true)
        setFlyCheckStyle(binding.tvRoomFly, false)
        setFlyCheckStyle(binding.tvGlobalFly, false)
        binding.editTextMessage.hint = resources.getString(R.string.room_input_fly_hint, speaker_price)
    }

    /**
     * The tag is the selection state read by the click and send logic; the colors only show it.
     */
    private fun setFlyCheckStyle(textView: TextView, isCheck: Boolean) {
        if (isCheck) {
            textView.tag = CHECK
            textView.setTextColor(Color.WHITE)
            textView.setBackgroundResource(R.drawable.shape_bg_purple_8b79ff_r100)
        } else {
            textView.tag = NORMAL
            textView.setTextColor(resources.getColor(R.color.gray_ad))
            textView.setBackgroundResource(R.drawable.shape_radius_100_gray_ee_bg)
        }
    }


    /**
     * Returns early unless the base class still reports isKeyboardShowed. Otherwise it closes the
     * dialog in text mode, or in emoji mode when the panel was up at the last send.
     */
    override fun onKeyBoardHidden() {
        super.onKeyBoardHidden()
        if (!isKeyboardShowed) {
            return
        }
        if (inputMode === InputMode.TEXT) {
            finish()
        }
        if (isShowEmoji && inputMode === InputMode.EMOTICON) {
            finish()
        }
    }


    /**
     * Keeps the emoji panel at keyboard height and lifts the room's message list by the keyboard
     * height, plus the status bar height when the bar is shown.
     */
    override fun onKeyBoardShow(softKeyboardHeight: Int) {
        super.onKeyBoardShow(softKeyboardHeight)
        binding.emoticonPickerView.updateLayoutParams { height = softKeyboardHeight }
        if (ScreenUtil.isStatusBarShown(window)) {
            setMessageListBottomMargin(
                softKeyboardHeight + ScreenUtil.getStatusBarHeight(
                    this
                )
            )
        } else {
            setMessageListBottomMargin(softKeyboardHeight)
        }
    }

    /**
     * AV chat keeps its room id in userId; other rooms take it from RoomController.
     */
    fun getRoomId(): String? {
        return if (isAvChat) userId else RoomController.getInstance().roomManager.roomId
    }

    /**
     * 设置消息列表的底部边距
     */
    private fun setMessageListBottomMargin(bottomMargin: Int) {
        // Does nothing without a presenter.
        if (liveRoomPresenter != null) {
            liveRoomPresenter!!.widgetsHelper.setMessageListBottomMargin(
                bottomMargin
            )
        }
    }


    /**
     * Saves the current text as the draft even when empty, so an empty field means nothing is
     * restored next time. It then hides the keyboard and returns the message list margin to zero.
     */
    override fun finish() {
        putSpValue(
            this,
            "room_input_draft",
            binding.editTextMessage.text.toString()
        )
        hideInputMethod()
        setMessageListBottomMargin(0)
        super.finish()
    }
}
