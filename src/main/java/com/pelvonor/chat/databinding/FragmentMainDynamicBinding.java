/*
 * Gives typed access to the fragment_main_dynamic layout: a ConstraintLayout root holding a
 * XiaMiTabLayout, a ViewPager, an indicator View, an ImageView named searchButton, a
 * NoNetworkTipsView and two nested containers. Both inflate overloads end in bind. bind fetches
 * each of the eight ids in turn and fails at once with the resource name of the first one absent;
 * only when all are present does it call the private constructor and return the binding.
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
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.XiaMiTabLayout;
import com.pelvonor.chat.refactor.widget.NoNetworkTipsView;

public final class FragmentMainDynamicBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final NoNetworkTipsView noNetworkTips;

    @NonNull
    public final ImageView searchButton;

    /**
     * Paired here with the androidx.viewpager ViewPager, whereas FragmentMainLiveBinding uses
     * XiaMiTabLayout2 with ViewPager2, so code written against one of these bindings does not
     * carry over unchanged to the other.
     */
    @NonNull
    public final XiaMiTabLayout tabLayout;

    @NonNull
    public final LinearLayout topBarLinearLayout;

    /**
     * A ConstraintLayout nested inside the root, separate from the rootView that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final ImageView vDynamic;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final View viewPagerIndicator;

    /**
     * Private and called only from bind after every lookup returned non-null; the argument order
     * must match that call.
     */
    private FragmentMainDynamicBinding(@NonNull ConstraintLayout rootView,
            @NonNull NoNetworkTipsView noNetworkTips, @NonNull ImageView searchButton,
            @NonNull XiaMiTabLayout tabLayout, @NonNull LinearLayout topBarLinearLayout,
            @NonNull ConstraintLayout topLayout, @NonNull ImageView vDynamic,
            @NonNull ViewPager viewPager, @NonNull View viewPagerIndicator) {
        this.rootView = rootView;
        this.noNetworkTips = noNetworkTips;
        this.searchButton = searchButton;
        this.tabLayout = tabLayout;
        this.topBarLinearLayout = topBarLinearLayout;
        this.topLayout = topLayout;
        this.vDynamic = vDynamic;
        this.viewPager = viewPager;
        this.viewPagerIndicator = viewPagerIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind always receives the layout root; the optional
        // addView afterwards needs parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_main_dynamic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainDynamicBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // On a failed lookup, the break leaves id at that lookup's value, and the code after the
        // block turns it into a name.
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
            XiaMiTabLayout tabLayout = rootView.findViewById(id);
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

            // This is the only lookup here whose id differs from its field name: the field
            // vDynamic is bound from v_dynamic, so search the layout for v_dynamic.
            id = R.id.v_dynamic;
            ImageView vDynamic = rootView.findViewById(id);
            if (vDynamic == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.viewPagerIndicator;
            View viewPagerIndicator = rootView.findViewById(id);
            if (viewPagerIndicator == null) {
                break missingId;
            }

            // All eight lookups succeeded; the root cast throws ClassCastException if the layout
            // root is not a ConstraintLayout.
            return new FragmentMainDynamicBinding((ConstraintLayout) rootView, noNetworkTips,
                    searchButton, tabLayout, topBarLinearLayout, topLayout, vDynamic, viewPager,
                    viewPagerIndicator);
        }
        // getResourceName returns the package:type/entry form, so a missing v_dynamic is reported
        // under its underscore name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
