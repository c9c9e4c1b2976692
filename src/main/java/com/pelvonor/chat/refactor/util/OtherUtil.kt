/*
 * A stateless singleton of standalone Android helpers: unwrapping a Context to its Activity,
 * unzipping and zipping files, grouping digits and formatting times, MD5 hashing, building a
 * device-derived UUID, sizing grid items, showing the keyboard, resolving file paths and URLs, and
 * styling windows and status bars. The only shared state is a UTF-8 charset and a reflected View
 * field, both built once when the object is first used. Most helpers stand alone, but the string
 * md5Code overload delegates to the byte-array one and the window-styling methods call the private
 * status-bar helpers below them.
 */
package com.pelvonor.chat.refactor.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Service
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Vibrator
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.res.ResourcesCompat
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.base.RootActivity
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.net.NewHttpDNS
import com.pelvonor.chat.refactor.net.uploadlog.CrashStatusLogHelper
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.HashMap
import java.util.Random
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

object OtherUtil {

    /**
     * Used by the string md5Code overload so the digest does not depend on the platform default
     * charset.
     */
    private val DEFAULT_CHARSET = Charset.forName("UTF-8")
    /**
     * Looked up once when the object initialises; replaceViewContext toggles its accessibility
     * around each write.
     */
    private val mContextField = View::class.java.getDeclaredField("mContext")

    /**
     * 查找Context所处的Activity
     */
    fun findContextTargetActivity(context: Context): Activity? {
        // Walks down the baseContext chain until it meets an Activity; a plain Context that is not
        // a ContextWrapper ends the loop and yields null.
        var con = context
        while (con is ContextWrapper) {
            if (con is Activity) {
                return con
            }
            con = con.baseContext
        }
        return null
    }

    fun getURLDecoderValue(url: String): String {
        try {
            // Escapes only a percent sign not followed by two hex digits, so "a%zz%41" becomes
            // "a%25zz%41" and valid escapes stay untouched.
            return url.replace("%(?![0-9a-fA-F]{2})".toRegex(), "%25")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return url
    }

    /**
     * 解压zip到指定的路径
     *
     * @param file       ZIP的名称
     * @param outputPath 要解压缩的路径
     */
    fun unzipFile(file: File, outputPath: String) {

        try {

            // 如果指定文件存在，则解压缩该文件
            if (file.exists()) {
                val zipInp = ZipFile(file)
                // Every entry's resolved path is compared against this canonical root, so entries
                // whose names resolve outside outputPath are skipped rather than written.
                val outputCanonicalPath = File(outputPath).canonicalPath
                val entries  = zipInp.entries()
                // One shared buffer is reused for every entry in the archive.
                val buffer = ByteArray(8196*10)
                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()
                    val outputFile = File(outputPath, entry.name)
                    val canonicalPath = outputFile.canonicalPath
                    // An entry may resolve to the root itself or to anything below root plus
                    // separator; "outX" would not match a root of "out" because of the separator.
                    if (canonicalPath != outputCanonicalPath &&
                        !canonicalPath.startsWith(outputCanonicalPath + File.separator)) {
                        continue
                    }
                    //如果entry是个文件夹
                    if (entry.isDirectory) {
                        //如果本地解压后的文件夹不存在则创建文件夹
                        if (!outputFile.exists()) {
                            outputFile.mkdirs()
                        }
                    } else {
                        //如果entry包含文件夹，则在本地创建文件夹
                        val fileParent = outputFile.parentFile
                        // Archives may list files without their parent directory entries, so
                        // parents are created on demand.
                        if (fileParent != null && !fileParent.exists()) {
                            fileParent.mkdirs()
                        }
                        //获取文件的输入流
                        val fis = zipInp.getInputStream(entry)
                        //创建输出流
                        val fos = FileOutputStream(outputFile)
                        var len = 0
                        while (fis.read(buffer).also { len = it } != -1) {
                            fos.write(buffer, 0, len)
                        }
                        // 关闭流
                        fos.flush()
                        fos.close()
                        fis.close()
                    }
                }
                zipInp.close()
                // Logged only when the archive existed; a missing file leaves nothing logged and
                // does nothing.
                CrashStatusLogHelper.writerLog("解压成功 file：${file.absoluteFile}", 1)
            }
        } catch (e: Throwable) {
            // Any Throwable, including an I/O failure midway, is logged and reported rather than
            // rethrown, so callers cannot tell success from failure.
            CrashStatusLogHelper.writerLog("解压失败 file：${file.absoluteFile}", 1)
            CrashReportHelper.report(e, CrashReportHelper.CrashLevel.ERROR)
        }
    }

