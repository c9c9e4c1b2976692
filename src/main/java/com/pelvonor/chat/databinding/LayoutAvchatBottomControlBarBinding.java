/*
 * Binds the eleven views of layout_avchat_bottom_control_bar, which are inflated straight into a
 * container the caller supplies. That container becomes the binding's root: inflate attaches the
 * layout's views to it and then binds the container itself. bind searches whatever view it is
 * given for each child id in turn and builds the object only if all of them are found. There is no
 * inflate without a parent, because the views need a container to be attached to.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class LayoutAvchatBottomControlBarBinding implements ViewBinding {
  /**
   * This holds the view passed to bind. When inflate is used, that is the caller's container
   * rather than a view from this layout. No cast is applied, which is why the type is View.
   */
  @NonNull
  private final View rootView;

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
  public final ImageView privateMsgButton;

  @NonNull
  public final ImageView sendMessage;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView unreadNumberTip;

  @NonNull
  public final ImageView videoState;

  private LayoutAvchatBottomControlBarBinding(@NonNull View rootView,
      @NonNull ImageView giftButton, @NonNull SimpleDraweeView luckyGiftIcon,
      @NonNull ConstraintLayout luckyGiftLayout, @NonNull ImageView luckyGiftTag,
      @NonNull ImageView mallButton, @NonNull ImageView moreButton,
      @NonNull ImageView privateMsgButton, @NonNull ImageView sendMessage, @NonNull Space space,
      @NonNull TextView unreadNumberTip, @NonNull ImageView videoState) {
    this.rootView = rootView;
    this.giftButton = giftButton;
    this.luckyGiftIcon = luckyGiftIcon;
    this.luckyGiftLayout = luckyGiftLayout;
    this.luckyGiftTag = luckyGiftTag;
    this.mallButton = mallButton;
    this.moreButton = moreButton;
    this.privateMsgButton = privateMsgButton;
    this.sendMessage = sendMessage;
    this.space = space;
    this.unreadNumberTip = unreadNumberTip;
    this.videoState = videoState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatBottomControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check throws with the message
    // "parent" before the inflater is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches the layout to it and returns
    // parent itself. The result is therefore dropped and parent is bound directly.
    inflater.inflate(R.layout.layout_avchat_bottom_control_bar, parent);
    // bind searches all of parent's descendants. If the container already held a view with one of
    // these ids, for example from an earlier inflate into it, findViewById returns whichever view
    // comes first in traversal order.
    return bind(parent);
  }

  @NonNull
  public static LayoutAvchatBottomControlBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the failed view's id.
    // Views are checked in field order, so only the first missing one is named.
    missingId: {
      id = R.id.giftButton;
      ImageView giftButton = rootView.findViewById(id);
      if (giftButton == null) {
        break missingId;
      }

      id = R.id.luckyGiftIcon;
      // The assignment casts to SimpleDraweeView, so a view with this id of any other type throws
      // ClassCastException here.
      SimpleDraweeView luckyGiftIcon = rootView.findViewById(id);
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
      ImageView sendMessage = rootView.findViewById(id);
      if (sendMessage == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.unread_number_tip;
      TextView unreadNumberTip = rootView.findViewById(id);
      if (unreadNumberTip == null) {
        break missingId;
      }

      id = R.id.videoState;
      ImageView videoState = rootView.findViewById(id);
      if (videoState == null) {
        break missingId;
      }

      // Unlike the bindings that own their root, this one applies no cast, so any View that
      // contains all eleven children is accepted as the root.
      return new LayoutAvchatBottomControlBarBinding(rootView, giftButton, luckyGiftIcon,
          luckyGiftLayout, luckyGiftTag, mallButton, moreButton, privateMsgButton, sendMessage,
          space, unreadNumberTip, videoState);
    }
    // getResourceName converts the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
