/*
 * Binds the views of the dialog_pk layout to typed, non-null fields, so callers can reach each
 * widget without their own findViewById calls. Callers either inflate the layout through one of
 * the two inflate overloads, which both end in bind, or pass an already inflated root straight to
 * bind. bind looks up every required id under the root in a fixed order. It stops at the first
 * lookup that returns null and throws with that id's resource name. Only when all lookups succeed
 * does it call the private constructor, which stores each view in a final field; the object keeps
 * no other state.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.AutoScaleTextView;

/**
 * Every public field is final and non-null, because the only way to build an instance is bind,
 * which rejects a root missing any of the looked-up ids. The fields hold references to views
 * inside the hierarchy whose top is rootView; the binding does not copy or detach them.
 */
public final class DialogPkBinding implements ViewBinding {
  /**
   * Top of the bound hierarchy, returned by getRoot. bind casts the passed view to
   * ConstraintLayout to fill it, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout advancedPKButton;

  @NonNull
  public final ImageView advancedPKButtonTaskImg;

  @NonNull
  public final ImageView advancedPKImg;

  @NonNull
  public final TextView advancedPkHint;

  @NonNull
  public final TextView advancedPkTitle;

  @NonNull
  public final TextView btnReceiveVip;

  /**
   * bind does not look this up by id; it assigns the root itself here. contentLayout and getRoot()
   * are therefore the same object, and changes made through one show through the other.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout friendListLayout;

  @NonNull
  public final ImageView friendListLayoutBack;

  /**
   * Both SwipeRefreshLayout fields, this one and historyRefreshLayout, are only located here;
   * nothing in this class sets their listeners or refreshing state.
   */
  @NonNull
  public final SwipeRefreshLayout friendListRefreshLayout;

  @NonNull
  public final TextView friendListTitle;

  @NonNull
  public final RecyclerView friendListView;

  @NonNull
  public final ConstraintLayout friendPKButton;

  @NonNull
  public final ImageView friendPkImg;

  @NonNull
  public final TextView friendPkTitle;

  @NonNull
  public final TextView helpButton;

  @NonNull
  public final TextView helpContent;

  @NonNull
  public final ConstraintLayout helpLayout;

  @NonNull
  public final ImageView helpLayoutBack;

  @NonNull
  public final TextView helpTitle;

  @NonNull
  public final ConstraintLayout historyButton;

  @NonNull
  public final ImageView historyImg;

  @NonNull
  public final ConstraintLayout historyLayout;

  @NonNull
  public final ImageView historyLayoutBack;

  @NonNull
  public final SwipeRefreshLayout historyRefreshLayout;

  @NonNull
  public final TextView historyTitle;

  @NonNull
  public final TextView historyZjTitle;

  @NonNull
  public final ConstraintLayout homeLayout;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivVip;

