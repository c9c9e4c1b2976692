/*
 * Binds the dialog_speed_dating_share layout: three Guideline fields, four share TextViews whose
 * ids start with room_speek_dialog_share, and a title, all below a ConstraintLayout root. inflate
 * builds the tree and forwards it to bind, which resolves the eight ids in order. bind constructs
 * the binding when all exist and otherwise throws naming the first missing id. Because bind
 * accepts any existing view, the same class can bind a tree inflated elsewhere, as long as it
 * holds these ids.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogSpeedDatingShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guideline fields are typed as the ConstraintLayout Guideline class. A view of another
   * class under guideLine1, guideLine2 or guideLine3 therefore fails bind with ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public final Guideline guideLine1;

  @NonNull
  public final Guideline guideLine2;

  @NonNull
  public final Guideline guideLine3;

  @NonNull
  public final TextView roomSpeekDialogShareFriend;

  @NonNull
  public final TextView roomSpeekDialogShareQq;

  @NonNull
  public final TextView roomSpeekDialogShareQqSpace;

  @NonNull
  public final TextView roomSpeekDialogShareWechat;

  @NonNull
  public final TextView title;

  private DialogSpeedDatingShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLine1, @NonNull Guideline guideLine2, @NonNull Guideline guideLine3,
      @NonNull TextView roomSpeekDialogShareFriend, @NonNull TextView roomSpeekDialogShareQq,
      @NonNull TextView roomSpeekDialogShareQqSpace, @NonNull TextView roomSpeekDialogShareWechat,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.guideLine1 = guideLine1;
    this.guideLine2 = guideLine2;
    this.guideLine3 = guideLine3;
    this.roomSpeekDialogShareFriend = roomSpeekDialogShareFriend;
    this.roomSpeekDialogShareQq = roomSpeekDialogShareQq;
    this.roomSpeekDialogShareQqSpace = roomSpeekDialogShareQqSpace;
    this.roomSpeekDialogShareWechat = roomSpeekDialogShareWechat;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpeedDatingShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeedDatingShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root. Attaching, when requested, happens
    // through addView below, before bind.
    View root = inflater.inflate(R.layout.dialog_speed_dating_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeedDatingShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Guidelines are checked before the share TextViews, so a layout missing both guideLine2 and
    // room_speek_dialog_share_qq reports guideLine2.
    missingId: {
      id = R.id.guideLine1;
      Guideline guideLine1 = rootView.findViewById(id);
      if (guideLine1 == null) {
        break missingId;
      }

      id = R.id.guideLine2;
      Guideline guideLine2 = rootView.findViewById(id);
      if (guideLine2 == null) {
        break missingId;
      }

      id = R.id.guideLine3;
      Guideline guideLine3 = rootView.findViewById(id);
      if (guideLine3 == null) {
        break missingId;
      }

      id = R.id.room_speek_dialog_share_friend;
      TextView roomSpeekDialogShareFriend = rootView.findViewById(id);
      if (roomSpeekDialogShareFriend == null) {
        break missingId;
      }

      id = R.id.room_speek_dialog_share_qq;
      TextView roomSpeekDialogShareQq = rootView.findViewById(id);
      if (roomSpeekDialogShareQq == null) {
        break missingId;
      }

      id = R.id.room_speek_dialog_share_qq_space;
      TextView roomSpeekDialogShareQqSpace = rootView.findViewById(id);
      if (roomSpeekDialogShareQqSpace == null) {
        break missingId;
      }

      id = R.id.room_speek_dialog_share_wechat;
      TextView roomSpeekDialogShareWechat = rootView.findViewById(id);
      if (roomSpeekDialogShareWechat == null) {
        break missingId;
      }

      // R.id.title is also looked up by other bindings in this package. findViewById searches only
      // this rootView's tree, so the same id in another dialog does not interfere.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, and rootView must be a ConstraintLayout for
      // this cast to pass.
      return new DialogSpeedDatingShareBinding((ConstraintLayout) rootView, guideLine1, guideLine2,
          guideLine3, roomSpeekDialogShareFriend, roomSpeekDialogShareQq, roomSpeekDialogShareQqSpace,
          roomSpeekDialogShareWechat, title);
    }
    // Converts the int id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
