/*
 * Holds one shared TRTCCloud instance, built from the library's application.
 */
package com.pelvonor.chat.refactor.module.trtc

import com.pelvonor.chat.refactor.RefactorLibrary
import com.tencent.trtc.TRTCCloud

object TRTCCloudProvider {

    val cloud: TRTCCloud = TRTCCloud.sharedInstance(RefactorLibrary.getApplication())

}
