/*
 * Callbacks for long press, confirmed single tap and downward fling.
 */
package com.pelvonor.chat.common.imageView;

public interface ImageGestureListener {

    void onImageGestureLongPress();

    void onImageGestureSingleTapConfirmed();

    void onImageGestureFlingDown();
}
