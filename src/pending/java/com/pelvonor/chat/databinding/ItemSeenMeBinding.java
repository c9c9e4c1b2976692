package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.GenderAgeView;

/**
 * Binds the item_seen_me layout, whose root must be a ConstraintLayout, and holds its eleven child
 * views; every field is non-null once constructed.
 */
public final class ItemSeenMeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView civAvatar;

  @NonNull
  public final SimpleDraweeView civAvatarBlur;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final View guideView;

  @NonNull
  public final ImageView ivMaskName;

  @NonNull
  public final ImageView ivVipLevel;

  @NonNull
  public final SimpleDraweeView sdvLiveLevel;

  @NonNull
  public final SimpleDraweeView sdvWealthLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSeeDetail;

  @NonNull
  public final TextView tvTime;

  /**
   * Private so that instances come only from bind, which has already checked every view for null.
   */
  private ItemSeenMeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView civAvatar,
      @NonNull SimpleDraweeView civAvatarBlur, @NonNull GenderAgeView genderAgeView,
      @NonNull View guideView, @NonNull ImageView ivMaskName, @NonNull ImageView ivVipLevel,
      @NonNull SimpleDraweeView sdvLiveLevel, @NonNull SimpleDraweeView sdvWealthLevel,
      @NonNull TextView tvName, @NonNull TextView tvSeeDetail, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.civAvatarBlur = civAvatarBlur;
    this.genderAgeView = genderAgeView;
    this.guideView = guideView;
    this.ivMaskName = ivMaskName;
    this.ivVipLevel = ivVipLevel;
    this.sdvLiveLevel = sdvLiveLevel;
    this.sdvWealthLevel = sdvWealthLevel;
    this.tvName = tvName;
    this.tvSeeDetail = tvSeeDetail;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeenMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout params from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeenMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent still supplies layout params, then adds the
    // view by hand; passing true with a null parent would throw at addView.
    View root = inflater.inflate(R.layout.item_seen_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup failures surface from bind as a NullPointerException naming the missing ID.
    return bind(root);
  }

  @NonNull
  public static ItemSeenMeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the error.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // holding the view it was looking for.
    missingId: {
      id = R.id.civ_avatar;
      ImageFilterView civAvatar = rootView.findViewById(id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.civ_avatar_blur;
      SimpleDraweeView civAvatarBlur = rootView.findViewById(id);
      if (civAvatarBlur == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.guideView;
      View guideView = rootView.findViewById(id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.iv_mask_name;
      ImageView ivMaskName = rootView.findViewById(id);
      if (ivMaskName == null) {
        break missingId;
      }

      id = R.id.iv_vip_level;
      ImageView ivVipLevel = rootView.findViewById(id);
      if (ivVipLevel == null) {
        break missingId;
      }

      id = R.id.sdv_live_level;
      SimpleDraweeView sdvLiveLevel = rootView.findViewById(id);
      if (sdvLiveLevel == null) {
        break missingId;
      }

      id = R.id.sdv_wealth_level;
      SimpleDraweeView sdvWealthLevel = rootView.findViewById(id);
      if (sdvWealthLevel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_see_detail;
      TextView tvSeeDetail = rootView.findViewById(id);
      if (tvSeeDetail == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout, even when
      // every child view was found.
      return new ItemSeenMeBinding((ConstraintLayout) rootView, civAvatar, civAvatarBlur,
          genderAgeView, guideView, ivMaskName, ivVipLevel, sdvLiveLevel, sdvWealthLevel, tvName,
          tvSeeDetail, tvTime);
    }
    // Only reached after a break, so id is always the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
