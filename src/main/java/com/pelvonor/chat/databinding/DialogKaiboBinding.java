/*
 * Binds the dialog_kaibo layout, whose root must be a ConstraintLayout, to typed fields: one
 * nested ConstraintLayout, a plain View and two TextViews. inflate builds the tree and hands it to
 * bind, which finds each child by id and throws a NullPointerException naming the first one
 * missing.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogKaiboBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Not a child lookup: bind sets this to the root itself, so it is the same ConstraintLayout that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView myRoom;

  @NonNull
  public final TextView startLive;

  private DialogKaiboBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout contentView,
      @NonNull View line, @NonNull TextView myRoom, @NonNull TextView startLive) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentView = contentView;
    this.line = line;
    this.myRoom = myRoom;
    this.startLive = startLive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKaiboBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKaiboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root; the addView below does
    // any attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_kaibo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKaiboBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast needs no id, so id still holds contentLayout's id here; a root of any other class
      // throws ClassCastException.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.myRoom;
      TextView myRoom = rootView.findViewById(id);
      if (myRoom == null) {
        break missingId;
      }

      id = R.id.startLive;
      TextView startLive = rootView.findViewById(id);
      if (startLive == null) {
        break missingId;
      }

      return new DialogKaiboBinding((ConstraintLayout) rootView, contentLayout, contentView, line,
          myRoom, startLive);
    }
    // The id left in place at the break names the missing view; lookups run contentLayout, line,
    // myRoom, startLive, so if both line and startLive are absent only line is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
