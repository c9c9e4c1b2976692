/*
 * Response wrapper holding a nullable list of MatchHistory items.
 */
package com.pelvonor.chat.modules.index.dating

import com.pelvonor.chat.refactor.model.BaseResponseMode

data class MatchHistoryData(
    val data: List<MatchHistory>?
) : BaseResponseMode()
