/*
 * Enumerates the kinds of request outcome, from NO_ERROR to CUSTOM_ERROR.
 */
package com.pelvonor.chat.http

enum class ErrorCode{NO_ERROR,NO_RESPONSE_DATA,REQUEST_FAILED,PARSE_DATA_ERROR,CUSTOM_ERROR}
