package com.pelvonor.chat.modules.index

import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * Failures of the count request are dropped without notice.
 */
internal object NearCountErrorListener : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
    }
}
