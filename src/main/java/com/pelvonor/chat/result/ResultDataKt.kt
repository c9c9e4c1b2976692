package com.pelvonor.chat.result

/**
 * `true` if [ResultData] is of type [Success] & holds non-null [Success.data].
 */
val ResultData<*>.succeeded
    get() = this is ResultData.Success && data != null

/**
 * Returns this instance if it represents [ResultData.Error], otherwise a new [ResultData.Error]
 * holding an "unknown error" [Exception].
 */
val ResultData<*>.error
    get() = (this as? ResultData.Error) ?: ResultData.Error(Exception("未知错误"))

/**
 * Returns the payload only for Success. For Error it returns null, and a Success holding null data
 * also yields null.
 */
inline val <reified T> ResultData<T>.data: T?
    get() = (this as? ResultData.Success)?.data

/**
 * Function form of [succeeded].
 */
@JvmName("succeededOf")
fun ResultData<*>.getSucceeded(): Boolean = succeeded

/**
 * Function form of [data]: the payload of a Success, else null.
 */
@JvmName("dataOf")
fun <T> ResultData<T>.getData(): T? = (this as? ResultData.Success)?.data
