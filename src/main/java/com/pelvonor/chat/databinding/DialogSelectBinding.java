/*
 * Holds typed references to the views of the dialog_select layout, so a dialog can set its title,
 * message, picture, two buttons and checkbox without doing its own lookups. Both inflate overloads
 * inflate the layout and pass the root to bind. bind finds each child by id and fails with a
 * NullPointerException that names the first missing one. The root must be a ConstraintLayout, and
 * it doubles as the public rootLayout field.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class DialogSelectBinding implements ViewBinding {
  /**
   * Kept private and returned from getRoot; rootLayout refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final View line;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final AppCompatCheckBox noLonger;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SimpleDraweeView sdvPic;

  @NonNull
  public final TextView title;

  /**
   * Called only by bind, after all lookups have succeeded.
   */
  private DialogSelectBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideLine,
      @NonNull View line, @NonNull TextView message, @NonNull TextView negativeButton,
      @NonNull AppCompatCheckBox noLonger, @NonNull TextView positiveButton,
      @NonNull ConstraintLayout rootLayout, @NonNull SimpleDraweeView sdvPic,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.line = line;
    this.message = message;
    this.negativeButton = negativeButton;
    this.noLonger = noLonger;
    this.positiveButton = positiveButton;
    this.rootLayout = rootLayout;
    this.sdvPic = sdvPic;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the returned root is unattached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself. Attaching
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.guideLine;
      Guideline guideLine = (Guideline) rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.line;
      // No cast here: the field is typed as a plain View, so a view of any type with this id is
      // accepted.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      TextView negativeButton = (TextView) rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.noLonger;
      AppCompatCheckBox noLonger = (AppCompatCheckBox) rootView.findViewById(id);
      if (noLonger == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = (TextView) rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      // Filled from the root rather than by a lookup, so id keeps R.id.positiveButton until the
      // next assignment. The cast throws ClassCastException if the layout root is another type.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sdv_pic;
      SimpleDraweeView sdvPic = (SimpleDraweeView) rootView.findViewById(id);
      if (sdvPic == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogSelectBinding((ConstraintLayout) rootView, guideLine, line, message,
          negativeButton, noLonger, positiveButton, rootLayout, sdvPic, title);
    }
    // Reached only through a break, so id is the first required view, in lookup order, for which
    // findViewById returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
