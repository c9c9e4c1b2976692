/*
 * Gives typed access to the watch_live_task_reward layout: one ImageView and two TextViews under a
 * ConstraintLayout root. inflate builds the layout, optionally adds it to a parent and calls bind.
 * bind succeeds only when all three children are found and otherwise throws with the name of the
 * first missing ID.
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

import com.pelvonor.chat.R;

public final class WatchLiveTaskRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so instances come only from bind, which guarantees none of these arguments is null.
   */
  private WatchLiveTaskRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconView, @NonNull TextView textView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchLiveTaskRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchLiveTaskRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToRoot false keeps the returned view the layout's
    // own root for bind.
    View root = inflater.inflate(R.layout.watch_live_task_reward, parent, false);
    // Attachment happens here, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchLiveTaskRewardBinding bind(@NonNull View rootView) {
    // Remembers the ID being searched so the throw after the block can name it.
    int id;
    // Lookups go iconView, textView, textView2, and a null at any step skips straight to the
    // throw.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new WatchLiveTaskRewardBinding((ConstraintLayout) rootView, iconView, textView,
          textView2);
    }
    // The int ID is turned into its resource name so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
