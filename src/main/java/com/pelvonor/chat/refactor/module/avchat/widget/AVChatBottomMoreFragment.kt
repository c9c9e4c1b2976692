/*
 * Shows a bottom sheet of call controls over an ongoing audio or video chat: camera switch or mask
 * toggle, beauty settings, loudspeaker, microphone and audio mode. Most switches mirror shared
 * LiveData in AVChatManager in inverted form, so checked means not muted or not masked, and a user
 * toggle writes the inverse back. Observers are registered once against the hosting activity and
 * removed in onDestroy, so they stop touching this fragment's binding once it is gone. Each
 * onActivityCreated reloads switch states from preferences and LiveData and then rebinds click
 * listeners. The mask toggle first posts to the server and changes the shared mask state only on
 * success.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.databinding.DialogFragmentAvchatBottomMoreActionBinding
import com.pelvonor.chat.refactor.intface.IAVChatService
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.manager.PreferenceManager2
import com.pelvonor.chat.refactor.model.VideoMask
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.util.ScreenUtil

class AVChatBottomMoreFragment : BottomSheetDialogFragment() {
    private lateinit var binding: DialogFragmentAvchatBottomMoreActionBinding
    /**
     * Keeps the activity-scoped observers from being added twice if onActivityCreated runs again
     * for the same instance.
     */
    private var initView = false
    private var videoStateView: View? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A dim amount of 0 leaves the call screen behind the sheet at full brightness.
            window?.setDimAmount(0F)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentAvchatBottomMoreActionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs here rather than in onCreateView because it needs the dialog window, which exists
        // by now.
        setBottomSheetHeight()
        if (!initView) {
            initView = true
            initObserve()
        }
        // The posted loudspeaker and mic assignments in initData run after initClick has attached
        // listeners, so any state change they make fires those listeners, which write the same
        // inverted value back to the LiveData.
        initData()
        initClick()
    }

    override fun onDestroy() {
        super.onDestroy()
        AVChatManager.avChatStatusLiveData.removeObserver(statusObserve)
        AVChatManager.localMaskViewStateShowLiveData.removeObserver(localMaskViewObserve)
        AVChatManager.avChatMicLiveData.removeObserver(micObserve)
        AVChatManager.avChatMuteLiveData.removeObserver(muteObserve)
    }

    private fun setBottomSheetHeight() {
        val behavior: BottomSheetBehavior<*>?
        val bottomSheetDialog = dialog
        // 找到根布局id为design_bottom_sheet的FrameLayout
        val frameLayout =
            bottomSheetDialog?.window?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        val layoutParams = frameLayout?.layoutParams
        // The peek height below uses the same 120 dp, so the collapsed state shows the whole
        // sheet.
        layoutParams?.height = ScreenUtil.dp2px(120)
        //动态设置背景
        frameLayout?.background =
            context?.resources?.let {
                ResourcesCompat.getDrawable(
                    it,
                    R.drawable.shape_corners_radius_top_16_solid_black90,
                    null
                )
            }
        //获取到根容器 设置peekHeight和初始折叠状态
        behavior = frameLayout?.let { BottomSheetBehavior.from<FrameLayout>(it) }
        behavior?.peekHeight = ScreenUtil.dp2px(120)
        behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Any call status change closes the beauty settings dialog if it is open.
     */
    private val statusObserve = Observer<AVChatManager.Status> {
        AVChatManager.beautySettingsDialog?.let {
            if (it.isShowing)
                AVChatManager.beautySettingsDialog?.dismiss()
        }
    }

    private val localMaskViewObserve = Observer<Boolean> {
        // Mask shown means the toggle is unchecked.
        binding.cameraToggle.setChecked(!it)
    }

    private fun initObserve() {
        // With no attached activity nothing is registered, and because initView is already true,
        // later calls do not retry.
        activityOrNull?.apply {
            AVChatManager.avChatStatusLiveData.observe(this, statusObserve)
            AVChatManager.localMaskViewStateShowLiveData.observe(this, localMaskViewObserve)
            AVChatManager.avChatMicLiveData.observe(this, micObserve)
            AVChatManager.avChatMuteLiveData.observe(this, muteObserve)
        }
    }

    private fun initData() {
        binding.loudspeaker.post {
            // A LiveData with no value yet counts as not muted, so the switch starts checked.
            binding.loudspeaker.isChecked = !(AVChatManager.avChatMuteLiveData.value ?: false)
        }
        binding.mic.post {
            binding.mic.isChecked = !(AVChatManager.avChatMicLiveData.value ?: false)
        }
        binding.mode.apply {
            val audioMode = PreferenceManager.getInstance().audioMode
            // A stored mode of 1 checks the switch; the click handler stores 1 when checked and 2
            // when unchecked.
            isChecked = (audioMode == 1)
        }
        // Users with gender 1 get the mask toggle in place of the camera switch; the toggle is
        // checked only when avChatOpenMask is 0.
        if (PreferenceManager.getInstance().userGender == 1) {
            binding.cameraToggle.apply {
                isChecked =
                    (if (PreferenceManager2.getInstance().avChatOpenMask != 0) false else true)
                visibility = View.VISIBLE
            }
            binding.camera.visibility = View.GONE
        } else {
            binding.camera.visibility = View.VISIBLE
            binding.cameraToggle.visibility = View.GONE
        }
    }

    private fun initClick() {
        binding.camera.onClick {
            AVChatManager.aVChatService?.switchCamera()
        }
        binding.cameraToggle.setOnCheckedChangeListener { _, _ -> switchMask() }

        binding.beauty.onClick {
            // Beauty is ignored while magiskStateIsOpen is set; otherwise the sheet closes after
            // either branch.
            if (AVChatManager.magiskStateIsOpen) return@onClick
            if (RefactorLibrary.bytedEffectEnabled) {
                AVChatManager.beautySettingsDialog?.show()
            } else {
                RefactorLibrary.uploadVersionCallback?.invoke(it.context)
            }
            dismiss()
        }

        binding.loudspeaker.setOnCheckedChangeListener { _, isChecked ->
            AVChatManager.avChatMuteLiveData.value = !isChecked
        }

        binding.mic.setOnCheckedChangeListener { _, isChecked ->
            AVChatManager.avChatMicLiveData.value = !isChecked
        }

        binding.mode.onClick {
            val audioMode = PreferenceManager.getInstance().audioMode
            val isMusic = (audioMode == 1)
            // Only acts when the clicked state differs from the stored mode, so a click that
            // leaves them equal changes nothing.
            if (binding.mode.isChecked != isMusic) {
                PreferenceManager.getInstance()
                    .audioMode = (if (!binding.mode.isChecked) 2 else 1)
                AVChatManager.aVChatService?.setAudioMode(
                    if (binding.mode.isChecked) IAVChatService.AudioMode.VOICE_CHAT else IAVChatService.AudioMode.MUSIC
                )
            }
        }
    }

    private val micObserve = Observer<Boolean> {
        binding.mic.isChecked = !it
    }

    private val muteObserve = Observer<Boolean> {
        binding.loudspeaker.isChecked = !it
    }

    private fun switchMask() {
        // The listener fires after the toggle has flipped, so a checked toggle sends open_magisk
        // "0" and an unchecked one sends "1".
        this.post(url = "user/info")
            .addParam("infos", "magisk_change")
            .addParam("open_magisk", if (binding.cameraToggle.isChecked) "0" else "1")
            .start(VideoMask::class.java) {
                // On any error code the toggle keeps its new position while the shared mask state
                // stays unchanged.
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    videoStateView?.setBackgroundResource(
                        if (AVChatManager.localMaskViewStateShowLiveData.value!!) R.drawable.ic_sp_gbdf_off
                        else R.drawable.ic_sp_gbdf
                    )
                    // Setting this triggers localMaskViewObserve, which sets the toggle to the
                    // value it already has.
                    AVChatManager.localMaskViewStateShowLiveData.value =
                        !binding.cameraToggle.isChecked
                }
            }
    }

    private val activityOrNull
        get() = try {
            requireActivity()
        } catch (t: Throwable) {
            null
        }
}
