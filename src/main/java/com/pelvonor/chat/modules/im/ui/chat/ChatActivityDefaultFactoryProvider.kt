/*
 * Hands out the activity's default ViewModel factory each time it is invoked, as a function object
 * where a factory lambda is expected.
 */
package com.pelvonor.chat.modules.im.ui.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ChatActivityDefaultFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
