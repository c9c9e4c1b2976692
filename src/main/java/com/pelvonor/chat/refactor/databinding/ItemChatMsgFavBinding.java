/*
 * Binds the item_chat_msg_fav layout, an avatar and two text views under a ConstraintLayout root,
 * to public fields. Both inflate paths delegate to bind. bind only constructs the binding after
 * finding favAvatar, favBtn and favNickname in that order. A missing view raises a
 * NullPointerException that carries its resource name.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class ItemChatMsgFavBinding implements ViewBinding {
  /**
   * Set from the view passed to bind through a cast to ConstraintLayout. A different root class
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView favAvatar;

  @NonNull
  public final TextView favBtn;

  @NonNull
  public final TextView favNickname;

  private ItemChatMsgFavBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView favAvatar, @NonNull TextView favBtn,
      @NonNull TextView favNickname) {
    this.rootView = rootView;
    this.favAvatar = favAvatar;
    this.favBtn = favBtn;
    this.favNickname = favNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMsgFavBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMsgFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, because attach is passed as false. The view is
    // added to parent below only when attachToParent is true, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_chat_msg_fav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMsgFavBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Because id is set just before each lookup, a break leaves it at the failing ID. If favBtn is
    // missing, id is R.id.favBtn and favNickname is not searched.
    missingId: {
      id = R.id.favAvatar;
      ImageFilterView favAvatar = rootView.findViewById(id);
      if (favAvatar == null) {
        break missingId;
      }

      id = R.id.favBtn;
      TextView favBtn = rootView.findViewById(id);
      if (favBtn == null) {
        break missingId;
      }

      id = R.id.favNickname;
      TextView favNickname = rootView.findViewById(id);
      if (favNickname == null) {
        break missingId;
      }

      return new ItemChatMsgFavBinding((ConstraintLayout) rootView, favAvatar, favBtn, favNickname);
    }
    // Turns the recorded ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
