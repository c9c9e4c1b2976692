/*
 * Shows a borderless bottom sheet of call controls for the hosting AVChatActivity, which every
 * cast here assumes is the host. onActivityCreated sizes the sheet, wires clicks and a five-column
 * grid, then fills mData with views taken from the inflated layout. The grid adapter moves each of
 * those views into its own cell. Clicks go to AVChatController's avChatManager or to the host. The
 * mask toggle first asks the server and only then updates the host's magisk_state, the toggle,
 * videoStateView and local video.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.widgets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogFragmentRoomBottomMoreActionBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.avchat.activity.AVChatActivity
import com.pelvonor.chat.modules.avchat.manager.AVChatController
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import org.json.JSONObject

/**
 * 视频聊天底部更多操作弹框
 */
class AVChatBottomMoreActionDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; every later method reads it, so none may run before the view is
     * inflated.
     */
    private lateinit var binding: DialogFragmentRoomBottomMoreActionBinding

    /**
     * Holds views from the inflated layout rather than data models; their order is the grid order.
     */
    private val mData: ArrayList<View> = arrayListOf()

    //磨砂切换按钮
    var videoStateView: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A dim amount of 0 keeps the call screen behind the sheet undarkened.
            window?.setDimAmount(0f)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding =
            DialogFragmentRoomBottomMoreActionBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters: the sheet needs the dialog window, and initData needs the adapter that
     * initView installs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setBottomSheetHeight()
        initView()
        initData()
    }

    /**
     * 设置BottomSheet高度
     */
    private fun setBottomSheetHeight() {
        // The Material container id; if it is absent, every safe call below is skipped and the
        // default size remains.
        val bottomSheet = dialog?.window?.findViewById<FrameLayout>(
            R.id.design_bottom_sheet
        )
        bottomSheet?.layoutParams?.run {
            // Height and peek height share 184 dp so the collapsed state shows the whole sheet.
            height = OtherUtils.dpToPx(184) // 设置BottomSheet的高度
        }
        // 设置圆角
        bottomSheet?.background = context?.resources?.let {
            ResourcesCompat.getDrawable(
                it, R.drawable.shape_corners_radius_top_16_solid_black90, null
            )
        }
        val behavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
        behavior?.peekHeight = OtherUtils.dpToPx(184) // 设置默认显示高度
        behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun initView() {
        binding.run {
            camera.setOnClickListener(this@AVChatBottomMoreActionDialogFragment)
            cameraToggle.setOnClickListener(this@AVChatBottomMoreActionDialogFragment)
            beauty.setOnClickListener(this@AVChatBottomMoreActionDialogFragment)
            share.setOnClickListener(this@AVChatBottomMoreActionDialogFragment)
            loudspeaker.setOnClickListener(this@AVChatBottomMoreActionDialogFragment)
            mic.setOnClickListener(this@AVChatBottomMoreActionDialogFragment)
            admin.setOnClickListener(this@AVChatBottomMoreActionDialogFragment)
            mode.setOnClickListener(this@AVChatBottomMoreActionDialogFragment)//实时通话音质模式
            sh.setOnClickListener(this@AVChatBottomMoreActionDialogFragment)
            capFigureChange.setOnClickListener(this@AVChatBottomMoreActionDialogFragment)
            audioAGC.setOnClickListener(this@AVChatBottomMoreActionDialogFragment)//降噪增益算法
            recyclerView.run {
                // initData always adds five views, so the grid fills exactly one row.
                layoutManager = GridLayoutManager(activity, 5)
                // An empty decoration adds no offsets.
                addItemDecoration(object : RecyclerView.ItemDecoration() {})
                adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    override fun onCreateViewHolder(
                        parent: ViewGroup, viewType: Int
                    ): RecyclerView.ViewHolder {
                        // Each cell is a bare ConstraintLayout made in code; the real content
                        // arrives in onBindViewHolder.
                        return object : RecyclerView.ViewHolder(ConstraintLayout(parent.context)) {}
                    }

                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                        val constraintLayout = holder.itemView as ConstraintLayout
                        val view = mData[position]
                        // A View can have only one parent, so it is detached from its current
                        // ConstraintLayout (the layout's or an earlier cell's) before addView,
                        // which would otherwise throw IllegalStateException.
                        val parent = (view.parent as ConstraintLayout)
                        parent.removeView(view)
                        constraintLayout.addView(view)
                    }

                    override fun getItemCount(): Int {
                        return mData.size
                    }
                }
            }
        }
    }

    private fun initData() {
        mData.run {
            // Clearing and notifying first lets initData run again without duplicate items.
            clear()
            binding.recyclerView.adapter?.notifyDataSetChanged()
            // When userGender is 1, the mask toggle replaces the camera switch; it is checked when
            // magisk_state is not 1, meaning the camera is shown.
            if (PreferenceManager.getInstance().userGender == 1) {
                binding.cameraToggle.isChecked = (activity as AVChatActivity).magisk_state != 1
                add(binding.cameraToggle)
            }
            else add(binding.camera)
            add(binding.beauty)
            // Speaker and mic checks copy the manager's state when the sheet opens, so they are
            // not refreshed while it stays open.
            binding.loudspeaker.isChecked = AVChatController.getInstance().avChatManager.speakerState
            add(binding.loudspeaker)
            binding.mic.isChecked = AVChatController.getInstance().avChatManager.micState
            add(binding.mic)
            // Checked means audioMode 1; any other stored value shows unchecked.
            binding.mode.isChecked = PreferenceManager.getInstance().audioMode == 1
            add(binding.mode)
            // Notified once after all five adds so the grid binds the final list.
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Camera, loudspeaker and mic clicks only call the manager; each checkbox flips
            // itself.
            R.id.camera -> {
                AVChatController.getInstance().avChatManager.switchCamera()
            }

            R.id.cameraToggle -> {
                switchMask()
            }

            R.id.beauty -> {
                // Beauty is ignored while the mask is on (magisk_state 1); otherwise it opens the
                // host's panel and closes this sheet.
                if ((activity as AVChatActivity).magisk_state == 1) return
                (activity as? AVChatActivity)?.showBeautyPanel()
                dismiss()
            }

            R.id.loudspeaker -> {
                AVChatController.getInstance().avChatManager.changeSpeaker()
            }

            R.id.mic -> {
                AVChatController.getInstance().avChatManager.changeMic()
            }

            R.id.mode -> {
                val isMusicMode =
                    PreferenceManager.getInstance().audioMode == 1
                // Acts only when the check differs from the stored mode. For example, stored 2 and
                // now checked stores 1 and enables AGC and ANS; unchecking stores 2 and disables
                // both.
                if (binding.mode.isChecked != isMusicMode) {
                    AVChatController.getInstance().avChatManager?.run {
                        PreferenceManager.getInstance().audioMode =
                            if (binding.mode.isChecked) 1 else 2
                        trtcEnableAGC(binding.mode.isChecked)
                        trtcEnableANS(binding.mode.isChecked)
                    }
                }
            }

        }
    }

    /**
     * 切换磨砂
     */
    private fun switchMask() {
        val host = activity as AVChatActivity
        // Requests the opposite state: a current state of 1 sends "0", and any other value sends
        // "1".
        val open_magisk = if (host.magisk_state == 1) "0" else "1"
        ApiUtils.getApiUserInfo("magisk_change&open_magisk=$open_magisk")
            .let {
                // A null body makes Volley send this as a GET; the parameters travel in the URL.
                JsonObjectRequest(it, null, Response.Listener<JSONObject> {
                    try {
                        // If showErrorCode reports an error, nothing changes locally.
                        if (MySingleton.showErrorCode(host, it)) return@Listener

                        // The server's reply, not the requested value, becomes the host's mask
                        // state.
                        host.magisk_state = it.optInt("magisk_change")
                        val open = host.magisk_state == 1
                        ToastUtils.getInstance()
                            .showToast(host, if (open) "关闭摄像头" else "开启摄像头")
                        videoStateView?.setBackgroundResource(
                            if (open) R.drawable.ic_sp_gbdf_off
                            else R.drawable.ic_sp_gbdf
                        )
                        // The toggle is checked when the camera is visible, which is the inverse
                        // of the mask.
                        binding.cameraToggle.isChecked = !open
                        AVChatController.getInstance().avChatManager.let {
                            // Mask on masks the published view, then stops video, camera, previews
                            // and the local stream; mask off undoes them in the same order.
                            if (open) {
                                it.updatePublishViewMask(true)
                                it.disableVideo()
                                it.enableCamera(false)
                                it.stopPreview()
                                it.trtcStopLocalPreview()//停止本地视频采集及预览
                                it.trtcMuteLocalVideo(true)
                            } else {
                                it.updatePublishViewMask(false)
                                it.enableVideo()
                                it.enableCamera(true)
                                it.startPreview()
                                it.trtcStartLocalPreview()//启动本地视频采集及预览
                                it.trtcMuteLocalVideo(false)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, Response.ErrorListener { }).apply {
                    // Volley grows the timeout by timeout times multiplier per retry, so attempts
                    // wait 5000, 10000, 20000 and 40000 ms.
                    retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
                    MySingleton.getInstance().addToRequestQueue(this)
                }
            }
    }

}
