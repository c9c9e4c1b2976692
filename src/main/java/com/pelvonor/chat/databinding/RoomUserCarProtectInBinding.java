/*
 * Wraps the room_user_car_protect_in layout in a binding that holds eleven views under a
 * ConstraintLayout root. inflate builds the tree and hands its root to bind. bind looks up each id
 * in the order the constructor takes them and stops at the first one not found, turning it into a
 * NullPointerException that carries the id's resource name. Only after all eleven lookups succeed
 * does it call the private constructor, which stores the views in public final fields read by
 * callers.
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

public final class RoomUserCarProtectInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView carInCarname;

  @NonNull
  public final ImageView carInEffect;

  @NonNull
  public final TextView carInRide;

  @NonNull
  public final ImageView ivProtectBg;

  @NonNull
  public final ImageView ivProtectLevel;

  @NonNull
  public final ImageView ivVip;

  /**
   * Found by id below the root, so it is a separate nested ConstraintLayout distinct from rootView
   * unless the root itself carries this id.
   */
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

  /**
   * Reached only from bind once all eleven views are found, so none of the stored fields can be
   * null.
   */
  private RoomUserCarProtectInBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView carInCarname, @NonNull ImageView carInEffect, @NonNull TextView carInRide,
      @NonNull ImageView ivProtectBg, @NonNull ImageView ivProtectLevel, @NonNull ImageView ivVip,
      @NonNull ConstraintLayout protectInfoLayout, @NonNull SimpleDraweeView sdvAvatar,
      @NonNull SimpleDraweeView sdvPet, @NonNull SimpleDraweeView sdvProtectAnim,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.carInCarname = carInCarname;
    this.carInEffect = carInEffect;
    this.carInRide = carInRide;
    this.ivProtectBg = ivProtectBg;
    this.ivProtectLevel = ivProtectLevel;
    this.ivVip = ivVip;
    this.protectInfoLayout = protectInfoLayout;
    this.sdvAvatar = sdvAvatar;
    this.sdvPet = sdvPet;
    this.sdvProtectAnim = sdvProtectAnim;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomUserCarProtectInBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no layout params are built from the root's layout_ attributes and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomUserCarProtectInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. When attachToParent is
    // true, the parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.room_user_car_protect_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomUserCarProtectInBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id for the error message.
    int id;
    missingId: {
      // Each step sets id before searching, so a miss leaves id pointing at the view that failed.
      // A wrong-class view throws ClassCastException at the cast instead.
      id = R.id.car_in_carname;
      TextView carInCarname = (TextView) rootView.findViewById(id);
      if (carInCarname == null) {
        break missingId;
      }

      id = R.id.car_in_effect;
      ImageView carInEffect = (ImageView) rootView.findViewById(id);
      if (carInEffect == null) {
        break missingId;
      }

      id = R.id.car_in_ride;
      TextView carInRide = (TextView) rootView.findViewById(id);
      if (carInRide == null) {
        break missingId;
      }

      id = R.id.iv_protect_bg;
      ImageView ivProtectBg = (ImageView) rootView.findViewById(id);
      if (ivProtectBg == null) {
        break missingId;
      }

      id = R.id.iv_protect_level;
      ImageView ivProtectLevel = (ImageView) rootView.findViewById(id);
      if (ivProtectLevel == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = (ImageView) rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.protect_info_layout;
      ConstraintLayout protectInfoLayout = (ConstraintLayout) rootView.findViewById(id);
      if (protectInfoLayout == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      SimpleDraweeView sdvAvatar = (SimpleDraweeView) rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      // sdv_pet, car_in_carname, car_in_effect, car_in_ride and protect_info_layout are ids this
      // layout shares with room_user_car_in. Each is found only within this root.
      id = R.id.sdv_pet;
      SimpleDraweeView sdvPet = (SimpleDraweeView) rootView.findViewById(id);
      if (sdvPet == null) {
        break missingId;
      }

      id = R.id.sdv_protect_anim;
      SimpleDraweeView sdvProtectAnim = (SimpleDraweeView) rootView.findViewById(id);
      if (sdvProtectAnim == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = (TextView) rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      // The final cast requires the top view to be a ConstraintLayout. Any other root class throws
      // here after all lookups have passed.
      return new RoomUserCarProtectInBinding((ConstraintLayout) rootView, carInCarname, carInEffect,
          carInRide, ivProtectBg, ivProtectLevel, ivVip, protectInfoLayout, sdvAvatar, sdvPet,
          sdvProtectAnim, tvNickname);
    }
    // Example: if every view up to sdv_protect_anim is found but tv_nickname is missing, id equals
    // R.id.tv_nickname, and getResourceName yields a name of the form package:id/tv_nickname for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
