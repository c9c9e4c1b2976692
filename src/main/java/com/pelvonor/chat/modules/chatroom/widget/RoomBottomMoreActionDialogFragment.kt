/*
 * A bottom sheet of room actions laid out as a five-column grid, built from views inflated by its
 * own layout. After the view is inflated, onActivityCreated wires click listeners and the grid
 * adapter, fills mData with the views to show, and sizes the sheet to the filled grid. Which views
 * go in depends on whether RoomController reports a voice room and whether the user is the anchor.
 * Clicks compare the checked state of the tapped view with the room helper's or manager's current
 * state and push any change there. The cap figure toggle is synced with the server over Volley,
 * and its tag holds the last state the server reported.
 */
package com.pelvonor.chat.modules.chatroom.widget

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.RetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.databinding.DialogFragmentRoomBottomMoreActionBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.im.ui.ChatBackgroundActivity
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.modules.room.widgets.RoomAdminListDialog
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.ToastUtils

/*
* 房间更多设置 Fragment
*/
class RoomBottomMoreActionDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var binding: DialogFragmentRoomBottomMoreActionBinding

    /**
     * Invoked when the share item is tapped, just before the sheet dismisses; if it is null, the
     * tap only dismisses.
     */
    var shareCallback: (() -> Unit)? = null

    /**
     * Views taken from the inflated layout that the grid displays; the order they are added in is
     * their order on screen.
     */
    private val mData = ArrayList<View>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Zero dim keeps the room behind the sheet fully visible.
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogFragmentRoomBottomMoreActionBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The adapter must be set by initView before the data methods call notifyDataSetChanged, and
     * sizing runs last so the grid is already filled when it is measured.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initView()
        if (RoomController.getInstance().isVoice()) {
            initVoiceData()
        } else {
            initLiveData()
        }
        setBottomSheetHeight()
    }

    private fun hiddenStateBar() {
        dialog!!.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        dialog!!.window!!.decorView.setOnSystemUiVisibilityChangeListener {
            dialog!!.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    private fun setBottomSheetHeight() {
        // Uses the Material bottom sheet container id to reach the sheet's own frame, then gives
        // it a rounded dark background.
        val bottomSheet: FrameLayout? = dialog?.window?.findViewById(R.id.design_bottom_sheet)
        bottomSheet?.background = context?.resources?.let {
            ResourcesCompat.getDrawable(it, R.drawable.shape_corners_radius_top_16_solid_black90, null)
        }
        var behavior: BottomSheetBehavior<*>? = null
        if (bottomSheet != null) {
            behavior = BottomSheetBehavior.from(bottomSheet)
        }
        if (behavior != null) {
            // Starts collapsed, so the sheet opens at peekHeight, which is set below.
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        // Posting waits for a layout pass so measuredHeight reflects the filled grid; using that
        // height for both the container and the peek makes the sheet show exactly the grid.
        binding.recyclerView.post {
            val height = binding.recyclerView.measuredHeight
            bottomSheet?.layoutParams?.height = height
            behavior?.peekHeight = height
        }
    }

    private fun initView() {
        binding.camera.setOnClickListener(this)
        binding.beauty.setOnClickListener(this)
        binding.share.setOnClickListener(this)
        binding.loudspeaker.setOnClickListener(this)
        binding.mic.setOnClickListener(this)
        binding.admin.setOnClickListener(this)
        binding.mode.setOnClickListener(this)
        binding.sh.setOnClickListener(this)
        binding.capFigureChange.setOnClickListener(this)
        binding.audioAGC.setOnClickListener(this)
        binding.tvBackground.setOnClickListener(this)

        // Five columns, so for example eight items form one row of five and one of three.
        binding.recyclerView.layoutManager = GridLayoutManager(activity, 5)
        binding.recyclerView.addItemDecoration(RoomBottomMoreItemDecoration())
        binding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // Each cell is an empty ConstraintLayout; its content is the mData view moved in
                // on bind.
                return RoomBottomMoreViewHolder(ConstraintLayout(parent.context))
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val holderView = holder.itemView as ConstraintLayout
                val view = mData[position]
                // A view can have only one parent, so it is detached from its current one first;
                // the cast requires that parent to be a non-null ConstraintLayout.
                val lastParent = view.parent as ConstraintLayout
                lastParent.removeView(view)
                holderView.addView(view)
            }

            override fun getItemCount(): Int {
                return mData.size
            }
        }
    }

    /**
     * Clearing and notifying first drops views from any earlier fill before the list is rebuilt.
     */
    private fun initVoiceData() {
        mData.clear()
        binding.recyclerView.adapter?.notifyDataSetChanged()

        //房主
        val boolean = RoomController.getInstance().isAnchor()
        // Stays false when there is no room helper, so camera and beauty are left out and the
        // speaker and mic keep their layout defaults.
        var isVideoPlayingTemp = false

        val baseRoomHelper = RoomController.getInstance().getBaseRoomHelper()
        if (baseRoomHelper != null) {
            isVideoPlayingTemp = baseRoomHelper.isVideoPlaying

            //扬声器
            binding.loudspeaker.isChecked = baseRoomHelper.isbSpeakerOn()
            //麦克风
            binding.mic.isChecked = baseRoomHelper.isMicOn
        }
        // Audio mode 1 means the noise mode is on; the mode click stores 1 for on and 2 for off.
        binding.mode.isChecked = PreferenceManager.getInstance().getAudioMode() == 1
        if (boolean) {
            // Hidden until getCapFigureState gets a response, which makes it visible and sets its
            // tag.
            binding.capFigureChange.visibility = View.GONE
            getCapFigureState()
        }

        // Camera and beauty are shown only while video is playing, and they come first in the
        // grid.
        if (isVideoPlayingTemp) {
            mData.add(binding.camera)//切换镜头
        }
        if (isVideoPlayingTemp) {
            mData.add(binding.beauty)//美化
        }
        // The audience sees share early in the grid, while the anchor gets it later, after admin.
        // For example, an anchor with no video gets loudspeaker, mic, admin, share, mode, sh,
        // capFigureChange and tvBackground: eight items in two rows.
        if (!boolean) {
            mData.add(binding.share)//分享，观众显示
        }
        mData.add(binding.loudspeaker)//扬声器
        mData.add(binding.mic)//麦克风
        if (boolean) {
            mData.add(binding.admin)//管理员，房主显示
        }
        if (boolean) {
            mData.add(binding.share)//分享，房主显示
        }
        if (boolean) {
            mData.add(binding.mode)//降噪模式，房主显示
        }
        mData.add(binding.sh)
        if (boolean) {
            mData.add(binding.capFigureChange)
        }
        if (boolean) {
            mData.add(binding.tvBackground)
        }
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * In a live room the anchor always gets camera and beauty, and the loudspeaker item is never
     * added. For example, an audience member with no video who is not publishing sees only share
     * and sh.
     */
    private fun initLiveData() {
        mData.clear()
        binding.recyclerView.adapter?.notifyDataSetChanged()
        val boolean = RoomController.getInstance().isAnchor()
        var isVideoPlayingTemp = false

        val baseRoomHelper = RoomController.getInstance().getBaseRoomHelper()
        if (baseRoomHelper != null) {
            isVideoPlayingTemp = baseRoomHelper.isVideoPlaying

            //扬声器
            binding.loudspeaker.isChecked = baseRoomHelper.isbSpeakerOn()
            //麦克风
            binding.mic.isChecked = baseRoomHelper.isMicOn
        }
        binding.mode.isChecked = PreferenceManager.getInstance().getAudioMode() == 1

        if (boolean || isVideoPlayingTemp) {
            mData.add(binding.camera)
        }
        if (boolean || isVideoPlayingTemp) {
            mData.add(binding.beauty)
        }
        mData.add(binding.share)
        // Mic is offered to the anchor, or to anyone for whom the room manager's isIsJoinPublish
        // is true.
        if (boolean || RoomController.getInstance().roomManager.isIsJoinPublish) {
            mData.add(binding.mic)
        }
        if (boolean) {
            mData.add(binding.admin)
        }
        if (boolean) {
            mData.add(binding.mode)
        }
        mData.add(binding.sh)
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Loudspeaker, mic, camera, admin and capFigureChange leave the sheet open; the other handled
     * items dismiss it.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.camera -> {
                RoomController.getInstance().roomManager?.switchCamera()
            }

            R.id.beauty -> {
                val baseRoomHelper = RoomController.getInstance().getBaseRoomHelper()
                if (baseRoomHelper != null) {
                    baseRoomHelper.baseRoomPresenter?.widgetsHelper?.showBeautyPanel()
                }
                dismiss()
            }

            R.id.share -> {
                shareCallback?.invoke()
                dismiss()
            }

            R.id.loudspeaker -> {
                val baseRoomHelper = RoomController.getInstance().getBaseRoomHelper()
                if (baseRoomHelper != null) {
                    //开启或者关闭扬声器
                    if (binding.loudspeaker.isChecked != baseRoomHelper.isbSpeakerOn()) {
                        baseRoomHelper.toggleSpeaker(binding.loudspeaker.isChecked)
                    }
                }
            }

            R.id.mic -> {
                val baseRoomHelper = RoomController.getInstance().getBaseRoomHelper()
                if (baseRoomHelper != null) {
                    // A user who is on the mic but muted gets a toast, and neither the mic state
                    // nor the user toggle is changed.
                    if (baseRoomHelper.isOnMic && baseRoomHelper.isMuteMic) {
                        ToastUtils.getInstance().showToast(getString(R.string.toast_you_have_ban_microphone))
                        return
                    }
                    if (binding.mic.isChecked != baseRoomHelper.isMicOn) {
                        baseRoomHelper.toggleMic(binding.mic.isChecked)
                    }
                    // Records the user's choice even when the mic state already matched and no
                    // toggle was sent.
                    baseRoomHelper.setUserMicToggle(binding.mic.isChecked)
                }
            }

            R.id.admin -> {
                val myRoomAdminDialog = RoomAdminListDialog(activity)
                myRoomAdminDialog.show(activity as Activity?, RoomController.getInstance().roomManager.roomId)
            }

            R.id.mode -> {
                val boolean = PreferenceManager.getInstance().getAudioMode() == 1
                // Nothing is written unless the view differs from the stored mode, and the
                // preference changes only when a room manager exists; AGC and ANS are switched
                // together to match the view.
                if (binding.mode.isChecked != boolean) {
                    val roomManager = RoomController.getInstance().roomManager
                    if (roomManager != null) {
                        PreferenceManager.getInstance().setAudioMode(if (binding.mode.isChecked) 1 else 2)
                        roomManager.trtcEnableAGC(binding.mode.isChecked)
                        roomManager.trtcEnableANS(binding.mode.isChecked)
                    }
                }
                dismiss()
            }

            R.id.sh -> {
                val roomManager = RoomController.getInstance().roomManager
                // Opens the store page only when the room has state info; the sheet dismisses
                // either way.
                if (roomManager?.roomStateInfo != null) {
                    H5.store()
                }
                dismiss()
            }

            R.id.capFigureChange -> {
                setCapFigureChange()
            }

            R.id.tvBackground -> {
                roomBackground()
            }

            R.id.audioAGC -> {
                // The volume dialog opens only in audio mode 1. It starts at the manager's current
                // AGC level and needs an AppCompatActivity host for its fragment manager.
                if (PreferenceManager.getInstance().getAudioMode() == 1) {
                    val roomManager = RoomController.getInstance().roomManager
                    if (roomManager != null) {
                        val dialog = AudioAGCVolumeBarDialog()
                        dialog.setVolume(roomManager.trtcGetAudioAGCLevel())
                        dialog.setVolumeChangeListener(RoomBottomMoreVolumeListener())
                        if (activity is AppCompatActivity) {
                            val appCompatActivity = activity as AppCompatActivity?
                            dialog.show(appCompatActivity!!.supportFragmentManager, "AudioAGCVolumeBarDialog")
                        }
                    }
                }
                dismiss()
            }
        }
    }

    private fun roomBackground() {
        // Opens the background picker with type "speek", then closes the sheet.
        startActivity(Intent(
            activity,
            ChatBackgroundActivity::class.java
        ).putExtra("type", "speek"))
        dismiss()
    }


    /**
     * 获取穿戴的图标
     */
    private fun getCapFigureState() {
        // A GET request for the user's cap figure state; a "cap_figure_state" of "1" means on, and
        // the result is shown on the view and stored in its tag. On error the failure is only
        // logged and the view stays hidden.
        val apiUserInfo = ApiUtils.getApiUserInfo("cap_figure_state")
        val jsonObjectRequest = JsonObjectRequest(apiUserInfo,
            null,
            { response ->
                try {
                    val isOpen = response.optString("cap_figure_state") == "1"
                    binding.capFigureChange.isChecked = isOpen
                    binding.capFigureChange.visibility = View.VISIBLE
                    binding.capFigureChange.tag = isOpen
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            { error ->
                error.printStackTrace()
            })
        // 5000 ms timeout, 3 retries and a backoff multiplier of 1.0, so every attempt keeps the 5
        // s timeout: up to 4 attempts, about 20 s in all.
        val retryPolicy: RetryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        jsonObjectRequest.retryPolicy = retryPolicy
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
    }

    private fun setCapFigureChange() {
        // The view becomes visible only after getCapFigureState has stored a Boolean tag, so the
        // tag is set whenever this click can happen.
        val isOpen = binding.capFigureChange.tag as Boolean

        val apiUserInfo = ApiUtils.getApiUserInfo(
            "cap_figure_change&state=" + if (isOpen) {
                "0"
            } else {
                "1"
            }
        )
        val jsonObjectRequest = JsonObjectRequest(apiUserInfo,
            null,
            { response ->
                try {
                    val string = response.optString("cap_figure_change")
                    // Only the string "1" counts as on; any other value, or a missing field that
                    // optString returns as empty, turns the view and its tag off.
                    val boolean = TextUtils.equals("1", string)
                    binding.capFigureChange.isChecked = boolean
                    binding.capFigureChange.tag = boolean
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            { error ->
                error.printStackTrace()
            })
        val retryPolicy: RetryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        jsonObjectRequest.retryPolicy = retryPolicy
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
    }

}
