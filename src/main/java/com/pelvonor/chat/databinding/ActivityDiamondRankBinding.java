/*
 * Binds the views of the activity_diamond_rank layout to typed fields. Callers use inflate(),
 * which inflates the layout, optionally attaches it to a parent and then calls bind(), or they
 * call bind() directly on a root they already have. bind() checks 15 child IDs in a fixed order
 * and throws on the first one it cannot find. One field, activityRank, is the root itself rather
 * than a looked-up child.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

/**
 * The root is a LinearLayout. getRoot() and activityRank refer to the same object.
 */
public final class ActivityDiamondRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityRank;

  @NonNull
  public final ImageView diamondrankingBanner;

  @NonNull
  public final ImageView diamondrankingBottom;

  @NonNull
  public final ImageView ivDiamondRank;

  @NonNull
  public final SimpleDraweeView ivDiamondRankAvator;

  @NonNull
  public final LinearLayout llDiamondRankHasCoins;

  @NonNull
  public final LinearLayout llDiamondRankMe;

  @NonNull
  public final RecyclerView rvDiamondRankList;

  @NonNull
  public final TextView tvDiamondMoney;

  @NonNull
  public final TextView tvDiamondMyRank;

  @NonNull
  public final TextView tvDiamondRank;

  @NonNull
  public final TextView tvDiamondRankBottom;

  @NonNull
  public final TextView tvDiamondRankNickname;

  @NonNull
  public final TextView tvEncourageCoinsNum;

  @NonNull
  public final TextView tvGetCoins;

  @NonNull
  public final TextView tvNoCoins;

  private ActivityDiamondRankBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityRank, @NonNull ImageView diamondrankingBanner,
      @NonNull ImageView diamondrankingBottom, @NonNull ImageView ivDiamondRank,
      @NonNull SimpleDraweeView ivDiamondRankAvator, @NonNull LinearLayout llDiamondRankHasCoins,
      @NonNull LinearLayout llDiamondRankMe, @NonNull RecyclerView rvDiamondRankList,
      @NonNull TextView tvDiamondMoney, @NonNull TextView tvDiamondMyRank,
      @NonNull TextView tvDiamondRank, @NonNull TextView tvDiamondRankBottom,
      @NonNull TextView tvDiamondRankNickname, @NonNull TextView tvEncourageCoinsNum,
      @NonNull TextView tvGetCoins, @NonNull TextView tvNoCoins) {
    this.rootView = rootView;
    this.activityRank = activityRank;
    this.diamondrankingBanner = diamondrankingBanner;
    this.diamondrankingBottom = diamondrankingBottom;
    this.ivDiamondRank = ivDiamondRank;
    this.ivDiamondRankAvator = ivDiamondRankAvator;
    this.llDiamondRankHasCoins = llDiamondRankHasCoins;
    this.llDiamondRankMe = llDiamondRankMe;
    this.rvDiamondRankList = rvDiamondRankList;
    this.tvDiamondMoney = tvDiamondMoney;
    this.tvDiamondMyRank = tvDiamondMyRank;
    this.tvDiamondRank = tvDiamondRank;
    this.tvDiamondRankBottom = tvDiamondRankBottom;
    this.tvDiamondRankNickname = tvDiamondRankNickname;
    this.tvEncourageCoinsNum = tvEncourageCoinsNum;
    this.tvGetCoins = tvGetCoins;
    this.tvNoCoins = tvNoCoins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiamondRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiamondRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attachToParent only controls the manual addView
    // below.
    View root = inflater.inflate(R.layout.activity_diamond_rank, parent, false);
    if (attachToParent) {
      // parent must be non-null here. With the one-argument inflate, parent is null and
      // attachToParent is false, so this line is skipped.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiamondRankBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // activityRank is the root, not a child lookup, so it needs no ID check and can never be the
      // cause of the missing-view error. If the root is not a LinearLayout, the cast throws
      // ClassCastException before any lookup runs.
      LinearLayout activityRank = (LinearLayout) rootView;

      // Each assignment to id comes before its lookup, so the error path reports the exact ID that
      // failed.
      id = R.id.diamondranking_banner;
      ImageView diamondrankingBanner = rootView.findViewById(id);
      if (diamondrankingBanner == null) {
        break missingId;
      }

      id = R.id.diamondranking_bottom;
      ImageView diamondrankingBottom = rootView.findViewById(id);
      if (diamondrankingBottom == null) {
        break missingId;
      }

      id = R.id.iv_diamond_rank;
      ImageView ivDiamondRank = rootView.findViewById(id);
      if (ivDiamondRank == null) {
        break missingId;
      }

      id = R.id.iv_diamond_rank_avator;
      // The cast to SimpleDraweeView, the Fresco view class, happens on assignment. A plain
      // ImageView with this ID would throw ClassCastException.
      SimpleDraweeView ivDiamondRankAvator = rootView.findViewById(id);
      if (ivDiamondRankAvator == null) {
        break missingId;
      }

      id = R.id.ll_diamond_rank_hasCoins;
      LinearLayout llDiamondRankHasCoins = rootView.findViewById(id);
      if (llDiamondRankHasCoins == null) {
        break missingId;
      }

      id = R.id.ll_diamond_rank_me;
      LinearLayout llDiamondRankMe = rootView.findViewById(id);
      if (llDiamondRankMe == null) {
        break missingId;
      }

      id = R.id.rv_diamond_rank_list;
      // Only the RecyclerView is bound here. Its adapter and layout manager must be set up by
      // whoever uses the binding.
      RecyclerView rvDiamondRankList = rootView.findViewById(id);
      if (rvDiamondRankList == null) {
        break missingId;
      }

      id = R.id.tv_diamond_money;
      TextView tvDiamondMoney = rootView.findViewById(id);
      if (tvDiamondMoney == null) {
        break missingId;
      }

      id = R.id.tv_diamond_my_rank;
      TextView tvDiamondMyRank = rootView.findViewById(id);
      if (tvDiamondMyRank == null) {
        break missingId;
      }

      id = R.id.tv_diamond_rank;
      TextView tvDiamondRank = rootView.findViewById(id);
      if (tvDiamondRank == null) {
        break missingId;
      }

      id = R.id.tv_diamond_rank_bottom;
      TextView tvDiamondRankBottom = rootView.findViewById(id);
      if (tvDiamondRankBottom == null) {
        break missingId;
      }

      id = R.id.tv_diamond_rank_nickname;
      TextView tvDiamondRankNickname = rootView.findViewById(id);
      if (tvDiamondRankNickname == null) {
        break missingId;
      }

      id = R.id.tv_encourage_coins_num;
      TextView tvEncourageCoinsNum = rootView.findViewById(id);
      if (tvEncourageCoinsNum == null) {
        break missingId;
      }

      id = R.id.tv_get_coins;
      TextView tvGetCoins = rootView.findViewById(id);
      if (tvGetCoins == null) {
        break missingId;
      }

      id = R.id.tv_no_coins;
      TextView tvNoCoins = rootView.findViewById(id);
      if (tvNoCoins == null) {
        break missingId;
      }

      // The root is passed twice: once as the private rootView and once as activityRank.
      return new ActivityDiamondRankBinding((LinearLayout) rootView, activityRank,
          diamondrankingBanner, diamondrankingBottom, ivDiamondRank, ivDiamondRankAvator,
          llDiamondRankHasCoins, llDiamondRankMe, rvDiamondRankList, tvDiamondMoney,
          tvDiamondMyRank, tvDiamondRank, tvDiamondRankBottom, tvDiamondRankNickname,
          tvEncourageCoinsNum, tvGetCoins, tvNoCoins);
    }
    // The lookups run in declaration order, so with several IDs absent only the earliest is named.
    // For example, if both tv_get_coins and tv_no_coins are missing, the break happens at
    // tv_get_coins, and only that name reaches the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
