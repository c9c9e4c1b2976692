/*
 * Hands out the activity's ViewModelStore each time it is invoked, as a function object where a
 * store lambda is expected.
 */
package com.pelvonor.chat.modules.im.ui.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ChatActivityViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
