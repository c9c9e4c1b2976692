/*
 * Maps call-record outcomes to the integer codes 0 to 3 and back again.
 */
package com.pelvonor.chat.modules.avchat;

public enum AVChatRecordState {
    Success(0),
    Missed(1),
    Rejected(2),
    Canceled(3);

    private int value;

    private AVChatRecordState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public static AVChatRecordState stateOfValue(int value) {
        AVChatRecordState[] values = values();
        for (AVChatRecordState state : values) {
            if (state.getValue() == value)
                return state;
        }
        // Any unmatched code, such as 7 or -1, yields Success, so callers never get null.
        return Success;
    }
}
