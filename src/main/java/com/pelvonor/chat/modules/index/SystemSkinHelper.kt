/*
 * Keeps one process-wide copy of the server's skin model and hands it out three ways: as a return
 * value, as JSON to a callback, and through systemSkinModeLiveData. getSystemSkinByServer fills
 * the cache from the "system/skin" request. Only the first successful fetch, made while the cache
 * is empty, is posted to the LiveData; later fetches update the cache and callbacks without
 * notifying observers. getSystemSkinByParam fetches one page section and, for live_room_start,
 * writes it into the cached model. clearSystemSkin empties both the cache and the LiveData, so the
 * next read fetches again.
 */
package com.pelvonor.chat.modules.index

import androidx.lifecycle.MutableLiveData
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.Requester
import com.pelvonor.chat.model.SystemLiveStarData
import com.pelvonor.chat.model.SystemSkinData
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.util.JSONUtil

object SystemSkinHelper {

    private var systemSkinMode: SystemSkinModel? = null

    fun clearSystemSkin() {
        systemSkinMode = null
        // Sets the LiveData value directly, which LiveData allows only on the main thread.
        systemSkinModeLiveData.value = null
    }

    const val SETTING = "setting"
    const val LIVE_ROOM_START = "live_room_start"

    fun getSystemSkin(): SystemSkinModel? {
        // With no cache, this starts a fetch and returns null at once; callers get the model later
        // through the LiveData.
        if (systemSkinMode == null) {
            getSystemSkinByServer()
            return null
        }
        return systemSkinMode
    }

    /**
     * The form older callers use: SystemSkinHelper.getInstance().getSystemSkin(callBack).
     */
    @JvmStatic
    fun getInstance(): SystemSkinHelper = this

    /**
     * Older callers' callback: the skin as JSON text (a failed fetch calls neither).
     */
    interface ISystemSkinCallBack {
        fun onSystemSkin(systemSkin: String)
        fun onError()
    }

    /**
     * Hands the cached skin to callBack as JSON, fetching it first when nothing is cached.
     */
    fun getSystemSkin(callBack: ISystemSkinCallBack) {
        val skin = systemSkinMode
        if (skin != null) {
            callBack.onSystemSkin(JSONUtil.toJSON(skin))
            return
        }
        getSystemSkinByServer({ callBack.onSystemSkin(JSONUtil.toJSON(it)) })
    }

    @JvmOverloads
    fun getSystemSkinByServer(callBack: ((systemSkinModel: SystemSkinModel) -> Unit)? = null, paramPage: String = "") {
        Requester.post("system/skin", this.javaClass.name).start(SystemSkinData::class.java) {
            if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                if (systemSkinMode == null) {
                    // postValue hands the model to the main thread. For example, with no cache,
                    // model A is posted; a later fetch returning B replaces the cache, but
                    // observers still hold A.
                    systemSkinModeLiveData.postValue(it.parsedData.data)
                }
                systemSkinMode = it.parsedData.data
                callBack?.invoke(it.parsedData.data)
            }
        }
    }

    fun getSystemSkinByParam(callBack: (systemSkinModel: SystemSkinModel.Pages.Index) -> Unit, paramPage: String) {
        Requester.post("system/skin", this.javaClass.name).addParam("_page", paramPage).start(SystemLiveStarData::class.java) {
            if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                LoggUtil.logJson(it.responseData)
                if (paramPage == LIVE_ROOM_START) {
                    // The section is stored only when a model is cached; the callback still gets
                    // it either way.
                    systemSkinMode?.pages?.live_room_start = it.parsedData.data
                }

                callBack.invoke(it.parsedData.data)
            }
        }
    }

    val systemSkinModeLiveData = MutableLiveData<SystemSkinModel>(null)


}