  /**
   * line, line2, line3 and rankPkInfoShadow are typed as plain View, so their lookups succeed for
   * any widget class under those ids. Callers get only View methods on them without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final ConstraintLayout matchingLayout;

  @NonNull
  public final ImageView matchingLayoutBack;

  @NonNull
  public final TextView matchingSuccessHint;

  @NonNull
  public final TextView matchingTitle;

  @NonNull
  public final TextView myHistory;

  @NonNull
  public final TextView myNickname;

  /**
   * myPic, otherPic and sdvAvatar are Fresco SimpleDraweeView instances. The layout must declare
   * that class for these ids, or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView myPic;

  @NonNull
  public final TextView noFriendHint1;

  @NonNull
  public final TextView noFriendHint2;

  @NonNull
  public final CheckBox noInvitation;

  @NonNull
  public final TextView otherNickName;

  @NonNull
  public final SimpleDraweeView otherPic;

  @NonNull
  public final ImageView pkLogo;

  @NonNull
  public final ConstraintLayout pkTypeLayout;

  @NonNull
  public final ImageView progress1;

  @NonNull
  public final ImageView progress2;

  @NonNull
  public final ConstraintLayout qualifyingPKButton;

  @NonNull
  public final ImageView qualifyingPKButtonTaskImg;

  @NonNull
  public final ImageView qualifyingPkImg;

  @NonNull
  public final TextView qualifyingPkTitle;

  @NonNull
  public final ConstraintLayout rankPkInfoLayout;

  @NonNull
  public final View rankPkInfoShadow;

  @NonNull
  public final TextView rankPkInfoTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final ConstraintLayout sjPKButton;

  @NonNull
  public final TextView sjPkTitle;

  @NonNull
  public final ImageView sjpkPkImg;

  @NonNull
  public final ImageView skillPKButton;

  @NonNull
  public final TextView startMatchingButton;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPkSeasonName;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final ProgressBar unLockProgressBar;

  @NonNull
  public final AutoScaleTextView unLockProgressHintView;

  /**
   * Private, so bind is the sole entry point; it only stores references. Arguments are matched by
   * position, and many neighbours share a type (long runs of TextView and ImageView). Swapping two
   * of them in the bind call still compiles but wires each field to the other's view.
   */
  private DialogPkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout advancedPKButton, @NonNull ImageView advancedPKButtonTaskImg,
      @NonNull ImageView advancedPKImg, @NonNull TextView advancedPkHint,
      @NonNull TextView advancedPkTitle, @NonNull TextView btnReceiveVip,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout friendListLayout,
      @NonNull ImageView friendListLayoutBack,
      @NonNull SwipeRefreshLayout friendListRefreshLayout, @NonNull TextView friendListTitle,
      @NonNull RecyclerView friendListView, @NonNull ConstraintLayout friendPKButton,
      @NonNull ImageView friendPkImg, @NonNull TextView friendPkTitle,
      @NonNull TextView helpButton, @NonNull TextView helpContent,
      @NonNull ConstraintLayout helpLayout, @NonNull ImageView helpLayoutBack,
      @NonNull TextView helpTitle, @NonNull ConstraintLayout historyButton,
      @NonNull ImageView historyImg, @NonNull ConstraintLayout historyLayout,
      @NonNull ImageView historyLayoutBack,
      @NonNull SwipeRefreshLayout historyRefreshLayout, @NonNull TextView historyTitle,
      @NonNull TextView historyZjTitle, @NonNull ConstraintLayout homeLayout,
      @NonNull ImageView ivLevel, @NonNull ImageView ivVip, @NonNull View line, @NonNull View line2,
      @NonNull View line3, @NonNull ConstraintLayout matchingLayout,
      @NonNull ImageView matchingLayoutBack, @NonNull TextView matchingSuccessHint,
      @NonNull TextView matchingTitle, @NonNull TextView myHistory, @NonNull TextView myNickname,
      @NonNull SimpleDraweeView myPic, @NonNull TextView noFriendHint1,
      @NonNull TextView noFriendHint2, @NonNull CheckBox noInvitation,
      @NonNull TextView otherNickName, @NonNull SimpleDraweeView otherPic, @NonNull ImageView pkLogo,
      @NonNull ConstraintLayout pkTypeLayout, @NonNull ImageView progress1,
      @NonNull ImageView progress2, @NonNull ConstraintLayout qualifyingPKButton,
      @NonNull ImageView qualifyingPKButtonTaskImg, @NonNull ImageView qualifyingPkImg,
      @NonNull TextView qualifyingPkTitle, @NonNull ConstraintLayout rankPkInfoLayout,
      @NonNull View rankPkInfoShadow, @NonNull TextView rankPkInfoTitle,
      @NonNull RecyclerView recyclerView, @NonNull SimpleDraweeView sdvAvatar,
      @NonNull ConstraintLayout sjPKButton, @NonNull TextView sjPkTitle,
      @NonNull ImageView sjpkPkImg, @NonNull ImageView skillPKButton,
      @NonNull TextView startMatchingButton, @NonNull TextView tvNickname,
      @NonNull TextView tvPkSeasonName, @NonNull TextView tvRank, @NonNull TextView tvText,
      @NonNull ProgressBar unLockProgressBar,
      @NonNull AutoScaleTextView unLockProgressHintView) {
    // Each final field must be assigned exactly once here. The Java compiler rejects the class if
    // one is left out, which keeps the field list and this block in step.
    this.rootView = rootView;
    this.advancedPKButton = advancedPKButton;
    this.advancedPKButtonTaskImg = advancedPKButtonTaskImg;
    this.advancedPKImg = advancedPKImg;
    this.advancedPkHint = advancedPkHint;
    this.advancedPkTitle = advancedPkTitle;
    this.btnReceiveVip = btnReceiveVip;
    this.contentLayout = contentLayout;
    this.friendListLayout = friendListLayout;
    this.friendListLayoutBack = friendListLayoutBack;
    this.friendListRefreshLayout = friendListRefreshLayout;
    this.friendListTitle = friendListTitle;
    this.friendListView = friendListView;
    this.friendPKButton = friendPKButton;
    this.friendPkImg = friendPkImg;
    this.friendPkTitle = friendPkTitle;
    this.helpButton = helpButton;
    this.helpContent = helpContent;
    this.helpLayout = helpLayout;
    this.helpLayoutBack = helpLayoutBack;
    this.helpTitle = helpTitle;
    this.historyButton = historyButton;
    this.historyImg = historyImg;
    this.historyLayout = historyLayout;
    this.historyLayoutBack = historyLayoutBack;
    this.historyRefreshLayout = historyRefreshLayout;
    this.historyTitle = historyTitle;
    this.historyZjTitle = historyZjTitle;
    this.homeLayout = homeLayout;
    this.ivLevel = ivLevel;
    this.ivVip = ivVip;
    this.line = line;
    this.line2 = line2;
    this.line3 = line3;
    this.matchingLayout = matchingLayout;
    this.matchingLayoutBack = matchingLayoutBack;
    this.matchingSuccessHint = matchingSuccessHint;
    this.matchingTitle = matchingTitle;
    this.myHistory = myHistory;
    this.myNickname = myNickname;
    this.myPic = myPic;
    this.noFriendHint1 = noFriendHint1;
    this.noFriendHint2 = noFriendHint2;
    this.noInvitation = noInvitation;
    this.otherNickName = otherNickName;
    this.otherPic = otherPic;
    this.pkLogo = pkLogo;
    this.pkTypeLayout = pkTypeLayout;
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.qualifyingPKButton = qualifyingPKButton;
    this.qualifyingPKButtonTaskImg = qualifyingPKButtonTaskImg;
    this.qualifyingPkImg = qualifyingPkImg;
    this.qualifyingPkTitle = qualifyingPkTitle;
    this.rankPkInfoLayout = rankPkInfoLayout;
    this.rankPkInfoShadow = rankPkInfoShadow;
    this.rankPkInfoTitle = rankPkInfoTitle;
    this.recyclerView = recyclerView;
    this.sdvAvatar = sdvAvatar;
    this.sjPKButton = sjPKButton;
    this.sjPkTitle = sjPkTitle;
    this.sjpkPkImg = sjpkPkImg;
    this.skillPKButton = skillPKButton;
    this.startMatchingButton = startMatchingButton;
    this.tvNickname = tvNickname;
    this.tvPkSeasonName = tvPkSeasonName;
    this.tvRank = tvRank;
    this.tvText = tvText;
    this.unLockProgressBar = unLockProgressBar;
    this.unLockProgressHintView = unLockProgressHintView;
  }

  /**
   * Returns the same ConstraintLayout passed to the constructor, which is also contentLayout. The
   * ViewBinding interface lets generic code reach the inflated root without knowing this class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a detached hierarchy: there is no parent, so the inflater generates no
   * parent-specific layout params and nothing is attached. The caller must add getRoot() somewhere
   * to show it.
   */
  @NonNull
  public static DialogPkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates dialog_pk and binds it in one step. When attachToParent is true, parent must be
   * non-null, because the root is added with parent.addView after inflation; a null parent with
   * true reaches that call and throws NullPointerException.
   */
  @NonNull
  public static DialogPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the new root itself rather than the
    // parent. Passing parent still lets the inflater create layout params suited to it. Attaching
    // is done by hand below, which keeps the dialog_pk root as the argument to bind.
    View root = inflater.inflate(R.layout.dialog_pk, parent, false);
    // Attachment happens after inflation and before bind. bind only searches under root, so
    // sibling views already in the parent never match a lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id surfaces here as a NullPointerException from bind, possibly after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Turns an existing root into a binding. The root must be a ConstraintLayout containing every id
   * below. Ids are checked one after another, and the first missing one ends the method with an
   * exception, so a layout with several gaps reports only the earliest in this sequence.
   */
  @NonNull
  public static DialogPkBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that it still holds the last id tried when a break
    // leaves the block. That value names the missing view in the message at the end.
    int id;
    // The labeled block works as a forward jump: each null check breaks out of it, skipping the
    // remaining lookups and the constructor call and landing on the throw. Reaching the return at
    // the bottom means every lookup succeeded.
    missingId: {
      // Each step first records the id in id and only then looks it up. Keeping that order is what
      // makes the error message name the right view.
      id = R.id.advancedPKButton;
      // findViewById is generic, so the result is cast to the declared type here. An id that
      // exists but belongs to a different widget class throws ClassCastException instead of the
      // missing-view error. Lookups search the root and all its descendants.
      ConstraintLayout advancedPKButton = rootView.findViewById(id);
      if (advancedPKButton == null) {
        break missingId;
      }

      id = R.id.advancedPKButtonTaskImg;
      ImageView advancedPKButtonTaskImg = rootView.findViewById(id);
      if (advancedPKButtonTaskImg == null) {
        break missingId;
      }

      id = R.id.advancedPKImg;
      ImageView advancedPKImg = rootView.findViewById(id);
      if (advancedPKImg == null) {
        break missingId;
      }

      id = R.id.advancedPkHint;
      TextView advancedPkHint = rootView.findViewById(id);
      if (advancedPkHint == null) {
        break missingId;
      }

      id = R.id.advancedPkTitle;
      TextView advancedPkTitle = rootView.findViewById(id);
      if (advancedPkTitle == null) {
        break missingId;
      }

      id = R.id.btn_receive_vip;
      TextView btnReceiveVip = rootView.findViewById(id);
      if (btnReceiveVip == null) {
        break missingId;
      }

      // No lookup or null check here: the root is reused as contentLayout. The cast runs after six
      // successful lookups, so a root that is not a ConstraintLayout fails at this point with
      // ClassCastException rather than with the missing-id message.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // From here on each lookup follows the same record, find, check pattern. The order of these
      // steps decides which id is reported when several are missing.
      id = R.id.friendListLayout;
      ConstraintLayout friendListLayout = rootView.findViewById(id);
      if (friendListLayout == null) {
        break missingId;
      }

      id = R.id.friendListLayoutBack;
      ImageView friendListLayoutBack = rootView.findViewById(id);
      if (friendListLayoutBack == null) {
        break missingId;
      }

      id = R.id.friendListRefreshLayout;
      SwipeRefreshLayout friendListRefreshLayout = rootView.findViewById(id);
      if (friendListRefreshLayout == null) {
        break missingId;
      }

      id = R.id.friendListTitle;
      TextView friendListTitle = rootView.findViewById(id);
      if (friendListTitle == null) {
        break missingId;
      }

      id = R.id.friendListView;
      RecyclerView friendListView = rootView.findViewById(id);
      if (friendListView == null) {
        break missingId;
      }

      id = R.id.friendPKButton;
      ConstraintLayout friendPKButton = rootView.findViewById(id);
      if (friendPKButton == null) {
        break missingId;
      }

      id = R.id.friendPkImg;
      ImageView friendPkImg = rootView.findViewById(id);
      if (friendPkImg == null) {
        break missingId;
      }

      id = R.id.friendPkTitle;
      TextView friendPkTitle = rootView.findViewById(id);
      if (friendPkTitle == null) {
        break missingId;
      }

      id = R.id.helpButton;
      TextView helpButton = rootView.findViewById(id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.helpContent;
      TextView helpContent = rootView.findViewById(id);
      if (helpContent == null) {
        break missingId;
      }

      id = R.id.helpLayout;
      ConstraintLayout helpLayout = rootView.findViewById(id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.helpLayoutBack;
      ImageView helpLayoutBack = rootView.findViewById(id);
      if (helpLayoutBack == null) {
        break missingId;
      }

      id = R.id.helpTitle;
      TextView helpTitle = rootView.findViewById(id);
      if (helpTitle == null) {
        break missingId;
      }

      // historyButton is bound as a ConstraintLayout, like the other ids ending in PKButton except
      // skillPKButton, which is an ImageView. helpButton and startMatchingButton are TextViews, so
      // click handling attaches to whatever class each one is.
      id = R.id.historyButton;
      ConstraintLayout historyButton = rootView.findViewById(id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.historyImg;
      ImageView historyImg = rootView.findViewById(id);
      if (historyImg == null) {
        break missingId;
      }

      id = R.id.historyLayout;
      ConstraintLayout historyLayout = rootView.findViewById(id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.historyLayoutBack;
      ImageView historyLayoutBack = rootView.findViewById(id);
      if (historyLayoutBack == null) {
        break missingId;
      }

      id = R.id.historyRefreshLayout;
      SwipeRefreshLayout historyRefreshLayout = rootView.findViewById(id);
      if (historyRefreshLayout == null) {
        break missingId;
      }

      id = R.id.historyTitle;
      TextView historyTitle = rootView.findViewById(id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.historyZjTitle;
      TextView historyZjTitle = rootView.findViewById(id);
      if (historyZjTitle == null) {
        break missingId;
      }

      id = R.id.homeLayout;
      ConstraintLayout homeLayout = rootView.findViewById(id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.matchingLayout;
      ConstraintLayout matchingLayout = rootView.findViewById(id);
      if (matchingLayout == null) {
        break missingId;
      }

      id = R.id.matchingLayoutBack;
      ImageView matchingLayoutBack = rootView.findViewById(id);
      if (matchingLayoutBack == null) {
        break missingId;
      }

      id = R.id.matchingSuccessHint;
      TextView matchingSuccessHint = rootView.findViewById(id);
      if (matchingSuccessHint == null) {
        break missingId;
      }

      id = R.id.matchingTitle;
      TextView matchingTitle = rootView.findViewById(id);
      if (matchingTitle == null) {
        break missingId;
      }

      id = R.id.myHistory;
      TextView myHistory = rootView.findViewById(id);
      if (myHistory == null) {
        break missingId;
      }

      id = R.id.myNickname;
      TextView myNickname = rootView.findViewById(id);
      if (myNickname == null) {
        break missingId;
      }

      id = R.id.myPic;
      SimpleDraweeView myPic = rootView.findViewById(id);
      if (myPic == null) {
        break missingId;
      }

      id = R.id.noFriendHint1;
      TextView noFriendHint1 = rootView.findViewById(id);
      if (noFriendHint1 == null) {
        break missingId;
      }

      id = R.id.noFriendHint2;
      TextView noFriendHint2 = rootView.findViewById(id);
      if (noFriendHint2 == null) {
        break missingId;
      }

      // Bound as CheckBox, so its checked state can be read straight from the field without a
      // cast.
      id = R.id.noInvitation;
      CheckBox noInvitation = rootView.findViewById(id);
      if (noInvitation == null) {
        break missingId;
      }

      id = R.id.otherNickName;
      TextView otherNickName = rootView.findViewById(id);
      if (otherNickName == null) {
        break missingId;
      }

      id = R.id.otherPic;
      SimpleDraweeView otherPic = rootView.findViewById(id);
      if (otherPic == null) {
        break missingId;
      }

      id = R.id.pkLogo;
      ImageView pkLogo = rootView.findViewById(id);
      if (pkLogo == null) {
        break missingId;
      }

      id = R.id.pk_type_layout;
      ConstraintLayout pkTypeLayout = rootView.findViewById(id);
      if (pkTypeLayout == null) {
        break missingId;
      }

      id = R.id.progress1;
      ImageView progress1 = rootView.findViewById(id);
      if (progress1 == null) {
        break missingId;
      }

      id = R.id.progress2;
      ImageView progress2 = rootView.findViewById(id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.qualifyingPKButton;
      ConstraintLayout qualifyingPKButton = rootView.findViewById(id);
      if (qualifyingPKButton == null) {
        break missingId;
      }

      id = R.id.qualifyingPKButtonTaskImg;
      ImageView qualifyingPKButtonTaskImg = rootView.findViewById(id);
      if (qualifyingPKButtonTaskImg == null) {
        break missingId;
      }

      id = R.id.qualifyingPkImg;
      ImageView qualifyingPkImg = rootView.findViewById(id);
      if (qualifyingPkImg == null) {
        break missingId;
      }

      id = R.id.qualifyingPkTitle;
      TextView qualifyingPkTitle = rootView.findViewById(id);
      if (qualifyingPkTitle == null) {
        break missingId;
      }

      id = R.id.rank_pk_info_layout;
      ConstraintLayout rankPkInfoLayout = rootView.findViewById(id);
      if (rankPkInfoLayout == null) {
        break missingId;
      }

      id = R.id.rank_pk_info_shadow;
      View rankPkInfoShadow = rootView.findViewById(id);
      if (rankPkInfoShadow == null) {
        break missingId;
      }

      id = R.id.rank_pk_info_title;
      TextView rankPkInfoTitle = rootView.findViewById(id);
      if (rankPkInfoTitle == null) {
        break missingId;
      }

      // Two RecyclerViews are bound, friendListView above and this one. bind sets no layout
      // manager or adapter on either, so the caller must supply both before they show items.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      SimpleDraweeView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.sjPKButton;
      ConstraintLayout sjPKButton = rootView.findViewById(id);
      if (sjPKButton == null) {
        break missingId;
      }

      id = R.id.sjPkTitle;
      TextView sjPkTitle = rootView.findViewById(id);
      if (sjPkTitle == null) {
        break missingId;
      }

      id = R.id.sjpkPkImg;
      ImageView sjpkPkImg = rootView.findViewById(id);
      if (sjpkPkImg == null) {
        break missingId;
      }

      id = R.id.skillPKButton;
      ImageView skillPKButton = rootView.findViewById(id);
      if (skillPKButton == null) {
        break missingId;
      }

      id = R.id.startMatchingButton;
      TextView startMatchingButton = rootView.findViewById(id);
      if (startMatchingButton == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_pk_season_name;
      TextView tvPkSeasonName = rootView.findViewById(id);
      if (tvPkSeasonName == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.unLockProgressBar;
      ProgressBar unLockProgressBar = rootView.findViewById(id);
      if (unLockProgressBar == null) {
        break missingId;
      }

      // Last lookup. AutoScaleTextView comes from the app's own customview package, and the same
      // typed-cast rule applies to it.
      id = R.id.unLockProgressHintView;
      AutoScaleTextView unLockProgressHintView = rootView.findViewById(id);
      if (unLockProgressHintView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The same rootView is cast again
      // for the first argument and also passed as contentLayout, so both constructor parameters
      // receive one object.
      return new DialogPkBinding((ConstraintLayout) rootView, advancedPKButton,
          advancedPKButtonTaskImg, advancedPKImg, advancedPkHint, advancedPkTitle, btnReceiveVip,
          contentLayout, friendListLayout, friendListLayoutBack, friendListRefreshLayout,
          friendListTitle, friendListView, friendPKButton, friendPkImg, friendPkTitle, helpButton,
          helpContent, helpLayout, helpLayoutBack, helpTitle, historyButton, historyImg,
          historyLayout, historyLayoutBack, historyRefreshLayout, historyTitle, historyZjTitle,
          homeLayout, ivLevel, ivVip, line, line2, line3, matchingLayout, matchingLayoutBack,
          matchingSuccessHint, matchingTitle, myHistory, myNickname, myPic, noFriendHint1,
          noFriendHint2, noInvitation, otherNickName, otherPic, pkLogo, pkTypeLayout, progress1,
          progress2, qualifyingPKButton, qualifyingPKButtonTaskImg, qualifyingPkImg,
          qualifyingPkTitle, rankPkInfoLayout, rankPkInfoShadow, rankPkInfoTitle, recyclerView,
          sdvAvatar, sjPKButton, sjPkTitle, sjpkPkImg, skillPKButton, startMatchingButton,
          tvNickname, tvPkSeasonName, tvRank, tvText, unLockProgressBar, unLockProgressHintView);
    }
    // id still holds the value from the failing lookup. getResourceName maps it to the form
    // package:type/entry. For example, if the helpTitle lookup returned null, every later lookup
    // is skipped and the name ends in id/helpTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type matches the non-null contract of the fields. Callers see it from bind and
    // from both inflate overloads, since they all end in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
