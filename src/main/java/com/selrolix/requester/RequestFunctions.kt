package com.selrolix.requester

/** A POST request tagged with tag (see [Requester.cancelAll]). */
fun post(tag: Any?, url: String): Request = Requester.post(url, tag)

fun get(tag: Any?, url: String): Request = Requester.get(url, tag)
