// Stand-in for DraggableImageViewer's (com.draggable.library) ImageViewerHelper, written from its
// callers: opens a full-screen viewer for one image or a list of images (starting at index), each
// page a zoomable PhotoView loaded with Glide; a tap or back closes it, and dragging a page down far
// enough closes it too.
package com.draggable.library.extension

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.draggable.library.core.photoview.PhotoView

object ImageViewerHelper {

    data class ImageInfo(
        val originUrl: String,
        val thumbnailUrl: String = originUrl,
        val imgSize: Long = 0
    )

    fun showSimpleImage(context: Context, imageInfo: ImageInfo, view: View? = null) {
        showImages(context, if (view == null) null else listOf(view), listOf(imageInfo), 0)
    }

    /**
     * This stub never reads views, so the viewer opens without a transition from the tapped
     * thumbnails. The library uses those views to animate the image into and out of its
     * full-screen viewer.
     */
    fun showImages(context: Context, views: List<View>?, images: List<ImageInfo>, index: Int = 0) {
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val root = FrameLayout(context)
        root.setBackgroundColor(Color.BLACK)
        val pager = ViewPager(context)
        val counter = TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 16f
        }
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = images.size

            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val photo = PhotoView(context)
                val info = images[position]
                Glide.with(context).load(info.originUrl)
                    .thumbnail(Glide.with(context).load(info.thumbnailUrl))
                    .into(photo)
                photo.setOnClickListener { dialog.dismiss() }
                photo.setOnTouchListener(DragToClose(dialog, root))
                container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return photo
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                counter.text = "${position + 1}/${images.size}"
            }
        })
        val start = index.coerceIn(0, (images.size - 1).coerceAtLeast(0))
        pager.currentItem = start
        counter.text = "${start + 1}/${images.size}"
        counter.visibility = if (images.size > 1) View.VISIBLE else View.GONE
        root.addView(pager, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val density = context.resources.displayMetrics.density
        root.addView(counter, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
            android.view.Gravity.TOP or android.view.Gravity.CENTER_HORIZONTAL
        ).apply { topMargin = (30 * density).toInt() })
        dialog.setContentView(root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        dialog.show()
    }

    /** Moves an unzoomed page with a downward drag; past a quarter of the height it closes the viewer. */
    private class DragToClose(val dialog: Dialog, val root: View) : View.OnTouchListener {
        private var downY = 0f

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (v is PhotoView && v.isZoomed()) return false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> downY = event.rawY
                MotionEvent.ACTION_MOVE -> {
                    val dy = (event.rawY - downY).coerceAtLeast(0f)
                    v.translationY = dy
                    root.background?.alpha = (255 * (1 - dy / root.height.coerceAtLeast(1))).toInt().coerceIn(0, 255)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (v.translationY > root.height / 4f) {
                        dialog.dismiss()
                    } else {
                        v.translationY = 0f
                        root.background?.alpha = 255
                    }
                }
            }
            return false
        }
    }
}
