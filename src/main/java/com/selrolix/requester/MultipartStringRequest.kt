/*
 * Builds a POST body in multipart/form-data format from text parameters and files on disk. The
 * boundary is generated once per instance, so the content type header and every delimiter in the
 * body share it. Text fields are written first, then each existing regular file is copied in
 * chunks, then a closing delimiter. Paths that are missing or not regular files are skipped
 * without error.
 */
package com.selrolix.requester

import com.android.volley.Request
import com.android.volley.Response
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.nio.charset.Charset
import java.util.UUID

/**
 * The method is fixed to POST, and charset is passed to Charset.forName, so an unknown name fails
 * only when the body is built.
 */
class MultipartStringRequest(private val charset: String,
                             enableGZIP: Boolean,
                             url: String,
                             headers: Map<String, String>,
                             params: Map<String, String>,
                             private val files: List<FileParam>,
                             listener: Response.Listener<String>?,
                             errorListener: Response.ErrorListener) : StringRequest(charset, Request.Method.POST, enableGZIP, url, headers, params, listener, errorListener) {

    companion object {
        private const val PREFIX = "--"
        private const val LINE_END = "\r\n"
    }


    /**
     * A random UUID makes it unlikely that the delimiter appears inside field values or file
     * bytes.
     */
    private val boundary = UUID.randomUUID().toString()

    override fun getBodyContentType() = "multipart/form-data; boundary=$boundary"

    override fun getBody(): ByteArray {
        val outputStream = ByteArrayOutputStream()
        val stringBuilder = StringBuilder()
        // Each field becomes a boundary line, headers, a blank line, then the value.
        for ((key, value) in params) {
            stringBuilder.append(PREFIX).append(boundary).append(LINE_END)
            stringBuilder.append("Content-Disposition: form-data; name=\"$key\"").append(LINE_END)
            stringBuilder.append("Content-Type: text/plain; charset=$charset").append(LINE_END)
            stringBuilder.append("Content-Transfer-Encoding: 8bit").append(LINE_END)
            stringBuilder.append(LINE_END)
            stringBuilder.append(value).append(LINE_END)
        }
        outputStream.write(stringBuilder.toString().toByteArray(Charset.forName(charset)))
        for (fileParam in files) {
            val file = File(fileParam.path)
            if (file.exists() && file.isFile) {
                val head = "$PREFIX$boundary$LINE_END" +
                        "Content-Disposition: form-data; name=\"" + fileParam.name + "\"; fileName=\"" + fileParam.path + "\"$LINE_END" +
                        "Content-Type: application/octet-stream; charset=$charset$LINE_END" +
                        LINE_END
                outputStream.write(head.toByteArray())
                val fileInputStream = FileInputStream(file)
                val buffer = ByteArray(8196)
                var length: Int
                // Writes only the count returned by read, so a short final chunk adds no stale
                // buffer bytes.
                while (fileInputStream.read(buffer).also { length = it } != -1) outputStream.write(buffer, 0, length)
                fileInputStream.close()
                outputStream.write(LINE_END.toByteArray())
            }
        }
        // The trailing "--" marks the end and is written even when there are no parts.
        outputStream.write("$PREFIX$boundary$PREFIX$LINE_END".toByteArray())
        outputStream.flush()
        val result = outputStream.toByteArray()
        outputStream.close()
        return result
    }

    /**
     * path is both read from disk and sent as fileName.
     */
    data class FileParam(val name: String, val path: String)
}
