/*
 * Holds typed references to the views of the salary_calculator_task_list_item layout, so callers
 * reach them without repeated lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds ten child views by id in a fixed order and passes them, with the root,
 * to the private constructor. If any id is absent, bind throws NullPointerException naming the
 * first missing id, so a binding with a null field is never returned.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class SalaryCalculatorTaskListItemBinding implements ViewBinding {
    /**
     * Kept private; callers get the same object through getRoot, typed as ConstraintLayout rather
     * than plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView hint;

    @NonNull
    public final ConstraintLayout leftLayout;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ProgressBar progress2;

    @NonNull
    public final TextView progressHint;

    @NonNull
    public final TextView progressHint2;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tomorrowSalaryHint;

    @NonNull
    public final TextView tomorrowSalaryIncrease;

    @NonNull
    public final ConstraintLayout tomorrowSalaryIncreaseLayout;

    /**
     * Private, so instances come only from bind after every view has been found; it only stores
     * the references and checks nothing itself.
     */
    private SalaryCalculatorTaskListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hint,
            @NonNull ConstraintLayout leftLayout, @NonNull ProgressBar progress,
            @NonNull ProgressBar progress2, @NonNull TextView progressHint,
            @NonNull TextView progressHint2, @NonNull TextView title,
            @NonNull TextView tomorrowSalaryHint, @NonNull TextView tomorrowSalaryIncrease,
            @NonNull ConstraintLayout tomorrowSalaryIncreaseLayout) {
        this.rootView = rootView;
        this.hint = hint;
        this.leftLayout = leftLayout;
        this.progress = progress;
        this.progress2 = progress2;
        this.progressHint = progressHint;
        this.progressHint2 = progressHint2;
        this.title = title;
        this.tomorrowSalaryHint = tomorrowSalaryHint;
        this.tomorrowSalaryIncrease = tomorrowSalaryIncrease;
        this.tomorrowSalaryIncreaseLayout = tomorrowSalaryIncreaseLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes cannot become layout params and
     * nothing is attached; the caller places the view itself.
     */
    @NonNull
    public static SalaryCalculatorTaskListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SalaryCalculatorTaskListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for that parent while
        // still returning the layout's own root; with true it would return parent, and bind would
        // search and cast the wrong view.
        View root = inflater.inflate(R.layout.salary_calculator_task_list_item, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SalaryCalculatorTaskListItemBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that, when a lookup fails, it still holds the id that
        // was not found.
        int id;
        // A failed lookup breaks out of this labeled block to the error path below; only a
        // complete set of views reaches the return inside it.
        missingId: {
            id = R.id.hint;
            TextView hint = rootView.findViewById(id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.leftLayout;
            ConstraintLayout leftLayout = rootView.findViewById(id);
            if (leftLayout == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progress2;
            ProgressBar progress2 = rootView.findViewById(id);
            if (progress2 == null) {
                break missingId;
            }

            id = R.id.progressHint;
            TextView progressHint = rootView.findViewById(id);
            if (progressHint == null) {
                break missingId;
            }

            id = R.id.progressHint2;
            TextView progressHint2 = rootView.findViewById(id);
            if (progressHint2 == null) {
                break missingId;
            }

            // This id comes from the androidx.media R class rather than the app's own; the lookup
            // still searches this layout's tree, so the tree must hold a view with that id.
            id = androidx.media.R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tomorrowSalaryHint;
            TextView tomorrowSalaryHint = rootView.findViewById(id);
            if (tomorrowSalaryHint == null) {
                break missingId;
            }

            id = R.id.tomorrowSalaryIncrease;
            TextView tomorrowSalaryIncrease = rootView.findViewById(id);
            if (tomorrowSalaryIncrease == null) {
                break missingId;
            }

            id = R.id.tomorrowSalaryIncreaseLayout;
            ConstraintLayout tomorrowSalaryIncreaseLayout = rootView.findViewById(id);
            if (tomorrowSalaryIncreaseLayout == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a ConstraintLayout; any other type
            // throws ClassCastException here.
            return new SalaryCalculatorTaskListItemBinding((ConstraintLayout) rootView, hint, leftLayout,
                    progress, progress2, progressHint, progressHint2, title, tomorrowSalaryHint,
                    tomorrowSalaryIncrease, tomorrowSalaryIncreaseLayout);
        }
        // getResourceName turns the numeric id into its package:type/entry name. For example, if
        // hint is found but leftLayout is not, id still holds R.id.leftLayout and the message
        // names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
