/*
 * Holds two settable OkHttpClient providers, a default one and an API one, and hands out their
 * clients by key.
 */
package com.pelvonor.chat.refactor.troll.singleton

import android.text.TextUtils
import okhttp3.OkHttpClient

/**
 * 提供OkHTTPClient对象
 */
class OkHttpClientSingleton {
    companion object {
        val OKDEFAULT = "okdefault"
        private var defaultOkHttpProvider: LazySingletonProvider<OkHttpClient>? = null
        private var apiOkHttpProvider: LazySingletonProvider<OkHttpClient>? = null

        /**
         * 设置默认的OKHTTPFactory
         */
        fun setDefaultOkHttpProvider(okHttpProvider: LazySingletonProvider<OkHttpClient>?) {
            defaultOkHttpProvider = okHttpProvider
        }

        /**
         * 设置网络请求的OKHTTPFactor
         */
        fun setApiOkHttpProvider(okHttpProvider: LazySingletonProvider<OkHttpClient>?) {
            apiOkHttpProvider = okHttpProvider
        }

        /**
         * Returns null while no API provider is set.
         */
        fun getInstance(): OkHttpClient? {
            return apiOkHttpProvider?.get()

        }

        /**
         * An empty key returns the API client, "okdefault" returns the default client, and any
         * other key throws IllegalArgumentException. A call with no argument binds to the
         * no-argument overload, so the empty default key is only used when "" is passed
         * explicitly.
         */
        fun getInstance(key: String = ""): OkHttpClient? {
            if (TextUtils.isEmpty(key)) {
                return getInstance()
            }
            if (key == OkHttpClientSingleton.OKDEFAULT) {
                return defaultOkHttpProvider?.get()
            }
            throw  IllegalArgumentException("key:$key" + "not supported")
        }

    }
}
