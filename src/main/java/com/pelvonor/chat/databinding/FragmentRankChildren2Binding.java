/*
 * Binds the fragment_rank_children2 layout to typed fields for twenty-five child views plus its
 * ConstraintLayout root. Both inflate overloads end in bind, which checks every required id in
 * turn. On the first one missing, bind throws a NullPointerException carrying that id's resource
 * name rather than returning a partial binding. The private constructor only copies the found
 * views into public final fields, so once a binding exists every field is set and keeps pointing
 * at the same view of the inflated tree.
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

public final class FragmentRankChildren2Binding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once in the constructor from a lookup that bind has already
   * checked, so none is null on a built binding.
   */
  @NonNull
  public final TextView btnReceiveVip;

  @NonNull
  public final ConstraintLayout drawerBottomInfoLayout;

  @NonNull
  public final View drawerBottomInfoShadow;

  @NonNull
  public final ConstraintLayout drawerLayout;

  /**
   * Field types are enforced when bind assigns findViewById's generic result, so a view of another
   * class under the same id throws ClassCastException inside bind.
   */
  @NonNull
  public final RecyclerView drawerRecyclerView;

  @NonNull
  public final SwipeRefreshLayout drawerRefreshLayout;

  @NonNull
  public final ImageView drawerTopHandleIcon;

  @NonNull
  public final ConstraintLayout drawerTopHandleLayout;

  @NonNull
  public final TextView drawerTopHandleTitle;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivRankVipGrade;

  /**
   * Held as a plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llSelf;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  /**
   * Typed as RecyclerView, so code filling it works through an adapter, like drawerRecyclerView
   * and recyclerView.
   */
  @NonNull
  public final RecyclerView tabLayout;

  @NonNull
  public final TextView tvIntroName;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvSelfRank;

  @NonNull
  public final TextView tvSelfRankLabel;

  @NonNull
  public final TextView tvSelfReceive;

  @NonNull
  public final TextView tvSelfText;

  @NonNull
  public final TextView tvText;

  /**
   * Private, so instances come only from bind. The argument order must match the call at the end
   * of bind, because many neighbouring parameters share a type and a swap would still compile.
   */
  private FragmentRankChildren2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnReceiveVip, @NonNull ConstraintLayout drawerBottomInfoLayout,
      @NonNull View drawerBottomInfoShadow, @NonNull ConstraintLayout drawerLayout,
      @NonNull RecyclerView drawerRecyclerView, @NonNull SwipeRefreshLayout drawerRefreshLayout,
      @NonNull ImageView drawerTopHandleIcon, @NonNull ConstraintLayout drawerTopHandleLayout,
      @NonNull TextView drawerTopHandleTitle, @NonNull ImageView ivLevel,
      @NonNull ImageView ivRankVipGrade, @NonNull View line, @NonNull LinearLayout llSelf,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull SimpleDraweeView sdvAvatar, @NonNull RecyclerView tabLayout,
      @NonNull TextView tvIntroName, @NonNull TextView tvNickname, @NonNull TextView tvRank,
      @NonNull TextView tvSelfRank, @NonNull TextView tvSelfRankLabel,
      @NonNull TextView tvSelfReceive, @NonNull TextView tvSelfText, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.btnReceiveVip = btnReceiveVip;
    this.drawerBottomInfoLayout = drawerBottomInfoLayout;
    this.drawerBottomInfoShadow = drawerBottomInfoShadow;
    this.drawerLayout = drawerLayout;
    this.drawerRecyclerView = drawerRecyclerView;
    this.drawerRefreshLayout = drawerRefreshLayout;
    this.drawerTopHandleIcon = drawerTopHandleIcon;
    this.drawerTopHandleLayout = drawerTopHandleLayout;
    this.drawerTopHandleTitle = drawerTopHandleTitle;
    this.ivLevel = ivLevel;
    this.ivRankVipGrade = ivRankVipGrade;
    this.line = line;
    this.llSelf = llSelf;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sdvAvatar = sdvAvatar;
    this.tabLayout = tabLayout;
    this.tvIntroName = tvIntroName;
    this.tvNickname = tvNickname;
    this.tvRank = tvRank;
    this.tvSelfRank = tvSelfRank;
    this.tvSelfRankLabel = tvSelfRankLabel;
    this.tvSelfReceive = tvSelfReceive;
    this.tvSelfText = tvSelfText;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankChildren2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankChildren2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can still create layout params suited
    // to it, leaving attachment to the flag below.
    View root = inflater.inflate(R.layout.fragment_rank_children2, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankChildren2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in field order and the first null ends the block, so when several views are
      // missing only the earliest in this list is reported.
      id = R.id.btn_receive_vip;
      TextView btnReceiveVip = rootView.findViewById(id);
      if (btnReceiveVip == null) {
        break missingId;
      }

      id = R.id.drawerBottomInfoLayout;
      ConstraintLayout drawerBottomInfoLayout = rootView.findViewById(id);
      if (drawerBottomInfoLayout == null) {
        break missingId;
      }

      id = R.id.drawerBottomInfoShadow;
      View drawerBottomInfoShadow = rootView.findViewById(id);
      if (drawerBottomInfoShadow == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      ConstraintLayout drawerLayout = rootView.findViewById(id);
      if (drawerLayout == null) {
        break missingId;
      }

      // If both this view and tabLayout were absent, the break here leaves id at
      // R.id.drawerRecyclerView, and the message names only that one.
      id = R.id.drawerRecyclerView;
      RecyclerView drawerRecyclerView = rootView.findViewById(id);
      if (drawerRecyclerView == null) {
        break missingId;
      }

      id = R.id.drawerRefreshLayout;
      SwipeRefreshLayout drawerRefreshLayout = rootView.findViewById(id);
      if (drawerRefreshLayout == null) {
        break missingId;
      }

      id = R.id.drawerTopHandleIcon;
      ImageView drawerTopHandleIcon = rootView.findViewById(id);
      if (drawerTopHandleIcon == null) {
        break missingId;
      }

      id = R.id.drawerTopHandleLayout;
      ConstraintLayout drawerTopHandleLayout = rootView.findViewById(id);
      if (drawerTopHandleLayout == null) {
        break missingId;
      }

      id = R.id.drawerTopHandleTitle;
      TextView drawerTopHandleTitle = rootView.findViewById(id);
      if (drawerTopHandleTitle == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_rank_vip_grade;
      ImageView ivRankVipGrade = rootView.findViewById(id);
      if (ivRankVipGrade == null) {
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

      // recyclerView and drawerRecyclerView use separate ids, so each must exist in the layout on
      // its own for the binding to build.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // refreshLayout and drawerRefreshLayout share the SwipeRefreshLayout type, so swapping their
      // ids or arguments would compile and silently bind the other view.
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      SimpleDraweeView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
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

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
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

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed; the cast throws ClassCastException if
      // the view given to bind is not a ConstraintLayout.
      return new FragmentRankChildren2Binding((ConstraintLayout) rootView, btnReceiveVip,
          drawerBottomInfoLayout, drawerBottomInfoShadow, drawerLayout, drawerRecyclerView,
          drawerRefreshLayout, drawerTopHandleIcon, drawerTopHandleLayout, drawerTopHandleTitle,
          ivLevel, ivRankVipGrade, line, llSelf, recyclerView, refreshLayout, sdvAvatar, tabLayout,
          tvIntroName, tvNickname, tvRank, tvSelfRank, tvSelfRankLabel, tvSelfReceive, tvSelfText,
          tvText);
    }
    // getResourceName turns the id left by the failed lookup into its package:type/entry form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
