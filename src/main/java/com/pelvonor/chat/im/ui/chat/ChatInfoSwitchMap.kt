package com.pelvonor.chat.im.ui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.pelvonor.chat.im.vo.ChatInfo
import com.pelvonor.chat.modules.im.utils.AbsentLiveData
import com.pelvonor.chat.modules.im.vo.Resource

/** The peer's chat info for a uid; each loaded value also becomes the view model's _chatInfo. */
internal class ChatInfoSwitchMap(private val viewModel: ChatViewModel) : (String?) -> LiveData<Resource<ChatInfo>> {
    override fun invoke(uid: String?): LiveData<Resource<ChatInfo>> {
        if (uid == null) return AbsentLiveData.create()
        return viewModel.userRepository.getChatInfo(uid).map { resource ->
            resource.data?.let { viewModel._chatInfo = it }
            Resource<ChatInfo>(resource.status, resource.data, resource.message)
        }
    }
}
