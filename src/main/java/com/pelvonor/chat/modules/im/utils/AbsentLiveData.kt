package com.pelvonor.chat.modules.im.utils

import androidx.lifecycle.LiveData

/**
 * A LiveData holding null, for a switchMap whose key is not set yet.
 */
class AbsentLiveData<T : Any?> private constructor() : LiveData<T>() {
    init {
        postValue(null)
    }

    companion object {
        fun <T> create(): LiveData<T> = AbsentLiveData()
    }
}
