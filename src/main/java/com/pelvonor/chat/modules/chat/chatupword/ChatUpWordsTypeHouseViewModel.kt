/*
 * Manages three kinds of greeting entries (pictures, voice clips and text) for a chat screen: it
 * fetches, adds and deletes them through TorvaliaApiService requests run by
 * RetrofitManager.performRequest, and publishes the results through LiveData fields. Adding never
 * edits a list locally; each successful add or publish starts the matching refresh, which
 * re-fetches the whole list and replaces the LiveData value. Pictures and voice go through
 * UploadFileUtil first, and only the returned server paths are sent to the add endpoints. Each
 * refresh takes an isSend flag that narrows the list to entries whose state is "2". Most callbacks
 * end with PopLoading.hide(), on success and on failure.
 */
package com.pelvonor.chat.modules.chat.chatupword

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.pelvonor.chat.http.TorvaliaApiService
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.UploadFileUtil
import com.pelvonor.chat.refactor.util.JSONUtil
import org.json.JSONObject
import com.pelvonor.chat.refactor.util.Log as AppLog

class ChatUpWordsTypeHouseViewModel : ViewModel() {
    // 图片列表全量数据
    val dataPictureList = MutableLiveData<List<ChatUpWordsPictureBean>>()

    // 声音数据
    val dataSoundList = MutableLiveData<List<ChatUpWordsSoundBean>>()

    // 文本数据
    val dataTextList = MutableLiveData<List<ChatUpWordsTextBean>>()

    // 删除图片状态：0删除中，1成功，2失败
    val deletePictureStates = MutableLiveData<Int>()

    //软聊-图片数据更新(图片增删改后自动刷新)

    /**
     * isSend:是否在已发送中进行刷新
     */
    fun refreshPictureListNet(isSend:Boolean, isEdit:Boolean) {
        // If getService yields null, the method returns right away, so no request is made and no
        // LiveData value changes.
        val observable =
            RetrofitManager.getService(TorvaliaApiService::class.java)?.getGreeting("pm_photo") ?: return
        RetrofitManager.performRequest(
            observable,
            object : NetSubscriber<BaseResponse<String>>() {
                override fun onNextEvent(response: BaseResponse<String>) {
                    // The payload is a JSON object string whose "list" field holds the array;
                    // optString gives an empty string when "list" is absent, and that string is
                    // what JSONUtil receives.
                    val dataJsonObject = JSONObject(response.data.toString())
                    val listJson: String = dataJsonObject.optString("list")
                    val list = JSONUtil.fromJson2List<ChatUpWordsPictureBean>(
                        listJson,
                        ChatUpWordsPictureBean::class.java
                    )
                    // With isSend, only state "2" entries are kept. For example, states
                    // ["1","2","2"] publish two items. This branch ignores isEdit, so no
                    // isShowDelete flag is set here.
                    if(isSend){
                        val newList= mutableListOf<ChatUpWordsPictureBean>()
                        list.forEach {
                            if(it.state=="2"){
                                newList.add(it)
                            }
                        }
                        dataPictureList.value=newList
                    }else{
                        // The parsed beans are new objects on every refresh, so the delete flag
                        // has to be set again here whenever isEdit is true; otherwise isShowDelete
                        // keeps its parsed value.
                        list.forEach {
                            if(isEdit){
                                it.isShowDelete=true
                            }
                        }
                        dataPictureList.value = list
                    }
                    PopLoading.hide()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    PopLoading.hide()
                    Log.e("TAG", "refreshPictureListNet: " + e.message)
                }
            },
            true,
            null,
            Lifecycle.Event.ON_DESTROY
        )
    }

    //图片数据public
    fun uploadPic(localPaths: ArrayList<String>,isEdit:Boolean,isSend:Boolean) {
        // localSize is used only in the log line below.
        val localSize = localPaths.size
        UploadFileUtil.newUploadTask().addFilesPathList(localPaths)
            .start { result ->
                AppLog.e(
                    "SetGreetWordsViewModel",
                    "uploadPic->serverPath=$localSize,${result?.data}"
                )
                // lastIndex is the final position of the returned path list, or null when the
                // result or its data is null. With three uploaded paths it is 2, so only the third
                // addPictureNet call gets true. With an empty list it is -1 and the loop does not
                // run.
                val lastIndex = result?.data?.size?.minus(1)
                // Each uploaded path sends its own add request, and each success starts its own
                // full refresh, so n paths lead to n refreshes of dataPictureList.
                result?.data?.forEachIndexed { index, data ->
                    addPictureNet(data, lastIndex != null && index == lastIndex,isEdit,isSend)
                }
            }
    }

