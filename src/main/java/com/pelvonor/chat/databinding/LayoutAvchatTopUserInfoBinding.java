/*
 * Binds the views of layout_avchat_top_user_info to typed fields: two ConstraintLayouts, a
 * SimpleDraweeView, three TextViews, a DINTextView and an AlwaysMarqueeTextView. inflate puts the
 * layout's views directly into the given parent and binds against that parent, so the parent is
 * the binding's root. bind looks up all eight views by id in a fixed order and returns a binding
 * only when every one is found, otherwise it throws naming the first missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.AlwaysMarqueeTextView;
import com.pelvonor.chat.customview.textview.DINTextView;

import java.util.Objects;

public final class LayoutAvchatTopUserInfoBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout layoutAvatarNameIdFavBg;

    @NonNull
    public final ConstraintLayout layoutLocationSign;

    @NonNull
    public final SimpleDraweeView sdvAvatar;

    @NonNull
    public final TextView tvFav;

    @NonNull
    public final DINTextView tvId;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final AlwaysMarqueeTextView tvSign;

    private LayoutAvchatTopUserInfoBinding(@NonNull View rootView,
            @NonNull ConstraintLayout layoutAvatarNameIdFavBg, @NonNull ConstraintLayout layoutLocationSign,
            @NonNull SimpleDraweeView sdvAvatar, @NonNull TextView tvFav, @NonNull DINTextView tvId,
            @NonNull TextView tvLocation, @NonNull TextView tvNickname, @NonNull AlwaysMarqueeTextView tvSign) {
        this.rootView = rootView;
        this.layoutAvatarNameIdFavBg = layoutAvatarNameIdFavBg;
        this.layoutLocationSign = layoutLocationSign;
        this.sdvAvatar = sdvAvatar;
        this.tvFav = tvFav;
        this.tvId = tvId;
        this.tvLocation = tvLocation;
        this.tvNickname = tvNickname;
        this.tvSign = tvSign;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAvchatTopUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent stops here with a NullPointerException carrying the message "parent".
        Objects.requireNonNull(parent, "parent");
        // Passing parent as the root attaches the inflated views to it immediately, which the
        // following bind relies on.
        inflater.inflate(R.layout.layout_avchat_top_user_info, parent);
        // Searching parent works because the views were just added to it; parent may also hold
        // other children, and findViewById returns the first match for each id.
        return bind(parent);
    }

    @NonNull
    public static LayoutAvchatTopUserInfoBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Each failed lookup leaves id set to the id just tried and jumps past the return to the
        // exception, so a missing tv_fav is reported even if tv_sign is also absent.
        missingId: {
            id = R.id.layout_avatar_name_id_fav_bg;
            ConstraintLayout layoutAvatarNameIdFavBg = rootView.findViewById(id);
            if (layoutAvatarNameIdFavBg == null) {
                break missingId;
            }

            id = R.id.layout_location_sign;
            ConstraintLayout layoutLocationSign = rootView.findViewById(id);
            if (layoutLocationSign == null) {
                break missingId;
            }

            id = R.id.sdv_avatar;
            SimpleDraweeView sdvAvatar = rootView.findViewById(id);
            if (sdvAvatar == null) {
                break missingId;
            }

            id = R.id.tv_fav;
            TextView tvFav = rootView.findViewById(id);
            if (tvFav == null) {
                break missingId;
            }

            id = R.id.tv_id;
            // The result of findViewById is cast to the declared type on assignment, so a view
            // with this id of another class throws ClassCastException here instead of yielding
            // null.
            DINTextView tvId = rootView.findViewById(id);
            if (tvId == null) {
                break missingId;
            }

            id = R.id.tv_location;
            TextView tvLocation = rootView.findViewById(id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_sign;
            AlwaysMarqueeTextView tvSign = rootView.findViewById(id);
            if (tvSign == null) {
                break missingId;
            }

            // Only reached with all eight views found, so every public field is non-null.
            return new LayoutAvchatTopUserInfoBinding(rootView, layoutAvatarNameIdFavBg, layoutLocationSign, sdvAvatar,
                    tvFav, tvId, tvLocation, tvNickname, tvSign);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
