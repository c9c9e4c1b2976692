/*
 * Resolves a Retrofit per service interface class, using a provider bound to that class when there
 * is one and the default provider otherwise.
 */
package com.pelvonor.chat.refactor.troll.singleton

import retrofit2.Retrofit

/**
 * Retrofit 单例生成器，用于提供Retrofit
 */
class RetrofitSingleton {
    companion object {
        /**
         * Retrofit 提供器集合
         */
        private val retrofitMap: HashMap<Class<*>, LazySingletonProvider<Retrofit>> = HashMap()

        /**
         * 默认的Retrofit提供器
         */
        private var defaultRetrofitProvider: LazySingletonProvider<Retrofit>? = null

        fun setDefaultProvider(provider: LazySingletonProvider<Retrofit>?) {
            defaultRetrofitProvider = provider
        }

        /**
         * 绑定一个[Class]和[Retrofit]提供器
         */
        fun bindRetrofitProvider(
            serviceClass: Class<*>,
            provider: LazySingletonProvider<Retrofit>
        ) {
            // Binding the same class again replaces its earlier provider.
            retrofitMap[serviceClass] = provider
        }

        /**
         * 获取一个[Retrofit]实例
         * @param serviceClass Retrofit需要的http请求接口类[Class.java]或[Class.kt]
         */
        fun getInstance(serviceClass: Class<*>): Retrofit? {
            // Lookup order is the provider bound to the class, then the default provider, then
            // null; for example, a class that was never bound gets the default provider's
            // Retrofit.
            val provider = retrofitMap[serviceClass] ?: defaultRetrofitProvider ?: return null
            return provider.get()
        }

        /**
         * Ignores class bindings and returns null until a non-null default provider is set.
         */
        fun getInstance(): Retrofit? {
            return defaultRetrofitProvider?.get()
        }
    }
}
