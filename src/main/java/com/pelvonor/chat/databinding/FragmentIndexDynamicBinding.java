package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BugFixedViewPager;
import com.pelvonor.chat.refactor.widget.NoNetworkTipsView;

/**
 * A view binding class for the layout fragment_index_dynamic.xml.
 */
public final class FragmentIndexDynamicBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final NoNetworkTipsView noNetworkTips;

    @NonNull
    public final LinearLayout tabLayout;

    @NonNull
    public final Space topLayout;

    @NonNull
    public final ImageView vDynamic;

    @NonNull
    public final BugFixedViewPager viewPager;

    /**
     * Every view argument is required, and bind checks each for null before this constructor is
     * reached.
     */
    private FragmentIndexDynamicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd,
            @NonNull NoNetworkTipsView noNetworkTips, @NonNull LinearLayout tabLayout,
            @NonNull Space topLayout, @NonNull ImageView vDynamic,
            @NonNull BugFixedViewPager viewPager) {
        this.rootView = rootView;
        this.ivAdd = ivAdd;
        this.noNetworkTips = noNetworkTips;
        this.tabLayout = tabLayout;
        this.topLayout = topLayout;
        this.vDynamic = vDynamic;
        this.viewPager = viewPager;
    }

    /**
     * Get the root view of the inflated hierarchy.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflate {@link FragmentIndexDynamicBinding} from the given {@link LayoutInflater}.
     * <p>
     * Inflates without a parent and with attachToParent false.
     *
     * @param inflater The {@link LayoutInflater} to inflate the layout.
     */
    @NonNull
    public static FragmentIndexDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentIndexDynamicBinding.inflate(inflater, null, false);
    }

    /**
     * Inflate {@link FragmentIndexDynamicBinding} from the given {@link LayoutInflater}.
     *
     * @param inflater The {@link LayoutInflater} to inflate the layout.
     * @param parent Optional view to be the parent of the inflated hierarchy.
     * @param attachToParent Whether the inflated hierarchy should be attached to the parent view. If false,
     *                       {@code parent} is only used to create the correct subclass of LayoutParams for the root view
     *                       in the XML.
     * @throws NullPointerException if attachToParent is true and {@code parent} is null.
     */
    @NonNull
    public static FragmentIndexDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params here; attaching is handled after inflation.
        View rootView = inflater.inflate(R.layout.fragment_index_dynamic, parent, false);

        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(rootView);
        }

        return FragmentIndexDynamicBinding.bind(rootView);
    }

    /**
     * Bind a root view to a new {@link FragmentIndexDynamicBinding}
     *
     * @param rootView The root view to bind. The type of this parameter is that of the root view in the XML.
     */
    @NonNull
    public static FragmentIndexDynamicBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be named in the exception.
        int id;
        // A labeled block lets the first missing view jump straight to the shared error path
        // below, skipping later lookups.
        missingId: {
            // Set before every lookup, so after a break it always names the view that was not
            // found.
            id = R.id.ivAdd;
            ImageView ivAdd = rootView.findViewById(R.id.ivAdd);
            if (ivAdd == null) {
                break missingId;
            }

            id = R.id.noNetworkTips;
            NoNetworkTipsView noNetworkTips = rootView.findViewById(R.id.noNetworkTips);
            if (noNetworkTips == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            LinearLayout tabLayout = rootView.findViewById(R.id.tabLayout);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.topLayout;
            Space topLayout = rootView.findViewById(R.id.topLayout);
            if (topLayout == null) {
                break missingId;
            }

            // This id is spelled v_dynamic in the layout even though the field is vDynamic;
            // renaming either side breaks the lookup.
            id = R.id.v_dynamic;
            ImageView vDynamic = rootView.findViewById(R.id.v_dynamic);
            if (vDynamic == null) {
                break missingId;
            }

            id = R.id.viewPager;
            BugFixedViewPager viewPager = rootView.findViewById(R.id.viewPager);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all six views were found; this cast requires a ConstraintLayout
            // root in the layout.
            return new FragmentIndexDynamicBinding((ConstraintLayout) rootView, ivAdd, noNetworkTips,
                    tabLayout, topLayout, vDynamic, viewPager);
        }
        // Reached only by a break, so id always names a view that is missing from rootView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
