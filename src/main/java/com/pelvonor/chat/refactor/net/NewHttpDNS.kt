package com.pelvonor.chat.refactor.net

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.selrolix.requester.DNS
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * The app's resolver for its API and asset hosts: answers are cached per host so requests do not
 * wait on the system resolver each time, and the cache is refreshed in the background when a
 * connection fails. Unknown hosts are resolved by the system and cached too.
 */
object NewHttpDNS : DNS, okhttp3.Dns {

    private val cache = ConcurrentHashMap<String, List<InetAddress>>()
    private val apiDomains = LinkedHashSet<String>()
    private val assetDomains = LinkedHashSet<String>()
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val waiting = ArrayList<(Boolean) -> Unit>()
    @Volatile
    private var initialized = false

    fun init(context: Context) {
        initialized = true
        refreshDNSCache()
    }

    fun addApiDomain(host: String) {
        synchronized(this) { apiDomains.add(host) }
        resolveAsync(host)
    }

    fun addAssetDomain(host: String) {
        synchronized(this) { assetDomains.add(host) }
        resolveAsync(host)
    }

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        cache[hostname]?.let { if (it.isNotEmpty()) return it }
        val addresses = InetAddress.getAllByName(hostname).toList()
        cache[hostname] = addresses
        return addresses
    }

    /** The cached address of an API host ("" when it has not been resolved). */
    fun getApiIp(host: String): String {
        return cache[host]?.firstOrNull()?.hostAddress ?: ""
    }

    /** Resolves every known host again, in the background. */
    fun refreshDNSCache() {
        val hosts = synchronized(this) { apiDomains + assetDomains }
        executor.execute {
            hosts.forEach { resolve(it) }
            notifyWaiting()
        }
    }

    /** The user asks to try again: resolve the hosts anew and tell whoever waits. */
    fun httpNotify() {
        refreshDNSCache()
    }

    /**
     * Calls back on the main thread once the API hosts are resolved: true when each has an
     * address, false when one could not be resolved. Before init the cache is not there yet:
     * the callback waits for init's first refresh.
     */
    fun waitCacheDNSSuccess(callback: (Boolean) -> Unit) {
        synchronized(waiting) { waiting.add(callback) }
        if (initialized) executor.execute { notifyWaiting() }
    }

    private fun notifyWaiting() {
        val hosts = synchronized(this) { apiDomains.toList() }
        val success = hosts.all { !cache[it].isNullOrEmpty() || resolve(it) }
        val callbacks = synchronized(waiting) {
            val list = ArrayList(waiting)
            waiting.clear()
            list
        }
        if (callbacks.isNotEmpty()) {
            mainHandler.post { callbacks.forEach { it(success) } }
        }
    }

    private fun resolveAsync(host: String) {
        executor.execute { resolve(host) }
    }

    private fun resolve(host: String): Boolean {
        return try {
            cache[host] = InetAddress.getAllByName(host).toList()
            true
        } catch (e: Exception) {
            false
        }
    }
}
