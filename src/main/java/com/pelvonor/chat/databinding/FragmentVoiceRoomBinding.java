/*
 * Binds the views of the fragment_voice_room layout to typed fields, so callers can reach each
 * child without repeated lookups. Instances come only from the static inflate and bind methods.
 * inflate builds the view tree from the layout resource, optionally adds it to a parent, and hands
 * the root to bind. bind looks up every required child by ID in a fixed order and stops at the
 * first one it cannot find, reporting that ID; otherwise it passes all references to the private
 * constructor. The object then only holds final references into one view tree, and roomView and
 * the private root are the same object.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.widget.DragonBallBoomAnimationView;
import com.pelvonor.chat.modules.chatroom.widget.RoomAllMicGiftView;
import com.pelvonor.chat.modules.chatroom.widget.RoomCommonAwardView1;
import com.pelvonor.chat.modules.chatroom.widget.RoomContinueGiftContainerView;
import com.pelvonor.chat.modules.chatroom.widget.RoomDoodleGiftView;
import com.pelvonor.chat.modules.chatroom.widget.RoomDriveCarView;
import com.pelvonor.chat.modules.chatroom.widget.RoomHaliluyaView;
import com.pelvonor.chat.modules.chatroom.widget.RoomLuxuryGiftView;
import com.pelvonor.chat.modules.chatroom.widget.RoomMessageList;
import com.pelvonor.chat.modules.chatroom.widget.RoomUserInContainerView;
import com.pelvonor.chat.modules.chatroom.widget.VoiceRoomSeatView;
import com.pelvonor.chat.modules.room.widgets.OtherRoomGrandPrizeAnimationView;
import com.pelvonor.chat.modules.room.widgets.RoomGrandPrizeAnimationView;
import com.pelvonor.chat.modules.room.widgets.RoomLevelUpAnimationView;
import com.pelvonor.chat.modules.room.widgets.WealthLevelUpAnimationView;

/**
 * Implements ViewBinding so generic code can fetch the root through getRoot; every public field is
 * final and non-null once an instance exists, because bind throws instead of constructing while
 * any lookup returns null.
 */
