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
 * Binds item_room_admin_list; all ten child views are required and none is the root, so each needs
 * its own lookup.
 */
public final class ItemRoomAdminListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView fansGroupLevel;

  @NonNull
  public final TextView fansGroupName;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final ImageView liveLevel;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView tvCancelAdmin;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final ImageView vipLevel;

  @NonNull
  public final ImageView wealthLevel;

  private ItemRoomAdminListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull ImageView fansGroupLevel,
      @NonNull TextView fansGroupName, @NonNull GenderAgeView genderAgeView,
      @NonNull ImageView liveLevel, @NonNull TextView nickname, @NonNull TextView tvCancelAdmin,
      @NonNull TextView tvSign, @NonNull ImageView vipLevel, @NonNull ImageView wealthLevel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.fansGroupLevel = fansGroupLevel;
    this.fansGroupName = fansGroupName;
    this.genderAgeView = genderAgeView;
    this.liveLevel = liveLevel;
    this.nickname = nickname;
    this.tvCancelAdmin = tvCancelAdmin;
    this.tvSign = tvSign;
    this.vipLevel = vipLevel;
    this.wealthLevel = wealthLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomAdminListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomAdminListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens afterwards so the layout
    // root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.item_room_admin_list, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomAdminListBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups in fixed order; the first that returns null ends the block and later ones are
    // never tried.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.fansGroupLevel;
      ImageView fansGroupLevel = rootView.findViewById(id);
      if (fansGroupLevel == null) {
        break missingId;
      }

      id = R.id.fansGroupName;
      TextView fansGroupName = rootView.findViewById(id);
      if (fansGroupName == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      // GenderAgeView and SimpleDraweeView lookups throw ClassCastException if the view under that
      // id has a different type.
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

      id = R.id.tv_cancel_admin;
      TextView tvCancelAdmin = rootView.findViewById(id);
      if (tvCancelAdmin == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = rootView.findViewById(id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.vipLevel;
      ImageView vipLevel = rootView.findViewById(id);
      if (vipLevel == null) {
        break missingId;
      }

      id = R.id.wealthLevel;
      ImageView wealthLevel = rootView.findViewById(id);
      if (wealthLevel == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeded; a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new ItemRoomAdminListBinding((ConstraintLayout) rootView, avatar, fansGroupLevel,
          fansGroupName, genderAgeView, liveLevel, nickname, tvCancelAdmin, tvSign, vipLevel,
          wealthLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals a layout lacking a required id; the message carries the
    // resource name, not the number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
