/*
 * Binds one list item layout to a NearBean model: it shows the model's avatar, its nickname and up
 * to three pictures from the model's dynamic photo list. setNearBeanModel, or setVariable with id
 * 6, stores the model, marks bit 0x1 in mDirtyFlags and requests a rebind; invalidateAll marks bit
 * 0x2. executeBindings later takes the pending bits and writes values into the views. mDirtyFlags
 * is shared between these methods and is only read or written inside synchronized(this). Inside
 * executeBindings, higher bits are set on a local copy to decide which list checks and element
 * reads run, so an element is read only when the list is non-null and long enough to hold it.
 */
package com.pelvonor.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvonor.chat.R;

public class ItemIndexNearByGirlBindingImpl extends ItemIndexNearByGirlBinding  {

    /**
     * No included layouts are used, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 6 through 18 of the bindings array. Slots 0 to 5 hold the root
        // and the five views that receive values in executeBindings, and they are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llVoiceSign, 6);
        sViewsWithIds.put(R.id.playToggleIv, 7);
        sViewsWithIds.put(R.id.ivWaveView, 8);
        sViewsWithIds.put(R.id.audioTime, 9);
        sViewsWithIds.put(R.id.dot, 10);
        sViewsWithIds.put(R.id.tvOnline, 11);
        sViewsWithIds.put(R.id.ivIdentityVerification, 12);
        sViewsWithIds.put(R.id.tvLocationCity, 13);
        sViewsWithIds.put(R.id.tvUserAge, 14);
        sViewsWithIds.put(R.id.tvUserInfo, 15);
        sViewsWithIds.put(R.id.tvSign, 16);
        sViewsWithIds.put(R.id.llHello, 17);
        sViewsWithIds.put(R.id.ivHello, 18);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll then replaces this with
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemIndexNearByGirlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the length of the bindings array, which holds slots 0 to 18. It must stay one more
        // than the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ItemIndexNearByGirlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here means no observable fields are tracked, which agrees with
        // onFieldChange always returning false. Each view is taken from a fixed slot and cast to
        // the type the superclass constructor expects.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        // Tags are reset to null on the six views that executeBindings or the root handling use:
        // the avatar, the three pictures, the root and the nickname.
        this.avatar.setTag(null);
        this.dynamicPic1.setTag(null);
        this.dynamicPic2.setTag(null);
        this.dynamicPic3.setTag(null);
        // Slot 0 is the root ConstraintLayout; it is kept only as a field and gets no values.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickname.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, so the first binding pass sees a complete
        // object. That pass rebinds all views from whatever model is set, which is null until a
        // setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so any pending bits are replaced. Bit 0x2 on its own
                // passes every 0x3 test in executeBindings, so all views are rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, whether 0x1 or 0x2, means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the id of the model variable; the same id is used in notifyPropertyChanged below.
        // Any other id returns false and leaves all state unchanged.
        if (6 == variableId) {
            setNearBeanModel((com.pelvonor.chat.modules.index.model.NearListModel.NearBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNearBeanModel(@Nullable com.pelvonor.chat.modules.index.model.NearListModel.NearBean NearBeanModel) {
        // The field is written outside the lock; only the dirty bit is set under it.
        this.mNearBeanModel = NearBeanModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared as one locked step. A setter that runs during this
            // pass therefore sets fresh bits, which cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local variable, so every read below sees the same object
        // even if a setter runs meanwhile.
        com.pelvonor.chat.modules.index.model.NearListModel.NearBean nearBeanModel = mNearBeanModel;
        java.util.ArrayList<com.pelvonor.chat.modules.index.model.NearListModel.NearBean.DynamicPhotoList> nearBeanModelDynamicPhotoList = null;
        boolean nearBeanModelDynamicPhotoListNull0 = false;
        int nearBeanModelDynamicPhotoListSize = 0;
        java.lang.String nearBeanModelNickname = null;
        java.lang.String nearBeanModelAvatar = null;
        java.lang.String nearBeanModelDynamicPhotoList2Filename = null;
        java.lang.String nearBeanModelDynamicPhotoList1Filename = null;
        java.lang.String nearBeanModelDynamicPhotoList0Filename = null;
        boolean nearBeanModelDynamicPhotoListSizeGt2 = false;
        boolean nearBeanModelDynamicPhotoListSizeGt1 = false;
        boolean nearBeanModelDynamicPhotoListSizeGt0 = false;
        boolean nearBeanModelDynamicPhotoListNullSizeGt2 = false;
        boolean nearBeanModelDynamicPhotoListNullSizeGt1 = false;
        boolean nearBeanModelDynamicPhotoListNullSizeGt0 = false;
        int nearBeanModelDynamicPhotoList2VISIBLEVISIBLEGONE = 0;
        int nearBeanModelDynamicPhotoList1VISIBLEVISIBLEGONE = 0;
        int nearBeanModelDynamicPhotoList0VISIBLEVISIBLEGONE = 0;
        com.pelvonor.chat.modules.index.model.NearListModel.NearBean.DynamicPhotoList nearBeanModelDynamicPhotoListGetFromList0 = null;
        com.pelvonor.chat.modules.index.model.NearListModel.NearBean.DynamicPhotoList nearBeanModelDynamicPhotoListGetFromList1 = null;
        com.pelvonor.chat.modules.index.model.NearListModel.NearBean.DynamicPhotoList nearBeanModelDynamicPhotoListGetFromList2 = null;
        java.lang.String nearBeanModelDynamicPhotoList0FilenameOrEmpty = null;
        java.lang.String nearBeanModelDynamicPhotoList1FilenameOrEmpty = null;
        java.lang.String nearBeanModelDynamicPhotoList2FilenameOrEmpty = null;

        // Passes when either a new model (0x1) or invalidate-all (0x2) is pending. If the model is
        // null, the list, nickname and avatar all stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (nearBeanModel != null) {
                    // read nearBean.dynamic_photo_list
                    nearBeanModelDynamicPhotoList = nearBeanModel.getDynamic_photo_list();
                    // read nearBean.nickname
                    nearBeanModelNickname = nearBeanModel.getNickname();
                    // read nearBean.avatar
                    nearBeanModelAvatar = nearBeanModel.getAvatar();
                }

                // read nearBean.dynamic_photo_list != null
                nearBeanModelDynamicPhotoListNull0 = (nearBeanModelDynamicPhotoList) != (null);
                // When the list is non-null, bits 0x20, 0x80000 and 0x8000 request the checks for
                // size greater than 2, 1 and 0. When the list is null, bits 0x10, 0x40000 and
                // 0x4000 mark that case, and no size read follows.
                if((dirtyFlags & 0x3L) != 0) {
                    if(nearBeanModelDynamicPhotoListNull0) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                }
        }

        // 0x88020 is the OR of the three request bits, so size() is only called when the list is
        // non-null.
        if ((dirtyFlags & 0x88020L) != 0) {

                // read nearBean.dynamic_photo_list.size()
                nearBeanModelDynamicPhotoListSize = (nearBeanModelDynamicPhotoList != null) ? (nearBeanModelDynamicPhotoList.size()) : 0;

                // The three checks are always requested together. For a list of 2 photos this
                // gives: greater than 2 is false, greater than 1 is true, greater than 0 is true.
                if ((dirtyFlags & 0x20L) != 0) {
                    // read nearBean.dynamic_photo_list.size() > 2
                    nearBeanModelDynamicPhotoListSizeGt2 = (nearBeanModelDynamicPhotoListSize) > (2);
                }
                if ((dirtyFlags & 0x80000L) != 0) {
                    // read nearBean.dynamic_photo_list.size() > 1
                    nearBeanModelDynamicPhotoListSizeGt1 = (nearBeanModelDynamicPhotoListSize) > (1);
                }
                if ((dirtyFlags & 0x8000L) != 0) {
                    // read nearBean.dynamic_photo_list.size() > 0
                    nearBeanModelDynamicPhotoListSizeGt0 = (nearBeanModelDynamicPhotoListSize) > (0);
                }
        }

        // A null list forces all three results to false, whatever the size booleans still hold
        // from their defaults.
        if ((dirtyFlags & 0x3L) != 0) {

                // read nearBean.dynamic_photo_list != null ? nearBean.dynamic_photo_list.size() > 2 : false
                nearBeanModelDynamicPhotoListNullSizeGt2 = ((nearBeanModelDynamicPhotoListNull0) ? (nearBeanModelDynamicPhotoListSizeGt2) : (false));
                // read nearBean.dynamic_photo_list != null ? nearBean.dynamic_photo_list.size() > 1 : false
                nearBeanModelDynamicPhotoListNullSizeGt1 = ((nearBeanModelDynamicPhotoListNull0) ? (nearBeanModelDynamicPhotoListSizeGt1) : (false));
                // read nearBean.dynamic_photo_list != null ? nearBean.dynamic_photo_list.size() > 0 : false
                nearBeanModelDynamicPhotoListNullSizeGt0 = ((nearBeanModelDynamicPhotoListNull0) ? (nearBeanModelDynamicPhotoListSizeGt0) : (false));

            // Bits 0x80, 0x2000 and 0x800 allow element 2, 0 and 1 to be read; each is set only
            // when the list is longer than that index. The bits in each else branch record the
            // false case.
            if(nearBeanModelDynamicPhotoListNullSizeGt2) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
            }
            // With the 2-photo example, element 0 is allowed (0x2000) and element 1 is allowed
            // (0x800), but element 2 is not, because 0x40 was set instead of 0x80.
            if(nearBeanModelDynamicPhotoListNullSizeGt0) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x1000L;
            }
            if(nearBeanModelDynamicPhotoListNullSizeGt1) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x10000L;
            }

                // read nearBean.dynamic_photo_list != null ? nearBean.dynamic_photo_list.size() > 2 : false ? View.VISIBLE : View.GONE
                nearBeanModelDynamicPhotoList2VISIBLEVISIBLEGONE = ((nearBeanModelDynamicPhotoListNullSizeGt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read nearBean.dynamic_photo_list != null ? nearBean.dynamic_photo_list.size() > 1 : false ? View.VISIBLE : View.GONE
                nearBeanModelDynamicPhotoList1VISIBLEVISIBLEGONE = ((nearBeanModelDynamicPhotoListNullSizeGt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read nearBean.dynamic_photo_list != null ? nearBean.dynamic_photo_list.size() > 0 : false ? View.VISIBLE : View.GONE
                nearBeanModelDynamicPhotoList0VISIBLEVISIBLEGONE = ((nearBeanModelDynamicPhotoListNullSizeGt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Reached only when the size is greater than 2, so index 2 is always in range. A null
        // element leaves the file name null.
        if ((dirtyFlags & 0x80L) != 0) {

                // read nearBean.dynamic_photo_list != null ? getFromList(nearBean.dynamic_photo_list,2) : null
                nearBeanModelDynamicPhotoListGetFromList2 = ((nearBeanModelDynamicPhotoListNull0) ? (getFromList(nearBeanModelDynamicPhotoList, 2)) : (null));

                if (nearBeanModelDynamicPhotoListGetFromList2 != null) {
                    // read (nearBean.dynamic_photo_list != null ? getFromList(nearBean.dynamic_photo_list,2) : null).filename
                    nearBeanModelDynamicPhotoList2Filename = nearBeanModelDynamicPhotoListGetFromList2.getFilename();
                }
        }
        // Reached only when the size is greater than 1, so index 1 is in range.
        if ((dirtyFlags & 0x800L) != 0) {

                // read nearBean.dynamic_photo_list != null ? getFromList(nearBean.dynamic_photo_list,1) : null
                nearBeanModelDynamicPhotoListGetFromList1 = ((nearBeanModelDynamicPhotoListNull0) ? (getFromList(nearBeanModelDynamicPhotoList, 1)) : (null));

                if (nearBeanModelDynamicPhotoListGetFromList1 != null) {
                    // read (nearBean.dynamic_photo_list != null ? getFromList(nearBean.dynamic_photo_list,1) : null).filename
                    nearBeanModelDynamicPhotoList1Filename = nearBeanModelDynamicPhotoListGetFromList1.getFilename();
                }
        }
        // Reached only when the size is greater than 0. An empty list skips this block and leaves
        // the first picture's file name null.
        if ((dirtyFlags & 0x2000L) != 0) {

                // read nearBean.dynamic_photo_list != null ? getFromList(nearBean.dynamic_photo_list,0) : null
                nearBeanModelDynamicPhotoListGetFromList0 = ((nearBeanModelDynamicPhotoListNull0) ? (getFromList(nearBeanModelDynamicPhotoList, 0)) : (null));

                if (nearBeanModelDynamicPhotoListGetFromList0 != null) {
                    // read (nearBean.dynamic_photo_list != null ? getFromList(nearBean.dynamic_photo_list,0) : null).filename
                    nearBeanModelDynamicPhotoList0Filename = nearBeanModelDynamicPhotoListGetFromList0.getFilename();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                    // hidden pictures get an empty file name
                    nearBeanModelDynamicPhotoList0FilenameOrEmpty = ((nearBeanModelDynamicPhotoListNullSizeGt0) ? (nearBeanModelDynamicPhotoList0Filename) : (""));
                    // For the 2-photo example, the second picture gets element 1's file name and
                    // the third picture gets an empty string.
                    nearBeanModelDynamicPhotoList1FilenameOrEmpty = ((nearBeanModelDynamicPhotoListNullSizeGt1) ? (nearBeanModelDynamicPhotoList1Filename) : (""));
                    nearBeanModelDynamicPhotoList2FilenameOrEmpty = ((nearBeanModelDynamicPhotoListNullSizeGt2) ? (nearBeanModelDynamicPhotoList2Filename) : (""));
        }
        // Every view is rewritten on any pass that has 0x1 or 0x2 set. A list of one photo shows
        // the first picture with that photo's file name, while the second and third are set to
        // GONE and given empty names.
        if ((dirtyFlags & 0x3L) != 0) {

            // The avatar is passed as it is, including null when there is no model or the model
            // has no avatar.
            com.pelvonor.chat.modules.index.adapter.IndexBindingAdapterKt.loadImage(this.avatar, nearBeanModelAvatar);
            this.dynamicPic1.setVisibility(nearBeanModelDynamicPhotoList0VISIBLEVISIBLEGONE);
            com.pelvonor.chat.modules.index.adapter.IndexBindingAdapterKt.loadImage(this.dynamicPic1, nearBeanModelDynamicPhotoList0FilenameOrEmpty);
            this.dynamicPic2.setVisibility(nearBeanModelDynamicPhotoList1VISIBLEVISIBLEGONE);
            com.pelvonor.chat.modules.index.adapter.IndexBindingAdapterKt.loadImage(this.dynamicPic2, nearBeanModelDynamicPhotoList1FilenameOrEmpty);
            this.dynamicPic3.setVisibility(nearBeanModelDynamicPhotoList2VISIBLEVISIBLEGONE);
            com.pelvonor.chat.modules.index.adapter.IndexBindingAdapterKt.loadImage(this.dynamicPic3, nearBeanModelDynamicPhotoList2FilenameOrEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, nearBeanModelNickname);
        }
    }

    /**
     * No observable fields are registered, so there is never a field change to report.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
