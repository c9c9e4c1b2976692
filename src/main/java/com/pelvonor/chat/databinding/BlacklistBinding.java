/*
 * Binds the views of the blacklist layout into one object: inflate turns the layout into a view
 * tree, bind looks up each required child by ID, and the private constructor stores the results in
 * final fields. bind checks the list, the empty stub and the loading view in that order, wraps the
 * loading view in a LayoutLoadingBinding, and throws at the first one that is absent, so a
 * returned instance always holds non-null views.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pelvonor.chat.R;

public final class BlacklistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LRecyclerView lrvOneToOneList;

    @NonNull
    public final ViewStub vsOneToOneEmpty;

    /**
     * Holds a nested binding over the included loading layout rather than a raw view; its root is
     * the view found under vs_one_to_one_loading.
     */
    @NonNull
    public final LayoutLoadingBinding vsOneToOneLoading;

    private BlacklistBinding(@NonNull LinearLayout rootView, @NonNull LRecyclerView lrvOneToOneList,
            @NonNull ViewStub vsOneToOneEmpty, @NonNull LayoutLoadingBinding vsOneToOneLoading) {
        this.rootView = rootView;
        this.lrvOneToOneList = lrvOneToOneList;
        this.vsOneToOneEmpty = vsOneToOneEmpty;
        this.vsOneToOneLoading = vsOneToOneLoading;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlacklistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachment off so bind always receives the layout's own root, then adds that
     * root to parent by hand; attachToParent true with a null parent throws at addView.
     */
    @NonNull
    public static BlacklistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.blacklist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlacklistBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labelled block skips the return and lands at the throw, with id
        // still holding the ID that failed.
        missingId: {
            id = R.id.lrv_one_to_one_list;
            LRecyclerView lrvOneToOneList = rootView.findViewById(id);
            if (lrvOneToOneList == null) {
                break missingId;
            }

            id = R.id.vs_one_to_one_empty;
            ViewStub vsOneToOneEmpty = rootView.findViewById(id);
            if (vsOneToOneEmpty == null) {
                break missingId;
            }

            id = R.id.vs_one_to_one_loading;
            View vsOneToOneLoading = rootView.findViewById(id);
            if (vsOneToOneLoading == null) {
                break missingId;
            }
            LayoutLoadingBinding binding_loading = LayoutLoadingBinding.bind(vsOneToOneLoading);

            return new BlacklistBinding((LinearLayout) rootView, lrvOneToOneList, vsOneToOneEmpty, binding_loading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
