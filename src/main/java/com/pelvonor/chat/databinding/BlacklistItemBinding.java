/*
 * Binds the avatar, divider, nickname, sign and time views of the blacklist_item resource to typed
 * fields under a ConstraintLayout root. inflate builds the view tree, optionally adds it to a
 * parent, and passes the root to bind. bind looks up the five views in order and constructs the
 * binding only when all of them exist; otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class BlacklistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  /**
   * Declared as a plain View, so any view class with this ID passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvTime;

  /**
   * Reached only from bind, after all five lookups have returned non-null.
   */
  private BlacklistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView sdvAvatar, @NonNull View topLine, @NonNull TextView tvNickname,
      @NonNull TextView tvSign, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.sdvAvatar = sdvAvatar;
    this.topLine = topLine;
    this.tvNickname = tvNickname;
    this.tvSign = tvSign;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlacklistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlacklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's LayoutParams even when attachToParent is false, so the item
    // keeps its XML width and height when a container adds it later.
    View root = inflater.inflate(R.layout.blacklist_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlacklistItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.sdv_avatar;
      // The lookup casts to SimpleDraweeView, so a view with this ID but another class fails here
      // with ClassCastException.
      SimpleDraweeView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = rootView.findViewById(id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only here, after all lookups, so a wrong root
      // type is reported only when every view was found.
      return new BlacklistItemBinding((ConstraintLayout) rootView, sdvAvatar, topLine, tvNickname,
          tvSign, tvTime);
    }
    // Converts the failing ID into its "package:type/entry" name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
