package com.pelvonor.chat.refactor.troll

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The app's base OkHttpClient (timeouts, retry on connection failure). Other clients are made from
 * it with newBuilder(), so they share its connection pool and dispatcher.
 */
class BaseHttpHelper private constructor() {

    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(CONNECT_TIMEOUT_S, TimeUnit.SECONDS)
        .readTimeout(READ_WRITE_TIMEOUT_S, TimeUnit.SECONDS)
        .writeTimeout(READ_WRITE_TIMEOUT_S, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    companion object {
        private const val CONNECT_TIMEOUT_S = 15L
        private const val READ_WRITE_TIMEOUT_S = 20L

        @get:JvmName("lazyInstance")
        private val instance by lazy { BaseHttpHelper() }

        @JvmStatic
        fun getInstance(): BaseHttpHelper = instance
    }
}
