/*
 * Singleton holder: instance returns the same object each time, created once when SingleHolder is
 * first accessed.
 */
package com.pelvonor.chat.refactor.model

class BottomMoreActionRepository {

    companion object {
        val instance: BottomMoreActionRepository
            get() = SingleHolder.mInstance
    }

    private object SingleHolder {
        val mInstance = BottomMoreActionRepository()
    }
}
