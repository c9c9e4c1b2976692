package com.selrolix.requester

/**
 * The parsed type of a request started without a class: callers that need the body read
 * [Response.responseData] themselves.
 */
open class BaseParsedData : ParsedData
