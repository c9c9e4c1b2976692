/*
 * getView looks a view up by id once and keeps it in a SparseArray keyed by that id, so later
 * binds of the same row skip findViewById.
 */
package com.pelvonor.common.view.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of a multi-type list: finds (and remembers) the row's views by id.
 */
public class BaseViewHolderMulti extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolderMulti(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        // An id absent from the row stores null, so it is searched again on each call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked; a wrong target type fails at the caller's assignment with
        // ClassCastException.
        return (T) view;
    }

    public BaseViewHolderMulti setText(@IdRes int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
