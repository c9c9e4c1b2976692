/*
 * Gives typed access to the icon and text children of the item_mini_game_list layout. Both inflate
 * overloads lead into bind. bind finds each child by ID, casts the root to ConstraintLayout, and
 * builds the object only when both children are present.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemMiniGameListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final TextView text;

  private ItemMiniGameListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMiniGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMiniGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mini_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMiniGameListBinding bind(@NonNull View view) {
    int id;
    // id is set before each lookup, so a break leaves it holding the ID of the first view not
    // found. The checks run icon first, then text, so only that first gap is reported.
    missingId: {
      id = R.id.icon;
      SimpleDraweeView icon = view.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = view.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ItemMiniGameListBinding((ConstraintLayout) view, icon, text);
    }
    // Example: if icon is found but text is not, id is R.id.text here and the exception message
    // ends with that ID's resource name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
