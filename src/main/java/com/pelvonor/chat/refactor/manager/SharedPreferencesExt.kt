package com.pelvonor.chat.refactor.manager

import android.content.Context

/** The app's file of small saved values (drafts, one-time tips, cached settings). */
private const val SP_NAME = "sp_values"

/**
 * Saves one value under key. The value's own type is kept for String, Int, Long, Float and
 * Boolean; anything else is saved as its text.
 */
fun <T> putSpValue(context: Context, key: String, value: T) {
    val editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
    when (value) {
        null -> editor.remove(key)
        is String -> editor.putString(key, value)
        is Int -> editor.putInt(key, value)
        is Long -> editor.putLong(key, value)
        is Float -> editor.putFloat(key, value)
        is Boolean -> editor.putBoolean(key, value)
        else -> editor.putString(key, value.toString())
    }
    editor.apply()
}

/** The value saved under key, read as the type of default; default when nothing is saved. */
@Suppress("UNCHECKED_CAST")
fun <T> getSpValue(context: Context, key: String, default: T): T {
    val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    if (!sp.contains(key)) return default
    return try {
        when (default) {
            is String -> sp.getString(key, default) as T
            is Int -> sp.getInt(key, default) as T
            is Long -> sp.getLong(key, default) as T
            is Float -> sp.getFloat(key, default) as T
            is Boolean -> sp.getBoolean(key, default) as T
            else -> sp.all[key].let {
                if (default != null && !(default as Any).javaClass.isInstance(it)) default else (it ?: default) as T
            }
        }
    } catch (e: ClassCastException) {
        default
    }
}

@JvmName("putSpValueOn")
fun <T> Context.putSpValue(key: String, value: T) = putSpValue(this, key, value)

@JvmName("getSpValueOn")
fun <T> Context.getSpValue(key: String, default: T): T = getSpValue(this, key, default)
