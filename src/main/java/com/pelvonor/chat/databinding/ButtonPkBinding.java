/*
 * Binds the matching hint text and two image views of the button_pk resource to typed fields under
 * a ConstraintLayout root. inflate builds the view tree and passes its root to bind. bind returns
 * a complete binding only when all three views are found, and otherwise throws a
 * NullPointerException naming the first missing ID.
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

public final class ButtonPkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView matchingHint;

  @NonNull
  public final ImageView pkAnimation;

  /**
   * An ImageView in this layout, so the shared R.id.progress is cast to ImageView here, even
   * though another layout in this package uses the same ID for a ProgressBar.
   */
  @NonNull
  public final ImageView progress;

  private ButtonPkBinding(@NonNull ConstraintLayout rootView, @NonNull TextView matchingHint,
      @NonNull ImageView pkAnimation, @NonNull ImageView progress) {
    this.rootView = rootView;
    this.matchingHint = matchingHint;
    this.pkAnimation = pkAnimation;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for LayoutParams; attaching stays manual so the returned binding
    // wraps the inflated root.
    View root = inflater.inflate(R.layout.button_pk, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPkBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // Lookups go matchingHint, pkAnimation, progress, and the first one that is missing decides
      // the reported ID.
      id = R.id.matchingHint;
      TextView matchingHint = rootView.findViewById(id);
      if (matchingHint == null) {
        break missingId;
      }

      id = R.id.pkAnimation;
      ImageView pkAnimation = rootView.findViewById(id);
      if (pkAnimation == null) {
        break missingId;
      }

      id = R.id.progress;
      ImageView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ButtonPkBinding((ConstraintLayout) rootView, matchingHint, pkAnimation, progress);
    }
    // Turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
