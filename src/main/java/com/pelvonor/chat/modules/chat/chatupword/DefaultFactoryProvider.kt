/*
 * Returns the activity's default ViewModel factory whenever invoked, serving as the factory
 * producer for viewModels().
 */
package com.pelvonor.chat.modules.chat.chatupword

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * viewModels() 使用的默认 ViewModel 工厂
 */
internal class DefaultFactoryProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
