/*
 * Concrete binding for the recycler item layout, whose root is itself the RecyclerView.
 * mapBindings fills a one-slot array, and slot 0 becomes the recyclerView field. setVariable
 * routes one variable id to setBean. invalidateAll sets mDirtyFlags, executeBindings clears it and
 * hasPendingBindings reads it, all under synchronized blocks.
 */
package com.pelvonor.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IndexLiveListItemTypeRecyclerBindingImpl extends IndexLiveListItemTypeRecyclerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because the root is the only bound view; it lands in slot 0 of the one-slot array.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public IndexLiveListItemTypeRecyclerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private IndexLiveListItemTypeRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // Clears the layout's tag on the RecyclerView, which is both the root and the only bound
        // view.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is routed to setBean; any other id changes nothing and returns false so the
        // caller knows it was not handled. The cast throws ClassCastException if the object is not
        // a LiveListModel.
        if (2 == variableId) {
            setBean((com.pelvonor.chat.model.LiveList2Model.LiveListModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.pelvonor.chat.model.LiveList2Model.LiveListModel Bean) {
        // Stores the reference that getBean returns.
        this.mBean = Bean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
