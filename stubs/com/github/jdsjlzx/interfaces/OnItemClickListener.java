// Stand-in for LRecyclerView's (com.github.jdsjlzx) row click listener, written from its callers.
// Positions are those of the wrapped adapter (headers not counted).
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
