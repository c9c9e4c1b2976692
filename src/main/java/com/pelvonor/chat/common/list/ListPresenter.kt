/*
 * Drives paged loading for a list screen. Subclasses fetch one page in loadData, and fetchNetNew
 * tracks the next page to request. It reports each page or error through the callbacks stored by
 * setLoadDataCallBack. doRefresh asks for page 1 and doLoadMore for the stored page, which
 * advances only after a successful load.
 */
package com.pelvonor.chat.common.list

import android.text.TextUtils
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.troll.BaseResponse

abstract class ListPresenter<T> {

    private var mLoadDataCallBack: ((home: T?, isRefresh:Boolean) -> Unit)? = null
    private var mLoadErrorCallBack : ((Throwable)-> Unit)? = null
    /**
     * Extra request values for subclasses. addExtraParam skips empty keys and returns this map.
     */
    protected  var mParamsMap = mutableMapOf<String, Any>()

    companion object {
        const val ORIGIN_START = 1
    }

    protected abstract suspend fun loadData(start:Int) : BaseResponse<T>

    /**
     * The page doLoadMore will request. It starts at 1 and becomes 2 after a first successful
     * refresh.
     */
    private var currentPage = ORIGIN_START

    fun addExtraParam(key:String, value:Any): MutableMap<String, Any> {
        if (!TextUtils.isEmpty(key)) {
            mParamsMap[key] = value
        }
        return mParamsMap
    }

    open suspend fun doRefresh() {
        fetchNetNew(ORIGIN_START, true)
    }

    open suspend fun doLoadMore(){
        fetchNetNew(currentPage, false)
    }

    open fun setLoadDataCallBack(callBack: (home: T?, isRefresh:Boolean) -> Unit, onErrorAction:(Throwable)-> Unit){
        mLoadDataCallBack = callBack
        mLoadErrorCallBack = onErrorAction
    }

    open suspend fun fetchNetNew(page: Int,isFresh:Boolean){
        val lastPage = this.currentPage
        this.currentPage = page
        // An exception from loadData leaves this method with currentPage already set to page.
        val response = loadData(this.currentPage)
        if(response.isSuccess()){
            // The payload is read as NearListModel whatever T is, and is passed to the callback
            // cast back to T.
            val result = response.data as NearListModel
            val list = result.near
            LoggUtil.logDebug("ListPresenter currentPage=${this.currentPage},list.size=${list?.size},isNotEmpty=${list?.isNotEmpty()}")
            if( this.currentPage == ORIGIN_START){
                result?.currentPage = ORIGIN_START
                mLoadDataCallBack?.invoke(result as T, isFresh)
                this.currentPage++
            } else {
                result?.currentPage = this.currentPage
                mLoadDataCallBack?.invoke(result as T, isFresh)
                // An empty page keeps currentPage, so the next load-more asks for the same page
                // again: if page 3 comes back empty, it stays 3.
                if(list?.isNotEmpty() == true){
                    this.currentPage++
                } else {
                    LoggUtil.logDebug("ListPresenter no more data......")
                }
            }
        } else {
            // A failed load-more keeps currentPage set to the requested page, so load-more retries
            // it; a failed refresh goes back to the page reached before it.
            if (isFresh) this.currentPage = lastPage
            mLoadErrorCallBack?.invoke(Throwable(response.errMsg))
        }
    }

}
