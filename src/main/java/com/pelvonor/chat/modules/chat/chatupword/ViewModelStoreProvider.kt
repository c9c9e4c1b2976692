/*
 * Returns the activity's own ViewModelStore whenever invoked, so view models built through it live
 * there.
 */
package com.pelvonor.chat.modules.chat.chatupword

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * viewModels() 使用的 ViewModelStore
 */
internal class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
