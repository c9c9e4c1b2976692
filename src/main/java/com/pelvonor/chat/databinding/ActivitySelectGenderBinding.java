/*
 * Binds the gender selection layout: boy and girl panels, each with a photo, check image and hint,
 * plus a guideline, two hints, an ok text and an included title bar. inflate creates the tree, and
 * bind resolves thirteen children by ID in order, throwing for the first absent one. The included
 * title bar is found as a plain view and wrapped in a TitleBarSubpageBinding, so topLayout exposes
 * that nested binding rather than a view.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivitySelectGenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView boyCheckButton;

  @NonNull
  public final TextView boyHint;

  @NonNull
  public final ConstraintLayout boyLayout;

  @NonNull
  public final ImageView boyPhoto;

  @NonNull
  public final ImageView girlCheckButton;

  @NonNull
  public final TextView girlHint;

  @NonNull
  public final ConstraintLayout girlLayout;

  @NonNull
  public final ImageView girlPhoto;

  /**
   * A ConstraintLayout Guideline, which positions other views but is not drawn; it is still a
   * required lookup.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final TextView hint1;

  @NonNull
  public final TextView hint2;

  @NonNull
  public final TextView ok;

  /**
   * Nested binding for the included title bar; its views are reached through topLayout, and its
   * root is the view found under R.id.topLayout.
   */
  @NonNull
  public final TitleBarSubpageBinding topLayout;

  private ActivitySelectGenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView boyCheckButton, @NonNull TextView boyHint,
      @NonNull ConstraintLayout boyLayout, @NonNull ImageView boyPhoto,
      @NonNull ImageView girlCheckButton, @NonNull TextView girlHint,
      @NonNull ConstraintLayout girlLayout, @NonNull ImageView girlPhoto,
      @NonNull Guideline guideLine, @NonNull TextView hint1, @NonNull TextView hint2,
      @NonNull TextView ok, @NonNull TitleBarSubpageBinding topLayout) {
    this.rootView = rootView;
    this.boyCheckButton = boyCheckButton;
    this.boyHint = boyHint;
    this.boyLayout = boyLayout;
    this.boyPhoto = boyPhoto;
    this.girlCheckButton = girlCheckButton;
    this.girlHint = girlHint;
    this.girlLayout = girlLayout;
    this.girlPhoto = girlPhoto;
    this.guideLine = guideLine;
    this.hint1 = hint1;
    this.hint2 = hint2;
    this.ok = ok;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, no layout params from a container, no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root so bind receives it; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectGenderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below.
    int id;
    // A failed lookup breaks out with id set to the missing view's ID.
    missingId: {
      id = R.id.boyCheckButton;
      ImageView boyCheckButton = rootView.findViewById(id);
      if (boyCheckButton == null) {
        break missingId;
      }

      id = R.id.boyHint;
      TextView boyHint = rootView.findViewById(id);
      if (boyHint == null) {
        break missingId;
      }

      id = R.id.boyLayout;
      ConstraintLayout boyLayout = rootView.findViewById(id);
      if (boyLayout == null) {
        break missingId;
      }

      id = R.id.boyPhoto;
      ImageView boyPhoto = rootView.findViewById(id);
      if (boyPhoto == null) {
        break missingId;
      }

      id = R.id.girlCheckButton;
      ImageView girlCheckButton = rootView.findViewById(id);
      if (girlCheckButton == null) {
        break missingId;
      }

      id = R.id.girlHint;
      TextView girlHint = rootView.findViewById(id);
      if (girlHint == null) {
        break missingId;
      }

      id = R.id.girlLayout;
      ConstraintLayout girlLayout = rootView.findViewById(id);
      if (girlLayout == null) {
        break missingId;
      }

      id = R.id.girlPhoto;
      ImageView girlPhoto = rootView.findViewById(id);
      if (girlPhoto == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.hint1;
      TextView hint1 = rootView.findViewById(id);
      if (hint1 == null) {
        break missingId;
      }

      id = R.id.hint2;
      TextView hint2 = rootView.findViewById(id);
      if (hint2 == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.topLayout;
      // Typed as View because the nested binding, not this class, deals with the included layout's
      // contents.
      View topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind gets a real view; an exception it
      // throws passes straight out of this method, skipping the message below.
      TitleBarSubpageBinding binding_topLayout = TitleBarSubpageBinding.bind(topLayout);

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivitySelectGenderBinding((ConstraintLayout) rootView, boyCheckButton, boyHint,
          boyLayout, boyPhoto, girlCheckButton, girlHint, girlLayout, girlPhoto, guideLine, hint1,
          hint2, ok, binding_topLayout);
    }
    // Example: if boyLayout is missing, boyCheckButton and boyHint were found, id is
    // R.id.boyLayout, and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
