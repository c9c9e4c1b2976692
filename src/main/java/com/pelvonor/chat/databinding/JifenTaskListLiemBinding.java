/*
 * Holds typed references to the ten child views of the jifen_task_list_liem layout, whose root is
 * a ConstraintLayout with two progress bars, several text views and an inner ConstraintLayout.
 * inflate creates the view tree and passes its root to bind. bind can also be called on a tree
 * that already exists. bind looks up every child and builds the object only when all of them are
 * found; otherwise it throws an exception that names the missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class JifenTaskListLiemBinding implements ViewBinding {
  /**
   * The cast in bind requires this view to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView jifenCount;

  @NonNull
  public final TextView jifenHint;

  @NonNull
  public final ConstraintLayout leftLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progress2;

  @NonNull
  public final TextView progressHint;

  @NonNull
  public final TextView progressHint2;

  @NonNull
  public final TextView receive;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so only bind creates instances, and bind calls it only after every
   * lookup has returned a non-null view.
   */
  private JifenTaskListLiemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hint,
      @NonNull TextView jifenCount, @NonNull TextView jifenHint,
      @NonNull ConstraintLayout leftLayout, @NonNull ProgressBar progress,
      @NonNull ProgressBar progress2, @NonNull TextView progressHint,
      @NonNull TextView progressHint2, @NonNull TextView receive, @NonNull TextView title) {
    this.rootView = rootView;
    this.hint = hint;
    this.jifenCount = jifenCount;
    this.jifenHint = jifenHint;
    this.leftLayout = leftLayout;
    this.progress = progress;
    this.progress2 = progress2;
    this.progressHint = progressHint;
    this.progressHint2 = progressHint2;
    this.receive = receive;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JifenTaskListLiemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes until the view is added
    // to a container somewhere else.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JifenTaskListLiemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the inflater builds layout params for the root, and the view is
    // attached by hand below. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.jifen_task_list_liem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JifenTaskListLiemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block while id still holds that view's id, and the code
    // after the block runs only on that path. Lookups run in field order, so if both hint and
    // receive were absent, only hint would be named.
    missingId: {
      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.jifenCount;
      TextView jifenCount = rootView.findViewById(id);
      if (jifenCount == null) {
        break missingId;
      }

      id = R.id.jifenHint;
      TextView jifenHint = rootView.findViewById(id);
      if (jifenHint == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      ConstraintLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress2;
      ProgressBar progress2 = rootView.findViewById(id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.progressHint;
      TextView progressHint = rootView.findViewById(id);
      if (progressHint == null) {
        break missingId;
      }

      id = R.id.progressHint2;
      TextView progressHint2 = rootView.findViewById(id);
      if (progressHint2 == null) {
        break missingId;
      }

      id = R.id.receive;
      TextView receive = rootView.findViewById(id);
      if (receive == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // If the bound root is not a ConstraintLayout, this cast throws ClassCastException even when
      // every child was found.
      return new JifenTaskListLiemBinding((ConstraintLayout) rootView, hint, jifenCount, jifenHint,
          leftLayout, progress, progress2, progressHint, progressHint2, receive, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
