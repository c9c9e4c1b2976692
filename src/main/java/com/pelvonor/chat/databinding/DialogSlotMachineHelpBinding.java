/*
 * Wraps the dialog_slot_machine_help layout in an object whose final fields point at its seven
 * required child views and its ConstraintLayout root. Both inflate overloads end in bind, which
 * checks each id in declaration order. bind builds the binding only when every id resolves, and
 * otherwise throws a NullPointerException naming the first unresolved id.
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

public final class DialogSlotMachineHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * Declared as plain View, so a view of any class under guideLineLeft is accepted; the same holds
   * for guideLineRight.
   */
  @NonNull
  public final View guideLineLeft;

  @NonNull
  public final View guideLineRight;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView hintTitle;

  @NonNull
  public final ImageView okButton;

  @NonNull
  public final ImageView title;

  private DialogSlotMachineHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull View guideLineLeft, @NonNull View guideLineRight,
      @NonNull TextView hint, @NonNull ImageView hintTitle, @NonNull ImageView okButton,
      @NonNull ImageView title) {
    this.rootView = rootView;
    this.content = content;
    this.guideLineLeft = guideLineLeft;
    this.guideLineRight = guideLineRight;
    this.hint = hint;
    this.hintTitle = hintTitle;
    this.okButton = okButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSlotMachineHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSlotMachineHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. Attachment, if asked for,
    // happens through addView, so inflate's return value stays the layout root.
    View root = inflater.inflate(R.layout.dialog_slot_machine_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSlotMachineHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id tracks the lookup in progress. If content and both guide lines resolve but hint does not,
    // the break leaves id equal to R.id.hint and the message names it.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.guideLineLeft;
      // Because the target type is View, this lookup can fail only by absence, never by
      // ClassCastException, unlike the typed lookups around it.
      View guideLineLeft = rootView.findViewById(id);
      if (guideLineLeft == null) {
        break missingId;
      }

      id = R.id.guideLineRight;
      View guideLineRight = rootView.findViewById(id);
      if (guideLineRight == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.hintTitle;
      ImageView hintTitle = rootView.findViewById(id);
      if (hintTitle == null) {
        break missingId;
      }

      id = R.id.okButton;
      ImageView okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title;
      ImageView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout; any other root class makes this cast
      // throw ClassCastException.
      return new DialogSlotMachineHelpBinding((ConstraintLayout) rootView, content, guideLineLeft,
          guideLineRight, hint, hintTitle, okButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
