/*
 * Holds the two ImageViews, content and iKnow, of the dialog_guide_live_button_location_changed
 * layout beneath its ConstraintLayout root. inflate produces the tree, and bind resolves both ids
 * before calling the private constructor. The fields are final and never null once a binding
 * exists. A missing id ends in a NullPointerException naming it.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogGuideLiveButtonLocationChangedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView content;

  @NonNull
  public final ImageView iKnow;

  private DialogGuideLiveButtonLocationChangedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView content, @NonNull ImageView iKnow) {
    this.rootView = rootView;
    this.content = content;
    this.iKnow = iKnow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideLiveButtonLocationChangedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means no layout params are derived for the root; the caller must supply them
    // when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideLiveButtonLocationChangedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so bind gets the layout root; the manual addView below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_guide_live_button_location_changed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideLiveButtonLocationChangedBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.content;
      ImageView content = (ImageView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // Reached only after content was found, so a failure here reports iKnow.
      id = R.id.iKnow;
      ImageView iKnow = (ImageView) rootView.findViewById(id);
      if (iKnow == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top element is not a ConstraintLayout.
      return new DialogGuideLiveButtonLocationChangedBinding((ConstraintLayout) rootView, content,
          iKnow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
