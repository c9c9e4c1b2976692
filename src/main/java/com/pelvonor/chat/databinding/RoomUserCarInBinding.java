/*
 * Wraps the room_user_car_in layout in a binding that holds twelve views under a ConstraintLayout
 * root. The views are image views, text views, two nested ConstraintLayouts and three
 * SimpleDraweeViews. inflate creates the tree and passes its root to bind. bind resolves the
 * twelve ids one after another in the same order as the constructor parameters. All twelve must
 * exist, and the first absent id stops the lookup and is reported by resource name in a
 * NullPointerException. The private constructor only stores what bind found, so every binding
 * instance has all twelve fields set.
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

public final class RoomUserCarInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView carInAvatar;

  @NonNull
  public final ImageView carInBg;

  @NonNull
  public final TextView carInCarname;

  @NonNull
  public final ImageView carInEffect;

  @NonNull
  public final ImageView carInLevel;

  @NonNull
  public final TextView carInNickname;

  @NonNull
  public final SimpleDraweeView carInProtect;

  @NonNull
  public final TextView carInRide;

  @NonNull
  public final ImageView carInVip;

  /**
   * Found by id like the other children, so it is a view below the root, never the root itself
   * unless the root carries that id.
   */
  @NonNull
  public final ConstraintLayout llProtect;

  @NonNull
  public final ConstraintLayout protectInfoLayout;

  @NonNull
  public final SimpleDraweeView sdvPet;

  private RoomUserCarInBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView carInAvatar, @NonNull ImageView carInBg,
      @NonNull TextView carInCarname, @NonNull ImageView carInEffect, @NonNull ImageView carInLevel,
      @NonNull TextView carInNickname, @NonNull SimpleDraweeView carInProtect,
      @NonNull TextView carInRide, @NonNull ImageView carInVip,
      @NonNull ConstraintLayout llProtect, @NonNull ConstraintLayout protectInfoLayout,
      @NonNull SimpleDraweeView sdvPet) {
    this.rootView = rootView;
    this.carInAvatar = carInAvatar;
    this.carInBg = carInBg;
    this.carInCarname = carInCarname;
    this.carInEffect = carInEffect;
    this.carInLevel = carInLevel;
    this.carInNickname = carInNickname;
    this.carInProtect = carInProtect;
    this.carInRide = carInRide;
    this.carInVip = carInVip;
    this.llProtect = llProtect;
    this.protectInfoLayout = protectInfoLayout;
    this.sdvPet = sdvPet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomUserCarInBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and the caller must add
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomUserCarInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params, and attaching is done separately.
    // attachToParent true needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.room_user_car_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomUserCarInBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id for the error message.
    int id;
    missingId: {
      // The lookups go through twelve ids in a fixed order, each search covering the root and all
      // its descendants. A view with the right id but another class throws ClassCastException at
      // its cast instead of the missing-view error.
      id = R.id.car_in_avatar;
      SimpleDraweeView carInAvatar = (SimpleDraweeView) rootView.findViewById(id);
      if (carInAvatar == null) {
        break missingId;
      }

      id = R.id.car_in_bg;
      ImageView carInBg = (ImageView) rootView.findViewById(id);
      if (carInBg == null) {
        break missingId;
      }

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

      id = R.id.car_in_level;
      ImageView carInLevel = (ImageView) rootView.findViewById(id);
      if (carInLevel == null) {
        break missingId;
      }

      id = R.id.car_in_nickname;
      TextView carInNickname = (TextView) rootView.findViewById(id);
      if (carInNickname == null) {
        break missingId;
      }

      id = R.id.car_in_protect;
      SimpleDraweeView carInProtect = (SimpleDraweeView) rootView.findViewById(id);
      if (carInProtect == null) {
        break missingId;
      }

      id = R.id.car_in_ride;
      TextView carInRide = (TextView) rootView.findViewById(id);
      if (carInRide == null) {
        break missingId;
      }

      id = R.id.car_in_vip;
      ImageView carInVip = (ImageView) rootView.findViewById(id);
      if (carInVip == null) {
        break missingId;
      }

      // Several of these ids, such as car_in_carname and protect_info_layout, are also looked up
      // by RoomUserCarProtectInBinding. Because each search is limited to the given root, the same
      // id resolves separately in each layout.
      id = R.id.ll_protect;
      ConstraintLayout llProtect = (ConstraintLayout) rootView.findViewById(id);
      if (llProtect == null) {
        break missingId;
      }

      id = R.id.protect_info_layout;
      ConstraintLayout protectInfoLayout = (ConstraintLayout) rootView.findViewById(id);
      if (protectInfoLayout == null) {
        break missingId;
      }

      id = R.id.sdv_pet;
      SimpleDraweeView sdvPet = (SimpleDraweeView) rootView.findViewById(id);
      if (sdvPet == null) {
        break missingId;
      }

      // The root is cast here, so a tree whose top view is not a ConstraintLayout fails even when
      // all twelve children are present.
      return new RoomUserCarInBinding((ConstraintLayout) rootView, carInAvatar, carInBg,
          carInCarname, carInEffect, carInLevel, carInNickname, carInProtect, carInRide, carInVip,
          llProtect, protectInfoLayout, sdvPet);
    }
    // Example: if the first nine lookups succeed and ll_protect is absent, id equals
    // R.id.ll_protect, and the last two lookups never run. The message is the fixed prefix
    // followed by a name of the form package:id/ll_protect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
