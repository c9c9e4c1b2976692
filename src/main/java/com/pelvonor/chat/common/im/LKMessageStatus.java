/*
 * Lifecycle states of a chat message, covering sending, success, failure and deletion, plus
 * Invalid.
 */
package com.pelvonor.chat.common.im;

public enum LKMessageStatus {
    Invalid,
    Sending,
    SendSucc,
    SendFail,
    HasDeleted
}
