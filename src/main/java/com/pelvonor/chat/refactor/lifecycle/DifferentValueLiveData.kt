/*
 * A MutableLiveData whose setValue skips any value equal (==) to the current one. Observers are
 * therefore not notified again for a repeated value.
 */
package com.pelvonor.chat.refactor.lifecycle

import androidx.lifecycle.MutableLiveData

class DifferentValueLiveData<T>:MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    override fun setValue(value: T?) {
        if (value==getValue()) {
            return
        }
        super.setValue(value)
    }
}
