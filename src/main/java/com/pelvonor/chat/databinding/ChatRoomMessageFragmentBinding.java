/*
 * Binds the chat_room_message_fragment layout, a RelativeLayout root that holds a
 * FadingRecyclerView, two RadioGroups, five AutoScaleVerticalRadioButtons, unread and red-dot
 * indicators, views with sendFreeGift ids and an included bottom action bar. The action bar is not
 * stored as a view; bind wraps it in a RoomBottomActionBarBinding. Both inflate overloads create
 * the layout and pass its root to bind. bind resolves each id in a fixed order and either returns
 * a complete instance or throws a NullPointerException naming the first id it could not find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.AutoScaleVerticalRadioButton;
import com.pelvonor.chat.customview.FadingRecyclerView;

public final class ChatRoomMessageFragmentBinding implements ViewBinding {
  /**
   * bind also passes this same root as messageActivityLayout, so the two fields refer to one
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTipAt;

  @NonNull
  public final LinearLayout linearRedDot;

  @NonNull
  public final LinearLayout linearUnread;

  @NonNull
  public final FrameLayout messageActivityBottomLayout;

  @NonNull
  public final RelativeLayout messageActivityLayout;

  @NonNull
  public final FadingRecyclerView messageListView;

  @NonNull
  public final AutoScaleVerticalRadioButton rbMsgAll;

  @NonNull
  public final AutoScaleVerticalRadioButton rbMsgSys;

  @NonNull
  public final AutoScaleVerticalRadioButton rbMsgTxt;

  @NonNull
  public final AutoScaleVerticalRadioButton rbVoiceMsgAll;

  @NonNull
  public final AutoScaleVerticalRadioButton rbVoiceMsgRoom;

  @NonNull
  public final RadioGroup rgMsg;

  @NonNull
  public final RadioGroup rgVoiceMsg;

  @NonNull
  public final RelativeLayout rlRgMsg;

  /**
   * Holds a nested binding rather than a view. The view found under room_bottom_action_bar is
   * reached through this object instead of through a field of its own.
   */
  @NonNull
  public final RoomBottomActionBarBinding roomBottomActionBar;

  @NonNull
  public final TextView sendFreeGiftBtn;

  @NonNull
  public final ImageView sendFreeGiftClose;

  @NonNull
  public final TextView sendFreeGiftContent;

  @NonNull
  public final ConstraintLayout sendFreeGiftGuide;

  @NonNull
  public final ImageView sendFreeGiftIcon;

  @NonNull
  public final TextView sendFreeGiftTitle;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView textViewUnread;

  /**
   * Several parameters share a type, for example the five radio buttons and six of the TextViews.
   * Swapping two of them in bind's call would still compile but silently bind the wrong view, so
   * the argument order there must match this list exactly.
   */
  private ChatRoomMessageFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTipAt, @NonNull LinearLayout linearRedDot,
      @NonNull LinearLayout linearUnread, @NonNull FrameLayout messageActivityBottomLayout,
      @NonNull RelativeLayout messageActivityLayout, @NonNull FadingRecyclerView messageListView,
      @NonNull AutoScaleVerticalRadioButton rbMsgAll, @NonNull AutoScaleVerticalRadioButton rbMsgSys,
      @NonNull AutoScaleVerticalRadioButton rbMsgTxt,
      @NonNull AutoScaleVerticalRadioButton rbVoiceMsgAll,
      @NonNull AutoScaleVerticalRadioButton rbVoiceMsgRoom, @NonNull RadioGroup rgMsg,
      @NonNull RadioGroup rgVoiceMsg, @NonNull RelativeLayout rlRgMsg,
      @NonNull RoomBottomActionBarBinding roomBottomActionBar, @NonNull TextView sendFreeGiftBtn,
      @NonNull ImageView sendFreeGiftClose, @NonNull TextView sendFreeGiftContent,
      @NonNull ConstraintLayout sendFreeGiftGuide, @NonNull ImageView sendFreeGiftIcon,
      @NonNull TextView sendFreeGiftTitle, @NonNull Space space,
      @NonNull TextView textViewUnread) {
    this.rootView = rootView;
    this.ivTipAt = ivTipAt;
    this.linearRedDot = linearRedDot;
    this.linearUnread = linearUnread;
    this.messageActivityBottomLayout = messageActivityBottomLayout;
    this.messageActivityLayout = messageActivityLayout;
    this.messageListView = messageListView;
    this.rbMsgAll = rbMsgAll;
    this.rbMsgSys = rbMsgSys;
    this.rbMsgTxt = rbMsgTxt;
    this.rbVoiceMsgAll = rbVoiceMsgAll;
    this.rbVoiceMsgRoom = rbVoiceMsgRoom;
    this.rgMsg = rgMsg;
    this.rgVoiceMsg = rgVoiceMsg;
    this.rlRgMsg = rlRgMsg;
    this.roomBottomActionBar = roomBottomActionBar;
    this.sendFreeGiftBtn = sendFreeGiftBtn;
    this.sendFreeGiftClose = sendFreeGiftClose;
    this.sendFreeGiftContent = sendFreeGiftContent;
    this.sendFreeGiftGuide = sendFreeGiftGuide;
    this.sendFreeGiftIcon = sendFreeGiftIcon;
    this.sendFreeGiftTitle = sendFreeGiftTitle;
    this.space = space;
    this.textViewUnread = textViewUnread;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_room_message_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomMessageFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      id = R.id.iv_tip_at;
      ImageView ivTipAt = rootView.findViewById(id);
      if (ivTipAt == null) {
        break missingId;
      }

      id = R.id.linear_red_dot;
      LinearLayout linearRedDot = rootView.findViewById(id);
      if (linearRedDot == null) {
        break missingId;
      }

      id = R.id.linear_unread;
      LinearLayout linearUnread = rootView.findViewById(id);
      if (linearUnread == null) {
        break missingId;
      }

      id = R.id.messageActivityBottomLayout;
      FrameLayout messageActivityBottomLayout = rootView.findViewById(id);
      if (messageActivityBottomLayout == null) {
        break missingId;
      }

      // Not looked up: the root itself serves as messageActivityLayout, so this entry can never be
      // reported missing. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout messageActivityLayout = (RelativeLayout) rootView;

      id = R.id.messageListView;
      FadingRecyclerView messageListView = rootView.findViewById(id);
      if (messageListView == null) {
        break missingId;
      }

      id = R.id.rb_msg_all;
      AutoScaleVerticalRadioButton rbMsgAll = rootView.findViewById(id);
      if (rbMsgAll == null) {
        break missingId;
      }

      id = R.id.rb_msg_sys;
      AutoScaleVerticalRadioButton rbMsgSys = rootView.findViewById(id);
      if (rbMsgSys == null) {
        break missingId;
      }

      id = R.id.rb_msg_txt;
      AutoScaleVerticalRadioButton rbMsgTxt = rootView.findViewById(id);
      if (rbMsgTxt == null) {
        break missingId;
      }

      id = R.id.rb_voice_msg_all;
      AutoScaleVerticalRadioButton rbVoiceMsgAll = rootView.findViewById(id);
      if (rbVoiceMsgAll == null) {
        break missingId;
      }

      id = R.id.rb_voice_msg_room;
      AutoScaleVerticalRadioButton rbVoiceMsgRoom = rootView.findViewById(id);
      if (rbVoiceMsgRoom == null) {
        break missingId;
      }

      id = R.id.rg_msg;
      RadioGroup rgMsg = rootView.findViewById(id);
      if (rgMsg == null) {
        break missingId;
      }

      id = R.id.rg_voice_msg;
      RadioGroup rgVoiceMsg = rootView.findViewById(id);
      if (rgVoiceMsg == null) {
        break missingId;
      }

      id = R.id.rl_rg_msg;
      RelativeLayout rlRgMsg = rootView.findViewById(id);
      if (rlRgMsg == null) {
        break missingId;
      }

      id = R.id.room_bottom_action_bar;
      // Found as a plain View because only the binding built from it is kept.
      View roomBottomActionBar = rootView.findViewById(id);
      if (roomBottomActionBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it raises surfaces before
      // the ids after this point are checked, and its message comes from that call rather than
      // from this method.
      RoomBottomActionBarBinding binding_roomBottomActionBar = RoomBottomActionBarBinding.bind(roomBottomActionBar);

      id = R.id.sendFreeGiftBtn;
      TextView sendFreeGiftBtn = rootView.findViewById(id);
      if (sendFreeGiftBtn == null) {
        break missingId;
      }

      id = R.id.sendFreeGiftClose;
      ImageView sendFreeGiftClose = rootView.findViewById(id);
      if (sendFreeGiftClose == null) {
        break missingId;
      }

      id = R.id.sendFreeGiftContent;
      TextView sendFreeGiftContent = rootView.findViewById(id);
      if (sendFreeGiftContent == null) {
        break missingId;
      }

      id = R.id.sendFreeGiftGuide;
      ConstraintLayout sendFreeGiftGuide = rootView.findViewById(id);
      if (sendFreeGiftGuide == null) {
        break missingId;
      }

      id = R.id.sendFreeGiftIcon;
      ImageView sendFreeGiftIcon = rootView.findViewById(id);
      if (sendFreeGiftIcon == null) {
        break missingId;
      }

      id = R.id.sendFreeGiftTitle;
      TextView sendFreeGiftTitle = rootView.findViewById(id);
      if (sendFreeGiftTitle == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.textView_unread;
      TextView textViewUnread = rootView.findViewById(id);
      if (textViewUnread == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The argument order must follow the
      // constructor's parameter list.
      return new ChatRoomMessageFragmentBinding((RelativeLayout) rootView, ivTipAt, linearRedDot,
          linearUnread, messageActivityBottomLayout, messageActivityLayout, messageListView,
          rbMsgAll, rbMsgSys, rbMsgTxt, rbVoiceMsgAll, rbVoiceMsgRoom, rgMsg, rgVoiceMsg, rlRgMsg,
          binding_roomBottomActionBar, sendFreeGiftBtn, sendFreeGiftClose, sendFreeGiftContent,
          sendFreeGiftGuide, sendFreeGiftIcon, sendFreeGiftTitle, space, textViewUnread);
    }
    // The numeric id is resolved to its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
