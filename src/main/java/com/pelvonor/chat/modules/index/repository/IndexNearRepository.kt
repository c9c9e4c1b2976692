/*
 * Serves the nearby screen's data. A paged nearby list is loaded through a presenter kept in a
 * single shared instance. Three direct network requests fetch the greeting count and sign, the
 * free video chat count, and a nearby count that is polled repeatedly. List results reach only the
 * LiveData made by indexNearByListDataLiveData, so that method must run before getNearByListData.
 * The other methods take LiveData from the caller and post values read from each response's data
 * field.
 */
package com.pelvonor.chat.modules.index.repository

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.pelvonor.chat.http.TorvaliaApiService
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.modules.index.presenter.IndexNearByPresenter
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.result.ResultData
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class IndexNearRepository {


    companion object {
        fun getInstance() = SingleHolder.mInstance
    }

    private object SingleHolder {
        val mInstance = IndexNearRepository()
    }

    private var mPresenter: IndexNearByPresenter = IndexNearByPresenter()

    /**
     * Each call builds a new LiveData and hands the shared presenter callbacks that post into it.
     * Later list results therefore flow to the LiveData bound by the most recent call.
     */
    fun indexNearByListDataLiveData(): MutableLiveData<ResultData<NearListModel>> {
        val liveData = MutableLiveData<ResultData<NearListModel>>()
        mPresenter.setLoadDataCallBack({ x: NearListModel?, _ ->
            liveData.postValue(ResultData.Success(x!!))
            PopLoading.hide()
        }, {
            liveData.postValue(ResultData.Error(Exception(it.cause)))
            PopLoading.hide()
        })

        return liveData
    }

    /**
     * Only starts the request. The outcome arrives through the callbacks set in
     * indexNearByListDataLiveData.
     */
    suspend fun getNearByListData(isRefresh: Boolean, type: String) {
        mPresenter.addExtraParam("type", type)
        if (isRefresh) {
            mPresenter.doRefresh()
        } else {
            mPresenter.doLoadMore()
        }
    }

    fun getIsHaveGreeting(greetingCountLiveData: MutableLiveData<String>, signLiveData: MutableLiveData<String>) {
        // With no service or no call, the method returns without touching either LiveData.
        val service = RetrofitManager.getService(TorvaliaApiService::class.java) ?: return
        var mutableMapOf = mutableMapOf<String, Any>()
        // The requested fields are joined with "|" and match the two fields read in onNextEvent.
        mutableMapOf["infos"] = "accost_msg_count|sign"
        val call = service.getUserInfo(mutableMapOf) ?: return
        val subscriber: NetSubscriber<BaseResponse<User>> = object : NetSubscriber<BaseResponse<User>>() {
            override fun onNextEvent(t: BaseResponse<User>) {
                if (null != t.data) {
                    // setValue must run on the main thread, so this depends on onNextEvent being
                    // delivered there, unlike the postValue calls elsewhere.
                    greetingCountLiveData.setValue(t.data?.accost_msg_count)
                    signLiveData.setValue(t.data?.sign)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Failures are only logged, and both LiveData keep their previous values.
                e.message?.let { LoggUtil.logError(it) }
            }
        }
        RetrofitManager.performRequest(call, subscriber, true, null, Lifecycle.Event.ON_DESTROY)
    }

    //请求免费视频聊天次数
    fun getFreeState(nearByFreeStateLiveData: MutableLiveData<ResultData<Int>>) {
        val paramsMap: MutableMap<String, Any> = LinkedHashMap()
        paramsMap["infos"] = "video_chat_free_times"
        paramsMap["created_in"] = "star_star"
        val service = RetrofitManager.getService(TorvaliaApiService::class.java) ?: return
        val call = service.getFreeState(paramsMap) ?: return
        val subscriber: NetSubscriber<BaseResponse<String>> = object : NetSubscriber<BaseResponse<String>>() {

            override fun onNextEvent(t: BaseResponse<String>) {
                // A response with null data posts nothing, so observers see no change.
                if (null != t.data) {
                    // The data is a JSON string. For example, {"video_chat_free_times":3} yields
                    // 3, and optInt yields 0 when the key is missing or not numeric.
                    val state = JSONObject(t.data!!).optInt("video_chat_free_times");
                    nearByFreeStateLiveData.postValue(ResultData.Success(state))
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                nearByFreeStateLiveData.postValue(ResultData.Error(Exception(e)))
            }
        }
        RetrofitManager.performRequest(call, subscriber, true, null, Lifecycle.Event.ON_DESTROY)
    }

    fun getNearCount(nearCountLiveData: MutableLiveData<ResultData<String>>, lifecycle: LifecycleOwner) {
        val service = RetrofitManager.getService(TorvaliaApiService::class.java) ?: return
        var observable = service.getNearCount() ?: return
        // After each completed request, repeatWhen resubscribes 60 seconds later, so the count is
        // refetched roughly once a minute.
        observable = observable.repeatWhen { objectObservable: Observable<Any> ->
            objectObservable.delay(
                    60, TimeUnit.SECONDS
            )
        } ?: return
        val subscriber: NetSubscriber<BaseResponse<String>> = object : NetSubscriber<BaseResponse<String>>() {
            override fun onNextEvent(baseResponse: BaseResponse<String>) {
                if (null != baseResponse.data) {
                    // The count is passed on as a string, not parsed to a number.
                    val nearCount = JSONObject(baseResponse.data!!).optString("near_count")
                    nearCountLiveData.postValue(ResultData.Success(nearCount))
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                nearCountLiveData.postValue(ResultData.Error(Exception(e)))
            }
        }
        // This request passes the caller's lifecycle owner and ON_PAUSE, while the other requests
        // pass null and ON_DESTROY. The repeating poll is thus tied to the screen's own lifecycle.
        RetrofitManager.performRequest(observable, subscriber, true, lifecycle, Lifecycle.Event.ON_PAUSE)
    }
}
