/*
 * Declares the backend endpoints as Retrofit methods on relative paths, with every response
 * wrapped in BaseResponse so one Retrofit instance can generate all the calls. Most methods return
 * an RxJava3 Observable that sends its request only when subscribed, while getIndexNearByListData
 * suspends instead. Map bodies default to an empty or preset map, so callers pass only what they
 * need. Several methods share one path and differ only in their request keys and in the type the
 * response is parsed into.
 */
package com.pelvonor.chat.http

import com.pelvonor.chat.model.BannerListBean
import com.pelvonor.chat.model.Dynamic
import com.pelvonor.chat.model.TokenModel
import com.pelvonor.chat.model.User
import com.pelvonor.chat.model.VideoList
import com.pelvonor.chat.modules.index.IndexLiveList
import com.pelvonor.chat.modules.index.IndexLiveNews
import com.pelvonor.chat.modules.index.IndexVoiceRoomData
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.modules.me.editprofile.TagListBean
import com.pelvonor.chat.modules.me.fragment.RechargeCoinsFragment
import com.pelvonor.chat.modules.news.CloseFriendData
import com.pelvonor.chat.refactor.troll.BaseResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Without this, Kotlin exposes Map<String, Any> to Java reflection as a wildcard type, which
 * Retrofit rejects as a parameter type.
 */
@JvmSuppressWildcards
interface TorvaliaApiService {
    @POST("user/info")
    fun getUserInfo(@Body map:Map<String, Any> = mutableMapOf()): Observable<BaseResponse<User>>

    @POST("user/set")
    fun setUserInfo(@Body map:Map<String, Any> = mutableMapOf()): Observable<BaseResponse<String>>

    @POST("avatar/set")
    fun setAvatars(@Body map:Map<String, Any> = mutableMapOf()): Observable<BaseResponse<String>>

    @GET("auth/real-person-auth-token")
    fun getUserAuthToken(): Observable<BaseResponse<TokenModel>>

    /**
     * Uses the same path as getUserInfo, but the payload is parsed as a String, so any further
     * decoding is left to the caller.
     */
    @POST("user/info")
    fun getUserInfoGetString(@Body map:Map<String, Any> = mutableMapOf()): Observable<BaseResponse<String>>

    @POST("user/info")
    fun getFreeState(@Body map:Map<String, Any> = mutableMapOf()): Observable<BaseResponse<String>>

    @POST("user/info")
    fun getFavInfo(@Body map:Map<String, Any> = mutableMapOf()): Observable<BaseResponse<RechargeCoinsFragment.FavListModel.FavListBean>>

    @GET("user/claim")
    fun getSampleMakeFriend(): Observable<BaseResponse<String>>

    /**
     * uid follows two defaulted parameters, so callers pass it by name to keep the defaults, e.g.
     * getUserInfoFav(uid = id).
     */
    @GET("user/info")
    fun getUserInfoFav(@Query("infos") infos: String = "is_fav", @Query("type") type: String = "homepage", @Query("uid") uid: String): Observable<BaseResponse<User>>

    /**
     * This POST sends all of its arguments in the query string, and page and uid have no default,
     * so they must always be supplied.
     */
    @POST("user/info")
    fun getUserInfoVideoList(@Query("infos") infos: String = "video_list", @Query("page") page: Int, @Query("uid") uid: String): Observable<BaseResponse<VideoList>>

    /**
     * The preset infos value is what marks this request; passing any other map replaces it, so a
     * custom map must repeat that key.
     */
    @POST("user/info")
    fun getIndexLiveVoiceCover(@Body map:Map<String, Any> = mutableMapOf("infos" to "index_voice_room_list")): Observable<BaseResponse<IndexVoiceRoomData>>

    @POST("live/list")
    fun getIndexLiveByListData(@Body map:Map<String, Any> = mutableMapOf()): Observable<BaseResponse<IndexLiveList>>

    @POST("live/broadcast-list")
    fun getIndexNewsList(): Observable<BaseResponse<IndexLiveNews>>

    @POST("system/banner")
    fun getIndexLiveBannerListData(@Body map:Map<String, Any> = mutableMapOf("code" to "new_live_banner")): Observable<BaseResponse<BannerListBean>>

    /**
     * Suspends instead of returning an Observable, so it must be called from a coroutine, where a
     * failed request surfaces as an exception; the map has no default.
     */
    @POST("user/info")
    suspend fun getIndexNearByListData(@Body map:Map<String, Any>): BaseResponse<NearListModel>

    @POST("user/info")
    fun getNearCount(@Body map:Map<String, Any> = mutableMapOf("infos" to "near_count")): Observable<BaseResponse<String>>

    @POST("chat/send")
    fun sendUserMessage(@Body map:Map<String, Any> = mutableMapOf()): Observable<BaseResponse<String>>

    @POST("chat/accost")
    fun chatAccost(@Body map:Map<String, Any> = mutableMapOf()): Observable<BaseResponse<String>>

    @POST("chat/auto-accost")
    fun autoAccost(@Body map:Map<String, Any> = mutableMapOf()): Observable<BaseResponse<String>>

    @POST("tag/category-tags")
    fun getTagList(@Body map:Map<String, Any> = mutableMapOf()): Observable<BaseResponse<TagListBean>>

    @POST("tag/set")
    fun setUserTag(@Body map:Map<String, Any> = mutableMapOf()): Observable<BaseResponse<String>>

    /**
     * Retrofit leaves out a query parameter whose value is null, so by default only type is sent.
     */
    @GET("user-msg/list")
    fun getGreeting(@Query("type") type: String, @Query("created_from") created_from: String? = null): Observable<BaseResponse<String>>

    /**
     * The text is sent URL-encoded in the query of a GET, while sound and picture greetings below
     * POST a body to the same path.
     */
    @GET("user-msg/create")
    fun addTextGreeting(@Query("type") type: String, @Query("content") content: String): Observable<BaseResponse<String>>

    @POST("user-msg/create")
    fun addSoundGreeting(@Body map:Map<String, Any> = mutableMapOf()): Observable<BaseResponse<String>>

    @POST("user-msg/create")
    fun addPictureGreeting(@Body map:Map<String, Any> = mutableMapOf()): Observable<BaseResponse<String>>

    @GET("user-msg/del")
    fun deleteGreeting(@Query("id") id: String, @Query("type") type: String, @Query("content") content: String): Observable<BaseResponse<String>>

    @POST("user/update")
    fun updateUserInfo(@Body map:Map<String, Any> = mutableMapOf()): Observable<BaseResponse<String>>

    @GET("user/get-friend-list")
    fun getCloseFriendList(@Query("page") page: Int): Observable<BaseResponse<CloseFriendData>>

    @POST("dynamic/view")
    fun getDynamicDetail(@Body map:Map<String, Any> = mutableMapOf()): Observable<BaseResponse<Dynamic>>

    /**
     * picId defaults to "20", and action comes after it, so callers keeping the default pass
     * action by name.
     */
    @POST("user/login-page")
    fun loginPage(@Query("pic_id") picId: String = "20", @Query("action") action: String): Observable<BaseResponse<String>>
}
