/*
 * Loads one page of the user's friends from the server and shows it in the inherited contacts
 * list. The request asks "user/info" for the friend count and friend list together. The callback
 * hides the loading popup, fills the count label and list, and reports a load status to the list.
 */
package com.pelvonor.chat.modules.contact

import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.model.User
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus

class FriendFragment : ContactsFragment() {

    override fun loadDataFromServer(page: Int) {
        post("user/info")
            .addParam("infos", Apis.getApiUserInfo("friend_count", "friend_list"))
            .addParam("page", page)
            .start(Model::class.java) {
                PopLoading.hide()
                var status = LoadStatus.STATUS_NORMAL
                // A successful request that returns a non-"ok" status, a null list, or arrives
                // while the fragment is hidden changes nothing except the load status, which stays
                // normal.
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    if (it.parsedData.status == "ok" && it.parsedData.list != null && isVisible) {
                        setCount(getString(R.string.dear_friend_num) + it.parsedData.count)
                        setListData(it.parsedData.list!!)
                        errorView.hide()
                        // A page of fewer than 20 entries ends paging: 15 friends gives
                        // no-more-data, while exactly 20 keeps the status normal.
                        if (it.parsedData.list!!.size < 20)
                            status = LoadStatus.STATUS_NO_MORE_DATA
                    }
                } else {
                    // On a failed request the empty view appears only when no list was parsed; the
                    // status becomes failed either way.
                    if (it.parsedData.list == null)
                        errorView.showEmptyView()
                    status = LoadStatus.STATUS_LOAD_FAILED
                }

                setLoadStatus(status)
            }


    }


    /**
     * Maps "friend_count" to count and "friend_list" to list.
     */
    data class Model(
        @SerializedName(value = "friend_count") val count: String,
        @SerializedName(value = "friend_list") val list: ArrayList<User>?
    ) : BaseResponseMode()

}
