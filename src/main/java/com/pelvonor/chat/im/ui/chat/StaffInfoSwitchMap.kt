package com.pelvonor.chat.im.ui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.pelvonor.chat.model.Staff
import com.pelvonor.chat.modules.im.utils.AbsentLiveData
import com.pelvonor.chat.modules.im.vo.Resource

/** The customer-service staff info once a chat is open; each loaded value becomes _staffInfo. */
internal class StaffInfoSwitchMap(private val viewModel: ChatViewModel) : (String?) -> LiveData<Resource<Staff>> {
    override fun invoke(uid: String?): LiveData<Resource<Staff>> {
        if (uid == null) return AbsentLiveData.create()
        return viewModel.userRepository.getStaffInfo().map { resource ->
            resource.data?.let { viewModel._staffInfo = it }
            Resource<Staff>(resource.status, resource.data, resource.message)
        }
    }
}
