/*
 * Wraps the room_user_in_protect layout and binds nine required children under a ConstraintLayout
 * root. One of them, protectInfoLayout, is itself a ConstraintLayout nested inside. inflate
 * creates the views and passes them to bind, which stops at the first missing ID, so any instance
 * it returns has every field set.
 */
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

public final class RoomUserInProtectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProtectBg;

  @NonNull
  public final ImageView ivProtectLabel;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ConstraintLayout protectInfoLayout;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final SimpleDraweeView sdvPet;

  @NonNull
  public final SimpleDraweeView sdvProtectAnim;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvProtectInfo;

  private RoomUserInProtectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivProtectBg, @NonNull ImageView ivProtectLabel, @NonNull ImageView ivVip,
      @NonNull ConstraintLayout protectInfoLayout, @NonNull SimpleDraweeView sdvAvatar,
      @NonNull SimpleDraweeView sdvPet, @NonNull SimpleDraweeView sdvProtectAnim,
      @NonNull TextView tvNickname, @NonNull TextView tvProtectInfo) {
    this.rootView = rootView;
    this.ivProtectBg = ivProtectBg;
    this.ivProtectLabel = ivProtectLabel;
    this.ivVip = ivVip;
    this.protectInfoLayout = protectInfoLayout;
    this.sdvAvatar = sdvAvatar;
    this.sdvPet = sdvPet;
    this.sdvProtectAnim = sdvProtectAnim;
    this.tvNickname = tvNickname;
    this.tvProtectInfo = tvProtectInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomUserInProtectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomUserInProtectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the view is added afterwards instead.
    // Because of this, bind works on the inflated root, and parent is needed only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.room_user_in_protect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomUserInProtectBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up. Lookups run in field order and stop at the first null, so
    // only the earliest missing view is reported.
    int id;
    missingId: {
      id = R.id.iv_protect_bg;
      ImageView ivProtectBg = rootView.findViewById(id);
      if (ivProtectBg == null) {
        break missingId;
      }

      id = R.id.iv_protect_label;
      ImageView ivProtectLabel = rootView.findViewById(id);
      if (ivProtectLabel == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.protect_info_layout;
      // The declared type is ConstraintLayout, so a view with this ID but another class throws
      // ClassCastException here, not the missing-view error.
      ConstraintLayout protectInfoLayout = rootView.findViewById(id);
      if (protectInfoLayout == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      // R.id.sdv_avatar and R.id.sdv_pet are also used by the other room_user_in bindings. Lookup
      // covers only rootView's subtree, so each binding finds the views inside its own root.
      SimpleDraweeView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.sdv_pet;
      SimpleDraweeView sdvPet = rootView.findViewById(id);
      if (sdvPet == null) {
        break missingId;
      }

      id = R.id.sdv_protect_anim;
      SimpleDraweeView sdvProtectAnim = rootView.findViewById(id);
      if (sdvProtectAnim == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_protect_info;
      TextView tvProtectInfo = rootView.findViewById(id);
      if (tvProtectInfo == null) {
        break missingId;
      }

      return new RoomUserInProtectBinding((ConstraintLayout) rootView, ivProtectBg, ivProtectLabel,
          ivVip, protectInfoLayout, sdvAvatar, sdvPet, sdvProtectAnim, tvNickname, tvProtectInfo);
    }
    // Example: if the first three views are present and protect_info_layout is absent, id still
    // holds R.id.protect_info_layout and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
