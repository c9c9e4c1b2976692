/*
 * Binds the dialog_room_rank_list layout to typed fields: a ConstraintLayout root with text views,
 * an image view, a nested ConstraintLayout and the project's CustomSwipeRefreshLayout and
 * LoadMoreRecyclerView. Callers get an instance only through inflate or bind. Both inflate
 * overloads funnel into bind, which checks seven IDs in order and stops at the first one missing.
 * Field names are derived from IDs, so recycler_view becomes recyclerView and tv_rule becomes
 * tvRule.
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

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

public final class DialogRoomRankListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView text;

  /**
   * Declared as an ImageView despite its tv prefix. The layout's tv_rule view must be an ImageView
   * or a subclass of it.
   */
  @NonNull
  public final ImageView tvRule;

  @NonNull
  public final TextView tvTitle;

  private DialogRoomRankListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
      @NonNull ConstraintLayout mainLayout, @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull TextView text,
      @NonNull ImageView tvRule, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.label = label;
    this.mainLayout = mainLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.text = text;
    this.tvRule = tvRule;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets its layout parameters apply to the root
    // without adding it yet. Adding it is left to the next step.
    View root = inflater.inflate(R.layout.dialog_room_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomRankListBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the ID that was not found.
    int id;
    // Lookups go label, mainLayout, recycler_view, refreshLayout, text, tv_rule, tv_title. If
    // several are absent, the exception names the earliest of these.
    missingId: {
      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The generic findViewById result is cast to the declared type at this assignment. A view
      // with this ID but a different class throws ClassCastException here, not a missing-view
      // error.
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      // Same rule as the other lookups: only the null case is routed to the missing-view
      // exception. A wrong widget class fails at the assignment instead.
      ImageView tvRule = rootView.findViewById(id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views. The cast of rootView to
      // ConstraintLayout also happens only here.
      return new DialogRoomRankListBinding((ConstraintLayout) rootView, label, mainLayout,
          recyclerView, refreshLayout, text, tvRule, tvTitle);
    }
    // id is always assigned before any break, so the name resolved here is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
