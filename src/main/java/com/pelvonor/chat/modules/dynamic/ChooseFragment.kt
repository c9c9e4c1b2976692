/*
 * Shows one paged list of users, chosen by the "type" argument, and keeps the adapter's set of
 * checked users. initView wires the RecyclerView's refresh and load-more states to
 * loadDataFromServer, which posts "user/info" for the current page. Its callback picks the list
 * field matching type, hands it to setListData, then reports the outcome through setLoadStatus.
 * The page field is shared: listeners change it before a request, setListData reads it to replace
 * or append, and setLoadStatus rolls it back on failure.
 */
package com.pelvonor.chat.modules.dynamic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.databinding.FragmentChooseBinding
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.dynamic.adapter.ChooseFriendAdapter
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus

class ChooseFragment : BaseFragment() {

    /**
     * Stops the view from being inflated again when it is recreated, so the first binding, adapter
     * and rows are reused and initView with its first request runs only once.
     */
    private var isCreateView = false
    private lateinit var binding: FragmentChooseBinding
    private var adapter: ChooseFriendAdapter? = null

    private var type = "fav_list"
    private var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!isCreateView) {
            binding = FragmentChooseBinding.inflate(inflater, container, false)
            initView()
        }
        isCreateView = true
        return binding.root
    }

    private fun initView() {
        // The "type" argument is required, because the !! throws if it is missing. A value other
        // than the four names matched in loadDataFromServer gives null data, so the list stays
        // empty.
        type = requireArguments().getString("type")!!
        val showChoose = requireArguments().getBoolean("showChoose", false)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ChooseFragment.context)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            setHasFixedSize(true)
            setEnableLoadMore(true)
            setEnablePullToRefresh(true)
            setOnLoadStatusChangedListener {
                // A refresh restarts at page 1, so the rows are replaced, while load-more raises
                // the page first, so rows are appended.
                if (it == LoadStatus.STATUS_REFRESHING) {
                    page = 1
                    loadDataFromServer(page)
                }
                if (it == LoadStatus.STATUS_LOADING_MORE) {
                    page++
                    loadDataFromServer(page)
                }
            }
        }

        // Checkbox changes reach the host only when it is a ChooseAllFriendActivity; under any
        // other host they stay in the adapter.
        adapter = ChooseFriendAdapter(showChoose) { friend, checked ->
            val activity = activity
            if (activity is ChooseAllFriendActivity)
                activity.updateChooseList(friend, checked)
        }
        binding.recyclerView.adapter = adapter

        // The popup is shown only for this first load, and every response hides it whether or not
        // it succeeded.
        PopLoading.setText(getString(R.string.pop_loading))
            .isColours(true)
            .show(activity)
        loadDataFromServer(page)
    }

    private fun loadDataFromServer(page: Int) {
        post(this, "user/info")
            .addParam("infos", Apis.getApiUserInfo(type))
            .addParam("page", page)
            .start(Model::class.java) {
                PopLoading.hide()
                var status = LoadStatus.STATUS_NORMAL
                val data = when (type) {
                    "follow_list" -> it.parsedData.follow_list
                    "fav_list" -> it.parsedData.fav_list
                    "friend_list" -> it.parsedData.friend_list
                    "invite_user" -> it.parsedData.invite_user
                    else -> null
                }
                // A request that succeeds but has a non-"ok" status or a null list leaves the rows
                // and the normal status alone. A full page is taken as 20 rows, so 13 rows sets
                // STATUS_NO_MORE_DATA, while exactly 20 keeps load-more on.
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    if (it.parsedData.status == "ok" && data != null) {
                        setListData(data)
                        if (data.size < 20) {
                            status = LoadStatus.STATUS_NO_MORE_DATA
                        }
                    }
                } else {
                    status = LoadStatus.STATUS_LOAD_FAILED
                }
                setLoadStatus(status)
            }
    }

    private fun setListData(data: ArrayList<User>) {
        setCheckData(data)
        adapter?.let {
            if (page == 1) {
                it.mItems.clear()
                it.mItems.addAll(data)
                it.notifyDataSetChanged()
            } else {
                val start = it.mItems.size
                it.mItems.addAll(data)
                it.notifyItemRangeInserted(start, data.size)
            }
        }
    }

    private fun setLoadStatus(status: LoadStatus) {
        if (status == LoadStatus.STATUS_LOAD_FAILED) {
            // This undoes the load-more increment so the same page is asked for again: if page 3
            // fails, page goes back to 2 and the next load-more requests 3. A failed refresh stays
            // at 1.
            if (page > 1) {
                page--
            }
        }
        binding.recyclerView.loadStatus = status
    }

    /**
     * 填充选择列表，且勾选
     */
    private fun setCheckData(loadData: List<User>) {
        val activity = activity
        if (activity is ChooseAllFriendActivity) {
            val chooseList = activity.intentChooseList
            if (chooseList != null && chooseList.size > 0) {
                for (i in loadData.indices) {
                    // Matching relies on User equality through contains, and earlier entries are
                    // never removed here, which is why updateAdapter clears chooseList first.
                    if (chooseList.contains(loadData[i])) {
                        adapter?.chooseList?.add(loadData[i])
                    }
                }
            }
        }
    }

    /**
     * 更新列表显示，用于同步页面间被选中的数据
     */
    fun updateAdapter() {
        adapter?.let {
            if (it.mItems.size > 0) {
                it.chooseList.clear()
                setCheckData(it.mItems)
                it.notifyDataSetChanged()
            }
        }
    }

    /**
     * 获取被选中列表
     */
    fun getChooseList(): ArrayList<User> {
        // Before initView there is no adapter, so a new empty list is returned.
        return adapter?.chooseList ?: ArrayList()
    }

    /**
     * This is the response body for "user/info". Only the field named by type is read, and the
     * other fields may be null.
     */
    data class Model(val fav_list: ArrayList<User>?,
                     val follow_list: ArrayList<User>?,
                     val friend_list: ArrayList<User>?,
                     val invite_user: ArrayList<User>?) : BaseResponseMode()
}
