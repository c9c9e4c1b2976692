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

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BugFixedViewPager;

/**
 * A view binding class for the layout fragment_index_live_list3.xml.
 */
public final class FragmentIndexLiveList3Binding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView firstRechargeGift;

    @NonNull
    public final ImageView firstRechargeGiftClose;

    @NonNull
    public final ImageView newAnchorGift;

    @NonNull
    public final LinearLayout tabLayout;

    @NonNull
    public final BugFixedViewPager viewPager;

    private FragmentIndexLiveList3Binding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView firstRechargeGift, @NonNull ImageView firstRechargeGiftClose,
            @NonNull ImageView newAnchorGift, @NonNull LinearLayout tabLayout,
            @NonNull BugFixedViewPager viewPager) {
        this.rootView = rootView;
        this.firstRechargeGift = firstRechargeGift;
        this.firstRechargeGiftClose = firstRechargeGiftClose;
        this.newAnchorGift = newAnchorGift;
        this.tabLayout = tabLayout;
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
     * Inflate {@link FragmentIndexLiveList3Binding} from the given {@link LayoutInflater}.
     * <p>
     * Inflates without a parent and with attachToParent false.
     *
     * @param inflater The {@link LayoutInflater} to inflate the layout.
     */
    @NonNull
    public static FragmentIndexLiveList3Binding inflate(@NonNull LayoutInflater inflater) {
        return FragmentIndexLiveList3Binding.inflate(inflater, null, false);
    }

    /**
     * Inflate {@link FragmentIndexLiveList3Binding} from the given {@link LayoutInflater}.
     *
     * @param inflater The {@link LayoutInflater} to inflate the layout.
     * @param parent Optional view to be the parent of the inflated hierarchy.
     * @param attachToParent Whether the inflated hierarchy should be attached to the parent view. If false,
     *                       {@code parent} is only used to create the correct subclass of LayoutParams for the root view
     *                       in the XML.
     * @throws NullPointerException if attachToParent is true and {@code parent} is null.
     */
    @NonNull
    public static FragmentIndexLiveList3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the value returned is the layout root and not the parent.
        View rootView = inflater.inflate(R.layout.fragment_index_live_list3, parent, false);

        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(rootView);
        }

        return FragmentIndexLiveList3Binding.bind(rootView);
    }

    /**
     * Bind a root view to a new {@link FragmentIndexLiveList3Binding}
     *
     * @param rootView The root view to bind. The type of this parameter is that of the root view in the XML.
     */
    @NonNull
    public static FragmentIndexLiveList3Binding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be named in the exception.
        int id;
        // The first null lookup leaves this block, and the views after it are never searched.
        missingId: {
            // Updated before each lookup so the exception below names the failing id.
            id = R.id.firstRechargeGift;
            ImageView firstRechargeGift = rootView.findViewById(R.id.firstRechargeGift);
            if (firstRechargeGift == null) {
                break missingId;
            }

            id = R.id.firstRechargeGiftClose;
            ImageView firstRechargeGiftClose = rootView.findViewById(R.id.firstRechargeGiftClose);
            if (firstRechargeGiftClose == null) {
                break missingId;
            }

            id = R.id.newAnchorGift;
            ImageView newAnchorGift = rootView.findViewById(R.id.newAnchorGift);
            if (newAnchorGift == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            LinearLayout tabLayout = rootView.findViewById(R.id.tabLayout);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            BugFixedViewPager viewPager = rootView.findViewById(R.id.viewPager);
            if (viewPager == null) {
                break missingId;
            }

            // Runs only when all five views exist; the layout root must be a ConstraintLayout for
            // this cast.
            return new FragmentIndexLiveList3Binding((ConstraintLayout) rootView, firstRechargeGift,
                    firstRechargeGiftClose, newAnchorGift, tabLayout, viewPager);
        }
        // Only a break reaches this point, so id always holds the id of the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
