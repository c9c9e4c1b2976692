package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.GenderAgeView;

/**
 * Holds the views of the contact list item, whose root also carries an ID and is exposed as
 * llItemOnttooneRvLayout3.
 */
public final class ContactListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout avatarLayout;

    @NonNull
    public final GenderAgeView genderAgeView;

    @NonNull
    public final SimpleDraweeView ivItemOnttooneRvAvetor3;

    @NonNull
    public final ImageView ivVipLevel;

    @NonNull
    public final RelativeLayout llItemOnttooneRvLayout3;

    @NonNull
    public final RelativeLayout rlRightLayout;

    @NonNull
    public final TextView sign;

    @NonNull
    public final LinearLayout toplayout;

    @NonNull
    public final TextView tvInRoom;

    @NonNull
    public final TextView tvItemOnetooneRvNick3;

    @NonNull
    public final TextView tvProtectTa;

    private ContactListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout avatarLayout, @NonNull GenderAgeView genderAgeView,
            @NonNull SimpleDraweeView ivItemOnttooneRvAvetor3, @NonNull ImageView ivVipLevel,
            @NonNull RelativeLayout llItemOnttooneRvLayout3, @NonNull RelativeLayout rlRightLayout,
            @NonNull TextView sign, @NonNull LinearLayout toplayout, @NonNull TextView tvInRoom,
            @NonNull TextView tvItemOnetooneRvNick3, @NonNull TextView tvProtectTa) {
        this.rootView = rootView;
        this.avatarLayout = avatarLayout;
        this.genderAgeView = genderAgeView;
        this.ivItemOnttooneRvAvetor3 = ivItemOnttooneRvAvetor3;
        this.ivVipLevel = ivVipLevel;
        this.llItemOnttooneRvLayout3 = llItemOnttooneRvLayout3;
        this.rlRightLayout = rlRightLayout;
        this.sign = sign;
        this.toplayout = toplayout;
        this.tvInRoom = tvInRoom;
        this.tvItemOnetooneRvNick3 = tvItemOnetooneRvNick3;
        this.tvProtectTa = tvProtectTa;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached, so bind gets the item itself even when parent is given.
        View root = inflater.inflate(R.layout.contact_list_item, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactListItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first missing view and id is left holding that ID for the message.
        missingId: {
            id = R.id.avatarLayout;
            RelativeLayout avatarLayout = rootView.findViewById(id);
            if (avatarLayout == null) {
                break missingId;
            }

            id = R.id.genderAgeView;
            GenderAgeView genderAgeView = rootView.findViewById(id);
            if (genderAgeView == null) {
                break missingId;
            }

            id = R.id.iv_item_onttoone_rv_avetor3;
            SimpleDraweeView ivItemOnttooneRvAvetor3 = rootView.findViewById(id);
            if (ivItemOnttooneRvAvetor3 == null) {
                break missingId;
            }

            id = R.id.iv_vip_level;
            ImageView ivVipLevel = rootView.findViewById(id);
            if (ivVipLevel == null) {
                break missingId;
            }

            // The root has this ID, so it is cast rather than searched for; a root that is not a
            // RelativeLayout throws ClassCastException.
            RelativeLayout llItemOnttooneRvLayout3 = (RelativeLayout) rootView;

            id = R.id.rl_right_layout;
            RelativeLayout rlRightLayout = rootView.findViewById(id);
            if (rlRightLayout == null) {
                break missingId;
            }

            id = R.id.sign;
            TextView sign = rootView.findViewById(id);
            if (sign == null) {
                break missingId;
            }

            id = R.id.toplayout;
            LinearLayout toplayout = rootView.findViewById(id);
            if (toplayout == null) {
                break missingId;
            }

            id = R.id.tv_in_room;
            TextView tvInRoom = rootView.findViewById(id);
            if (tvInRoom == null) {
                break missingId;
            }

            id = R.id.tv_item_onetoone_rv_nick3;
            TextView tvItemOnetooneRvNick3 = rootView.findViewById(id);
            if (tvItemOnetooneRvNick3 == null) {
                break missingId;
            }

            id = R.id.tv_protect_ta;
            TextView tvProtectTa = rootView.findViewById(id);
            if (tvProtectTa == null) {
                break missingId;
            }

            // llItemOnttooneRvLayout3 and rootView are the same view object.
            return new ContactListItemBinding((RelativeLayout) rootView, avatarLayout, genderAgeView,
                    ivItemOnttooneRvAvetor3, ivVipLevel, llItemOnttooneRvLayout3, rlRightLayout, sign, toplayout,
                    tvInRoom, tvItemOnetooneRvNick3, tvProtectTa);
        }
        // The thrown message carries the resource name, not the raw number, of the first missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
