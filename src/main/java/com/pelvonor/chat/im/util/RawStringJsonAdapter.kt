/*
 * Gson adapter that keeps a JSON value as raw text: reading parses any value and returns its JSON
 * serialization, and writing emits the string unescaped as JSON.
 */
package com.pelvonor.chat.im.util

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import java.io.IOException

class RawStringJsonAdapter : TypeAdapter<String>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter?, value: String?) {
        out?.jsonValue(value)
    }

    override fun read(reader: JsonReader?): String {
        return JsonParser().parse(reader).toString()
    }
}
