/*
 * Shows one page of gifts in a four-column grid and keeps the gift selection the panel shares.
 * onViewCreated reads the type, createdIn and roomId arguments that newInstance stored, and asks
 * GiftListHelper for the matching list. showGifts then parses the reply, switches between the
 * empty view and the grid, and builds a GiftAdapter inside a BaseAdapterWrapper. The selection
 * lives in GiftAdapter's static selected and pre_selected values and is copied into slot
 * selectedIndex of the shared list. setCurrentSelectedList and setGiftSelectedListener only take
 * effect if they are called before the reply arrives.
 */
package com.pelvonor.chat.modules.session.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.pelvonor.chat.databinding.FragmentGiftBinding
import com.pelvonor.chat.model.GiftList

/**
 * The gift page of the gift panel: the gifts of user/info gift_list (type "" the room's gifts,
 * "1" the private-chat gifts, "5" the limo gifts) four to a row, drawn by GiftAdapter. The
 * panel hands in a shared selection list; slot index holds the id of the gift to preselect and
 * is updated on every pick, and the GiftSelectedListener hears the picked gift (GiftAdapter
 * reports it when the selected cell is drawn).
 */
class GiftFragment : Fragment() {

    companion object {
        private const val TYPE = "type"
        private const val CREATED_IN = "createdIn"
        private const val ROOM_ID = "roomId"

        @JvmStatic
        fun newInstance(type: String, createdIn: String, roomId: String): GiftFragment {
            val fragment = GiftFragment()
            // The values go in the arguments Bundle rather than in fields, so a fragment recreated
            // by the framework gets them back.
            fragment.arguments = Bundle().apply {
                putString(TYPE, type)
                putString(CREATED_IN, createdIn)
                putString(ROOM_ID, roomId)
            }
            return fragment
        }
    }

    private var binding: FragmentGiftBinding? = null
    /**
     * Entry selectedIndex holds a gift id. While this is null, the first gift is preselected and
     * picks are not stored anywhere.
     */
    private var currentSelectedList: List<String>? = null
    private var selectedIndex = 0
    private var giftSelectedListener: GiftSelectedListener? = null
    private val gifts = ArrayList<GiftList.GiftItem>()

    fun setCurrentSelectedList(currentSelectedList: List<String>, index: Int) {
        this.currentSelectedList = currentSelectedList
        this.selectedIndex = index
    }

    fun setGiftSelectedListener(giftSelectedListener: GiftSelectedListener) {
        this.giftSelectedListener = giftSelectedListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentGiftBinding.inflate(inflater, container, false)
        binding = b
        b.recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments read as empty strings, and any type other than "1" or "5" falls to
        // getGiftListString.
        val type = arguments?.getString(TYPE) ?: ""
        val createdIn = arguments?.getString(CREATED_IN) ?: ""
        val roomId = arguments?.getString(ROOM_ID) ?: ""
        val success: (String) -> Unit = { showGifts(it) }
        // A failed load ends in the same empty page as a reply with no gifts.
        val error: () -> Unit = { showGifts(null) }
        when (type) {
            "1" -> GiftListHelper.getChatGiftListString(createdIn, roomId, success, error)
            "5" -> GiftListHelper.getLimoGiftListString(createdIn, roomId, success, error)
            else -> GiftListHelper.getGiftListString(createdIn, roomId, success, error)
        }
    }

    private fun showGifts(response: String?) {
        // The reply can arrive after onDestroyView has cleared binding; in that case nothing is
        // touched.
        val b = binding ?: return
        gifts.clear()
        // A null response or a missing gift_list leaves gifts empty.
        response?.let { JSON.parseObject(it, GiftList::class.java)?.gift_list }?.let { gifts.addAll(it) }
        b.includeEmpty.root.visibility = if (gifts.isEmpty()) View.VISIBLE else View.GONE
        b.recyclerView.visibility = if (gifts.isEmpty()) View.GONE else View.VISIBLE
        if (gifts.isEmpty()) return
        // The gift named by the shared slot, else the first one, starts selected.
        val wanted = currentSelectedList?.getOrNull(selectedIndex)
        // For example, a slot holding "12" with gift ids ["7","12","30"] gives index 1. An id that
        // is not in the list gives -1, which falls back to 0.
        val preselected = gifts.indexOfFirst { it.id == wanted }.takeIf { it >= 0 } ?: 0
        // GiftAdapter's selection is static, so it is reset here, with no previous pick, before
        // the new adapter draws.
        GiftAdapter.setPre_selected(-1)
        GiftAdapter.setSelected(preselected)
        remember(preselected)
        val adapter = GiftAdapter(requireContext(), gifts, 0, "store")
        giftSelectedListener?.let { adapter.setGiftSelectedListener(it) }
        b.recyclerView.adapter = BaseAdapterWrapper(adapter) { position ->
            if (position != GiftAdapter.getSelected()) {
                GiftAdapter.setPre_selected(GiftAdapter.getSelected())
                GiftAdapter.setSelected(position)
                remember(position)
                b.recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun remember(position: Int) {
        val list = currentSelectedList ?: return
        // The pick is kept only when the list has slot selectedIndex and can be cast to
        // MutableList; otherwise it is dropped without an error.
        if (selectedIndex in list.indices) {
            (list as? MutableList<String>)?.set(selectedIndex, gifts[position].id)
        }
    }

    override fun onDestroyView() {
        // Clearing binding here is what makes a late reply return early in showGifts.
        binding = null
        super.onDestroyView()
    }
}

/**
 * Shows a grid BaseAdapter (GiftAdapter, GiftActionAdapter) in a RecyclerView: each cell is the
 * adapter's own view for that position, and a tap reports the position.
 */
internal class BaseAdapterWrapper(
    private val adapter: BaseAdapter,
    private val onItemClick: ((Int) -> Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var parent: ViewGroup? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        this.parent = parent
        val cell = android.widget.FrameLayout(parent.context)
        cell.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(cell) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cell = holder.itemView as ViewGroup
        // The cell's current child is passed back as convertView so the BaseAdapter can refill it.
        // The child is swapped only when getView returns a different view.
        val old = if (cell.childCount > 0) cell.getChildAt(0) else null
        val view = adapter.getView(position, old, cell)
        if (view !== old) {
            cell.removeAllViews()
            cell.addView(view)
        }
        // bindingAdapterPosition is read at tap time, so the reported position follows the item
        // even if the list shifted after binding.
        onItemClick?.let { click -> cell.setOnClickListener { click(holder.bindingAdapterPosition) } }
    }

    override fun getItemCount(): Int = adapter.count
}
