/*
 * Fetches the current user's profile fields and a real-name auth token, and publishes the results
 * through lazily created LiveData. Each request method gets the API service, builds the call and
 * passes it to RetrofitManager.performRequest with a NetSubscriber. The subscriber writes the
 * response data into the matching LiveData.
 */
package com.pelvonor.chat.modules.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelvonor.chat.http.TorvaliaApiService
import com.pelvonor.chat.model.TokenModel
import com.pelvonor.chat.model.User
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.NetSubscriber

class UserInfoViewModel : ViewModel() {

    val userInfoLiveData by lazy { MutableLiveData<User>() }
    /**
     * Set to true only when the profile request fails; the token request never touches it.
     */
    val finishLiveData by lazy { MutableLiveData<Boolean>() }
    val tokenLiveData by lazy { MutableLiveData<String>() }


    /**
     * Asks only for the fields named in the pipe-separated "infos" value. If getService returns
     * null, the chain stops and no request is made.
     */
    fun getPerfectInformationStatue() = RetrofitManager.getService(TorvaliaApiService::class.java)?.
            getUserInfo(mutableMapOf(Pair("infos",
            "birthday|is_fresh|is_auth_face|is_auth_real_name|need_improve_info")))?.
                let {
                    RetrofitManager.performRequest(it, object : NetSubscriber<BaseResponse<User>>(){
                        override fun onNextEvent(t: BaseResponse<User>) {
                            // Data may be null, so observers can receive a null User.
                            userInfoLiveData.value = t.data
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // The base error handling runs first, then observers are told to
                            // finish.
                            finishLiveData.value = true
                        }
                    }, true, null, Lifecycle.Event.ON_DESTROY)
                }

    fun getRealAuthToken()= RetrofitManager.getService(TorvaliaApiService::class.java)?.getUserAuthToken()?.
            let {
                RetrofitManager.performRequest(it, object : NetSubscriber<BaseResponse<TokenModel>>(){
                    override fun onNextEvent(t: BaseResponse<TokenModel>) {
                        // A null data body publishes a null token rather than skipping the update.
                        tokenLiveData.value = t.data?.token
                    }
                    override fun onError(e: Throwable) {
                        // Only the default handling runs, so a failure leaves tokenLiveData
                        // unchanged.
                        super.onError(e)
                    }
                }, true, null, Lifecycle.Event.ON_DESTROY)
            }

}
