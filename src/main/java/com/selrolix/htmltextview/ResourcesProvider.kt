package com.selrolix.htmltextview

import android.graphics.Typeface
import android.graphics.drawable.Drawable

/**
 * What HTMLTextView needs from the app: fonts by name, emotion images, and images by src. The
 * drawable callbacks may answer later (after a download); null means nothing to show.
 */
interface ResourcesProvider {
    fun getTypeface(name: String): Typeface?

    fun isEmotionDrawable(text: String): Boolean

    fun getEmotionDrawable(text: String, callback: (Drawable?) -> Unit)

    fun getImageDrawable(target: HTMLTextView, src: String, callback: (Drawable?) -> Unit)
}
