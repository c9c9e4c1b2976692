/*
 * Callback for taps and long presses on list items, given the clicked view and its position.
 */
package com.pelvonor.chat.common.im.IInterface;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
