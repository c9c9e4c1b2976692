/*
 * Supplies an adapter's view-type count, enabled types and holder class per position.
 */
package com.pelvonor.chat.common.adapter;

public interface TAdapterDelegate {
    int getViewTypeCount();

    boolean enabled(int viewType);

    Class<? extends TViewHolder> viewHolderAtPosition(int position);
}
