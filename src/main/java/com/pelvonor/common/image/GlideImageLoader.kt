/*
 * Loads images with Glide, driven by the fields of an ImageLoader request: url, placeholder, size,
 * crop and animation flags, target view and listener. The two sync methods block on Glide's future
 * and return a Bitmap or a File. loadImage builds an asynchronous request that either draws into
 * the view or reports to the listener on the main thread. init only sets the flag that isInited
 * reads.
 */
package com.pelvonor.common.image

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.io.File

class GlideImageLoader : BaseImgLoader {
    private var isInit: Boolean = false
    private val mainThreadHandle = Handler(Looper.getMainLooper())

    /**
     * Blocks until Glide delivers the bitmap, so it must run off the main thread; it returns null
     * when either argument is null.
     */
    override fun loadImageSync(context: Context?, imageLoader: ImageLoader?): Bitmap? {
        if (imageLoader != null && context != null) {
            val builder = Glide.with(context).asBitmap().dontAnimate().load(imageLoader.url).placeholder(imageLoader.placeHolder)
            val imageSize = imageLoader.imageSize
            if (imageSize == null) {
                return builder.submit().get()
            } else {
                return try {
                    builder.submit(imageSize.width, imageSize.height).get()
                } catch (ex: Exception) {
                    // A placeholder of -1 means none was set, so a failed sized load yields null;
                    // otherwise the placeholder drawable is drawn into a bitmap of the requested
                    // width and height.
                    if (imageLoader.placeHolder == -1) null
                    else context.resources.getDrawable(imageLoader.placeHolder, null).toBitmap(imageSize.width, imageSize.height, null)
                }
            }
        }
        return null
    }

    /**
     * Follows the same blocking pattern as loadImageSync but resolves to the file Glide holds for
     * the url; failures here reach the caller.
     */
    override fun LoadImageFile(context: Context?, imageLoader: ImageLoader?): File? {
        if (imageLoader != null && context != null) {
            val builder = Glide.with(context).asFile().dontAnimate().load(imageLoader.url).placeholder(imageLoader.placeHolder)
            val imageSize = imageLoader.imageSize
            if (imageSize == null) {
                return builder.submit().get()
            } else {
                return builder.submit(imageSize.width, imageSize.height).get()
            }
        }
        return null
    }

    /**
     * Cancels any request tied to the view and releases its resource; a null view does nothing.
     */
    override fun clear(iv: ImageView?) {
        iv?.run { Glide.with(this).clear(iv) }
    }

    override fun loadImage(context: Context?, imageLoader: ImageLoader?) {
        if (imageLoader != null && context != null) {
            // Glide will not start a request for a destroyed Activity, so the application context
            // is used instead, which ties the request to the app's lifetime.
            var ctx = context
            if (ctx is Activity) {
                if (ctx.isDestroyed) {
                    ctx = ctx.application
                }
            } else if (ctx is FragmentActivity) {
                if (ctx.isDestroyed) {
                    ctx = ctx.application
                }
            }
            val builder = Glide.with(ctx).load(imageLoader.url)
            if (imageLoader.isCenterCrop) {
                builder.centerCrop()
            }
            if (imageLoader.placeHolder != -1) {
                builder.placeholder(imageLoader.placeHolder)
            }
            if (imageLoader.isCircular) {
                builder.apply(RequestOptions.circleCropTransform())
            }
            // A non-null imageSize, such as 200 by 100, makes Glide decode at that size instead of
            // the target view's size.
            imageLoader.imageSize?.run {
                builder.override(this.width, this.height)
            }
            if (imageLoader.isNotAnimation) {
                builder.dontAnimate()
            } else {
                builder.transition(DrawableTransitionOptions.withCrossFade())
            }
            // With a listener, the request is submitted without a view target, so Glide does not
            // draw into imgView; the listener gets the result instead.
            if (imageLoader.loadImgListener != null) {
                builder.listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Posting runs the callback on the main looper whatever thread Glide calls
                        // the listener on; a null drawable reaches the listener as a null bitmap.
                        mainThreadHandle.post {
                            imageLoader.loadImgListener?.onLoadingComplete(
                                imageLoader.url,
                                imageLoader.imgView,
                                resource?.toBitmap()
                            )
                        }
                        // Returning false lets Glide go on with its normal handling of the result.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        mainThreadHandle.post {
                            imageLoader.loadImgListener?.onLoadingFailed(
                                imageLoader.url,
                                imageLoader.imgView
                            )
                        }
                        return false
                    }
                }).submit()
            } else {
                // Without a listener, Glide loads straight into the view and follows the chosen
                // context's lifecycle.
                builder.into(imageLoader.imgView)
            }
        }
    }

    override fun isInited(): Boolean {
        return isInit
    }

    override fun init(context: Context?) {
        isInit = true
    }
}
