/*
 * Small string helpers for a weighted character count, whitespace removal, empty checks and
 * percent text.
 */
package com.pelvonor.chat.refactor.util

import android.text.TextUtils

object StringUtil {
    @JvmStatic
    fun counterChars(str: String): Int = if (TextUtils.isEmpty(str)) {
        0
    } else {
        var count = 0
        for (element in str) {
            count += if ('\u0001' <= element && element <= '\u007E') {
                1 // ASCII 字符
            } else {
                2 // 其他字符（如中文）
            }
        }
        count
    }

    @JvmStatic
    fun removeBlanks(content: String?): String? {
        if (content == null) {
            return null
        }
        val buff = StringBuilder()
        buff.append(content)
        // Walking backwards means a deletion never shifts an index that has not been checked yet.
        for (i in buff.length - 1 downTo 0) {
            if (' ' == buff[i] || '\n' == buff[i] || '\t' == buff[i] || '\r' == buff[i]) {
                buff.deleteCharAt(i)
            }
        }
        return buff.toString()
    }

    @JvmStatic
    fun isEmpty(str: CharSequence?): Boolean = TextUtils.isEmpty(str)

    /**
     * A fraction from 0 to 1 shown as a whole percent, e.g. 0.456 gives "45%".
     */
    @JvmStatic
    fun getPercentString(fraction: Float): String = "${(fraction * 100).toInt()}%"
}
