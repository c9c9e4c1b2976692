/*
 * Shows one kind of greeting (picture, text or voice), chosen by the "greetingType" extra, as a
 * list, either to pick one and return it to the caller or to manage the stored items. onCreate
 * reads the extras, sets the shared title-bar and add-button visibility, and then calls exactly
 * one of initPicture, initText or initSound. Each of these builds its adapter, registers observers
 * on the matching ChatUpWordsTypeHouseViewModel LiveData and then asks the view model to load the
 * list. The isEdit flag is shared by the title-bar toggle, the delete-state observers and the list
 * observers, and they keep the button text and the adapter's delete state in step with it. Picking
 * an item puts "data" and "type" on a RESULT_OK intent and finishes the activity.
 */
package com.pelvonor.chat.modules.chat.chatupword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvonor.chat.AppHelper
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.customview.RecordVoiceControlView
import com.pelvonor.chat.databinding.ActivityChatUpWordsTypeHouseBinding
import com.pelvonor.chat.modules.widgets.hiton.ChatUpDialog
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.ActivityPermissionRequest
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.PermissionUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener
import com.pelvonor.chat.refactor.widget.SelectDialog
import com.renredex.imagepicker.AndroidImagePicker
import com.renredex.imagepicker.bean.ImageItem
import java.io.File

/**
 * 仓库
 */
class ChatUpWordsTypeHouseActivity : BaseActivity() {
    /**
     * Edit mode flag. The right title button flips it, and the delete-state and list observers
     * also force it on or off. In picture mode it turns the bottom button into a delete button. In
     * text and voice mode it shows the adapter's per-item delete state.
     */
    var isEdit = false
    /**
     * Set in onCreate from the "isSend" extra. When true, the add bar and the edit button are
     * hidden and the empty-state add button is shown. Each adapter and each load call also
     * receives it.
     */
    var isSend = false
    var mChatUpWordsPictureHouseAdapter: ChatUpWordsPictureHouseAdapter? = null
    var mChatUpWordsSoundHouseAdapter: ChatUpWordsSoundHouseAdapter? = null
    var mChatUpWordsTextHouseAdapter: ChatUpWordsTextHouseAdapter? = null
    /**
     * Assigned only in initPicture. getPicture and onActivityResult use it for the camera capture
     * that comes back with request code 1431.
     */
    private var androidImagePicker //图片选择
            : AndroidImagePicker? = null

    /**
     * Shared by all three modes. Each init method observes only the LiveData for its own type, so
     * the other type's streams stay unobserved.
     */
    val viewModel: ChatUpWordsTypeHouseViewModel by viewModels()

    private lateinit var binding: ActivityChatUpWordsTypeHouseBinding

