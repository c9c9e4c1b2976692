/*
 * Binds one connect-mic item: a RelativeLayout root holding an avatar SimpleDraweeView, a
 * VoiceRoomMotionView and four ImageViews. Both inflate forms funnel into bind. bind requires all
 * six ids to be present and the root to be a RelativeLayout, and only then builds the holder.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.widget.VoiceRoomMotionView;

public final class LiveRoomConnectMicItemBinding implements ViewBinding {
  /**
   * The very view handed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAnim;

  @NonNull
  public final ImageView ivMicClose;

  @NonNull
  public final ImageView ivShouhu;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final VoiceRoomMotionView micAnimation;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  /**
   * Reached only from bind, so each argument here is already known to be non-null.
   */
  private LiveRoomConnectMicItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAnim, @NonNull ImageView ivMicClose, @NonNull ImageView ivShouhu,
      @NonNull ImageView ivVideo, @NonNull VoiceRoomMotionView micAnimation,
      @NonNull SimpleDraweeView sdvAvatar) {
    this.rootView = rootView;
    this.ivAnim = ivAnim;
    this.ivMicClose = ivMicClose;
    this.ivShouhu = ivShouhu;
    this.ivVideo = ivVideo;
    this.micAnimation = micAnimation;
    this.sdvAvatar = sdvAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached item whose root has no parent yet.
   */
  @NonNull
  public static LiveRoomConnectMicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomConnectMicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true, so the returned view is the
    // item root and not parent.
    View root = inflater.inflate(R.layout.live_room_connect_mic_item, parent, false);
    // Adding to parent is a separate step, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomConnectMicItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The six lookups run in declared order, and the first missing id breaks out. For example, if
    // iv_video is absent, iv_anim, iv_mic_close and iv_shouhu pass and the message names iv_video.
    missingId: {
      id = R.id.iv_anim;
      ImageView ivAnim = rootView.findViewById(id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.iv_mic_close;
      ImageView ivMicClose = rootView.findViewById(id);
      if (ivMicClose == null) {
        break missingId;
      }

      id = R.id.iv_shouhu;
      ImageView ivShouhu = rootView.findViewById(id);
      if (ivShouhu == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.mic_animation;
      VoiceRoomMotionView micAnimation = rootView.findViewById(id);
      if (micAnimation == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      SimpleDraweeView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      // Reached only when all six lookups found their views. A root that is not a RelativeLayout
      // throws ClassCastException here.
      return new LiveRoomConnectMicItemBinding((RelativeLayout) rootView, ivAnim, ivMicClose,
          ivShouhu, ivVideo, micAnimation, sdvAvatar);
    }
    // Resolves the stored id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
