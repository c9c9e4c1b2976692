/*
 * Gives typed access to the views of the layout_ward_dialog_fragment layout, whose root is a
 * RoundAngleFrameLayout holding an action bar, three tab TextViews, an indicator, two plain Views
 * and a ViewPager. Both inflate overloads end in bind, and bind can also be called on a root that
 * was inflated elsewhere. bind looks up every required child by id. It either builds an instance
 * with all references set or throws an exception naming the first id it could not find, so a
 * constructed binding never holds a null view.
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
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.speeddating.widgets.RoundAngleFrameLayout;

public final class LayoutWardDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final RoundAngleFrameLayout rootView;

    @NonNull
    public final ConstraintLayout actionBar;

    @NonNull
    public final View actionBarLayoutLine;

    @NonNull
    public final View indicator;

    @NonNull
    public final TextView tab1;

    @NonNull
    public final TextView tab2;

    @NonNull
    public final TextView tab3;

    @NonNull
    public final View topLine;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Private so that instances come only from bind, after every lookup has succeeded.
     */
    private LayoutWardDialogFragmentBinding(@NonNull RoundAngleFrameLayout rootView,
            @NonNull ConstraintLayout actionBar, @NonNull View actionBarLayoutLine, @NonNull View indicator,
            @NonNull TextView tab1, @NonNull TextView tab2, @NonNull TextView tab3, @NonNull View topLine,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.actionBarLayoutLine = actionBarLayoutLine;
        this.indicator = indicator;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tab3 = tab3;
        this.topLine = topLine;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RoundAngleFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWardDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWardDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies LayoutParams for the root here. Attaching is left to addView
        // below, because an inflater asked to attach returns the parent, not the inflated view
        // that bind needs.
        View root = inflater.inflate(R.layout.layout_ward_dialog_fragment, parent, false);
        if (attachToParent) {
            // With attachToParent true, the parent must be non-null, because addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWardDialogFragmentBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so on failure it still names the view that was not found.
        int id;
        missingId: {
            id = R.id.actionBar;
            ConstraintLayout actionBar = rootView.findViewById(R.id.actionBar);
            if (actionBar != null) {
                id = R.id.actionBarLayoutLine;
                View actionBarLayoutLine = rootView.findViewById(R.id.actionBarLayoutLine);
                if (actionBarLayoutLine != null) {
                    id = R.id.indicator;
                    View indicator = rootView.findViewById(R.id.indicator);
                    if (indicator != null) {
                        id = R.id.tab1;
                        TextView tab1 = rootView.findViewById(R.id.tab1);
                        if (tab1 != null) {
                            id = R.id.tab2;
                            TextView tab2 = rootView.findViewById(R.id.tab2);
                            if (tab2 != null) {
                                id = R.id.tab3;
                                TextView tab3 = rootView.findViewById(R.id.tab3);
                                if (tab3 != null) {
                                    // The topLine id comes from com.pelvonor.chat.refactor.R, so
                                    // it must be declared in that package's resources rather than
                                    // the app's R.
                                    id = com.pelvonor.chat.refactor.R.id.topLine;
                                    View topLine = rootView.findViewById(com.pelvonor.chat.refactor.R.id.topLine);
                                    if (topLine != null) {
                                        id = R.id.viewPager;
                                        ViewPager viewPager = rootView.findViewById(R.id.viewPager);
                                        if (viewPager != null) {
                                            // The root must itself be a RoundAngleFrameLayout; any
                                            // other root type fails this cast even when every
                                            // child is present.
                                            return new LayoutWardDialogFragmentBinding((RoundAngleFrameLayout) rootView,
                                                    actionBar, actionBarLayoutLine, indicator, tab1, tab2, tab3, topLine,
                                                    viewPager);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null, because the fully successful path has
            // already returned from inside the block.
            break missingId;
        }
        // For example, if tab1 was found but tab2 was not, id still holds R.id.tab2, and the
        // resolved package:type/entry name ends in id/tab2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