    /**
     * Layout and visibility must be set before the mode-specific init, because each init
     * overwrites texts and listeners on the same views. A greetingType other than 1, 2 or 3 (the
     * default is 0) leaves the list with no adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatUpWordsTypeHouseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.topBarRightBtnTxt.text = getString(if (isEdit) R.string.cancel else R.string.edit)

        // Defaults to true, so an intent with no extras opens in send (pick) mode.
        isSend = intent.getBooleanExtra("isSend", true)
        binding.chatUpWordsAdd.visibility = if (isSend) View.GONE else View.VISIBLE
        binding.emptyChatUpWordsAdd.visibility = if (isSend) View.VISIBLE else View.GONE
        binding.titleBar.topBarRightBtnTxt.visibility = if (isSend) View.GONE else View.VISIBLE
        binding.titleBar.topBarRightBtnImg.visibility = View.GONE

        binding.titleBar.backBtn.onClick { onBackPressed() }

        //1：图片，2：文字，3：语音。
        when (intent.getIntExtra("greetingType", 0)) {
            1 -> initPicture()
            2 -> initText()
            3 -> initSound()
        }

    }

    /**
     * Configures picture mode: a 3-column grid, plus a bottom button that either adds a picture
     * or, in edit mode, deletes the selected ones through pictureClickListener. Picking a picture
     * returns it with type 1.
     */
    private fun initPicture() {
        findViewById<TextView>(R.id.title).text = getString(R.string.picture_greeting)
        binding.chatUpWordsEmptyTip.text = getString(R.string.chatUp_word_emp_tip_picture)
        binding.chatUpWordsEmptySmallTip.text = getString(R.string.chatUp_word_emp_small_tip_picture)
        binding.chatUpWordsAdd.text = getString(R.string.add_now)
        binding.emptyChatUpWordsAdd.onClick {
            // The empty-state button is visible only in send mode. It opens a new instance of this
            // screen for pictures with isSend false, so the user can add items there.
            start(this@ChatUpWordsTypeHouseActivity, 1, false)
        }
        binding.chatUpWordsAdd.setOnClickListener(pictureClickListener)
        androidImagePicker = AndroidImagePicker.getInstance()
        binding.chatUpWordsList.layoutManager = GridLayoutManager(this@ChatUpWordsTypeHouseActivity, 3)
        mChatUpWordsPictureHouseAdapter = ChatUpWordsPictureHouseAdapter(this@ChatUpWordsTypeHouseActivity, isSend)
        binding.chatUpWordsList.adapter = mChatUpWordsPictureHouseAdapter

        mChatUpWordsPictureHouseAdapter?.greetingClickInterface = (object : GreetingClickInterface {
            override fun deleteItem(position: Int, itemData: String) {
            }

            // Hands the chosen item back to the starting activity. The caller tells the modes
            // apart by "type": 1 picture, 2 text, 3 voice.
            override fun sendItem(position: Int, itemData: String) {
                val intent = Intent()
                intent.putExtra("data", itemData)
                intent.putExtra("type", 1)
                setResult(RESULT_OK, intent)
                finish()
            }
        })

        // Unlike the text and voice toggles, this one does not call the adapter's showDeleteState.
        // refreshPictureBottomButton switches the grid icons and the bottom button together.
        binding.titleBar.topBarRightBtnTxt.onClick {
            isEdit = !isEdit
            if (isEdit) {
                binding.titleBar.topBarRightBtnTxt.text = getString(R.string.cancel)
            } else {
                binding.titleBar.topBarRightBtnTxt.text = getString(R.string.edit)
            }

            refreshPictureBottomButton()
        }


        // The view model can push the screen into edit mode (1) or out of it (2). The isEdit
        // guards skip the refresh when the screen is already in that mode, and other values are
        // ignored.
        viewModel.deletePictureStates.observe(this) { state ->
            when (state) {
                1 -> {
                    if (!isEdit) {
                        isEdit = true
                        binding.titleBar.topBarRightBtnTxt.text = getString(R.string.cancel)
                        refreshPictureBottomButton()
                    }
                }

                2 -> {
                    if (isEdit) {
                        isEdit = false
                        binding.titleBar.topBarRightBtnTxt.text = getString(R.string.edit)
                        refreshPictureBottomButton()
                    }
                }

                else -> {}

            }
        }

        // Both branches apply the same rule. An empty list hides the edit button, shows the empty
        // view and leaves edit mode. A non-empty list does the reverse. Either way the adapter's
        // data is replaced.
        viewModel.dataPictureList.observe(this) { list ->
            if (isEdit) {
                if (list.isEmpty()) {
                    binding.titleBar.topBarRightBtnTxt.visibility = View.GONE
                    binding.chatUpWordsEmpty.visibility = View.VISIBLE
                    isEdit = false
                    // isEdit was set to false just above, so this always picks R.string.edit.
                    binding.titleBar.topBarRightBtnTxt.text = getString(if (!isEdit) R.string.edit else R.string.cancel)
                    refreshPictureBottomButton()
                } else {
                    binding.chatUpWordsEmpty.visibility = View.GONE
                    binding.titleBar.topBarRightBtnTxt.visibility = View.VISIBLE
                }
                mChatUpWordsPictureHouseAdapter?.repalceData(list)
            } else {
                if (list.isEmpty()) {
                    binding.titleBar.topBarRightBtnTxt.visibility = View.GONE
                    binding.chatUpWordsEmpty.visibility = View.VISIBLE
                    isEdit = false
                    binding.titleBar.topBarRightBtnTxt.text = getString(if (!isEdit) R.string.edit else R.string.cancel)
                    refreshPictureBottomButton()
                } else {
                    binding.chatUpWordsEmpty.visibility = View.GONE
                    binding.titleBar.topBarRightBtnTxt.visibility = View.VISIBLE
                }
                mChatUpWordsPictureHouseAdapter?.repalceData(list)
            }
        }

        // Passes the current isEdit, which is false on this first call from onCreate.
        viewModel.refreshPictureListNet(isSend, isEdit)
        PopLoading.setText("正在加载中")

    }

