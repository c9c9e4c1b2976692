/*
 * Binds the views of a fans group member list panel. The panel has a refreshable, load-more list
 * with its end-of-list label, plus a bottom card holding a self_layout block, level progress with
 * from, to and percent labels, and join and type buttons. Unlike a row binding, inflate adds the
 * layout's views straight into a caller's container and then binds that container itself, so the
 * root is the parent and is held as a plain View. bind checks twenty-two IDs in a fixed order and
 * throws on the first one absent; the private constructor only stores what bind found.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

import java.util.Objects;

public final class FansGroupMemberListDialogFansGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final CardView bottomBar;

  @NonNull
  public final TextView endAt;

  @NonNull
  public final ImageView fansGroupLevel;

  @NonNull
  public final TextView fansGroupName;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView joinButton;

  @NonNull
  public final TextView levelFrom;

  @NonNull
  public final TextView levelPercent;

  @NonNull
  public final ProgressBar levelProgress;

  @NonNull
  public final TextView levelTo;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView noMoreData;

  @NonNull
  public final ImageView rankImg;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout selfLayout;

  @NonNull
  public final TextView typeButton;

  @NonNull
  public final ImageView vipLevel;

  @NonNull
  public final ImageView wardLevelIcon;

  @NonNull
  public final ImageView wealthLevel;

  /**
   * Takes views that bind has already verified as non-null, so nothing here checks them again.
   */
  private FansGroupMemberListDialogFansGroupLayoutBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView avatar, @NonNull CardView bottomBar, @NonNull TextView endAt,
      @NonNull ImageView fansGroupLevel, @NonNull TextView fansGroupName, @NonNull TextView hint,
      @NonNull TextView joinButton, @NonNull TextView levelFrom, @NonNull TextView levelPercent,
      @NonNull ProgressBar levelProgress, @NonNull TextView levelTo, @NonNull TextView nickname,
      @NonNull TextView noMoreData, @NonNull ImageView rankImg, @NonNull TextView rankText,
      @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull ConstraintLayout selfLayout,
      @NonNull TextView typeButton, @NonNull ImageView vipLevel, @NonNull ImageView wardLevelIcon,
      @NonNull ImageView wealthLevel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bottomBar = bottomBar;
    this.endAt = endAt;
    this.fansGroupLevel = fansGroupLevel;
    this.fansGroupName = fansGroupName;
    this.hint = hint;
    this.joinButton = joinButton;
    this.levelFrom = levelFrom;
    this.levelPercent = levelPercent;
    this.levelProgress = levelProgress;
    this.levelTo = levelTo;
    this.nickname = nickname;
    this.noMoreData = noMoreData;
    this.rankImg = rankImg;
    this.rankText = rankText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.selfLayout = selfLayout;
    this.typeButton = typeButton;
    this.vipLevel = vipLevel;
    this.wardLevelIcon = wardLevelIcon;
    this.wealthLevel = wealthLevel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached overload: this layout must be inflated into an existing container.
   */
  @NonNull
  public static FansGroupMemberListDialogFansGroupLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent" before any inflation
    // starts.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent because parent is non-null,
    // so no addView is needed and the layout's views become parent's children.
    inflater.inflate(R.layout.fans_group_member_list_dialog_fans_group_layout, parent);
    // Binding parent rather than an inflated root means the lookups search all of parent's
    // descendants, including views it held before this call.
    return bind(parent);
  }

  @NonNull
  public static FansGroupMemberListDialogFansGroupLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that comes back null breaks to the error path with id still set to that view's ID,
    // so only the first of several missing views is reported.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      CardView bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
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

      // The four level views use underscore IDs (level_from, level_percent, level_progress,
      // level_to) while their fields are camel case, so renaming an ID in the layout changes the
      // R.id name here, not the field name.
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

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.noMoreData;
      TextView noMoreData = rootView.findViewById(id);
      if (noMoreData == null) {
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

      id = R.id.recyclerView;
      // The generic findViewById casts its result to LoadMoreRecyclerView, so a view of another
      // type under this ID throws ClassCastException instead of reaching the null check.
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // self_layout is a ConstraintLayout nested inside this layout; the root itself needs no
      // particular type in this binding.
      id = R.id.self_layout;
      ConstraintLayout selfLayout = rootView.findViewById(id);
      if (selfLayout == null) {
        break missingId;
      }

      id = R.id.typeButton;
      TextView typeButton = rootView.findViewById(id);
      if (typeButton == null) {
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

      // Reached only when all twenty-two lookups succeeded; the root is passed through unchanged.
      return new FansGroupMemberListDialogFansGroupLayoutBinding(rootView, avatar, bottomBar, endAt,
          fansGroupLevel, fansGroupName, hint, joinButton, levelFrom, levelPercent, levelProgress,
          levelTo, nickname, noMoreData, rankImg, rankText, recyclerView, refreshLayout,
          selfLayout, typeButton, vipLevel, wardLevelIcon, wealthLevel);
    }
    // Resolves the failing ID to its package:id/name form, so a missing bottom bar, for example,
    // gives a message ending in id/bottomBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
