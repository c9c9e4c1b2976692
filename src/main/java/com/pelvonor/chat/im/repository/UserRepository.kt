/*
 * Wraps the user-related HTTP endpoints that the chat screen uses, and sends each one as a Volley
 * JsonObjectRequest through the shared MySingleton queue with the same retry policy. The
 * getChatInfo, getStaffInfo and getCoinInfo methods put a fetch method inside a
 * NetworkBoundResource whose local source is only an in-memory MutableLiveData seeded with an
 * empty object, so each call goes to the network. The other methods write their parsed results
 * straight into MutableLiveData handed in by the caller and drop failures without reporting them.
 * Those callbacks assign value directly, so they need Volley to deliver responses on the main
 * thread.
 */
package com.pelvonor.chat.im.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.im.api.ApiResponse
import com.pelvonor.chat.modules.im.api.JSONObjectResponse
import com.pelvonor.chat.im.vo.ChatInfo
import com.pelvonor.chat.modules.im.vo.Resource
import com.pelvonor.chat.model.Staff
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil

/**
 * Singleton with a private constructor, reached only through `instance`; the holder object is
 * created lazily on first access by JVM class initialisation.
 */
class UserRepository private constructor() {

    private object SingleHolder {
        val mInstance: UserRepository = UserRepository()
    }

    companion object {
        val instance: UserRepository
            get() = SingleHolder.mInstance
    }

