/*
 * Wraps the fragment_rank_children layout in one object whose final fields hold its child views,
 * so the code using it needs no lookups of its own. Both inflate overloads inflate the layout and
 * pass its root to bind, and bind can also bind a view inflated elsewhere. bind checks each
 * required child in a fixed order, stops at the first one absent and throws with its resource
 * name. Only when all are present does it build the instance, whose root must be a
 * ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class FragmentRankChildrenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelfLevel;

  @NonNull
  public final ImageView ivSelfVipGrade;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llSelf;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final SimpleDraweeView sdvSelfAvatar;

  /**
   * Typed as RecyclerView, so the view carrying the tabLayout id in this layout must be a
   * RecyclerView or a subclass. Any other widget type makes bind throw a ClassCastException at
   * that lookup.
   */
  @NonNull
  public final RecyclerView tabLayout;

  @NonNull
  public final TextView tvIntroName;

  @NonNull
  public final TextView tvSelfNickname;

  @NonNull
  public final TextView tvSelfRank;

  @NonNull
  public final TextView tvSelfRankLabel;

  @NonNull
  public final TextView tvSelfReceive;

  @NonNull
  public final TextView tvSelfText;

  /**
   * Private so instances come only from bind, after every lookup has returned non-null; the
   * NonNull marks on the fields rely on that.
   */
  private FragmentRankChildrenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSelfLevel, @NonNull ImageView ivSelfVipGrade, @NonNull View line,
      @NonNull LinearLayout llSelf, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull SimpleDraweeView sdvSelfAvatar,
      @NonNull RecyclerView tabLayout, @NonNull TextView tvIntroName,
      @NonNull TextView tvSelfNickname, @NonNull TextView tvSelfRank,
      @NonNull TextView tvSelfRankLabel, @NonNull TextView tvSelfReceive,
      @NonNull TextView tvSelfText) {
    this.rootView = rootView;
    this.ivSelfLevel = ivSelfLevel;
    this.ivSelfVipGrade = ivSelfVipGrade;
    this.line = line;
    this.llSelf = llSelf;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sdvSelfAvatar = sdvSelfAvatar;
    this.tabLayout = tabLayout;
    this.tvIntroName = tvIntroName;
    this.tvSelfNickname = tvSelfNickname;
    this.tvSelfRank = tvSelfRank;
    this.tvSelfRankLabel = tvSelfRankLabel;
    this.tvSelfReceive = tvSelfReceive;
    this.tvSelfText = tvSelfText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankChildrenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params from the parent,
    // while bind still receives the inflated view. When attachToParent is true, the parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_rank_children, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankChildrenBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below sets id before searching, so a break leaves id on the view that was
    // missing. For example, if tv_self_rank is absent, the lookups for the three later views never
    // run and the exception reports tv_self_rank.
    missingId: {
      id = R.id.iv_self_level;
      ImageView ivSelfLevel = rootView.findViewById(id);
      if (ivSelfLevel == null) {
        break missingId;
      }

      id = R.id.iv_self_vip_grade;
      ImageView ivSelfVipGrade = rootView.findViewById(id);
      if (ivSelfVipGrade == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_self;
      LinearLayout llSelf = rootView.findViewById(id);
      if (llSelf == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sdv_self_avatar;
      SimpleDraweeView sdvSelfAvatar = rootView.findViewById(id);
      if (sdvSelfAvatar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      RecyclerView tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_intro_name;
      TextView tvIntroName = rootView.findViewById(id);
      if (tvIntroName == null) {
        break missingId;
      }

      id = R.id.tv_self_nickname;
      TextView tvSelfNickname = rootView.findViewById(id);
      if (tvSelfNickname == null) {
        break missingId;
      }

      id = R.id.tv_self_rank;
      TextView tvSelfRank = rootView.findViewById(id);
      if (tvSelfRank == null) {
        break missingId;
      }

      id = R.id.tv_self_rank_label;
      TextView tvSelfRankLabel = rootView.findViewById(id);
      if (tvSelfRankLabel == null) {
        break missingId;
      }

      id = R.id.tv_self_receive;
      TextView tvSelfReceive = rootView.findViewById(id);
      if (tvSelfReceive == null) {
        break missingId;
      }

      id = R.id.tv_self_text;
      TextView tvSelfText = rootView.findViewById(id);
      if (tvSelfText == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all fourteen lookups, so a missing child is reported
      // ahead of a wrong root type.
      return new FragmentRankChildrenBinding((ConstraintLayout) rootView, ivSelfLevel,
          ivSelfVipGrade, line, llSelf, recyclerView, refreshLayout, sdvSelfAvatar, tabLayout,
          tvIntroName, tvSelfNickname, tvSelfRank, tvSelfRankLabel, tvSelfReceive, tvSelfText);
    }
    // getResourceName gives the full package:type/entry form. For a missing tv_self_text, the
    // message therefore ends with the app package followed by :id/tv_self_text rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