    /**
     * The lastIndex flag reflects the path's position in the upload result, not the order in which
     * the requests finish. Note the argument order differs from refreshPictureListNet: this method
     * takes (isEdit, isSend) and passes them on as (isSend, isEdit).
     */
    private fun addPictureNet(
        imagePath: String,
        lastIndex: Boolean,
        isEdit:Boolean,
        isSend:Boolean
    ) {
        val params: Map<String, String> = mutableMapOf(
            "type" to "pm_photo",
            "content" to imagePath
        )
        val observable =
            RetrofitManager.getService(TorvaliaApiService::class.java)?.addPictureGreeting(params) ?: return
        RetrofitManager.performRequest(
            observable,
            object : NetSubscriber<BaseResponse<String>>() {
                override fun onNextEvent(response: BaseResponse<String>) {
                    // On success, loading is hidden only for the last path. On error it is hidden
                    // for any path.
                    if (lastIndex) {
                        PopLoading.hide()
                    }
                    refreshPictureListNet(isSend,isEdit)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.showToast("添加失败")
                    Log.e("TAG", "addPictureNet: " + e.message)
                    PopLoading.hide()
                }
            },
            true,
            null,
            Lifecycle.Event.ON_DESTROY
        )
    }

    /**
     * Reports progress through deletePictureStates. b chooses whether a success also re-fetches
     * the full list (isSend false) and shows a toast; when b is false, only state 1 is published.
     */
    fun deletePictureListNet(
        id: String,
        type: String,
        content: String,
        b: Boolean,
        isEdit: Boolean
    ) {
        // State 0 is set before the service lookup, so if the service is null the state stays 0.
        // LiveData.setValue must run on the main thread.
        deletePictureStates.setValue(0)
        val observable =
            RetrofitManager.getService(TorvaliaApiService::class.java)?.deleteGreeting(id, type, content) ?: return
        RetrofitManager.performRequest(
            observable,
            object : NetSubscriber<BaseResponse<String>>() {
                override fun onNextEvent(response: BaseResponse<String>) {
                    if (b) {
                        refreshPictureListNet(false,isEdit)
                        ToastUtils.showToast("删除成功")
                        PopLoading.hide()
                    }
                    // State 1 is published as soon as the delete succeeds, which is before any
                    // refresh started above has returned. Observers therefore see success while
                    // dataPictureList still holds the old entries.
                    deletePictureStates.setValue(1)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // State 2 is published on failure, and no refresh is started.
                    deletePictureStates.setValue(2)
                    Log.e("TAG", "deletePictureListNet: " + e.message)
                    PopLoading.hide()
                }
            },
            true,
            null,
            Lifecycle.Event.ON_DESTROY
        )
    }

    //文本更新数据
    fun refreshTextListNet(isSend: Boolean) {
        // Same flow as refreshPictureListNet, but with the "accost" type and no edit flag.
        val observable =
            RetrofitManager.getService(TorvaliaApiService::class.java)?.getGreeting("accost") ?: return
        RetrofitManager.performRequest(
            observable,
            object : NetSubscriber<BaseResponse<String>>() {
                override fun onNextEvent(response: BaseResponse<String>) {
                    val dataJsonObject = JSONObject(response.data.toString())
                    val listJson: String = dataJsonObject.optString("list")
                    val list = JSONUtil.fromJson2List<ChatUpWordsTextBean>(
                        listJson,
                        ChatUpWordsTextBean::class.java
                    )
                    if(isSend){
                        val newList= mutableListOf<ChatUpWordsTextBean>()
                        list.forEach {
                            if(it.state=="2"){
                                newList.add(it)
                            }
                        }
                        dataTextList.value=newList
                    }else{
                        dataTextList.value = list
                    }
                    PopLoading.hide()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    PopLoading.hide()
                    // The log tag text says refreshPictureListNet even though this is the text
                    // refresh.
                    Log.e("TAG", "refreshPictureListNet: " + e.message)
                }
            },
            true,
            null,
            Lifecycle.Event.ON_DESTROY
        )
    }

    //删除文本
    val deleteTextStates = MutableLiveData<MutableMap<String, String>>()

    /**
     * data must be a JSON form of ChatUpWordsTextBean; its id, type and content are used to build
     * the request. position is not sent; it is only echoed back to observers.
     */
    fun deleteTextListNet(data: String, position: Int) {
        val bean = Gson().fromJson(data, ChatUpWordsTextBean::class.java)
        val observable = RetrofitManager.getService(TorvaliaApiService::class.java)
            ?.deleteGreeting(bean.id, bean.type, bean.content) ?: return
        RetrofitManager.performRequest(
            observable,
            object : NetSubscriber<BaseResponse<String>>() {
                override fun onNextEvent(response: BaseResponse<String>) {
                    // The result is a map of strings. Deleting at position 3 publishes
                    // {"isOk":"200","position":"3"}, and a failure publishes "-1" for both keys,
                    // so observers can't tell which item failed.
                    val map = mutableMapOf<String, String>()
                    map["isOk"] = "200"
                    map["position"] = position.toString()
                    deleteTextStates.setValue(map)
                    ToastUtils.showToast("删除成功")
                    PopLoading.hide()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    val map = mutableMapOf<String, String>()
                    map["isOk"] = "-1"
                    map["position"] = "-1"
                    deleteTextStates.setValue(map)
                    ToastUtils.showToast("删除失败")
                    PopLoading.hide()
                }
            },
            true,
            null,
            Lifecycle.Event.ON_DESTROY
        )
    }

