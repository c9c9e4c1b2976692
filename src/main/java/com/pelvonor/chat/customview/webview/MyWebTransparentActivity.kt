/*
 * Shows a URL in a WebView inside a transparent activity sized as a bottom panel, and finishes
 * when a touch reaches the root view. show() packs the url, external flag, height and origin into
 * the Intent. initView sizes the WebView and hands it to WebViewUtils, whose config callback sets
 * the loading popup, the timeout close and the background. The page reports back through
 * IWebViewPage: onPageLoaded marks success and cancels the pending timeout. errorDismiss runs on
 * timeout or on WebViewUtils' error callback, and acts only if the page never loaded.
 */
package com.pelvonor.chat.customview.webview

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseTransparentActivity
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.databinding.ActivityTransparentWebBinding
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.utils.ToastUtils

class MyWebTransparentActivity : BaseTransparentActivity<ActivityTransparentWebBinding>(), IWebViewPage {

    companion object {

        private const val FROM = "from"

        private const val FROM_AVCHAT = "avChat"//来自视频通话

        private const val DIALOG_HEIGHT: String = "dialog_height"


        /**
         * A null context does nothing. The origin is tagged avChat only when the context resolves
         * to AVChatNewActivity, which turns on the observer in observeAVChatStatus. A dialogHeight
         * of 0 means near full height, as worked out in initView.
         */
        fun show(url: String, context: Context?, dialogHeight: Int = 0, isExternalUrl: Boolean = false) {
            context?.let {
                val intent = Intent(context, MyWebTransparentActivity::class.java)
                val targetActivity = OtherUtil.findContextTargetActivity(context)
                intent.putExtra(FROM, if (targetActivity is AVChatNewActivity) FROM_AVCHAT else "")
                intent.putExtra("url", url.trim())
                intent.putExtra("is_external_url", isExternalUrl)
                intent.putExtra(DIALOG_HEIGHT, dialogHeight)
                context.startActivity(intent)
            }
        }

    }

    private var isPageLoaded: Boolean = false
    /**
     * A single Runnable instance lets onPageLoaded and finish cancel exactly the timeout that was
     * posted.
     */
    private val closeRunnable = Runnable { errorDismiss() }
    /**
     * Stays true until the config callback overwrites it, and decides whether errorDismiss
     * finishes the activity.
     */
    private var isErrorClose = true


    override fun initBinding() {
        // The observer is registered before the binding is set, and only for pages launched from a
        // video call.
        observeAVChatStatus()
        setBinding(ActivityTransparentWebBinding.inflate(layoutInflater))
    }

    /**
     * 监听视频通话，视频通话状态改变的时候，如果是页面进入视频通话的，进入视频通话后就把页面关掉了
     */
    private fun observeAVChatStatus() {
        var isFirstTimeTag = true

        if ((intent?.getStringExtra(FROM)) == FROM_AVCHAT)
            AVChatManager.avChatStatusLiveData.observe(this) {
                // The first delivered status is skipped, so only a later change closes the page.
                if (isFirstTimeTag) isFirstTimeTag = false
                else finishAfterTransition()
            }
    }

    override fun isBottomShow(): Boolean = true


    override fun initView() {
        hideStatusBar()
        val layoutParams: ConstraintLayout.LayoutParams =
            binding.webView.layoutParams as ConstraintLayout.LayoutParams
        var dialogHeightIntent = intent.getIntExtra(DIALOG_HEIGHT, 0)
        // A height of 0 falls back to the screen minus the status bar. For example, a 2000 px
        // display with an 80 px status bar gives 1920 px.
        if (dialogHeightIntent == 0) {
            dialogHeightIntent = ScreenUtil.getDisplayHeight() - ScreenUtil.getStatusBarHeight(this)
        }
        layoutParams.height = dialogHeightIntent
        layoutParams.width = ScreenUtil.getDisplayWidth()
        binding.webView.layoutParams = layoutParams
        binding.root.setOnTouchListener { _, _ ->
            finish()
            true
        }
        initWebView()
    }

    private fun initWebView() {
        val url = intent?.getStringExtra("url")
        val isExternalUrl = intent?.getBooleanExtra("is_external_url", false) ?: false
        if (url != null) {
            // Loads an empty HTML document before WebViewUtils configures the view and loads the
            // real url.
            binding.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            WebViewUtils.initWebViewSet(url, binding.webView, this, isExternalUrl, this, null, { errorDismiss() }) { showTopCloseBtn, showTopback, showLoading, gotoDirect, errorClose, errorCloseDelay, showTransparentBg ->
                if (showLoading) {
                    binding.webView.post {
                        PopLoading.setText(getString(R.string.pop_loading)).show(this)
                    }
                }
                isErrorClose = errorClose
                // The delay is in milliseconds. For example, 5000 calls errorDismiss after 5 s
                // unless onPageLoaded removes it first.
                if (errorCloseDelay > 0) {
                    // 超时未加载完成时异常关闭页面
                    binding.webView.postDelayed(closeRunnable, errorCloseDelay)
                }
                // 透明背景
                if (showTransparentBg) {
                    binding.webView.apply {
                        setBackgroundColor(Color.TRANSPARENT)
                        background?.alpha = 0
                    }
                } else {
                    binding.webView.setBackgroundColor(Color.WHITE)
                }
            }
        }
    }

    private fun errorDismiss() {
        // A page that already loaded ignores late errors and timeouts.
        if (!isPageLoaded) {
            ToastUtils.getInstance()
                .showToast(getString(R.string.toast_failed_to_load_and_heck_network))
            hideProgress()
            if (isErrorClose)
                finish()
        }
    }

    override fun hideProgress() {
        binding.webView.post {
            PopLoading.hide()
        }
    }

    override fun onPageLoaded() {
        // The flag is set before the post, so an errorDismiss that runs before the posted removal
        // still sees the page as loaded.
        isPageLoaded = true

        binding.webView.post {

            hideProgress()

            // 移除超时关闭任务
            binding.webView.removeCallbacks(closeRunnable)
        }

    }

    override fun loadUrl(url: String) {
        // Guards against the page calling back before the binding is initialized.
        try {
            binding.webView.post {
                binding.webView.loadUrl(url)
            }
        } catch (e: UninitializedPropertyAccessException) {
            e.printStackTrace()
        }
    }

    override fun close() {
        binding.webView.post {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        // Tells the page about lifecycle changes through WebViewUtils, with the resume action here
        // and the pause action in onPause.
        WebViewUtils.onAppPageCallback(this@MyWebTransparentActivity, "{action:'resume'}")

    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
        WebViewUtils.onAppPageCallback(this@MyWebTransparentActivity, "{action:'pause'}")
    }

    override fun finish() {
        try {
            // Cancels any pending timeout before destroying the WebView, so errorDismiss cannot
            // run on a destroyed page.
            binding.webView.removeCallbacks(closeRunnable)
            binding.webView.destroy()
        } catch (e: UninitializedPropertyAccessException) {
            e.printStackTrace()
        }
        super.finish()
    }

}
