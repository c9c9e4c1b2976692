package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.GenderAgeView;

import java.util.Objects;

/**
 * The item layout is merged into a parent, so the root here is the parent passed in rather than a
 * view of its own.
 */
public final class CommonListItem3Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SimpleDraweeView avatar;

    @NonNull
    public final ImageView btnStatus;

    @NonNull
    public final TextView distanceAndTime;

    @NonNull
    public final GenderAgeView genderAgeView;

    @NonNull
    public final ImageView liveLevel;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final TextView sign;

    @NonNull
    public final ImageView wealthLevel;

    private CommonListItem3Binding(@NonNull View rootView, @NonNull SimpleDraweeView avatar,
            @NonNull ImageView btnStatus, @NonNull TextView distanceAndTime,
            @NonNull GenderAgeView genderAgeView, @NonNull ImageView liveLevel, @NonNull TextView nickname,
            @NonNull TextView sign, @NonNull ImageView wealthLevel) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.btnStatus = btnStatus;
        this.distanceAndTime = distanceAndTime;
        this.genderAgeView = genderAgeView;
        this.liveLevel = liveLevel;
        this.nickname = nickname;
        this.sign = sign;
        this.wealthLevel = wealthLevel;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Only this form exists because merged content cannot stand alone without a parent to attach
     * to.
     */
    @NonNull
    public static CommonListItem3Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // The content is added straight into parent, so parent is then bound and its search covers
        // every child it holds.
        inflater.inflate(R.layout.common_list_item3, parent);
        // If parent already held views with the same IDs, findViewById may return one of those
        // first.
        return bind(parent);
    }

    @NonNull
    public static CommonListItem3Binding bind(@NonNull View rootView) {
        int id;
        // The first missing ID breaks out with id still naming it, so the exception points at that
        // view.
        missingId: {
            id = R.id.avatar;
            SimpleDraweeView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.btnStatus;
            ImageView btnStatus = rootView.findViewById(id);
            if (btnStatus == null) {
                break missingId;
            }

            id = R.id.distanceAndTime;
            TextView distanceAndTime = rootView.findViewById(id);
            if (distanceAndTime == null) {
                break missingId;
            }

            id = R.id.genderAgeView;
            GenderAgeView genderAgeView = rootView.findViewById(id);
            if (genderAgeView == null) {
                break missingId;
            }

            id = R.id.liveLevel;
            ImageView liveLevel = rootView.findViewById(id);
            if (liveLevel == null) {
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

            id = R.id.wealthLevel;
            ImageView wealthLevel = rootView.findViewById(id);
            if (wealthLevel == null) {
                break missingId;
            }

            // rootView is stored uncast, so any View type is allowed as the root.
            return new CommonListItem3Binding(rootView, avatar, btnStatus, distanceAndTime, genderAgeView, liveLevel, nickname, sign, wealthLevel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
