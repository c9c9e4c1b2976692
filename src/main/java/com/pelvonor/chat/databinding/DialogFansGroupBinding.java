/*
 * Binds the fans-group dialog layout, holding its 38 child views as typed public fields: avatars,
 * level and rank icons, name and count texts, the editable group name, a progress bar with its
 * labels, a list and several containers. Either inflate overload builds the layout and passes its
 * root to bind, which looks each id up beneath the root in a fixed order and stops at the first
 * one absent. The binding only collects references; it sets no text, image, listener, progress or
 * adapter, so callers fill every view after binding.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

/**
 * Final with public final fields, so each view reference is fixed for the life of a binding and
 * callers read the fields directly.
 */
public final class DialogFansGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final CardView bottomBar;

  /**
   * Typed as ConstraintLayout, so the view under R.id.close must be that class or bind throws
   * ClassCastException; clicks on it are handled by whoever holds the binding.
   */
  @NonNull
  public final ConstraintLayout close;

  /**
   * A TextView, so any TextView subclass in the layout, Button included, satisfies this field;
   * joinButton follows the same rule.
   */
  @NonNull
  public final TextView editGroupNameButton;

  @NonNull
  public final TextView endAt;

  @NonNull
  public final ImageView fansGroupLevel;

  @NonNull
  public final TextView fansGroupName;

  /**
   * The only child typed as plain View, so any view class under group_member_bg is accepted
   * without a cast failure.
   */
  @NonNull
  public final View groupMemberBg;

  @NonNull
  public final TextView groupMemberCount;

  @NonNull
  public final TextView groupMemberCountHint;

  /**
   * An EditText, so the group name is the one editable text in this binding; editGroupNameButton
   * is a separate TextView.
   */
  @NonNull
  public final EditText groupName;

  @NonNull
  public final ImageView helpButton;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView joinButton;

  @NonNull
  public final TextView levelFrom;

  @NonNull
  public final TextView levelPercent;

  /**
   * The binding sets no maximum or progress on it; levelFrom, levelTo and levelPercent are
   * separate labels that callers keep in step with it.
   */
  @NonNull
  public final ProgressBar levelProgress;

  @NonNull
  public final TextView levelTo;

  /**
   * Three fixed avatar slots rather than a list; showing a fourth member would need another view
   * and field.
   */
  @NonNull
  public final ImageFilterView memberAvatar1;

  @NonNull
  public final ImageFilterView memberAvatar2;

  @NonNull
  public final ImageFilterView memberAvatar3;

  @NonNull
  public final ConstraintLayout membersLayout;

  @NonNull
  public final ImageView next;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView rankImg;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView ren;

  @NonNull
  public final ImageFilterView selfAvatar;

  @NonNull
  public final ConstraintLayout selfLayout;

  @NonNull
  public final TextView selfNickname;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tvGroupPrivilege;

  @NonNull
  public final TextView userClubLabel;

  /**
   * No adapter or layout manager is set here, and a RecyclerView without a layout manager lays out
   * no items, so the list stays empty until a caller supplies both.
   */
  @NonNull
  public final RecyclerView userClubProgressList;

  @NonNull
  public final ImageView vipLevel;

  @NonNull
  public final ImageView wardLevelIcon;

  @NonNull
  public final ImageView wealthLevel;

  /**
   * Private, so only bind creates instances and every field is non-null once one exists. Arguments
   * are positional and many share a type: swapping two TextViews in the call at the end of bind
   * still compiles but wires the wrong views.
   */
  private DialogFansGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView avatar, @NonNull ImageView bg, @NonNull CardView bottomBar,
      @NonNull ConstraintLayout close, @NonNull TextView editGroupNameButton,
      @NonNull TextView endAt, @NonNull ImageView fansGroupLevel, @NonNull TextView fansGroupName,
      @NonNull View groupMemberBg, @NonNull TextView groupMemberCount,
      @NonNull TextView groupMemberCountHint, @NonNull EditText groupName,
      @NonNull ImageView helpButton, @NonNull TextView hint, @NonNull TextView joinButton,
      @NonNull TextView levelFrom, @NonNull TextView levelPercent,
      @NonNull ProgressBar levelProgress, @NonNull TextView levelTo,
      @NonNull ImageFilterView memberAvatar1, @NonNull ImageFilterView memberAvatar2,
      @NonNull ImageFilterView memberAvatar3, @NonNull ConstraintLayout membersLayout,
      @NonNull ImageView next, @NonNull TextView nickname, @NonNull ImageView rankImg,
      @NonNull TextView rankText, @NonNull TextView ren, @NonNull ImageFilterView selfAvatar,
      @NonNull ConstraintLayout selfLayout, @NonNull TextView selfNickname,
      @NonNull TextView status, @NonNull TextView tvGroupPrivilege,
      @NonNull TextView userClubLabel, @NonNull RecyclerView userClubProgressList,
      @NonNull ImageView vipLevel, @NonNull ImageView wardLevelIcon,
      @NonNull ImageView wealthLevel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bg = bg;
    this.bottomBar = bottomBar;
    this.close = close;
    this.editGroupNameButton = editGroupNameButton;
    this.endAt = endAt;
    this.fansGroupLevel = fansGroupLevel;
    this.fansGroupName = fansGroupName;
    this.groupMemberBg = groupMemberBg;
    this.groupMemberCount = groupMemberCount;
    this.groupMemberCountHint = groupMemberCountHint;
    this.groupName = groupName;
    this.helpButton = helpButton;
    this.hint = hint;
    this.joinButton = joinButton;
    this.levelFrom = levelFrom;
    this.levelPercent = levelPercent;
    this.levelProgress = levelProgress;
    this.levelTo = levelTo;
    this.memberAvatar1 = memberAvatar1;
    this.memberAvatar2 = memberAvatar2;
    this.memberAvatar3 = memberAvatar3;
    this.membersLayout = membersLayout;
    this.next = next;
    this.nickname = nickname;
    this.rankImg = rankImg;
    this.rankText = rankText;
    this.ren = ren;
    this.selfAvatar = selfAvatar;
    this.selfLayout = selfLayout;
    this.selfNickname = selfNickname;
    this.status = status;
    this.tvGroupPrivilege = tvGroupPrivilege;
    this.userClubLabel = userClubLabel;
    this.userClubProgressList = userClubProgressList;
    this.vipLevel = vipLevel;
    this.wardLevelIcon = wardLevelIcon;
    this.wealthLevel = wealthLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFansGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater does not apply the root's layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFansGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; false keeps the returned view the layout's own root,
    // and the manual addView means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fans_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFansGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before every lookup so that a break leaves it naming the failing view; a
    // new check added without its own id assignment would report the previous view instead.
    missingId: {
      id = R.id.avatar;
      // Each typed assignment also requires the found view to be of that class, so a layout change
      // to another view type fails with ClassCastException instead of the missing-view message.
      ImageFilterView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      CardView bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.close;
      ConstraintLayout close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.editGroupNameButton;
      TextView editGroupNameButton = rootView.findViewById(id);
      if (editGroupNameButton == null) {
        break missingId;
      }

      id = R.id.endAt;
      TextView endAt = rootView.findViewById(id);
      if (endAt == null) {
        break missingId;
      }

      id = R.id.fansGroupLevel;
      ImageView fansGroupLevel = rootView.findViewById(id);
      if (fansGroupLevel == null) {
        break missingId;
      }

      id = R.id.fansGroupName;
      TextView fansGroupName = rootView.findViewById(id);
      if (fansGroupName == null) {
        break missingId;
      }

      // Fields drop the underscores of snake_case ids, so group_member_bg becomes groupMemberBg
      // and level_from becomes levelFrom.
      id = R.id.group_member_bg;
      View groupMemberBg = rootView.findViewById(id);
      if (groupMemberBg == null) {
        break missingId;
      }

      id = R.id.groupMemberCount;
      TextView groupMemberCount = rootView.findViewById(id);
      if (groupMemberCount == null) {
        break missingId;
      }

      id = R.id.groupMemberCountHint;
      TextView groupMemberCountHint = rootView.findViewById(id);
      if (groupMemberCountHint == null) {
        break missingId;
      }

      id = R.id.groupName;
      EditText groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.helpButton;
      ImageView helpButton = rootView.findViewById(id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.joinButton;
      TextView joinButton = rootView.findViewById(id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.level_from;
      TextView levelFrom = rootView.findViewById(id);
      if (levelFrom == null) {
        break missingId;
      }

      id = R.id.level_percent;
      TextView levelPercent = rootView.findViewById(id);
      if (levelPercent == null) {
        break missingId;
      }

      id = R.id.level_progress;
      ProgressBar levelProgress = rootView.findViewById(id);
      if (levelProgress == null) {
        break missingId;
      }

      id = R.id.level_to;
      TextView levelTo = rootView.findViewById(id);
      if (levelTo == null) {
        break missingId;
      }

      // The three member avatars are checked in ascending order, so if all are absent the message
      // names memberAvatar1.
      id = R.id.memberAvatar1;
      ImageFilterView memberAvatar1 = rootView.findViewById(id);
      if (memberAvatar1 == null) {
        break missingId;
      }

      id = R.id.memberAvatar2;
      ImageFilterView memberAvatar2 = rootView.findViewById(id);
      if (memberAvatar2 == null) {
        break missingId;
      }

      id = R.id.memberAvatar3;
      ImageFilterView memberAvatar3 = rootView.findViewById(id);
      if (memberAvatar3 == null) {
        break missingId;
      }

      id = R.id.membersLayout;
      ConstraintLayout membersLayout = rootView.findViewById(id);
      if (membersLayout == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.rankImg;
      ImageView rankImg = rootView.findViewById(id);
      if (rankImg == null) {
        break missingId;
      }

      id = R.id.rankText;
      TextView rankText = rootView.findViewById(id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.ren;
      TextView ren = rootView.findViewById(id);
      if (ren == null) {
        break missingId;
      }

      // The self_ ids map to selfAvatar, selfLayout and selfNickname; selfLayout must be a
      // ConstraintLayout, like close and membersLayout.
      id = R.id.self_avatar;
      ImageFilterView selfAvatar = rootView.findViewById(id);
      if (selfAvatar == null) {
        break missingId;
      }

      id = R.id.self_layout;
      ConstraintLayout selfLayout = rootView.findViewById(id);
      if (selfLayout == null) {
        break missingId;
      }

      id = R.id.self_nickname;
      TextView selfNickname = rootView.findViewById(id);
      if (selfNickname == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tv_group_privilege;
      TextView tvGroupPrivilege = rootView.findViewById(id);
      if (tvGroupPrivilege == null) {
        break missingId;
      }

      id = R.id.userClubLabel;
      TextView userClubLabel = rootView.findViewById(id);
      if (userClubLabel == null) {
        break missingId;
      }

      // Only the RecyclerView itself is required; the layout it holds no rows for until an adapter
      // is set.
      id = R.id.userClubProgressList;
      RecyclerView userClubProgressList = rootView.findViewById(id);
      if (userClubProgressList == null) {
        break missingId;
      }

      id = R.id.vipLevel;
      ImageView vipLevel = rootView.findViewById(id);
      if (vipLevel == null) {
        break missingId;
      }

      id = R.id.wardLevelIcon;
      ImageView wardLevelIcon = rootView.findViewById(id);
      if (wardLevelIcon == null) {
        break missingId;
      }

      id = R.id.wealthLevel;
      ImageView wealthLevel = rootView.findViewById(id);
      if (wealthLevel == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all 38 lookups have passed.
      return new DialogFansGroupBinding((ConstraintLayout) rootView, avatar, bg, bottomBar, close,
          editGroupNameButton, endAt, fansGroupLevel, fansGroupName, groupMemberBg,
          groupMemberCount, groupMemberCountHint, groupName, helpButton, hint, joinButton,
          levelFrom, levelPercent, levelProgress, levelTo, memberAvatar1, memberAvatar2,
          memberAvatar3, membersLayout, next, nickname, rankImg, rankText, ren, selfAvatar,
          selfLayout, selfNickname, status, tvGroupPrivilege, userClubLabel, userClubProgressList,
          vipLevel, wardLevelIcon, wealthLevel);
    }
    // Reached only through a break; getResourceName gives the full package:type/entry name, so a
    // missing wealthLevel produces a message ending with id/wealthLevel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
