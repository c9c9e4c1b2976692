package com.selrolix.requester

import com.android.volley.toolbox.BaseHttpStack
import javax.net.ssl.SSLSocketFactory

/**
 * Builds the HTTP stack the request queue sends through, with the TLS factory and resolver the
 * requester was set up with.
 */
interface HttpStackCreator {

    fun create(sslSocketFactory: SSLSocketFactory, dns: DNS?): BaseHttpStack
}
