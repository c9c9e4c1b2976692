/*
 * Wraps the user-info and relation endpoints behind one shared repository. Every method builds a
 * Volley JsonObjectRequest with the same retry policy, enqueues it on the MySingleton queue and
 * returns at once. getChatInfo and getCoinInfo pair a fetch method that reports through
 * LiveData<ApiResponse> with a NetworkBoundResource whose local store is only an in-memory
 * MutableLiveData, so callers receive Resource values. The other fetch, fav and black methods
 * write straight into LiveData objects the caller passes in, and leave them untouched when a
 * request fails.
 */
package com.pelvonor.chat.modules.im.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.selrolix.requester.Requester
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.im.api.ApiResponse
import com.pelvonor.chat.modules.im.api.JSONObjectResponse
import com.pelvonor.chat.modules.im.vo.ChatInfo
import com.pelvonor.chat.modules.im.vo.Resource
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil

class UserRepository {


    companion object {
        fun getInstance() = SingleHolder.getMInstance()
    }

    /**
     * The instance is created when this holder object is first touched, which is the first
     * getInstance call; JVM class initialisation makes that creation happen once even across
     * threads.
     */
    private object SingleHolder {
        private val mInstance = UserRepository()

        fun getMInstance() = mInstance
    }



    fun getChatInfo(uid: String): LiveData<Resource<ChatInfo>> {

        val data: MutableLiveData<ChatInfo> = MutableLiveData()
        // Seeding with ChatInfo.create() gives loadFromDb a non-null value before any network data
        // arrives.
        data.value = ChatInfo.create()

        return object : NetworkBoundResource<ChatInfo, ChatInfo>() {
            // The parsed ChatInfo is posted into the same LiveData that loadFromDb returns, so the
            // in-memory store is all that persists between loads.
            override fun saveCallResult(item: ChatInfo) {
                data.postValue(item)
            }

            // Always true, so each getChatInfo call issues a fresh network request.
            override fun shouldFetch(data: ChatInfo?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<ChatInfo> {
                return data
            }

            override fun createCall(): LiveData<ApiResponse<ChatInfo>> {
                return fetchChatInfoFromNetwork(uid)
            }

        }.asLiveData()

    }


    /**
     * Returns immediately with an empty LiveData; one ApiResponse is posted later from either the
     * success or the error listener.
     */
    fun fetchChatInfoFromNetwork(uid: String): LiveData<ApiResponse<ChatInfo>> {

        val data: MutableLiveData<ApiResponse<ChatInfo>> = MutableLiveData()

        val jsonObjectRequest = JsonObjectRequest(
            ApiUtils.getApiUserInfo("state|state_at|vip_data|uid|nickname|avatar|gender|coins|money|ward_sign_img|is_black|is_fav|chat_background|ann|is_police|city|distance_text|is_online||is_in_live|is_in_dating|in_room|friend_level|friend_level_percent|friend_upgrade_coins|sys_money|&code=text_chat_top_ann&uid=${uid}"),
            null,
            Response.Listener { jsonObject ->
                val chatInfo = JSONUtil.fromJSON(
                    jsonObject,
                    ChatInfo::class.java
                )
                // The raw JSON is kept alongside the parsed ChatInfo so JSONObjectResponse can
                // judge success from the body, not just from the HTTP result.
                data.postValue(ApiResponse.create(JSONObjectResponse.create(jsonObject, chatInfo)))
            },
            Response.ErrorListener { error ->
                data.postValue(ApiResponse.create(error))
                // The error is shown to the user only in this fetch;
                // fetchCoinAndRelationInfoFromNetwork posts the error without showing it.
                MySingleton.showVolleyError(error)
            })

        // A 5000 ms timeout, up to 3 retries and a multiplier of 1.0, so every attempt waits 5000
        // ms and a request makes at most 4 attempts.
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
        return data;
    }


    fun fetchBGInfoFromNetwork(uid: String, _chatInfo: ChatInfo, bg: MutableLiveData<String>) {


        val jsonObjectRequest = JsonObjectRequest(
            ApiUtils.getApiUserInfo("chat_background&uid=${uid}"),
            null,
            Response.Listener { jsonObject ->

                val jsonObjectResponse = JSONObjectResponse.create(jsonObject, null)

                // Both the passed ChatInfo and bg change only when the body reports success;
                // network errors are ignored and bg keeps its old value.
                if (jsonObjectResponse.isSuccessful) {
                    // optString yields an empty string when the key is absent, so a successful
                    // reply without the field clears the background.
                    _chatInfo.chat_background = jsonObject.optString("chat_background").toString()
                    // setValue must run on the main thread, so this relies on the queue delivering
                    // responses there.
                    bg.value = jsonObject.optString("chat_background")
                }

            },
            Response.ErrorListener { error ->
            })

        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
    }


    fun fetchTabMsgGuideFromNetwork(tabMsgGuide: MutableLiveData<String>) {

        val url = ApiUtils.getApiUserInfo("show_msg_send_guide")

        val jsonObjectRequest = JsonObjectRequest(
            url, null,
            Response.Listener { jsonObject ->
                val jsonObjectResponse = JSONObjectResponse.create(jsonObject, null);
                if (jsonObjectResponse.isSuccessful) {
                    // The guide is only considered when the nested object exists and carries
                    // can_show.
                    if (jsonObject.has("show_msg_send_guide") && jsonObject.getJSONObject("show_msg_send_guide")
                            .has("can_show")
                    ) {
                        // can_show is compared as the string "1"; any other value leaves
                        // tabMsgGuide unchanged.
                        if (jsonObject.getJSONObject("show_msg_send_guide")
                                .optString("can_show") == "1"
                        ) {
                            tabMsgGuide.value = jsonObject.getJSONObject("show_msg_send_guide")
                                .optString("content")
                        }
                    }
                }
            },
            Response.ErrorListener { error ->
            })

        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)

    }


