/*
 * Shows a web page in a WebView, taking its URL, title, optional HTTP header and external-link
 * flag from intent extras that the companion's toWebView helpers set. initWebView hands the view
 * to WebViewUtils along with callbacks for closing, progress, load errors, document titles and
 * page configuration. That configuration can arm a delayed error screen, which onPageLoaded
 * cancels. The page reaches the activity through the IWebViewPage overrides and the upload
 * helpers, which collect file paths and upload them with a callback tagged by action. The
 * callbacks and errorVisible share the isPageLoaded and isErrorClose flags.
 */
package com.pelvonor.chat.customview.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.AppHelper
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.databinding.ActivityMyWebBinding
import com.pelvonor.chat.modules.avchat.Clickable
import com.pelvonor.chat.refactor.net.uploadlog.UploadLogFileHelper
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.refactor.util.UploadFileUtil
import kotlin.jvm.JvmStatic

class MyWebActivity : BaseActivity(), IWebViewPage {

    lateinit var binding: ActivityMyWebBinding

    /**
     * Copied from the page's closeOnError setting; when true, showing the error screen also
     * finishes the activity.
     */
    private var isErrorClose: Boolean = false
    /**
     * Set only in onPageLoaded and never cleared, so after the first successful load neither a
     * retry nor a refresh can bring the error layout back.
     */
    private var isPageLoaded: Boolean = false

