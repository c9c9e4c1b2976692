/*
 * A BaseResponseMode subclass whose data field carries one IndexLiveList.
 */
package com.pelvonor.chat.modules.index

import com.pelvonor.chat.refactor.model.BaseResponseMode

data class IndexLiveListData(val data: IndexLiveList) : BaseResponseMode()
