package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.GenderAgeView;

/**
 * Holds the 18 views of the item_dynamic_page layout, including the pager and player views, plus
 * the root. Every field is non-null once bind returns.
 */
public final class ItemDynamicPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final ViewPager2 bigPicViewPager;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivVideoState;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView status;

  @NonNull
  public final ConstraintLayout statusLayout;

  @NonNull
  public final TextView tvBtnAccost;

  @NonNull
  public final TextView tvFav;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vAccostBg;

  @NonNull
  public final View vAvatarBorder;

  @NonNull
  public final ImageFilterView videoPlayerCover;

  @NonNull
  public final PlayerView videoView;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private ItemDynamicPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView avatar, @NonNull ViewPager2 bigPicViewPager,
      @NonNull TextView content, @NonNull ImageView dot, @NonNull GenderAgeView genderAgeView,
      @NonNull ImageView ivBack, @NonNull ImageView ivLoading, @NonNull ImageView ivVideoState,
      @NonNull TextView nickname, @NonNull TextView status, @NonNull ConstraintLayout statusLayout,
      @NonNull TextView tvBtnAccost, @NonNull TextView tvFav, @NonNull TextView tvTitle,
      @NonNull View vAccostBg, @NonNull View vAvatarBorder, @NonNull ImageFilterView videoPlayerCover,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bigPicViewPager = bigPicViewPager;
    this.content = content;
    this.dot = dot;
    this.genderAgeView = genderAgeView;
    this.ivBack = ivBack;
    this.ivLoading = ivLoading;
    this.ivVideoState = ivVideoState;
    this.nickname = nickname;
    this.status = status;
    this.statusLayout = statusLayout;
    this.tvBtnAccost = tvBtnAccost;
    this.tvFav = tvFav;
    this.tvTitle = tvTitle;
    this.vAccostBg = vAccostBg;
    this.vAvatarBorder = vAvatarBorder;
    this.videoPlayerCover = videoPlayerCover;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDynamicPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are dropped, so the item gets default
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout_* attributes be read against
    // the parent's LayoutParams type without adding the view yet.
    View root = inflater.inflate(R.layout.item_dynamic_page, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view tree, not only one made by inflate. The ids are searched
   * from rootView down, so a nested copy of the same id could be picked up instead of the intended
   * view.
   */
  @NonNull
  public static ItemDynamicPageBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Checks run in field order; the first lookup that returns null ends the block with id still
    // set to that view's id.
    missingId: {
      id = R.id.avatar;
      ImageFilterView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bigPicViewPager;
      ViewPager2 bigPicViewPager = rootView.findViewById(id);
      if (bigPicViewPager == null) {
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

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivVideoState;
      ImageView ivVideoState = rootView.findViewById(id);
      if (ivVideoState == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      ConstraintLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tvBtnAccost;
      TextView tvBtnAccost = rootView.findViewById(id);
      if (tvBtnAccost == null) {
        break missingId;
      }

      id = R.id.tvFav;
      TextView tvFav = rootView.findViewById(id);
      if (tvFav == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vAccostBg;
      View vAccostBg = rootView.findViewById(id);
      if (vAccostBg == null) {
        break missingId;
      }

      id = R.id.vAvatarBorder;
      View vAvatarBorder = rootView.findViewById(id);
      if (vAvatarBorder == null) {
        break missingId;
      }

      id = R.id.videoPlayerCover;
      ImageFilterView videoPlayerCover = rootView.findViewById(id);
      if (videoPlayerCover == null) {
        break missingId;
      }

      // videoView is checked last, so if several views are missing, the error names an earlier
      // one.
      id = R.id.videoView;
      PlayerView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing id is reported before a wrong root
      // type.
      return new ItemDynamicPageBinding((ConstraintLayout) rootView, avatar, bigPicViewPager,
          content, dot, genderAgeView, ivBack, ivLoading, ivVideoState, nickname, status,
          statusLayout, tvBtnAccost, tvFav, tvTitle, vAccostBg, vAvatarBorder, videoPlayerCover,
          videoView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