    /**
     * Posted with the page's errorVisibleTime delay and removed in onPageLoaded and finish; any
     * exception from errorVisible is swallowed here.
     */
    private val errorRunnable = Runnable {
        try {
            errorVisible()
        } catch (_: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initWebView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with null data or no extras is ignored; the request code then chooses between
        // telling the page that authentication succeeded and uploading a recorded video.
        data?.extras?.apply {
            when (requestCode) {
                //实名认证
                REQUEST_CODE_REAL_AUTH -> {
                    if (TextUtils.equals(data.getStringExtra("result"), "1")) {
                        binding.webView.loadUrl("javascript:authSuccess()")
                    }

                }
                //录制视频
                VIDEO_RECORDER -> {
                    val path = getString("local_path")
                    if (!path.isNullOrEmpty()) {
                        uploadFile(arrayListOf(path), Clickable.ClickType.UPLOAD_VIDEO.action)
                    }
                }
            }
        }
    }

    /**
     * 初始化标题栏
     */
    private fun initView() {
        // Back first walks the WebView history and finishes the activity only when there is
        // nothing to go back to.
        binding.includeTitle.backBtn.setOnClickListener { if (binding.webView.canGoBack()) binding.webView.goBack() else finish() }
        binding.includeTitle.topBarRightBtnImg.visibility = View.GONE
        binding.includeTitle.title.text = intent.getStringExtra(TITLE)

        // Retry reruns the whole setup, so the extras are read again and the page is reloaded from
        // its original URL.
        binding.retryBtn.setOnClickListener {
            binding.errorLayout.visibility = View.GONE
            binding.webView.visibility = View.VISIBLE
            initWebView()
        }

        binding.srlRefresh.setOnRefreshListener { initWebView() }
    }

    private fun errorVisible() {
        // Does nothing once any page has loaded, so a late timer or error callback cannot hide a
        // page that is already showing.
        if (this::binding.isInitialized && !isPageLoaded) {
            binding.errorLayout.visibility = View.VISIBLE
            binding.webView.visibility = View.GONE
            hideProgress()
            if (isErrorClose) finish()
        }
    }

    /**
     * 初始化Web页面
     */
    private fun initWebView() {
        // The extras are read again on every call, which is why retry and refresh give the same
        // page.
        val httpHeader = intent.getStringExtra(HEADER)
        val url = intent.getStringExtra(URL)
        val isExternalUrl = intent.getBooleanExtra(IS_EXTERNAL_URL, false)

        // With no URL extra nothing loads, and the only effect is clearing the refresh indicator.
        url?.let {
            WebViewUtils.initWebViewSet(
                it,
                binding.webView,
                this,
                isExternalUrl,
                this,
                httpHeader,
                {
                    finish()
                },
                { newProgress ->
                    if (newProgress == 100) hideProgress()
                },
                {
                    // Load errors reach the error screen only while no page has finished loading.
                    if (!isPageLoaded) errorVisible()
                },
                {
                    // The document title is used only when the title view is visible and still
                    // empty, as with the overload that passes no TITLE extra.
                    binding.webView.title?.let { title ->
                        if (binding.includeTitle.title.isShown && binding.includeTitle.title.text.isEmpty()) {
                            setTitle(title)
                        }
                    }
                },
                { isTitleBarVisible, title, isShowLoading, enableRefresh, closeOnError, errorVisibleTime, _ ->
                    binding.includeTitle.root.visibility = if (isTitleBarVisible) View.VISIBLE else View.GONE
                    // Only non-external pages take their title from the page configuration;
                    // external ones keep what is already shown.
                    if (!isExternalUrl) {
                        setTitle(title)
                    }
                    // The loading popup appears 100 ms later; hideProgress dismisses it when
                    // progress reaches 100 or the page loads.
                    if (isShowLoading) binding.root.postDelayed(
                        { PopLoading.show(this) }, 100
                    )
                    binding.srlRefresh.isEnabled = enableRefresh
                    isErrorClose = closeOnError
                    // For example, an errorVisibleTime of 5000 shows the error screen after 5 s
                    // unless onPageLoaded removes the runnable first; external pages never arm
                    // this timer.
                    if (errorVisibleTime > 0 && !isExternalUrl) {
                        binding.webView.postDelayed(errorRunnable, errorVisibleTime)
                    }
                }
            )
        }
        binding.srlRefresh.setRefreshing(false)
    }


    /**
     * 设置标题
     */
    fun setTitle(title: String) {
        Log.e("dbg", title.toString())
        // Titles starting with "http" are ignored, so a page whose title is just its URL does not
        // replace the shown text.
        if (title.startsWith("http")) {
            return
        }
        binding.includeTitle.title.text = title
    }

    /**
     * 隐藏进度条
     */
    override fun hideProgress() {
        // Posting to the WebView lets callbacks from any thread dismiss the popup.
        binding.webView.post { PopLoading.hide() }
    }

    override fun onPageLoaded() {
        isPageLoaded = true
        binding.webView.post {
            // When the title bar has been hidden by the page configuration, the status bar is
            // hidden too.
            if (!binding.includeTitle.root.isShown) hideStatusBar()
            hideProgress()
        }
        binding.webView.removeCallbacks(errorRunnable)
    }

    /**
     * 加载url
     */
    override fun loadUrl(url: String) {
        // Requests are dropped if the binding is not yet inflated or the activity is already
        // finishing.
        if (this::binding.isInitialized)
            binding.webView.post {
                if (!isFinishing) binding.webView.loadUrl(url)
            }
    }

    override fun close() {
        binding.webView.post { finish() }
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        // Lifecycle changes are forwarded to the page as small action objects.
        WebViewUtils.onAppPageCallback(this, "{action:'resume'}")
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
        WebViewUtils.onAppPageCallback(this, "{action:'pause'}")
    }

    override fun finish() {
        try {
            binding.webView.removeCallbacks(errorRunnable)
            // The catch covers finish being called before onCreate has inflated the binding.
            binding.webView.destroy()
        } catch (e: UninitializedPropertyAccessException) {
            e.printStackTrace()
        }
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    fun uploadImage(params: String) {
        // Expects JSON such as {"max_num":3,"show_camera":1}, where any nonzero show_camera turns
        // the camera option on; a null parse result does nothing.
        JSONUtil.fromJSON(params, UploadImageParams::class.java)?.apply {
            AppHelper.pickPhotos(this@MyWebActivity, maxNum, showCamera != 0, false) { result, _ ->
                if (result?.isNullOrEmpty() == false) {
                    val files = result.map { it.path }
                    uploadFile(files, Clickable.ClickType.UPLOAD_IMAGE.action)
                }
            }
        }
    }

    fun uploadVideo() {
        AppHelper.pickVideos(this, 1, false, false, 100) { result, _ ->
            if (!result.isNullOrEmpty()) {
                uploadFile(arrayListOf(result[0].path), Clickable.ClickType.UPLOAD_VIDEO.action)
            }
        }
    }

    fun uploadLog() {
        UploadLogFileHelper.getUploadLogZipPath {
            uploadFile(arrayListOf(it), Clickable.ClickType.UPLOAD_LOG.action)
        }
    }

    /**
     * The loading popup is shown before the upload starts, and UploadFileCallback receives the
     * action that names the kind of upload.
     */
    private fun uploadFile(files: List<String>, action: String) {
        PopLoading.show(this)
        UploadFileUtil.newUploadTask().addFilesPathList(files).start(UploadFileCallback(action, this))
    }


    /**
     * The serialized names match the snake_case keys that the page sends in uploadImage params.
     */
    data class UploadImageParams constructor(
        @SerializedName("max_num")
        val maxNum: Int,
        @SerializedName("show_camera")
        val showCamera: Int
    )

    companion object {
        const val TITLE = "title"
        const val URL = "url"
        const val HEADER = "http_header"
        const val IS_EXTERNAL_URL = "is_external_url"

        /**
         * Request codes that onActivityResult matches to dispatch results.
         */
        const val REQUEST_CODE_REAL_AUTH = 104
        const val VIDEO_RECORDER = 110

        /**
         * 进入网页
         *
         * @param isExternalUrl 是否是外部链接（外部链接直接使用网页标题，其他使用客户端传入标题）
         */
        @JvmStatic
        fun toWebView(context: Context, title: String, url: String, header: String? = null, isExternalUrl: Boolean = false) {
            context.startActivity(Intent(context, MyWebActivity::class.java)
                .apply {
                    putExtra(TITLE, title)
                    putExtra(URL, url)
                    putExtra(IS_EXTERNAL_URL, isExternalUrl)
                    header?.apply { putExtra(com.pelvonor.chat.customview.webview.MyWebActivity.Companion.HEADER, this) }
                }
            )
        }

        @JvmStatic
        fun toWebView(context: Context, url: String, isExternalUrl: Boolean = false) {
            context.startActivity(Intent(context, MyWebActivity::class.java)
                .apply {
                    putExtra(IS_EXTERNAL_URL, isExternalUrl)
                    putExtra(URL, url)
                }
            )
        }
    }
}
