/*
 * Binds the fragment_room_rank layout, a ConstraintLayout root, to final fields for a label, a
 * CustomSwipeRefreshLayout, a LoadMoreRecyclerView and a text view found beneath it. inflate
 * builds the view tree and hands the root to bind. bind checks four ids in order and throws a
 * NullPointerException naming the first one absent, before any instance exists.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

public final class FragmentRoomRankBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final LoadMoreRecyclerView recyclerView;

    @NonNull
    public final CustomSwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView text;

    private FragmentRoomRankBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
            @NonNull LoadMoreRecyclerView recyclerView,
            @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull TextView text) {
        this.rootView = rootView;
        this.label = label;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRoomRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRoomRankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the returned view is the layout root. Attachment, if
        // requested, is done by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_room_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRoomRankBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // Example: if refreshLayout were absent, label and recyclerView pass and id becomes
        // R.id.refreshLayout. The break then skips the text lookup and the constructor, and the
        // message names refreshLayout.
        missingId: {
            id = R.id.label;
            TextView label = rootView.findViewById(R.id.label);
            if (label == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            LoadMoreRecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            CustomSwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = rootView.findViewById(R.id.text);
            if (text == null) {
                break missingId;
            }

            // The cast comes after the lookups; a root that is not a ConstraintLayout throws
            // ClassCastException instead of the missing-view error.
            return new FragmentRoomRankBinding((ConstraintLayout) rootView, label, recyclerView,
                    refreshLayout, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
