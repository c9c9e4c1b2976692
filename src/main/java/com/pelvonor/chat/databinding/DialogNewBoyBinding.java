/*
 * Binds the dialog_new_boy layout to public final fields. The fields are six looked-up views plus
 * clDialog, which is the root itself. The inflate overloads build the tree and pass its root to
 * bind. bind checks each id in order and casts the root once between the first two checks.
 * rootView and clDialog therefore always refer to the same ConstraintLayout.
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

public final class DialogNewBoyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  /**
   * Not found by id. bind assigns the cast root here, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clDialog;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView decoration;

  @NonNull
  public final TextView newBodyTips;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView tvBtnOk;

  /**
   * Only bind calls this, passing the root both as rootView and as clDialog.
   */
  private DialogNewBoyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull ConstraintLayout clDialog, @NonNull ImageView close, @NonNull ImageView decoration,
      @NonNull TextView newBodyTips, @NonNull RecyclerView recyclerView,
      @NonNull ImageView tvBtnOk) {
    this.rootView = rootView;
    this.bg = bg;
    this.clDialog = clDialog;
    this.close = close;
    this.decoration = decoration;
    this.newBodyTips = newBodyTips;
    this.recyclerView = recyclerView;
    this.tvBtnOk = tvBtnOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewBoyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewBoyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root rather than the parent. The
    // parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_new_boy, parent, false);
    // A null parent combined with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewBoyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      // This cast runs after bg is found. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining ids are checked.
      ConstraintLayout clDialog = (ConstraintLayout) rootView;

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.decoration;
      ImageView decoration = rootView.findViewById(id);
      if (decoration == null) {
        break missingId;
      }

      id = R.id.newBodyTips;
      TextView newBodyTips = rootView.findViewById(id);
      if (newBodyTips == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvBtnOk;
      ImageView tvBtnOk = rootView.findViewById(id);
      if (tvBtnOk == null) {
        break missingId;
      }

      return new DialogNewBoyBinding((ConstraintLayout) rootView, bg, clDialog, close, decoration,
          newBodyTips, recyclerView, tvBtnOk);
    }
    // For example, if bg, close and decoration are found but newBodyTips is missing, id is
    // R.id.newBodyTips, and the exception names that resource in full.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
