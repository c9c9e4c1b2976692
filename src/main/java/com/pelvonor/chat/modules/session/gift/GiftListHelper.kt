/*
 * Keeps three gift-list JSON strings in memory, one per type key: an empty type, "1" and "5". Each
 * public getter hands the cached string to success when it is non-empty, and otherwise calls
 * getGiftListFromServer. The fetch builds a gift_list URL and sends it through the MySingleton
 * Volley queue. On a response without an error code it stores the string under the matching type
 * and then calls success. The clear functions reset one cache to empty, so the next getter call
 * fetches again.
 */
package com.pelvonor.chat.modules.session.gift

import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.utils.ApiUtils

object GiftListHelper {
    /**
     * An empty string means not loaded; any non-empty value is served as is until cleared.
     */
    private var giftListString: String = ""
    private var limoGiftListString: String = ""
    private var chatGiftListString: String = ""

    fun clearGiftListString() {
        giftListString = ""
    }

    fun clearLimoGiftListString() {
        limoGiftListString = ""
    }

    fun clearChatGiftListString() {
        chatGiftListString = ""
    }

    @JvmOverloads
    fun getGiftListString(
        createdIn: String,
        roomId: String,
        success: ((String) -> Unit)? = null,
        error: (() -> Unit)? = null
    ) {
        // There is no guard for a request in flight, so two calls made before the first response
        // both go to the server.
        if (giftListString.isEmpty()) {
            getGiftListFromServer(createdIn, roomId, "", success, error)
        } else {
            success?.invoke(giftListString)
        }
    }

    @JvmOverloads
    fun getLimoGiftListString(
        createdIn: String,
        roomId: String,
        success: ((String) -> Unit)? = null,
        error: (() -> Unit)? = null
    ) {
        if (limoGiftListString.isEmpty()) {
            getGiftListFromServer(createdIn, roomId, "5", success, error)
        } else {
            success?.invoke(limoGiftListString)
        }
    }

    @JvmOverloads
    fun getChatGiftListString(
        createdIn: String,
        roomId: String,
        success: ((String) -> Unit)? = null,
        error: (() -> Unit)? = null
    ) {
        if (chatGiftListString.isEmpty()) {
            getGiftListFromServer(createdIn, roomId, "1", success, error)
        } else {
            success?.invoke(chatGiftListString)
        }
    }

    private fun getGiftListFromServer(
        createdIn: String,
        roomId: String,
        type: String,
        success: ((String) -> Unit)?,
        error: (() -> Unit)? = null
    ) {
        // Empty arguments are left out. For example, createdIn "room", roomId "42" and type "5"
        // give "gift_list&created_in=room&created_in_id=42&type=5".
        var url = "gift_list"
        if (createdIn.isNotEmpty()) {
            url += "&created_in=$createdIn"
        }
        if (roomId.isNotEmpty()) {
            url += "&created_in_id=$roomId"
        }
        url = if (type.isNotEmpty()) {
            "$url&type=$type"
        } else {
            url
        }
        val request = JsonObjectRequest(
            ApiUtils.getApiUserInfo(url), null,
            { response ->
                if (!MySingleton.showErrorCode(response)) {
                    // The stored value is the JSONObject's toString output, so callers get
                    // re-serialized JSON.
                    val responseStr = response.toString()
                    // Cache the response in the list matching the requested type
                    when (type) {
                        "" -> giftListString = responseStr
                        "1" -> chatGiftListString = responseStr
                        "5" -> limoGiftListString = responseStr
                    }
                    // The cache is filled before success runs. An error-coded or failed response
                    // never fills it, so the next call retries.
                    success?.invoke(responseStr)
                } else {
                    error?.invoke()
                }
            },
            { error1 ->
                MySingleton.showVolleyError(error1)
                error?.invoke()
            }
        )
        // Each attempt has a 5000 ms timeout, with up to 3 retries. The backoff multiplier of 1.0
        // keeps the timeout at 5000 ms on every retry.
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        MySingleton.getInstance().addToRequestQueue(request)
    }
}