    /**
     * 压缩文件
     */
    @Throws(IOException::class)
    fun zipFile(outputFile: File, vararg srcFiles: File) {
        // Each source becomes a flat entry named by its file name alone, and ZipOutputStream
        // throws on two sources with the same name.
        val outputStream = ZipOutputStream(FileOutputStream(outputFile))
        val buffer = ByteArray(8196)
        for (file in srcFiles) {
            outputStream.putNextEntry(ZipEntry(file.name))
            val fileInputStream = FileInputStream(file)
            var count = 0
            while (fileInputStream.read(buffer).also { count = it } != -1) {
                outputStream.write(buffer, 0, count)
            }
            outputStream.flush()
            fileInputStream.close()
        }
        outputStream.close()
    }

    fun formatNum(length: Int, num: Any?): String {
        // A null value yields an empty string; anything else is grouped through its toString form.
        num ?: return ""
        val value = "" + num
        // Groups are cut from the reversed text so the short group lands at the left. For example,
        // 1234567 with length 3 reverses to "7654321", is cut to "765,432,1" and reverses back to
        // "1,234,567".
        val formatValue = value.reversed()
        val strBuild = StringBuilder()
        val count = formatValue.length - 1
        if (count >= 0) {
            for (i in 0..count) {
                val index = i * length
                val next = index + length
                // When the length is an exact multiple, the last pass appends an empty substring
                // after a trailing comma, and that comma is stripped below: "123456" gives
                // "654,321," and then "123,456".
                if (next > formatValue.length) {
                    val subStr = formatValue.substring(index)
                    strBuild.append(subStr)
                    break
                }
                val subStr = formatValue.substring(index, next)
                strBuild.append(subStr)
                strBuild.append(",")
            }
        }
        return if (strBuild.endsWith(",")) {
            strBuild.substring(0, strBuild.length - 1).reversed()
        } else {
            strBuild.reversed().toString()
        }
    }

    fun format3Num(num: Any?): String {
        return formatNum(3, num)
    }

    fun getFileName(url: String): String {
        val index = url.lastIndexOf("/")
        return if (index < 0) {
            // Without any slash the hash of the whole URL stands in as the name, so it is stable
            // for the same input.
            url.hashCode().toString()
        } else {
            url.substring(index + 1)
        }
    }

    fun scanForActivity(cont: Context?): Activity? {
        cont ?: return null
        if (cont is Activity) {
            return cont
        } else if (cont is ContextWrapper) {
            // Recursive form of findContextTargetActivity, unwrapping one ContextWrapper per call.
            return scanForActivity(cont.baseContext)
        }
        return null
    }

    fun counterChars(str: String): Int {
        if (TextUtils.isEmpty(str)) {
            return 0
        }
        var length = 0
        var i = 0
        while (str.length > i) {
            val ch = str[i]
            // Characters from U+0001 through '~' count as 1 and everything else counts as 2, so
            // "ab中" gives 4.
            length += if (ch in '\u0001'..'~') {
                1
            } else {
                2
            }
            i += 1
        }
        return length
    }

    val psuedoUniqueID: String
        @JvmName("psuedoUniqueIDOf") get() = getPsuedoUniqueID()

    fun getPsuedoUniqueID() : String {
        // Builds "35" followed by seven digits, each the last digit of a Build property's length,
        // so it changes only when those properties do.
        val dev = "35" +
                Build.BOARD.length % 10 + Build.BRAND.length % 10 +
                Build.CPU_ABI.length % 10 + Build.DEVICE.length % 10 +
                Build.MANUFACTURER.length % 10 + Build.MODEL.length % 10 +
                Build.PRODUCT.length % 10
        try {
            // Build.SERIAL is read reflectively; if the read fails or the value is not a String,
            // the fixed word "serial" is hashed instead and the UUID depends only on the device
            // properties.
            val serialObj = Build::class.java.getField("SERIAL").get(null) as String
            return UUID(dev.hashCode().toLong(), serialObj.hashCode().toLong()).toString()

        } catch (exception : Exception ) {
            return UUID(dev.hashCode().toLong(), "serial".hashCode().toLong()).toString()
        }
    }

    data class GridViewItemAttributes(val itemWidth: Int, val itemPadding: Int, val spanCount: Int)

