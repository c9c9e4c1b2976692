/*
 * Each setter stores its value, ORs in a flag bit, notifies property observers and requests a
 * rebind. executeBindings then takes and clears the flag word under the lock and recomputes only
 * the groups whose bits are set. The adapter group covers bits 0x2, 0x4 and 0x10; the data group
 * covers 0x1 and 0x20; bit 0x40 belongs to both. The view model's LiveData is registered as local
 * field 0, so a new value arrives through onFieldChange as bit 0x1 and reruns only the data group.
 * setVariable routes variables given by BR id to these setters.
 */
package com.pelvonor.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvonor.chat.R;

/**
 * Binds fragment_index_near_by: the list adapter (cardAdapter when nearCard is set, else
 * girlAdapter) goes to recyclerView, and the value of viewModel.nearByListData, observed as local
 * field 0, goes to refreshLayout. isBoy is stored only; no view of the layout reads it.
 */
public class FragmentIndexNearByBindingImpl extends FragmentIndexNearByBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slots 1-2 the tagged refreshLayout and recyclerView; the views
        // without expressions are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topLine, 3);
        sViewsWithIds.put(R.id.tabLayout, 4);
        sViewsWithIds.put(R.id.speedDatingBg, 5);
        sViewsWithIds.put(R.id.speedDating, 6);
        sViewsWithIds.put(R.id.freeCountText, 7);
        sViewsWithIds.put(R.id.accostGiftEffectView, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentIndexNearByBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, the two tagged views that carry expressions in slots 1 and 2, and
        // six id-mapped views in slots 3 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentIndexNearByBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: viewModel.nearByListData in slot 0.
        super(bindingComponent, root, 1
            , (com.pelvonor.chat.customview.GiftEffectView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.pelvonor.chat.customview.LoadMoreRecyclerView) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (com.pelvonor.chat.modules.widgets.RoundWaveView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing these tags removes the markers that mapBindings used to find the two views with
        // expressions.
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x40, which lies in both masks checked by executeBindings, so the
        // first pass binds both the adapter and the list data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        // Returns false only for an id this layout does not declare, so a caller can tell whether
        // the variable was accepted.
        boolean variableSet = true;
        if (com.pelvonor.chat.BR.girlAdapter == variableId) {
            setGirlAdapter((com.pelvonor.chat.modules.index.IndexNearByFragment.NearListAdapter) variable);
        }
        else if (com.pelvonor.chat.BR.cardAdapter == variableId) {
            setCardAdapter((com.pelvonor.chat.modules.index.IndexNearByFragment.CardNearAdapter) variable);
        }
        else if (com.pelvonor.chat.BR.isBoy == variableId) {
            // safeUnbox turns a null Boolean into false instead of throwing; the same holds for
            // nearCard below.
            setIsBoy(androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Boolean) variable));
        }
        else if (com.pelvonor.chat.BR.nearCard == variableId) {
            setNearCard(androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Boolean) variable));
        }
        else if (com.pelvonor.chat.BR.viewModel == variableId) {
            setViewModel((com.pelvonor.chat.modules.index.viewmodel.IndexViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 makes the adapter choice be evaluated again even when nearCard is true and
     * girlAdapter is not the adapter that gets picked.
     */
    public void setGirlAdapter(@Nullable com.pelvonor.chat.modules.index.IndexNearByFragment.NearListAdapter GirlAdapter) {
        this.mGirlAdapter = GirlAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.pelvonor.chat.BR.girlAdapter);
        super.requestRebind();
    }
    public void setCardAdapter(@Nullable com.pelvonor.chat.modules.index.IndexNearByFragment.CardNearAdapter CardAdapter) {
        this.mCardAdapter = CardAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.pelvonor.chat.BR.cardAdapter);
        super.requestRebind();
    }
    /**
     * Sets no flag and requests no rebind, so changing isBoy alone updates no view.
     */
    public void setIsBoy(boolean IsBoy) {
        this.mIsBoy = IsBoy;
    }
    /**
     * Bit 0x10 reruns the adapter choice. For example, nearCard true with a non-null cardAdapter
     * binds cardAdapter to recyclerView on the next pass.
     */
    public void setNearCard(boolean NearCard) {
        this.mNearCard = NearCard;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.pelvonor.chat.BR.nearCard);
        super.requestRebind();
    }
    /**
     * Bit 0x20 makes executeBindings fetch nearByListData from the new view model and move the
     * field-0 LiveData registration over to it.
     */
    public void setViewModel(@Nullable com.pelvonor.chat.modules.index.viewmodel.IndexViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.pelvonor.chat.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, so any other id returns false and schedules no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNearByListData((androidx.lifecycle.LiveData<com.pelvonor.chat.result.ResultData<com.pelvonor.chat.modules.index.model.NearListModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNearByListData(androidx.lifecycle.LiveData<com.pelvonor.chat.result.ResultData<com.pelvonor.chat.modules.index.model.NearListModel>> ViewModelNearByListData, int fieldId) {
        // A LiveData change arrives with BR._all, and only that id marks bit 0x1; other field ids
        // are ignored.
        if (fieldId == com.pelvonor.chat.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the runtime that a rebind is needed.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are taken and cleared under the lock, a setter that runs during
            // this pass sets fresh bits and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so both groups in this pass work from the same
        // values.
        com.pelvonor.chat.modules.index.IndexNearByFragment.NearListAdapter girlAdapter = mGirlAdapter;
        com.pelvonor.chat.modules.index.IndexNearByFragment.CardNearAdapter cardAdapter = mCardAdapter;
        boolean nearCard = mNearCard;
        com.pelvonor.chat.modules.index.viewmodel.IndexViewModel viewModel = mViewModel;
        com.pelvonor.chat.common.adapter.BaseListAdapter<com.pelvonor.chat.modules.index.model.NearListModel.NearBean> nearCardCardAdapterGirlAdapter = null;
        androidx.lifecycle.LiveData<com.pelvonor.chat.result.ResultData<com.pelvonor.chat.modules.index.model.NearListModel>> viewModelNearByListData = null;
        com.pelvonor.chat.result.ResultData<com.pelvonor.chat.modules.index.model.NearListModel> viewModelNearByListDataGetValue = null;

        // 0x56 is girlAdapter, cardAdapter, nearCard and invalidateAll.
        if ((dirtyFlags & 0x56L) != 0) {

                // read nearCard ? cardAdapter : girlAdapter
                nearCardCardAdapterGirlAdapter = ((nearCard) ? (cardAdapter) : (girlAdapter));
        }
        // 0x61 is the list data, viewModel and invalidateAll.
        if ((dirtyFlags & 0x61L) != 0) {

                // A null view model leaves viewModelNearByListData null, so the registration below
                // clears field 0 and bindAdapterList receives null.
                if (viewModel != null) {
                    // read viewModel.nearByListData
                    viewModelNearByListData = viewModel.getNearByListData();
                }
                // Registering the LiveData as field 0 is what routes its later values to
                // onFieldChange; passing null drops the previous registration.
                updateLiveDataRegistration(0, viewModelNearByListData);

                // getValue can be null before the LiveData holds anything, and that null is still
                // passed on to bindAdapterList.
                if (viewModelNearByListData != null) {
                    // read viewModel.nearByListData.getValue()
                    viewModelNearByListDataGetValue = viewModelNearByListData.getValue();
                }
        }
        // The adapter is bound first, since bindAdapterList only fills a list that has one.
        if ((dirtyFlags & 0x56L) != 0 && nearCardCardAdapterGirlAdapter != null) {

            // A null adapter is skipped, so this call leaves the recycler view's current adapter
            // in place.
            com.pelvonor.chat.modules.index.adapter.IndexBindingAdapterKt.bindAdapter(this.recyclerView, nearCardCardAdapterGirlAdapter);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Runs on every pass that touched the data group, even when only the view model
            // changed, and may pass null.
            com.pelvonor.chat.modules.index.adapter.IndexBindingAdapterKt.bindAdapterList(this.refreshLayout, viewModelNearByListDataGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.nearByListData
        flag 1 (0x2L): girlAdapter
        flag 2 (0x4L): cardAdapter
        flag 3 (0x8L): isBoy (not read by the layout)
        flag 4 (0x10L): nearCard
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
