/*
 * Lets a screen request the live list for a given type and observe the outcome in liveByListData.
 * The shared repository instance fills that LiveData.
 */
package com.pelvonor.chat.modules.index.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelvonor.chat.common.list.PageModel
import com.pelvonor.chat.model.LiveList2Model
import com.pelvonor.chat.modules.index.repository.IndexLiveRepository
import com.pelvonor.chat.result.ResultData

class IndexLiveViewModel: ViewModel() {

    private val indexLiveRepository = IndexLiveRepository.getInstance()

    var liveByListData = MutableLiveData<ResultData<PageModel<LiveList2Model.LiveListModel>>>()

    /**
     * 按类型请求直播列表
     */
    fun fetchIndexLiveByListData(isRefresh: Boolean, type: String) {
        // The repository posts its result into liveByListData itself, so nothing is returned here.
        indexLiveRepository.getLiveByListData(isRefresh, type, liveByListData)
    }
}
