/*
 * Converts between JSON and objects through one shared Gson instance, accepting strings, org.json
 * values and Readers, and re-indents JSON text. Every Gson call runs inside tryCatchInvoke. It
 * reports any Throwable to CrashReportHelper at ERROR level and returns null. So parse and
 * serialize failures come back as null, an empty list or an empty string instead of exceptions.
 */
package com.pelvonor.chat.refactor.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.io.Reader
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import org.json.JSONArray
import org.json.JSONObject

object JSONUtil {
    private val gson: Gson = GsonBuilder().create()

    /**
     * JSONObject 转实体类
     */
    @JvmStatic
    fun <T> fromJSON(json: JSONObject?, clazz: Class<T>): T {
        // A null JSONObject becomes a null string, which Gson turns into a null result.
        return fromJSON(json?.toString(), clazz)
    }

    /**
     * Declared as T, as Java's Gson hands it back: callers that check for null still get null for
     * empty input or a parse failure.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> fromJSON(json: String?, clazz: Class<T>): T {
        return tryCatchInvoke { gson.fromJson(json, clazz) } as T
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> fromJSON(reader: Reader, clazz: Class<T>): T {
        return tryCatchInvoke { gson.fromJson(reader, clazz) } as T
    }

    @JvmStatic
    fun <T> fromJSONArray(jsonArray: String, clazz: Class<T>): ArrayList<T>? {
        // ParameterizedTypeImpl tells Gson the target is an ArrayList of clazz, so elements come
        // back as clazz instances.
        return tryCatchInvoke { gson.fromJson(jsonArray, ParameterizedTypeImpl(clazz)) }
    }

    @JvmStatic
    fun <T> fromJSONArray(jsonArray: JSONArray, clazz: Class<T>): ArrayList<T>? {
        return fromJSONArray(jsonArray.toString(), clazz)
    }

    @JvmStatic
    fun <T> fromJSONArray(reader: Reader, clazz: Class<T>): ArrayList<T>? {
        return tryCatchInvoke { gson.fromJson(reader, ParameterizedTypeImpl(clazz)) }
    }

    /**
     * Like fromJSONArray, but a failure gives an empty ArrayList, so callers can use the result as
     * is (some cast it to ArrayList).
     */
    @JvmStatic
    fun <T> fromJson2List(jsonArray: String, clazz: Class<T>): List<T> {
        return fromJSONArray(jsonArray, clazz) ?: ArrayList()
    }

    /**
     * A null object gives "null"; a failure gives "".
     */
    @JvmStatic
    fun toJSON(obj: Any?): String {
        return tryCatchInvoke { gson.toJson(obj) } ?: ""
    }

    /**
     * Catches Throwable, so Errors as well as exceptions are reported and turned into null.
     */
    private fun <T> tryCatchInvoke(runnable: () -> T): T? {
        try {
            return runnable()
        } catch (e: Throwable) {
            CrashReportHelper.report(e, CrashReportHelper.CrashLevel.ERROR)
            return null
        }
    }

    @JvmStatic
    fun formatJson(jsonStr: String?): String {
        // Re-indents by scanning characters while tracking whether it is inside a string, where
        // brackets and commas are copied unchanged. addIndentBlank appends tabs only, so
        // {"a":[1,2]} becomes {\t"a":[\t\t1,\t\t2\t]}.
        if (null == jsonStr || "" == jsonStr) return ""
        try {
            val sb = StringBuilder()
            var last: Char
            var current: Char = '\u0000'
            var indent = 0
            var isInQuotationMarks = false
            for (i in jsonStr.indices) {
                last = current
                current = jsonStr[i]
                // Backslash characters match the empty branch and are dropped from the output,
                // while last still records them for the next character.
                when (current) {
                    '"' -> {
                        // A quote preceded by a backslash belongs to the string and does not
                        // toggle the quote state.
                        if (last != '\\') {
                            isInQuotationMarks = !isInQuotationMarks
                        }
                        sb.append(current)
                    }

                    '{', '[' -> {
                        sb.append(current)
                        if (!isInQuotationMarks) {
                            indent++
                            addIndentBlank(sb, indent)
                        }
                    }

                    '}', ']' -> {
                        if (!isInQuotationMarks) {
                            indent--
                            addIndentBlank(sb, indent)
                        }
                        sb.append(current)
                    }

                    ',' -> {
                        sb.append(current)
                        if (last != '\\' && !isInQuotationMarks) {
                            addIndentBlank(sb, indent)
                        }
                    }

                    '\\' -> {}
                    else -> sb.append(current)
                }
            }
            return sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Appends one tab per nesting level; zero or negative levels add nothing.
     */
    private fun addIndentBlank(sb: StringBuilder, indent: Int) {
        try {
            if (indent > 0) {
                for (i in 0 until indent) {
                    sb.append('\t')
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Minimal ParameterizedType describing an ArrayList with a single type argument and no owner
     * type.
     */
    private class ParameterizedTypeImpl(private val clazz: Class<*>) : ParameterizedType {
        override fun getActualTypeArguments() = arrayOf<Type>(clazz)

        override fun getRawType() = ArrayList::class.java

        override fun getOwnerType(): Type? {
            return null
        }
    }
}
