/*
 * Concrete binding for fragment_index_live_list_child that tracks changed inputs as dirty bits.
 * Setters and LiveData callbacks only set bits and request a rebind. executeBindings then reads
 * and clears the bits under the object lock and runs only the bindings whose inputs changed. The
 * adapter goes to the recycler view, and the view model's current list result goes to the refresh
 * layout. liveByListData is the one observed field, local field 0, and it is re-registered
 * whenever the view model changes.
 */
package com.pelvonor.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentIndexLiveListChildBindingImpl extends FragmentIndexLiveListChildBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentIndexLiveListChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views into an array: index 0 is the root, 1 the refresh
        // layout and 2 the recycler view, and the private constructor unpacks them by those
        // positions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentIndexLiveListChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.pelvonor.chat.customview.LoadMoreRecyclerView) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // invalidateAll sets flag 3, which both dirty masks in executeBindings include, so the
        // first pass runs every binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Id 1 is the one setAdapter reports and 8 the one setViewModel reports; any other id
        // returns false, telling the caller this layout has no such variable.
        if (1 == variableId) {
            setAdapter((com.pelvonor.chat.modules.index.IndexLiveListChildFragment3.LiveAdapter) variable);
        }
        else if (8 == variableId) {
            setViewModel((com.pelvonor.chat.modules.index.viewmodel.IndexLiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable com.pelvonor.chat.modules.index.IndexLiveListChildFragment3.LiveAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Flag 1 (0x2) is in mask 0xa only, so a new adapter rebinds the recycler view without
            // rereading the list data.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.pelvonor.chat.modules.index.viewmodel.IndexLiveViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveByListData((androidx.lifecycle.MutableLiveData<com.pelvonor.chat.result.ResultData<com.pelvonor.chat.common.list.PageModel<com.pelvonor.chat.model.LiveList2Model.LiveListModel>>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiveByListData(androidx.lifecycle.MutableLiveData<com.pelvonor.chat.result.ResultData<com.pelvonor.chat.common.list.PageModel<com.pelvonor.chat.model.LiveList2Model.LiveListModel>>> ViewModelLiveByListData, int fieldId) {
        // Only a whole-object change sets flag 0 and returns true to schedule a rebind; any other
        // field id is ignored.
        if (fieldId == com.pelvonor.chat.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed inside the lock, so a setter that runs during this pass
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelvonor.chat.modules.index.IndexLiveListChildFragment3.LiveAdapter adapter = mAdapter;
        com.pelvonor.chat.modules.index.viewmodel.IndexLiveViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.pelvonor.chat.result.ResultData<com.pelvonor.chat.common.list.PageModel<com.pelvonor.chat.model.LiveList2Model.LiveListModel>>> viewModelLiveByListData = null;
        com.pelvonor.chat.result.ResultData<com.pelvonor.chat.common.list.PageModel<com.pelvonor.chat.model.LiveList2Model.LiveListModel>> viewModelLiveByListDataGetValue = null;

        // Mask 0xd covers flags 0, 2 and 3. For example, a LiveData update sets 0x1, and 0x1 & 0xd
        // is nonzero, so the list is reread, while 0x1 & 0xa is zero, so the adapter is not
        // rebound.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.liveByListData
                    viewModelLiveByListData = viewModel.getLiveByListData();
                }
                // With no view model, a null LiveData is registered, which drops the old observer
                // and leaves the value null.
                updateLiveDataRegistration(0, viewModelLiveByListData);


                if (viewModelLiveByListData != null) {
                    // read viewModel.liveByListData.getValue()
                    viewModelLiveByListDataGetValue = viewModelLiveByListData.getValue();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            com.pelvonor.chat.modules.index.adapter.IndexLiveBindingAdapterKt.bindAdapter(this.recyclerView, adapter);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.pelvonor.chat.modules.index.adapter.IndexLiveBindingAdapterKt.bindAdapterList(this.refreshLayout, viewModelLiveByListDataGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.liveByListData
        flag 1 (0x2L): adapter
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