    /**
     * Configures voice mode. Recording is attached to the add button only after the microphone
     * permission is granted. The voice list is linear, and each item has its own delete action
     * behind a confirmation dialog.
     */
    private fun initSound() {
        findViewById<TextView>(R.id.title).text = getString(R.string.sound_greeting)
        binding.chatUpWordsEmptyTip.text = getString(R.string.chatUp_word_emp_tip_sound)
        binding.chatUpWordsEmptySmallTip.text = getString(R.string.chatUp_word_emp_small_tip_sound)
        binding.chatUpWordsAdd.text = getString(R.string.add_record)
        PermissionUtil.requestPermissions(R.string.send_voice_record_audio_permission_hint, ActivityPermissionRequest.SEND_VOICE) { allowPermission: Boolean ->
            if (allowPermission) {
                val view = binding.chatUpWordsAdd
                val sendVoiceView = binding.voiceSendingView
                // RecordVoiceControlView ties the add button to the recording overlay in
                // voiceSendingView. Finished recordings go to SoundUploadCallback, which receives
                // this activity.
                val codeControlView = RecordVoiceControlView(view, sendVoiceView)
                codeControlView.setRecordVoiceResultListener(SoundUploadCallback(this))
            } else {
                // Without the permission the add button only shows the permission hint, so no
                // recorder is created.
                binding.chatUpWordsAdd.onClick(MicPermissionHintClick)
                ToastUtils.showToast("请打开麦克风权限")
            }
        }
        binding.emptyChatUpWordsAdd.onClick {
            start(this@ChatUpWordsTypeHouseActivity, 3, false)
        }

        mChatUpWordsSoundHouseAdapter = ChatUpWordsSoundHouseAdapter(this@ChatUpWordsTypeHouseActivity, isSend)
        // The item's data and position go to the callback, so a later delete result can remove the
        // right row.
        mChatUpWordsSoundHouseAdapter?.greetingClickInterface = (object : GreetingClickInterface {
            override fun deleteItem(position: Int, itemData: String) {
                SelectDialog.Builder(this@ChatUpWordsTypeHouseActivity)
                    .setTitle("")
                    .setMessage(getString(R.string.click_delete_tip) + "?")
                    .setCancelable(true)
                    .setNegativeButtonText(getString(R.string.cancel))
                    .setPositiveButtonText(getString(R.string.confirm))
                    .setListener(DeleteSoundItemCallback(itemData,this@ChatUpWordsTypeHouseActivity,position))
                    .build().show()
            }

            override fun sendItem(position: Int, itemData: String) {
                val intent = Intent()
                intent.putExtra("data", itemData)
                intent.putExtra("type", 3)
                setResult(RESULT_OK, intent)
                finish()
            }
        })

        val layoutManager = LinearLayoutManager(this@ChatUpWordsTypeHouseActivity)
        binding.chatUpWordsList.layoutManager = layoutManager
        binding.chatUpWordsList.adapter = mChatUpWordsSoundHouseAdapter

        // Toggling edit mode shows or hides the per-item delete controls through the adapter, and
        // the button text follows isEdit.
        binding.titleBar.topBarRightBtnTxt.onClick {
            isEdit = !isEdit
            binding.titleBar.topBarRightBtnTxt.text = getString(if (isEdit) R.string.cancel else R.string.edit)
            if (isEdit) {
                mChatUpWordsSoundHouseAdapter?.showDeleteState(true)
            } else {
                mChatUpWordsSoundHouseAdapter?.showDeleteState(false)
            }
        }

        // The state is a map. "isOk" equal to "200" together with a "position" key removes that
        // row. "-1" only leaves edit mode. Any other value, or a missing "isOk", changes nothing.
        // Example: with 2 rows, a delete at position 0 leaves 1 row, so the screen stays in edit
        // mode showing cancel. Deleting the last row leaves edit mode and hides the button.
        viewModel.deleteSoundStates.observe(this) { state ->
            if (state.containsKey("isOk")) {
                val isOk = state["isOk"]
                if ("200" == isOk && state.containsKey("position")) {
                    // The position value is parsed through toString().toInt(), so it must be
                    // non-null and print as an integer, otherwise this throws.
                    mChatUpWordsSoundHouseAdapter?.removeItem(state["position"]!!.toString().toInt())
                    if (mChatUpWordsSoundHouseAdapter != null && mChatUpWordsSoundHouseAdapter!!.itemCount == 0) {
                        isEdit = false
                        binding.titleBar.topBarRightBtnTxt.text = getString(R.string.edit)
                        binding.titleBar.topBarRightBtnTxt.visibility = View.GONE
                    } else {
                        isEdit = true
                        binding.titleBar.topBarRightBtnTxt.text = getString(R.string.cancel)
                    }
                } else if ("-1" == isOk) {
                    isEdit = false
                    binding.titleBar.topBarRightBtnTxt.text = getString(R.string.edit)
                }
            }
        }

        // The isSend branches apply the same rule: an empty list shows the empty view, hides the
        // edit button and clears edit mode. The adapter always receives the new list.
        viewModel.dataSoundList.observe(this) { list ->
            if (isSend) {
                if (list.isEmpty()) {
                    binding.titleBar.topBarRightBtnTxt.visibility = View.GONE
                    binding.chatUpWordsEmpty.visibility = View.VISIBLE
                    isEdit = false
                    binding.titleBar.topBarRightBtnTxt.text = getString(if (!isEdit) R.string.edit else R.string.cancel)
                } else {
                    binding.chatUpWordsEmpty.visibility = View.GONE
                    binding.titleBar.topBarRightBtnTxt.visibility = View.VISIBLE
                }
                mChatUpWordsSoundHouseAdapter?.repalceData(list)
            } else {
                if (list.isEmpty()) {
                    binding.titleBar.topBarRightBtnTxt.visibility = View.GONE
                    binding.chatUpWordsEmpty.visibility = View.VISIBLE
                    isEdit = false
                    binding.titleBar.topBarRightBtnTxt.text = getString(if (!isEdit) R.string.edit else R.string.cancel)
                } else {
                    binding.chatUpWordsEmpty.visibility = View.GONE
                    binding.titleBar.topBarRightBtnTxt.visibility = View.VISIBLE
                }
                mChatUpWordsSoundHouseAdapter?.repalceData(list)
            }
        }

        PopLoading.setText("正在加载中")
        // Loading starts only after the observers above are registered, so the first result
        // reaches them.
        viewModel.refreshSoundListNet(isSend)
    }

