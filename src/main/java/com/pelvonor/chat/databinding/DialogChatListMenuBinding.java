/*
 * Binds the dialog_chat_list_menu layout: a ConstraintLayout root, three text views and two plain
 * View dividers. One field, clChatMenu, is the root itself rather than a child. It is therefore
 * never checked for absence and cannot trigger the missing-view error. inflate creates the tree
 * and hands it to bind, which fills every field or throws.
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

public final class DialogChatListMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView and getRoot. It is assigned by casting the root, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout clChatMenu;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvClean;

  @NonNull
  public final TextView tvSetRead;

  /**
   * Bound as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  private DialogChatListMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChatMenu, @NonNull TextView tvCancel, @NonNull TextView tvClean,
      @NonNull TextView tvSetRead, @NonNull View vLine, @NonNull View vLine2) {
    this.rootView = rootView;
    this.clChatMenu = clChatMenu;
    this.tvCancel = tvCancel;
    this.tvClean = tvClean;
    this.tvSetRead = tvSetRead;
    this.vLine = vLine;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatListMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatListMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root, with the parent used only for layout
    // parameters. Attaching happens through addView below.
    View root = inflater.inflate(R.layout.dialog_chat_list_menu, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatListMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup. A root of another type therefore fails with
      // ClassCastException before any missing-view check.
      ConstraintLayout clChatMenu = (ConstraintLayout) rootView;

      // From here, lookups go in order and break out at the first null, with id still holding that
      // view's ID.
      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvClean;
      TextView tvClean = rootView.findViewById(id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tvSetRead;
      TextView tvSetRead = rootView.findViewById(id);
      if (tvSetRead == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = rootView.findViewById(id);
      if (vLine2 == null) {
        break missingId;
      }

      // The root is cast again. This cast cannot fail, because the same cast already succeeded at
      // the start of the block.
      return new DialogChatListMenuBinding((ConstraintLayout) rootView, clChatMenu, tvCancel,
          tvClean, tvSetRead, vLine, vLine2);
    }
    // Converts the integer ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
