/*
 * Lets the host react after a mass message is sent successfully.
 */
package com.pelvonor.chat.modules.massmessaging

interface MassMessagingResultCallBack {
    fun onMassMessagingSuccess()
}
