/*
 * Holds typed references to the seventeen views of the activity_play_video_verification layout
 * under a ConstraintLayout root. They range from TextView buttons to a PlayerView, a
 * SimpleDraweeView, a ProgressBar and a nested ConstraintLayout. inflate builds the layout and
 * passes its root to bind, which looks up each id in the same order as the fields are declared and
 * gives up at the first one missing. Only when all seventeen are found does the private
 * constructor run, so every public field of a returned binding refers to a found view, and none
 * can be reassigned.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelvonor.chat.R;

public final class ActivityPlayVideoVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomBtn;

  @NonNull
  public final TextView btnAudio;

  @NonNull
  public final TextView btnChat;

  @NonNull
  public final TextView btnFav;

  @NonNull
  public final TextView btnGoRoom;

  @NonNull
  public final TextView btnPrivatePhoto;

  @NonNull
  public final TextView btnPrivateVideo;

  @NonNull
  public final ImageView close;

  /**
   * A ConstraintLayout found inside the root by id, distinct from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final PlayerView playView;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final TextView sign;

  @NonNull
  public final View topLine;

  @NonNull
  public final ImageView videoVerification;

  /**
   * Arguments arrive in field order and are stored unchanged; bind is the only caller.
   */
  private ActivityPlayVideoVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomBtn, @NonNull TextView btnAudio, @NonNull TextView btnChat,
      @NonNull TextView btnFav, @NonNull TextView btnGoRoom, @NonNull TextView btnPrivatePhoto,
      @NonNull TextView btnPrivateVideo, @NonNull ImageView close,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView cover,
      @NonNull ProgressBar loadingView, @NonNull TextView nickname, @NonNull PlayerView playView,
      @NonNull SimpleDraweeView sdvAvatar, @NonNull TextView sign, @NonNull View topLine,
      @NonNull ImageView videoVerification) {
    this.rootView = rootView;
    this.bottomBtn = bottomBtn;
    this.btnAudio = btnAudio;
    this.btnChat = btnChat;
    this.btnFav = btnFav;
    this.btnGoRoom = btnGoRoom;
    this.btnPrivatePhoto = btnPrivatePhoto;
    this.btnPrivateVideo = btnPrivateVideo;
    this.close = close;
    this.contentLayout = contentLayout;
    this.cover = cover;
    this.loadingView = loadingView;
    this.nickname = nickname;
    this.playView = playView;
    this.sdvAvatar = sdvAvatar;
    this.sign = sign;
    this.topLine = topLine;
    this.videoVerification = videoVerification;
  }

  /**
   * Returns the view that bind received and searched; each public field was found by id within it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayVideoVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated without a container's layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayVideoVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself; when attachToParent is true it is then
    // added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_play_video_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayVideoVerificationBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Order matters only for the error: with both btn_chat and cover absent, the break at btn_chat
    // comes first and the message names that id.
    missingId: {
      id = R.id.bottomBtn;
      TextView bottomBtn = rootView.findViewById(id);
      if (bottomBtn == null) {
        break missingId;
      }

      // Underscored ids such as btn_audio become camelCase locals and fields, here btnAudio.
      id = R.id.btn_audio;
      TextView btnAudio = rootView.findViewById(id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_chat;
      TextView btnChat = rootView.findViewById(id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_fav;
      TextView btnFav = rootView.findViewById(id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.btn_go_room;
      TextView btnGoRoom = rootView.findViewById(id);
      if (btnGoRoom == null) {
        break missingId;
      }

      id = R.id.btn_private_photo;
      TextView btnPrivatePhoto = rootView.findViewById(id);
      if (btnPrivatePhoto == null) {
        break missingId;
      }

      id = R.id.btn_private_video;
      TextView btnPrivateVideo = rootView.findViewById(id);
      if (btnPrivateVideo == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.playView;
      // findViewById is generic, so a view with this id but another class would fail with
      // ClassCastException on this assignment rather than reach the null check.
      PlayerView playView = rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      SimpleDraweeView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      // The last lookup; once it succeeds the block ends in the return, so the code after the
      // block never runs on success.
      id = R.id.videoVerification;
      ImageView videoVerification = rootView.findViewById(id);
      if (videoVerification == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityPlayVideoVerificationBinding((ConstraintLayout) rootView, bottomBtn,
          btnAudio, btnChat, btnFav, btnGoRoom, btnPrivatePhoto, btnPrivateVideo, close,
          contentLayout, cover, loadingView, nickname, playView, sdvAvatar, sign, topLine,
          videoVerification);
    }
    // Reports a name such as "com.pelvonor.chat:id/bottomBtn" rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps callers from holding a binding with any field
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
