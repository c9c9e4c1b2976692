/*
 * OkHttp interceptor passing each request through HeaderInjectHelper before sending it.
 */
package com.pelvonor.chat.refactor.troll.intercepter

import com.pelvonor.chat.refactor.troll.util.HeaderInjectHelper
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class BTHeaderParamInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // A null result aborts the call with an empty IOException.
        val request = HeaderInjectHelper.injectHeaderParams(chain.request()) ?: throw IOException()
        return chain.proceed(request)
    }
}
