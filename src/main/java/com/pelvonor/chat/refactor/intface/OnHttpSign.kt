/*
 * Computes a request signature string from parameters and a mask.
 */
package com.pelvonor.chat.refactor.intface

import java.util.HashMap

interface OnHttpSign {
    fun getSign(params: MutableMap<String, String>, mask: String, post: Boolean = false): String
}
