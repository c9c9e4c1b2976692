/*
 * Loads the room activities once the view exists and shows them in a three-column grid, or the
 * empty layout when the request fails or returns none. The list is split into page-sized slices,
 * each drawn by its own GiftActionAdapter, and all slices are joined in one ConcatAdapter. The
 * binding is cleared with the view, so a reply that arrives after that is dropped.
 */
package com.pelvonor.chat.modules.session.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.databinding.FragmentGiftBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.GiftActionList
import com.pelvonor.chat.modules.session.gift.action.GiftActionAdapter
import com.pelvonor.chat.modules.session.gift.action.GiftActionView
import com.pelvonor.chat.utils.ApiUtils

/**
 * The activities page of the gift panel: the room activities of user/info room_activity, drawn and
 * opened by GiftActionAdapter (three to a row).
 */
class ActionFragment : Fragment() {

    companion object {
        private const val CREATED_IN = "createdIn"

        @JvmStatic
        fun newInstance(createdIn: String): ActionFragment {
            val fragment = ActionFragment()
            // createdIn travels in the arguments so it survives the system recreating the
            // fragment.
            fragment.arguments = Bundle().apply { putString(CREATED_IN, createdIn) }
            return fragment
        }
    }

    private var binding: FragmentGiftBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentGiftBinding.inflate(inflater, container, false)
        binding = b
        b.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One request per view creation; a server error code and a network failure both end in the
        // empty state.
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("room_activity"), null, { response ->
            val list = if (MySingleton.showErrorCode(response)) null
            else JSON.parseObject(response.toString(), GiftActionList::class.java)?.room_activity
            show(list)
        }, { error ->
            MySingleton.showVolleyError(error)
            show(null)
        })
        MySingleton.getInstance().addToRequestQueue(request)
    }

    private fun show(list: List<GiftActionList.RoomActivityBean>?) {
        // Null after onDestroyView, so a late reply is ignored.
        val b = binding ?: return
        val empty = list.isNullOrEmpty()
        b.includeEmpty.root.visibility = if (empty) View.VISIBLE else View.GONE
        b.recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
        if (empty) return
        val createdIn = arguments?.getString(CREATED_IN) ?: ""
        // GiftActionAdapter draws at most one page of GIFT_PER_PAGE; the pages are shown one after
        // another in the same grid.
        val pages = (list!!.indices step GiftActionView.GIFT_PER_PAGE).map {
            // With a page size of 8 and 10 activities, the start indices are 0 and 8, giving two
            // adapters; each gets the whole list and its own start index.
            BaseAdapterWrapper(GiftActionAdapter(requireContext(), list, it, createdIn))
        }
        b.recyclerView.adapter = ConcatAdapter(pages)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
