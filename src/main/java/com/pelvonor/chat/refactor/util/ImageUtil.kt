/*
 * Reads image dimensions, sizes thumbnails and saves bitmaps as JPEG into the device gallery.
 * decodeBound opens a file and reads only its header for width and height. getThumbnailDisplaySize
 * fits a size between a minimum short side and a maximum long side. saveBitmap writes through the
 * MediaStore via saveSignImage on Android Q and later. On older releases it writes a file into the
 * DCIM folder named by getDCIMFileName, then adds a MediaStore row and sends a scan broadcast.
 */
package com.pelvonor.chat.refactor.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object ImageUtil {

    /**
     * Returns [width, height]; a missing file gives [0, 0], and once opened the stream is closed
     * in finally whatever decoding does.
     */
    fun decodeBound(file: File): IntArray {
        val input = try {
            FileInputStream(file)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return intArrayOf(0, 0)
        }

        return try {
            decodeBound(input)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            intArrayOf(0, 0)
        } finally {
            try {
                input.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun decodeBound(isBm: InputStream): IntArray {
        val options = BitmapFactory.Options()
        // Only the header is read, so no pixel memory is allocated; BitmapFactory sets outWidth
        // and outHeight to -1 when the header cannot be decoded.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeStream(isBm, null, options)
        val bounds = IntArray(2)
        bounds[0] = options.outWidth
        bounds[1] = options.outHeight
        return bounds
    }

    @JvmStatic
    fun getThumbnailDisplaySize(width: Int, height: Int, thumbMaxWH: Int, thumbMinWH: Int) =
        getThumbnailDisplaySize(width.toFloat(), height.toFloat(), thumbMaxWH.toFloat(), thumbMinWH.toFloat())

    @JvmStatic
    fun getThumbnailDisplaySize(
        width: Float,
        height: Float,
        thumbMaxWH: Float,
        thumbMinWH: Float
    ): ImageSize {
        // thumbMaxWH caps the long side and thumbMinWH is the floor for the short side; a zero or
        // negative dimension yields a square whose sides are both thumbMinWH.
        var maxWidth = 0f
        var maxHeight = 0f
        maxWidth = thumbMaxWH
        maxHeight = thumbMinWH
        if (width <= 0 || height <= 0) {
            return ImageSize(maxHeight.toInt(), maxHeight.toInt())
        }
        var w = width
        var h = height
        // Landscape input is swapped to portrait so one set of rules covers both, and swapped back
        // at the end. Example with max 200 and min 100: 400x300 becomes w=300, h=400; h exceeds
        // 200, so height is 200 and width is 300*200/400=150, returned as 200x150.
        val reverse = h < w
        if (reverse) {
            w = h.also { h = w }
        }
        var displayHeight: Float
        var displayWidth: Float
        // A short side below the minimum is raised to it and the scaled long side is then capped,
        // which can change the ratio: 50x300 gives 100 wide by 600, capped to 200.
        if (w < maxHeight) {
            displayWidth = maxHeight
            displayHeight = h * (maxHeight / w)
            if (displayHeight > maxWidth) {
                displayHeight = maxWidth
            }
        } else {
            // Here the long side is scaled down to the maximum; an image already within both
            // limits keeps its own size.
            if (h > maxWidth) {
                displayHeight = maxWidth
                displayWidth = w * (displayHeight / h)
                if (displayWidth < maxHeight) {
                    displayWidth = maxHeight

                }
            } else {
                displayWidth = w
                displayHeight = h
            }
        }
        return if (reverse) {
            ImageSize(displayHeight.toInt(), displayWidth.toInt())
        } else {
            ImageSize(displayWidth.toInt(), displayHeight.toInt())
        }
    }


    /**
     * On Q and later this returns false when saveSignImage throws.
     */
    fun saveBitmap(bitmap: Bitmap, bitName: String, context: Context): Boolean {
        val fileName = getDCIMFileName(bitName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                // On Q and later the image goes to DCIM/ through the MediaStore under bitName,
                // with no file path and no scan broadcast.
                saveSignImage(bitName, bitmap, context)
            } catch (e: Exception) {
                // saveSignImage has already printed the failure.
                return false
            }
            return true
        }

        val file = File(fileName)
        if (file.exists()) {
            file.delete()
        }
        try {
            val out = FileOutputStream(file)
            // Quality 90; the MediaStore row is inserted only when compression reports success.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush()
                out.close()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val values = ContentValues()
                    values.put(MediaStore.Images.Media.DATA, file.absolutePath)
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    context.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                    )
                } else {
                    // Registers the written file's absolute path, title and JPEG type with the
                    // MediaStore.
                    val values = ContentValues()
                    values.put(MediaStore.Images.Media.DATA, file.absolutePath)
                    values.put(MediaStore.Images.Media.TITLE, bitName)
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    context.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                    )
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$fileName")))
        return true
    }


    /**
     * Builds an absolute path under external storage: two brand values, one compared exactly and
     * one ignoring case, put the file in DCIM/Camera, and every other device uses DCIM, so bitName
     * a.jpg gives <storage>/DCIM/a.jpg.
     */
    fun getDCIMFileName(bitName: String): String {
        val phoneBrand = Build.BRAND
        val fileName = when {
            phoneBrand == "xiaomi" -> {
                Environment.getExternalStorageDirectory().path + "/DCIM/Camera/" + bitName
            }

            phoneBrand.equals("Huawei", ignoreCase = true) -> {
                Environment.getExternalStorageDirectory().path + "/DCIM/Camera/" + bitName
            }

            else -> {
                Environment.getExternalStorageDirectory().path + "/DCIM/" + bitName
            }
        }
        return fileName
    }

    private fun saveSignImage(fileName: String, bmp: Bitmap, mContext: Context) {
        try {
            // DISPLAY_NAME becomes the gallery file name, and on Q and later RELATIVE_PATH places
            // it under DCIM/.
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/")
            } else {
                val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path
                values.put(MediaStore.Images.Media.DATA, path)
            }
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG")

            // The row must be inserted first, since the output stream is opened on its uri. A null
            // uri throws, so saveBitmap reports the failure.
            val uri = mContext.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: throw IOException("Media store insert returned null")

            // A null stream skips the write without throwing.
            val outputStream = mContext.contentResolver.openOutputStream(uri)
            if (outputStream != null) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                outputStream.flush()
                outputStream.close()
            }
        } catch (e: Exception) {
            // Prints and rethrows, so saveBitmap's catch turns any failure into false.
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Mutable width and height, exposed to Java as plain fields by JvmField.
     */
    class ImageSize(@JvmField var width: Int, @JvmField var height: Int)
}
