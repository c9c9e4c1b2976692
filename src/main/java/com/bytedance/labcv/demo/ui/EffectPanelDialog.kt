/*
 * Shows a bottom dialog for choosing beauty, makeup, sticker and filter effects and adjusting
 * their intensity with a slider, and reports changes to the host through the constructor
 * callbacks. Tab clicks move an indicator and, when the animation ends, load that tab's items from
 * the providers into a shared horizontal adapter. Item clicks record the selection in the select
 * maps, add or remove composer nodes in mComposerNodeMap, and send slider values through
 * dispatchProgress to the node or filter callbacks. The host's effectValue map becomes the working
 * node map. It is replayed once on creation and handed back through updateEffectValueCallBack when
 * the dialog is dismissed.
 */
package com.bytedance.labcv.demo.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.labcv.demo.R
import com.bytedance.labcv.demo.databinding.DialogEffectDialogBinding
import com.bytedance.labcv.demo.databinding.EffectListItemBinding
import com.bytedance.labcv.demo.model.ComposerNode
import com.bytedance.labcv.demo.model.EffectButtonItem
import com.bytedance.labcv.demo.model.FilterItem
import com.bytedance.labcv.demo.model.StickerItem
import com.bytedance.labcv.demo.presenter.EffectDataDefaultProvider
import com.bytedance.labcv.demo.presenter.EffectDataProvider
import com.bytedance.labcv.demo.presenter.FilterPresenter
import com.bytedance.labcv.demo.presenter.StickerPresenter
import com.bytedance.labcv.effectsdk.library.LogUtils
import java.io.File

/**
 * The dialog does no rendering of its own. Node lists, single intensities, the filter file and
 * value, the sticker choice, image loading and string lookup all go through these callbacks.
 */
