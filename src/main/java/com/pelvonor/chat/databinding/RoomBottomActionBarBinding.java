/*
 * Binds room_bottom_action_bar, whose root is a ConstraintLayout, to fifteen typed child fields.
 * These cover image buttons, a ToggleButton, a lucky gift group, a message entry area and an
 * unread count label. The inflate overloads create the tree and hand it to bind. bind runs fifteen
 * findViewById lookups in field order and builds the binding only when every one succeeds. getRoot
 * returns the container for callers that add it to a parent themselves.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.AlwaysMarqueeTextView;

public final class RoomBottomActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flSendMessage;

  @NonNull
  public final ImageView gameButton;

  @NonNull
  public final ImageView giftButton;

  @NonNull
  public final SimpleDraweeView luckyGiftIcon;

  @NonNull
  public final ConstraintLayout luckyGiftLayout;

  @NonNull
  public final ImageView luckyGiftTag;

  @NonNull
  public final ImageView mallButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView motionButton;

  @NonNull
  public final ImageView privateMsgButton;

  @NonNull
  public final AlwaysMarqueeTextView sendMessage;

  @NonNull
  public final ImageView shareButton;

  /**
   * Typed as ToggleButton, so its checked state is available without a cast.
   */
  @NonNull
  public final ToggleButton speakerButton;

  /**
   * Bound from the snake_case id unread_number_tip; the field uses the camelCase form. The other
   * fields here have names identical to their ids.
   */
  @NonNull
  public final TextView unreadNumberTip;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vGift;

  /**
   * Argument order matches the field order and the lookup order in bind. All arguments are
   * positional and many share the ImageView type, so swapping two would still compile but attach
   * the wrong views.
   */
  private RoomBottomActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flSendMessage, @NonNull ImageView gameButton,
      @NonNull ImageView giftButton, @NonNull SimpleDraweeView luckyGiftIcon,
      @NonNull ConstraintLayout luckyGiftLayout, @NonNull ImageView luckyGiftTag,
      @NonNull ImageView mallButton, @NonNull ImageView moreButton, @NonNull ImageView motionButton,
      @NonNull ImageView privateMsgButton, @NonNull AlwaysMarqueeTextView sendMessage,
      @NonNull ImageView shareButton, @NonNull ToggleButton speakerButton,
      @NonNull TextView unreadNumberTip, @NonNull View vGift) {
    this.rootView = rootView;
    this.flSendMessage = flSendMessage;
    this.gameButton = gameButton;
    this.giftButton = giftButton;
    this.luckyGiftIcon = luckyGiftIcon;
    this.luckyGiftLayout = luckyGiftLayout;
    this.luckyGiftTag = luckyGiftTag;
    this.mallButton = mallButton;
    this.moreButton = moreButton;
    this.motionButton = motionButton;
    this.privateMsgButton = privateMsgButton;
    this.sendMessage = sendMessage;
    this.shareButton = shareButton;
    this.speakerButton = speakerButton;
    this.unreadNumberTip = unreadNumberTip;
    this.vGift = vGift;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomBottomActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomBottomActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.room_bottom_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomBottomActionBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById is generic, so the cast to each field type happens at the assignment. A view
      // with the right id but an unrelated class throws ClassCastException there, before its null
      // check.
      FrameLayout flSendMessage = rootView.findViewById(R.id.flSendMessage);
      if (flSendMessage == null) {
        id = R.id.flSendMessage;
        break missingId;
      }

      ImageView gameButton = rootView.findViewById(R.id.gameButton);
      if (gameButton == null) {
        id = R.id.gameButton;
        break missingId;
      }

      ImageView giftButton = rootView.findViewById(R.id.giftButton);
      if (giftButton == null) {
        id = R.id.giftButton;
        break missingId;
      }

      SimpleDraweeView luckyGiftIcon = rootView.findViewById(R.id.luckyGiftIcon);
      if (luckyGiftIcon == null) {
        id = R.id.luckyGiftIcon;
        break missingId;
      }

      ConstraintLayout luckyGiftLayout = rootView.findViewById(R.id.luckyGiftLayout);
      if (luckyGiftLayout == null) {
        id = R.id.luckyGiftLayout;
        break missingId;
      }

      ImageView luckyGiftTag = rootView.findViewById(R.id.luckyGiftTag);
      if (luckyGiftTag == null) {
        id = R.id.luckyGiftTag;
        break missingId;
      }

      ImageView mallButton = rootView.findViewById(R.id.mallButton);
      if (mallButton == null) {
        id = R.id.mallButton;
        break missingId;
      }

      ImageView moreButton = rootView.findViewById(R.id.moreButton);
      if (moreButton == null) {
        id = R.id.moreButton;
        break missingId;
      }

      ImageView motionButton = rootView.findViewById(R.id.motionButton);
      if (motionButton == null) {
        id = R.id.motionButton;
        break missingId;
      }

      ImageView privateMsgButton = rootView.findViewById(R.id.privateMsgButton);
      if (privateMsgButton == null) {
        id = R.id.privateMsgButton;
        break missingId;
      }

      AlwaysMarqueeTextView sendMessage = rootView.findViewById(R.id.sendMessage);
      if (sendMessage == null) {
        id = R.id.sendMessage;
        break missingId;
      }

      ImageView shareButton = rootView.findViewById(R.id.shareButton);
      if (shareButton == null) {
        id = R.id.shareButton;
        break missingId;
      }

      ToggleButton speakerButton = rootView.findViewById(R.id.speakerButton);
      if (speakerButton == null) {
        id = R.id.speakerButton;
        break missingId;
      }

      TextView unreadNumberTip = rootView.findViewById(R.id.unread_number_tip);
      if (unreadNumberTip == null) {
        id = R.id.unread_number_tip;
        break missingId;
      }

      View vGift = rootView.findViewById(R.id.vGift);
      if (vGift == null) {
        id = R.id.vGift;
        break missingId;
      }

      // Throws ClassCastException if bind was given a root that is not a ConstraintLayout.
      return new RoomBottomActionBarBinding((ConstraintLayout) rootView, flSendMessage, gameButton,
          giftButton, luckyGiftIcon, luckyGiftLayout, luckyGiftTag, mallButton, moreButton,
          motionButton, privateMsgButton, sendMessage, shareButton, speakerButton, unreadNumberTip,
          vGift);
    }
    // The message carries the full resource name from getResourceName rather than the bare integer
    // id, so the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
