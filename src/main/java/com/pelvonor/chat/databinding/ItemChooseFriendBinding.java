/*
 * Binds item_choose_friend, a ConstraintLayout row exposing a CheckBox, an avatar
 * SimpleDraweeView, an image view, a nested LinearLayout and three TextViews. Inflate turns the
 * layout into views and passes the root to bind, which checks seven ids in a fixed order. The
 * private constructor runs only after all of them are found, so each public field is non-null and
 * final.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemChooseFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final ImageView ivSex;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSignature;

  /**
   * Takes the root already cast to ConstraintLayout, plus the seven children in the same order
   * bind finds them.
   */
  private ItemChooseFriendBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull SimpleDraweeView ivAvatar, @NonNull ImageView ivSex,
      @NonNull LinearLayout llCheck, @NonNull TextView tvAge, @NonNull TextView tvName,
      @NonNull TextView tvSignature) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivAvatar = ivAvatar;
    this.ivSex = ivSex;
    this.llCheck = llCheck;
    this.tvAge = tvAge;
    this.tvName = tvName;
    this.tvSignature = tvSignature;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot create layout params from the root's layout_ attributes,
    // so the root is returned without them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root that bind needs. The flag is then
    // honoured with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_choose_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseFriendBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still held in 'id'.
    int id;
    missingId: {
      // A view found with the wrong class, such as a non-CheckBox at cb_select, throws
      // ClassCastException at the assignment instead of the missing-view NullPointerException.
      id = R.id.cb_select;
      CheckBox cbSelect = rootView.findViewById(id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      SimpleDraweeView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_sex;
      ImageView ivSex = rootView.findViewById(id);
      if (ivSex == null) {
        break missingId;
      }

      id = R.id.ll_check;
      LinearLayout llCheck = rootView.findViewById(id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = rootView.findViewById(id);
      if (tvSignature == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout last, so a wrong root type is only reported after
      // every child id has been found.
      return new ItemChooseFriendBinding((ConstraintLayout) rootView, cbSelect, ivAvatar, ivSex,
          llCheck, tvAge, tvName, tvSignature);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
