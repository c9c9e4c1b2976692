/*
 * Wraps the item_sign_in layout, a ConstraintLayout root with three ImageViews and two TextViews
 * held as final fields. inflate builds the tree and hands the root to bind. bind looks up each
 * child once and throws naming the first missing ID, so a returned binding has no null fields.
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

public final class ItemSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bigIcon;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final ImageView smallIcon;

  @NonNull
  public final TextView smallText;

  private ItemSignInBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bigIcon,
      @NonNull ImageView checkIcon, @NonNull TextView dayText, @NonNull ImageView smallIcon,
      @NonNull TextView smallText) {
    this.rootView = rootView;
    this.bigIcon = bigIcon;
    this.checkIcon = checkIcon;
    this.dayText = dayText;
    this.smallIcon = smallIcon;
    this.smallText = smallText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no LayoutParams; the caller
    // supplies them when adding the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as the inflated root, which bind needs.
    // The parent still provides the root's LayoutParams.
    View root = inflater.inflate(R.layout.item_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignInBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the error.
    int id;
    // Lookups run in the order bigIcon, checkIcon, dayText, smallIcon, smallText, and the first
    // null result breaks out with id set to that child's ID.
    missingId: {
      id = R.id.bigIcon;
      ImageView bigIcon = rootView.findViewById(id);
      if (bigIcon == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      ImageView checkIcon = rootView.findViewById(id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.dayText;
      TextView dayText = rootView.findViewById(id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.smallIcon;
      ImageView smallIcon = rootView.findViewById(id);
      if (smallIcon == null) {
        break missingId;
      }

      id = R.id.smallText;
      TextView smallText = rootView.findViewById(id);
      if (smallText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemSignInBinding((ConstraintLayout) rootView, bigIcon, checkIcon, dayText,
          smallIcon, smallText);
    }
    // Example: if dayText is the only absent child, the first two lookups pass and the message
    // carries the dayText resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
