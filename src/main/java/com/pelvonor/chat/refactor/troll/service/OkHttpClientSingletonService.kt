/*
 * Registers one OkHttpClient provider as both the default and the API provider of
 * OkHttpClientSingleton. The client it creates starts from the client of BaseHttpHelper through
 * newBuilder, so it keeps that client's settings and adds NewHttpDNS plus four interceptors. The
 * client is only built when the provider's createInstance is called. Call init before anything
 * asks OkHttpClientSingleton for a client.
 */
package com.pelvonor.chat.refactor.troll.service

import com.pelvonor.chat.refactor.net.NewHttpDNS
import com.pelvonor.chat.refactor.troll.BaseHttpHelper
import com.pelvonor.chat.refactor.troll.intercepter.BTHeaderParamInterceptor
import com.pelvonor.chat.refactor.troll.intercepter.DTExtraParamInterceptor
import com.pelvonor.chat.refactor.troll.intercepter.OkMonitorInterceptor
import com.pelvonor.chat.refactor.troll.singleton.LazySingletonProvider
import com.pelvonor.chat.refactor.troll.singleton.OkHttpClientSingleton
import com.pelvonor.chat.refactor.troll.util.HttpLogger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class OkHttpClientSingletonService {
    companion object {
        /**
         * A single provider object, so both slots registered in init share whatever instance it
         * creates.
         */
        private var defaultOkHttpProvider: LazySingletonProvider<OkHttpClient> =
            object : LazySingletonProvider<OkHttpClient>() {
                override fun createInstance(): OkHttpClient {
                    val logging = HttpLoggingInterceptor(HttpLogger())
                    logging.level = HttpLoggingInterceptor.Level.BODY
                    // OkHttp runs interceptors in the order they are added, so the BODY-level
                    // logger sees the request after the first two interceptors have run but before
                    // BTHeaderParamInterceptor runs; anything that interceptor adds is missing
                    // from the log.
                    return BaseHttpHelper.getInstance().okHttpClient.newBuilder()
                        .dns(NewHttpDNS)
                        .addInterceptor(DTExtraParamInterceptor())
                        .addInterceptor(OkMonitorInterceptor())
                        .addInterceptor(logging)
                        .addInterceptor(BTHeaderParamInterceptor())
                        .build()
                }
            }

        fun init() {
            // init default OkHttpClient
            OkHttpClientSingleton.setDefaultOkHttpProvider(defaultOkHttpProvider)
            // With the same provider in both slots, getInstance() and getInstance(OKDEFAULT)
            // resolve through one provider.
            OkHttpClientSingleton.setApiOkHttpProvider(defaultOkHttpProvider)

        }
    }
}
