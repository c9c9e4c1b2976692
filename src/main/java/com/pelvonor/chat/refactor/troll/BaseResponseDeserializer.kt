/*
 * Turns a server JSON object into a BaseResponse. It copies "code" and "message" when they are
 * primitives, and fills data from the "data" member, or from the whole object when there is no
 * "data" member. The payload type is the first type argument of the requested type: a String
 * argument gets the raw JSON text, and any other type is parsed through the context. Input that is
 * not a JSON object gives null.
 */
package com.pelvonor.chat.refactor.troll

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 把服务端返回的数据解析成BaseResponse，格式如下：
 * {"code": 200, "message": "Success", "data":{}}
 */
class BaseResponseDeserializer : JsonDeserializer<BaseResponse<*>> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): BaseResponse<*>? {
        if (!json.isJsonObject) {
            return null
        }
        val response = BaseResponse<Any>()
        val jsonObject = json.asJsonObject
        if (jsonObject.has("code") && jsonObject["code"].isJsonPrimitive) {
            response.code = jsonObject["code"].asInt
        }
        if (jsonObject.has("message") && jsonObject["message"].isJsonPrimitive) {
            response.message = jsonObject["message"].asString
        }
        /**
         * 如果响应数据中没有data字段，即不符合如下格式
         * {"code": 200, "message": "Success", "data":{}}
         * 就把整个json对象作为data解析
         */
        if (jsonObject.has("data")) {
            val jsonElement = jsonObject["data"]
            // When typeOfT is not parameterized, for example a raw BaseResponse, data stays null
            // and only code and message are set.
            if (typeOfT is ParameterizedType) {
                val typeArg = typeOfT.actualTypeArguments[0]
                // A String payload keeps the JSON text as it is, so {"data":{"a":1}} gives data
                // "{\"a\":1}" and a JSON null gives the text "null".
                if (typeArg == String::class.java) {
                    response.data = jsonElement.toString()
                    return response
                }
                // A JSON null "data" leaves data null instead of passing it to the context.
                if (!jsonElement.isJsonNull) {
                    response.data = context?.deserialize(jsonElement, typeArg)
                }
            }
        } else {
            if (typeOfT is ParameterizedType) {
                val typeArg = typeOfT.actualTypeArguments[0]
                if (typeArg == String::class.java) {
                    response.data = jsonObject.toString()
                    return response
                }
                if (!jsonObject.isJsonNull) {
                    response.data = context?.deserialize(jsonObject, typeArg)
                }
            }
        }
        return response
    }
}
