package com.pelvonor.chat.utils

import android.view.View
import androidx.core.app.SharedElementCallback

/**
 * Exit callback for opening a viewer from a chat thumbnail: once the shared-element transition
 * ends, the thumbnails are made visible again, since the framework can leave them hidden when the
 * viewer returns.
 */
class TransitionCallBack : SharedElementCallback() {
    override fun onSharedElementEnd(
        sharedElementNames: MutableList<String>?,
        sharedElements: MutableList<View>?,
        sharedElementSnapshots: MutableList<View>?
    ) {
        super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots)
        sharedElements?.forEach { it.visibility = View.VISIBLE }
    }
}
