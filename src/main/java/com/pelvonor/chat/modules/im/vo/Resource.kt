package com.pelvonor.chat.modules.im.vo

/**
 * A value with the stage of its loading; message holds the error text for ERROR.
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(msg: String, data: T?): Resource<T> = Resource(Status.ERROR, data, msg)

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)

        fun <T> empty(data: T?): Resource<T> = Resource(Status.EMPTY, data, null)
    }
}
