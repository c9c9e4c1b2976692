/*
 * Concrete binding for the banner layout. The static table maps each child view id to a slot,
 * mapBindings fills a nine-slot array from the view tree, and the private constructor hands the
 * slots to the parent in its parameter order. A dirty-flag word guarded by synchronized(this)
 * tracks pending work: invalidateAll sets it and requests a rebind, and executeBindings clears it
 * without writing to any view.
 */
package com.pelvonor.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvonor.chat.R;

public class IndexLiveListItemTypeBannerBindingImpl extends IndexLiveListItemTypeBannerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left for the root and the ids take slots 1 to 8; for example,
        // R.id.bannerLeftBottom goes to slot 4 and becomes the first banner argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardLeftTop, 1);
        sViewsWithIds.put(R.id.bannerLeftTop, 2);
        sViewsWithIds.put(R.id.cardLeftBottom, 3);
        sViewsWithIds.put(R.id.bannerLeftBottom, 4);
        sViewsWithIds.put(R.id.cardRightTop, 5);
        sViewsWithIds.put(R.id.bannerRightTop, 6);
        sViewsWithIds.put(R.id.cardRightBottom, 7);
        sViewsWithIds.put(R.id.bannerRightBottom, 8);
    }

    public IndexLiveListItemTypeBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count: the root plus the eight views in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private IndexLiveListItemTypeBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are tracked, matching onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (com.bigkoo.convenientbanner.ConvenientBanner) bindings[4]
            , (com.bigkoo.convenientbanner.ConvenientBanner) bindings[2]
            , (com.bigkoo.convenientbanner.ConvenientBanner) bindings[8]
            , (com.bigkoo.convenientbanner.ConvenientBanner) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.clBanner.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 2 is accepted; any other id leaves the binding untouched and returns
        // false.
        if (2 == variableId) {
            setBean((com.pelvonor.chat.model.BannerListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.pelvonor.chat.model.BannerListBean Bean) {
        // Only stores the reference: it sets no dirty flag and requests no rebind.
        this.mBean = Bean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags makes hasPendingBindings return false; no view is updated here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
