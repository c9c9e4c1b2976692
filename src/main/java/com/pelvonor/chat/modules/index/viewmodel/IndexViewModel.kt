/*
 * Backs the home screen's nearby features by forwarding each request to one IndexNearRepository
 * and exposing the LiveData it fills. The nearby list uses LiveData that the repository owns.
 * Greeting, sign, free state and nearby count use MutableLiveData created here and handed in for
 * the repository to post into.
 */
package com.pelvonor.chat.modules.index.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.modules.index.repository.IndexNearRepository
import com.pelvonor.chat.result.ResultData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 首页
 */
class IndexViewModel : ViewModel() {

    private val indexNearRepository = IndexNearRepository()

    /**
     * This is taken from the repository once, at construction, so every later fetch delivers its
     * result through this same object.
     */
    var nearByListData: LiveData<ResultData<NearListModel>> = indexNearRepository.indexNearByListDataLiveData()

    var nearCountLiveData = MutableLiveData<ResultData<String>>()

    /**
     * 按类型请求附近列表
     */
    fun fetchIndexNearByListData(isRefresh: Boolean, type: String) {
        // The request runs on the IO dispatcher within viewModelScope, so it is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch (Dispatchers.IO){
            indexNearRepository.getNearByListData(isRefresh, type)
        }
    }

    //招呼语相关联的
    var greetingCountLiveData = MutableLiveData<String>()
    var signLiveData = MutableLiveData<String>()

    fun getIsHaveGreeting() {
        // One call fills two holders: the greeting count and the sign text.
        indexNearRepository.getIsHaveGreeting(greetingCountLiveData, signLiveData)
    }

    //免费状态
    var nearByFreeStateLiveData = MutableLiveData<ResultData<Int>>()

    fun getFreeState() {
        indexNearRepository.getFreeState(nearByFreeStateLiveData)
    }

    /**
     * 取出附近人数
     */
    fun getNearCount(lifecycleOwner: LifecycleOwner) {
        indexNearRepository.getNearCount(nearCountLiveData, lifecycleOwner)
    }

}
