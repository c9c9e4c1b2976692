/*
 * Gives typed access to the dialog_bottle layout: a ConstraintLayout root and six children, namely
 * three image views, a RecyclerView and two text views. inflate creates the view tree and
 * delegates to bind. bind resolves each ID once and either returns a binding with every field set
 * or throws, so a returned binding never holds a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogBottleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivLeftTop;

  /**
   * Only the RecyclerView itself is bound. This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvAvatar;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvContent;

  private DialogBottleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivCancel, @NonNull ImageView ivLeftTop, @NonNull RecyclerView rvAvatar,
      @NonNull TextView tvBtn, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivCancel = ivCancel;
    this.ivLeftTop = ivLeftTop;
    this.rvAvatar = rvAvatar;
    this.tvBtn = tvBtn;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, which bind needs. The parent
    // still provides layout parameters, and attaching happens only through addView below.
    View root = inflater.inflate(R.layout.dialog_bottle, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottleBinding bind(@NonNull View rootView) {
    // Keeps the ID being searched for, so the code after the block can name it.
    int id;
    // Each findViewById searches rootView and its descendants. The block exits at the first null
    // while id still holds that view's ID.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivLeftTop;
      ImageView ivLeftTop = rootView.findViewById(id);
      if (ivLeftTop == null) {
        break missingId;
      }

      id = R.id.rvAvatar;
      RecyclerView rvAvatar = rootView.findViewById(id);
      if (rvAvatar == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Otherwise this cast throws ClassCastException even
      // though every child was found.
      return new DialogBottleBinding((ConstraintLayout) rootView, ivBg, ivCancel, ivLeftTop,
          rvAvatar, tvBtn, tvContent);
    }
    // Reports the ID by resource name instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
