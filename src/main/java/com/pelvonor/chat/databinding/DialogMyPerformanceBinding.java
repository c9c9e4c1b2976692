/*
 * Binds the dialog_my_performance layout's four child views to public final fields: two text
 * views, an image and a list. The inflate overloads create the tree and hand its root to bind.
 * bind finds each id in order, then casts the root and builds the instance, or throws naming the
 * first missing view.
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

public final class DialogMyPerformanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogAdd;

  @NonNull
  public final ImageView dialogFinishBg;

  @NonNull
  public final RecyclerView dialogRecyclerview;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Called only by bind, after all four views have been found.
   */
  private DialogMyPerformanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogAdd, @NonNull ImageView dialogFinishBg,
      @NonNull RecyclerView dialogRecyclerview, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogAdd = dialogAdd;
    this.dialogFinishBg = dialogFinishBg;
    this.dialogRecyclerview = dialogRecyclerview;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root for bind. A supplied
    // parent is used only for the root's layout params.
    View root = inflater.inflate(R.layout.dialog_my_performance, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyPerformanceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dialog_add;
      TextView dialogAdd = rootView.findViewById(id);
      if (dialogAdd == null) {
        break missingId;
      }

      id = R.id.dialog_finish_bg;
      ImageView dialogFinishBg = rootView.findViewById(id);
      if (dialogFinishBg == null) {
        break missingId;
      }

      id = R.id.dialog_recyclerview;
      RecyclerView dialogRecyclerview = rootView.findViewById(id);
      if (dialogRecyclerview == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new DialogMyPerformanceBinding((ConstraintLayout) rootView, dialogAdd, dialogFinishBg,
          dialogRecyclerview, dialogTitle);
    }
    // Only a break reaches this line, so id is the first failed lookup. For example, if dialog_add
    // is found but dialog_finish_bg is not, the message names dialog_finish_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
