/*
 * Retrofit endpoints for the call screen: a user lookup whose `infos` defaults to a pipe-separated
 * field list, and a `chat-to` post whose body defaults to empty.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.pelvonor.chat.refactor.troll.BaseResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

@JvmSuppressWildcards
interface AVChatApiService {

    @POST("user/info")
    fun getUserInfo(@Query("infos") infos: String = "uid|nickname|avatar|gender|video_chat_jia|voice_chat_jia", @Query("uid") uid: String): Observable<BaseResponse<BaseUserInfo>>

    @POST("coin/chat-to")
    fun chatTo(@Body map: Map<String, Any> = mutableMapOf()): Observable<BaseResponse<String>>

}
