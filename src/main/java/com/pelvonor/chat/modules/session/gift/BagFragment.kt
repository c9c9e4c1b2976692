package com.pelvonor.chat.modules.session.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.databinding.FragmentGiftBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.BagItemList
import com.pelvonor.chat.modules.session.gift.bag.BagGiftAdapter
import com.pelvonor.chat.modules.session.gift.bag.BagGiftSelectedListener
import com.pelvonor.chat.utils.ApiUtils

/**
 * The backpack page of the gift panel: the gifts and gift packs of user/info bag_item_list, drawn
 * by BagGiftAdapter. Like GiftFragment it preselects the item whose id is in its slot of the
 * shared selection list (e.g. a free gift) and writes each pick back there; the
 * BagGiftSelectedListener hears the picked item. After a bag gift is sent, refreshBagItem takes
 * the sent number off it, and an item used up reloads the bag.
 */
class BagFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(): BagFragment = BagFragment()
    }

    private var binding: FragmentGiftBinding? = null
    private var currentSelectedList: List<String>? = null
    private var selectedIndex = 1
    private var bagGiftSelectedListener: BagGiftSelectedListener? = null
    private val items = ArrayList<BagItemList.BagItem>()

    fun setCurrentSelectedList(currentSelectedList: List<String>, index: Int) {
        this.currentSelectedList = currentSelectedList
        this.selectedIndex = index
    }

    fun setBagGiftSelectedListener(bagGiftSelectedListener: BagGiftSelectedListener) {
        this.bagGiftSelectedListener = bagGiftSelectedListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentGiftBinding.inflate(inflater, container, false)
        binding = b
        b.recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadBag()
    }

    private fun loadBag() {
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo(BagItemList.REQUEST_CODE), null, { response ->
            val list = if (MySingleton.showErrorCode(response)) null
            else JSON.parseObject(response.toString(), BagItemList::class.java)?.bag_item_list
            // only gifts and gift packs are shown here
            showItems(list?.filter { "gift".equals(it.type, true) || "pack".equals(it.type, true) })
        }, { error ->
            MySingleton.showVolleyError(error)
            showItems(null)
        })
        MySingleton.getInstance().addToRequestQueue(request)
    }

    private fun showItems(list: List<BagItemList.BagItem>?) {
        val b = binding ?: return
        items.clear()
        list?.let { items.addAll(it) }
        b.includeEmpty.root.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        b.recyclerView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        if (items.isEmpty()) {
            BagGiftAdapter.setSelected(-1)
            b.recyclerView.adapter = null
            return
        }
        val wanted = currentSelectedList?.getOrNull(selectedIndex)
        val preselected = items.indexOfFirst { it.id == wanted }.takeIf { it >= 0 } ?: 0
        BagGiftAdapter.setPre_selected(-1)
        BagGiftAdapter.setSelected(preselected)
        remember(preselected)
        val adapter = BagGiftAdapter(requireContext(), items, 0)
        bagGiftSelectedListener?.let { adapter.setBagGiftSelectedListener(it) }
        b.recyclerView.adapter = BaseAdapterWrapper(adapter) { position ->
            if (position != BagGiftAdapter.getSelected()) {
                BagGiftAdapter.setPre_selected(BagGiftAdapter.getSelected())
                BagGiftAdapter.setSelected(position)
                remember(position)
                b.recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun remember(position: Int) {
        val list = currentSelectedList ?: return
        if (selectedIndex in list.indices) {
            (list as? MutableList<String>)?.set(selectedIndex, items[position].id)
        }
    }

    /** number of item id were sent: count them off, reload the bag when none are left. */
    fun refreshBagItem(id: String, number: Int) {
        val position = items.indexOfFirst { it.id.equals(id, true) }
        if (position < 0) return
        val left = (items[position].number.toLongOrNull() ?: 0L) - number
        if (left <= 0) {
            loadBag()
        } else {
            items[position].number = left.toString()
            binding?.recyclerView?.adapter?.notifyItemChanged(position)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
