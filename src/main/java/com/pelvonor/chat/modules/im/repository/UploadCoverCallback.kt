package com.pelvonor.chat.modules.im.repository

import com.pelvonor.chat.refactor.util.UploadFileUtil

/**
 * Reports the first uploaded name with true, or an empty name with false when the result is null
 * or empty.
 */
internal class UploadCoverCallback(private val callBack: (String, Boolean) -> Unit): (UploadFileUtil.UploadTaskResult?) -> Unit {
    override fun invoke(result: UploadFileUtil.UploadTaskResult?) {
        if (result?.data?.isNotEmpty() == true) {
            callBack(result.data[0], true)
        } else {
            callBack("", false)
        }
    }
}
