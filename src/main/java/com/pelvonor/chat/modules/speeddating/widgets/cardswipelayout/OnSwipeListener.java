/*
 * Declares callbacks for swipe progress with a ratio and direction, a finished swipe carrying its
 * item, and a clear event.
 */
package com.pelvonor.chat.modules.speeddating.widgets.cardswipelayout;

import androidx.recyclerview.widget.RecyclerView;

public interface OnSwipeListener<T> {
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    void onSwiped(RecyclerView.ViewHolder viewHolder, T t, int direction);

    void onSwipedClear();

}
