package com.pelvonor.chat.refactor.util

import android.app.Activity
import android.content.Intent
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.base.ActivityList
import java.io.Serializable
import java.net.URLDecoder

/**
 * Url Action 处理器
 */
object ActionProcessor {

    private const val SCHEME = "liaoke://"
    private const val SCHEME_LENGTH = SCHEME.length
    private const val ENCODING = "UTF-8"

    fun processor(action: String) {
        if (!action.startsWith(SCHEME, true)) return
        val activity = ActivityList.topActivity ?: RefactorLibrary.application
        try {
            val intent = Intent(activity, Class.forName(getClassName(action)))
            setParametersToIntent(intent, getParameters(action))
            // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a
            // non-Activity context such as the application.
            if (activity !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } catch (t: Throwable) {
            Log.printStackTrace(t)
        }
    }

    private fun getClassName(action: String): String {
        val queryIndex = action.indexOf("?")
        // Without a query, the rest of the string is the class name, which Class.forName needs
        // fully qualified.
        return action.substring(
            SCHEME_LENGTH,
            if (queryIndex == -1) action.length else queryIndex,
        )
    }

    private fun getParameters(action: String): Map<String, String> {
        val queryIndex = action.indexOf("?")
        // No question mark, or one as the last character, gives an empty map and so no extras.
        if (queryIndex == -1 || queryIndex == action.length - 1) {
            return HashMap()
        }
        val query = action.substring(queryIndex + 1)
        // Splitting happens before URL decoding, so an ampersand or equals sign inside a key or
        // value must be percent-encoded. A parameter without = makes keyValue[1] throw. Text after
        // a second = is dropped, and toMap keeps the last value for a repeated key.
        return query.split("&")
            .map { parameter -> parameter.split("=") }
            .map { keyValue ->
                Pair(
                    URLDecoder.decode(keyValue[0], ENCODING),
                    URLDecoder.decode(keyValue[1], ENCODING)
                )
            }
            .toMap()
    }

    private fun setParametersToIntent(intent: Intent, parameters: Map<String, String>) {
        // The leading characters of each value pick the extra type and are stripped before
        // conversion. S, I, Z, F, D and L stand for String, Int, Boolean, Float, Double and Long;
        // one [ marks a JSON array and [[ a nested array. Matching ignores case, so a plain value
        // must not start with these letters: false, for example, goes to the F branch.
        parameters.forEach { (key, value) ->
            when {
                value.startsWith("S", true) -> {
                    intent.putExtra(key, value.substring(1))
                }

                value.startsWith("I", true) -> {
                    intent.putExtra(key, value.substring(1).toInt())
                }

                value.startsWith("Z", true) -> {
                    // toBoolean gives true only for true in any case, so 1 or yes becomes false.
                    intent.putExtra(key, value.substring(1).toBoolean())
                }

                value.startsWith("F", true) -> {
                    intent.putExtra(key, value.substring(1).toFloat())
                }

                value.startsWith("D", true) -> {
                    intent.putExtra(key, value.substring(1).toDouble())
                }

                value.startsWith("L", true) -> {
                    intent.putExtra(key, value.substring(1).toLong())
                }

                // The bracket forms never match the single-letter branches above, which test only
                // the first character. For example, [I[1,2] passes [1,2] to JSONUtil.fromJSON as
                // an IntArray.
                value.startsWith("[S", true) -> {
                    intent.putExtra(
                        key,
                        JSONUtil.fromJSON(value.substring(2), Array<String>::class.java)
                    )
                }

                value.startsWith("[I", true) -> {
                    intent.putExtra(
                        key,
                        JSONUtil.fromJSON(value.substring(2), IntArray::class.java)
                    )
                }

                value.startsWith("[Z", true) -> {
                    intent.putExtra(
                        key,
                        JSONUtil.fromJSON(value.substring(2), BooleanArray::class.java)
                    )
                }

                value.startsWith("[F", true) -> {
                    intent.putExtra(
                        key,
                        JSONUtil.fromJSON(value.substring(2), FloatArray::class.java)
                    )
                }

                value.startsWith("[D", true) -> {
                    intent.putExtra(
                        key,
                        JSONUtil.fromJSON(value.substring(2), DoubleArray::class.java)
                    )
                }

                value.startsWith("[L", true) -> {
                    intent.putExtra(
                        key,
                        JSONUtil.fromJSON(value.substring(2), LongArray::class.java)
                    )
                }

                // The nested forms strip three characters and pass the element type to
                // JSONUtil.fromJSONArray. The result is cast to Serializable so that putExtra
                // takes that overload.
                value.startsWith("[[S", true) -> {
                    intent.putExtra(
                        key,
                        JSONUtil.fromJSONArray(value.substring(3), String::class.java) as Serializable
                    )
                }

                value.startsWith("[[I", true) -> {
                    intent.putExtra(
                        key,
                        JSONUtil.fromJSONArray(value.substring(3), Int::class.javaPrimitiveType!!) as Serializable
                    )
                }

                value.startsWith("[[Z", true) -> {
                    intent.putExtra(
                        key,
                        JSONUtil.fromJSONArray(value.substring(3), Boolean::class.javaPrimitiveType!!) as Serializable
                    )
                }

                value.startsWith("[[F", true) -> {
                    intent.putExtra(
                        key,
                        JSONUtil.fromJSONArray(value.substring(3), Float::class.javaPrimitiveType!!) as Serializable
                    )
                }

                value.startsWith("[[D", true) -> {
                    intent.putExtra(
                        key,
                        JSONUtil.fromJSONArray(value.substring(3), Double::class.javaPrimitiveType!!) as Serializable
                    )
                }

                value.startsWith("[[L", true) -> {
                    intent.putExtra(
                        key,
                        JSONUtil.fromJSONArray(value.substring(3), Long::class.javaPrimitiveType!!) as Serializable
                    )
                }

                else -> {
                    // Values with no recognized prefix are stored unchanged as String extras.
                    intent.putExtra(key, value)
                }
            }
        }
    }
}
