/*
 * Shows one photo as a pager page. setData must supply the URL before the view exists. On the
 * first onActivityCreated, initView loads the image center-cropped and shows it, or a default
 * shape if there is no bitmap. It then notifies onThumbLoadedListener and resumes the activity's
 * postponed enter transition. When the lazy-load hook innerLazyLoad later runs, the same URL is
 * loaded again and shown fit-center, either at once or after 800 ms, depending on how soon the
 * hook followed initView.
 */
package com.pelvonor.chat.modules.dynamic

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.databinding.FragmentPhotoViewerBinding
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ImageUtil.ImageSize
import com.pelvonor.common.image.LoadImgListener

class PhotoViewerPagerItemFragment : BaseFragment() {

    /**
     * Set in onCreateView, so initView and both load callbacks only work once the view exists.
     */
    private lateinit var binding: FragmentPhotoViewerBinding

    private var photoUrl = ""
    private var thumbWidth = 0
    private var thumbHeight = 0
    /**
     * Keeps initView to a single run per fragment instance, even if onActivityCreated is called
     * again.
     */
    private var initView: Boolean = false
    /**
     * Set true once the first load returns, with or without a bitmap, and read by innerLazyLoad.
     */
    private var onThumbLoaded = false
    /**
     * Wall-clock milliseconds; the gap between initTime and lazyLoadTime decides how
     * loadSourceImage shows its bitmap.
     */
    private var initTime = 0L
    private var lazyLoadTime = 0L
    private var onThumbLoadedListener: (String) -> Unit = {}

    /**
     * Call before onActivityCreated, because initView reads photoUrl at that point.
     */
    fun setData(photo: String, thumbWidth: Int, thumbHeight: Int) {
        this.photoUrl = photo
        this.thumbWidth = thumbWidth
        this.thumbHeight = thumbHeight
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPhotoViewerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!initView) {
            initView = true
            initView()
        }
    }

    open inner class ALoadImgListener : LoadImgListener {
        override fun onLoadingStarted(imageUri: String?, view: View?) {

        }

        override fun onLoadingFailed(imageUri: String?, view: View?) {
        }

        override fun onLoadingComplete(imageUri: String?, view: View?, thumb: Bitmap?) {
        }

        override fun onLoadingCancelled(imageUri: String?, view: View?) {
        }
    }

    /**
     * Both loads decode to the full screen size.
     */
    val imageSize = ImageSize(ScreenUtil.screenWidth, ScreenUtil.screenHeight)

    private fun initView() {

        requireView().isFocusable = true
        requireView().isFocusableInTouchMode = true
        requireView().isClickable = true
        // Passes the listener held at this moment, so a setOnClickListener call made after
        // initView never reaches the view.
        requireView().setOnClickListener(onClickListener)
        initTime = System.currentTimeMillis()

        binding.photo.scaleType = ImageView.ScaleType.CENTER_CROP
        // The callback gets null on failure; both outcomes notify the listener, set onThumbLoaded
        // and resume the postponed transition.
        ImageLoader.loadImage(binding.root.context, photoUrl, imageSize.width, imageSize.height) {
            if(it!=null){
                binding.photo.setImageBitmap(it)
            }else{
                binding.photo.setImageResource(R.drawable.shape_image_default)
                activity?.supportStartPostponedEnterTransition()
            }
            onThumbLoadedListener.invoke(photoUrl)
            onThumbLoaded = true
            activity?.supportStartPostponedEnterTransition()
        }
    }


    /**
     * If the first load has not returned yet, nothing loads here, and the initView callback does
     * not call loadSourceImage itself.
     */
    override fun innerLazyLoad() {
        lazyLoadTime = System.currentTimeMillis()
        // The full image is only loaded once the thumbnail has been shown
        if (onThumbLoaded) {
            loadSourceImage()
        }

    }

    private fun loadSourceImage() {
        // A null bitmap leaves whatever initView displayed.
        ImageLoader.loadImage(binding.root.context, photoUrl, imageSize.width, imageSize.height) {
            if (it != null) {

                // Example: initView at 1000 ms and lazy load at 2000 ms gives a gap of 1000, which
                // is more than 800, so the bitmap is shown at once. A lazy load at 1500 ms gives
                // 500, so the delayed branch is used. The gap is measured when innerLazyLoad ran,
                // not when the bitmap arrived.
                if ((lazyLoadTime - initTime) > 800) {
                    binding.photo.scaleType = ImageView.ScaleType.FIT_CENTER
                    binding.photo.setImageDrawable(BitmapDrawable(resources, it))
                } else if ((lazyLoadTime - initTime) > 800) {
                    binding.photo.setImageResource(R.drawable.shape_image_default)
                } else {
                    // Within 800 ms, the bitmap is posted after a delay, and isAdded keeps a
                    // detached fragment from touching its binding.
                    binding.photo.postDelayed({
                        if (isAdded) {
                            binding.photo.scaleType = ImageView.ScaleType.FIT_CENTER
                            binding.photo.setImageDrawable(BitmapDrawable(resources, it))
                        }
                    }, 800)
                }
            }
        }
    }

    /**
     * Read when the first load returns, so it can be set any time before then.
     */
    fun setOnThumbLoadedListener(onThumbLoadedListener: (String) -> Unit) {
        this.onThumbLoadedListener = onThumbLoadedListener
    }

    private var onClickListener = View.OnClickListener {

    }

    fun setOnClickListener(listener: View.OnClickListener) {
        this.onClickListener = listener
    }
}
