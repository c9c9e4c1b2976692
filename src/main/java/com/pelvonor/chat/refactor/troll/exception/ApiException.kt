/*
 * IOException holding an API error code, message and raw response JSON.
 */
package com.pelvonor.chat.refactor.troll.exception

import java.io.IOException

class ApiException(
    var errorCode: String,
    var errorMsg: String,
    val jsonString: String?
) : IOException(errorMsg)
