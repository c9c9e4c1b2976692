package com.pelvonor.chat.refactor.troll.singleton

import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

abstract class AbstractRetrofitProvider : LazySingletonProvider<Retrofit>() {
    abstract val baseUrl: String
    abstract val gson: Gson

    override fun createInstance(): Retrofit {
        // Builds the Retrofit from the subclass's baseUrl and gson, with RxJava3 call adapters and
        // the API OkHttpClient. If no API OkHttp provider has been set, the !! throws
        // NullPointerException, so OkHttpClientSingletonService.init must run first.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(OkHttpClientSingleton.getInstance()!!)
            .build()
    }
}