    //添加文本
    fun addTextGreeting(word: String, isSend: Boolean) {
        val observable = RetrofitManager.getService(TorvaliaApiService::class.java)
            ?.addTextGreeting("accost", word) ?: return
        RetrofitManager.performRequest(
            observable,
            object : NetSubscriber<BaseResponse<String>>() {
                override fun onNextEvent(response: BaseResponse<String>) {
                    // The refresh is only started here and finishes later, calling
                    // PopLoading.hide() once more when its response arrives.
                    refreshTextListNet(isSend)
                    PopLoading.hide()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Log.e("TAG", "addTextGreeting: " + e.message)
                    ToastUtils.showToast("添加失败")
                    PopLoading.hide()
                }
            },
            true,
            null,
            Lifecycle.Event.ON_DESTROY
        )
    }


    //声音更新数据
    fun refreshSoundListNet(isSend:Boolean) {
        // Same flow as the text refresh, using the "pm_voice" type and dataSoundList.
        val observable =
            RetrofitManager.getService(TorvaliaApiService::class.java)?.getGreeting("pm_voice") ?: return
        RetrofitManager.performRequest(
            observable,
            object : NetSubscriber<BaseResponse<String>>() {
                override fun onNextEvent(response: BaseResponse<String>) {
                    val dataJsonObject = JSONObject(response.data.toString())
                    val listJson: String = dataJsonObject.optString("list")
                    val list = JSONUtil.fromJson2List<ChatUpWordsSoundBean>(
                        listJson,
                        ChatUpWordsSoundBean::class.java
                    )
                    if(isSend){
                        val newList= mutableListOf<ChatUpWordsSoundBean>()
                        list.forEach {
                            if(it.state=="2"){
                                newList.add(it)
                            }
                        }
                        dataSoundList.value=newList
                    }else{
                        dataSoundList.value = list
                    }


                    PopLoading.hide()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    PopLoading.hide()
                    Log.e("TAG", "refreshPictureListNet: " + e.message)
                }
            },
            true,
            null,
            Lifecycle.Event.ON_DESTROY
        )
    }

    /**
     * Works like deleteTextListNet, but takes the fields directly instead of parsing a JSON bean,
     * and shows the toast after hiding the loading indicator.
     */
    fun deleteSoundListNet(id: String, type: String, content: String, position: Int) {
        val observable = RetrofitManager.getService(TorvaliaApiService::class.java)
            ?.deleteGreeting(id, type, content) ?: return
        RetrofitManager.performRequest(
            observable,
            object : NetSubscriber<BaseResponse<String>>() {
                override fun onNextEvent(response: BaseResponse<String>) {
                    val map = mutableMapOf<String, String>()
                    map["isOk"] = "200"
                    map["position"] = position.toString()
                    // deleteSoundStates is declared further down, but Kotlin initialises it when
                    // the ViewModel is constructed, so it already exists when this callback runs.
                    deleteSoundStates.setValue(map)
                    PopLoading.hide()
                    ToastUtils.showToast("删除成功")
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    val map = mutableMapOf<String, String>()
                    map["isOk"] = "-1"
                    map["position"] = "-1"
                    deleteSoundStates.setValue(map)
                    PopLoading.hide()
                    ToastUtils.showToast("删除失败")
                }
            },
            true,
            null,
            Lifecycle.Event.ON_DESTROY
        )
    }

    //删除
    val deleteSoundStates = MutableLiveData<MutableMap<String, String>>()


    //发布语音的public
    fun publishSound(path: String, timeInterval: String, isSend: Boolean) {
        // Uploads a single file, and only the first returned path is used. If the upload result is
        // null or empty, nothing else happens: no request, no toast and no PopLoading.hide().
        UploadFileUtil.newUploadTask().addFile(path)
            .start {
                if (it?.data?.isNotEmpty() == true) {
                    // The content field is a Gson JSON string built from
                    // ChatUpWordsSoundUpdateBean, holding the server path, the caller's
                    // timeInterval and the literal 2. If no service is available, return@start
                    // leaves only the upload callback, not publishSound.
                    val observable = RetrofitManager.getService(TorvaliaApiService::class.java)
                        ?.addSoundGreeting(
                            mutableMapOf(
                                "type" to "pm_voice",
                                "content" to Gson().toJson(
                                    ChatUpWordsSoundUpdateBean(
                                        it.data[0],
                                        timeInterval,
                                        2
                                    )
                                )
                            )
                        ) ?: return@start
                    RetrofitManager.performRequest(
                        observable,
                        object : NetSubscriber<BaseResponse<String>>() {
                            override fun onNextEvent(response: BaseResponse<String>) {
                                // The refresh uses the caller's isSend, so a list filtered to
                                // state "2" stays filtered after publishing.
                                refreshSoundListNet(isSend)
                                PopLoading.hide()
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                ToastUtils.showToast("上传失败")
                                PopLoading.hide()
                                Log.e("TAG", "publishSound: " + e.message)
                            }
                        },
                        true,
                        null,
                        Lifecycle.Event.ON_DESTROY
                    )
                }
            }
    }
}