public final class FragmentVoiceRoomBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; bind stores the same
   * object in roomView as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoomAllMicGiftView allmicGiftView;

  @NonNull
  public final ImageView animationView;

  @NonNull
  public final RoomMessageList chatContainer;

  @NonNull
  public final SimpleDraweeView connectMicAvatar;

  @NonNull
  public final ConstraintLayout connectMicLayout;

  @NonNull
  public final RoomContinueGiftContainerView continueGiftContainer;

  @NonNull
  public final RoomDoodleGiftView doodleGiftView;

  @NonNull
  public final DragonBallBoomAnimationView dragonBallBoom;

  @NonNull
  public final RelativeLayout finishContainer;

  /**
   * haliluyaBigView and haliluyaSmallView share the RoomHaliluyaView type but come from separate
   * IDs, so each is a distinct instance.
   */
  @NonNull
  public final RoomHaliluyaView haliluyaBigView;

  @NonNull
  public final RoomHaliluyaView haliluyaSmallView;

  @NonNull
  public final ImageView ivBgCoverBlack20;

  @NonNull
  public final ImageView ivFold;

  @NonNull
  public final ImageView ivHuanyihuan;

  @NonNull
  public final ImageView ivUpMic;

  @NonNull
  public final ImageView ivVoiceRoomBg;

  @NonNull
  public final ImageView ivWaitUpMicIcon;

  @NonNull
  public final RoomLuxuryGiftView luxuryGiftView;

  /**
   * A Space widget, which takes up room in the layout but draws nothing.
   */
  @NonNull
  public final Space msgSpace;

  @NonNull
  public final ConstraintLayout msgView;

  @NonNull
  public final RoomDriveCarView myCarView;

  @NonNull
  public final OtherRoomGrandPrizeAnimationView otherRoomGrandPrizeAnimationView;

  @NonNull
  public final ConstraintLayout roomAwardLayout;

  @NonNull
  public final RoomCommonAwardView1 roomCommonAwardViewBig;

  @NonNull
  public final FrameLayout roomGameWebViewLayout;

  @NonNull
  public final RoomGrandPrizeAnimationView roomGrandPrizeAnimationView;

  @NonNull
  public final RoomUserInContainerView roomInContainer;

  @NonNull
  public final RoomLevelUpAnimationView roomLevelUpAnimationView;

  /**
   * Not looked up by ID: bind assigns the root itself here, so roomView == getRoot() holds for
   * every instance.
   */
  @NonNull
  public final ConstraintLayout roomView;

  @NonNull
  public final SimpleDraweeView sdvWaitUpMicAvatar;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View statusView;

  @NonNull
  public final ConstraintLayout upMic;

  @NonNull
  public final LinearLayout upMicFavFansLayout;

  @NonNull
  public final VoiceRoomSeatView voiceSeatView;

  @NonNull
  public final WealthLevelUpAnimationView wealthLevelUpAnimationView;

  /**
   * Private so instances come only from bind, after every reference has been checked for null; it
   * copies each argument into the field of the same name and does nothing else.
   */
  private FragmentVoiceRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoomAllMicGiftView allmicGiftView, @NonNull ImageView animationView,
      @NonNull RoomMessageList chatContainer, @NonNull SimpleDraweeView connectMicAvatar,
      @NonNull ConstraintLayout connectMicLayout,
      @NonNull RoomContinueGiftContainerView continueGiftContainer,
      @NonNull RoomDoodleGiftView doodleGiftView,
      @NonNull DragonBallBoomAnimationView dragonBallBoom, @NonNull RelativeLayout finishContainer,
      @NonNull RoomHaliluyaView haliluyaBigView, @NonNull RoomHaliluyaView haliluyaSmallView,
      @NonNull ImageView ivBgCoverBlack20, @NonNull ImageView ivFold,
      @NonNull ImageView ivHuanyihuan, @NonNull ImageView ivUpMic, @NonNull ImageView ivVoiceRoomBg,
      @NonNull ImageView ivWaitUpMicIcon, @NonNull RoomLuxuryGiftView luxuryGiftView,
      @NonNull Space msgSpace, @NonNull ConstraintLayout msgView,
      @NonNull RoomDriveCarView myCarView,
      @NonNull OtherRoomGrandPrizeAnimationView otherRoomGrandPrizeAnimationView,
      @NonNull ConstraintLayout roomAwardLayout,
      @NonNull RoomCommonAwardView1 roomCommonAwardViewBig,
      @NonNull FrameLayout roomGameWebViewLayout,
      @NonNull RoomGrandPrizeAnimationView roomGrandPrizeAnimationView,
      @NonNull RoomUserInContainerView roomInContainer,
      @NonNull RoomLevelUpAnimationView roomLevelUpAnimationView, @NonNull ConstraintLayout roomView,
      @NonNull SimpleDraweeView sdvWaitUpMicAvatar, @NonNull View statusView,
      @NonNull ConstraintLayout upMic, @NonNull LinearLayout upMicFavFansLayout,
      @NonNull VoiceRoomSeatView voiceSeatView,
      @NonNull WealthLevelUpAnimationView wealthLevelUpAnimationView) {
    this.rootView = rootView;
    this.allmicGiftView = allmicGiftView;
    this.animationView = animationView;
    this.chatContainer = chatContainer;
    this.connectMicAvatar = connectMicAvatar;
    this.connectMicLayout = connectMicLayout;
    this.continueGiftContainer = continueGiftContainer;
    this.doodleGiftView = doodleGiftView;
    this.dragonBallBoom = dragonBallBoom;
    this.finishContainer = finishContainer;
    this.haliluyaBigView = haliluyaBigView;
    this.haliluyaSmallView = haliluyaSmallView;
    this.ivBgCoverBlack20 = ivBgCoverBlack20;
    this.ivFold = ivFold;
    this.ivHuanyihuan = ivHuanyihuan;
    this.ivUpMic = ivUpMic;
    this.ivVoiceRoomBg = ivVoiceRoomBg;
    this.ivWaitUpMicIcon = ivWaitUpMicIcon;
    this.luxuryGiftView = luxuryGiftView;
    this.msgSpace = msgSpace;
    this.msgView = msgView;
    this.myCarView = myCarView;
    this.otherRoomGrandPrizeAnimationView = otherRoomGrandPrizeAnimationView;
    this.roomAwardLayout = roomAwardLayout;
    this.roomCommonAwardViewBig = roomCommonAwardViewBig;
    this.roomGameWebViewLayout = roomGameWebViewLayout;
    this.roomGrandPrizeAnimationView = roomGrandPrizeAnimationView;
    this.roomInContainer = roomInContainer;
    this.roomLevelUpAnimationView = roomLevelUpAnimationView;
    this.roomView = roomView;
    this.sdvWaitUpMicAvatar = sdvWaitUpMicAvatar;
    this.statusView = statusView;
    this.upMic = upMic;
    this.upMicFavFansLayout = upMicFavFansLayout;
    this.voiceSeatView = voiceSeatView;
    this.wealthLevelUpAnimationView = wealthLevelUpAnimationView;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to ConstraintLayout, so callers can use
   * ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and no attachment, so the root's layout params
   * from the XML are not applied by a parent and the caller must add the root to a container
   * itself.
   */
  @NonNull
  public static FragmentVoiceRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. Passing the parent lets LayoutInflater
    // build layout params for it, and the explicit addView below does the attaching. The returned
    // view is therefore the layout's own root, never the parent.
    View root = inflater.inflate(R.layout.fragment_voice_room, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly and a null parent throws NullPointerException at that call.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates to bind, so inflated trees go through the same missing-view check as trees a
    // caller passes in directly.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required IDs, such as a root inflated elsewhere. It
   * throws rather than returning null, so a binding never holds a partial set of views.
   */
  @NonNull
  public static FragmentVoiceRoomBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is assigned before each findViewById, so after a
    // break it names exactly the view that was not found.
    int id;
    // Labeled block used as a forward jump. Any failed lookup breaks out to the error path after
    // the block, while full success returns from inside it, so the code after the block runs only
    // on failure.
    missingId: {
      id = R.id.allmic_gift_view;
      // findViewById checks the root itself and then its descendants, so a matching ID anywhere in
      // the tree passes. When several are missing, the first one checked decides the message: if
      // allmic_gift_view and chat_container are both absent, only allmic_gift_view is reported.
      RoomAllMicGiftView allmicGiftView = rootView.findViewById(id);
      if (allmicGiftView == null) {
        break missingId;
      }

      id = R.id.animation_view;
      ImageView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.chat_container;
      RoomMessageList chatContainer = rootView.findViewById(id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.connectMicAvatar;
      SimpleDraweeView connectMicAvatar = rootView.findViewById(id);
      if (connectMicAvatar == null) {
        break missingId;
      }

      id = R.id.connectMicLayout;
      ConstraintLayout connectMicLayout = rootView.findViewById(id);
      if (connectMicLayout == null) {
        break missingId;
      }

      id = R.id.continue_gift_container;
      RoomContinueGiftContainerView continueGiftContainer = rootView.findViewById(id);
      if (continueGiftContainer == null) {
        break missingId;
      }

      id = R.id.doodle_gift_view;
      RoomDoodleGiftView doodleGiftView = rootView.findViewById(id);
      if (doodleGiftView == null) {
        break missingId;
      }

      id = R.id.dragonBallBoom;
      DragonBallBoomAnimationView dragonBallBoom = rootView.findViewById(id);
      if (dragonBallBoom == null) {
        break missingId;
      }

      id = R.id.finish_container;
      RelativeLayout finishContainer = rootView.findViewById(id);
      if (finishContainer == null) {
        break missingId;
      }

      id = R.id.haliluya_big_view;
      RoomHaliluyaView haliluyaBigView = rootView.findViewById(id);
      if (haliluyaBigView == null) {
        break missingId;
      }

      id = R.id.haliluya_small_view;
      RoomHaliluyaView haliluyaSmallView = rootView.findViewById(id);
      if (haliluyaSmallView == null) {
        break missingId;
      }

      id = R.id.iv_bg_cover_black20;
      ImageView ivBgCoverBlack20 = rootView.findViewById(id);
      if (ivBgCoverBlack20 == null) {
        break missingId;
      }

      id = R.id.iv_fold;
      ImageView ivFold = rootView.findViewById(id);
      if (ivFold == null) {
        break missingId;
      }

      id = R.id.iv_huanyihuan;
      ImageView ivHuanyihuan = rootView.findViewById(id);
      if (ivHuanyihuan == null) {
        break missingId;
      }

      id = R.id.iv_up_mic;
      ImageView ivUpMic = rootView.findViewById(id);
      if (ivUpMic == null) {
        break missingId;
      }

      id = R.id.iv_voice_room_bg;
      ImageView ivVoiceRoomBg = rootView.findViewById(id);
      if (ivVoiceRoomBg == null) {
        break missingId;
      }

      id = R.id.iv_wait_up_mic_icon;
      ImageView ivWaitUpMicIcon = rootView.findViewById(id);
      if (ivWaitUpMicIcon == null) {
        break missingId;
      }

      id = R.id.luxury_gift_view;
      RoomLuxuryGiftView luxuryGiftView = rootView.findViewById(id);
      if (luxuryGiftView == null) {
        break missingId;
      }

      id = R.id.msg_space;
      Space msgSpace = rootView.findViewById(id);
      if (msgSpace == null) {
        break missingId;
      }

      id = R.id.msg_view;
      ConstraintLayout msgView = rootView.findViewById(id);
      if (msgView == null) {
        break missingId;
      }

      id = R.id.my_car_view;
      RoomDriveCarView myCarView = rootView.findViewById(id);
      if (myCarView == null) {
        break missingId;
      }

      id = R.id.otherRoomGrandPrizeAnimationView;
      OtherRoomGrandPrizeAnimationView otherRoomGrandPrizeAnimationView = rootView.findViewById(id);
      if (otherRoomGrandPrizeAnimationView == null) {
        break missingId;
      }

      id = R.id.room_award_layout;
      ConstraintLayout roomAwardLayout = rootView.findViewById(id);
      if (roomAwardLayout == null) {
        break missingId;
      }

      id = R.id.room_common_award_view_big;
      RoomCommonAwardView1 roomCommonAwardViewBig = rootView.findViewById(id);
      if (roomCommonAwardViewBig == null) {
        break missingId;
      }

      id = R.id.roomGameWebViewLayout;
      FrameLayout roomGameWebViewLayout = rootView.findViewById(id);
      if (roomGameWebViewLayout == null) {
        break missingId;
      }

      id = R.id.roomGrandPrizeAnimationView;
      RoomGrandPrizeAnimationView roomGrandPrizeAnimationView = rootView.findViewById(id);
      if (roomGrandPrizeAnimationView == null) {
        break missingId;
      }

      id = R.id.room_in_container;
      RoomUserInContainerView roomInContainer = rootView.findViewById(id);
      if (roomInContainer == null) {
        break missingId;
      }

      id = R.id.roomLevelUpAnimationView;
      RoomLevelUpAnimationView roomLevelUpAnimationView = rootView.findViewById(id);
      if (roomLevelUpAnimationView == null) {
        break missingId;
      }

      // The root is used directly instead of looked up. The cast throws ClassCastException if the
      // root is not a ConstraintLayout, and since it sits between lookups, that exception comes
      // before any missing ID checked after this point is reported.
      ConstraintLayout roomView = (ConstraintLayout) rootView;

      id = R.id.sdv_wait_up_mic_avatar;
      SimpleDraweeView sdvWaitUpMicAvatar = rootView.findViewById(id);
      if (sdvWaitUpMicAvatar == null) {
        break missingId;
      }

      id = R.id.status_view;
      View statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.up_mic;
      ConstraintLayout upMic = rootView.findViewById(id);
      if (upMic == null) {
        break missingId;
      }

      id = R.id.upMicFavFansLayout;
      LinearLayout upMicFavFansLayout = rootView.findViewById(id);
      if (upMicFavFansLayout == null) {
        break missingId;
      }

      id = R.id.voice_seat_view;
      VoiceRoomSeatView voiceSeatView = rootView.findViewById(id);
      if (voiceSeatView == null) {
        break missingId;
      }

      id = R.id.wealthLevelUpAnimationView;
      WealthLevelUpAnimationView wealthLevelUpAnimationView = rootView.findViewById(id);
      if (wealthLevelUpAnimationView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast again for the private field. The
      // argument order must match the constructor's parameters, because neighbours such as ivFold
      // and ivHuanyihuan share a type and a swap would still type-check.
      return new FragmentVoiceRoomBinding((ConstraintLayout) rootView, allmicGiftView, animationView,
          chatContainer, connectMicAvatar, connectMicLayout, continueGiftContainer, doodleGiftView,
          dragonBallBoom, finishContainer, haliluyaBigView, haliluyaSmallView, ivBgCoverBlack20,
          ivFold, ivHuanyihuan, ivUpMic, ivVoiceRoomBg, ivWaitUpMicIcon, luxuryGiftView, msgSpace,
          msgView, myCarView, otherRoomGrandPrizeAnimationView, roomAwardLayout,
          roomCommonAwardViewBig, roomGameWebViewLayout, roomGrandPrizeAnimationView, roomInContainer,
          roomLevelUpAnimationView, roomView, sdvWaitUpMicAvatar, statusView, upMic,
          upMicFavFansLayout, voiceSeatView, wealthLevelUpAnimationView);
    }
    // getResourceName turns the numeric ID left by the failed lookup into its full name (package,
    // type and entry), so the message names the layout child. The local String may reuse the
    // label's name because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so neither inflate nor bind declares it, and a layout lacking a
    // required ID fails at the first bind call rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
