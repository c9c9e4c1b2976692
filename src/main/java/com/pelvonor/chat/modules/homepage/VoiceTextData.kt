/*
 * Response model whose data field carries the example text for recording.
 */
package com.pelvonor.chat.modules.homepage

import com.pelvonor.chat.refactor.model.BaseResponseMode

data class VoiceTextData(val data: VoiceText) : BaseResponseMode() {

}
