/*
 * Bottom-sheet dialog offering four share targets. Tapping one passes a fixed key string to the
 * listener the host registered through setOnClickListener. onCreateView inflates the layout
 * through view binding. When the activity is created, the sheet gets a rounded white background
 * and is collapsed, and then the four click handlers are wired.
 */
package com.pelvonor.chat.modules.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogFragmentShareBinding

/**
 * 邀请好友弹窗
 */
class ShareDialogFragment: BottomSheetDialogFragment() {

    private lateinit var binding: DialogFragmentShareBinding

    /**
     * Nullable, so taps made before a listener is set do nothing.
     */
    private var onClickListener: ((String) -> Unit)? = null

    fun setOnClickListener(onClickListener: (String) -> Unit) {
        this.onClickListener = onClickListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentShareBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each step in setBottomSheetHeight is null-safe, so a missing window, context or sheet
        // view leaves the default background and state in place.
        setBottomSheetHeight()

        binding.llShareWechat.setOnClickListener {
            // The host tells the targets apart only by these keys: wx, moment, qq and qqzone.
            onClickListener?.invoke("wx")
        }

        binding.llShareMoments.setOnClickListener {
            onClickListener?.invoke("moment")
        }

        binding.llShareQq.setOnClickListener {
            onClickListener?.invoke("qq")
        }

        binding.llShareQqzone.setOnClickListener {
            onClickListener?.invoke("qqzone")
        }

    }

    /**
     * 设置弹窗背景，并设为收起状态
     */
    private fun setBottomSheetHeight() {
        val window = dialog?.window
        val bottomSheet =
            window?.findViewById<FrameLayout>(com.pelvonor.chat.R.id.design_bottom_sheet)
        bottomSheet?.background =
            context?.resources?.let { ResourcesCompat.getDrawable(it, R.drawable.shape_corners_radius_top_8_solid_white, null) }

        // 默认收起
        val bottomSheetBehavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
        // Collapsed shows the sheet at its peek height rather than fully expanded.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }
}
