/*
 * Sets up the networking objects from a Context. It runs header injection, the OkHttp client
 * singleton and the Retrofit singleton in that order.
 */
package com.pelvonor.chat.refactor.troll

import android.content.Context

import com.pelvonor.chat.refactor.troll.service.OkHttpClientSingletonService
import com.pelvonor.chat.refactor.troll.service.RetrofitSingletonService
import com.pelvonor.chat.refactor.troll.util.HeaderInjectHelper

/**
 * 网络请求框架相关对象初始化
 */
object NetInit {
    fun init(context: Context) {
        HeaderInjectHelper.init(context)
        OkHttpClientSingletonService.init()
        RetrofitSingletonService.init()
    }
}
