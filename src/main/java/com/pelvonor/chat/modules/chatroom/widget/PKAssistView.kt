/*
 * Shows an avatar with a combo caption inflated from pk_assist, and reports the size and side
 * offset that PKAssistLayout uses to place and fly it. setPKAssistData must run before getOffset,
 * since getOffset reads the lateinit data. It must also run before getViewWidth unless
 * setWidthAndHeight has already given a nonzero size.
 */
package com.pelvonor.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.PkAssistBinding
import com.pelvonor.chat.modules.chatroom.model.PKAssistData
import com.pelvonor.chat.utils.OtherUtils

class PKAssistView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: PkAssistBinding = PkAssistBinding.bind(LayoutInflater.from(context)
        .inflate(R.layout.pk_assist, this, true))
    private lateinit var pkAssistData: PKAssistData
    /**
     * Zero means unset. The reported size then comes from the caption width and a fixed 24 dp
     * height instead of a square.
     */
    private var size = 0

    init {
        // Lets children draw outside this view's bounds.
        clipChildren = false
    }

    fun setWidthAndHeight(size: Int) {
        this.size = size
        val params = binding.avatar.layoutParams as ViewGroup.LayoutParams
        params.width = size
        params.height = size
        binding.avatar.layoutParams = params
    }

    fun setPKAssistData(pkAssistData: PKAssistData) {
        this.pkAssistData = pkAssistData
        binding.avatar.setImageURI(OtherUtils.getFileUrl(pkAssistData.avatar))
        binding.combo.text = pkAssistData.combo_text
    }

    fun setAvatarResource(resId: Int) {
        binding.avatar.setActualImageResource(resId)
    }

    fun getViewWidth(): Int {
        // With a caption measuring 60 px and 25 dp coming to 75 px, the width is 135 px, truncated
        // to an Int.
        return if (size == 0) {
            (OtherUtils.dpToPx(25) + binding.combo.paint.measureText(
                pkAssistData.combo_text)).toInt()
        } else size
    }

    fun getViewHeight(): Int {
        return if (size == 0) {
            OtherUtils.dpToPx(24)
        } else size
    }

    fun getOffset(): Int {
        // A flower gives -1 and an egg gives 1, which tells start which way to mirror a control
        // point that leaves the frame. Any other type gives 0.
        return when (pkAssistData.type) {
            "flower" -> -1
            "egg" -> 1
            else -> 0
        }
    }
}
