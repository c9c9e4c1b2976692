/*
 * Binds the auto-reply dialog layout: an alert container, a title, an edit field, a textCount
 * label, the lineH and lineV views, and positive and negative text buttons. bind searches the
 * root's tree for each child, throws on the first absent one, and hands every found view to the
 * private constructor. Unlike the other children, contentLayout is not searched for. It is the
 * root itself, so contentLayout and getRoot() return the same object.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class DialogAutoReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alertLayout;

  @NonNull
  public final TextView alertTitle;

  /**
   * Holds the same object as rootView, so any change made through it applies to the dialog's root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final View lineH;

  @NonNull
  public final View lineV;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView textCount;

  /**
   * bind is the only place that creates instances, and it does so only after every view has been
   * checked non-null.
   */
  private DialogAutoReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertLayout, @NonNull TextView alertTitle,
      @NonNull ConstraintLayout contentLayout, @NonNull EditText editText, @NonNull View lineH,
      @NonNull View lineV, @NonNull TextView negativeButton, @NonNull TextView positiveButton,
      @NonNull TextView textCount) {
    this.rootView = rootView;
    this.alertLayout = alertLayout;
    this.alertTitle = alertTitle;
    this.contentLayout = contentLayout;
    this.editText = editText;
    this.lineH = lineH;
    this.lineV = lineV;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.textCount = textCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the addView below does it instead. With
    // attachToRoot true the inflater would return the parent, so this keeps the returned root the
    // inflated view.
    View root = inflater.inflate(R.layout.dialog_auto_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoReplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alertLayout;
      ConstraintLayout alertLayout = rootView.findViewById(id);
      if (alertLayout == null) {
        break missingId;
      }

      id = R.id.alertTitle;
      TextView alertTitle = rootView.findViewById(id);
      if (alertTitle == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups, so a root of another type throws
      // ClassCastException before editText and the later ids are ever checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.lineH;
      View lineH = rootView.findViewById(id);
      if (lineH == null) {
        break missingId;
      }

      id = R.id.lineV;
      View lineV = rootView.findViewById(id);
      if (lineV == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      TextView negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.textCount;
      TextView textCount = rootView.findViewById(id);
      if (textCount == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as contentLayout, through the cast
      // made earlier.
      return new DialogAutoReplyBinding((ConstraintLayout) rootView, alertLayout, alertTitle,
          constraintLayout, editText, lineH, lineV, negativeButton, positiveButton, textCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
