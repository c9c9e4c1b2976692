/*
 * Fans list screen. Each page request posts to user/info asking for follow_count and follow_list.
 * Gson parses the response into Model. The callback then hides the loading popup, fills the count
 * label and list, and reports a load status to the base list.
 */
package com.pelvonor.chat.modules.contact

import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.model.User
import com.pelvonor.chat.refactor.base.PageMappingManager
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus

class FansFragment : ContactsFragment() {

    override fun onResume() {
        super.onResume()
        // Updated on every resume, not just the first.
        PageMappingManager.setStringPageKey("fans/list")
    }

    override fun loadDataFromServer(page: Int) {
        post(this, "user/info")
            .addParam("infos", Apis.getApiUserInfo("follow_count", "follow_list"))
            .addParam("page", page)
            .start(Model::class.java) {

                PopLoading.hide()

                var loadStatus = LoadStatus.STATUS_NORMAL

                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    // Data is applied only when status is ok, the list is non-null and the
                    // fragment is visible. Otherwise nothing changes and the status stays NORMAL.
                    if (it.parsedData.status == "ok" && it.parsedData.list != null && isVisible) {
                        setCount(getString(R.string.fans_num) + it.parsedData.count)
                        setListData(it.parsedData.list!!)
                        errorView.hide()
                        // A page shorter than 20 marks the end. For example, 12 rows gives
                        // NO_MORE_DATA, while exactly 20 leaves further loading possible.
                        if (it.parsedData.list!!.size < 20)
                            loadStatus = LoadStatus.STATUS_NO_MORE_DATA

                    }
                } else {
                    // On a request error, the empty view appears only if no list was parsed, and
                    // the status is always LOAD_FAILED.
                    if (it.parsedData.list == null)
                        errorView.showEmptyView()
                    loadStatus = LoadStatus.STATUS_LOAD_FAILED
                }

                setLoadStatus(loadStatus)
            }

    }

    /**
     * Maps follow_count and follow_list; list is nullable because the field may be absent.
     */
    data class Model(
        @SerializedName("follow_count")
        val count: String,
        @SerializedName("follow_list")
        val list: ArrayList<User>?
    ) : BaseResponseMode()
}
