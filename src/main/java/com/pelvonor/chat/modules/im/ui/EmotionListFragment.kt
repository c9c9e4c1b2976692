package com.pelvonor.chat.modules.im.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.databinding.EmotionListItemBinding
import com.pelvonor.chat.databinding.FragmentEmotionListBinding
import com.pelvonor.chat.model.EmotionList
import com.pelvonor.chat.refactor.util.ImageLoader

/**
 * One tab of the chat panel's stickers, four a row. A tap sends the sticker; a long press shows
 * it enlarged above the finger, and lifting the finger after dragging the preview above the
 * input panel's top (setTriggerSendY, screen y) sends it too.
 */
class EmotionListFragment : Fragment() {

    private var binding: FragmentEmotionListBinding? = null
    private var datas: List<EmotionList.Data.DataList> = emptyList()
    private var onEmotionClickListener: ((EmotionList.Data.DataList) -> Unit)? = null
    private var triggerSendY = 0
    private var preview: EmotionPreviewPopupWindow? = null
    private var previewing: EmotionList.Data.DataList? = null
    private var downX = 0f
    private var downY = 0f
    private var previewBottom = Int.MAX_VALUE

    fun setDatas(datas: List<EmotionList.Data.DataList>) {
        this.datas = datas
        binding?.recyclerView?.adapter?.notifyDataSetChanged()
    }

    fun setOnEmotionClickListener(listener: (EmotionList.Data.DataList) -> Unit) {
        onEmotionClickListener = listener
    }

    fun setTriggerSendY(y: Int) {
        triggerSendY = y
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentEmotionListBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView: RecyclerView = binding!!.recyclerView
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.adapter = EmotionAdapter()
        val detector = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                itemAt(recyclerView, e)?.let { (_, emotion) -> onEmotionClickListener?.invoke(emotion) }
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                val (itemView, emotion) = itemAt(recyclerView, e) ?: return
                downX = e.rawX
                downY = e.rawY
                previewBottom = Int.MAX_VALUE
                previewing = emotion
                recyclerView.parent?.requestDisallowInterceptTouchEvent(true)
                (preview ?: EmotionPreviewPopupWindow(requireContext()).also { preview = it }).show(itemView, emotion)
            }
        })
        recyclerView.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            val shown = previewing ?: return@setOnTouchListener false
            when (event.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    previewBottom = preview?.move((event.rawX - downX).toInt(), (event.rawY - downY).toInt()) ?: Int.MAX_VALUE
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (event.actionMasked == MotionEvent.ACTION_UP && previewBottom < triggerSendY) {
                        onEmotionClickListener?.invoke(shown)
                    }
                    preview?.hide()
                    previewing = null
                }
            }
            true
        }
    }

    override fun onDestroyView() {
        preview?.dismiss()
        preview = null
        binding = null
        super.onDestroyView()
    }

    private fun itemAt(recyclerView: RecyclerView, e: MotionEvent): Pair<View, EmotionList.Data.DataList>? {
        val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return null
        val position = recyclerView.getChildAdapterPosition(child)
        return if (position in datas.indices) Pair(child, datas[position]) else null
    }

    private class EmotionHolder(val binding: EmotionListItemBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class EmotionAdapter : RecyclerView.Adapter<EmotionHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmotionHolder =
            EmotionHolder(EmotionListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = datas.size

        override fun onBindViewHolder(holder: EmotionHolder, position: Int) {
            val emotion = datas[position]
            holder.binding.name.text = emotion.name
            ImageLoader.displayImage(holder.binding.thumb.context, emotion.icon, holder.binding.thumb)
        }
    }
}
