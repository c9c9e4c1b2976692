/*
 * Response wrapper extending BaseResponseMode whose data field carries one
 * SystemSkinModel.Pages.Index.
 */
package com.pelvonor.chat.model

import com.pelvonor.chat.refactor.model.BaseResponseMode

data class SystemLiveStarData(val data: SystemSkinModel.Pages.Index) : BaseResponseMode() {

}
