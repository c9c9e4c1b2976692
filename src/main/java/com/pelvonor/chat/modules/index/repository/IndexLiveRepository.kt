/*
 * Loads pages of live-list data through a presenter held by a single shared instance and posts
 * each outcome into the LiveData the caller passes in. Success or failure is posted, and the
 * loading popup is hidden either way. Each call hands new callbacks to the presenter, sets the
 * "type" parameter, then starts either a refresh or a load-more.
 */
package com.pelvonor.chat.modules.index.repository

import androidx.lifecycle.MutableLiveData
import com.pelvonor.chat.common.list.PageModel
import com.pelvonor.chat.model.LiveList2Model
import com.pelvonor.chat.modules.index.model.LiveListPage
import com.pelvonor.chat.modules.index.presenter.IndexLiveByPresenter
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.result.ResultData

class IndexLiveRepository {


    private val mPresenter: IndexLiveByPresenter = IndexLiveByPresenter()

    fun getLiveByListData(isRefresh: Boolean, type: String, result: MutableLiveData<ResultData<PageModel<LiveList2Model.LiveListModel>>>) {

        mPresenter.setLoadDataCallBack({ x: BaseResponse<LiveListPage>?, _ ->

            val listPage = x?.data!!
            result.postValue(ResultData.Success(listPage))

            PopLoading.hide()
        }, {
            // A failure posts an Error holding a fresh Exception built from the failure's cause,
            // not the failure object itself.
            result.postValue(ResultData.Error(Exception(it.cause)))

            PopLoading.hide()
        })

        // The type must be set before the request starts so that this request carries it.
        mPresenter.addExtraParam("type", type)
        if (isRefresh) {
            mPresenter.doRefresh()
        } else {
            mPresenter.doLoadMore()
        }

    }


    companion object {
        fun getInstance() = SingleHolder.mInstance
    }

    private object SingleHolder {
        val mInstance = IndexLiveRepository()
    }

}
