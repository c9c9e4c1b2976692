/*
 * Maps the fragment_main_live layout onto final typed fields under a ConstraintLayout root: a
 * XiaMiTabLayout2, a ViewPager2, an indicator View, an ImageView, a NoNetworkTipsView and two
 * nested layouts. inflate builds the tree and calls bind. bind checks the seven ids in sequence
 * and stops with a NullPointerException naming the first missing one; otherwise it constructs the
 * binding through the private constructor.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.XiaMiTabLayout2;
import com.pelvonor.chat.refactor.widget.NoNetworkTipsView;

public final class FragmentMainLiveBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final NoNetworkTipsView noNetworkTips;

    @NonNull
    public final ImageView searchButton;

    /**
     * The layout element must be XiaMiTabLayout2 or a subclass, or bind fails with
     * ClassCastException at this field's lookup.
     */
    @NonNull
    public final XiaMiTabLayout2 tabLayout;

    @NonNull
    public final LinearLayout topBarLinearLayout;

    @NonNull
    public final ConstraintLayout topLayout;

    /**
     * A ViewPager2, unlike the ViewPager in FragmentMainDynamicBinding and FragmentNewsBinding, so
     * code moved between these bindings must use the ViewPager2 API.
     */
    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final View viewPagerIndicator;

    /**
     * Private and called only from bind after every lookup returned non-null.
     */
    private FragmentMainLiveBinding(@NonNull ConstraintLayout rootView,
            @NonNull NoNetworkTipsView noNetworkTips, @NonNull ImageView searchButton,
            @NonNull XiaMiTabLayout2 tabLayout, @NonNull LinearLayout topBarLinearLayout,
            @NonNull ConstraintLayout topLayout, @NonNull ViewPager2 viewPager,
            @NonNull View viewPagerIndicator) {
        this.rootView = rootView;
        this.noNetworkTips = noNetworkTips;
        this.searchButton = searchButton;
        this.tabLayout = tabLayout;
        this.topBarLinearLayout = topBarLinearLayout;
        this.topLayout = topLayout;
        this.viewPager = viewPager;
        this.viewPagerIndicator = viewPagerIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainLiveBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root's layout_ attributes produce no
        // LayoutParams at this point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so bind receives the layout's own root; passing attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_main_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainLiveBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // id tracks the lookup in progress; for example, a layout lacking topLayout passes
        // noNetworkTips through topBarLinearLayout and breaks with id equal to R.id.topLayout.
        missingId: {
            id = R.id.noNetworkTips;
            NoNetworkTipsView noNetworkTips = rootView.findViewById(id);
            if (noNetworkTips == null) {
                break missingId;
            }

            id = R.id.searchButton;
            ImageView searchButton = rootView.findViewById(id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            XiaMiTabLayout2 tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.topBarLinearLayout;
            LinearLayout topBarLinearLayout = rootView.findViewById(id);
            if (topBarLinearLayout == null) {
                break missingId;
            }

            id = R.id.topLayout;
            ConstraintLayout topLayout = rootView.findViewById(id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.viewPagerIndicator;
            View viewPagerIndicator = rootView.findViewById(id);
            if (viewPagerIndicator == null) {
                break missingId;
            }

            // Reached only with all seven views found; the cast requires a ConstraintLayout root.
            return new FragmentMainLiveBinding((ConstraintLayout) rootView, noNetworkTips,
                    searchButton, tabLayout, topBarLinearLayout, topLayout, viewPager,
                    viewPagerIndicator);
        }
        // Turns the id left by the break into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
