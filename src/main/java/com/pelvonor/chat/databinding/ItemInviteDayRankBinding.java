/*
 * Binds the views of the item_invite_day_rank layout to typed fields: a RelativeLayout root with
 * two SimpleDraweeView images and three TextViews. Both inflate overloads end in bind, which looks
 * up each child by id once and passes them to the private constructor, so callers read fields
 * instead of calling findViewById again. An instance exists only when every child was found;
 * otherwise bind throws before any binding is built.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemInviteDayRankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final SimpleDraweeView sdvRank;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRank;

  private ItemInviteDayRankBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView sdvAvatar, @NonNull SimpleDraweeView sdvRank,
      @NonNull TextView tvMoney, @NonNull TextView tvName, @NonNull TextView tvRank) {
    this.rootView = rootView;
    this.sdvAvatar = sdvAvatar;
    this.sdvRank = sdvRank;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteDayRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteDayRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so here the parent only supplies layout params and
    // attaching happens by hand below; when attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_invite_day_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteDayRankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.sdv_avatar;
      SimpleDraweeView sdvAvatar = rootView.findViewById(R.id.sdv_avatar);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.sdv_rank;
      SimpleDraweeView sdvRank = rootView.findViewById(R.id.sdv_rank);
      if (sdvRank == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(R.id.tv_money);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = rootView.findViewById(R.id.tv_rank);
      if (tvRank == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here rather than the missing-view exception.
      return new ItemInviteDayRankBinding((RelativeLayout) rootView, sdvAvatar, sdvRank, tvMoney,
          tvName, tvRank);
    }
    // id keeps the last lookup that was tried, so if both tv_money and tv_name are absent the
    // message names only tv_money, because the checks stop at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
