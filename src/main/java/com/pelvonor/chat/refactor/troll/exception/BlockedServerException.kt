/*
 * Plain IOException subtype carrying only a message, letting callers catch it separately.
 */
package com.pelvonor.chat.refactor.troll.exception

import java.io.IOException

class BlockedServerException(msg: String) : IOException(msg)
