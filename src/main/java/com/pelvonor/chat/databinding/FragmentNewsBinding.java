/*
 * Binds the eight views required from the fragment_news layout to final fields on an object whose
 * root is a ConstraintLayout. They include two TextViews named tab1 and tab2, an indicator View, a
 * ViewPager and a NoNetworkTipsView. inflate produces the view tree and passes its root to bind.
 * bind resolves each id in a fixed order, throws naming the first id it cannot find, and on
 * success builds the instance with the private constructor.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.NoNetworkTipsView;

public final class FragmentNewsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView chatMenu;

    @NonNull
    public final View indicator;

    @NonNull
    public final NoNetworkTipsView noNetworkTips;

    /**
     * tab1 and tab2 are separate TextView fields rather than a tab widget, and this class links
     * neither of them to viewPager or indicator.
     */
    @NonNull
    public final TextView tab1;

    @NonNull
    public final TextView tab2;

    /**
     * A nested ConstraintLayout, not the root that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout titleLayout;

    @NonNull
    public final Space topSpace;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Private; tab1 and tab2 are adjacent TextView parameters, so swapping them in the call in
     * bind would compile and bind each field to the other view.
     */
    private FragmentNewsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView chatMenu,
            @NonNull View indicator, @NonNull NoNetworkTipsView noNetworkTips,
            @NonNull TextView tab1, @NonNull TextView tab2, @NonNull ConstraintLayout titleLayout,
            @NonNull Space topSpace, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.chatMenu = chatMenu;
        this.indicator = indicator;
        this.noNetworkTips = noNetworkTips;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.titleLayout = titleLayout;
        this.topSpace = topSpace;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached, so bind sees the layout root; attaching afterwards requires
        // parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewsBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // The block ends either in the return or in a break; a break leaves id at the failed
        // lookup, for example R.id.tab2 when tab1 exists but tab2 does not.
        missingId: {
            id = R.id.chatMenu;
            ImageView chatMenu = rootView.findViewById(id);
            if (chatMenu == null) {
                break missingId;
            }

            id = R.id.indicator;
            View indicator = rootView.findViewById(id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.noNetworkTips;
            NoNetworkTipsView noNetworkTips = rootView.findViewById(id);
            if (noNetworkTips == null) {
                break missingId;
            }

            id = R.id.tab1;
            TextView tab1 = rootView.findViewById(id);
            if (tab1 == null) {
                break missingId;
            }

            id = R.id.tab2;
            TextView tab2 = rootView.findViewById(id);
            if (tab2 == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            ConstraintLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.topSpace;
            Space topSpace = rootView.findViewById(id);
            if (topSpace == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // All eight lookups passed; a root that is not a ConstraintLayout throws
            // ClassCastException at this cast.
            return new FragmentNewsBinding((ConstraintLayout) rootView, chatMenu, indicator,
                    noNetworkTips, tab1, tab2, titleLayout, topSpace, viewPager);
        }
        // Converts the failing id into its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
