/*
 * Retrofit interface whose calls return RxJava Observables wrapping results in BaseResponse.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.troll.BaseResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RongApiService {

    @GET("/user/get-rong-token")
    fun rongyunToken(): Observable<BaseResponse<String>>

    /**
     * Both arguments travel as URL query parameters even though this is a POST. By default, infos
     * requests three pipe-separated fields.
     */
    @POST("user/info")
    fun getUserInfo(
            @Query("infos") infos: String = "uid|nickname|avatar",
            @Query("uid") uid: String
    ): Observable<BaseResponse<ConversationUser>>

}
