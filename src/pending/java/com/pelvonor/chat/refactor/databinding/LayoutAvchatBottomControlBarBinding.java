package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.customview.AlwaysMarqueeTextView;

import java.util.Objects;

/**
 * Binding for the bottom control bar, inflated directly into the parent; twelve views are required
 * and the parent acts as root.
 */
public final class LayoutAvchatBottomControlBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flSendMessage;

  @NonNull
  public final ImageView giftButton;

  @NonNull
  public final ImageView kanTaIcon;

  @NonNull
  public final ImageView luckyGiftIcon;

  @NonNull
  public final ConstraintLayout luckyGiftLayout;

  @NonNull
  public final ImageView luckyGiftTag;

  @NonNull
  public final ImageView mallButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView privateMsgButton;

  @NonNull
  public final AlwaysMarqueeTextView sendMessage;

  @NonNull
  public final View unreadNumberTip;

  @NonNull
  public final View vGift;

  private LayoutAvchatBottomControlBarBinding(@NonNull View rootView,
      @NonNull FrameLayout flSendMessage, @NonNull ImageView giftButton,
      @NonNull ImageView kanTaIcon, @NonNull ImageView luckyGiftIcon,
      @NonNull ConstraintLayout luckyGiftLayout, @NonNull ImageView luckyGiftTag,
      @NonNull ImageView mallButton, @NonNull ImageView moreButton,
      @NonNull ImageView privateMsgButton, @NonNull AlwaysMarqueeTextView sendMessage,
      @NonNull View unreadNumberTip, @NonNull View vGift) {
    this.rootView = rootView;
    this.flSendMessage = flSendMessage;
    this.giftButton = giftButton;
    this.kanTaIcon = kanTaIcon;
    this.luckyGiftIcon = luckyGiftIcon;
    this.luckyGiftLayout = luckyGiftLayout;
    this.luckyGiftTag = luckyGiftTag;
    this.mallButton = mallButton;
    this.moreButton = moreButton;
    this.privateMsgButton = privateMsgButton;
    this.sendMessage = sendMessage;
    this.unreadNumberTip = unreadNumberTip;
    this.vGift = vGift;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatBottomControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required because the layout's children are placed directly into it; null fails
    // here with the message "parent".
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_avchat_bottom_control_bar, parent);
    // Views are looked up from the parent, since no separate root view exists to bind against.
    return bind(parent);
  }

  @NonNull
  public static LayoutAvchatBottomControlBarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Twelve lookups run in order; the first null breaks out with id naming that view for the
    // exception.
    missingId: {
      id = R.id.flSendMessage;
      FrameLayout flSendMessage = rootView.findViewById(id);
      if (flSendMessage == null) {
        break missingId;
      }

      id = R.id.giftButton;
      ImageView giftButton = rootView.findViewById(id);
      if (giftButton == null) {
        break missingId;
      }

      id = R.id.kanTaIcon;
      ImageView kanTaIcon = rootView.findViewById(id);
      if (kanTaIcon == null) {
        break missingId;
      }

      id = R.id.luckyGiftIcon;
      ImageView luckyGiftIcon = rootView.findViewById(id);
      if (luckyGiftIcon == null) {
        break missingId;
      }

      id = R.id.luckyGiftLayout;
      ConstraintLayout luckyGiftLayout = rootView.findViewById(id);
      if (luckyGiftLayout == null) {
        break missingId;
      }

      id = R.id.luckyGiftTag;
      ImageView luckyGiftTag = rootView.findViewById(id);
      if (luckyGiftTag == null) {
        break missingId;
      }

      id = R.id.mallButton;
      ImageView mallButton = rootView.findViewById(id);
      if (mallButton == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.privateMsgButton;
      ImageView privateMsgButton = rootView.findViewById(id);
      if (privateMsgButton == null) {
        break missingId;
      }

      id = R.id.sendMessage;
      // sendMessage must be declared as an AlwaysMarqueeTextView in the layout, or this assignment
      // fails with a ClassCastException.
      AlwaysMarqueeTextView sendMessage = rootView.findViewById(id);
      if (sendMessage == null) {
        break missingId;
      }

      id = R.id.unreadNumberTip;
      View unreadNumberTip = rootView.findViewById(id);
      if (unreadNumberTip == null) {
        break missingId;
      }

      id = R.id.vGift;
      View vGift = rootView.findViewById(id);
      if (vGift == null) {
        break missingId;
      }

      // No cast is needed here because the root is kept as a plain View.
      return new LayoutAvchatBottomControlBarBinding(rootView, flSendMessage, giftButton, kanTaIcon,
          luckyGiftIcon, luckyGiftLayout, luckyGiftTag, mallButton, moreButton, privateMsgButton,
          sendMessage, unreadNumberTip, vGift);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
