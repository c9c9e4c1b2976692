/*
 * Holds typed references to the 22 child views of the ranking_list_head layout under a
 * RelativeLayout root. Most of them come in parallel sets numbered 1 to 3, made of Fresco
 * SimpleDraweeViews, ImageViews and TextViews, and one LinearLayout stands alone. The inflate
 * overloads create the hierarchy and pass its root to bind, which finds each child by id in a
 * fixed order. The constructor is private, so an instance exists only when every child was found;
 * a missing child raises a NullPointerException naming its id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

/**
 * Every field is final and set once, so re-inflating the layout yields a new binding rather than
 * updating an existing one.
 */
public final class RankingListHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnReceiveVip1;

  @NonNull
  public final TextView btnReceiveVip2;

  @NonNull
  public final TextView btnReceiveVip3;

  @NonNull
  public final SimpleDraweeView civAvatarTop1;

  @NonNull
  public final SimpleDraweeView civAvatarTop2;

  @NonNull
  public final SimpleDraweeView civAvatarTop3;

  @NonNull
  public final SimpleDraweeView civAvatarTopAnima1;

  @NonNull
  public final SimpleDraweeView civAvatarTopAnima2;

  @NonNull
  public final SimpleDraweeView civAvatarTopAnima3;

  @NonNull
  public final ImageView ivLevelTop1;

  @NonNull
  public final ImageView ivLevelTop2;

  @NonNull
  public final ImageView ivLevelTop3;

  @NonNull
  public final ImageView ivRankTop1VipGrade;

  @NonNull
  public final ImageView ivRankTop2VipGrade;

  @NonNull
  public final ImageView ivRankTop3VipGrade;

  /**
   * This is the only field typed as a layout container rather than a leaf view. bind still
   * requires it by id and casts it to LinearLayout.
   */
  @NonNull
  public final LinearLayout secondThirdRankLayout;

  @NonNull
  public final TextView tvNicknameTop1;

  @NonNull
  public final TextView tvNicknameTop2;

  @NonNull
  public final TextView tvNicknameTop3;

  @NonNull
  public final TextView tvTextTop1;

  @NonNull
  public final TextView tvTextTop2;

  @NonNull
  public final TextView tvTextTop3;

  /**
   * Takes the root plus the 22 views in the same order bind finds them. Many neighbouring
   * parameters share a type, so a swapped argument would still compile and bind the wrong view.
   */
  private RankingListHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnReceiveVip1, @NonNull TextView btnReceiveVip2,
      @NonNull TextView btnReceiveVip3, @NonNull SimpleDraweeView civAvatarTop1,
      @NonNull SimpleDraweeView civAvatarTop2, @NonNull SimpleDraweeView civAvatarTop3,
      @NonNull SimpleDraweeView civAvatarTopAnima1, @NonNull SimpleDraweeView civAvatarTopAnima2,
      @NonNull SimpleDraweeView civAvatarTopAnima3, @NonNull ImageView ivLevelTop1,
      @NonNull ImageView ivLevelTop2, @NonNull ImageView ivLevelTop3,
      @NonNull ImageView ivRankTop1VipGrade, @NonNull ImageView ivRankTop2VipGrade,
      @NonNull ImageView ivRankTop3VipGrade, @NonNull LinearLayout secondThirdRankLayout,
      @NonNull TextView tvNicknameTop1, @NonNull TextView tvNicknameTop2,
      @NonNull TextView tvNicknameTop3, @NonNull TextView tvTextTop1, @NonNull TextView tvTextTop2,
      @NonNull TextView tvTextTop3) {
    this.rootView = rootView;
    this.btnReceiveVip1 = btnReceiveVip1;
    this.btnReceiveVip2 = btnReceiveVip2;
    this.btnReceiveVip3 = btnReceiveVip3;
    this.civAvatarTop1 = civAvatarTop1;
    this.civAvatarTop2 = civAvatarTop2;
    this.civAvatarTop3 = civAvatarTop3;
    this.civAvatarTopAnima1 = civAvatarTopAnima1;
    this.civAvatarTopAnima2 = civAvatarTopAnima2;
    this.civAvatarTopAnima3 = civAvatarTopAnima3;
    this.ivLevelTop1 = ivLevelTop1;
    this.ivLevelTop2 = ivLevelTop2;
    this.ivLevelTop3 = ivLevelTop3;
    this.ivRankTop1VipGrade = ivRankTop1VipGrade;
    this.ivRankTop2VipGrade = ivRankTop2VipGrade;
    this.ivRankTop3VipGrade = ivRankTop3VipGrade;
    this.secondThirdRankLayout = secondThirdRankLayout;
    this.tvNicknameTop1 = tvNicknameTop1;
    this.tvNicknameTop2 = tvNicknameTop2;
    this.tvNicknameTop3 = tvNicknameTop3;
    this.tvTextTop1 = tvTextTop1;
    this.tvTextTop2 = tvTextTop2;
    this.tvTextTop3 = tvTextTop3;
  }

  /**
   * Returns the view bind received, cast to RelativeLayout; when built through inflate this is the
   * inflated layout root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached. The root's layout_ attributes are not
   * applied, so the caller supplies params when adding getRoot().
   */
  @NonNull
  public static RankingListHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankingListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it. The false flag keeps the return
    // value the layout root instead of the parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.ranking_list_head, parent, false);
    // attachToParent true with a null parent fails with NullPointerException here, so attaching
    // requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. If a child is missing, bind throws but the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Searches the subtree with findViewById, so the ids may sit at any depth. If an id occurs more
   * than once, only the first view found is bound, and the passed view itself must be a
   * RelativeLayout for the final cast.
   */
  @NonNull
  public static RankingListHeadBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups go group by group (btn_receive_vip, civ_avatar_top, civ_avatar_top_anima,
      // iv_level_top, iv_rank vip_grade, the layout, tv_nickname_top, tv_text_top) and from 1 to 3
      // within each group. That order decides which id is reported when several are missing: with
      // iv_level_top3 and tv_text_top1 both absent, iv_level_top3 is named.
      id = R.id.btn_receive_vip1;
      TextView btnReceiveVip1 = (TextView) rootView.findViewById(id);
      if (btnReceiveVip1 == null) {
        break missingId;
      }

      id = R.id.btn_receive_vip2;
      TextView btnReceiveVip2 = (TextView) rootView.findViewById(id);
      if (btnReceiveVip2 == null) {
        break missingId;
      }

      id = R.id.btn_receive_vip3;
      TextView btnReceiveVip3 = (TextView) rootView.findViewById(id);
      if (btnReceiveVip3 == null) {
        break missingId;
      }

      // Each cast assumes the layout declares this id on a SimpleDraweeView or a subclass. A
      // different view class under the id throws ClassCastException here rather than the
      // NullPointerException below.
      id = R.id.civ_avatar_top1;
      SimpleDraweeView civAvatarTop1 = (SimpleDraweeView) rootView.findViewById(id);
      if (civAvatarTop1 == null) {
        break missingId;
      }

      id = R.id.civ_avatar_top2;
      SimpleDraweeView civAvatarTop2 = (SimpleDraweeView) rootView.findViewById(id);
      if (civAvatarTop2 == null) {
        break missingId;
      }

      id = R.id.civ_avatar_top3;
      SimpleDraweeView civAvatarTop3 = (SimpleDraweeView) rootView.findViewById(id);
      if (civAvatarTop3 == null) {
        break missingId;
      }

      // The civ_avatar_top_anima ids are separate from the civ_avatar_top ids, and both must exist
      // for each of the three indices.
      id = R.id.civ_avatar_top_anima1;
      SimpleDraweeView civAvatarTopAnima1 = (SimpleDraweeView) rootView.findViewById(id);
      if (civAvatarTopAnima1 == null) {
        break missingId;
      }

      id = R.id.civ_avatar_top_anima2;
      SimpleDraweeView civAvatarTopAnima2 = (SimpleDraweeView) rootView.findViewById(id);
      if (civAvatarTopAnima2 == null) {
        break missingId;
      }

      id = R.id.civ_avatar_top_anima3;
      SimpleDraweeView civAvatarTopAnima3 = (SimpleDraweeView) rootView.findViewById(id);
      if (civAvatarTopAnima3 == null) {
        break missingId;
      }

      // ImageView casts accept any ImageView subclass, so the layout may use a more specific image
      // view under these ids without changing the field type.
      id = R.id.iv_level_top1;
      ImageView ivLevelTop1 = (ImageView) rootView.findViewById(id);
      if (ivLevelTop1 == null) {
        break missingId;
      }

      id = R.id.iv_level_top2;
      ImageView ivLevelTop2 = (ImageView) rootView.findViewById(id);
      if (ivLevelTop2 == null) {
        break missingId;
      }

      id = R.id.iv_level_top3;
      ImageView ivLevelTop3 = (ImageView) rootView.findViewById(id);
      if (ivLevelTop3 == null) {
        break missingId;
      }

      id = R.id.iv_rank_top1_vip_grade;
      ImageView ivRankTop1VipGrade = (ImageView) rootView.findViewById(id);
      if (ivRankTop1VipGrade == null) {
        break missingId;
      }

      id = R.id.iv_rank_top2_vip_grade;
      ImageView ivRankTop2VipGrade = (ImageView) rootView.findViewById(id);
      if (ivRankTop2VipGrade == null) {
        break missingId;
      }

      id = R.id.iv_rank_top3_vip_grade;
      ImageView ivRankTop3VipGrade = (ImageView) rootView.findViewById(id);
      if (ivRankTop3VipGrade == null) {
        break missingId;
      }

      // This single unnumbered lookup sits between the image groups and the text groups in the
      // search order.
      id = R.id.second_third_rank_layout;
      LinearLayout secondThirdRankLayout = (LinearLayout) rootView.findViewById(id);
      if (secondThirdRankLayout == null) {
        break missingId;
      }

      id = R.id.tv_nickname_top1;
      TextView tvNicknameTop1 = (TextView) rootView.findViewById(id);
      if (tvNicknameTop1 == null) {
        break missingId;
      }

      id = R.id.tv_nickname_top2;
      TextView tvNicknameTop2 = (TextView) rootView.findViewById(id);
      if (tvNicknameTop2 == null) {
        break missingId;
      }

      id = R.id.tv_nickname_top3;
      TextView tvNicknameTop3 = (TextView) rootView.findViewById(id);
      if (tvNicknameTop3 == null) {
        break missingId;
      }

      id = R.id.tv_text_top1;
      TextView tvTextTop1 = (TextView) rootView.findViewById(id);
      if (tvTextTop1 == null) {
        break missingId;
      }

      id = R.id.tv_text_top2;
      TextView tvTextTop2 = (TextView) rootView.findViewById(id);
      if (tvTextTop2 == null) {
        break missingId;
      }

      // This is the last check. Passing it means all 22 locals are non-null.
      id = R.id.tv_text_top3;
      TextView tvTextTop3 = (TextView) rootView.findViewById(id);
      if (tvTextTop3 == null) {
        break missingId;
      }

      // The arguments mirror the constructor's parameter order. rootView is cast only here, so a
      // root that is not a RelativeLayout fails after every child lookup has already passed.
      return new RankingListHeadBinding((RelativeLayout) rootView, btnReceiveVip1, btnReceiveVip2,
          btnReceiveVip3, civAvatarTop1, civAvatarTop2, civAvatarTop3, civAvatarTopAnima1,
          civAvatarTopAnima2, civAvatarTopAnima3, ivLevelTop1, ivLevelTop2, ivLevelTop3,
          ivRankTop1VipGrade, ivRankTop2VipGrade, ivRankTop3VipGrade, secondThirdRankLayout,
          tvNicknameTop1, tvNicknameTop2, tvNicknameTop3, tvTextTop1, tvTextTop2, tvTextTop3);
    }
    // id still holds the failed lookup's value, because each step assigns it before searching and
    // the break comes before the next assignment.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the full resource name; for example, it ends in
    // :id/tv_text_top3 when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
