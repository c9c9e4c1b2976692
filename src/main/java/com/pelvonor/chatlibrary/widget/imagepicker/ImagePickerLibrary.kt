/*
 * Keeps the Application and the permission bridge that the host registers; PermissionHelper reads
 * both, and the bridge stays null until it is set.
 */
package com.pelvonor.chatlibrary.widget.imagepicker

import android.app.Application

object ImagePickerLibrary {
    private var imagePickerBridgeListener : IImagePickerBridge? = null

    private var application: Application? = null

    fun init(application: Application) {
        this.application = application
    }

    /**
     * Throws when init has not run, so PermissionHelper's first use fails during its setup.
     */
    fun getApplication(): Application {
        return application
            ?: throw NullPointerException(
                "you must call ImagePickerLibrary.init() in your Application first!")
    }

    fun setImagePickerBridgeListener(listener: IImagePickerBridge) {
        imagePickerBridgeListener = listener
    }

    fun getImagePickerBridgeListener(): IImagePickerBridge? {
        return imagePickerBridgeListener
    }

}
