package com.pelvonor.chat.im.repository

import com.android.lkvolley.Response
import com.android.lkvolley.VolleyError

internal class GetErrorListener(private val err: ((Any?) -> Unit)?) : Response.ErrorListener {
    /**
     * The VolleyError is discarded; err always receives null.
     */
    override fun onErrorResponse(e: VolleyError?) {
        err?.invoke(null)
    }
}
