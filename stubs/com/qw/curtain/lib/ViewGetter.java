// Stand-in for Curtain's (com.qw.curtain) ViewGetter, written from its callers.
package com.qw.curtain.lib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewGetter {
    /** The item view shown for an adapter position, or null when that row is not laid out. */
    public static View getFromRecyclerView(RecyclerView recyclerView, int position) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
