/*
 * Keeps up to 54 ImageFilterView instances behind soft references, thread-safe. A reference the GC
 * has cleared yields null, so getImageView then builds a fresh view.
 */
package com.pelvonor.chat.modules.dynamic

import android.content.Context
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.util.Pools
import java.lang.ref.SoftReference

object ImageViewPool {
    private val imageViewPool = Pools.SynchronizedPool<SoftReference<ImageFilterView>>(54)

    /**
     * The context is used only for new views. A pooled view keeps the context it was created with.
     */
    fun getImageView(context: Context): ImageFilterView {
        val imageView = imageViewPool.acquire()?.get()
        return imageView ?: ImageFilterView(context)
    }

    /**
     * Returns false when the pool is already full.
     */
    fun releaseView(imageView: ImageFilterView): Boolean {
        return imageViewPool.release(SoftReference<ImageFilterView>(imageView))
    }
}
