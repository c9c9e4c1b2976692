/*
 * Holds references to the six views of the item_excharge_rank layout under its RelativeLayout
 * root: an avatar SimpleDraweeView, the iv_rank_num image view and four text views. inflate
 * creates the layout, adds it to the parent only when asked, and hands it to bind. bind looks up
 * each ID in a fixed order and either builds the binding or throws NullPointerException naming the
 * first ID it could not find.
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

public final class ItemExchargeRankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  /**
   * ivRankNum and tvRankNum come from separate IDs (iv_rank_num and tv_rank_num) and have
   * different types; bind requires both, so the layout must contain both.
   */
  @NonNull
  public final ImageView ivRankNum;

  @NonNull
  public final TextView tvBonuses;

  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvRankNum;

  private ItemExchargeRankBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivAvatar, @NonNull ImageView ivRankNum,
      @NonNull TextView tvBonuses, @NonNull TextView tvIncome, @NonNull TextView tvNickname,
      @NonNull TextView tvRankNum) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivRankNum = ivRankNum;
    this.tvBonuses = tvBonuses;
    this.tvIncome = tvIncome;
    this.tvNickname = tvNickname;
    this.tvRankNum = tvRankNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchargeRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchargeRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the item rather than the parent; bind must
    // receive the item root for its lookups and its root cast.
    View root = inflater.inflate(R.layout.item_excharge_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchargeRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so on a break it names the missing view. For example, with
      // tv_income absent, the lookups for iv_avatar, iv_rank_num and tv_bonuses succeed and the
      // error names tv_income.
      id = R.id.iv_avatar;
      SimpleDraweeView ivAvatar = (SimpleDraweeView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_rank_num;
      ImageView ivRankNum = (ImageView) rootView.findViewById(id);
      if (ivRankNum == null) {
        break missingId;
      }

      id = R.id.tv_bonuses;
      TextView tvBonuses = (TextView) rootView.findViewById(id);
      if (tvBonuses == null) {
        break missingId;
      }

      id = R.id.tv_income;
      TextView tvIncome = (TextView) rootView.findViewById(id);
      if (tvIncome == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = (TextView) rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_rank_num;
      TextView tvRankNum = (TextView) rootView.findViewById(id);
      if (tvRankNum == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only here, after all six lookups, so a root of another
      // type passes every lookup and then throws ClassCastException.
      return new ItemExchargeRankBinding((RelativeLayout) rootView, ivAvatar, ivRankNum, tvBonuses,
          tvIncome, tvNickname, tvRankNum);
    }
    // Reports only the first missing ID in lookup order, using its full package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
