/*
 * Binds the voice room seat layout to typed fields so callers reach its views without repeated
 * lookups. Unlike the other bindings here, inflate takes a required parent, inflates the layout
 * straight into it and then passes that same parent to bind, so the parent itself becomes the root
 * returned by getRoot. bind looks up each required view by id in a fixed order, stops at the first
 * one not found and throws with that id's resource name. Only when every lookup succeeds does it
 * call the private constructor, which just stores the references; no other state is kept.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.AlwaysMarqueeTextView;
import com.pelvonor.chat.modules.chatroom.widget.DragonBall2;
import com.pelvonor.chat.modules.chatroom.widget.SeatView;
import com.pelvonor.chat.modules.chatroom.widget.VoiceRoomMotionView;

import java.util.Objects;

/**
 * Every public field is final and non-null once an instance exists, because bind reaches the
 * constructor only after all 50 lookups have returned a view; no instance can hold a missing view.
 */
public final class VoiceRoomSeatViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever was handed to bind; when created through inflate it
   * is the caller's parent container, not a view built from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView civVoiceHostAvatar;

  @NonNull
  public final SimpleDraweeView civVoiceHostLeave;

  @NonNull
  public final ImageView close;

  @NonNull
  public final Space gameLayoutSeatSpace;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final RelativeLayout hostLayout;

  @NonNull
  public final ImageView ivFangzhuIcon;

  @NonNull
  public final ImageView ivHostMicClose;

  @NonNull
  public final ImageView ivHostUserGameState;

  @NonNull
  public final ImageView ivHostVideoIcon;

  @NonNull
  public final ImageView ivRoomGameArrow;

  /**
   * Declared as a TextView despite its prefix: bind assigns the findViewById result to this type,
   * so the element with id iv_room_game_label must be a TextView or subclass, or that assignment
   * throws ClassCastException.
   */
  @NonNull
  public final TextView ivRoomGameLabel;

  @NonNull
  public final ImageView ivVoiceClassify;

  @NonNull
  public final ImageView ivVoiceClassifyArrow;

  @NonNull
  public final ImageView ivVoiceHostAnim;

  @NonNull
  public final ImageView ivVoiceHostRing;

  @NonNull
  public final ImageView ivVoiceNotice;

  @NonNull
  public final ImageView jifenAnchorLevel;

  @NonNull
  public final LinearLayout linearHorn;

  /**
   * Likewise the element with id linearLayout_jifen_audience must be a ConstraintLayout, whatever
   * its id suggests.
   */
  @NonNull
  public final ConstraintLayout linearLayoutJifenAudience;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final TextView onlineCount;

  @NonNull
  public final TextView onlineCountTop;

  @NonNull
  public final RelativeLayout rlVoiceUpMicQueue;

  @NonNull
  public final ConstraintLayout roomGame;

  @NonNull
  public final ProgressBar roomLiveLevelProgress;

  @NonNull
  public final AlwaysMarqueeTextView roomTitle;

  @NonNull
  public final ImageView roomTitleEdit;

  /**
   * seat1 to seat8 map one to one onto ids seat1 to seat8 and are looked up in ascending order, so
   * if several seats are absent the exception names the lowest-numbered one.
   */
  @NonNull
  public final SeatView seat1;

  @NonNull
  public final SeatView seat2;

  @NonNull
  public final SeatView seat3;

  @NonNull
  public final SeatView seat4;

  @NonNull
  public final SeatView seat5;

  @NonNull
  public final SeatView seat6;

  @NonNull
  public final SeatView seat7;

  @NonNull
  public final SeatView seat8;

  @NonNull
  public final TextView textViewJifenAudience;

  @NonNull
  public final TextView tvHostLeave;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvVoiceClassify;

  @NonNull
  public final TextView tvVoiceHostName;

  /**
   * A LinearLayout container, not a TextView; the element with id tv_voice_host_name_layout must
   * be a LinearLayout for the lookup in bind to succeed.
   */
  @NonNull
  public final LinearLayout tvVoiceHostNameLayout;

  @NonNull
  public final TextView tvVoiceNotice;

  @NonNull
  public final TextView tvVoiceUpMicQueue;

  @NonNull
  public final SimpleDraweeView userSignIn;

  /**
   * Typed as plain View, so any view class with id vTopBg satisfies it and this lookup can only
   * fail by being absent.
   */
  @NonNull
  public final View vTopBg;

  @NonNull
  public final TextView viewCount;

  @NonNull
  public final ConstraintLayout voiceClassifyLayout;

  @NonNull
  public final DragonBall2 voiceDragonBall;

  @NonNull
  public final VoiceRoomMotionView voiceHostMotion;

  /**
   * Private, so bind is the only way in; it performs no lookups or checks and relies on bind
   * having already found every argument. The argument order in bind must match this parameter list
   * exactly, and because many neighbouring parameters share a type, swapping two would still
   * compile and bind the wrong view.
   */
  private VoiceRoomSeatViewBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView civVoiceHostAvatar, @NonNull SimpleDraweeView civVoiceHostLeave,
      @NonNull ImageView close, @NonNull Space gameLayoutSeatSpace, @NonNull TextView gameName,
      @NonNull RelativeLayout hostLayout, @NonNull ImageView ivFangzhuIcon,
      @NonNull ImageView ivHostMicClose, @NonNull ImageView ivHostUserGameState,
      @NonNull ImageView ivHostVideoIcon, @NonNull ImageView ivRoomGameArrow,
      @NonNull TextView ivRoomGameLabel, @NonNull ImageView ivVoiceClassify,
      @NonNull ImageView ivVoiceClassifyArrow, @NonNull ImageView ivVoiceHostAnim,
      @NonNull ImageView ivVoiceHostRing, @NonNull ImageView ivVoiceNotice,
      @NonNull ImageView jifenAnchorLevel, @NonNull LinearLayout linearHorn,
      @NonNull ConstraintLayout linearLayoutJifenAudience, @NonNull ImageView lock,
      @NonNull TextView onlineCount, @NonNull TextView onlineCountTop,
      @NonNull RelativeLayout rlVoiceUpMicQueue, @NonNull ConstraintLayout roomGame,
      @NonNull ProgressBar roomLiveLevelProgress, @NonNull AlwaysMarqueeTextView roomTitle,
      @NonNull ImageView roomTitleEdit, @NonNull SeatView seat1, @NonNull SeatView seat2,
      @NonNull SeatView seat3, @NonNull SeatView seat4, @NonNull SeatView seat5,
      @NonNull SeatView seat6, @NonNull SeatView seat7, @NonNull SeatView seat8,
      @NonNull TextView textViewJifenAudience, @NonNull TextView tvHostLeave, @NonNull TextView tvId,
      @NonNull TextView tvVoiceClassify, @NonNull TextView tvVoiceHostName,
      @NonNull LinearLayout tvVoiceHostNameLayout, @NonNull TextView tvVoiceNotice,
      @NonNull TextView tvVoiceUpMicQueue, @NonNull SimpleDraweeView userSignIn,
      @NonNull View vTopBg, @NonNull TextView viewCount,
      @NonNull ConstraintLayout voiceClassifyLayout, @NonNull DragonBall2 voiceDragonBall,
      @NonNull VoiceRoomMotionView voiceHostMotion) {
    this.rootView = rootView;
    this.civVoiceHostAvatar = civVoiceHostAvatar;
    this.civVoiceHostLeave = civVoiceHostLeave;
    this.close = close;
    this.gameLayoutSeatSpace = gameLayoutSeatSpace;
    this.gameName = gameName;
    this.hostLayout = hostLayout;
    this.ivFangzhuIcon = ivFangzhuIcon;
    this.ivHostMicClose = ivHostMicClose;
    this.ivHostUserGameState = ivHostUserGameState;
    this.ivHostVideoIcon = ivHostVideoIcon;
    this.ivRoomGameArrow = ivRoomGameArrow;
    this.ivRoomGameLabel = ivRoomGameLabel;
    this.ivVoiceClassify = ivVoiceClassify;
    this.ivVoiceClassifyArrow = ivVoiceClassifyArrow;
    this.ivVoiceHostAnim = ivVoiceHostAnim;
    this.ivVoiceHostRing = ivVoiceHostRing;
    this.ivVoiceNotice = ivVoiceNotice;
    this.jifenAnchorLevel = jifenAnchorLevel;
    this.linearHorn = linearHorn;
    this.linearLayoutJifenAudience = linearLayoutJifenAudience;
    this.lock = lock;
    this.onlineCount = onlineCount;
    this.onlineCountTop = onlineCountTop;
    this.rlVoiceUpMicQueue = rlVoiceUpMicQueue;
    this.roomGame = roomGame;
    this.roomLiveLevelProgress = roomLiveLevelProgress;
    this.roomTitle = roomTitle;
    this.roomTitleEdit = roomTitleEdit;
    this.seat1 = seat1;
    this.seat2 = seat2;
    this.seat3 = seat3;
    this.seat4 = seat4;
    this.seat5 = seat5;
    this.seat6 = seat6;
    this.seat7 = seat7;
    this.seat8 = seat8;
    this.textViewJifenAudience = textViewJifenAudience;
    this.tvHostLeave = tvHostLeave;
    this.tvId = tvId;
    this.tvVoiceClassify = tvVoiceClassify;
    this.tvVoiceHostName = tvVoiceHostName;
    this.tvVoiceHostNameLayout = tvVoiceHostNameLayout;
    this.tvVoiceNotice = tvVoiceNotice;
    this.tvVoiceUpMicQueue = tvVoiceUpMicQueue;
    this.userSignIn = userSignIn;
    this.vTopBg = vTopBg;
    this.viewCount = viewCount;
    this.voiceClassifyLayout = voiceClassifyLayout;
    this.voiceDragonBall = voiceDragonBall;
    this.voiceHostMotion = voiceHostMotion;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Has no attachToParent flag: the two-argument LayoutInflater.inflate with a non-null root
   * always attaches the inflated views to that root.
   */
  @NonNull
  public static VoiceRoomSeatViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Makes a null parent fail at once with the message parent, before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    // The return value is ignored because with a non-null root inflate returns that root. bind
    // then searches parent's whole subtree, so if parent already holds views with the same ids,
    // findViewById may return those earlier copies instead of the new ones.
    inflater.inflate(R.layout.voice_room_seat_view, parent);
    return bind(parent);
  }

  /**
   * Does not check that rootView came from this layout; it only needs each id to resolve to
   * rootView itself or one of its descendants.
   */
  @NonNull
  public static VoiceRoomSeatViewBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup so that after a break it still holds the id that failed.
    int id;
    // Any missing view breaks out past the return to the throw below, while full success returns
    // from inside the block. Lookups stop at the first failure, so one run reports one id: if both
    // seat3 and tvId are missing, the block breaks at seat3 and tvId is never looked up.
    missingId: {
      id = R.id.civ_voice_host_avatar;
      // findViewById returns null when no view under rootView carries the id, which is the only
      // failure these checks catch.
      SimpleDraweeView civVoiceHostAvatar = rootView.findViewById(id);
      if (civVoiceHostAvatar == null) {
        break missingId;
      }

      id = R.id.civ_voice_host_leave;
      SimpleDraweeView civVoiceHostLeave = rootView.findViewById(id);
      if (civVoiceHostLeave == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.gameLayoutSeatSpace;
      Space gameLayoutSeatSpace = rootView.findViewById(id);
      if (gameLayoutSeatSpace == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = rootView.findViewById(id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.hostLayout;
      RelativeLayout hostLayout = rootView.findViewById(id);
      if (hostLayout == null) {
        break missingId;
      }

      id = R.id.iv_fangzhu_icon;
      ImageView ivFangzhuIcon = rootView.findViewById(id);
      if (ivFangzhuIcon == null) {
        break missingId;
      }

      id = R.id.iv_host_mic_close;
      ImageView ivHostMicClose = rootView.findViewById(id);
      if (ivHostMicClose == null) {
        break missingId;
      }

      id = R.id.iv_host_user_game_state;
      ImageView ivHostUserGameState = rootView.findViewById(id);
      if (ivHostUserGameState == null) {
        break missingId;
      }

      id = R.id.iv_host_video_icon;
      ImageView ivHostVideoIcon = rootView.findViewById(id);
      if (ivHostVideoIcon == null) {
        break missingId;
      }

      id = R.id.iv_room_game_arrow;
      ImageView ivRoomGameArrow = rootView.findViewById(id);
      if (ivRoomGameArrow == null) {
        break missingId;
      }

      id = R.id.iv_room_game_label;
      TextView ivRoomGameLabel = rootView.findViewById(id);
      if (ivRoomGameLabel == null) {
        break missingId;
      }

      id = R.id.iv_voice_classify;
      ImageView ivVoiceClassify = rootView.findViewById(id);
      if (ivVoiceClassify == null) {
        break missingId;
      }

      id = R.id.iv_voice_classify_arrow;
      ImageView ivVoiceClassifyArrow = rootView.findViewById(id);
      if (ivVoiceClassifyArrow == null) {
        break missingId;
      }

      id = R.id.iv_voice_host_anim;
      ImageView ivVoiceHostAnim = rootView.findViewById(id);
      if (ivVoiceHostAnim == null) {
        break missingId;
      }

      id = R.id.iv_voice_host_ring;
      ImageView ivVoiceHostRing = rootView.findViewById(id);
      if (ivVoiceHostRing == null) {
        break missingId;
      }

      id = R.id.ivVoiceNotice;
      ImageView ivVoiceNotice = rootView.findViewById(id);
      if (ivVoiceNotice == null) {
        break missingId;
      }

      id = R.id.jifenAnchorLevel;
      ImageView jifenAnchorLevel = rootView.findViewById(id);
      if (jifenAnchorLevel == null) {
        break missingId;
      }

      id = R.id.linear_horn;
      LinearLayout linearHorn = rootView.findViewById(id);
      if (linearHorn == null) {
        break missingId;
      }

      id = R.id.linearLayout_jifen_audience;
      ConstraintLayout linearLayoutJifenAudience = rootView.findViewById(id);
      if (linearLayoutJifenAudience == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = rootView.findViewById(id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.onlineCount;
      TextView onlineCount = rootView.findViewById(id);
      if (onlineCount == null) {
        break missingId;
      }

      id = R.id.onlineCountTop;
      TextView onlineCountTop = rootView.findViewById(id);
      if (onlineCountTop == null) {
        break missingId;
      }

      id = R.id.rl_voice_up_mic_queue;
      RelativeLayout rlVoiceUpMicQueue = rootView.findViewById(id);
      if (rlVoiceUpMicQueue == null) {
        break missingId;
      }

      id = R.id.room_game;
      ConstraintLayout roomGame = rootView.findViewById(id);
      if (roomGame == null) {
        break missingId;
      }

      id = R.id.room_live_level_progress;
      ProgressBar roomLiveLevelProgress = rootView.findViewById(id);
      if (roomLiveLevelProgress == null) {
        break missingId;
      }

      id = R.id.roomTitle;
      AlwaysMarqueeTextView roomTitle = rootView.findViewById(id);
      if (roomTitle == null) {
        break missingId;
      }

      id = R.id.roomTitleEdit;
      ImageView roomTitleEdit = rootView.findViewById(id);
      if (roomTitleEdit == null) {
        break missingId;
      }

      id = R.id.seat1;
      SeatView seat1 = rootView.findViewById(id);
      if (seat1 == null) {
        break missingId;
      }

      id = R.id.seat2;
      SeatView seat2 = rootView.findViewById(id);
      if (seat2 == null) {
        break missingId;
      }

      id = R.id.seat3;
      SeatView seat3 = rootView.findViewById(id);
      if (seat3 == null) {
        break missingId;
      }

      id = R.id.seat4;
      SeatView seat4 = rootView.findViewById(id);
      if (seat4 == null) {
        break missingId;
      }

      id = R.id.seat5;
      SeatView seat5 = rootView.findViewById(id);
      if (seat5 == null) {
        break missingId;
      }

      id = R.id.seat6;
      SeatView seat6 = rootView.findViewById(id);
      if (seat6 == null) {
        break missingId;
      }

      id = R.id.seat7;
      SeatView seat7 = rootView.findViewById(id);
      if (seat7 == null) {
        break missingId;
      }

      id = R.id.seat8;
      SeatView seat8 = rootView.findViewById(id);
      if (seat8 == null) {
        break missingId;
      }

      id = R.id.textView_jifen_audience;
      TextView textViewJifenAudience = rootView.findViewById(id);
      if (textViewJifenAudience == null) {
        break missingId;
      }

      id = R.id.tv_host_leave;
      TextView tvHostLeave = rootView.findViewById(id);
      if (tvHostLeave == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_voice_classify;
      TextView tvVoiceClassify = rootView.findViewById(id);
      if (tvVoiceClassify == null) {
        break missingId;
      }

      id = R.id.tv_voice_host_name;
      TextView tvVoiceHostName = rootView.findViewById(id);
      if (tvVoiceHostName == null) {
        break missingId;
      }

      id = R.id.tv_voice_host_name_layout;
      LinearLayout tvVoiceHostNameLayout = rootView.findViewById(id);
      if (tvVoiceHostNameLayout == null) {
        break missingId;
      }

      id = R.id.tv_voice_notice;
      TextView tvVoiceNotice = rootView.findViewById(id);
      if (tvVoiceNotice == null) {
        break missingId;
      }

      id = R.id.tv_voice_up_mic_queue;
      TextView tvVoiceUpMicQueue = rootView.findViewById(id);
      if (tvVoiceUpMicQueue == null) {
        break missingId;
      }

      id = R.id.user_sign_in;
      SimpleDraweeView userSignIn = rootView.findViewById(id);
      if (userSignIn == null) {
        break missingId;
      }

      id = R.id.vTopBg;
      View vTopBg = rootView.findViewById(id);
      if (vTopBg == null) {
        break missingId;
      }

      id = R.id.viewCount;
      TextView viewCount = rootView.findViewById(id);
      if (viewCount == null) {
        break missingId;
      }

      id = R.id.voice_classify_layout;
      ConstraintLayout voiceClassifyLayout = rootView.findViewById(id);
      if (voiceClassifyLayout == null) {
        break missingId;
      }

      id = R.id.voiceDragonBall;
      DragonBall2 voiceDragonBall = rootView.findViewById(id);
      if (voiceDragonBall == null) {
        break missingId;
      }

      id = R.id.voice_host_motion;
      VoiceRoomMotionView voiceHostMotion = rootView.findViewById(id);
      if (voiceHostMotion == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; arguments follow the constructor's
      // parameter order one for one.
      return new VoiceRoomSeatViewBinding(rootView, civVoiceHostAvatar, civVoiceHostLeave, close,
          gameLayoutSeatSpace, gameName, hostLayout, ivFangzhuIcon, ivHostMicClose,
          ivHostUserGameState, ivHostVideoIcon, ivRoomGameArrow, ivRoomGameLabel, ivVoiceClassify,
          ivVoiceClassifyArrow, ivVoiceHostAnim, ivVoiceHostRing, ivVoiceNotice, jifenAnchorLevel,
          linearHorn, linearLayoutJifenAudience, lock, onlineCount, onlineCountTop,
          rlVoiceUpMicQueue, roomGame, roomLiveLevelProgress, roomTitle, roomTitleEdit, seat1, seat2,
          seat3, seat4, seat5, seat6, seat7, seat8, textViewJifenAudience, tvHostLeave, tvId,
          tvVoiceClassify, tvVoiceHostName, tvVoiceHostNameLayout, tvVoiceNotice, tvVoiceUpMicQueue,
          userSignIn, vTopBg, viewCount, voiceClassifyLayout, voiceDragonBall, voiceHostMotion);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message; an id that is not a known resource would make it throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than returning null, so callers never receive
    // a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
