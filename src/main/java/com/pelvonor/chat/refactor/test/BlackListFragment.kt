/*
 * Shows the blacklisted users as a paged list of avatars. initView gives the base list fragment a
 * factory for row holders. loadDataFromServer posts a "user/info" request for one page, parses it
 * into BlackList, passes the users to the base list and reports a LoadStatus. While the request
 * runs, the error view shows a loading state. It is hidden after a usable response and shows an
 * empty view when the request fails with no list.
 */
package com.pelvonor.chat.refactor.test

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder
import com.pelvonor.chat.refactor.base.RecyclerViewFragment
import com.pelvonor.chat.refactor.databinding.ItemBlacklistRefactorBinding
import com.pelvonor.chat.refactor.intface.OnCreateViewHolder
import com.pelvonor.chat.refactor.model.BlackList
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.widget.ErrorViewBuilder
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus

class BlackListFragment : RecyclerViewFragment<BlackList.User>() {


    override fun initView() {
        super.initView()
        // Each row is inflated with the parent but not attached to it, because the RecyclerView
        // attaches row views itself.
        setViewHolder(object : OnCreateViewHolder<BlackList.User> {
            override fun createViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<BlackList.User> {
                val binding = ItemBlacklistRefactorBinding.inflate(LayoutInflater.from(activity), parent, false)
                return BlacklistViewHolder(binding)
            }
        })
    }

    /**
     * The page number is sent unchanged as the "page" parameter.
     */
    override fun loadDataFromServer(page: Int) {
        errorView.config(ErrorViewBuilder.Builder().setLoadingTip("new loading")
            .setTipColor(R.color.invite_tip_color)
            .showEmptyRetry(true)
            .setOnErrorRetryClickListener {

            }
            .build())
        errorView.showLoadingView()
        post(this, "user/info").addParam("infos", Apis.getApiUserInfo("black_list"))
            .addParam("page", page)
            .start(BlackList::class.java) {
                val status: LoadStatus?
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    // Both checks are needed because blackList is nullable. A reply that is not
                    // "ok" leaves the list untouched and still reports a normal status.
                    if (it.parsedData.status == "ok" && it.parsedData.blackList != null) {
                        setListData(it.parsedData.blackList!!)
                        errorView.hide()
                        // A page with fewer than 20 users is treated as the last one. For example,
                        // 12 users, or an empty list, gives NO_MORE_DATA, while exactly 20 gives
                        // NORMAL so another page can be requested.
                        status = if (it.parsedData.blackList!!.size < 20) {
                            LoadStatus.STATUS_NO_MORE_DATA
                        } else {
                            LoadStatus.STATUS_NORMAL
                        }
                    } else {
                        status = LoadStatus.STATUS_NORMAL
                    }
                } else {
                    // On a failed request the empty view is shown only when no list was parsed.
                    if (it.parsedData.blackList == null) {
                        errorView.showEmptyView {

                        }
                    }
                    status = LoadStatus.STATUS_LOAD_FAILED
                }
                // Every branch above assigns status exactly once, so the val is always set here.
                setLoadStatus(status)
            }
    }

    private inner class BlacklistViewHolder(binding: ItemBlacklistRefactorBinding) : BaseRecyclerViewHolder<BlackList.User>(binding.root) {

        val sdvAvatar: ImageView = binding.sdvAvatar

        override fun setData(itemData: BlackList.User, position: Int) {
            // context!! throws if a row is bound while the fragment has no context.
            ImageLoader.displayImage(context!!, itemData.avatar, sdvAvatar)
        }
    }
}
