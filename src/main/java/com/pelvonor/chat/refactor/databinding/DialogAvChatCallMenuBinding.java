/*
 * Binds the call menu dialog layout: a title, audioCall and videoCall rows, two text views named
 * chatVoiceJia and chatVideoJia, a cancel text, a top container and the aLine, vLine and vLine2
 * views. The inflate methods build the tree from the layout and pass it to bind. bind looks up ten
 * children in order and uses the root itself as clChatMenu. It builds the binding only if none of
 * them is absent.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class DialogAvChatCallMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View aLine;

  @NonNull
  public final LinearLayout audioCall;

  @NonNull
  public final TextView chatMenuTitle;

  @NonNull
  public final TextView chatVideoJia;

  @NonNull
  public final TextView chatVoiceJia;

  /**
   * Set from the root in bind rather than found by id, so it is the same ConstraintLayout that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clChatMenu;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  @NonNull
  public final LinearLayout videoCall;

  private DialogAvChatCallMenuBinding(@NonNull ConstraintLayout rootView, @NonNull View aLine,
      @NonNull LinearLayout audioCall, @NonNull TextView chatMenuTitle,
      @NonNull TextView chatVideoJia, @NonNull TextView chatVoiceJia,
      @NonNull ConstraintLayout clChatMenu, @NonNull LinearLayout topLayout,
      @NonNull TextView tvCancel, @NonNull View vLine, @NonNull View vLine2,
      @NonNull LinearLayout videoCall) {
    this.rootView = rootView;
    this.aLine = aLine;
    this.audioCall = audioCall;
    this.chatMenuTitle = chatMenuTitle;
    this.chatVideoJia = chatVideoJia;
    this.chatVoiceJia = chatVoiceJia;
    this.clChatMenu = clChatMenu;
    this.topLayout = topLayout;
    this.tvCancel = tvCancel;
    this.vLine = vLine;
    this.vLine2 = vLine2;
    this.videoCall = videoCall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAvChatCallMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAvChatCallMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, and attaching happens later through addView.
    // Because of that, the method returns the menu's own root even when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_av_chat_call_menu, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null, since the
      // one-argument inflate always passes false and never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAvChatCallMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aLine;
      View aLine = rootView.findViewById(id);
      if (aLine == null) {
        break missingId;
      }

      id = R.id.audioCall;
      LinearLayout audioCall = rootView.findViewById(id);
      if (audioCall == null) {
        break missingId;
      }

      id = R.id.chatMenuTitle;
      TextView chatMenuTitle = rootView.findViewById(id);
      if (chatMenuTitle == null) {
        break missingId;
      }

      id = R.id.chatVideoJia;
      TextView chatVideoJia = rootView.findViewById(id);
      if (chatVideoJia == null) {
        break missingId;
      }

      id = R.id.chatVoiceJia;
      TextView chatVoiceJia = rootView.findViewById(id);
      if (chatVoiceJia == null) {
        break missingId;
      }

      // The cast sits between the chatVoiceJia and topLayout lookups. A root that is not a
      // ConstraintLayout fails here with ClassCastException, after the first five ids pass and
      // before the rest are checked.
      ConstraintLayout clChatMenu = (ConstraintLayout) rootView;

      id = R.id.topLayout;
      LinearLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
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

      id = R.id.videoCall;
      LinearLayout videoCall = rootView.findViewById(id);
      if (videoCall == null) {
        break missingId;
      }

      return new DialogAvChatCallMenuBinding((ConstraintLayout) rootView, aLine, audioCall,
          chatMenuTitle, chatVideoJia, chatVoiceJia, clChatMenu, topLayout, tvCancel, vLine, vLine2,
          videoCall);
    }
    // For example, if only vLine2 is absent, every earlier check passes and id was last set to
    // R.id.vLine2, so that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
