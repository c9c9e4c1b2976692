/*
 * Shows paged search results for one keyword, fetched from the "search/index" endpoint into a list
 * with pull-to-refresh and load-more. Each row tap opens a user's homepage, enters a room, or
 * starts a greeting. The keyword comes from the fragment arguments in onCreate, and
 * onActivityCreated builds the list and requests page 1. Later pages are requested from the list's
 * load-status listener. Each response replaces the list (page 1) or appends to it (later pages);
 * the list is shared with the adapter, so every change to it is followed by an adapter notify
 * call. A row's greeting state lives in is_accost_city and is updated by the dialog callback or by
 * a returned activity result.
 */
package com.pelvonor.chat.modules.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.databinding.SearchResultFragment2Binding
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.im.repository.MessageRepository
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.modules.search.adapter.ListAdapter
import com.pelvonor.chat.modules.widgets.hiton.CommonWordsDialog
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus

/**
 * hideSoftInputCallBack runs before each navigation or dialog; when it is null, the keyboard is
 * left alone.
 */
class SearchResultFragment(private val hideSoftInputCallBack: (() -> Unit)?) : Fragment() {

    /**
     * newInstance and framework recreation use this constructor, so the callback is null in those
     * cases.
     */
    constructor() : this(null)

    companion object {
        /** The results for keywords (SearchActivity2), without a keyboard-hiding callback. */
        @JvmStatic
        fun newInstance(keywords: String): SearchResultFragment =
            SearchResultFragment().apply { arguments = Bundle().apply { putString("keywords", keywords) } }
    }

    private lateinit var binding: SearchResultFragment2Binding

    /**
     * The adapter receives this list when it is created, so changes here appear on screen only
     * after the adapter is notified.
     */
    private val searchResultList = arrayListOf<ListAdapter.SearchListModel.Bean>()
    /**
     * Holds the 1-based number of the last requested page.
     */
    private var page = 1
    private var keywords = ""

