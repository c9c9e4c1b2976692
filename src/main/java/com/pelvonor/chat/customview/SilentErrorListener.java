/*
 * Volley error listener that ignores every error; it keeps a SendMessageView reference but never
 * reads it.
 */
package com.pelvonor.chat.customview;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SilentErrorListener implements Response.ErrorListener {
    final SendMessageView sendMessageView;

    SilentErrorListener(SendMessageView sendMessageView) {
        this.sendMessageView = sendMessageView;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
