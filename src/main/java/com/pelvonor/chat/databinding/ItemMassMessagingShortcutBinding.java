/*
 * Binds the item_mass_messaging_shortcut layout, which is a ConstraintLayout root with an
 * ImageButton and a TextView. bind resolves both children, throwing on the first one it cannot
 * find, and returns a binding whose fields never change. The inflate overloads produce the root
 * and pass it to bind.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemMassMessagingShortcutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton delete;

  @NonNull
  public final TextView textView;

  private ItemMassMessagingShortcutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton delete, @NonNull TextView textView) {
    this.rootView = rootView;
    this.delete = delete;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMassMessagingShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMassMessagingShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that this returns the item root; a parent, if given, still supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_mass_messaging_shortcut, parent, false);
    if (attachToParent) {
      // This throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMassMessagingShortcutBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.delete;
      // The cast requires the view with this id to be an ImageButton; any other type throws
      // ClassCastException.
      ImageButton delete = (ImageButton) rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemMassMessagingShortcutBinding((ConstraintLayout) rootView, delete, textView);
    }
    // id still holds whichever of the two lookups returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
