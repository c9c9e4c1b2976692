/*
 * Binds the fragment_common layout: a RelativeLayout root, a ViewStub, a list and a nested loading
 * binding. bind checks the stub and list ids, takes the root as the root field, then checks the
 * loading view and wraps it with LayoutLoadingBinding.bind. The first missing id ends in a
 * NullPointerException carrying its resource name.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pelvonor.chat.R;

public final class FragmentCommonBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ViewStub errorEmpty;

    @NonNull
    public final LRecyclerView lrvOneToOneList;

    /**
     * Public copy of the same RelativeLayout that getRoot returns; bind fills both from one view.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final LayoutLoadingBinding vsOneToOneLoading;

    private FragmentCommonBinding(@NonNull RelativeLayout rootView, @NonNull ViewStub errorEmpty,
            @NonNull LRecyclerView lrvOneToOneList, @NonNull RelativeLayout root,
            @NonNull LayoutLoadingBinding vsOneToOneLoading) {
        this.rootView = rootView;
        this.errorEmpty = errorEmpty;
        this.lrvOneToOneList = lrvOneToOneList;
        this.root = root;
        this.vsOneToOneLoading = vsOneToOneLoading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCommonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left false here and done by hand below, so bind always gets the inflated
        // root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_common, parent, false);
        // A true attachToParent needs a non-null parent, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCommonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.error_empty;
            ViewStub errorEmpty = rootView.findViewById(id);
            if (errorEmpty == null) {
                break missingId;
            }

            id = R.id.lrv_one_to_one_list;
            LRecyclerView lrvOneToOneList = rootView.findViewById(id);
            if (lrvOneToOneList == null) {
                break missingId;
            }

            // The root cast sits between lookups, so a missing error_empty or list is reported
            // first. A ClassCastException for a non-RelativeLayout root arises only after those
            // two are found.
            RelativeLayout root = (RelativeLayout) rootView;

            id = R.id.vs_one_to_one_loading;
            View vsOneToOneLoading = rootView.findViewById(id);
            if (vsOneToOneLoading == null) {
                break missingId;
            }
            // The field keeps the nested binding built from this view, not the view itself.
            LayoutLoadingBinding binding_vsOneToOneLoading = LayoutLoadingBinding.bind(vsOneToOneLoading);

            return new FragmentCommonBinding((RelativeLayout) rootView, errorEmpty, lrvOneToOneList,
                    root, binding_vsOneToOneLoading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
