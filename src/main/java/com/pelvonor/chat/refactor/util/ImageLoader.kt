package com.pelvonor.chat.refactor.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.pelvonor.chat.utils.OtherUtils

/**
 * Glide-backed image display for the refactored screens. A source is a server path (joined to
 * the asset host), a full URL, a local file path or a drawable resource id. Server images can be
 * resized and processed on the image server through its "x-oss-process" query.
 */
object ImageLoader {

    @JvmStatic
    fun displayImage(context: Context, url: Any?, imageView: ImageView) {
        displayImage(context, url, imageView, true, 0, 0, null)
    }

    @JvmStatic
    fun displayImage(view: View, url: Any?, imageView: ImageView) {
        displayImage(view, url, imageView, true, 0, 0, null)
    }

    /** crossFade false shows the image at once, with no fade. */
    @JvmStatic
    fun displayImage(context: Context, url: Any?, imageView: ImageView, crossFade: Boolean) {
        displayImage(context, url, imageView, crossFade, 0, 0, null)
    }

    /** The server scales the image to width x height (px) before sending it. */
    @JvmStatic
    fun displayImage(context: Context, url: Any?, imageView: ImageView, width: Int, height: Int) {
        displayImage(context, url, imageView, true, width, height, null)
    }

    @JvmStatic
    fun displayImage(view: View, url: Any?, imageView: ImageView, crossFade: Boolean, width: Int, height: Int, process: String?) {
        val context = view.context ?: return
        displayImage(context, url, imageView, crossFade, width, height, process)
    }

    /**
     * Shows the image in imageView. width/height above 0 ask the server for that size; process
     * is a further server-side operation chain such as "blur,r_50,s_24".
     */
    @JvmStatic
    fun displayImage(context: Context, url: Any?, imageView: ImageView, crossFade: Boolean, width: Int, height: Int, process: String?) {
        val glideContext = usable(context) ?: return
        val builder = Glide.with(glideContext).load(source(url, width, height, process))
        if (crossFade) {
            builder.transition(DrawableTransitionOptions.withCrossFade())
        } else {
            builder.dontAnimate()
        }
        builder.into(imageView)
    }

    /** Shows source in imageView, with placeholder while it loads and if it fails. */
    @JvmStatic
    fun loadImage(context: Context, url: Any?, placeholder: Int, imageView: ImageView) {
        val glideContext = usable(context) ?: return
        Glide.with(glideContext).load(source(url)).placeholder(placeholder).error(placeholder).into(imageView)
    }

    /** Decodes the image; the callback gets the bitmap, or null when it cannot be loaded. */
    @JvmStatic
    fun loadImage(context: Context, url: Any?, callback: (Bitmap?) -> Unit) {
        loadBitmap(context, url, 0, 0, callback)
    }

    /** As loadImage, decoded at width x height (px). */
    @JvmStatic
    fun loadImage(context: Context, url: Any?, width: Int, height: Int, callback: (Bitmap?) -> Unit) {
        loadBitmap(context, url, width, height, callback)
    }

    /** Plays an animated webp (resource or server file) in imageView, looping. */
    @JvmStatic
    fun displayAnimatedWebp(context: Context, src: Any?, imageView: ImageView) {
        val glideContext = usable(context) ?: return
        Glide.with(glideContext).load(source(src)).into(imageView)
    }

    /** As above, for a fragment's view; nothing loads once the fragment has left its activity. */
    @JvmStatic
    fun displayAnimatedWebp(fragment: Fragment, src: Any?, imageView: ImageView) {
        val context = fragment.context ?: return
        displayAnimatedWebp(context, src, imageView)
    }

    /**
     * Decodes an animated webp; the callback gets the drawable (not yet started), or null when
     * it cannot be loaded.
     */
    @JvmStatic
    fun loadAnimatedWebp(context: Context, src: Any?, callback: (WebpDrawable) -> Unit) {
        val glideContext = usable(context) ?: return
        @Suppress("UNCHECKED_CAST")
        val nullable = callback as (WebpDrawable?) -> Unit
        Glide.with(glideContext).`as`(WebpDrawable::class.java).load(source(src))
            .into(object : CustomTarget<WebpDrawable>() {
                override fun onResourceReady(resource: WebpDrawable, transition: Transition<in WebpDrawable>?) {
                    nullable(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    nullable(null)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Decodes a nine-patch image (one that carries its chunk); the callback gets a stretchable
     * drawable, or a plain one when the image has no chunk, or null when it cannot be loaded.
     */
    @JvmStatic
    fun loadNinePatchDrawable(context: Context, src: Any?, callback: (Drawable) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        val nullable = callback as (Drawable?) -> Unit
        loadBitmap(context, src, 0, 0) { bitmap ->
            if (bitmap == null) {
                nullable(null)
            } else {
                val chunk = bitmap.ninePatchChunk
                if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                    nullable(NinePatchDrawable(context.resources, bitmap, chunk, Rect(), null))
                } else {
                    nullable(BitmapDrawable(context.resources, bitmap))
                }
            }
        }
    }

    private fun loadBitmap(context: Context, url: Any?, width: Int, height: Int, callback: (Bitmap?) -> Unit) {
        val glideContext = usable(context)
        if (glideContext == null) {
            callback(null)
            return
        }
        var builder: RequestBuilder<Bitmap> = Glide.with(glideContext).asBitmap().load(source(url))
        if (width > 0 && height > 0) {
            builder = builder.override(width, height)
        }
        builder.into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callback(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                callback(null)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /** Glide refuses a destroyed activity; its application context loads in its place. */
    private fun usable(context: Context): Context? {
        val activity = OtherUtil.scanForActivity(context)
        if (activity != null && (activity.isDestroyed || activity.isFinishing)) {
            return context.applicationContext
        }
        return context
    }

    private fun source(url: Any?, width: Int = 0, height: Int = 0, process: String? = null): Any? {
        if (url !is String) return url
        if (url.isEmpty()) return null
        val full = OtherUtils.getFileUrl(url)
        if (!full.startsWith("http")) return full
        val operations = ArrayList<String>()
        if (width > 0 && height > 0) operations.add("resize,m_fill,w_$width,h_$height")
        if (!process.isNullOrEmpty()) operations.add(process)
        if (operations.isEmpty()) return full
        val separator = if (full.contains("?")) "&" else "?"
        return full + separator + "x-oss-process=image/" + operations.joinToString("/")
    }
}
