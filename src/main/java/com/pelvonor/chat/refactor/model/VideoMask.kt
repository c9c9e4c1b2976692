package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/**
 * 播放器遮罩
 *
 *@param magiskState 0不显示 其他显示
 *
 */
data class VideoMask(
    @SerializedName("magisk_state") val magiskState: Int
) : BaseResponseMode()
