package com.pelvonor.chat.refactor.widget.recyclerview2;

import android.view.View;
import android.view.ViewGroup;

/**
 * A view a RecyclerView2 shows besides its rows (the empty-list view): the view, a call when it
 * is placed in the list, and each change of the list's load status.
 */
public interface IActionView {

    View getView();

    void onBindToRecyclerView(RecyclerView2 recyclerView, ViewGroup.LayoutParams layoutParams);

    void onRecyclerViewLoadStatusChanged(LoadStatus status);
}
