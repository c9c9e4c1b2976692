/*
 * Concrete binding for the default live-list item layout, which locates each view by slot and
 * passes them to the abstract parent in its parameter order. sViewsWithIds gives every id-bearing
 * view a slot from 1 to 11. mapBindings fills a 12-slot array, with slot 0 taken by the root
 * ConstraintLayout, and the private constructor casts each slot to its view type. invalidateAll
 * sets the dirty flags, executeBindings clears them and hasPendingBindings reads them, each under
 * synchronized blocks; a rebind writes no view content.
 */
package com.pelvonor.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvonor.chat.R;

public class IndexLiveListItemTypeDefaultBindingImpl extends IndexLiveListItemTypeDefaultBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the bindings[...] indices the private constructor reads; for
        // example nickname maps to slot 4, which the constructor passes as the nickname argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.video_container, 2);
        sViewsWithIds.put(R.id.playerView, 3);
        sViewsWithIds.put(R.id.nickname, 4);
        sViewsWithIds.put(R.id.onlineCount, 5);
        sViewsWithIds.put(R.id.animationView, 6);
        sViewsWithIds.put(R.id.hotFlag, 7);
        sViewsWithIds.put(R.id.ivTag, 8);
        sViewsWithIds.put(R.id.tvCityFlag, 9);
        sViewsWithIds.put(R.id.iv_pk_level_flag, 10);
        sViewsWithIds.put(R.id.pkFlag, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set so the binding reports pending work even before the constructor's
     * invalidateAll narrows it to one bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public IndexLiveListItemTypeDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array length of 12 covers the root in slot 0 plus the eleven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private IndexLiveListItemTypeDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observable local fields, so onFieldChange never has a field to react to.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (com.pelvonor.chat.refactor.widget.RoundAngleFrameLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the root carried from the layout file; setRootTag then records this
        // binding on the root so it can be looked up from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks so that a rebind request on one thread and executeBindings on another do not
        // interleave on mDirtyFlags.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions in the layout, clearing the pending flags is the whole of a rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
