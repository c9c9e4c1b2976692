/*
 * Gson adapter that reads any JSON value into a String as its JSON text, and writes such a string
 * back verbatim as JSON.
 */
package com.pelvonor.chat.refactor.util

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * 原始数据适配器，返回原始字符串
 */
class RawStringJsonAdapter : TypeAdapter<String>() {

    override fun write(out: JsonWriter?, value: String?) {
        out?.jsonValue(value);
    }

    override fun read(reader: JsonReader): String {
        return JsonParser().parse(reader).toString()
    }

}
