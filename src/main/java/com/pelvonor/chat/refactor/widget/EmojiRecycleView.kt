/*
 * Shows a seven-column vertical grid of emoji strings read from the bundled asset emoji_list.json,
 * plus a delete button, and reports taps through clickCallBack. The constructor inflates the
 * layout, starts asset parsing on the default dispatcher and wires up the RecyclerView. The parsed
 * strings are appended to emotionList on the main dispatcher, and then the adapter is notified. A
 * tapped cell reports its own emoji string, while the delete button reports the DEL constant, so
 * one callback serves both kinds of input.
 */
package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.launchWithDefaultDispatcher
import com.pelvonor.chat.refactor.base.launchWithMainDispatcher
import com.pelvonor.chat.refactor.databinding.EmojiItemBinding
import com.pelvonor.chat.databinding.EmojiLayoutBinding

import java.io.BufferedReader
import java.io.InputStreamReader

import org.json.JSONObject

open class EmojiRecycleView : FrameLayout {

    companion object {
        /**
         * Sentinel passed to clickCallBack when the delete button is tapped, so the receiver can
         * tell a deletion apart from an emoji string.
         */
        const val DEL = "/DEL"
    }

    /**
     * The shorter constructors chain down to the four-argument one, so all setup is done there.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // attachToParent is false, so the root is attached by the addView call that follows.
        binding =
            EmojiLayoutBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        // Parsing runs off the main thread. initData posts its own list update to the main
        // dispatcher, and the notify here runs after initData returns.
        launchWithDefaultDispatcher {
            initData()
            this@EmojiRecycleView.launchWithMainDispatcher {
                emojiAdapter.notifyDataSetChanged()
            }
        }
        // Seven columns: for example, a list of 15 emoji fills two full rows and one cell of a
        // third.
        binding.rvEmoji.layoutManager = GridLayoutManager(context, 7, RecyclerView.VERTICAL, false)
        binding.rvEmoji.adapter = emojiAdapter
        binding.emojiDel.setOnClickListener {
            clickCallBack?.invoke(DEL)
        }
    }

    /**
     * Receives either an emoji string from a cell or DEL. While it is null, taps do nothing.
     */
    var clickCallBack: ((String) -> Unit)? = null
    private var binding: EmojiLayoutBinding
    /**
     * Filled only from the main dispatcher, the same thread on which the adapter reads it.
     */
    private val emotionList = ArrayList<String>()
    private val emojiAdapter = EmotionAdapter()

    private fun initData() {
        val sb = StringBuilder()
        // Lines are appended without separators, so the whole file is parsed as one concatenated
        // JSON text.
        val br = BufferedReader(InputStreamReader(context.assets.open("emoji_list.json")))
        var tempString: String? = null
        while (br.readLine()?.also { tempString = it } != null) {
            sb.append(tempString)
        }
        val allEmojiJson = JSONObject(sb.toString())
        val emojiArray = allEmojiJson.optJSONArray("emoji_list")
        val items = ArrayList<String>()
        // Entries keep their array order, which becomes the grid order from left to right and top
        // to bottom.
        for (i in 0 until emojiArray.length()) {
            items.add(emojiArray.optString(i, ""))
        }
        // The list is changed only here, after the whole array has been read, so the adapter never
        // sees a partly filled list.
        this@EmojiRecycleView.launchWithMainDispatcher {
            emotionList.addAll(items)
            emojiAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 设置emoji表情Del按钮状态
     * @param hasContent 是否有内容
     */
    fun setEmojiDelBtn(hasContent: Boolean) {
        // Shows the black icon when hasContent is true and the grey one otherwise. The click
        // behaviour stays the same either way.
        binding.emojiDel.setImageResource(
            if (hasContent) R.drawable.emoji_del_black else R.drawable.emoji_del_gray
        )
    }

    private inner class EmotionViewHolder(val binding: EmojiItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    private inner class EmotionAdapter : RecyclerView.Adapter<EmotionViewHolder>() {

        private val inflater = LayoutInflater.from(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmotionViewHolder {
            return EmotionViewHolder(EmojiItemBinding.inflate(inflater, parent, false))
        }

        override fun getItemCount(): Int {
            return emotionList.size
        }

        override fun onBindViewHolder(holder: EmotionViewHolder, position: Int) {
            // The string is stored as both the shown text and the tag. The click handler reads the
            // tag, so a recycled holder reports the emoji it is currently bound to.
            holder.binding.emotionView.text = emotionList[position]
            holder.binding.emotionView.tag = emotionList[position]
            holder.binding.emotionView.setOnClickListener {
                clickCallBack?.invoke(it.tag.toString())
            }
        }

    }
}
