/*
 * Builds ExoPlayer HTTP data sources that carry a fixed set of extra request headers. ExoPlayer
 * calls createDataSourceInternal with the factory's default request properties. Each new
 * DefaultHttpDataSource gets the user agent, timeouts and redirect flag from the constructor, then
 * each entry of requestHeaders, then the optional transfer listener.
 */
package com.pelvonor.chat.refactor.net

import com.google.android.exoplayer2.ExoPlayerLibraryInfo
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.util.Assertions

class DefaultHttpDataSourceWithHeadersFactory @JvmOverloads constructor(
    userAgent: String,
    private val listener: TransferListener? = null,
    private val connectTimeoutMillis: Int = DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
    private val readTimeoutMillis: Int = DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
    private val allowCrossProtocolRedirects: Boolean = false
) : HttpDataSource.BaseFactory() {

    /**
     * checkNotEmpty throws for an empty user agent, so construction fails rather than producing
     * sources with no agent.
     */
    private val userAgent: String = Assertions.checkNotEmpty(userAgent)

    private var requestHeaders: Map<String, String>? = null

    /**
     * Uses ExoPlayer's default user agent, no listener and default timeouts. The headers are
     * assigned after the primary constructor has run.
     */
    constructor(requestHeaders: Map<String, String>) : this(ExoPlayerLibraryInfo.DEFAULT_USER_AGENT) {
        this.requestHeaders = requestHeaders
    }

    /**
     * Same as the primary constructor without a transfer listener.
     */
    constructor(
        userAgent: String,
        connectTimeoutMillis: Int,
        readTimeoutMillis: Int,
        allowCrossProtocolRedirects: Boolean
    ) : this(
        userAgent,
        null,
        connectTimeoutMillis,
        readTimeoutMillis,
        allowCrossProtocolRedirects
    )

    override fun createDataSourceInternal(defaultRequestProperties: HttpDataSource.RequestProperties): HttpDataSource {
        val dataSource =
            DefaultHttpDataSource(
                userAgent,
                connectTimeoutMillis,
                readTimeoutMillis,
                allowCrossProtocolRedirects,
                defaultRequestProperties

            )

        // Every created source gets all stored headers, keyed and valued as given; a factory
        // without headers adds none.
        if (requestHeaders != null) {
            for (entry in requestHeaders!!.entries) {
                dataSource.setRequestProperty(entry.key, entry.value)
            }
        }

        if (listener != null) dataSource.addTransferListener(listener)

        return dataSource
    }
}
