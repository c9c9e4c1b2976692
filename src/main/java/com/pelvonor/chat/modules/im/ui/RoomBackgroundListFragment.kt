/*
 * Loads pages of default room backgrounds from "user/info" and passes the requested page number
 * with each request. It feeds the results to the inherited background list under the key
 * "room_background". Model reads the "default_room_background_list" field into its list, which may
 * be null.
 */
package com.pelvonor.chat.modules.im.ui

import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus

class RoomBackgroundListFragment : BackgroundListFragment() {
    override fun loadDataFromServer(page: Int) {
        post(this, "user/info")
            .addParam("infos", Apis.getApiUserInfo("default_room_background_list"))
            .addParam("page", page)
            .start(Model::class.java) {
                PopLoading.hide()
                var loadStatus = LoadStatus.STATUS_NORMAL
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    // A result is used only when status is "ok" and a list is present. Otherwise
                    // the status stays normal and the shown list is left untouched.
                    if (it.parsedData.status == "ok" && it.parsedData.list != null) {
                        setListData(it.parsedData.list!!)
                        errorView.hide()
                        // A page shorter than 20 items is treated as the last page. For example,
                        // 20 items keep the status normal, and 7 items set it to no-more-data.
                        if (it.parsedData.list!!.size < 20) loadStatus =
                            LoadStatus.STATUS_NO_MORE_DATA
                    }
                } else {
                    // On a request error, the empty view appears only when no list was parsed, and
                    // the status becomes load-failed either way.
                    if (it.parsedData.list == null) errorView.showEmptyView()
                    loadStatus = LoadStatus.STATUS_LOAD_FAILED
                }
                setLoadStatus(loadStatus)
            }
    }


    override fun getKey(): String {
        return "room_background"
    }

    data class Model(
        @SerializedName("default_room_background_list")
        val list: ArrayList<Background>?
    ) : BaseResponseMode()
}
