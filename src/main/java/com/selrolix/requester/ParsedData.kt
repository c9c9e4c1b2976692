package com.selrolix.requester

/**
 * Marks a class that a response body is parsed into (with Gson) by [Request.start].
 */
interface ParsedData
