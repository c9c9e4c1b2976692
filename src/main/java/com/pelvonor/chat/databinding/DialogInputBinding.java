/*
 * Binds the dialog_input layout: an EditText, a title and two TextView buttons, a plain View and a
 * Guideline, all under a ConstraintLayout root. inflate creates the tree, and bind resolves each
 * id in order before building the immutable binding. A caller reading contentEdit or either button
 * therefore never sees null. The first absent id is reported in a NullPointerException message.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText contentEdit;

  /**
   * Guideline only positions other children and is not drawn, but bind still requires its id to
   * exist.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final View line;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView title;

  private DialogInputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText contentEdit,
      @NonNull Guideline guideLine, @NonNull View line, @NonNull TextView negativeButton,
      @NonNull TextView positiveButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentEdit = contentEdit;
    this.guideLine = guideLine;
    this.line = line;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params are not resolved; the caller sets them when
    // placing the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root itself; the parent only supplies layout params
    // and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // For example, if contentEdit and guideLine are found but line is missing, id holds R.id.line
    // at the break and the message names line.
    missingId: {
      id = R.id.contentEdit;
      EditText contentEdit = (EditText) rootView.findViewById(id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = (Guideline) rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.line;
      // No cast is applied: line is kept as a plain View, so any view class under this id
      // satisfies it.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      TextView negativeButton = (TextView) rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = (TextView) rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Only this path returns; every break falls through to the throw below.
      return new DialogInputBinding((ConstraintLayout) rootView, contentEdit, guideLine, line,
          negativeButton, positiveButton, title);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
