/*
 * Empty ViewModel subclass that the app's view models can extend as a common base.
 */
package com.pelvonor.chat.base

import androidx.lifecycle.ViewModel

open class BaseViewModel:ViewModel() {

}
