/*
 * Collects the eight views of the item_ranking_list layout, one of which is the root itself, into
 * a single binding object. inflate builds the tree, optionally attaches it and hands the root to
 * bind. bind resolves seven children by id in a fixed order and throws with the name of the first
 * missing one. All fields are final and set once in the private constructor, so a binding keeps
 * pointing at the tree it was bound to.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemRankingListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnReceiveVip;

  /**
   * Typed as SimpleDraweeView, so the lookup in bind throws ClassCastException if the view under
   * this id is only a plain ImageView.
   */
  @NonNull
  public final SimpleDraweeView ivItemRankinglistIcon;

  @NonNull
  public final ImageView ivItemRankinglistLever;

  @NonNull
  public final ImageView ivRankVipGrade;

  /**
   * Points at the same view as rootView rather than at a child, because both come from casting the
   * root.
   */
  @NonNull
  public final ConstraintLayout llItemRankinglist;

  @NonNull
  public final TextView tvItemRankinglistNickname;

  @NonNull
  public final TextView tvItemRankinglistRank;

  @NonNull
  public final TextView tvText;

  private ItemRankingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnReceiveVip, @NonNull SimpleDraweeView ivItemRankinglistIcon,
      @NonNull ImageView ivItemRankinglistLever, @NonNull ImageView ivRankVipGrade,
      @NonNull ConstraintLayout llItemRankinglist, @NonNull TextView tvItemRankinglistNickname,
      @NonNull TextView tvItemRankinglistRank, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.btnReceiveVip = btnReceiveVip;
    this.ivItemRankinglistIcon = ivItemRankinglistIcon;
    this.ivItemRankinglistLever = ivItemRankinglistLever;
    this.ivRankVipGrade = ivRankVipGrade;
    this.llItemRankinglist = llItemRankinglist;
    this.tvItemRankinglistNickname = tvItemRankinglistNickname;
    this.tvItemRankinglistRank = tvItemRankinglistRank;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself; attaching is a separate addView. This matters because
    // inflate with attach true would return the parent, and bind must always receive the inflated
    // root.
    View root = inflater.inflate(R.layout.item_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankingListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go btn_receive_vip, iv_item_rankinglist_icon, iv_item_rankinglist_lever,
    // iv_rank_vip_grade, then the three text ids. id is overwritten before each one so it always
    // matches the lookup that just failed.
    missingId: {
      id = R.id.btn_receive_vip;
      TextView btnReceiveVip = rootView.findViewById(id);
      if (btnReceiveVip == null) {
        break missingId;
      }

      id = R.id.iv_item_rankinglist_icon;
      SimpleDraweeView ivItemRankinglistIcon = rootView.findViewById(id);
      if (ivItemRankinglistIcon == null) {
        break missingId;
      }

      id = R.id.iv_item_rankinglist_lever;
      ImageView ivItemRankinglistLever = rootView.findViewById(id);
      if (ivItemRankinglistLever == null) {
        break missingId;
      }

      id = R.id.iv_rank_vip_grade;
      ImageView ivRankVipGrade = rootView.findViewById(id);
      if (ivRankVipGrade == null) {
        break missingId;
      }

      // This root cast sits between lookups. A root of the wrong class throws ClassCastException
      // only if the first four children were found; otherwise the missing child is reported
      // instead.
      ConstraintLayout llItemRankinglist = (ConstraintLayout) rootView;

      id = R.id.tv_item_rankinglist_nickname;
      TextView tvItemRankinglistNickname = rootView.findViewById(id);
      if (tvItemRankinglistNickname == null) {
        break missingId;
      }

      id = R.id.tv_item_rankinglist_rank;
      TextView tvItemRankinglistRank = rootView.findViewById(id);
      if (tvItemRankinglistRank == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemRankingListBinding((ConstraintLayout) rootView, btnReceiveVip,
          ivItemRankinglistIcon, ivItemRankinglistLever, ivRankVipGrade, llItemRankinglist,
          tvItemRankinglistNickname, tvItemRankinglistRank, tvText);
    }
    // Example: a layout lacking iv_rank_vip_grade passes the first three lookups and breaks with
    // id set to that id, so the exception names iv_rank_vip_grade and the text views are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
