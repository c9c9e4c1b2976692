/*
 * Shows the new version's details and, once the user confirms and the storage permission is
 * granted, downloads the APK on a background thread into the APK cache directory. Progress and the
 * outcome return to the UI thread through titleView.post, which updates the bar, opens the
 * finished file and dismisses the dialog. Each failed attempt goes through retry, which restarts
 * the download until the third failure in a row. show loads the version data and deletes any
 * cached file for that version. Retries within one showing resume from the partial file.
 */
package com.pelvonor.chat.modules.version

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.pelvonor.chat.AppHelper
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.base.DialogStyle
import com.pelvonor.chat.refactor.base.setWindowAttributes
import com.pelvonor.chat.refactor.constants.ActivityPermissionRequest
import com.pelvonor.chat.refactor.util.PermissionUtil
import com.pelvonor.chat.utils.FontsUtil
import com.pelvonor.chat.utils.OtherUtils
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * 版本更新弹窗
 */
class NewVersionDialog(val activity: Context) : AppCompatDialog(activity, 0) {
    private val titleView: TextView
    private val versionNameView: TextView
    private val tipsView: TextView
    private val cancelButton: View
    private val versionDescLayout: View
    private val downloadingLayout: View
    private val progressText: TextView
    private val progressBar: ProgressBar
    private val retryButton: View

    /**
     * When true, the dialog cannot be cancelled before the download or after it finally fails.
     */
    private var isForce = false
    private var retryCount = 0
    private var filename = ""
    private var versionName = ""

    init {
        setWindowAttributes(this, DialogStyle.STYLE_NORMAL_DIALOG)
        setContentView(R.layout.dialog_new_version)
        titleView = findViewById(R.id.title)!!
        versionNameView = findViewById(R.id.versionName)!!
        tipsView = findViewById(R.id.tips)!!
        cancelButton = findViewById(R.id.cancelButton)!!
        versionDescLayout = findViewById(R.id.versionDescLayout)!!
        downloadingLayout = findViewById(R.id.downloadingLayout)!!
        progressText = findViewById(R.id.progressText)!!
        progressBar = findViewById(R.id.progressBar)!!
        retryButton = findViewById(R.id.retryButton)!!
        initView()
    }

    private fun initView() {
        progressText.setTypeface(FontsUtil.getDINCondensedBoldWoff())
        cancelButton.setOnClickListener { dismiss() }
        // Resets the bar to 0 for a fresh update. The retry button skips this, so a resumed
        // download keeps its shown progress.
        findViewById<View>(R.id.updateButton)!!.setOnClickListener {
            setProgress(0)
            clickUpdate()
        }
        retryButton.setOnClickListener {
            retryCount = 0
            clickUpdate()
        }
    }

    /**
     * The download starts only if the permission callback reports true.
     */
    private fun clickUpdate() {
        PermissionUtil.requestPermissions(R.string.external_storage_permission_hint, ActivityPermissionRequest.FILE) { aBoolean: Boolean ->
            if (aBoolean) startUpdate()
        }
    }

    private fun startUpdate() {
        retryButton.visibility = View.GONE
        titleView.setText(R.string.updating_title)
        downloadingLayout.visibility = View.VISIBLE
        versionDescLayout.visibility = View.GONE
        // Blocks cancelling while the download runs. retry restores cancelability only after the
        // final failure.
        setCancelable(false)
        startDownload()
    }

    private fun retry() {
        // Example: three failed attempts take the count to 1, 2 and 3. The first two restart the
        // download, and the third shows the retry button instead.
        retryCount++
        if (retryCount == 3) {
            setCancelable(!isForce)
            titleView.setText(R.string.update_failed)
            retryButton.visibility = View.VISIBLE
        } else {
            startDownload()
        }
    }

    private fun startDownload() {
        Thread {
            try {
                var finished = false
                var downloaded: Long = 0
                var total: Long = 0
                val file = File(AppHelper.getLBApkCachePathDir() + "$versionName.apk")
                val url = URL(OtherUtils.getFileUrl(filename))
                val con = url.openConnection() as HttpURLConnection
                con.requestMethod = "GET"
                con.connectTimeout = 5 * 1000
                con.readTimeout = 5 * 1000
                // A partial file left by an earlier attempt is resumed by requesting bytes from
                // its current length onward.
                if (file.exists()) {
                    downloaded = file.length()
                    con.setRequestProperty("Range", "bytes=" + file.length() + "-")
                }
                // Any code other than 200 or 206 leaves finished false and counts as a failed
                // attempt.
                when (con.responseCode) {
                    // 200 means the whole file is sent, so the count restarts at 0 and the file is
                    // overwritten rather than appended.
                    HttpURLConnection.HTTP_OK -> {
                        total = con.contentLength.toLong()
                        downloaded = 0
                        finished = true
                    }
                    // 206 sends only the remainder. With 4,000,000 bytes on disk and a content
                    // length of 6,000,000, total is 10,000,000 and progress starts at 40.
                    HttpURLConnection.HTTP_PARTIAL -> {
                        total = downloaded + con.contentLength
                        finished = true
                    }
                }
                if (finished) {
                    val inStream = con.inputStream
                    // 完整响应时从头写入，部分响应时续写
                    val os = FileOutputStream(file, downloaded > 0)
                    val buffer = ByteArray(1024 * 8)
                    var bytesRead: Int
                    while (inStream.read(buffer).also { bytesRead = it } != -1) {
                        os.write(buffer, 0, bytesRead)
                        downloaded += bytesRead.toLong()
                        // Posted for each buffer read. For example, 5,000,000 of 10,000,000 bytes
                        // gives 50.
                        titleView.post { setProgress((downloaded.toFloat() / total * 100).toInt()) }
                    }
                    os.flush(); os.close(); inStream.close(); con.disconnect()
                    titleView.post {
                        OtherUtils.openFile(context, file)
                        dismiss()
                    }
                } else {
                    titleView.post { retry() }
                    con.disconnect()
                }
            } catch (e: Exception) {
                // Any exception, from connecting through writing, counts as one failed attempt.
                titleView.post { retry() }
            }
        }.start()
    }

    private fun setProgress(progress: Int) {
        progressBar.progress = progress
        progressText.text = "$progress%"
        // The label slides along the bar only once layout has given it a width. A 600 px bar at 25
        // moves it 150 px.
        val width = progressBar.width
        if (width > 0) {
            progressText.translationX = width / 100f * progress
        }
    }

    fun show(versionName: String, tips: String, filename: String, isForce: Boolean) {
        this.filename = filename
        this.isForce = isForce
        retryCount = 0
        this.versionName = versionName
        downloadingLayout.visibility = View.GONE
        versionDescLayout.visibility = View.VISIBLE
        versionNameView.text = versionName
        tipsView.text = tips
        if (isForce) {
            cancelButton.visibility = View.GONE
            setCancelable(false)
        } else {
            cancelButton.visibility = View.VISIBLE
            setCancelable(true)
        }
        // This is the same path the download writes to, so each showing starts the download from
        // zero.
        val existFile = File(AppHelper.getLBApkCachePathDir() + "$versionName.apk")
        if (existFile.exists()) existFile.delete()
        show()
    }

    /**
     * Re-runs the permission check and the update for callers that receive the permission result
     * outside this dialog.
     */
    fun permissionGranted() {
        clickUpdate()
    }
}
