/*
 * Binds the doodle dialog layout, rooted at a ConstraintLayout, to typed fields: several text
 * views, an image view, a nested ConstraintLayout, a plain View and a RoomDoodleView. inflate
 * produces the root and passes it to bind. bind resolves every id in turn and either returns a
 * complete binding or throws an exception naming the first id it could not find.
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
import com.pelvonor.chat.modules.chatroom.widget.RoomDoodleView;

public final class DialogDoodleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogBack;

  /**
   * A second ConstraintLayout inside the root; it is a child view, not the root that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout dialogBottomLayout;

  @NonNull
  public final TextView dialogClose;

  @NonNull
  public final TextView dialogCoin;

  @NonNull
  public final TextView dialogDelete;

  @NonNull
  public final ImageView dialogGift;

  @NonNull
  public final TextView dialogGiftName;

  @NonNull
  public final TextView dialogGiftSend;

  /**
   * Typed as a plain View, so any widget with the id dialog_line passes the lookup, and no subtype
   * cast can fail for it.
   */
  @NonNull
  public final View dialogLine;

  @NonNull
  public final TextView dialogNumber;

  @NonNull
  public final TextView dialogTips;

  /**
   * Held as the project's own RoomDoodleView class, so its lookup fails with ClassCastException if
   * the layout puts a different view class under room_doodle.
   */
  @NonNull
  public final RoomDoodleView roomDoodle;

  /**
   * Private; bind is its only caller and passes all twelve views in field order.
   */
  private DialogDoodleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dialogBack,
      @NonNull ConstraintLayout dialogBottomLayout, @NonNull TextView dialogClose,
      @NonNull TextView dialogCoin, @NonNull TextView dialogDelete, @NonNull ImageView dialogGift,
      @NonNull TextView dialogGiftName, @NonNull TextView dialogGiftSend, @NonNull View dialogLine,
      @NonNull TextView dialogNumber, @NonNull TextView dialogTips,
      @NonNull RoomDoodleView roomDoodle) {
    this.rootView = rootView;
    this.dialogBack = dialogBack;
    this.dialogBottomLayout = dialogBottomLayout;
    this.dialogClose = dialogClose;
    this.dialogCoin = dialogCoin;
    this.dialogDelete = dialogDelete;
    this.dialogGift = dialogGift;
    this.dialogGiftName = dialogGiftName;
    this.dialogGiftSend = dialogGiftSend;
    this.dialogLine = dialogLine;
    this.dialogNumber = dialogNumber;
    this.dialogTips = dialogTips;
    this.roomDoodle = roomDoodle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDoodleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout size attributes are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDoodleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root and not the parent, which
    // bind needs for its ConstraintLayout cast; attaching, when asked for, happens next and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_doodle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDoodleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checks run from dialog_back to room_doodle, so if both dialog_coin and room_doodle are
      // missing the exception names dialog_coin, the earlier one.
      id = R.id.dialog_back;
      TextView dialogBack = rootView.findViewById(id);
      if (dialogBack == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_layout;
      ConstraintLayout dialogBottomLayout = rootView.findViewById(id);
      if (dialogBottomLayout == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      TextView dialogClose = rootView.findViewById(id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_coin;
      TextView dialogCoin = rootView.findViewById(id);
      if (dialogCoin == null) {
        break missingId;
      }

      id = R.id.dialog_delete;
      TextView dialogDelete = rootView.findViewById(id);
      if (dialogDelete == null) {
        break missingId;
      }

      id = R.id.dialog_gift;
      ImageView dialogGift = rootView.findViewById(id);
      if (dialogGift == null) {
        break missingId;
      }

      id = R.id.dialog_gift_name;
      TextView dialogGiftName = rootView.findViewById(id);
      if (dialogGiftName == null) {
        break missingId;
      }

      id = R.id.dialog_gift_send;
      TextView dialogGiftSend = rootView.findViewById(id);
      if (dialogGiftSend == null) {
        break missingId;
      }

      id = R.id.dialog_line;
      View dialogLine = rootView.findViewById(id);
      if (dialogLine == null) {
        break missingId;
      }

      id = R.id.dialog_number;
      TextView dialogNumber = rootView.findViewById(id);
      if (dialogNumber == null) {
        break missingId;
      }

      id = R.id.dialog_tips;
      TextView dialogTips = rootView.findViewById(id);
      if (dialogTips == null) {
        break missingId;
      }

      id = R.id.room_doodle;
      RoomDoodleView roomDoodle = rootView.findViewById(id);
      if (roomDoodle == null) {
        break missingId;
      }

      // Reached only when every lookup has returned a view; the cast fails with ClassCastException
      // when rootView is not a ConstraintLayout.
      return new DialogDoodleBinding((ConstraintLayout) rootView, dialogBack, dialogBottomLayout,
          dialogClose, dialogCoin, dialogDelete, dialogGift, dialogGiftName, dialogGiftSend,
          dialogLine, dialogNumber, dialogTips, roomDoodle);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
