package com.pelvonor.chat.common.emoji

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.pelvonor.chat.refactor.widget.EmojiRecycleView

/**
 * The emoji panel of the input bars: an EmojiRecycleView whose picks (an emoji, or
 * EmojiRecycleView.DEL for the delete key) go to the listener given to show, or to the click
 * callback.
 */
class EmoticonPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val emojiView = EmojiRecycleView(context)

    init {
        addView(emojiView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun show(listener: IEmoticonSelectedListener) {
        emojiView.clickCallBack = { key -> listener.onEmojiSelected(key) }
    }

    fun setClickCallBack(callBack: (String) -> Unit) {
        emojiView.clickCallBack = callBack
    }

    fun setEmojiDelBtn(hasContent: Boolean) {
        emojiView.setEmojiDelBtn(hasContent)
    }
}
