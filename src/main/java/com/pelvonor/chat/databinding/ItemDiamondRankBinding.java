/*
 * Wraps the views of the item_diamond_rank layout, whose root is a LinearLayout, in final typed
 * fields. inflate creates the layout and passes its root to bind, and bind can also wrap a view
 * inflated elsewhere. bind resolves ten children by id in a fixed sequence. When one is missing it
 * stops and throws a NullPointerException whose message carries that id's resource name. The
 * returned binding therefore never holds a null view, and getRoot() gives back the LinearLayout
 * the lookups started from.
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
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemDiamondRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDiamondRank;

  @NonNull
  public final SimpleDraweeView ivDiamondRankAvator;

  @NonNull
  public final ImageView ivDiamondRankLine;

  @NonNull
  public final LinearLayout llDiamondRankHasCoins;

  @NonNull
  public final TextView tvDiamondMoney;

  @NonNull
  public final TextView tvDiamondRank;

  @NonNull
  public final TextView tvDiamondRankNickname;

  @NonNull
  public final TextView tvEncourageCoinsNum;

  @NonNull
  public final TextView tvGetCoins;

  @NonNull
  public final TextView tvNoCoins;

  private ItemDiamondRankBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDiamondRank,
      @NonNull SimpleDraweeView ivDiamondRankAvator, @NonNull ImageView ivDiamondRankLine,
      @NonNull LinearLayout llDiamondRankHasCoins, @NonNull TextView tvDiamondMoney,
      @NonNull TextView tvDiamondRank, @NonNull TextView tvDiamondRankNickname,
      @NonNull TextView tvEncourageCoinsNum, @NonNull TextView tvGetCoins,
      @NonNull TextView tvNoCoins) {
    this.rootView = rootView;
    this.ivDiamondRank = ivDiamondRank;
    this.ivDiamondRankAvator = ivDiamondRankAvator;
    this.ivDiamondRankLine = ivDiamondRankLine;
    this.llDiamondRankHasCoins = llDiamondRankHasCoins;
    this.tvDiamondMoney = tvDiamondMoney;
    this.tvDiamondRank = tvDiamondRank;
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
  public static ItemDiamondRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false. The row is inflated detached, with no layout params
    // taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiamondRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only shapes the root's layout params, because attach is forced to false.
    // The addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_diamond_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiamondRankBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view in the exception.
    int id;
    // Each step stores the id before calling findViewById, so a break leaves id naming exactly the
    // view that was not found.
    missingId: {
      id = R.id.iv_diamond_rank;
      ImageView ivDiamondRank = rootView.findViewById(id);
      if (ivDiamondRank == null) {
        break missingId;
      }

      id = R.id.iv_diamond_rank_avator;
      SimpleDraweeView ivDiamondRankAvator = rootView.findViewById(id);
      if (ivDiamondRankAvator == null) {
        break missingId;
      }

      id = R.id.iv_diamond_rank_line;
      ImageView ivDiamondRankLine = rootView.findViewById(id);
      if (ivDiamondRankLine == null) {
        break missingId;
      }

      // llDiamondRankHasCoins is a nested LinearLayout found by id, not the root LinearLayout
      // returned by getRoot().
      id = R.id.ll_diamond_rank_hasCoins;
      LinearLayout llDiamondRankHasCoins = rootView.findViewById(id);
      if (llDiamondRankHasCoins == null) {
        break missingId;
      }

      id = R.id.tv_diamond_money;
      TextView tvDiamondMoney = rootView.findViewById(id);
      if (tvDiamondMoney == null) {
        break missingId;
      }

      id = R.id.tv_diamond_rank;
      TextView tvDiamondRank = rootView.findViewById(id);
      if (tvDiamondRank == null) {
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

      // The root is cast to LinearLayout rather than looked up. A root of another type throws
      // ClassCastException here after all ten lookups succeed.
      return new ItemDiamondRankBinding((LinearLayout) rootView, ivDiamondRank, ivDiamondRankAvator,
          ivDiamondRankLine, llDiamondRankHasCoins, tvDiamondMoney, tvDiamondRank,
          tvDiamondRankNickname, tvEncourageCoinsNum, tvGetCoins, tvNoCoins);
    }
    // Example: if only tv_no_coins is absent, the nine earlier lookups succeed, id holds
    // R.id.tv_no_coins at the break, and getResourceName turns it into the name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
