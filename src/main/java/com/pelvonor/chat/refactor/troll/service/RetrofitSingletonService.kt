/*
 * Installs the default Retrofit provider in RetrofitSingleton, aimed at Apis.apiHost and using a
 * Gson that parses BaseResponse through BaseResponseDeserializer.
 */
package com.pelvonor.chat.refactor.troll.service

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.BaseResponseDeserializer
import com.pelvonor.chat.refactor.troll.singleton.AbstractRetrofitProvider
import com.pelvonor.chat.refactor.troll.singleton.RetrofitSingleton

class RetrofitSingletonService {
    companion object {
        private val torvaliaApiProvider: AbstractRetrofitProvider =
            object : AbstractRetrofitProvider() {
                // A getter, so Apis.apiHost is read whenever createInstance asks for the base URL,
                // not when this object is constructed.
                override val baseUrl: String
                    get() = Apis.apiHost

                // Each read builds a new Gson; the BaseResponse adapter is the only registration.
                override val gson: Gson
                    get() = GsonBuilder()
                        .registerTypeAdapter(BaseResponse::class.java, BaseResponseDeserializer())
                        .create()
            }

        fun init() {
            RetrofitSingleton.setDefaultProvider(torvaliaApiProvider)
        }
    }
}
