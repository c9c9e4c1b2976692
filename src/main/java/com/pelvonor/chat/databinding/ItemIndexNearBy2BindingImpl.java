/*
 * Supplies the concrete binding for the item_index_near_by2 layout. Its constructor collects the
 * views into an indexed array and passes them to the superclass. Two dirty bits decide when
 * executeBindings copies the bean's nickname into the nickname view: bit 0 is set by
 * setNearBeanModel and bit 1 by invalidateAll. Each change requests a rebind, and the pass reads
 * and clears the bits under the instance lock.
 */
package com.pelvonor.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvonor.chat.R;

public class ItemIndexNearBy2BindingImpl extends ItemIndexNearBy2Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots in the bindings array. Slot 0 is the root and slot 1 is nickname;
        // nickname is located through its binding tag rather than by ID, which is why it has no
        // entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.status, 3);
        sViewsWithIds.put(R.id.roomState, 4);
        sViewsWithIds.put(R.id.avChatPrice, 5);
        sViewsWithIds.put(R.id.avChatBgImg, 6);
        sViewsWithIds.put(R.id.avChatText, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemIndexNearBy2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size, covering slots 0 through 7 as used in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemIndexNearBy2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 matches onFieldChange always returning false, because no observable fields are
        // watched.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.pelvonor.chat.customview.CustomGradientTextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags were only needed to locate these views during mapping, so they are cleared once
        // the views are found.
        this.mboundView0.setTag(null);
        this.nickname.setTag(null);
        setRootTag(root);
        // Forces the first pass to write nickname even when no bean has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here, because the 0x3 mask in executeBindings treats
                // bit 1 as meaning every binding is dirty.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts with all bits set, so this returns true until the first pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 is the same id passed to notifyPropertyChanged below. Any other id returns false as
        // unhandled, and a value of the wrong type fails the cast.
        if (6 == variableId) {
            setNearBeanModel((com.pelvonor.chat.modules.index.model.NearListModel.NearBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNearBeanModel(@Nullable com.pelvonor.chat.modules.index.model.NearListModel.NearBean NearBeanModel) {
        this.mNearBeanModel = NearBeanModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding first; requestRebind then schedules executeBindings
        // rather than running it immediately.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter call during the pass
            // sets new bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nearBeanModelNickname = null;
        com.pelvonor.chat.modules.index.model.NearListModel.NearBean nearBeanModel = mNearBeanModel;

        // Either bit passes the mask. For example, after only setNearBeanModel(null) the flags are
        // 0x1 and 0x1 & 0x3 is 1, so nickname is written with a null value.
        if ((dirtyFlags & 0x3L) != 0) {



                if (nearBeanModel != null) {
                    // read nearBeanModel.nickname
                    nearBeanModelNickname = nearBeanModel.getNickname();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, nearBeanModelNickname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nearBeanModel
        flag 1 (0x2L): null
    flag mapping end*/
}
