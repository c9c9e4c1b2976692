/*
 * Gives typed access to the task-child layout: a header container with its text view, and the task
 * list. inflate creates the view tree and calls bind, which resolves all three views in the order
 * item_top, item_top_text, rv_task_list. It constructs the holder only when every lookup succeeds,
 * and otherwise throws naming the first id not found.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class FragmentTaskChildBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout itemTop;

    @NonNull
    public final TextView itemTopText;

    @NonNull
    public final RecyclerView rvTaskList;

    private FragmentTaskChildBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout itemTop, @NonNull TextView itemTopText,
            @NonNull RecyclerView rvTaskList) {
        this.rootView = rootView;
        this.itemTop = itemTop;
        this.itemTopText = itemTopText;
        this.rvTaskList = rvTaskList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTaskChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTaskChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching is done separately below, so a
        // true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_task_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTaskChildBinding bind(@NonNull View rootView) {
        int id;
        // findViewById searches the root and its descendants; each failed lookup leaves its id in
        // id, which the code after the block turns into a resource name for the message.
        missingId: {
            id = R.id.item_top;
            ConstraintLayout itemTop = rootView.findViewById(id);
            if (itemTop == null) {
                break missingId;
            }

            id = R.id.item_top_text;
            TextView itemTopText = rootView.findViewById(id);
            if (itemTopText == null) {
                break missingId;
            }

            id = R.id.rv_task_list;
            RecyclerView rvTaskList = rootView.findViewById(id);
            if (rvTaskList == null) {
                break missingId;
            }

            // Casting requires the layout's top element to be a ConstraintLayout, or a
            // ClassCastException results.
            return new FragmentTaskChildBinding((ConstraintLayout) rootView, itemTop, itemTopText,
                    rvTaskList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
