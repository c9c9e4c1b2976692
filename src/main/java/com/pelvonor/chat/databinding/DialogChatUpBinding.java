/*
 * Wraps the views of the dialog_chat_up layout in one object, with a typed, non-null field per
 * child, so callers reach them without their own lookups. The inflate overloads build the tree
 * from that layout and pass its root to bind, and bind can also wrap a tree inflated elsewhere.
 * bind finds each required child by id and casts it. Only when all are present does it call the
 * private constructor; otherwise it throws. Every field is final, so an instance keeps pointing at
 * the same views.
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
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogChatUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alertLayout;

  @NonNull
  public final TextView alertTitle;

  /**
   * Not found by id: bind fills this with the root view itself, so it is the same object getRoot
   * returns.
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
   * Private, so bind is the only path to an instance, and every argument has already passed its
   * null check.
   */
  private DialogChatUpBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogChatUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToRoot is false so the inflater can make layout params for
    // the root without adding it. The add, when requested, happens just below, and the returned
    // binding wraps the same root either way.
    View root = inflater.inflate(R.layout.dialog_chat_up, parent, false);
    // If attachToParent is true, the parent must be non-null, or addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatUpBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.alertLayout;
      ConstraintLayout alertLayout = (ConstraintLayout) rootView.findViewById(id);
      if (alertLayout == null) {
        break missingId;
      }

      id = R.id.alertTitle;
      TextView alertTitle = (TextView) rootView.findViewById(id);
      if (alertTitle == null) {
        break missingId;
      }

      // Cast instead of searched, so contentLayout can never be reported missing; a root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.editText;
      EditText editText = (EditText) rootView.findViewById(id);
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
      TextView negativeButton = (TextView) rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = (TextView) rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.textCount;
      TextView textCount = (TextView) rootView.findViewById(id);
      if (textCount == null) {
        break missingId;
      }

      return new DialogChatUpBinding((ConstraintLayout) rootView, alertLayout, alertTitle,
          contentLayout, editText, lineH, lineV, negativeButton, positiveButton, textCount);
    }
    // Only the first missing id in lookup order reaches the message: if editText and textCount
    // were both absent, the exception would name editText's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
