/*
 * Holds the Application passed to init in a global nullable field.
 */
package com.bytedance.labcv

import android.app.Application

object BytedEffect {
    var context: Application? = null
    fun init(context: Application)= true.apply { BytedEffect.context = context }
}
