package com.pelvonor.chat.refactor.util

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Creates the ViewBinding a base class names as its type argument (BaseBindingFragment<VB>,
 * BaseBindingActivity<VB>, ...): the first ViewBinding type argument found walking up from the
 * owner's class, inflated through its static inflate(LayoutInflater).
 */
object ViewBindingUtil {

    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> inflateWithGeneric(genericOwner: Any, inflater: LayoutInflater): VB? {
        var type: Class<*>? = genericOwner.javaClass
        while (type != null && type != Any::class.java) {
            val superType = type.genericSuperclass
            if (superType is ParameterizedType) {
                for (argument in superType.actualTypeArguments) {
                    if (argument is Class<*> && ViewBinding::class.java.isAssignableFrom(argument)) {
                        return argument.getMethod("inflate", LayoutInflater::class.java)
                            .invoke(null, inflater) as VB
                    }
                }
            }
            type = type.superclass
        }
        return null
    }
}
