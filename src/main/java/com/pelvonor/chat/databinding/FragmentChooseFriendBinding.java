/*
 * Binds the fragment_choose_friend layout: a RelativeLayout root, a list, a ViewStub and a nested
 * loading binding. bind takes the root as the layout field without a lookup and checks three ids
 * in order. It then wraps the loading view with LayoutLoadingBinding.bind, and the first missing
 * id ends in a NullPointerException carrying its resource name.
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

public final class FragmentChooseFriendBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as the root returned by getRoot, since bind fills both from the one view it
     * receives.
     */
    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final LRecyclerView lrvOneToOneList;

    /**
     * Held as the stub itself; nothing here inflates it.
     */
    @NonNull
    public final ViewStub vsOneToOneEmpty;

    /**
     * Holds a nested binding rather than a view; bind builds it from the view found under
     * vs_one_to_one_loading.
     */
    @NonNull
    public final LayoutLoadingBinding vsOneToOneLoading;

    private FragmentChooseFriendBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout layout, @NonNull LRecyclerView lrvOneToOneList,
            @NonNull ViewStub vsOneToOneEmpty,
            @NonNull LayoutLoadingBinding vsOneToOneLoading) {
        this.rootView = rootView;
        this.layout = layout;
        this.lrvOneToOneList = lrvOneToOneList;
        this.vsOneToOneEmpty = vsOneToOneEmpty;
        this.vsOneToOneLoading = vsOneToOneLoading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChooseFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChooseFriendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below so that bind always receives the inflated root, not the
        // parent.
        View root = inflater.inflate(R.layout.fragment_choose_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChooseFriendBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast straight from the root with no lookup, so it can never take the missing-id
            // path. If the root is not a RelativeLayout, this cast throws a ClassCastException
            // before any id is checked.
            RelativeLayout layout = (RelativeLayout) rootView;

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
            LayoutLoadingBinding binding_vsOneToOneLoading = LayoutLoadingBinding.bind(vsOneToOneLoading);

            return new FragmentChooseFriendBinding((RelativeLayout) rootView, layout,
                    lrvOneToOneList, vsOneToOneEmpty, binding_vsOneToOneLoading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
