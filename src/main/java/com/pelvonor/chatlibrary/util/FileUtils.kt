package com.pelvonor.chatlibrary.util

import java.io.File

object FileUtils {

    /** Deletes file, or the folder with everything in it; true when nothing is left. */
    @JvmStatic
    fun deleteFile(file: File?): Boolean {
        if (file == null || !file.exists()) return true
        if (file.isDirectory) {
            file.listFiles()?.forEach { deleteFile(it) }
        }
        return file.delete()
    }
}
