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
 * Binding for a speed dating favourites list item. It has six required views under a
 * ConstraintLayout root.
 */
public final class SpeedDatingFavListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SimpleDraweeView avatar;

    @NonNull
    public final TextView btn;

    @NonNull
    public final GenderAgeView genderAgeView;

    @NonNull
    public final ImageView level;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final TextView sign;

    private SpeedDatingFavListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull SimpleDraweeView avatar, @NonNull TextView btn,
            @NonNull GenderAgeView genderAgeView, @NonNull ImageView level,
            @NonNull TextView nickname, @NonNull TextView sign) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.btn = btn;
        this.genderAgeView = genderAgeView;
        this.level = level;
        this.nickname = nickname;
        this.sign = sign;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpeedDatingFavListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied. When creating list rows,
        // use the three-argument form with the list container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeedDatingFavListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.speed_dating_fav_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpeedDatingFavListItemBinding bind(@NonNull View rootView) {
        // Checks run in field order: avatar, btn, genderAgeView, level, nickname, sign. The first
        // null stops the block, and its id is reported.
        int id;
        missingId: {
            id = R.id.avatar;
            SimpleDraweeView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.btn;
            TextView btn = rootView.findViewById(id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.genderAgeView;
            // If the view with this id is of another class, this assignment throws
            // ClassCastException instead of reaching the missing-id error.
            GenderAgeView genderAgeView = rootView.findViewById(id);
            if (genderAgeView == null) {
                break missingId;
            }

            id = R.id.level;
            ImageView level = rootView.findViewById(id);
            if (level == null) {
                break missingId;
            }

            id = R.id.nickname;
            TextView nickname = rootView.findViewById(id);
            if (nickname == null) {
                break missingId;
            }

            id = R.id.sign;
            TextView sign = rootView.findViewById(id);
            if (sign == null) {
                break missingId;
            }

            // Every argument is known to be non-null at this point, which matches the @NonNull
            // fields.
            return new SpeedDatingFavListItemBinding((ConstraintLayout) rootView, avatar, btn,
                    genderAgeView, level, nickname, sign);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
