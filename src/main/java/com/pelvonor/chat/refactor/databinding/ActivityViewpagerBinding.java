/*
 * Binds the activity_viewpager layout to typed fields. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up five child views by ID and either builds the binding or
 * throws for the first view it cannot find. A finished binding only holds final references, so
 * callers read the public fields and getRoot; it keeps no other state.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvonor.chat.refactor.R;

public final class ActivityViewpagerBinding implements ViewBinding {
    /**
     * This is the same object bind received, cast to ConstraintLayout at construction, so a layout
     * whose root is another type fails with ClassCastException once all lookups pass.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ConstraintLayout extraButtonLayout;

    @NonNull
    public final View topLine;

    @NonNull
    public final ViewPager viewpager;

    @NonNull
    public final TabLayout viewpagerTopTabLayout;

    private ActivityViewpagerBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ImageView backButton,
                                     @NonNull ConstraintLayout extraButtonLayout,
                                     @NonNull View topLine,
                                     @NonNull ViewPager viewpager,
                                     @NonNull TabLayout viewpagerTopTabLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.extraButtonLayout = extraButtonLayout;
        this.topLine = topLine;
        this.viewpager = viewpager;
        this.viewpagerTopTabLayout = viewpagerTopTabLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes get no parent to build layout params
        // from, and the view stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityViewpagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout params, and the
        // inflater then returns the new root rather than the parent, which bind needs. A true
        // attachToParent requires a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.activity_viewpager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityViewpagerBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up, so a missing one can be named in the error.
        int id;
        // Lookups run in field order, and the first null leaves the block with id still set to
        // that view. For example, if backButton is found but extraButtonLayout is not, id holds
        // R.id.extraButtonLayout when control reaches the throw.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.extraButtonLayout;
            ConstraintLayout extraButtonLayout = rootView.findViewById(id);
            if (extraButtonLayout == null) {
                break missingId;
            }

            id = R.id.topLine;
            View topLine = rootView.findViewById(id);
            if (topLine == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = rootView.findViewById(id);
            if (viewpager == null) {
                break missingId;
            }

            id = R.id.viewpagerTopTabLayout;
            TabLayout viewpagerTopTabLayout = rootView.findViewById(id);
            if (viewpagerTopTabLayout == null) {
                break missingId;
            }

            return new ActivityViewpagerBinding((ConstraintLayout) rootView, backButton,
                    extraButtonLayout, topLine, viewpager, viewpagerTopTabLayout);
        }
        // Control reaches this line only through a break, so id always names a missing view; its
        // resource name makes the message say which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
