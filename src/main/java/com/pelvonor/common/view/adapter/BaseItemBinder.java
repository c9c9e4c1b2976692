package com.pelvonor.common.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Binds one item type of a multi-type list: the row layout it inflates and bindView for an item.
 * A host adapter picks the binder by the item's class, creates rows with createViewHolder and
 * binds them with bind; mContext is the list's context from the first row created on.
 */
public abstract class BaseItemBinder<T> {

    private final int layoutId;
    protected Context mContext;

    public BaseItemBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    @NonNull
    public BaseViewHolderMulti createViewHolder(@NonNull ViewGroup parent) {
        mContext = parent.getContext();
        return new BaseViewHolderMulti(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public void bind(@NonNull BaseViewHolderMulti holder, Object item) {
        bindView(holder, (T) item);
    }

    protected abstract void bindView(@NonNull BaseViewHolderMulti helper, T item);
}
