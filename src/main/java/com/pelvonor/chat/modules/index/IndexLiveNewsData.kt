/*
 * A BaseResponseMode subclass whose data field carries one IndexLiveNews.
 */
package com.pelvonor.chat.modules.index

import com.pelvonor.chat.refactor.model.BaseResponseMode

data class IndexLiveNewsData(val data: IndexLiveNews) : BaseResponseMode()