    /**
     * Configures text mode. The add button opens ChatUpDialog to write a new greeting, and each
     * row can be deleted after confirmation or picked to be returned with type 2.
     */
    private fun initText() {
        findViewById<TextView>(R.id.title).text = getString(R.string.text_greeting)
        binding.chatUpWordsEmptyTip.text = getString(R.string.chatUp_word_emp_tip_text)
        binding.chatUpWordsEmptySmallTip.text = getString(R.string.chatUp_word_emp_small_tip_text)
        binding.chatUpWordsAdd.text = getString(R.string.add_now)
        binding.emptyChatUpWordsAdd.onClick {
            start(this@ChatUpWordsTypeHouseActivity, 2, false)
        }
        binding.chatUpWordsAdd.setOnClickListener(textClickListener)
        mChatUpWordsTextHouseAdapter = ChatUpWordsTextHouseAdapter(this@ChatUpWordsTypeHouseActivity, isSend)
        mChatUpWordsTextHouseAdapter?.greetingClickInterface = (object : GreetingClickInterface {
            override fun deleteItem(position: Int, itemData: String) {
                SelectDialog.Builder(this@ChatUpWordsTypeHouseActivity)
                    .setTitle("")
                    .setMessage(getString(R.string.click_delete_tip) + "?")
                    .setCancelable(true)
                    .setNegativeButtonText(getString(R.string.cancel))
                    .setPositiveButtonText(getString(R.string.confirm))
                    .setListener(DeleteTextItemCallback(this@ChatUpWordsTypeHouseActivity,itemData,position))
                    .build().show()
            }

            override fun sendItem(position: Int, itemData: String) {
                val intent = Intent()
                intent.putExtra("data", itemData)
                intent.putExtra("type", 2)
                setResult(RESULT_OK, intent)
                finish()
            }
        })

        binding.chatUpWordsList.layoutManager = LinearLayoutManager(this@ChatUpWordsTypeHouseActivity)
        binding.chatUpWordsList.adapter = mChatUpWordsTextHouseAdapter

        binding.titleBar.topBarRightBtnTxt.onClick {
            isEdit = !isEdit
            binding.titleBar.topBarRightBtnTxt.text = getString(if (isEdit) R.string.cancel else R.string.edit)
            if (isEdit) {
                mChatUpWordsTextHouseAdapter?.showDeleteState(true)
            } else {
                mChatUpWordsTextHouseAdapter?.showDeleteState(false)
            }
        }

        // Same map protocol as the voice delete observer: "200" with "position" removes the row,
        // "-1" leaves edit mode, and an emptied list hides the edit button.
        viewModel.deleteTextStates.observe(this) { state ->
            if (state.containsKey("isOk")) {
                val isOk = state["isOk"]
                if ("200" == isOk && state.containsKey("position")) {
                    mChatUpWordsTextHouseAdapter?.removeItem(state["position"]!!.toString().toInt())
                    if (mChatUpWordsTextHouseAdapter != null && mChatUpWordsTextHouseAdapter!!.itemCount == 0) {
                        isEdit = false
                        binding.titleBar.topBarRightBtnTxt.text = getString(R.string.edit)
                        binding.titleBar.topBarRightBtnTxt.visibility = View.GONE
                    } else {
                        isEdit = true
                        binding.titleBar.topBarRightBtnTxt.text = getString(R.string.cancel)
                    }
                } else if ("-1" == isOk) {
                    isEdit = false
                    binding.titleBar.topBarRightBtnTxt.text = getString(R.string.edit)
                }
            }
        }

        // Same empty and non-empty handling as the voice list. Only the visibility calls are in a
        // different order.
        viewModel.dataTextList.observe(this) { list ->
            if (isSend) {
                if (list.isEmpty()) {
                    binding.titleBar.topBarRightBtnTxt.visibility = View.GONE
                    binding.chatUpWordsEmpty.visibility = View.VISIBLE
                    isEdit = false
                    binding.titleBar.topBarRightBtnTxt.text = getString(if (!isEdit) R.string.edit else R.string.cancel)
                } else {
                    binding.titleBar.topBarRightBtnTxt.visibility = View.VISIBLE
                    binding.chatUpWordsEmpty.visibility = View.GONE
                }
                mChatUpWordsTextHouseAdapter?.repalceData(list)
            } else {
                if (list.isEmpty()) {
                    binding.titleBar.topBarRightBtnTxt.visibility = View.GONE
                    binding.chatUpWordsEmpty.visibility = View.VISIBLE
                    isEdit = false
                    binding.titleBar.topBarRightBtnTxt.text = getString(if (!isEdit) R.string.edit else R.string.cancel)
                } else {
                    binding.chatUpWordsEmpty.visibility = View.GONE
                    binding.titleBar.topBarRightBtnTxt.visibility = View.VISIBLE
                }
                mChatUpWordsTextHouseAdapter?.repalceData(list)
            }

        }
        viewModel.refreshTextListNet(isSend)
        // Unlike the picture and voice paths, this one also calls show on the loading popup.
        PopLoading.setText("正在加载中").show(this@ChatUpWordsTypeHouseActivity)
    }

