/*
 * Binds a message-list panel whose views are added straight into a parent supplied by the caller.
 * inflate adds the layout's children to that parent, then bind looks up thirteen child views by id
 * inside it and keeps them in public final fields. When the binding is built through inflate,
 * getRoot returns that parent itself rather than a separately inflated view. bind checks each id
 * in a fixed order and stops at the first one it cannot find, and the exception it throws names
 * that id's resource. Once built, every field is non-null and is never reassigned.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.AutoScaleVerticalRadioButton;
import com.pelvonor.chat.customview.FadingRecyclerView;

/**
 * Instances come only from inflate or bind, which call the private constructor after every view
 * has been found.
 */
public final class LayoutAvchatMessageListBinding implements ViewBinding {
  /**
   * The view the lookups were made in. When the binding is built through inflate, this is the
   * parent passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivTipAt;

  @NonNull
  public final LinearLayout linearRedDot;

  @NonNull
  public final LinearLayout linearUnread;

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

  @NonNull
  public final TextView textViewUnread;

  private LayoutAvchatMessageListBinding(@NonNull View rootView, @NonNull ImageView ivTipAt,
      @NonNull LinearLayout linearRedDot, @NonNull LinearLayout linearUnread,
      @NonNull FadingRecyclerView messageListView, @NonNull AutoScaleVerticalRadioButton rbMsgAll,
      @NonNull AutoScaleVerticalRadioButton rbMsgSys, @NonNull AutoScaleVerticalRadioButton rbMsgTxt,
      @NonNull AutoScaleVerticalRadioButton rbVoiceMsgAll,
      @NonNull AutoScaleVerticalRadioButton rbVoiceMsgRoom, @NonNull RadioGroup rgMsg,
      @NonNull RadioGroup rgVoiceMsg, @NonNull RelativeLayout rlRgMsg,
      @NonNull TextView textViewUnread) {
    this.rootView = rootView;
    this.ivTipAt = ivTipAt;
    this.linearRedDot = linearRedDot;
    this.linearUnread = linearUnread;
    this.messageListView = messageListView;
    this.rbMsgAll = rbMsgAll;
    this.rbMsgSys = rbMsgSys;
    this.rbMsgTxt = rbMsgTxt;
    this.rbVoiceMsgAll = rbVoiceMsgAll;
    this.rbVoiceMsgRoom = rbVoiceMsgRoom;
    this.rgMsg = rgMsg;
    this.rgVoiceMsg = rgVoiceMsg;
    this.rlRgMsg = rlRgMsg;
    this.textViewUnread = textViewUnread;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so this explicit test rejects a null
    // parent with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflater call attaches the layout's views to parent. That is why the
    // lookups below run on parent and not on a returned view.
    inflater.inflate(R.layout.layout_avchat_message_list, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAvchatMessageListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // holding exactly the id that was not found. For example, if iv_tip_at is found but
    // linear_red_dot is not, the block exits at the second check and the message names
    // linear_red_dot. The eleven later ids are never searched.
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

      id = R.id.textView_unread;
      TextView textViewUnread = rootView.findViewById(id);
      if (textViewUnread == null) {
        break missingId;
      }

      // This line runs only when all thirteen lookups returned a view, so every field receives a
      // non-null reference.
      return new LayoutAvchatMessageListBinding(rootView, ivTipAt, linearRedDot, linearUnread,
          messageListView, rbMsgAll, rbMsgSys, rbMsgTxt, rbVoiceMsgAll, rbVoiceMsgRoom, rgMsg,
          rgVoiceMsg, rlRgMsg, textViewUnread);
    }
    // Runs only after a break, never after the return above. getResourceName turns the numeric id
    // into its resource name so the message can say which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
