/*
 * Wraps the activity_rank_dating_income layout in a holder of typed view references. inflate turns
 * the layout into a tree and passes its root to bind. bind finds each required ID in a fixed order
 * and returns the holder only when none is missing; otherwise it throws NullPointerException
 * naming the first absent ID. The references include a RecyclerView and a SwipeRefreshLayout,
 * which are only held here: no adapter, layout manager or listener is set on them.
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

import com.pelvonor.chat.R;

public final class ActivityRankDatingIncomeBinding implements ViewBinding {
  /**
   * The same object bind received, typed as ConstraintLayout; only getRoot exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView intro;

  @NonNull
  public final LinearLayout llSelf;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  /**
   * Typed as a plain View, so its lookup accepts a view of any class and cannot fail with
   * ClassCastException.
   */
  @NonNull
  public final View titleBG;

  @NonNull
  public final TextView tvSelfRank;

  @NonNull
  public final TextView tvSelfRankLabel;

  @NonNull
  public final TextView tvSelfReceive;

  @NonNull
  public final TextView tvSelfText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityRankDatingIncomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView intro, @NonNull LinearLayout llSelf,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView title, @NonNull View titleBG, @NonNull TextView tvSelfRank,
      @NonNull TextView tvSelfRankLabel, @NonNull TextView tvSelfReceive,
      @NonNull TextView tvSelfText) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.intro = intro;
    this.llSelf = llSelf;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.titleBG = titleBG;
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
  public static ActivityRankDatingIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching, so bind gets the layout's root rather than parent. A null
   * parent combined with attachToParent true throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityRankDatingIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rank_dating_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order backBtn, intro, ll_self, recyclerView, refreshLayout, title and so
   * on, and each one reassigns id first. If both ll_self and title were absent, the break at
   * ll_self ends the search, so only ll_self is named in the exception and title is never looked
   * up.
   */
  @NonNull
  public static ActivityRankDatingIncomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.intro;
      TextView intro = rootView.findViewById(id);
      if (intro == null) {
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

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Assigning to a View variable makes this lookup a pure presence check.
      id = R.id.titleBG;
      View titleBG = rootView.findViewById(id);
      if (titleBG == null) {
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

      // All eleven lookups succeeded. The cast of rootView is checked only here, so a root that is
      // not a ConstraintLayout passes every lookup and then throws ClassCastException.
      return new ActivityRankDatingIncomeBinding((ConstraintLayout) rootView, backBtn, intro,
          llSelf, recyclerView, refreshLayout, title, titleBG, tvSelfRank, tvSelfRankLabel,
          tvSelfReceive, tvSelfText);
    }
    // Reached only by a break. id holds the failing ID, and getResourceName converts it to
    // package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
