/*
 * Shows the blacklist as a paged list. loadDataFromServer posts one page to user/info and parses
 * the reply into BlackList. It then hands the users and a load status back to the
 * RecyclerViewFragment base. Each row is a BlacklistViewHolder that shows the avatar, nickname,
 * sign and last-online text. A tap on a row opens HomepageActivity for that user. The click
 * handler reads the uid stored in the row's tag by setData.
 */
package com.pelvonor.chat.modules.me.blacklist

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.databinding.BlacklistItemBinding
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder
import com.pelvonor.chat.refactor.base.RecyclerViewFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.intface.OnCreateViewHolder
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus

class BlackListFragment : RecyclerViewFragment<User>() {

    override fun initView() {
        super.initView()
        // The holder factory is registered after super.initView(), so the base view setup runs
        // first.
        setViewHolder(object : OnCreateViewHolder<User> {
            override fun createViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<User> {
                return BlacklistViewHolder(BlacklistItemBinding.inflate(LayoutInflater.from(activity), parent, false))
            }

        })
    }

    override fun loadDataFromServer(page: Int) {
        post("user/info")
            .addParam("infos", Apis.getApiUserInfo("black_list"))
            .addParam("page", page)
            .start(BlackList::class.java) {
                var loadStatus = LoadStatus.STATUS_NORMAL
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    // A successful request whose status is not ok, or whose list is null, sets no
                    // data and keeps STATUS_NORMAL.
                    if (it.parsedData.status == "ok" && it.parsedData.blackList != null) {
                        setListData(it.parsedData.blackList!!)
                        errorView.hide()
                        // A page with fewer than 20 users counts as the last page. For example, 7
                        // users gives STATUS_NO_MORE_DATA, while 20 users keeps STATUS_NORMAL so
                        // that a further page can load.
                        if (it.parsedData.blackList!!.size < 20) loadStatus = LoadStatus.STATUS_NO_MORE_DATA
                    }
                } else {
                    // On a failed request, the empty view appears only if no list was parsed, and
                    // the status always becomes failed.
                    if (it.parsedData.blackList == null) {
                        errorView.showEmptyView()
                    }
                    loadStatus = LoadStatus.STATUS_LOAD_FAILED
                }
                setLoadStatus(loadStatus)
            }
    }

    inner class BlacklistViewHolder(private val binding: BlacklistItemBinding) : BaseRecyclerViewHolder<User>(binding.root) {

        init {
            itemView.onClick {
                // The tag is cast to Int; it holds the uid that setData wrote for this row.
                startActivity(Intent(context, HomepageActivity::class.java).putExtra("uid", (it.tag as Int)))
            }
        }

        override fun setData(itemData: User, position: Int) {

            itemView.tag = itemData.uid

            // Only the first row shows the top divider line.
            binding.topLine.visibility = if (position == 0) View.VISIBLE else View.GONE

            ImageLoader.displayImage(context!!, itemData.avatar, binding.sdvAvatar as ImageView)

            binding.tvNickname.text = itemData.nickname

            binding.tvSign.text = itemData.sign

            binding.tvTime.text = itemData.last_online_at_text

        }

    }


    // 黑名单response
    data class BlackList(
        @SerializedName("black_list")
        val blackList: ArrayList<User>?
    ) : BaseResponseMode()
}
