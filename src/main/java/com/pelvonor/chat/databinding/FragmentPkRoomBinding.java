/*
 * Holds typed references to the views of the fragment_pk_room layout so that callers can reach
 * each child without their own findViewById calls. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up each required child by id in a fixed order, stops at the
 * first one that is absent and reports it by resource name. Only when every lookup succeeds does
 * bind call the private constructor, so every field of a returned instance holds a non-null view
 * from the tree it was built from. The root must be a ConstraintLayout and is exposed through
 * getRoot.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.widget.DragonBall2;
import com.pelvonor.chat.modules.chatroom.widget.DuelVoteView;
import com.pelvonor.chat.modules.chatroom.widget.LiveWindowView;
import com.pelvonor.chat.modules.chatroom.widget.PKAssistLayout;
import com.pelvonor.chat.modules.chatroom.widget.PKLevelView;

/**
 * Implements ViewBinding so that code written against that interface can get the root. The class
 * is final and its constructor private, which leaves the static inflate and bind methods as the
 * only ways to get an instance. An instance keeps no state beyond the view references set when it
 * is built.
 */
public final class FragmentPkRoomBinding implements ViewBinding {
  /**
   * Stays private and is read through getRoot. It is the same object passed to bind, cast to
   * ConstraintLayout, so it is the tree in which every public field's view was found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView countDownFiveToOne;

  @NonNull
  public final ImageView duiFangMatchResult;

  @NonNull
  public final TextView duiFangVote;

  @NonNull
  public final TextView duiFangVoteHint;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id, and callers get only
   * View methods unless they cast.
   */
  @NonNull
  public final View eggEmitter;

  @NonNull
  public final PKAssistLayout eggPKAssistLayout;

  @NonNull
  public final FrameLayout eggParticleParentView;

  @NonNull
  public final DuelVoteView fightAgainstProgressBar;

  @NonNull
  public final SimpleDraweeView fireworks;

  @NonNull
  public final View flowerEmitter;

  @NonNull
  public final PKAssistLayout flowerPKAssistLayout;

  @NonNull
  public final FrameLayout flowerParticleParentView;

  /**
   * A ConstraintLayout Guideline, which draws nothing. It is still looked up like the other
   * children, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView hudongBlue;

  @NonNull
  public final ImageView hudongRed;

  @NonNull
  public final ImageView iconPkTime;

  @NonNull
  public final ImageView ivAnim;

  @NonNull
  public final ImageView ivEgg;

  @NonNull
  public final ImageView ivFlower;

  @NonNull
  public final ImageView ivPkStar;

  @NonNull
  public final ImageView ivTimeBg;

  @NonNull
  public final TextView lianshengBlue;

  @NonNull
  public final TextView lianshengRed;

  @NonNull
  public final ImageView liveWindowEdging;

  /**
   * Space views draw nothing, yet they are required like every other field. Deleting one from the
   * layout makes bind throw rather than leave this field null.
   */
  @NonNull
  public final Space matchResultSpace;

  @NonNull
  public final Space myInfoSpace;

  @NonNull
  public final LiveWindowView myLiveWindow;

  @NonNull
  public final RecyclerView myMVPListView;

  @NonNull
  public final PKLevelView myPKLevelView;

  @NonNull
  public final SimpleDraweeView myUserAvatar;

  /**
   * A nested ConstraintLayout held as its own field. findViewById searches the whole tree from the
   * root, so children at any depth are found the same way as direct ones.
   */
  @NonNull
  public final ConstraintLayout myUserInfoLayout;

  @NonNull
  public final ImageView myUserInfoLayoutBg;

  @NonNull
  public final TextView myUserNickname;

  @NonNull
  public final Space otherInfoSpace;

  @NonNull
  public final SimpleDraweeView otherLiveLoadingCover;

  @NonNull
  public final ImageView otherLiveMaskCover;

  @NonNull
  public final ImageView otherLiveRunAwayCover;

  @NonNull
  public final LiveWindowView otherLiveWindow;

  /**
   * Only the RecyclerView itself is bound. No adapter or layout manager is set here, so it shows
   * no items until other code supplies them.
   */
  @NonNull
  public final RecyclerView otherMVPListView;

  @NonNull
  public final PKLevelView otherPKLevelView;

