/*
 * Builds the sealed result types for API calls. A Throwable or an unsuccessful JSONObjectResponse
 * becomes an ApiErrorResponse, a successful JSONObjectResponse becomes an ApiSuccessResponse
 * carrying its body, and a raw OkHttp Response always becomes an error.
 */
package com.pelvonor.chat.modules.im.api

import okhttp3.Response

/**
 * 请求响应类
 */
sealed class ApiResponse<T> {
    companion object {
        /**
         * 创建一个错误请求体
         */
        fun <T> create(error: Throwable): ApiErrorResponse<T> {
            return ApiErrorResponse(
                errorMessage = error.message ?: "unknown error"
            )
        }

        /**
         * 创建一个空请求体
         */
        fun <T> createEmpty(): ApiEmptyResponse<T> {
            return ApiEmptyResponse()
        }

        /**
         * 创建一个响应体
         * isSuccessful 为 false 时,认为是错误请求
         */
        fun <T> create(response: JSONObjectResponse<T>): ApiResponse<T> {
            return if (response.isSuccessful) {
                ApiSuccessResponse(body = response.body, link = "")
            } else {
                //这里errorMessage填写err_msg
                ApiErrorResponse(errorMessage = response.err_msg ?: "unknown error")
            }
        }

        /**
         * 由HTTP响应创建一个错误响应体
         * 响应体为空时使用响应的message
         */
        fun <T> create(response: Response): ApiResponse<T> {
            // OkHttp's string() consumes the body stream; a missing or empty body falls back to
            // the HTTP status message, such as "Not Found".
            var errorMsg = response.body()?.string()
            if (errorMsg.isNullOrEmpty()) {
                errorMsg = response.message()
            }
            return ApiErrorResponse(errorMessage = errorMsg ?: "unknown error")
        }
    }
}
