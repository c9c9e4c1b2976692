/*
 * Binds the views of layout_level_list_live_card: a FrameLayout root, three child FrameLayouts and
 * a RecyclerView. Both inflate overloads create the layout unattached, add it to parent only on
 * request, and hand the root to bind. bind finds the four children by id in a fixed order and
 * either returns a binding with all fields non-null or throws naming the first id not found.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class LayoutLevelListLiveCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The three FrameLayout fields are children found by id; none of them is the root held in
     * rootView.
     */
    @NonNull
    public final FrameLayout flCode;

    @NonNull
    public final FrameLayout flNumber;

    @NonNull
    public final FrameLayout flRate;

    @NonNull
    public final RecyclerView recyclerView;

    private LayoutLevelListLiveCardBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flCode,
            @NonNull FrameLayout flNumber, @NonNull FrameLayout flRate, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.flCode = flCode;
        this.flNumber = flNumber;
        this.flRate = flRate;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLevelListLiveCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLevelListLiveCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; parent only supplies layout params, and the
        // attach, if any, follows.
        View root = inflater.inflate(R.layout.layout_level_list_live_card, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLevelListLiveCardBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A failed lookup breaks out with id still set to the id tried, so with fl_rate and
        // recyclerView both missing the message names fl_rate.
        missingId: {
            id = R.id.fl_code;
            FrameLayout flCode = rootView.findViewById(id);
            if (flCode == null) {
                break missingId;
            }

            id = R.id.fl_number;
            FrameLayout flNumber = rootView.findViewById(id);
            if (flNumber == null) {
                break missingId;
            }

            id = R.id.fl_rate;
            FrameLayout flRate = rootView.findViewById(id);
            if (flRate == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a FrameLayout.
            return new LayoutLevelListLiveCardBinding((FrameLayout) rootView, flCode, flNumber, flRate,
                    recyclerView);
        }
        // getResourceName turns the leftover id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
