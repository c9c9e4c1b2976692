/*
 * Binds the fragment_student layout, a ConstraintLayout root, to typed fields for a count text,
 * the massLayout view, three send image views, a SwipeRefreshLayout and a LoadMoreRecyclerView.
 * inflate builds the tree and passes the root to bind, which checks seven ids in order. The first
 * one missing throws a NullPointerException naming it. The private root field is rootLayout, while
 * the public rootView field receives the same cast root, so both refer to one view.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

public final class FragmentStudentBinding implements ViewBinding {
    /**
     * Holds the root returned by getRoot(); bind passes the same cast object here and to the
     * public rootView field.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView count;

    @NonNull
    public final ConstraintLayout massLayout;

    @NonNull
    public final LoadMoreRecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Not found by id: bind sets it from the cast root, so it equals getRoot() rather than any
     * child view.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView sendPhoto;

    @NonNull
    public final ImageView sendText;

    @NonNull
    public final ImageView sendVideo;

    private FragmentStudentBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView count,
            @NonNull ConstraintLayout massLayout, @NonNull LoadMoreRecyclerView recyclerView,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull ConstraintLayout rootView,
            @NonNull ImageView sendPhoto, @NonNull ImageView sendText,
            @NonNull ImageView sendVideo) {
        this.rootLayout = rootLayout;
        this.count = count;
        this.massLayout = massLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.rootView = rootView;
        this.sendPhoto = sendPhoto;
        this.sendText = sendText;
        this.sendVideo = sendVideo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentStudentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStudentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the layout root. Attaching happens through addView and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_student, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStudentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        missingId: {
            id = R.id.count;
            TextView count = rootView.findViewById(R.id.count);
            if (count == null) {
                break missingId;
            }

            id = R.id.massLayout;
            ConstraintLayout massLayout = rootView.findViewById(R.id.massLayout);
            if (massLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            LoadMoreRecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
            if (refreshLayout == null) {
                break missingId;
            }

            // The cast comes before the sendPhoto, sendText and sendVideo lookups. A root that is
            // not a ConstraintLayout throws ClassCastException here, and those ids are not
            // checked. The parameter already uses the name rootView, so Java requires a different
            // local name.
            ConstraintLayout rootView2 = (ConstraintLayout) rootView;

            id = R.id.sendPhoto;
            ImageView sendPhoto = rootView.findViewById(R.id.sendPhoto);
            if (sendPhoto == null) {
                break missingId;
            }

            id = R.id.sendText;
            ImageView sendText = rootView.findViewById(R.id.sendText);
            if (sendText == null) {
                break missingId;
            }

            id = R.id.sendVideo;
            ImageView sendVideo = rootView.findViewById(R.id.sendVideo);
            if (sendVideo == null) {
                break missingId;
            }

            return new FragmentStudentBinding((ConstraintLayout) rootView, count, massLayout,
                    recyclerView, refreshLayout, rootView2, sendPhoto, sendText, sendVideo);
        }
        // Example: a layout without sendText gets through count to sendPhoto, sets id to
        // R.id.sendText, breaks, and throws with that id's resource name; sendVideo is never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
