package com.pelvonor.chat.common.emoji

import android.content.Context
import android.util.AttributeSet
import com.pelvonor.chat.refactor.widget.EmojiRecycleView

/**
 * The emoji panel of the older input bars: an EmojiRecycleView whose picks (an emoji, or
 * EmojiRecycleView.DEL for the delete key) go to the listener given to show.
 */
class EmoticonPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EmojiRecycleView(context, attrs, defStyleAttr) {

    fun show(listener: IEmoticonSelectedListener) {
        clickCallBack = { key -> listener.onEmojiSelected(key) }
    }
}