    private lateinit var adapter: ListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no keywords argument, the search is sent with an empty keyword.
        keywords = arguments?.getString("keywords") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // initView and the response handler both use binding, so they must run only after this
        // assignment.
        binding = SearchResultFragment2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        page = 1
        loadDataFromServer(page)
    }

    private fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.enablePullToRefresh = true
        binding.recyclerView.enableLoadMore = true
        binding.recyclerView.onLoadStatusChangedListener = { status ->
            if (status == LoadStatus.STATUS_REFRESHING) {
                page = 1
                loadDataFromServer(page)
            }
            if (status == LoadStatus.STATUS_LOADING_MORE) {
                // The page counter is advanced before the request and is rolled back if the
                // request fails.
                loadDataFromServer(++page)
            }
        }
        // The three handlers receive the tapped view, whose tag is expected to hold the row's
        // ViewHolder.
        adapter = ListAdapter(
            searchResultList,
            { onUserClick(it) },
            { onRoomClick(it) },
            { onAccostClick(it) }
        )
        binding.recyclerView.adapter = adapter
    }

    private fun onUserClick(view: View) {
        val viewHolder = view.tag as ListAdapter.ViewHolder
        // Rows with no model ignore the tap.
        val model = viewHolder.model ?: return
        hideSoftInputCallBack?.invoke()
        UploadActionUtils.addAction("search:search_user_join#" + model.uid, "搜索结果-用户-进入", "click")
        startActivity(Intent(activity, HomepageActivity::class.java).putExtra("uid", model.uid))
    }

    private fun onRoomClick(view: View) {
        val viewHolder = view.tag as ListAdapter.ViewHolder
        val model = viewHolder.model ?: return
        // A null, empty or "0" room id means the user is not in a room, so the tap does nothing.
        if (model.in_room.isNullOrEmpty() || model.in_room == "0") return
        hideSoftInputCallBack?.invoke()
        // The room cover images are passed to RoomController only for a live room; in both cases a
        // separate action is logged and the room is started.
        if (TextUtils.equals("1", model.is_in_live)) {
            UploadActionUtils.addAction("search:living#" + model.in_room, "搜索结果-直播中", "click")
            RoomController.getInstance().setRoom_cover(model.room_cover)
            RoomController.getInstance().setRoom_enter_cover(model.room_enter_cover)
        } else {
            UploadActionUtils.addAction("search:room#" + model.in_room, "搜索结果-跟ta去玩", "click")
        }
        RoomController.getInstance().startRoom(context, model.in_room, model.room_type, false)
    }

    private fun onAccostClick(view: View) {
        val viewHolder = view.tag as ListAdapter.ViewHolder
        val model = viewHolder.model ?: return
        hideSoftInputCallBack?.invoke()
        // "0" opens the greeting dialog; any other value, including null, opens the chat screen
        // with the row's uid, nickname and avatar.
        if (TextUtils.equals(model.is_accost_city, "0")) {
            // The adapter position indexes searchResultList directly; a missing position (-1) is
            // rejected in hitOn.
            hitOn(viewHolder.position)
        } else {
            ChatActivity.toChat(requireActivity(), model.uid!!, model.nickname!!, model.avatar!!)
        }
    }

    /**
     * This parameter hides the page field, and the field is written only on failure, through the
     * this@ reference.
     */
    private fun loadDataFromServer(page: Int) {
        post("search/index")
            .addParam("keywords", keywords)
            .addParam("page", page).start(ListAdapter.SearchListModel::class.java) {
                var loadStatus = LoadStatus.STATUS_NORMAL
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    val near = it.parsedData.near ?: emptyList()
                    // Fewer than 10 items ends paging: if page 3 returns 7 beans, load-more stops,
                    // while exactly 10 keeps it enabled.
                    if (near.size < 10) loadStatus = LoadStatus.STATUS_NO_MORE_DATA
                    if (page == 1) {
                        searchResultList.clear()
                        searchResultList.addAll(near)
                        adapter.notifyDataSetChanged()
                    } else {
                        // For example, with 20 rows shown and 10 new beans, rows 20 to 29 are
                        // reported as inserted.
                        val originItemCount = searchResultList.size
                        searchResultList.addAll(near)
                        adapter.notifyItemRangeInserted(originItemCount, near.size)
                    }
                    // Every uid in the received page is logged as one browse action.
                    val uidList = near.map { bean -> bean.uid }
                    UploadActionUtils.addAction(uidList, "search:search_result#", "搜索结果", "browse")
                } else {
                    loadStatus = LoadStatus.STATUS_LOAD_FAILED
                    // If loading page 3 fails, the field goes back to 2, so the next load-more
                    // asks for page 3 again.
                    if (page > 1) this@SearchResultFragment.page = page - 1
                }
                // The status is set on success and on failure, so the list always leaves its
                // refreshing or loading state.
                binding.recyclerView.loadStatus = loadStatus
            }
    }

    private fun hitOn(position: Int) {
        // A negative index means the row has no adapter position and no entry in
        // searchResultList; without this guard the lookup would throw.
        if (position < 0) return
        val bean = searchResultList[position]
        val dialog = CommonWordsDialog(binding.root.context)
        (binding.root.context as? AppCompatActivity)?.lifecycle?.apply { addObserver(dialog) }
        dialog.show { selectBean ->
            if (selectBean != null) {
                // The greeting is sent to the row's uid (an empty string if null) with the chosen
                // phrase id and the SEARCH source value.
                MessageRepository.getInstance().accost(bean.uid
                    ?: "", selectBean.id, MessageSendCreateIn.SEARCH.value) { _, _, errorMsg ->
                    // A blank error message means the accost went through
                    if (errorMsg.isNullOrBlank()) {
                        adapter.datas[position].is_accost_city = "1"
                    } else {
                        adapter.datas[position].is_accost_city = "0"
                    }
                    adapter.notifyItemChanged(position)
                }
            } else {
                // A null selection means the dialog closed without a phrase, so the row is marked
                // as not greeted.
                adapter.datas[position].is_accost_city = "0"
            }
            // This refresh runs right after the dialog closes, before the accost callback; the
            // callback updates the row data and notifies the adapter again.
            adapter.notifyItemChanged(position)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This handles only request code 1 with RESULT_OK and data: the row whose uid matches is
        // marked as greeted. A uid that matches no row is ignored, and a missing position (-1)
        // refreshes the whole list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val uid = data.getStringExtra("uid")
            val accostPosition = data.getIntExtra("accostPosition", -1)
            val beanData = searchResultList.find { it.uid == uid } ?: return
            beanData.is_accost_city = "1"
            if (accostPosition == -1) {
                binding.recyclerView.adapter?.notifyDataSetChanged()
            } else {
                binding.recyclerView.adapter?.notifyItemChanged(accostPosition)
            }
        }
    }
}