    /**
     * Handles the camera capture started by getPicture with type 1. Only request 1431 with
     * RESULT_OK and a non-empty currentPhotoPath is processed. Cancelled or other results are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //处理图片
        if (requestCode == 1431) {
            if (resultCode == RESULT_OK) {
                if (!TextUtils.isEmpty(androidImagePicker?.currentPhotoPath)) {
                    // The photo is added to the gallery and wrapped as an ImageItem stamped with
                    // the current time. It then replaces the picker's selection, so completion
                    // listeners see exactly this one image.
                    AndroidImagePicker.galleryAddPic(this@ChatUpWordsTypeHouseActivity, androidImagePicker!!.currentPhotoPath)
                    val file = File(androidImagePicker!!.currentPhotoPath!!)
                    val iem = ImageItem(androidImagePicker!!.currentPhotoPath, file.name, System.currentTimeMillis())
                    androidImagePicker!!.clearSelectedImages()
                    androidImagePicker!!.addSelectedImageItem(-1, iem)
                    androidImagePicker!!.notifyOnImagePickComplete()
                    PopLoading.setText("正在上传中").show(this@ChatUpWordsTypeHouseActivity)
                    // Uploads a one-element list holding the new photo's path. The current isEdit
                    // and isSend go with it to the view model.
                    viewModel.uploadPic(ArrayList(listOf(iem.path)), isEdit, isSend)
                }
            }
        }

    }

    /**
     * 更新照片状态底部按钮
     */
    fun refreshPictureBottomButton() {
        // In edit mode the bottom button turns into a red delete button. pictureClickListener
        // checks the same isEdit and sends the tap to the delete dialog instead of the picker, so
        // the flag and this appearance must change together.
        if (isEdit) {
            mChatUpWordsPictureHouseAdapter?.fixDeleteIConState(false, true)
            binding.chatUpWordsAdd.setBackground(ContextCompat.getDrawable(this@ChatUpWordsTypeHouseActivity, R.drawable.accost_chat_red_full_shape))
            binding.chatUpWordsAdd.text = getString(R.string.pop_menu_delete)
        } else {
            mChatUpWordsPictureHouseAdapter?.fixDeleteIConState(false, false)
            binding.chatUpWordsAdd.setBackground(ContextCompat.getDrawable(this@ChatUpWordsTypeHouseActivity, R.drawable.accost_chat_pink_full_shape))
            binding.chatUpWordsAdd.text = getString(R.string.add_now)
        }
    }

