/*
 * Binds the room_voice_grid_item layout to typed fields. inflate builds the view tree from the
 * layout and hands its root to bind. bind looks up nineteen child views by id and passes them,
 * with the root, to the private constructor. bind throws before construction if any lookup returns
 * null, and only bind calls the constructor, so every public field of a returned instance holds a
 * non-null view. The layout root must be a ConstraintLayout, because bind casts it to that type.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.widget.VoiceRoomMotionView;

public final class RoomVoiceGridItemBinding implements ViewBinding {
  /**
   * Held as the ConstraintLayout type so getRoot can return it with that type and callers need no
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cap;

  @NonNull
  public final TextView capNum;

  @NonNull
  public final ImageView capNumIcon;

  @NonNull
  public final ConstraintLayout capNumLayout;

  @NonNull
  public final SimpleDraweeView civMic;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final ImageView ivMicAnim;

  @NonNull
  public final ImageView ivMicClose;

  /**
   * ivMicLayout and the three space fields are Space views, which draw nothing and only take up
   * room in the layout.
   */
  @NonNull
  public final Space ivMicLayout;

  @NonNull
  public final ImageView ivSeatMicShouhu;

  @NonNull
  public final ImageView ivVideoIcon;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final TextView tvSeatNickname;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final ImageView userGameState;

  @NonNull
  public final VoiceRoomMotionView voiceMotion;

  /**
   * Private, so bind is the only way to get an instance; the references are stored unchecked,
   * relying on bind having already rejected nulls.
   */
  private RoomVoiceGridItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cap,
      @NonNull TextView capNum, @NonNull ImageView capNumIcon,
      @NonNull ConstraintLayout capNumLayout, @NonNull SimpleDraweeView civMic,
      @NonNull ImageView ivAdd, @NonNull ImageView ivDefault, @NonNull ImageView ivMicAnim,
      @NonNull ImageView ivMicClose, @NonNull Space ivMicLayout,
      @NonNull ImageView ivSeatMicShouhu, @NonNull ImageView ivVideoIcon, @NonNull Space space1,
      @NonNull Space space2, @NonNull Space space3, @NonNull TextView tvSeatNickname,
      @NonNull TextView tvTip, @NonNull ImageView userGameState,
      @NonNull VoiceRoomMotionView voiceMotion) {
    this.rootView = rootView;
    this.cap = cap;
    this.capNum = capNum;
    this.capNumIcon = capNumIcon;
    this.capNumLayout = capNumLayout;
    this.civMic = civMic;
    this.ivAdd = ivAdd;
    this.ivDefault = ivDefault;
    this.ivMicAnim = ivMicAnim;
    this.ivMicClose = ivMicClose;
    this.ivMicLayout = ivMicLayout;
    this.ivSeatMicShouhu = ivSeatMicShouhu;
    this.ivVideoIcon = ivVideoIcon;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.tvSeatNickname = tvSeatNickname;
    this.tvTip = tvTip;
    this.userGameState = userGameState;
    this.voiceMotion = voiceMotion;
  }

  /**
   * Returns the same object on every call, namely the view that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build layout params from, so the layout_*
   * attributes on the root element are not applied to the root.
   */
  @NonNull
  public static RoomVoiceGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomVoiceGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so that inflate returns the layout root
    // rather than the parent and bind receives the right view; the parent only supplies layout
    // params here. Passing attachToParent as true with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.room_voice_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in the fixed order below, each search covering rootView and its
   * descendants. A view that has the id but is of another type throws ClassCastException at its
   * assignment, not the missing-view exception.
   */
  @NonNull
  public static RoomVoiceGridItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept in id.
    int id;
    // The first null decides the message: if both civ_mic and tv_tip are absent, the exception
    // names civ_mic because civ_mic is looked up earlier.
    missingId: {
      id = R.id.cap;
      ImageView cap = rootView.findViewById(id);
      if (cap == null) {
        break missingId;
      }

      id = R.id.capNum;
      TextView capNum = rootView.findViewById(id);
      if (capNum == null) {
        break missingId;
      }

      id = R.id.capNumIcon;
      ImageView capNumIcon = rootView.findViewById(id);
      if (capNumIcon == null) {
        break missingId;
      }

      id = R.id.capNumLayout;
      ConstraintLayout capNumLayout = rootView.findViewById(id);
      if (capNumLayout == null) {
        break missingId;
      }

      id = R.id.civ_mic;
      SimpleDraweeView civMic = rootView.findViewById(id);
      if (civMic == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_default;
      ImageView ivDefault = rootView.findViewById(id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.iv_mic_anim;
      ImageView ivMicAnim = rootView.findViewById(id);
      if (ivMicAnim == null) {
        break missingId;
      }

      id = R.id.iv_mic_close;
      ImageView ivMicClose = rootView.findViewById(id);
      if (ivMicClose == null) {
        break missingId;
      }

      id = R.id.iv_mic_layout;
      Space ivMicLayout = rootView.findViewById(id);
      if (ivMicLayout == null) {
        break missingId;
      }

      id = R.id.iv_seat_mic_shouhu;
      ImageView ivSeatMicShouhu = rootView.findViewById(id);
      if (ivSeatMicShouhu == null) {
        break missingId;
      }

      id = R.id.iv_video_icon;
      ImageView ivVideoIcon = rootView.findViewById(id);
      if (ivVideoIcon == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = rootView.findViewById(id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = rootView.findViewById(id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space3;
      Space space3 = rootView.findViewById(id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.tv_seat_nickname;
      TextView tvSeatNickname = rootView.findViewById(id);
      if (tvSeatNickname == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.user_game_state;
      ImageView userGameState = rootView.findViewById(id);
      if (userGameState == null) {
        break missingId;
      }

      id = R.id.voice_motion;
      VoiceRoomMotionView voiceMotion = rootView.findViewById(id);
      if (voiceMotion == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new RoomVoiceGridItemBinding((ConstraintLayout) rootView, cap, capNum, capNumIcon,
          capNumLayout, civMic, ivAdd, ivDefault, ivMicAnim, ivMicClose, ivMicLayout,
          ivSeatMicShouhu, ivVideoIcon, space1, space2, space3, tvSeatNickname, tvTip, userGameState,
          voiceMotion);
    }
    // Every path to this line comes from a break, so id holds the first missing view's id.
    // getResourceName turns that id into a package:type/entry name ending in, for example,
    // :id/civ_mic. The String named missingId does not clash with the block label, because labels
    // have their own namespace in Java.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
