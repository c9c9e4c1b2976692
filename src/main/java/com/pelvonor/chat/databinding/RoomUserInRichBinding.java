/*
 * Wraps the room_user_in_rich layout, binding seven required children below a ConstraintLayout
 * root and exposing them as final fields. Both inflate overloads end in bind, which either returns
 * a fully filled instance or throws an exception naming the first absent view.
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
import com.pelvonor.chat.customview.BorderGradientView;

public final class RoomUserInRichBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout avatarLayout;

  @NonNull
  public final BorderGradientView borderGradientView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView roomInInfo;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final SimpleDraweeView sdvPet;

  @NonNull
  public final TextView tvLabel;

  private RoomUserInRichBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout avatarLayout, @NonNull BorderGradientView borderGradientView,
      @NonNull ImageView ivBg, @NonNull TextView roomInInfo, @NonNull SimpleDraweeView sdvAvatar,
      @NonNull SimpleDraweeView sdvPet, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.borderGradientView = borderGradientView;
    this.ivBg = ivBg;
    this.roomInInfo = roomInInfo;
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
  public static RoomUserInRichBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomUserInRichBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the layout's own root. If attachment is
    // requested it is done by hand afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.room_user_in_rich, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomUserInRichBinding bind(@NonNull View rootView) {
    // The last ID tried, declared outside the labeled block so the error path after it can still
    // read it.
    int id;
    missingId: {
      id = R.id.avatar_layout;
      // The assignment casts to ConstraintLayout, so a view with this ID but another class fails
      // here with ClassCastException rather than the missing-view error.
      ConstraintLayout avatarLayout = rootView.findViewById(id);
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

      id = R.id.room_in_info;
      TextView roomInInfo = rootView.findViewById(id);
      if (roomInInfo == null) {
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

      // Reached after seven successful lookups, two fewer than RoomUserInBinding, since there is
      // no iv_fg or room_in_level here.
      return new RoomUserInRichBinding((ConstraintLayout) rootView, avatarLayout,
          borderGradientView, ivBg, roomInInfo, sdvAvatar, sdvPet, tvLabel);
    }
    // Example: if every view through room_in_info is found but sdv_avatar is missing, id equals
    // R.id.sdv_avatar. getResourceName turns it into its package:id/sdv_avatar name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
