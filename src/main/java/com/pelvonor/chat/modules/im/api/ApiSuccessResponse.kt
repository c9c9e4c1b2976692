package com.pelvonor.chat.modules.im.api

/**
 * A successful answer: the parsed body and the paging link ("" when there is none).
 */
data class ApiSuccessResponse<T>(val body: T, val link: String) : ApiResponse<T>()
