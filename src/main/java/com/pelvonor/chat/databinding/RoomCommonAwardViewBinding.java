/*
 * Binds room_common_award_view, a RelativeLayout root, to six typed children: two RelativeLayout
 * containers, a SimpleDraweeView, two ImageViews and the award text. bind looks the children up in
 * field order and throws a NullPointerException naming the first missing id. inflate only creates
 * the tree, optionally attaches it, and delegates to bind.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class RoomCommonAwardViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout giftInfoContainer;

  @NonNull
  public final SimpleDraweeView imgCreatorIcon;

  @NonNull
  public final ImageView ivMoneyBg;

  /**
   * Uses the same iv_vip_level id as the audience list item binding. Each bind searches only its
   * own root's subtree, so the shared id does not mix the two layouts.
   */
  @NonNull
  public final ImageView ivVipLevel;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final TextView textViewAwardInfo;

  /**
   * Private; only bind constructs this, with every child already checked for null.
   */
  private RoomCommonAwardViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout giftInfoContainer, @NonNull SimpleDraweeView imgCreatorIcon,
      @NonNull ImageView ivMoneyBg, @NonNull ImageView ivVipLevel,
      @NonNull RelativeLayout rlAvatar, @NonNull TextView textViewAwardInfo) {
    this.rootView = rootView;
    this.giftInfoContainer = giftInfoContainer;
    this.imgCreatorIcon = imgCreatorIcon;
    this.ivMoneyBg = ivMoneyBg;
    this.ivVipLevel = ivVipLevel;
    this.rlAvatar = rlAvatar;
    this.textViewAwardInfo = textViewAwardInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomCommonAwardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomCommonAwardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Attaching is manual below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.room_common_award_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomCommonAwardViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RelativeLayout giftInfoContainer = rootView.findViewById(R.id.gift_info_container);
      if (giftInfoContainer == null) {
        id = R.id.gift_info_container;
        break missingId;
      }

      SimpleDraweeView imgCreatorIcon = rootView.findViewById(R.id.img_creator_icon);
      if (imgCreatorIcon == null) {
        id = R.id.img_creator_icon;
        break missingId;
      }

      ImageView ivMoneyBg = rootView.findViewById(R.id.iv_money_bg);
      if (ivMoneyBg == null) {
        id = R.id.iv_money_bg;
        break missingId;
      }

      ImageView ivVipLevel = rootView.findViewById(R.id.iv_vip_level);
      if (ivVipLevel == null) {
        id = R.id.iv_vip_level;
        break missingId;
      }

      RelativeLayout rlAvatar = rootView.findViewById(R.id.rlAvatar);
      if (rlAvatar == null) {
        id = R.id.rlAvatar;
        break missingId;
      }

      TextView textViewAwardInfo = rootView.findViewById(R.id.textView_awardInfo);
      if (textViewAwardInfo == null) {
        id = R.id.textView_awardInfo;
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a RelativeLayout.
      return new RoomCommonAwardViewBinding((RelativeLayout) rootView, giftInfoContainer,
          imgCreatorIcon, ivMoneyBg, ivVipLevel, rlAvatar, textViewAwardInfo);
    }
    // id is always assigned before each break, so it names exactly the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