    fun calcGridViewItemAttributes(
        gridViewContentWidth: Int, exceptItemWidth: Int,
        itemPadding: Int, minSpanCount: Int = 0
    ): GridViewItemAttributes {
        /**
         * Each item needs its expected width plus padding on both sides, and at least one item per
         * row is always assumed.
         */
        val contentUseWidth = exceptItemWidth + 2 * itemPadding
        var canDrawItemCount = (gridViewContentWidth / contentUseWidth).coerceAtLeast(1)
        /**
         * A required span wider than what fits shrinks the items instead: a content width of 1000
         * with padding 10 and a minSpanCount of 5 gives (1000 - 5*20)/5 = 180.
         */
        if (canDrawItemCount < minSpanCount) {
            val spaceWidth = (gridViewContentWidth - minSpanCount * (2 * itemPadding))
            val itemWidth = spaceWidth / minSpanCount
            return GridViewItemAttributes(itemWidth, itemPadding, minSpanCount)
        } else {
            // Otherwise the leftover width is shared out: 1000 with an expected width of 200 and
            // padding 10 fits 4 items using 880, and adding 120/4 gives an item width of 230.
            val exceptUsefulWidth = gridViewContentWidth - canDrawItemCount * contentUseWidth
            val goodWidth = exceptUsefulWidth / canDrawItemCount
            val itemWidth = exceptItemWidth + goodWidth
            return GridViewItemAttributes(itemWidth, itemPadding, canDrawItemCount)
        }
    }

