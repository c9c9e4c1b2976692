package com.pelvonor.chat.common.list

import android.text.TextUtils
import com.pelvonor.chat.refactor.troll.BaseResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Paged list loading on RxJava (the older form of ListPresenter): a subclass gives one page's
 * request; refresh loads the first page, load-more the next. The page model gets the page number
 * it was loaded for, and the page advances after a first page or a non-empty later page, so an
 * empty page is asked for again on the next load-more. Results and errors arrive on the main
 * thread.
 */
abstract class ListPresenterOld<T, P : PageModel<T>> {

    companion object {
        const val ORIGIN_START = 1
    }

    private var loadDataCallBack: ((BaseResponse<P>?, Boolean) -> Unit)? = null
    private var loadErrorCallBack: ((Throwable) -> Unit)? = null
    private val mParamsMap = mutableMapOf<String, Any>()
    private var currentPage = ORIGIN_START

    protected abstract fun loadData(start: Int): Observable<BaseResponse<P>>

    /**
     * Extra request parameters for the subclass's requests.
     */
    fun getMParamsMap(): MutableMap<String, Any> = mParamsMap

    /**
     * Sets a request parameter (an empty key is ignored) and returns all of them.
     */
    fun addExtraParam(key: String, value: Any): MutableMap<String, Any> {
        if (!TextUtils.isEmpty(key)) {
            mParamsMap[key] = value
        }
        return mParamsMap
    }

    open fun setLoadDataCallBack(callBack: (BaseResponse<P>?, Boolean) -> Unit, onErrorAction: (Throwable) -> Unit) {
        loadDataCallBack = callBack
        loadErrorCallBack = onErrorAction
    }

    open fun doRefresh() {
        fetch(ORIGIN_START, true)
    }

    open fun doLoadMore() {
        fetch(currentPage, false)
    }

    private fun fetch(page: Int, isRefresh: Boolean) {
        if (!isRefresh) currentPage = page
        loadData(page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (!response.isSuccess) {
                    loadErrorCallBack?.invoke(Throwable(response.errMsg))
                    return@subscribe
                }
                val pageModel = response.data
                pageModel?.currentPage = page
                loadDataCallBack?.invoke(response, isRefresh)
                if (page == ORIGIN_START || pageModel?.objectList?.isNotEmpty() == true) {
                    currentPage = page + 1
                }
            }, { error ->
                loadErrorCallBack?.invoke(error)
            })
    }
}
