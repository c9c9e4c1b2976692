package com.pelvonor.chat.refactor.util

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Makes the ViewBinding that a generic base class (BaseBindingFragment<VB> and the like) is
 * declared with, by calling that binding class's static inflate(LayoutInflater).
 */
object ViewBindingUtil {

    /**
     * Looks up the owner's class chain for the first type argument that is a ViewBinding class.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <VB : ViewBinding> inflateWithGeneric(genericOwner: Any, layoutInflater: LayoutInflater): VB {
        val bindingClass = findBindingClass(genericOwner.javaClass)
            ?: throw IllegalArgumentException("${genericOwner.javaClass.name} names no ViewBinding type")
        return bindingClass.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
    }

    private fun findBindingClass(ownerClass: Class<*>): Class<*>? {
        var clazz: Class<*>? = ownerClass
        while (clazz != null && clazz != Any::class.java) {
            val type = clazz.genericSuperclass
            if (type is ParameterizedType) {
                type.actualTypeArguments.forEach { arg ->
                    if (arg is Class<*> && ViewBinding::class.java.isAssignableFrom(arg)) {
                        return arg
                    }
                }
            }
            clazz = clazz.superclass
        }
        return null
    }
}
