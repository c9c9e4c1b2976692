/*
 * Wraps the wallet_list_item layout with typed fields for its six required children: two plain
 * Views and four TextViews. inflate creates the layout under an optional parent and then calls
 * bind. bind finds each child by ID, stops at the first one missing and throws with its resource
 * name, or else returns a binding whose root is the layout's ConstraintLayout.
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

public final class WalletListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bottomLine and line are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final View line;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView number2;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private WalletListItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull View line, @NonNull TextView number, @NonNull TextView number2,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.line = line;
    this.number = number;
    this.number2 = number2;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the returned root must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToRoot false keeps the returned view the
    // item's own root.
    View root = inflater.inflate(R.layout.wallet_list_item, parent, false);
    // When attachToParent is true, addView is called on parent, so parent must not be null in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletListItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the code after the block can name the view that was
    // not found.
    int id;
    // Lookups go bottomLine, line, number, number2, time, title; a null at any step jumps past the
    // return to the throw.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.number2;
      TextView number2 = rootView.findViewById(id);
      if (number2 == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new WalletListItemBinding((ConstraintLayout) rootView, bottomLine, line, number,
          number2, time, title);
    }
    // The numeric ID becomes a name such as one ending in "id/number2", so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
