/*
 * Binds a remote video message item: a FrameLayout root holding a duration TextView, a
 * ConstraintLayout, two ImageViews, a MsgThumbImageView and another TextView. Both inflate
 * overloads inflate the layout and call bind, which looks up the six children in a fixed order and
 * builds the binding only if all of them are present. It uses the same ids fenLayout, iv_fen,
 * message_item_thumb_thumbnail and tv_fen as the private photo item binding, and adds its own
 * duration and icon views.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.common.imageView.MsgThumbImageView;

public final class NimMessageItemRemoteVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ConstraintLayout fenLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivFen;

  @NonNull
  public final MsgThumbImageView messageItemThumbThumbnail;

  @NonNull
  public final TextView tvFen;

  private NimMessageItemRemoteVideoBinding(@NonNull FrameLayout rootView,
      @NonNull TextView duration, @NonNull ConstraintLayout fenLayout, @NonNull ImageView icon,
      @NonNull ImageView ivFen, @NonNull MsgThumbImageView messageItemThumbThumbnail,
      @NonNull TextView tvFen) {
    this.rootView = rootView;
    this.duration = duration;
    this.fenLayout = fenLayout;
    this.icon = icon;
    this.ivFen = ivFen;
    this.messageItemThumbThumbnail = messageItemThumbThumbnail;
    this.tvFen = tvFen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemRemoteVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemRemoteVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. A parent, when given, only shapes layout params, and
    // attachToParent true needs it to be non-null because the root is added to it directly below.
    View root = inflater.inflate(R.layout.nim_message_item_remote_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemRemoteVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go duration, fenLayout, icon, iv_fen, thumbnail, tv_fen, and the first one that
      // returns null ends the block.
      id = R.id.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.fenLayout;
      ConstraintLayout fenLayout = rootView.findViewById(id);
      if (fenLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_fen;
      ImageView ivFen = rootView.findViewById(id);
      if (ivFen == null) {
        break missingId;
      }

      id = R.id.message_item_thumb_thumbnail;
      // The generic findViewById casts to MsgThumbImageView on assignment, so a view of another
      // class under this id throws ClassCastException instead of reaching the null check.
      MsgThumbImageView messageItemThumbThumbnail = rootView.findViewById(id);
      if (messageItemThumbThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_fen;
      TextView tvFen = rootView.findViewById(id);
      if (tvFen == null) {
        break missingId;
      }

      return new NimMessageItemRemoteVideoBinding((FrameLayout) rootView, duration, fenLayout, icon,
          ivFen, messageItemThumbThumbnail, tvFen);
    }
    // Example: a layout that lacks icon passes the duration and fenLayout lookups, breaks with id
    // equal to R.id.icon, and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
