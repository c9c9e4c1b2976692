/*
 * Holds typed references to the views of the popup_av_chat_to_sy layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate that layout and then call bind, and bind can
 * also be given a root the caller inflated elsewhere. bind looks up eighteen child views by id and
 * passes them to the private constructor. A binding is either complete, with every field set, or
 * bind throws; it never returns one with views missing.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pelvonor.chat.refactor.R;

public final class PopupAvChatToSyBinding implements ViewBinding {
  /**
   * The layout's root. It is only reachable through getRoot, and bind fills it by casting the view
   * it was given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView connectBg;

  @NonNull
  public final ImageView connectCloseCameraBg;

  @NonNull
  public final ConstraintLayout connectCloseCameraLayout;

  @NonNull
  public final ImageView connectIcon;

  @NonNull
  public final ConstraintLayout connectLayout;

  /**
   * A player surface from the ExoPlayer UI library. The binding only keeps the reference and never
   * sets a player on it.
   */
  @NonNull
  public final PlayerView playView;

  @NonNull
  public final ImageView refuseBg;

  @NonNull
  public final ImageView refuseIcon;

  @NonNull
  public final ConstraintLayout refuseLayout;

  @NonNull
  public final ImageFilterView sdvAvatar;

  @NonNull
  public final ImageView sdvBg;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvConnectFreeCount;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDot;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvVideoChatPrice;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked each
   * argument for null.
   */
  private PopupAvChatToSyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView connectBg,
      @NonNull ImageView connectCloseCameraBg, @NonNull ConstraintLayout connectCloseCameraLayout,
      @NonNull ImageView connectIcon, @NonNull ConstraintLayout connectLayout,
      @NonNull PlayerView playView, @NonNull ImageView refuseBg, @NonNull ImageView refuseIcon,
      @NonNull ConstraintLayout refuseLayout, @NonNull ImageFilterView sdvAvatar,
      @NonNull ImageView sdvBg, @NonNull TextView tvConnect, @NonNull TextView tvConnectFreeCount,
      @NonNull TextView tvContent, @NonNull TextView tvDot, @NonNull TextView tvName,
      @NonNull TextView tvTips, @NonNull TextView tvVideoChatPrice) {
    this.rootView = rootView;
    this.connectBg = connectBg;
    this.connectCloseCameraBg = connectCloseCameraBg;
    this.connectCloseCameraLayout = connectCloseCameraLayout;
    this.connectIcon = connectIcon;
    this.connectLayout = connectLayout;
    this.playView = playView;
    this.refuseBg = refuseBg;
    this.refuseIcon = refuseIcon;
    this.refuseLayout = refuseLayout;
    this.sdvAvatar = sdvAvatar;
    this.sdvBg = sdvBg;
    this.tvConnect = tvConnect;
    this.tvConnectFreeCount = tvConnectFreeCount;
    this.tvContent = tvContent;
    this.tvDot = tvDot;
    this.tvName = tvName;
    this.tvTips = tvTips;
    this.tvVideoChatPrice = tvVideoChatPrice;
  }

  /**
   * Returns ConstraintLayout rather than plain View, which narrows the ViewBinding contract so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build the root's layout parameters for. The
   * view stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static PopupAvChatToSyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent goes to the inflater only so layout parameters are built for it; the view is always
   * inflated detached. Attaching happens afterwards through addView, so passing attachToParent as
   * true requires a non-null parent.
   */
  @NonNull
  public static PopupAvChatToSyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_av_chat_to_sy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated layout that lacks a required id fails exactly as
    // a direct call to bind would.
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order and stops at the first one that is absent. For example, if
   * connectBg is found but connectCloseCameraBg is not, id still holds R.id.connectCloseCameraBg
   * when the block is left, and the error names that view.
   */
  @NonNull
  public static PopupAvChatToSyBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.connectBg;
      ImageView connectBg = rootView.findViewById(id);
      if (connectBg == null) {
        break missingId;
      }

      id = R.id.connectCloseCameraBg;
      ImageView connectCloseCameraBg = rootView.findViewById(id);
      if (connectCloseCameraBg == null) {
        break missingId;
      }

      id = R.id.connectCloseCameraLayout;
      ConstraintLayout connectCloseCameraLayout = rootView.findViewById(id);
      if (connectCloseCameraLayout == null) {
        break missingId;
      }

      id = R.id.connectIcon;
      ImageView connectIcon = rootView.findViewById(id);
      if (connectIcon == null) {
        break missingId;
      }

      id = R.id.connectLayout;
      ConstraintLayout connectLayout = rootView.findViewById(id);
      if (connectLayout == null) {
        break missingId;
      }

      id = R.id.playView;
      PlayerView playView = rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.refuseBg;
      ImageView refuseBg = rootView.findViewById(id);
      if (refuseBg == null) {
        break missingId;
      }

      id = R.id.refuseIcon;
      ImageView refuseIcon = rootView.findViewById(id);
      if (refuseIcon == null) {
        break missingId;
      }

      id = R.id.refuseLayout;
      ConstraintLayout refuseLayout = rootView.findViewById(id);
      if (refuseLayout == null) {
        break missingId;
      }

      id = R.id.sdvAvatar;
      ImageFilterView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.sdvBg;
      ImageView sdvBg = rootView.findViewById(id);
      if (sdvBg == null) {
        break missingId;
      }

      id = R.id.tvConnect;
      TextView tvConnect = rootView.findViewById(id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tvConnectFreeCount;
      TextView tvConnectFreeCount = rootView.findViewById(id);
      if (tvConnectFreeCount == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDot;
      TextView tvDot = rootView.findViewById(id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvVideoChatPrice;
      TextView tvVideoChatPrice = rootView.findViewById(id);
      if (tvVideoChatPrice == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. If the root view is not a
      // ConstraintLayout, this cast throws ClassCastException.
      return new PopupAvChatToSyBinding((ConstraintLayout) rootView, connectBg,
          connectCloseCameraBg, connectCloseCameraLayout, connectIcon, connectLayout, playView,
          refuseBg, refuseIcon, refuseLayout, sdvAvatar, sdvBg, tvConnect, tvConnectFreeCount,
          tvContent, tvDot, tvName, tvTips, tvVideoChatPrice);
    }
    // Turns the numeric id into its full package:type/entry resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null lets callers rely on every public field being non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
