package com.pelvonor.chat.modules.im.api

/**
 * 空请求体
 */
class ApiEmptyResponse<T> : ApiResponse<T>()
