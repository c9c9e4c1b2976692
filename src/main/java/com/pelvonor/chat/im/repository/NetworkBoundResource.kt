/*
 * Serves one Resource stream that first reads cached data from loadFromDb and lets shouldFetch
 * decide, on the first cached value, whether to call createCall. After a network reply it saves
 * the result on the work thread and re-reads the database. Callers see everything through a single
 * MediatorLiveData, which emits loading and then success, empty or error, each carrying whatever
 * data the database holds. Subclasses supply the four abstract hooks; loadFromDb and shouldFetch
 * are first called while the base constructor runs.
 */
package com.pelvonor.chat.im.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.pelvonor.chat.modules.im.api.ApiEmptyResponse
import com.pelvonor.chat.modules.im.api.ApiErrorResponse
import com.pelvonor.chat.modules.im.api.ApiResponse
import com.pelvonor.chat.modules.im.api.ApiSuccessResponse
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.modules.im.vo.Resource

abstract class NetworkBoundResource<ResultType, RequestType> {
    private val result = MediatorLiveData<Resource<ResultType>>()

    init {
        // Callers see loading with no data before the database has answered.
        result.setValue(Resource.loading(null))
        val dbSource: LiveData<ResultType> = loadFromDb()
        result.addSource(dbSource, object : Observer<ResultType> {
            override fun onChanged(data: ResultType) {
                // Only the first database value decides. The source is removed before being
                // re-added because MediatorLiveData rejects adding the same source with a
                // different observer.
                result.removeSource(dbSource)
                if (shouldFetch(data)) {
                    fetchFromNetwork(dbSource)
                } else {
                    result.addSource(dbSource, object : Observer<ResultType> {
                        override fun onChanged(newData: ResultType) {
                            setValue(Resource.success(newData))
                        }
                    })
                }
            }
        })
    }

    /**
     * Skips equal Resources, so a repeated database emission with unchanged data does not notify
     * observers again.
     */
    internal fun setValue(newValue: Resource<ResultType>) {
        if (result!!.value != newValue) {
            result!!.value = newValue
        }
    }

    private class SaveCallResultRunnable<ResultType, RequestType>(response: ApiSuccessResponse<RequestType>,
                                                                  networkBoundResource: NetworkBoundResource<ResultType, RequestType>) : Runnable {
        private var response: ApiSuccessResponse<RequestType>? = null
        private var networkBoundResource: NetworkBoundResource<ResultType, RequestType>? = null

        init {
            this.response = response
            this.networkBoundResource = networkBoundResource
        }

        override fun run() {
            // processResponse and saveCallResult run on the work thread; the hop to the main
            // thread follows because addSource must be called there.
            networkBoundResource!!.saveCallResult(networkBoundResource!!.processResponse(response!!))
            AppExecutors.mainThread().execute(object : Runnable {
                override fun run() {
                    // A fresh loadFromDb is observed so the emitted success reflects the rows just
                    // saved.
                    networkBoundResource!!.result.addSource(networkBoundResource!!.loadFromDb(), object : Observer<ResultType> {
                        override fun onChanged(newData: ResultType) {
                            networkBoundResource!!.setValue(Resource.success(newData))
                        }
                    })
                }
            })
        }
    }

    internal fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        val apiResponse: LiveData<ApiResponse<RequestType>> = createCall()
        // While the request is pending, cached data keeps flowing out tagged as loading.
        result.addSource(dbSource, object : Observer<ResultType> {
            override fun onChanged(newData: ResultType) {
                setValue(Resource.loading(newData))
            }
        })
        result.addSource(apiResponse, object : Observer<ApiResponse<RequestType>> {
            override fun onChanged(response: ApiResponse<RequestType>) {
                // Each reply is handled once; both sources are detached before the outcome
                // re-attaches what it needs.
                result.removeSource(apiResponse)
                result.removeSource(dbSource)
                if (response is ApiSuccessResponse) {
                    AppExecutors.workThread().execute(SaveCallResultRunnable<ResultType, RequestType>(response, this@NetworkBoundResource))
                } else if (response is ApiEmptyResponse<*>) {
                    AppExecutors.mainThread().execute(object : Runnable {
                        override fun run() {
                            result.addSource(loadFromDb(), object : Observer<ResultType> {
                                override fun onChanged(newData: ResultType) {
                                    setValue(Resource.empty<ResultType>(newData))
                                }
                            })
                        }
                    })
                } else if (response is ApiErrorResponse<*>) {
                    onFetchFailed()
                    // On error the old dbSource is re-attached, so the cached data travels with
                    // the error message.
                    result.addSource(dbSource, object : Observer<ResultType> {
                        override fun onChanged(newData: ResultType) {
                            setValue(Resource.error<ResultType>(response.errorMessage, newData))
                        }
                    })
                }
            }
        })
    }

    protected open fun onFetchFailed() {}

    fun asLiveData(): LiveData<Resource<ResultType>> = result

    protected open fun processResponse(response: ApiSuccessResponse<RequestType>): RequestType {
        return response.body
    }

    protected abstract fun saveCallResult(item: RequestType)

    protected abstract fun shouldFetch(data: ResultType?): Boolean

    protected abstract fun loadFromDb(): LiveData<ResultType>

    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>
}