    /**
     * type 为 1 时拍照，否则从相册选取一张图片
     */
    fun getPicture(type: Int, listener: AndroidImagePicker.OnImagePickCompleteListener?) {
        // The camera path needs androidImagePicker, which is set only in initPicture. In any other
        // mode the safe call makes this do nothing. Its result comes back through onActivityResult
        // with request 1431. The album path asks AppHelper for one photo and reports to the
        // listener.
        if (type == 1) {
            androidImagePicker?.takePicture(this, 1431)
        } else {
            AppHelper.pickPhotos(this, 1, true, false, listener)
        }
    }

    companion object {
        /**
         * The extra keys must match what onCreate reads: "greetingType" (1 picture, 2 text, 3
         * voice) and "isSend".
         */
        fun start(context: Context, greetingType: Int, isSend: Boolean) {
            val intent = Intent(context, ChatUpWordsTypeHouseActivity::class.java)
            intent.putExtra("greetingType", greetingType)
            intent.putExtra("isSend", isSend)
            context.startActivity(intent)
        }
    }

    /**
     * NoDoubleClickListener(400) drops repeated taps within its interval. This property is
     * initialized when the activity is constructed, before onCreate, so initPicture can attach it.
     * Outside edit mode it requests the photo-album permission and lets PickMenuChooser offer the
     * pick options. In edit mode it asks for confirmation and then runs DeletePicturesCallback.
     */
    private val pictureClickListener = object : NoDoubleClickListener(400) {
        override fun onNoDoubleClick(v: View) {
            if (!isEdit) {
                // 相册
                PermissionUtil.requestPermissions(
                    R.string.use_camera_permission_hint,
                    ActivityPermissionRequest.PHOTO_ALBUM,
                    PickMenuChooser(this@ChatUpWordsTypeHouseActivity)
                )
            } else {
                SelectDialog.Builder(this@ChatUpWordsTypeHouseActivity)
                    .setTitle("")
                    .setMessage(getString(R.string.click_delete_tip) + "?")
                    .setCancelable(true)
                    .setNegativeButtonText(getString(R.string.cancel))
                    .setPositiveButtonText(getString(R.string.confirm))
                    .setListener(DeletePicturesCallback(this@ChatUpWordsTypeHouseActivity))
                    .build().show()
            }
        }
    }

    /**
     * Opens the text-entry dialog with empty initial text. The entered greeting is handled by
     * TextGreetingAddCallback, which receives this activity.
     */
    private val textClickListener = object : NoDoubleClickListener(400) {
        override fun onNoDoubleClick(v: View) {
            ChatUpDialog(this@ChatUpWordsTypeHouseActivity).show("", TextGreetingAddCallback(this@ChatUpWordsTypeHouseActivity))
        }
    }
}
