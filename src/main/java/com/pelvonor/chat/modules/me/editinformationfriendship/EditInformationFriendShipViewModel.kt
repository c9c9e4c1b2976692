/*
 * Holds the LiveData that the activity observes and sends three network requests through
 * RetrofitManager. getSample publishes a sample text, userSet saves one user field and then flags
 * success, and getUser publishes the user's sign. Each callback hides PopLoading on both success
 * and error. Each request is bound to the ON_DESTROY lifecycle event.
 */
package com.pelvonor.chat.modules.me.editinformationfriendship

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelvonor.chat.http.TorvaliaApiService
import com.pelvonor.chat.model.User
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.refactor.util.ToastUtils
import org.json.JSONObject

class EditInformationFriendShipViewModel: ViewModel() {
    val sampleData = MutableLiveData<String>()
    val signData = MutableLiveData<String>()
    /**
     * Only ever set to true, and only after a successful save.
     */
    val saveStatus = MutableLiveData<Boolean>()

    fun getSample(){
        RetrofitManager.performRequest(
            RetrofitManager.getService(TorvaliaApiService::class.java)!!.getSampleMakeFriend(),
            object : NetSubscriber<BaseResponse<String>>() {
                override fun onNextEvent(t: BaseResponse<String>) {
                    try {
                        // The data is a JSON string; null data becomes the text "null", which
                        // fails to parse, and the catch skips the update.
                        val obj = JSONObject("${t.data}")
                        // optString yields an empty string when "text" is missing.
                        sampleData.value = obj.optString("text")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Placed after the try so the popup hides even when parsing fails.
                    PopLoading.hide()
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    LoggUtil.logError("${e.message}")
                    PopLoading.hide()
                }
            }, true, null, Lifecycle.Event.ON_DESTROY
        )
    }

    /**
     * Sends a one-entry map, e.g. userSet("sign", "hello") sends {sign=hello}.
     */
    fun userSet(key:String, value:String){
        RetrofitManager.performRequest(
            RetrofitManager.getService(TorvaliaApiService::class.java)!!.updateUserInfo(
                mutableMapOf(
                    key to value
                )
            ),
            object : NetSubscriber<BaseResponse<String>>() {
                override fun onNextEvent(t: BaseResponse<String>) {
                    PopLoading.hide()
                    // Success is set without inspecting the response body.
                    saveStatus.value = true
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    PopLoading.hide()
                    // On failure saveStatus is left unchanged, so the screen stays open.
                    ToastUtils.showToast("保存失败")
                }
            }, true, null, Lifecycle.Event.ON_DESTROY
        )
    }

    /**
     * The requested field name goes under the "infos" key.
     */
    fun getUser(value:String){
        RetrofitManager.performRequest(
            RetrofitManager.getService(TorvaliaApiService::class.java)!!.getUserInfo(
                mutableMapOf(
                    "infos" to value
                )
            ),
            object : NetSubscriber<BaseResponse<User>>() {
                override fun onNextEvent(t: BaseResponse<User>) {
                    PopLoading.hide()
                    val userInfo = t.data
                    // Null data or a null sign posts null, which the activity ignores.
                    signData.value = userInfo?.sign
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    PopLoading.hide()
                }
            }, true, null, Lifecycle.Event.ON_DESTROY
        )
    }
}
