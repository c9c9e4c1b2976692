package com.selrolix.requester

import java.net.InetAddress

/**
 * Host name resolution contract, separate from any particular resolver.
 */
interface DNS {

    /**
     * Returns the IP addresses of `hostname`.
     */
    fun lookup(hostname: String): List<InetAddress>

}
