/*
 * Hook from the host that starts the permission request activity described by the intent.
 */
package com.pelvonor.chatlibrary.widget.imagepicker

import android.content.Context
import android.content.Intent

interface IImagePickerBridge {
    fun openRequestPermissionActivity(context: Context, intent:Intent)
}
