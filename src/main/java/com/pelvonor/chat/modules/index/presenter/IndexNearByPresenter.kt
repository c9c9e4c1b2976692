package com.pelvonor.chat.modules.index.presenter

import android.text.TextUtils
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.common.list.ListPresenter
import com.pelvonor.chat.http.TorvaliaApiService
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager

/**
 * Nearby list. The "infos" value is fixed at "near" for this presenter's lifetime.
 */
class IndexNearByPresenter : ListPresenter<NearListModel>() {
    init {
        mParamsMap.put("infos", "near")
    }

    /**
     * The page number is added on each call alongside the persistent params. The response is
     * returned with the current user removed from the nearby list.
     */
    override suspend fun loadData(start: Int): BaseResponse<NearListModel> {
        val baseResponse =
            RetrofitManager.getService(TorvaliaApiService::class.java)?.getIndexNearByListData(
                addExtraParam("page", start)
            )
        baseResponse?.data?.near = baseResponse?.data?.near?.filter { it -> !TextUtils.equals(it.uid, PreferenceManager.getInstance().userId.toString()) }
        return baseResponse!!
    }
}
