/*
 * Loads the default chat background list for BackgroundListFragment and saves the user's pick
 * under the chat_background key.
 */
package com.pelvonor.chat.modules.im.ui

import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus

class ChatBackgroundListFragment : BackgroundListFragment() {

    override fun getKey() = "chat_background"

    override fun loadDataFromServer(page: Int) {
        post("user/info")
            .addParam("infos", Apis.getApiUserInfo("default_chat_background_list"))
            .addParam("page", page)
            .start(Model::class.java) { response ->
                PopLoading.hide()
                // Stays normal when the request succeeds but the body's status is not ok or the
                // list is missing, so the list and error view are left as they were.
                var status = LoadStatus.STATUS_NORMAL
                if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                    if (response.parsedData.status == "ok" && response.parsedData.list != null) {
                        setListData(response.parsedData.list!!)
                        errorView.hide()
                        // A page shorter than 20 ends paging: 12 items gives STATUS_NO_MORE_DATA,
                        // while exactly 20 keeps STATUS_NORMAL so another page can be requested.
                        if (response.parsedData.list!!.size < 20)
                            status = LoadStatus.STATUS_NO_MORE_DATA
                    }
                } else {
                    // The empty view appears only when no list was parsed; the load counts as
                    // failed either way.
                    if (response.parsedData.list == null)
                        errorView.showEmptyView()
                    status = LoadStatus.STATUS_LOAD_FAILED
                }
                setLoadStatus(status)
            }
    }

    /**
     * Maps the response's default_chat_background_list field onto list, which is null when the
     * field is absent.
     */
    data class Model(
        @SerializedName("default_chat_background_list")
        val list: ArrayList<Background>?
    ) : BaseResponseMode()

}
