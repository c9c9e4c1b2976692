package com.pelvonor.chat.modules.im.api

/**
 * 错误响应体
 * @param errorMessage 错误信息
 */
data class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()
