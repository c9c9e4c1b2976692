/*
 * Serves a value from a local LiveData source and refreshes it from the network when shouldFetch
 * asks. The constructor emits loading and watches the first value from loadFromDb; that value
 * decides whether to call fetchFromNetwork. Subclasses supply loading, fetching, saving and the
 * fetch decision, while callers observe asLiveData. loadFromDb and shouldFetch run during
 * construction, before a subclass's own properties are initialized.
 */
package com.pelvonor.chat.modules.im.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.pelvonor.chat.modules.im.api.ApiEmptyResponse
import com.pelvonor.chat.modules.im.api.ApiErrorResponse
import com.pelvonor.chat.modules.im.api.ApiResponse
import com.pelvonor.chat.modules.im.api.ApiSuccessResponse
import com.pelvonor.chat.modules.im.utils.AppExecutors
import com.pelvonor.chat.modules.im.vo.Resource

/**
 * Serves a value from the local source and, when shouldFetch says so, refreshes it from the
 * network: loading first, then success (the saved answer, or the stored value when the server
 * has nothing new) or error (with the cached value).
 */
abstract class NetworkBoundResource<ResultType, RequestType> {
    private val result = MediatorLiveData<Resource<ResultType>>()

    init {
        result.value = Resource.loading(null)
        val dbSource = loadFromDb()
        // Only the first database value decides whether to fetch; the source is then detached and
        // attached again with a handler suited to the chosen path.
        result.addSource(dbSource) { data ->
            result.removeSource(dbSource)
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource)
            } else {
                result.addSource(dbSource) { newData -> setValue(Resource.success(newData)) }
            }
        }
    }

    private fun setValue(newValue: Resource<ResultType>) {
        // An equal value is not emitted again, so observers do not see the same state twice.
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        val apiResponse = createCall()
        // While the call runs, database changes are still shown as loading with the cached data.
        result.addSource(dbSource) { newData -> setValue(Resource.loading(newData)) }
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            result.removeSource(dbSource)
            when (response) {
                is ApiSuccessResponse -> AppExecutors.workThread().execute {
                    // Saving runs on the worker thread, while adding the new source must happen on
                    // the main thread, hence the switch back.
                    saveCallResult(response.body)
                    AppExecutors.mainThread().execute {
                        // A fresh loadFromDb source is used so that observers get the value just
                        // saved.
                        result.addSource(loadFromDb()) { newData -> setValue(Resource.success(newData)) }
                    }
                }
                // Nothing new from the server: the stored value stands as the result.
                is ApiEmptyResponse -> result.addSource(loadFromDb()) { newData ->
                    setValue(Resource.success(newData))
                }
                is ApiErrorResponse -> {
                    // The hook runs first; the cached value is then emitted as error together with
                    // the error message.
                    onFetchFailed()
                    result.addSource(dbSource) { newData ->
                        setValue(Resource.error(response.errorMessage, newData))
                    }
                }
            }
        }
    }

    protected open fun onFetchFailed() {}

    fun asLiveData(): LiveData<Resource<ResultType>> = result

    protected abstract fun saveCallResult(item: RequestType)

    protected abstract fun shouldFetch(data: ResultType?): Boolean

    protected abstract fun loadFromDb(): LiveData<ResultType>

    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>
}
