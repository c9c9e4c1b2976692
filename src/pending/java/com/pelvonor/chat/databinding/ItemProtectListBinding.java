package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.GenderAgeView;

/**
 * Holds the views of R.layout.item_protect_list; bind either returns with every field set or
 * throws.
 */
public final class ItemProtectListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final GenderAgeView genderAgeView;

    @NonNull
    public final ImageView ivLiveLevel;

    @NonNull
    public final ImageView ivProtectIcon;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final ImageView ivWealthLevel;

    @NonNull
    public final SimpleDraweeView sdvAvatar;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvProtectLabel;

    private ItemProtectListBinding(@NonNull ConstraintLayout rootView,
            @NonNull GenderAgeView genderAgeView, @NonNull ImageView ivLiveLevel,
            @NonNull ImageView ivProtectIcon, @NonNull ImageView ivVip,
            @NonNull ImageView ivWealthLevel, @NonNull SimpleDraweeView sdvAvatar,
            @NonNull TextView tvDay, @NonNull TextView tvNickname,
            @NonNull TextView tvProtectLabel) {
        this.rootView = rootView;
        this.genderAgeView = genderAgeView;
        this.ivLiveLevel = ivLiveLevel;
        this.ivProtectIcon = ivProtectIcon;
        this.ivVip = ivVip;
        this.ivWealthLevel = ivWealthLevel;
        this.sdvAvatar = sdvAvatar;
        this.tvDay = tvDay;
        this.tvNickname = tvNickname;
        this.tvProtectLabel = tvProtectLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProtectListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProtectListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the optional addView below is the single point of attachment;
        // parent only shapes the layout params.
        View root = inflater.inflate(R.layout.item_protect_list, parent, false);
        // Passing true with a null parent throws from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProtectListBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names it.
        int id;
        // Ids are checked in this fixed order; with several views missing, only the first in this
        // order appears in the error.
        missingId: {
            id = R.id.genderAgeView;
            // The found view is assigned to GenderAgeView, so a view with this id of another class
            // fails with ClassCastException rather than the missing-view error.
            GenderAgeView genderAgeView = rootView.findViewById(id);
            if (genderAgeView == null) {
                break missingId;
            }

            id = R.id.iv_live_level;
            ImageView ivLiveLevel = rootView.findViewById(id);
            if (ivLiveLevel == null) {
                break missingId;
            }

            id = R.id.iv_protect_icon;
            ImageView ivProtectIcon = rootView.findViewById(id);
            if (ivProtectIcon == null) {
                break missingId;
            }

            id = R.id.iv_vip;
            ImageView ivVip = rootView.findViewById(id);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.iv_wealth_level;
            ImageView ivWealthLevel = rootView.findViewById(id);
            if (ivWealthLevel == null) {
                break missingId;
            }

            id = R.id.sdv_avatar;
            SimpleDraweeView sdvAvatar = rootView.findViewById(id);
            if (sdvAvatar == null) {
                break missingId;
            }

            id = R.id.tv_day;
            TextView tvDay = rootView.findViewById(id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_protect_label;
            TextView tvProtectLabel = rootView.findViewById(id);
            if (tvProtectLabel == null) {
                break missingId;
            }

            // Requires the inflated root to be a ConstraintLayout; otherwise this cast throws.
            return new ItemProtectListBinding((ConstraintLayout) rootView, genderAgeView,
                    ivLiveLevel, ivProtectIcon, ivVip, ivWealthLevel, sdvAvatar, tvDay, tvNickname,
                    tvProtectLabel);
        }
        // Turns the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
