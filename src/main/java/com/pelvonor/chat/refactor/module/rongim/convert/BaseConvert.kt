/*
 * Turns a list of one type into another, one element at a time.
 */
package com.pelvonor.chat.refactor.module.rongim.convert

abstract class BaseConvert<T, R> {
    fun convertData(listOrigin: List<T>): List<R> {
        // Output keeps input order and size; an empty list gives an empty list.
        return listOrigin.map(::convert)
    }

    abstract fun convert(viewTypeData: T): R
}