    fun showSoftInputFromWindow(view: View?) {
        view ?: return
        // The input method only attaches to a focused view, so focus is requested before asking
        // for the keyboard.
        view.requestFocus()
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    fun hideSoftInputFromWindow(view: View?) {
        view ?: return
        view.clearFocus()
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hiding goes through the window token, so it has no effect on a view that is not attached
        // to a window.
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun drawLeft(textView: TextView, res: Int?, width: Int, height: Int) {
        if (res == null) {
            textView.setCompoundDrawablesRelative(null, null, null, null)
        } else {
            val drawable = ResourcesCompat.getDrawable(RefactorLibrary.application.resources, res, null)
            // Relative compound drawables are drawn with their own bounds, so bounds are set
            // first; a null res clears every side.
            drawable?.setBounds(0, 0, width, height)
            textView.setCompoundDrawablesRelative(drawable, null, null, null)
        }
    }

    fun md5Code(s:String) : String {
        return md5Code(s.toByteArray(DEFAULT_CHARSET))
    }


    fun md5Code(src: ByteArray) : String {
        try {
            val digest = MessageDigest.getInstance("MD5")
            val result = digest.digest(src)
            val sb = StringBuffer()
            for (b in result) {
                // The mask turns the signed byte into 0..255, and the padding keeps each byte at
                // two characters, giving 32 lowercase hex characters.
                var hexStr = Integer.toHexString(b.toInt() and 0xFF)
                if (hexStr.length < 2) {
                    hexStr = "0$hexStr"
                }
                sb.append(hexStr)
            }
            return sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returns an empty string when the digest cannot be computed.
        return ""
    }

    fun isSendJsonText(text: String?): Boolean {
        try {
            // Text that parses as a JSON object shows a toast and returns true; any parse failure,
            // including null, returns false silently.
            JSONObject(text)
            ToastUtils.showToast(R.string.send_error_json)
            return true
        } catch (e: Exception) {
        }
        return false
    }

    @SuppressLint("Recycle")
    fun getRealFilePath(context: Context, uri: Uri?): String? {
        if (null == uri) {
            return null
        }
        val scheme = uri.scheme
        var data: String? = null
        // A URI without a scheme or with the file scheme gives its path directly; a content URI is
        // looked up through the MediaStore data column; any other scheme gives null.
        if (scheme == null) data = uri.path else if (ContentResolver.SCHEME_FILE == scheme) {
            data = uri.path
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            val cursor = context.contentResolver.query(
                uri,
                arrayOf(MediaStore.Images.ImageColumns.DATA),
                null,
                null,
                null
            )
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    // A missing column or an empty cursor leaves the result null.
                    if (index > -1) {
                        data = cursor.getString(index)
                    }
                }
                cursor.close()
            }
        }
        return data
    }

    fun getTimeStr2(time: Int): String {
        // Minutes wrap at 60, so 3725 seconds gives "02:05" and the hours are dropped.
        val second = format2Num((time % 60).toLong())
        val minute = format2Num((time / 60 % 60).toLong())
        return "$minute:$second"
    }

    fun format2Num(num: Long): String {
        var num = num
        // Negative values lose their sign before padding, so -5 gives "05".
        if (num < 0) {
            num = Math.abs(num)
        }
        return if (num < 10) {
            "0$num"
        } else "" + num
    }

    fun replaceViewContext(view: View, context: Context?) {
        // The field is written only when the context actually differs, and a null context is
        // ignored.
        if (context != null && view.context != context) {
            mContextField.isAccessible = true
            mContextField[view] = context
            mContextField.isAccessible = false
        }
    }

    fun randomIndex(star: Int, end: Int): Int {
        // Both bounds are inclusive, so randomIndex(2, 4) returns 2, 3 or 4.
        return star + (Random().nextInt(end - star + 1))
    }

    fun setDataSource(url: String, headers: HashMap<String, String>): Uri?{
        try {
            val urlValue = URL(url)
            // HTTPS URLs are returned unchanged; only other protocols have their host swapped for
            // an IP from NewHttpDNS.
            if ("https".equals(urlValue.protocol, ignoreCase = true)) {
                return Uri.parse(url)
            }
            val addresses = NewHttpDNS.lookup(urlValue.host)
            if (addresses.isNotEmpty()) {
                // The first resolved address replaces the host text in the URL, and the host name
                // goes into the caller's headers map for the request.
                val newUrl = urlValue.toString().replace(urlValue.host, addresses[0].hostAddress)
                headers["Host"] = addresses[0].hostName
                //请求地址
                return Uri.parse(newUrl)
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        // Null is returned when the lookup finds no address or the URL is malformed.
        return null
    }

    /**
     * 获取文件前缀的url
     */
    fun getFileDomainUrl(url: String): String {
        // Only a string with no scheme that is also not an existing local path is treated as
        // relative and prefixed through Apis.
        if (!url.contains("://") && !File(url).exists()) {
            return Apis.getAssetsFullUrl(url)
        }
        return url
    }


    /**
     * 将毫秒数格式化成时间
     */
    fun getElapseTimeForShow(milliseconds: Long): String {
        var seconds = milliseconds / 1000
        // Anything under one second shows as "00:01". Unlike getTimeStr2, minutes are not wrapped,
        // so 125000 ms gives "02:05" and 3,700,000 ms gives "61:40".
        if (seconds < 1) {
            seconds = 1
        }
        return add0(seconds / 60) + ":" + add0(seconds - seconds / 60 * 60)
    }
    private fun add0(time: Long): String {
        return if (time < 10) "0$time" else "" + time
    }

    /**
     * 震动
     */
    fun vibrator() {
        try {
            val vibrator = RefactorLibrary.application.getSystemService(Service.VIBRATOR_SERVICE) as Vibrator
            // Vibrates for 300 ms, and only on hardware that reports a motor; any failure is
            // swallowed.
            if (vibrator.hasVibrator()) { //判断手机硬件是否有震动马达
                vibrator.vibrate(300) //震动300ms
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 透明状态窗口
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    fun fullTranslucentWindow(window : Window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Lets content lay out behind the status bar while the bar itself keeps drawing its
        // background.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The return value is ignored, so on devices without the MIUI class this step just has no
        // effect.
        miUISetStatusBarLightMode(window, false)
    }

    /**
     * 设置窗口样式
     */
    fun setWindowAttributes(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Both bars turn transparent and the status bar is switched to dark icons and text.
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        setStatusBarIconAndTextStyle(window, RootActivity.StatusBarIconAndTextStyle.DARK)
    }

    /**
     * MIUI 设置状态栏深色字体模式，成功返回true
     */
    private fun miUISetStatusBarLightMode(window: Window?, dark: Boolean): Boolean {
        var result = false
        if (window != null) {
            val clazz: Class<*> = window.javaClass
            try {
                var darkModeFlag = 0
                // This class exists only on MIUI builds; elsewhere the lookup throws and the
                // method returns false.
                val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                darkModeFlag = field.getInt(layoutParams)
                val extraFlagField = clazz.getMethod(
                    "setExtraFlags",
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                if (dark) {
                    // The call takes a value and then a mask, so passing the flag in both sets it,
                    // while 0 with the flag as mask clears it.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag) //状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag) //清除黑色字体
                }
                result = true
            } catch (e: Exception) {
            }
        }
        return result
    }

    /**
     * 设置状态栏图标和文字的风格为黑色还是白色
     */
    fun setStatusBarIconAndTextStyle(window: Window, style : RootActivity.StatusBarIconAndTextStyle) {

        // Below API 23 the light status bar flag does not exist, so nothing changes there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            val flags = decorView.systemUiVisibility
            if (style == RootActivity.StatusBarIconAndTextStyle.DARK)
                decorView.systemUiVisibility = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR// 或上
            else {
                // 8192 is the value of SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so xor clears the flag
                // only when it is set and never turns it on.
                if ((flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 8192)
                    decorView.systemUiVisibility = flags xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR// 抑或去除
            }
        }
    }
}
