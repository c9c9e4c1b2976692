/*
 * Holds the views of the dialog_change_avatar layout: a ConstraintLayout root, an ImageFilterView,
 * two image views and three text views. Both inflate overloads end in bind, which resolves every
 * ID in a fixed order. bind either returns a binding whose fields are all set or throws naming the
 * first absent ID. Once built, the binding only hands out these references and changes nothing
 * itself.
 */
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

import com.pelvonor.chat.R;

public final class DialogChangeAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageFilterView from ConstraintLayout's utils package, an ImageView subclass, so its
   * extra setters such as rounding and saturation can be used without a cast.
   */
  @NonNull
  public final ImageFilterView ivAvatar;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final TextView tvBtnChange;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  private DialogChangeAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ivAvatar, @NonNull ImageView ivCancel, @NonNull ImageView ivError,
      @NonNull TextView tvBtnChange, @NonNull TextView tvTip1, @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCancel = ivCancel;
    this.ivError = ivError;
    this.tvBtnChange = tvBtnChange;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent. The parent only lends
    // layout parameters, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.dialog_change_avatar, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeAvatarBinding bind(@NonNull View rootView) {
    // Holds the current lookup's ID, so the error after the block can name it.
    int id;
    // The first null lookup breaks out. For example, if ivError were absent, the lookups after it
    // would not run and ivError's name would be reported.
    missingId: {
      id = R.id.ivAvatar;
      ImageFilterView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = rootView.findViewById(id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.tvBtnChange;
      TextView tvBtnChange = rootView.findViewById(id);
      if (tvBtnChange == null) {
        break missingId;
      }

      id = R.id.tvTip1;
      TextView tvTip1 = rootView.findViewById(id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tvTip2;
      TextView tvTip2 = rootView.findViewById(id);
      if (tvTip2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. A different root type throws ClassCastException here,
      // after all six children were found.
      return new DialogChangeAvatarBinding((ConstraintLayout) rootView, ivAvatar, ivCancel, ivError,
          tvBtnChange, tvTip1, tvTip2);
    }
    // Converts the ID to its resource name, giving a readable message instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