  @NonNull
  public final SimpleDraweeView otherUserAvatar;

  @NonNull
  public final ConstraintLayout otherUserInfoLayout;

  @NonNull
  public final ImageView otherUserInfoLayoutBg;

  @NonNull
  public final TextView otherUserNickname;

  @NonNull
  public final DragonBall2 pkDragonBall;

  @NonNull
  public final TextView punishTextView;

  @NonNull
  public final SimpleDraweeView sdvMyDragon;

  @NonNull
  public final SimpleDraweeView sdvOtherDragon;

  @NonNull
  public final SimpleDraweeView sdvPkDragon;

  @NonNull
  public final Space spaceMyLiveWindow;

  @NonNull
  public final Space spaceOtherWindow;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final ConstraintLayout timeViewLayout;

  @NonNull
  public final TextView tvMyBonus;

  @NonNull
  public final TextView tvOtherBonus;

  @NonNull
  public final ImageView vsSmall;

  @NonNull
  public final ImageView woFangMatchResult;

  @NonNull
  public final TextView woFangVote;

  @NonNull
  public final TextView woFangVoteHint;

  /**
   * Takes every view in the order the fields are declared and stores each one unchanged. It makes
   * no checks of its own and relies on bind to have rejected null views already. Adding a view
   * means adding a field, a parameter here, an assignment, a lookup in bind and an argument in
   * bind's constructor call, all in matching order.
   */
  private FragmentPkRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView countDownFiveToOne, @NonNull ImageView duiFangMatchResult,
      @NonNull TextView duiFangVote, @NonNull TextView duiFangVoteHint, @NonNull View eggEmitter,
      @NonNull PKAssistLayout eggPKAssistLayout, @NonNull FrameLayout eggParticleParentView,
      @NonNull DuelVoteView fightAgainstProgressBar, @NonNull SimpleDraweeView fireworks,
      @NonNull View flowerEmitter, @NonNull PKAssistLayout flowerPKAssistLayout,
      @NonNull FrameLayout flowerParticleParentView, @NonNull Guideline guideLine,
      @NonNull ImageView hudongBlue, @NonNull ImageView hudongRed, @NonNull ImageView iconPkTime,
      @NonNull ImageView ivAnim, @NonNull ImageView ivEgg, @NonNull ImageView ivFlower,
      @NonNull ImageView ivPkStar, @NonNull ImageView ivTimeBg, @NonNull TextView lianshengBlue,
      @NonNull TextView lianshengRed, @NonNull ImageView liveWindowEdging,
      @NonNull Space matchResultSpace, @NonNull Space myInfoSpace,
      @NonNull LiveWindowView myLiveWindow, @NonNull RecyclerView myMVPListView,
      @NonNull PKLevelView myPKLevelView, @NonNull SimpleDraweeView myUserAvatar,
      @NonNull ConstraintLayout myUserInfoLayout, @NonNull ImageView myUserInfoLayoutBg,
      @NonNull TextView myUserNickname, @NonNull Space otherInfoSpace,
      @NonNull SimpleDraweeView otherLiveLoadingCover, @NonNull ImageView otherLiveMaskCover,
      @NonNull ImageView otherLiveRunAwayCover, @NonNull LiveWindowView otherLiveWindow,
      @NonNull RecyclerView otherMVPListView, @NonNull PKLevelView otherPKLevelView,
      @NonNull SimpleDraweeView otherUserAvatar, @NonNull ConstraintLayout otherUserInfoLayout,
      @NonNull ImageView otherUserInfoLayoutBg, @NonNull TextView otherUserNickname,
      @NonNull DragonBall2 pkDragonBall, @NonNull TextView punishTextView,
      @NonNull SimpleDraweeView sdvMyDragon, @NonNull SimpleDraweeView sdvOtherDragon,
      @NonNull SimpleDraweeView sdvPkDragon, @NonNull Space spaceMyLiveWindow,
      @NonNull Space spaceOtherWindow, @NonNull TextView timeView,
      @NonNull ConstraintLayout timeViewLayout, @NonNull TextView tvMyBonus,
      @NonNull TextView tvOtherBonus, @NonNull ImageView vsSmall,
      @NonNull ImageView woFangMatchResult, @NonNull TextView woFangVote,
      @NonNull TextView woFangVoteHint) {
    // Each assignment pairs a parameter with the field of the same name. Swapping two parameters
    // of the same type, such as two ImageViews, would still compile and would bind the wrong view.
    this.rootView = rootView;
    this.countDownFiveToOne = countDownFiveToOne;
    this.duiFangMatchResult = duiFangMatchResult;
    this.duiFangVote = duiFangVote;
    this.duiFangVoteHint = duiFangVoteHint;
    this.eggEmitter = eggEmitter;
    this.eggPKAssistLayout = eggPKAssistLayout;
    this.eggParticleParentView = eggParticleParentView;
    this.fightAgainstProgressBar = fightAgainstProgressBar;
    this.fireworks = fireworks;
    this.flowerEmitter = flowerEmitter;
    this.flowerPKAssistLayout = flowerPKAssistLayout;
    this.flowerParticleParentView = flowerParticleParentView;
    this.guideLine = guideLine;
    this.hudongBlue = hudongBlue;
    this.hudongRed = hudongRed;
    this.iconPkTime = iconPkTime;
    this.ivAnim = ivAnim;
    this.ivEgg = ivEgg;
    this.ivFlower = ivFlower;
    this.ivPkStar = ivPkStar;
    this.ivTimeBg = ivTimeBg;
    this.lianshengBlue = lianshengBlue;
    this.lianshengRed = lianshengRed;
    this.liveWindowEdging = liveWindowEdging;
    this.matchResultSpace = matchResultSpace;
    this.myInfoSpace = myInfoSpace;
    this.myLiveWindow = myLiveWindow;
    this.myMVPListView = myMVPListView;
    this.myPKLevelView = myPKLevelView;
    this.myUserAvatar = myUserAvatar;
    this.myUserInfoLayout = myUserInfoLayout;
    this.myUserInfoLayoutBg = myUserInfoLayoutBg;
    this.myUserNickname = myUserNickname;
    this.otherInfoSpace = otherInfoSpace;
    this.otherLiveLoadingCover = otherLiveLoadingCover;
    this.otherLiveMaskCover = otherLiveMaskCover;
    this.otherLiveRunAwayCover = otherLiveRunAwayCover;
    this.otherLiveWindow = otherLiveWindow;
    this.otherMVPListView = otherMVPListView;
    this.otherPKLevelView = otherPKLevelView;
    this.otherUserAvatar = otherUserAvatar;
    this.otherUserInfoLayout = otherUserInfoLayout;
    this.otherUserInfoLayoutBg = otherUserInfoLayoutBg;
    this.otherUserNickname = otherUserNickname;
    this.pkDragonBall = pkDragonBall;
    this.punishTextView = punishTextView;
    this.sdvMyDragon = sdvMyDragon;
    this.sdvOtherDragon = sdvOtherDragon;
    this.sdvPkDragon = sdvPkDragon;
    this.spaceMyLiveWindow = spaceMyLiveWindow;
    this.spaceOtherWindow = spaceOtherWindow;
    this.timeView = timeView;
    this.timeViewLayout = timeViewLayout;
    this.tvMyBonus = tvMyBonus;
    this.tvOtherBonus = tvOtherBonus;
    this.vsSmall = vsSmall;
    this.woFangMatchResult = woFangMatchResult;
    this.woFangVote = woFangVote;
    this.woFangVoteHint = woFangVoteHint;
  }

  /**
   * Returns the root stored at construction with its ConstraintLayout type, which narrows the View
   * return type declared by ViewBinding. Repeated calls return the same object.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached, and the layout_ attributes of the root are
   * not turned into LayoutParams from a container. The caller must add getRoot to a hierarchy
   * itself.
   */
  @NonNull
  public static FragmentPkRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because with true the method calls
   * parent.addView directly. For example, inflate(inflater, container, true) inflates against
   * container, adds the new root to it and binds that root.
   */
  @NonNull
  public static FragmentPkRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when the caller wants attachment. The parent still
    // supplies LayoutParams for the root, and inflate returns the layout's own root instead of the
    // parent, which bind needs in order to find the children and cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_pk_room, parent, false);
    // Attaching here rather than inside inflate keeps the returned root the same in both cases.
    // addView with no index adds the root as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if a view is missing the new root stays added to the parent
    // while the exception propagates to the caller.
    return bind(root);
  }

  /**
   * Takes a tree that is already inflated and must be given the layout's root. The cast before the
   * constructor call throws ClassCastException if rootView is not a ConstraintLayout, and that
   * cast is reached only after every lookup has succeeded.
   */
  @NonNull
  public static FragmentPkRoomBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // The block ends in a return, so the statements after it run only through a break. id is
    // overwritten before each lookup, so after a break it holds the first id in this order whose
    // view was absent.
    missingId: {
      // findViewById checks rootView itself and then its descendants and returns the first match,
      // so if the layout has duplicate ids the field gets whichever view is found first. The
      // result is generic, so a view of another class under this id throws ClassCastException at
      // the assignment instead of reaching the missing-view error.
      id = R.id.countDownFiveToOne;
      ImageView countDownFiveToOne = rootView.findViewById(id);
      if (countDownFiveToOne == null) {
        break missingId;
      }

      id = R.id.duiFangMatchResult;
      ImageView duiFangMatchResult = rootView.findViewById(id);
      if (duiFangMatchResult == null) {
        break missingId;
      }

      id = R.id.duiFangVote;
      TextView duiFangVote = rootView.findViewById(id);
      if (duiFangVote == null) {
        break missingId;
      }

      id = R.id.duiFangVoteHint;
      TextView duiFangVoteHint = rootView.findViewById(id);
      if (duiFangVoteHint == null) {
        break missingId;
      }

      id = R.id.eggEmitter;
      View eggEmitter = rootView.findViewById(id);
      if (eggEmitter == null) {
        break missingId;
      }

      id = R.id.eggPKAssistLayout;
      PKAssistLayout eggPKAssistLayout = rootView.findViewById(id);
      if (eggPKAssistLayout == null) {
        break missingId;
      }

      id = R.id.eggParticleParentView;
      FrameLayout eggParticleParentView = rootView.findViewById(id);
      if (eggParticleParentView == null) {
        break missingId;
      }

      id = R.id.fightAgainstProgressBar;
      DuelVoteView fightAgainstProgressBar = rootView.findViewById(id);
      if (fightAgainstProgressBar == null) {
        break missingId;
      }

      id = R.id.fireworks;
      SimpleDraweeView fireworks = rootView.findViewById(id);
      if (fireworks == null) {
        break missingId;
      }

      id = R.id.flowerEmitter;
      View flowerEmitter = rootView.findViewById(id);
      if (flowerEmitter == null) {
        break missingId;
      }

      id = R.id.flowerPKAssistLayout;
      PKAssistLayout flowerPKAssistLayout = rootView.findViewById(id);
      if (flowerPKAssistLayout == null) {
        break missingId;
      }

      id = R.id.flowerParticleParentView;
      FrameLayout flowerParticleParentView = rootView.findViewById(id);
      if (flowerParticleParentView == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      // The id is written with underscores while the local and the field use camelCase. The lookup
      // depends on R.id.hudong_blue, not on the field name, so renaming the id in the layout means
      // editing this line.
      id = R.id.hudong_blue;
      ImageView hudongBlue = rootView.findViewById(id);
      if (hudongBlue == null) {
        break missingId;
      }

      id = R.id.hudong_red;
      ImageView hudongRed = rootView.findViewById(id);
      if (hudongRed == null) {
        break missingId;
      }

      id = R.id.icon_pk_time;
      ImageView iconPkTime = rootView.findViewById(id);
      if (iconPkTime == null) {
        break missingId;
      }

      id = R.id.ivAnim;
      ImageView ivAnim = rootView.findViewById(id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.iv_egg;
      ImageView ivEgg = rootView.findViewById(id);
      if (ivEgg == null) {
        break missingId;
      }

      id = R.id.iv_flower;
      ImageView ivFlower = rootView.findViewById(id);
      if (ivFlower == null) {
        break missingId;
      }

      id = R.id.iv_pk_star;
      ImageView ivPkStar = rootView.findViewById(id);
      if (ivPkStar == null) {
        break missingId;
      }

      id = R.id.iv_time_bg;
      ImageView ivTimeBg = rootView.findViewById(id);
      if (ivTimeBg == null) {
        break missingId;
      }

      id = R.id.liansheng_blue;
      TextView lianshengBlue = rootView.findViewById(id);
      if (lianshengBlue == null) {
        break missingId;
      }

      id = R.id.liansheng_red;
      TextView lianshengRed = rootView.findViewById(id);
      if (lianshengRed == null) {
        break missingId;
      }

      id = R.id.liveWindowEdging;
      ImageView liveWindowEdging = rootView.findViewById(id);
      if (liveWindowEdging == null) {
        break missingId;
      }

      id = R.id.matchResultSpace;
      Space matchResultSpace = rootView.findViewById(id);
      if (matchResultSpace == null) {
        break missingId;
      }

      id = R.id.myInfoSpace;
      Space myInfoSpace = rootView.findViewById(id);
      if (myInfoSpace == null) {
        break missingId;
      }

      id = R.id.myLiveWindow;
      LiveWindowView myLiveWindow = rootView.findViewById(id);
      if (myLiveWindow == null) {
        break missingId;
      }

      id = R.id.myMVPListView;
      RecyclerView myMVPListView = rootView.findViewById(id);
      if (myMVPListView == null) {
        break missingId;
      }

      id = R.id.myPKLevelView;
      PKLevelView myPKLevelView = rootView.findViewById(id);
      if (myPKLevelView == null) {
        break missingId;
      }

      id = R.id.myUserAvatar;
      SimpleDraweeView myUserAvatar = rootView.findViewById(id);
      if (myUserAvatar == null) {
        break missingId;
      }

      id = R.id.myUserInfoLayout;
      ConstraintLayout myUserInfoLayout = rootView.findViewById(id);
      if (myUserInfoLayout == null) {
        break missingId;
      }

      id = R.id.myUserInfoLayoutBg;
      ImageView myUserInfoLayoutBg = rootView.findViewById(id);
      if (myUserInfoLayoutBg == null) {
        break missingId;
      }

      id = R.id.myUserNickname;
      TextView myUserNickname = rootView.findViewById(id);
      if (myUserNickname == null) {
        break missingId;
      }

      id = R.id.otherInfoSpace;
      Space otherInfoSpace = rootView.findViewById(id);
      if (otherInfoSpace == null) {
        break missingId;
      }

      id = R.id.otherLiveLoadingCover;
      SimpleDraweeView otherLiveLoadingCover = rootView.findViewById(id);
      if (otherLiveLoadingCover == null) {
        break missingId;
      }

      id = R.id.otherLiveMaskCover;
      ImageView otherLiveMaskCover = rootView.findViewById(id);
      if (otherLiveMaskCover == null) {
        break missingId;
      }

      id = R.id.otherLiveRunAwayCover;
      ImageView otherLiveRunAwayCover = rootView.findViewById(id);
      if (otherLiveRunAwayCover == null) {
        break missingId;
      }

      id = R.id.otherLiveWindow;
      LiveWindowView otherLiveWindow = rootView.findViewById(id);
      if (otherLiveWindow == null) {
        break missingId;
      }

      id = R.id.otherMVPListView;
      RecyclerView otherMVPListView = rootView.findViewById(id);
      if (otherMVPListView == null) {
        break missingId;
      }

      id = R.id.otherPKLevelView;
      PKLevelView otherPKLevelView = rootView.findViewById(id);
      if (otherPKLevelView == null) {
        break missingId;
      }

      id = R.id.otherUserAvatar;
      SimpleDraweeView otherUserAvatar = rootView.findViewById(id);
      if (otherUserAvatar == null) {
        break missingId;
      }

      id = R.id.otherUserInfoLayout;
      ConstraintLayout otherUserInfoLayout = rootView.findViewById(id);
      if (otherUserInfoLayout == null) {
        break missingId;
      }

      id = R.id.otherUserInfoLayoutBg;
      ImageView otherUserInfoLayoutBg = rootView.findViewById(id);
      if (otherUserInfoLayoutBg == null) {
        break missingId;
      }

      id = R.id.otherUserNickname;
      TextView otherUserNickname = rootView.findViewById(id);
      if (otherUserNickname == null) {
        break missingId;
      }

      // Custom view classes such as DragonBall2 are checked by type at the assignment, as platform
      // views are. The layout must declare this class, or a subclass of it, under this id.
      id = R.id.pkDragonBall;
      DragonBall2 pkDragonBall = rootView.findViewById(id);
      if (pkDragonBall == null) {
        break missingId;
      }

      id = R.id.punishTextView;
      TextView punishTextView = rootView.findViewById(id);
      if (punishTextView == null) {
        break missingId;
      }

      id = R.id.sdv_my_dragon;
      SimpleDraweeView sdvMyDragon = rootView.findViewById(id);
      if (sdvMyDragon == null) {
        break missingId;
      }

      id = R.id.sdv_other_dragon;
      SimpleDraweeView sdvOtherDragon = rootView.findViewById(id);
      if (sdvOtherDragon == null) {
        break missingId;
      }

      id = R.id.sdv_pk_dragon;
      SimpleDraweeView sdvPkDragon = rootView.findViewById(id);
      if (sdvPkDragon == null) {
        break missingId;
      }

      id = R.id.spaceMyLiveWindow;
      Space spaceMyLiveWindow = rootView.findViewById(id);
      if (spaceMyLiveWindow == null) {
        break missingId;
      }

      id = R.id.spaceOtherWindow;
      Space spaceOtherWindow = rootView.findViewById(id);
      if (spaceOtherWindow == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.timeViewLayout;
      ConstraintLayout timeViewLayout = rootView.findViewById(id);
      if (timeViewLayout == null) {
        break missingId;
      }

      id = R.id.tv_my_bonus;
      TextView tvMyBonus = rootView.findViewById(id);
      if (tvMyBonus == null) {
        break missingId;
      }

      id = R.id.tv_other_bonus;
      TextView tvOtherBonus = rootView.findViewById(id);
      if (tvOtherBonus == null) {
        break missingId;
      }

      id = R.id.vsSmall;
      ImageView vsSmall = rootView.findViewById(id);
      if (vsSmall == null) {
        break missingId;
      }

      id = R.id.woFangMatchResult;
      ImageView woFangMatchResult = rootView.findViewById(id);
      if (woFangMatchResult == null) {
        break missingId;
      }

      id = R.id.woFangVote;
      TextView woFangVote = rootView.findViewById(id);
      if (woFangVote == null) {
        break missingId;
      }

      // For example, if every earlier view exists but this one does not, id still holds
      // R.id.woFangVoteHint at the break, and the message ends in id/woFangVoteHint. If two views
      // are missing, only the one earlier in this sequence is reported.
      id = R.id.woFangVoteHint;
      TextView woFangVoteHint = rootView.findViewById(id);
      if (woFangVoteHint == null) {
        break missingId;
      }

      // Reached only when all 59 lookups returned non-null, so no field of the new binding can be
      // null. The arguments are positional and must stay in the constructor's parameter order.
      return new FragmentPkRoomBinding((ConstraintLayout) rootView, countDownFiveToOne,
          duiFangMatchResult, duiFangVote, duiFangVoteHint, eggEmitter, eggPKAssistLayout,
          eggParticleParentView, fightAgainstProgressBar, fireworks, flowerEmitter,
          flowerPKAssistLayout, flowerParticleParentView, guideLine, hudongBlue, hudongRed,
          iconPkTime, ivAnim, ivEgg, ivFlower, ivPkStar, ivTimeBg, lianshengBlue, lianshengRed,
          liveWindowEdging, matchResultSpace, myInfoSpace, myLiveWindow, myMVPListView, myPKLevelView,
          myUserAvatar, myUserInfoLayout, myUserInfoLayoutBg, myUserNickname, otherInfoSpace,
          otherLiveLoadingCover, otherLiveMaskCover, otherLiveRunAwayCover, otherLiveWindow,
          otherMVPListView, otherPKLevelView, otherUserAvatar, otherUserInfoLayout,
          otherUserInfoLayoutBg, otherUserNickname, pkDragonBall, punishTextView, sdvMyDragon,
          sdvOtherDragon, sdvPkDragon, spaceMyLiveWindow, spaceOtherWindow, timeView,
          timeViewLayout, tvMyBonus, tvOtherBonus, vsSmall, woFangMatchResult, woFangVote,
          woFangVoteHint);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view by its layout id rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than return a binding with some views unset, so callers never get a partly
    // filled instance. NullPointerException is unchecked, so nothing forces callers to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
