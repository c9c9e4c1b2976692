/*
 * Fills the shared user list with the "view" type list, fetched one page at a time from user/info.
 * Each response is parsed into Model, the list goes to setListData, and the callback hides the
 * loading popup and reports a LoadStatus to the base list.
 */
package com.pelvonor.chat.modules.me.fragment

import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.model.User
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus

class ViewViewListFragment : ViewListFragment() {

        /**
         * Starts true; the sibling ViewedViewListFragment starts false.
         */
        private var viewMode = true

        override fun setView(boolean: Boolean) {
                this.viewMode = boolean
        }

        override fun isView(): Boolean {
                return viewMode
        }

        override fun loadDataFromServer(page: Int) {

                post(this, "user/info")
                        .addParam("infos", Apis.getApiUserInfo("is_vip", "view_list"))
                        .addParam("type", "view")
                        .addParam("page", page)
                        .start(Model::class.java) {
                                PopLoading.hide()
                                var loadStatus = LoadStatus.STATUS_NORMAL
                                // A successful request whose status is not "ok", or whose list is
                                // null, leaves the list untouched and reports STATUS_NORMAL.
                                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                                        if (it.parsedData.status == "ok") {
                                                if (it.parsedData.list != null) {
                                                        setListData(it.parsedData.list!!)
                                                        errorView.hide()
                                                        // A page shorter than 20 is taken as the last one.
                                                        // For example, 7 users give STATUS_NO_MORE_DATA,
                                                        // while 20 leave paging open.
                                                        if (it.parsedData.list!!.size < 20) loadStatus =
                                                                LoadStatus.STATUS_NO_MORE_DATA
                                                }
                                        }
                                } else {
                                        // On a request error, the empty view appears only when no
                                        // list was parsed, and the status is always
                                        // STATUS_LOAD_FAILED.
                                        if (it.parsedData.list == null) {
                                                errorView.showEmptyView()
                                        }
                                        loadStatus = LoadStatus.STATUS_LOAD_FAILED
                                }
                                setLoadStatus(loadStatus)
                        }
        }


        /**
         * Maps the is_vip and view_list fields of the user/info reply. The list is nullable and is
         * checked before use.
         */
        data class Model(
                @SerializedName("is_vip")
                val isVip: Int,
                @SerializedName("view_list")
                val `list`: ArrayList<User>?
        ) : BaseResponseMode()
}
