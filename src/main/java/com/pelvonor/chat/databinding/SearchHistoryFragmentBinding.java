/*
 * Binds the search_history_fragment layout, whose LinearLayout root must contain a RecyclerView
 * with id lv_search_history. inflate creates the tree and calls bind, which looks up that one
 * view. bind either returns a binding holding the view and the root, or throws
 * NullPointerException naming the missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class SearchHistoryFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView lvSearchHistory;

    private SearchHistoryFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView lvSearchHistory) {
        this.rootView = rootView;
        this.lvSearchHistory = lvSearchHistory;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout's own root; attaching happens afterwards only
        // on request, and then parent must not be null.
        View root = inflater.inflate(R.layout.search_history_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchHistoryFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.lv_search_history;
            RecyclerView lvSearchHistory = rootView.findViewById(id);
            if (lvSearchHistory == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root element is not a LinearLayout.
            return new SearchHistoryFragmentBinding((LinearLayout) rootView, lvSearchHistory);
        }
        // There is only one lookup, so when this runs id is always R.id.lv_search_history.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
