package com.pelvonor.chat.refactor.util

import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.Requester
import com.pelvonor.chat.refactor.model.BaseResponseMode
import java.io.File

object UploadFileUtil {

    class UploadTask {
        private val request = Requester.post("upload/file", "uploadFile")

        /**
         * Each file goes under the same array field "upload_file[]", so the server receives them
         * as one list in the order added.
         */
        fun addFile(path: String) = request.addFile("upload_file[]", path).let { this }

        fun addFile(file: File) = addFile(file.absolutePath)

        /**
         * forEach returns Unit, so let { this } is what makes the call chainable.
         */
        fun addFiles(vararg filesPath: String) = filesPath.forEach { addFile(it) }.let { this }

        fun addFiles(vararg files: File) = files.forEach { addFile(it) }.let { this }

        fun addFilesPathList(filesPath: Collection<String>) = addFiles(*filesPath.toTypedArray())

        fun addFilesList(files: Collection<File>) = addFiles(*files.toTypedArray())

        fun start(resultListener: (UploadTaskResult?) -> Unit) =
            request.start(UploadTaskResult::class.java) {
                // The listener gets null for any transport error or a response code other than
                // 200, so callers cannot tell the two apart.
                resultListener.invoke(if (it.requestErrorCode == ErrorCode.NO_ERROR && 200 == it.parsedData.code) it.parsedData else null)
            }

    }

    data class UploadTaskResult(@field:SerializedName("data") val data: List<String>) : BaseResponseMode()


    fun newUploadTask() = UploadTask()


}
