package com.pelvonor.chat.refactor.troll

import okhttp3.MediaType

/**
 * MediaType：媒体类型，描述请求响应数据或内容是什么类型的数据，相当于header的'Content-Type'
 */
object BodyMediaType {
    // JSON数据需要的请求媒体类型
    var JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")

    // 上传图片需要的请求媒体类型
    var Image: MediaType? = MediaType.parse("image/*")
}
