@file:JvmName("RequestExtensions")

package com.selrolix.requester

/** A POST request tagged with the calling object, so it can cancel its own requests. */
fun Any.post(url: String): Request = Requester.post(url, this)

fun Any.get(url: String): Request = Requester.get(url, this)
