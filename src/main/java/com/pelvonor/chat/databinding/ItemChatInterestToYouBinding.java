/*
 * Wraps the item_chat_interest_to_you layout in an object that exposes its avatar, text, dot and
 * button views as typed fields under a ConstraintLayout root. The inflate overloads build the view
 * tree and hand it to bind. Bind looks up all eight child ids before the private constructor runs,
 * so a binding never holds a null field.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemChatInterestToYouBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvBtnVideo;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView unread;

  /**
   * Arguments follow the lookup order in bind, and bind has already checked each one for null.
   */
  private ItemChatInterestToYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView content, @NonNull ImageView dot,
      @NonNull TextView nickname, @NonNull TextView time, @NonNull TextView tvBtnVideo,
      @NonNull TextView tvReply, @NonNull TextView unread) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.dot = dot;
    this.nickname = nickname;
    this.time = time;
    this.tvBtnVideo = tvBtnVideo;
    this.tvReply = tvReply;
    this.unread = unread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatInterestToYouBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the layout_ attributes on the root element into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatInterestToYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView lets bind run on the same root either
    // way. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_chat_interest_to_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatInterestToYouBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still held in 'id'.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first missing id. If both avatar and unread
      // were absent, only avatar's resource name would appear in the exception.
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tvBtnVideo;
      TextView tvBtnVideo = rootView.findViewById(id);
      if (tvBtnVideo == null) {
        break missingId;
      }

      id = R.id.tvReply;
      TextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.unread;
      TextView unread = rootView.findViewById(id);
      if (unread == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a bound view of another type throws
      // ClassCastException here even when all the child ids exist.
      return new ItemChatInterestToYouBinding((ConstraintLayout) rootView, avatar, content, dot,
          nickname, time, tvBtnVideo, tvReply, unread);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message
    // says which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
