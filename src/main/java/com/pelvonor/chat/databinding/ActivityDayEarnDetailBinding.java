/*
 * Binds the activity_day_earn_detail layout, a LinearLayout root holding one LRecyclerView under
 * lrv_money_detail. With only one view to check, bind tests that ID directly and throws if it is
 * absent, without the labelled-block pattern.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pelvonor.chat.R;

public final class ActivityDayEarnDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LRecyclerView lrvMoneyDetail;

    private ActivityDayEarnDetailBinding(@NonNull LinearLayout rootView,
                                         @NonNull LRecyclerView lrvMoneyDetail) {
        this.rootView = rootView;
        this.lrvMoneyDetail = lrvMoneyDetail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDayEarnDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached and only then added to parent, which must be non-null when
     * attachToParent is true.
     */
    @NonNull
    public static ActivityDayEarnDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_day_earn_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDayEarnDetailBinding bind(@NonNull View rootView) {
        // There is only one lookup, so only one ID can be missing and the check throws in place.
        int id = R.id.lrv_money_detail;
        LRecyclerView lrvMoneyDetail = rootView.findViewById(id);
        if (lrvMoneyDetail == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the inflated root is not a LinearLayout.
        return new ActivityDayEarnDetailBinding((LinearLayout) rootView, lrvMoneyDetail);
    }
}
