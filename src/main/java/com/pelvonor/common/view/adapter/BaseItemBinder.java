package com.pelvonor.common.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * Shows one type of item in a multi-type list: the row layout it inflates and how an item fills
 * that row.
 */
public abstract class BaseItemBinder<T> {

    @LayoutRes
    private final int layoutId;
    /** The list's context, from the first row created on (DynamicVisibleChildBinder starts screens with it). */
    protected Context mContext;

    protected BaseItemBinder(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    @NonNull
    public BaseViewHolderMulti onCreateViewHolder(@NonNull ViewGroup parent) {
        mContext = parent.getContext();
        return new BaseViewHolderMulti(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public void onBindViewHolder(@NonNull BaseViewHolderMulti holder, T item) {
        bindView(holder, item);
    }

    protected abstract void bindView(@NonNull BaseViewHolderMulti helper, T item);
}
