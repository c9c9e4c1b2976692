package com.selrolix.htmltextview

import android.graphics.Typeface
import android.graphics.drawable.Drawable

/**
 * What HTMLTextView gets from the app: fonts by name, emotion pictures for "[name]" words and
 * images by src. Drawables come back through the callback, at once or later.
 */
interface ResourcesProvider {

    fun getTypeface(name: String): Typeface?

    fun isEmotionDrawable(text: String): Boolean

    fun getEmotionDrawable(text: String, callback: (Drawable?) -> Unit)

    fun getImageDrawable(target: HTMLTextView, src: String, callback: (Drawable?) -> Unit)
}