    fun fav(uid: String, _fav: MutableLiveData<Int>, fav: MutableLiveData<Int>) {

        val params = "&fuid=${uid}"
        // The current state picks the endpoint: 0 sends a create request, any other value sends a
        // delete request.
        val jsonObjectRequest = JsonObjectRequest(
            if (_fav.value == 0) ApiUtils.getApiUserFavCreate(
                params
            ) else ApiUtils.getApiUserFavDelete(params),
            null,
            Response.Listener { jsonObject ->

                if (JSONObjectResponse.create(jsonObject, null).isSuccessful) {
                    // Flips the state only after the server confirms it, e.g. 0 sent to create
                    // becomes 1; the private LiveData is then mirrored to the public one.
                    _fav.value = 1 - _fav.value!!
                    fav.value = _fav.value
                }

            },
            Response.ErrorListener { error ->

            })

        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)

    }


    fun black(uid: String, _black: MutableLiveData<Int>, black: MutableLiveData<Int>) {

        val params = "&uid=${uid}"
        // Same toggle as fav, but the target is passed as uid rather than fuid.
        val jsonObjectRequest = JsonObjectRequest(
            if (_black.value == 0) ApiUtils.getApiUserBlacklistCreate(
                params
            ) else ApiUtils.getApiUserBlacklistDelete(params),
            null,
            Response.Listener { jsonObject ->

                if (JSONObjectResponse.create(jsonObject, null).isSuccessful) {
                    // For example, 1 sent to delete becomes 0; a failed or rejected request leaves
                    // both LiveData values as they were.
                    _black.value = 1 - _black.value!!
                    black.value = _black.value
                }

            },
            Response.ErrorListener { error ->

            })

        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)

    }

    /**
     * Same in-memory NetworkBoundResource pattern as getChatInfo, but only the coin and relation
     * fields are requested.
     */
    fun getCoinInfo(uid: String): LiveData<Resource<ChatInfo>> {

        val data: MutableLiveData<ChatInfo> = MutableLiveData()
        data.value = ChatInfo.create()

        return object : NetworkBoundResource<ChatInfo, ChatInfo>() {
            override fun saveCallResult(item: ChatInfo) {
                data.postValue(item)
            }

            override fun shouldFetch(data: ChatInfo?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<ChatInfo> {
                return data
            }

            override fun createCall(): LiveData<ApiResponse<ChatInfo>> {
                return fetchCoinAndRelationInfoFromNetwork(uid)
            }
        }.asLiveData()
    }

    /**
     * 调用用户详情, 获取金币和亲密度等信息
     */
    fun fetchCoinAndRelationInfoFromNetwork(uid: String): LiveData<ApiResponse<ChatInfo>> {

        val data: MutableLiveData<ApiResponse<ChatInfo>> = MutableLiveData()

        val jsonObjectRequest = JsonObjectRequest(
            ApiUtils.getApiUserInfo("coins|money|sys_money|relation_score&uid=${uid}"),
            null,
            Response.Listener { jsonObject ->

                val chatInfo = JSONUtil.fromJSON(
                    jsonObject,
                    ChatInfo::class.java
                )
                // Fields missing from this narrower reply are left to whatever defaults
                // JSONUtil.fromJSON gives them in the new ChatInfo.
                data.postValue(ApiResponse.create(JSONObjectResponse.create(jsonObject, chatInfo)))
            },
            Response.ErrorListener { error ->
                data.postValue(ApiResponse.create(error))
            })

        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
        return data;
    }


    fun fetchMyVipStateFromNetwork(uid: String, myVipData: MutableLiveData<String>) {

        val jsonObjectRequest = JsonObjectRequest(
            ApiUtils.getApiUserInfo("vip_data&uid=${uid}"),
            null,
            Response.Listener { jsonObject ->

                val jsonObjectResponse = JSONObjectResponse.create(jsonObject, null);
                if (jsonObjectResponse.isSuccessful) {
                    // myVipData is set only when vip_data contains a level; the level is delivered
                    // as a string.
                    if (jsonObject.has("vip_data") && jsonObject.getJSONObject("vip_data")
                            .has("level")
                    ) {
                        myVipData.value =
                            jsonObject.getJSONObject("vip_data").optString("level")
                    }
                }

            },
            Response.ErrorListener { error ->
            })

        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)

    }


    /**
     * Sends the guide flag without waiting for or reading the reply, so callers learn nothing
     * about whether it was saved.
     */
    fun setPhraseGuideState(value: Int) {

        Requester
            .post("user-setting/create", "ChatActivity")
            .addParam("key", "show_pm_user_msg_guide")
            .addParam("value", value)
            .start();

    }

}
