@file:JvmName("SharedPreferencesExtKt")

package com.pelvonor.chat.refactor.manager

import android.content.Context
import android.content.SharedPreferences

/**
 * Small key/value settings kept beside PreferenceManager's file (drafts, one-off flags, cached
 * JSON). A value is stored under its own type and read back with the default's type.
 */
private fun sp(context: Context): SharedPreferences =
    context.getSharedPreferences(context.packageName + "_sp_ext", Context.MODE_PRIVATE)

fun putSpValue(context: Context, key: String, value: Any?) {
    val editor = sp(context).edit()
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

fun getSpValue(context: Context, key: String, default: Any): Any {
    val sp = sp(context)
    if (!sp.contains(key)) return default
    return when (default) {
        is String -> sp.getString(key, default) ?: default
        is Int -> sp.getInt(key, default)
        is Long -> sp.getLong(key, default)
        is Float -> sp.getFloat(key, default)
        is Boolean -> sp.getBoolean(key, default)
        else -> sp.getString(key, null) ?: default
    }
}

@JvmName("putSpValueTo")
fun <T> Context.putSpValue(key: String, value: T) = putSpValue(this, key, value)

@Suppress("UNCHECKED_CAST")
@JvmName("getSpValueOf")
fun <T : Any> Context.getSpValue(key: String, default: T): T = getSpValue(this, key, default) as T
