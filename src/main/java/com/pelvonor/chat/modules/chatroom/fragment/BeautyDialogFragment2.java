package com.pelvonor.chat.modules.chatroom.fragment;

/**
 * The beauty panel of the older push screen when the WuTa filters are off: the engine's own
 * beauty and filter levels, as BeautyDialogFragment3 offers them. A screen that wants the raw
 * slider values implements SeekBarCallback.
 */
public class BeautyDialogFragment2 extends BeautyDialogFragment3 {

    public interface SeekBarCallback {
        void onProgressChanged(int item, int value);
    }

    private SeekBarCallback mSeekBarCallback;

    public void setBeautySeekBarCallback(SeekBarCallback seekBarCallback) {
        mSeekBarCallback = seekBarCallback;
    }
}
