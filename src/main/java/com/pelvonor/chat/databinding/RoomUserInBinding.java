/*
 * Wraps the room_user_in layout: inflate creates the views, bind finds nine required children by
 * ID and stores them in final fields, and getRoot returns the outer ConstraintLayout. Both inflate
 * overloads end in bind, so an instance exists only once every child has been found, and its
 * fields never change afterwards.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BorderGradientView;

public final class RoomUserInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final BorderGradientView borderGradientView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivFg;

  @NonNull
  public final TextView roomInInfo;

  @NonNull
  public final ImageView roomInLevel;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final SimpleDraweeView sdvPet;

  @NonNull
  public final TextView tvLabel;

  private RoomUserInBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout avatarLayout,
      @NonNull BorderGradientView borderGradientView, @NonNull ImageView ivBg,
      @NonNull ImageView ivFg, @NonNull TextView roomInInfo, @NonNull ImageView roomInLevel,
      @NonNull SimpleDraweeView sdvAvatar, @NonNull SimpleDraweeView sdvPet,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.borderGradientView = borderGradientView;
    this.ivBg = ivBg;
    this.ivFg = ivFg;
    this.roomInInfo = roomInInfo;
    this.roomInLevel = roomInLevel;
    this.sdvAvatar = sdvAvatar;
    this.sdvPet = sdvPet;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomUserInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomUserInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, and the view is added by hand below, so bind gets the
    // inflated root itself and not the parent. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.room_user_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomUserInBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. After a break it still names the first view that was not
    // found, and the error message below reports that ID.
    int id;
    missingId: {
      id = R.id.avatar_layout;
      // findViewById searches the root and its descendants. The assignment casts to FrameLayout,
      // so a view with this ID but another class throws ClassCastException before the null check
      // is reached.
      FrameLayout avatarLayout = rootView.findViewById(id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.borderGradientView;
      BorderGradientView borderGradientView = rootView.findViewById(id);
      if (borderGradientView == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_fg;
      ImageView ivFg = rootView.findViewById(id);
      if (ivFg == null) {
        break missingId;
      }

      id = R.id.room_in_info;
      TextView roomInInfo = rootView.findViewById(id);
      if (roomInInfo == null) {
        break missingId;
      }

      id = R.id.room_in_level;
      ImageView roomInLevel = rootView.findViewById(id);
      if (roomInLevel == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      SimpleDraweeView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.sdv_pet;
      SimpleDraweeView sdvPet = rootView.findViewById(id);
      if (sdvPet == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast requires the inflated root to be a
      // ConstraintLayout.
      return new RoomUserInBinding((ConstraintLayout) rootView, avatarLayout, borderGradientView,
          ivBg, ivFg, roomInInfo, roomInLevel, sdvAvatar, sdvPet, tvLabel);
    }
    // Example: if avatar_layout and borderGradientView are found but iv_bg is not, id still equals
    // R.id.iv_bg. The message then ends with its full resource name, in package:id/iv_bg form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
