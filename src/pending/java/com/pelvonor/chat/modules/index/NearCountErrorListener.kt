package com.pelvonor.chat.modules.index

import com.android.lkvolley.Response
import com.android.lkvolley.VolleyError

/**
 * Failures of the count request are dropped without notice.
 */
internal object NearCountErrorListener : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
    }
}