class EffectPanelDialog(
    context: Context?,
    val updateComposeNodesCallBack: (Array<String>) -> Unit,
    val updateComposeNodeIntensityCallBack: (ComposerNode) -> Unit,
    val onFilterSelectedCallBack: (File?) -> Unit,
    val onFilterValueChangedCallBack: (Float) -> Unit,
    val imgLoadCallBack: (Any?, ImageView) -> Unit,
    val checkStickerCallBack: (StickerItem?) -> Unit,
    val stringLoadCallBack: (Int) -> String,
    val effectValue: SparseArray<ComposerNode>,
    val updateEffectValueCallBack: (SparseArray<ComposerNode>) -> Unit,
) : AppCompatDialog(context) {

    /**
     * Inflated as a property initializer so that the later initializers, such as listTab, can
     * already reference its views; it must stay declared above them.
     */
    private val binding = DialogEffectDialogBinding.inflate(layoutInflater)

    /**
     * Holds the node id or tab type that the slider currently drives; -1 means nothing is
     * selected, and dispatchProgress then ignores all input.
     */
    private var mSelectType = -1
    private val NO_VALUE = -1f //note 用 -1 表示当前type的进度尚未被保存过
    /**
     * Last slider value per selected id, so reselecting an item restores its value instead of the
     * provider default.
     */
    private val mProgressMap = SparseArray<Float>()
    /**
     * Per tab type or makeup category: the selected list position, the chosen sub-node id, or -1
     * for the "none" entry. A missing key reads as 0.
     */
    private val mSelectMap = SparseIntArray()
    /**
     * Makeup category to the title text of its chosen item, used to highlight the matching row in
     * the makeup sub-list.
     */
    private val mSelectMakeupMap = mutableMapOf<Int, String>()
    /**
     * Composer nodes keyed by node id, or by makeup category for sub-list choices; this map is
     * what gets pushed to the renderer.
     */
    private var mComposerNodeMap = SparseArray<ComposerNode>()

    private val effectAdapter = EffectAdapter()
    private val effectAdapterMakeup = EffectAdapter()

    private val dataProvider = EffectDataProvider()
    private val defaultValueProvider = EffectDataDefaultProvider()
    private val dataFilterProvider = FilterPresenter()
    private val dataStickerProvider = StickerPresenter()

    var isMakeupList = false

    /**
     * Index-aligned with listTab and listTabRes, so tab index n loads listDataType[n] once its
     * slide animation finishes.
     */
    private val listDataType = arrayListOf(
            0x00010000 or 0x00000000,   //美颜
            0x00040000 or 0x00000000,   //美妆
            0x00000100 or 0x00000000,   //贴纸
            0x00050000 or 0x00000000,   //滤镜
    )

    private val listTab = arrayListOf(
            binding.tvBeauty,
            binding.tvMakeup,
            binding.tvSpecialEffects,
            binding.tvFilter
    )

    private val listTabRes = arrayListOf(
            R.string.dy_meiyan,
            R.string.dy_meizhuang,
            R.string.dy_tiezhi,
            R.string.dy_lvjing
    )

    /**
     * Shared by both adapters: it decides item count and binding branch, and in the makeup
     * sub-list it holds the category id.
     */
    private var curType = listDataType[0]

    /**
     * Tab indicator step in pixels, 48dp rounded; at density 3.0 this is 3 × 48 + 0.5 = 144.5,
     * giving 144.
     */
    private val translationWidth: Int

    init {
        // 设置透明背景
        val window = window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 取消 dialog 的内边距
        window.decorView.setPadding(0, 0, 0, 0)
        // 设置窗口宽
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM or Gravity.CENTER)
        window.setWindowAnimations(R.style.BSheetDialog)
        window.setDimAmount(0f)
        // 设置布局
        setContentView(binding.root)


        // Only user drags are forwarded, so the setProgress calls made inside dispatchProgress and
        // resetEffect do not loop back here.
        binding.pbEffect.setOnProgressChangedListener { progressBar, progress, fromUser ->
            if (fromUser) {
                dispatchProgress(progress)
            }
        }

        binding.tvReset.setOnClickListener {
            setDefaultValue()
        }

        binding.ivCancel.setOnClickListener {
            backMakeup()
        }
        binding.recyclerView.adapter = effectAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        binding.recyclerViewMakeup.adapter = effectAdapterMakeup
        binding.recyclerViewMakeup.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Each tab clears the selected state of every child in llTabBar before marking itself, so
        // only one tab appears selected.
        for ((index, tv) in listTab.withIndex()) {
            tv.text = stringLoadCallBack(listTabRes[index])
            listTab[index].setOnClickListener { v ->
                binding.llTabBar.let { ll ->
                    for (i in 0..<ll.childCount) {
                        ll.getChildAt(i).isSelected = false
                    }
                }
                v.isSelected = true
                sliderAnim(index)
            }
        }
        binding.tvReset.text = stringLoadCallBack(R.string.reset)
        // Selects the first tab; its items load only in the animation end action, so the list
        // fills after the slide completes.
        listTab[0].performClick()

        // The host's array is taken by reference, so node edits and setDefaultValue changes are
        // made directly in the host's object.
        mComposerNodeMap = effectValue
        resetEffect()

        setOnDismissListener {
            updateEffectValueCallBack(mComposerNodeMap)
        }

        // With a null context the scale is 0, so translationWidth becomes (0 + 0.5).toInt() = 0
        // and the indicator never moves.
        val scale = context?.resources?.displayMetrics?.density ?: 0f
        translationWidth = (scale * 48f + 0.5f).toInt()

    }

    /**
     * Rebuilds the default beauty nodes into the working map, clears any sticker and filter on the
     * host side, forgets all list selections, redraws both lists, and replays every intensity.
     */
    fun setDefaultValue() {
        dataProvider.generateDefaultBeautyNodes(mComposerNodeMap)
        // 清除了贴纸或滤镜之后，需要把选中的贴纸或滤镜也进行一个还原
        checkStickerCallBack(null)
        onFilterSelectedCallBack(null)

        mSelectMakeupMap.clear()
        mSelectMap.clear()
        effectAdapterMakeup.notifyDataSetChanged()
        effectAdapter.notifyDataSetChanged()
        resetEffect()
    }

    /**
     * curType is set before the data so that the notifyDataSetChanged inside each setter recounts
     * items for the new type.
     */
    private fun setListData(type: Int) {
        curType = type

        when (type) {
            // 特效
            0x00000100 -> {
                effectAdapter.setDataSticker(dataStickerProvider.getItems(0x0101))

            }
            // 滤镜
            0x00050000 -> {
                effectAdapter.setDataFilter(dataFilterProvider.getItems())
            }
            else -> {
                effectAdapter.setDataEffect(dataProvider.getItems(type))
            }
        }
    }

    private fun resetEffect() {
        // mSelectType is borrowed for each replayed node so dispatchProgress passes its guards and
        // updates that node, and it is restored afterwards; the slider is then set back to the
        // node that was selected before the replay.
        val tempSelectType = mSelectType
        val len = mComposerNodeMap.size()
        if (len > 0) {
            for (i in 0..<len) {
                val node = mComposerNodeMap.valueAt(i)
                if (dataProvider.hasIntensity(node.id)) {
                    // 这里需要重新赋值给mSelectType，因为dispatchProgress中有判断
                    mSelectType = node.id
                    dispatchProgress(node.value)
                }
            }
            // Only the node the user had selected before the replay may keep the visible
            // slider, so the replay does not leave the slider showing the last node's
            // value.
            val selectedNode = mComposerNodeMap[tempSelectType]
            if (selectedNode != null && dataProvider.hasIntensity(tempSelectType)) {
                binding.pbEffect.setNegativeable(tempSelectType == 0x30600)
                binding.pbEffect.setProgress(selectedNode.value)
            }
        }

        // Runs even when the map is empty, so the host always receives the current node list after
        // a replay.
        updateEffect()
        mSelectType = tempSelectType
    }

    /**
     * Example: with translationWidth 144, tab index 3 slides the indicator to x = 432, and then
     * listDataType[3] is loaded.
     */
    private fun sliderAnim(position: Int) {
        LogUtils.d("滑块动画 $translationWidth")
        binding.vSlider.apply {
            animate().translationX(translationWidth * position.toFloat())
                    .withEndAction {
                        setListData(listDataType[position])
                    }
                    .start()
        }
    }

    /**
     * Removes every node, saved progress and selection belonging to the given type, replays what
     * remains, then zeroes and hides the slider.
     */
    private fun closeEffect(id: Int) {
        dataProvider.removeNodesOfType(mComposerNodeMap, id)
        dataProvider.removeProgressInMap(mProgressMap, id)
        dataProvider.removeTypeInMap(mSelectMap, id)
        resetEffect()
        binding.pbEffect.setProgress(0f)
        binding.pbEffect.visibility = View.INVISIBLE
    }

    /**
     * Returns from a makeup sub-list to the top-level makeup tab: it resets curType through
     * setListData and restores the tab bar, main list, indicator and reset button.
     */
    private fun backMakeup() {
        isMakeupList = false
        setListData(0x00040000)

        binding.ivCancel.visibility = View.INVISIBLE
        binding.tvTitle.visibility = View.INVISIBLE
        binding.llTabBar.visibility = View.VISIBLE
        binding.recyclerViewMakeup.visibility = View.INVISIBLE
        binding.recyclerView.visibility = View.VISIBLE
        binding.vSlider.visibility = View.VISIBLE
        binding.tvReset.visibility = View.VISIBLE
    }

    /**
     * curType takes the id of the makeup item just clicked, so sub-items, node storage and
     * highlight lookups are keyed by that category. mSelectType must already be set by the click
     * handler.
     */
    private fun showMakeup() {
        isMakeupList = true
        curType = mSelectType
        effectAdapterMakeup.setDataEffect(dataProvider.getItems(curType))

        binding.ivCancel.visibility = View.VISIBLE
        binding.tvTitle.visibility = View.VISIBLE
        binding.llTabBar.visibility = View.INVISIBLE
        binding.recyclerViewMakeup.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.INVISIBLE
        binding.vSlider.visibility = View.INVISIBLE
        binding.tvReset.visibility = View.INVISIBLE
    }

    /**
     * Sends the full node list built from the map; intensities are sent separately, node by node,
     * in dispatchProgress.
     */
    private fun updateEffect() {
        updateComposeNodesCallBack(dataProvider.generateComposerNodes(mComposerNodeMap))
    }

    /**
     * Central path for slider values. It checks the selection, sets the slider range and position,
     * saves the value, then updates either the selected composer node or the filter strength.
     */
    private fun dispatchProgress(progress: Float) {
        if (mSelectType < 0) return

        // The top 16 bits pick the group; for example 0x060500 & 0xFFFF0000 = 0x00060000, so such
        // ids need a nonzero mSelectMap entry or the value is dropped.
        if ((mSelectType and 0xFFFF0000.toInt()) == 0x00060000) {
            //美妆
            if (mSelectMap[mSelectType, 0] == 0) return
        }
        binding.pbEffect.setNegativeable(false)
        // 该类型允许负值
        if (mSelectType == 0x30600) {
            binding.pbEffect.setNegativeable(true)
        }

        // Skipped when the value already matches, so a value that came from a drag is not written
        // back to the slider.
        if (binding.pbEffect.getProgress() != progress) {
            binding.pbEffect.setProgress(progress)
        }
        // Saved before the node check, so a value is remembered even when no node exists for it
        // yet.
        mProgressMap.put(mSelectType, progress)

        // The filter tab type has no composer node; its value goes only to the filter callback.
        if (mSelectType != 0x00050000) {
            val node = mComposerNodeMap[mSelectType]
            if (node == null) {
                LogUtils.e("composer node must be added in mComposerNodeMap before, node not found: " + mSelectType +
                        ", map: " + mComposerNodeMap)
                return
            }
            node.value = progress
            updateComposeNodeIntensityCallBack(node)
        } else {
            onFilterValueChangedCallBack(progress)
        }
    }

    /**
     * One class serves both the main list and the makeup sub-list. It keeps three lists but reads
     * only the one that curType and isMakeupList select.
     */
    inner class EffectAdapter : RecyclerView.Adapter<EffectViewHolder>() {
        val dataEffect = mutableListOf<EffectButtonItem>()
        val dataFilter = mutableListOf<FilterItem>()
        val dataSticker = mutableListOf<StickerItem>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectViewHolder {
            val binding = EffectListItemBinding.inflate(LayoutInflater.from(parent.context))
            return EffectViewHolder(binding)
        }

        /**
         * Counts depend on the outer curType, so data setters must run after curType changes or
         * the count will not match the list being bound.
         */
        override fun getItemCount(): Int {
            return when (curType) {
                0x00000100 -> dataSticker.size
                0x00050000 -> dataFilter.size
                else -> dataEffect.size
            }
        }

        fun setDataEffect(list: List<EffectButtonItem>) {
            dataEffect.clear()
            dataEffect.addAll(list)
            notifyDataSetChanged()
        }

        fun setDataFilter(list: List<FilterItem>) {
            dataFilter.clear()
            dataFilter.addAll(list)
            notifyDataSetChanged()
        }

        fun setDataSticker(list: List<StickerItem>) {
            dataSticker.clear()
            dataSticker.addAll(list)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: EffectViewHolder, position: Int) {
            if (isMakeupList) {
                handleMakeup(holder, position)
            } else {
                when (curType) {
                    0x00000100 -> handlerSticker(holder, position)
                    0x00050000 -> handlerFilter(holder, position)
                    else -> handlerEffect(holder, position)
                }
            }
        }

        /**
         * Sub-list click: one node is stored per category under curType, replacing the previous
         * choice, and its saved or default intensity is applied at once.
         */
        private fun handleMakeup(holder: EffectViewHolder, position: Int) {
            val item = dataEffect[position]
            // Highlighting compares title strings, so two items with the same title in one
            // category would both appear selected.
            holder.binding.vBg.isSelected = mSelectMakeupMap[curType] == stringLoadCallBack(item.title)
            imgLoadCallBack(item.icon, holder.binding.icon)
            holder.binding.name.text = stringLoadCallBack(item.title)
            holder.binding.root.setOnClickListener {
                clickBefore()
                val id = item.node.id
                mSelectType = id
                mSelectMap.put(curType, mSelectType)
                mSelectMakeupMap.put(curType, stringLoadCallBack(item.title))
                // A -1 node id clears all nodes of both makeup groups.
                if (id == -1) {
                    closeEffect(0x00040000)
                    closeEffect(0x00060000)
                    notifyDataSetChanged()
                } else {
                    mComposerNodeMap.put(curType, item.node)
                    updateEffect()

                    // Falls back to the category's default when this sub-node has no saved value;
                    // otherwise the stored value is replayed.
                    val p = mProgressMap[mSelectType, NO_VALUE]
                    if (p == NO_VALUE) {
                        dispatchProgress(defaultValueProvider.getDefaultValue(curType))
                    } else {
                        dispatchProgress(p)
                    }
                    notifyDataSetChanged()
                }
            }

        }

        private fun handlerEffect(holder: EffectViewHolder, position: Int) {
            val item = dataEffect[position]
            // Position 0 is highlighted only after an explicit -1; since a missing key reads as 0,
            // nothing is highlighted before the first click. After clicking position 2, only row 2
            // is lit.
            holder.binding.vBg.isSelected = if (position == 0) {
                mSelectMap[curType] == -1
            } else {
                mSelectMap[curType] == position
            }
            imgLoadCallBack(item.icon, holder.binding.icon)
            holder.binding.name.text = stringLoadCallBack(item.title)
            holder.binding.root.setOnClickListener {
                clickBefore()
                val id = item.node.id
                mSelectType = id
                mSelectMap.put(curType, position)

                // In the makeup tab a click opens the category's sub-list rather than adding a
                // node; the node is added only when a sub-item is chosen.
                if (curType == 0x00040000) {
                    if (id == -1) {
                        closeEffect(0x00040000)
                        closeEffect(0x00060000)
                        mSelectMap.put(curType, -1)
                        notifyDataSetChanged()
                        return@setOnClickListener
                    }
                    // This id gets no slider. Other ids show the stored progress, or 0 when none
                    // is saved.
                    if (item.node.id == 0x060500) {
                        binding.pbEffect.visibility = View.GONE
                    } else {
                        binding.pbEffect.visibility = View.VISIBLE
                        binding.pbEffect.setProgress(mProgressMap[mSelectType, 0f])
                    }
                    // Inside the sub-list the title and layout already belong to this category, so
                    // they are set only when coming from the main list.
                    if (!isMakeupList) {
                        binding.tvTitle.text = stringLoadCallBack(item.title)
                        showMakeup()
                    }
                } else {
                    // The "none" beauty entry clears both groups 0x00010000 and 0x00020000 and
                    // marks position 0 as selected.
                    if (id == -1) {
                        closeEffect(0x00010000)
                        closeEffect(0x00020000)
                        mSelectMap.put(curType, -1)
                        notifyDataSetChanged()
                        return@setOnClickListener
                    }
                    // A node is added only the first time, so an existing node keeps its current
                    // value until dispatchProgress overwrites it.
                    val node = mComposerNodeMap[id]
                    if (node == null) {
                        mComposerNodeMap.put(id, item.node)
                        updateEffect()
                    }

                    val p = mProgressMap[id, NO_VALUE]
                    if (p == NO_VALUE) {
                        dispatchProgress(defaultValueProvider.getDefaultValue(id))
                    } else {
                        dispatchProgress(p)
                    }
                }
                notifyDataSetChanged()
            }
        }

        /**
         * Filter click: the filter tab type itself becomes mSelectType, so dispatchProgress sends
         * the default strength to the filter callback instead of to a node.
         */
        private fun handlerFilter(holder: EffectViewHolder, position: Int) {
            val item = dataFilter[position]
            holder.binding.vBg.isSelected = if (position == 0) {
                mSelectMap[curType] == -1
            } else {
                mSelectMap[curType] == position
            }
            imgLoadCallBack(R.drawable.ic_beauty_filter, holder.binding.icon)
            holder.binding.name.text = stringLoadCallBack(item.titleRes)
            holder.binding.root.setOnClickListener {
                clickBefore()
                mSelectType = curType
                mSelectMap.put(curType, position)

                // This runs after clickBefore has shown the slider, so an empty resource hides it
                // again and marks the "none" row as selected.
                if (item.resource.isNullOrEmpty()) {
                    binding.pbEffect.visibility = View.GONE
                    mSelectMap.put(curType, -1)
                }
                onFilterSelectedCallBack(if (item.resource.isNullOrEmpty()) null else File(item.resource))
                dispatchProgress(defaultValueProvider.getDefaultValue(mSelectType))
                notifyDataSetChanged()
            }
        }

        /**
         * Stickers have no intensity: the slider is always hidden, and a blank resource marks the
         * "none" row.
         */
        private fun handlerSticker(holder: EffectViewHolder, position: Int) {
            val item = dataSticker[position]
            holder.binding.vBg.isSelected = if (position == 0) {
                mSelectMap[curType] == -1
            } else {
                mSelectMap[curType] == position
            }
            imgLoadCallBack(item.icon, holder.binding.icon)
            holder.binding.name.text = item.title
            holder.binding.root.setOnClickListener {
                clickBefore()
                mSelectType = curType
                mSelectMap.put(curType, position)
                checkStickerCallBack(item)
                binding.pbEffect.visibility = View.GONE
                if (item.resource.isNullOrBlank()) {
                    mSelectMap.put(curType, -1)
                }

                notifyDataSetChanged()
            }
        }

        /**
         * Every click handler calls this first, so the slider is visible unless the branch that
         * follows hides it.
         */
        private fun clickBefore() {
            binding.pbEffect.visibility = View.VISIBLE
        }
    }

}
