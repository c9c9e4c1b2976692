/*
 * Turns any Volley error into a call of the optional err callback with null, dropping the
 * VolleyError details.
 */
package com.pelvonor.chat.im.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.pelvonor.chat.modules.im.api.JSONObjectResponse

internal class GetErrorListener(private val err: ((JSONObjectResponse<Any?>?) -> Unit)?) : Response.ErrorListener {
    override fun onErrorResponse(e: VolleyError?) {
        err?.invoke(null)
    }
}
