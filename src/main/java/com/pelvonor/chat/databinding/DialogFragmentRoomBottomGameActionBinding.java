/*
 * Binds the dialog_fragment_room_bottom_game_action layout, whose only bound view is one
 * RecyclerView inside a ConstraintLayout root. inflate creates the tree without attaching it,
 * optionally adds it to a parent, and hands the root to bind. bind checks for the list and then
 * wraps it with the root.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogFragmentRoomBottomGameActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogFragmentRoomBottomGameActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRoomBottomGameActionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRoomBottomGameActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_room_bottom_game_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRoomBottomGameActionBinding bind(@NonNull View rootView) {
    // With a single lookup there is no running id, so the id is passed directly to both the search
    // and the error message.
    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.recyclerView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast follows the lookup, so a missing list throws NullPointerException before a
    // non-ConstraintLayout root can throw ClassCastException.
    return new DialogFragmentRoomBottomGameActionBinding((ConstraintLayout) rootView,
        recyclerView);
  }
}
