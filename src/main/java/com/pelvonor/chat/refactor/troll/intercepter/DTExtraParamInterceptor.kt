/*
 * OkHttp interceptor that replaces each outgoing request with ParamInjectHelper's rewritten
 * version, then proceeds with it.
 */
package com.pelvonor.chat.refactor.troll.intercepter

import com.pelvonor.chat.refactor.troll.util.ParamInjectHelper
import okhttp3.Interceptor
import okhttp3.Response

class DTExtraParamInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(ParamInjectHelper.injectParams(chain.request()))
    }
}
