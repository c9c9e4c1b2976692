/*
 * A Gson adapter that keeps a String field as raw JSON. write emits the string as JSON unchanged,
 * and read parses the next value and returns its JSON text.
 */
package com.pelvonor.chat.modules.im.utils

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

class RawStringJsonAdapter() : TypeAdapter<String>() {
    @Throws(IOException::class)
    override fun write(out: JsonWriter?, value: String?) {
        out?.jsonValue(value)
    }

    override fun read(`in`: JsonReader?): String {
        return JsonParser().parse(`in`).toString()
    }
}