    // 获取对方聊天相关信息
    fun getChatInfo(uid: String): LiveData<Resource<ChatInfo?>> {
        // A new LiveData on each call, so two screens calling getChatInfo never share or overwrite
        // each other's results; the seed gives loadFromDb a non-null value before the response
        // arrives.
        val chatInfo = MutableLiveData<ChatInfo?>().apply {
            value = ChatInfo.create()
        }
        return object : NetworkBoundResource<ChatInfo?, ChatInfo>() {
            override fun saveCallResult(item: ChatInfo) {
                // postValue works from any thread, so this does not depend on which thread
                // NetworkBoundResource calls saveCallResult on.
                chatInfo.postValue(item)
            }

            /**
             * Always true: the seeded empty ChatInfo is never treated as a usable cached answer.
             */
            override fun shouldFetch(data: ChatInfo?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<ChatInfo?> {
                return chatInfo
            }

            override fun createCall(): LiveData<ApiResponse<ChatInfo>> {
                return fetchChatInfoFromNetwork(uid)
            }
        }.asLiveData()
    }

    // 从网络获取用户信息
    fun fetchChatInfoFromNetwork(uid: String): LiveData<ApiResponse<ChatInfo>> {
        val data = MutableLiveData<ApiResponse<ChatInfo>>()
        // One string carries both the '|'-separated field list and extra query parameters
        // beginning with '&', here code=text_chat_top_ann and the target uid.
        val url = ApiUtils.getApiUserInfo(
            "state|state_at|vip_data|uid|nickname|avatar|gender|coins|money" +
                    "|ward_sign_img|is_black|is_fav|relation_score|chat_background|ann|staff_uid|is_police|city|distance_text" +
                    "|is_online|is_in_live|is_in_dating|in_room|&code=text_chat_top_ann&uid=$uid"
        )
        // The raw JSON and the parsed ChatInfo are wrapped together so that ApiResponse can judge
        // success from the response body and not just the HTTP status.
        val request = JsonObjectRequest(url, null, { response ->
            val result = JSONUtil.fromJSON(response, ChatInfo::class.java)
            data.postValue(
                ApiResponse.create(
                    JSONObjectResponse.create(response, result)
                )
            )
        }, { error ->
            data.postValue(ApiResponse.create(error))
            // Of all the fetches here, only this one also shows the Volley error to the user; the
            // others only pass it on inside ApiResponse.
            MySingleton.showVolleyError(error)
        })
        // 5000 ms initial timeout, 3 retries, backoff multiplier 1: Volley adds timeout×multiplier
        // after each try, so the timeouts go 5 s, 10 s, 20 s, 40 s, which is up to 75 s over 4
        // attempts.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(request)

        return data
    }

    /**
     * Updates both the caller's ChatInfo and the bg LiveData; on a network error neither changes.
     */
    fun fetchBGInfoFromNetwork(uid: String, _chatInfo: ChatInfo, bg: MutableLiveData<String>) {
        val url = ApiUtils.getApiUserInfo("chat_background&uid=$uid")
        val request = JsonObjectRequest(url, null, { response ->
            val jsonResp = JSONObjectResponse.create(response, null)
            if (jsonResp.isSuccessful) {
                // optString returns an empty string when the key is absent, so a successful
                // response without chat_background clears the stored background.
                val chatBackground = response.optString("chat_background").toString()
                _chatInfo.chat_background = chatBackground
                bg.value = response.optString("chat_background")
            }
        }, {
        })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    // 获取消息发送引导文案，仅在can_show为1时设置
    fun fetchTabMsgGuideFromNetwork(tabMsgGuide: MutableLiveData<String>) {
        val url = ApiUtils.getApiUserInfo("show_msg_send_guide")
        val request = JsonObjectRequest(url, null, { response ->
            val jsonResp = JSONObjectResponse.create(response, null)
            // The has checks come before getJSONObject because getJSONObject throws when the key
            // is missing or is not an object. Comparing optString to "1" matches both a numeric 1
            // and a string "1".
            if (jsonResp.isSuccessful
                    && response.has("show_msg_send_guide")
                    && response.getJSONObject("show_msg_send_guide").has("can_show")
                    && response.getJSONObject("show_msg_send_guide").optString("can_show") == "1"
            ) {
                tabMsgGuide.value = response.getJSONObject("show_msg_send_guide").optString("content")
            }
        }, {
        })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    // 聊天页面添加删除特别关心
    fun fav(uid: String, _fav: MutableLiveData<Int>, fav: MutableLiveData<Int>) {
        // Shadows the parameter with the query fragment; this endpoint takes the target as fuid.
        val uid = "&fuid=$uid"
        // A current value of 0 sends a create request; any other value, including null, sends a
        // delete.
        val url = if (_fav.value != null && _fav.value == 0) {
            ApiUtils.getApiUserFavCreate(uid)
        } else {
            ApiUtils.getApiUserFavDelete(uid)
        }
        val request = JsonObjectRequest(url, null, { response ->
            val jsonResp = JSONObjectResponse.create(response, null)
            if (jsonResp.isSuccessful) {
                // 1 - value flips the state, so 0 becomes 1 and 1 becomes 0, and only after the
                // server reports success.
                _fav.value = 1 - _fav.value!!
                fav.value = _fav.value
            }
        }, {
        })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    // 聊天页面添加删除拉黑
    fun black(uid: String, _black: MutableLiveData<Int>, black: MutableLiveData<Int>) {
        // Unlike fav, the blacklist endpoints take the target as uid rather than fuid.
        val uid = "&uid=$uid"
        val url = if (_black.value != null && _black.value == 0) {
            ApiUtils.getApiUserBlacklistCreate(uid)
        } else {
            ApiUtils.getApiUserBlacklistDelete(uid)
        }
        val request = JsonObjectRequest(url, null, { response ->
            val jsonResp = JSONObjectResponse.create(response, null)
            if (jsonResp.isSuccessful) {
                // Same toggle as fav: with _black at 1, a successful delete sets both LiveData to
                // 0.
                _black.value = 1 - _black.value!!
                black.value = _black.value
            }
        }, {
        })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    // 获取Staff信息
    fun getStaffInfo(): LiveData<Resource<Staff?>> {
        val data = MutableLiveData<Staff?>().apply {
            // Seeded with a default Staff so loadFromDb has a non-null value while the request is
            // in flight.
            value = Staff()
        }
        return object : NetworkBoundResource<Staff?, Staff>() {
            override fun saveCallResult(item: Staff) {
                data.postValue(item)
            }

            override fun shouldFetch(dat: Staff?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<Staff?> {
                return data
            }

            override fun createCall(): LiveData<ApiResponse<Staff>> {
                return fetchStaffInfoFromNetwork()
            }
        }.asLiveData()
    }

    // 从网络获取Staff信息
    fun fetchStaffInfoFromNetwork(): LiveData<ApiResponse<Staff>> {
        val data = MutableLiveData<ApiResponse<Staff>>()

        val url = ApiUtils.getApiStaffIndex()
        // Errors are only wrapped into ApiResponse here; no error is shown to the user.
        val request = JsonObjectRequest(url, null, { response ->
            val result = JSONUtil.fromJSON(response, Staff::class.java)
            data.postValue(
                ApiResponse.create(
                    JSONObjectResponse.create(response, result)
                )
            )
        }, { error ->
            data.postValue(ApiResponse.create(error))
        })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(request)

        return data
    }

    // 获取我的和对方的恋爱关系和金币
    fun getCoinInfo(uid: String): LiveData<Resource<ChatInfo?>> {
        val chatInfo = MutableLiveData<ChatInfo?>().apply {
            value = ChatInfo.create()
        }
        return object : NetworkBoundResource<ChatInfo?, ChatInfo>() {
            override fun saveCallResult(item: ChatInfo) {
                chatInfo.postValue(item)
            }

            override fun shouldFetch(data: ChatInfo?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<ChatInfo?> {
                return chatInfo
            }

            override fun createCall(): LiveData<ApiResponse<ChatInfo>> {
                return fetchCoinAndRelationInfoFromNetwork(uid)
            }
        }.asLiveData()
    }

    // 从网络获取信息
    // [coins, money, relation_score, staff_uid]
    // 这几个值
    fun fetchCoinAndRelationInfoFromNetwork(uid: String): LiveData<ApiResponse<ChatInfo>> {
        val data = MutableLiveData<ApiResponse<ChatInfo>>()
        // Requests just four fields, so the ChatInfo parsed from this response holds only coins,
        // money, relation_score and staff_uid from the server.
        val url = ApiUtils.getApiUserInfo("coins|money|relation_score|staff_uid&uid=$uid")
        val request = JsonObjectRequest(url, null, { response ->
            val result = JSONUtil.fromJSON(response, ChatInfo::class.java)
            data.postValue(
                ApiResponse.create(
                    JSONObjectResponse.create(response, result)
                )
            )
        }, { error ->
            data.postValue(ApiResponse.create(error))
        })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(request)

        return data
    }


    // 获取我的vip信息
    fun fetchMyVipStateFromNetwork(uid: String, myVipData: MutableLiveData<String>) {
        val url = ApiUtils.getApiUserInfo("vip_data&uid=$uid")
        // Nothing is posted unless the response succeeds and vip_data contains level; optString
        // turns a numeric level into its string form.
        val request = JsonObjectRequest(url, null, { response ->
            if (JSONObjectResponse.create(response, null).isSuccessful
                    && response.has("vip_data")
                    && response.getJSONObject("vip_data").has("level")) {
                val level = response.getJSONObject("vip_data").optString("level")
                myVipData.value = level
            }
        }, {
        })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(request)
    }


}
