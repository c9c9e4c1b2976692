/*
 * Response wrapper extending BaseResponseMode whose data field holds a whole SystemSkinModel.
 */
package com.pelvonor.chat.model

import com.pelvonor.chat.refactor.model.BaseResponseMode

data class SystemSkinData(val data: SystemSkinModel) : BaseResponseMode() {

}
