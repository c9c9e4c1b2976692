/*
 * Concrete binding for the voice-room item. It finds the root and seven children in one pass,
 * hands the children to the parent's fields and keeps a dirty-flag word that drives the rebind
 * cycle. This class holds no variables or observable fields, so setVariable stores nothing,
 * onFieldChange never reports a change and executeBindings only clears the flag. invalidateAll
 * marks the binding dirty and requests a rebind, and hasPendingBindings reports true until
 * executeBindings has run.
 */
package com.pelvonor.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public class IndexLiveListItemTypeVoiceRoomBindingImpl extends IndexLiveListItemTypeVoiceRoomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each child's view ID to its slot in the bindings array; slot 0 is kept for the
        // root, so the seven children fill slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.tvVoiceFriend, 2);
        sViewsWithIds.put(R.id.onlineCount, 3);
        sViewsWithIds.put(R.id.ivAnim, 4);
        sViewsWithIds.put(R.id.chosenAvatar1, 5);
        sViewsWithIds.put(R.id.chosenAvatar2, 6);
        sViewsWithIds.put(R.id.chosenAvatar3, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public IndexLiveListItemTypeVoiceRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an 8-slot array: the root plus one slot
        // per mapped ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IndexLiveListItemTypeVoiceRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order; chosenAvatar1 comes
        // from slot 5 yet is the second view argument. The 0 means no observable fields are
        // tracked.
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[1]
            , (SimpleDraweeView) bindings[5]
            , (SimpleDraweeView) bindings[6]
            , (SimpleDraweeView) bindings[7]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's existing tag, and then setRootTag stores this binding on the root view
        // so the view can be traced back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is only touched under the lock on this, so hasPendingBindings and
        // executeBindings always see a consistent value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts at all ones and the constructor sets it to 1 through invalidateAll,
            // so a new binding reports pending work until its first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any variableId and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is updated here; only the pending state is reset to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
