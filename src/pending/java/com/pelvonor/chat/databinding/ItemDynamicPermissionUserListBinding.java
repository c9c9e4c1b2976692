package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.GenderAgeView;

/**
 * Holds the views of the item_dynamic_permission_user_list layout: avatar, gender/age view,
 * nickname and sign. All are non-null once bind succeeds.
 */
public final class ItemDynamicPermissionUserListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView sign;

  private ItemDynamicPermissionUserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull GenderAgeView genderAgeView,
      @NonNull TextView nickname, @NonNull TextView sign) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.genderAgeView = genderAgeView;
    this.nickname = nickname;
    this.sign = sign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes are dropped.
   */
  @NonNull
  public static ItemDynamicPermissionUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicPermissionUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent supplies only layout params; the optional attach happens
    // next.
    View root = inflater.inflate(R.layout.item_dynamic_permission_user_list, parent, false);
    // A null parent combined with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Four lookups in fixed order; the first missing view ends the search. rootView must be a
   * ConstraintLayout for the final cast.
   */
  @NonNull
  public static ItemDynamicPermissionUserListBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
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

      return new ItemDynamicPermissionUserListBinding((ConstraintLayout) rootView, avatar,
          genderAgeView, nickname, sign);
    }
    // Names only the first missing id; any later ones are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
