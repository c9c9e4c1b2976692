/*
 * Gives typed, non-null access to the six children of the dialog_choose_punishment layout. inflate
 * builds the tree, adds it to a parent on request, and hands the root to bind. bind looks up each
 * child by id in a fixed order and stops at the first one absent, reporting it. Otherwise it
 * builds the instance through the private constructor. Fields are final, so the binding keeps
 * referring to the views it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogChoosePunishmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView countDown;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView title;

  private DialogChoosePunishmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView countDown, @NonNull TextView hint,
      @NonNull TextView okButton, @NonNull RecyclerView recyclerView, @NonNull ImageView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.countDown = countDown;
    this.hint = hint;
    this.okButton = okButton;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoosePunishmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoosePunishmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build the root's layout params
    // from the parent without adding it; adding happens below only on request.
    View root = inflater.inflate(R.layout.dialog_choose_punishment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoosePunishmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.countDown;
      TextView countDown = (TextView) rootView.findViewById(id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = (TextView) rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = (TextView) rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // A view found under this id but of another type fails the cast with ClassCastException, not
      // with the missing-view exception below.
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      ImageView title = (ImageView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root that is not a
      // ConstraintLayout fails here, and only when every child exists.
      return new DialogChoosePunishmentBinding((ConstraintLayout) rootView, closeButton, countDown,
          hint, okButton, recyclerView, title);
    }
    // When closeButton and title are both absent, closeButton is the one named, since it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
