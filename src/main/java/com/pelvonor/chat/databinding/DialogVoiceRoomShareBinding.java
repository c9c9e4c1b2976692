/*
 * Binds the views of the dialog_voice_room_share layout: three guidelines, four labelled text
 * views, a line and a title. inflate creates the tree and passes its root to bind. bind checks
 * each required child in a fixed order and either returns a fully populated binding or throws
 * naming the first absent view. The fields are public and final, so they keep pointing at the
 * views found at bind time.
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

public final class DialogVoiceRoomShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLine1;

  @NonNull
  public final Guideline guideLine2;

  @NonNull
  public final Guideline guideLine3;

  @NonNull
  public final TextView line;

  @NonNull
  public final TextView roomSpeekDialogShareFriend;

  /**
   * Unlike the other fields, this one is not found by id. bind stores the layout root itself here,
   * so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout roomSpeekDialogShareLayout;

  @NonNull
  public final TextView roomSpeekDialogShareQq;

  @NonNull
  public final TextView roomSpeekDialogShareQqSpace;

  @NonNull
  public final TextView roomSpeekDialogShareWechat;

  @NonNull
  public final TextView title;

  private DialogVoiceRoomShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLine1, @NonNull Guideline guideLine2, @NonNull Guideline guideLine3,
      @NonNull TextView line, @NonNull TextView roomSpeekDialogShareFriend,
      @NonNull ConstraintLayout roomSpeekDialogShareLayout, @NonNull TextView roomSpeekDialogShareQq,
      @NonNull TextView roomSpeekDialogShareQqSpace, @NonNull TextView roomSpeekDialogShareWechat,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.guideLine1 = guideLine1;
    this.guideLine2 = guideLine2;
    this.guideLine3 = guideLine3;
    this.line = line;
    this.roomSpeekDialogShareFriend = roomSpeekDialogShareFriend;
    this.roomSpeekDialogShareLayout = roomSpeekDialogShareLayout;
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
  public static DialogVoiceRoomShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-generated layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceRoomShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens through addView
    // below, which throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_voice_room_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceRoomShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first miss. If guideLine2 and title were both
    // absent, the exception would name guideLine2, because it is checked first and its break
    // leaves id set to R.id.guideLine2.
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

      id = R.id.line;
      TextView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.room_speek_dialog_share_friend;
      TextView roomSpeekDialogShareFriend = rootView.findViewById(id);
      if (roomSpeekDialogShareFriend == null) {
        break missingId;
      }

      // This is taken from rootView without a lookup or null check. If the root is not a
      // ConstraintLayout, the cast throws ClassCastException here, before the qq, qq_space, wechat
      // and title views are checked.
      ConstraintLayout roomSpeekDialogShareLayout = (ConstraintLayout) rootView;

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

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and roomSpeekDialogShareLayout end
      // up holding the same instance.
      return new DialogVoiceRoomShareBinding((ConstraintLayout) rootView, guideLine1, guideLine2,
          guideLine3, line, roomSpeekDialogShareFriend, roomSpeekDialogShareLayout,
          roomSpeekDialogShareQq, roomSpeekDialogShareQqSpace, roomSpeekDialogShareWechat, title);
    }
    // Reached only through a break, with id still holding the first absent view's id.
    // getResourceName turns that number into a readable resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
