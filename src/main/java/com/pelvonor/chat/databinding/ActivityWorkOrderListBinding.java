/*
 * Binds the activity_work_order_list layout: a ConstraintLayout root holding a TextView, an
 * ImageView, a LoadMoreRecyclerView and a CustomSwipeRefreshLayout. The inflate overloads build
 * the layout and pass its root to bind. bind looks up the four views by id, in order, and returns
 * a binding only when all of them exist; otherwise it throws a NullPointerException naming the
 * first id that is absent.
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

public final class ActivityWorkOrderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnQuestion;

  /**
   * ImageView found by R.id.empty. The binding sets no state on it, such as visibility; it only
   * holds the reference.
   */
  @NonNull
  public final ImageView empty;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  private ActivityWorkOrderListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnQuestion, @NonNull ImageView empty,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull CustomSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.btnQuestion = btnQuestion;
    this.empty = empty;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false, so the layout root comes back even when a parent is
    // given. The manual addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_work_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkOrderListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_question;
      TextView btnQuestion = rootView.findViewById(id);
      if (btnQuestion == null) {
        break missingId;
      }

      // id is updated before each lookup, so a break here leaves it at R.id.empty for the error
      // message.
      id = R.id.empty;
      ImageView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Uses the id named refreshLayout, which must match the layout's declaration exactly.
      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Every lookup succeeded at this point. The root is cast to ConstraintLayout, so a different
      // root type throws ClassCastException.
      return new ActivityWorkOrderListBinding((ConstraintLayout) rootView, btnQuestion, empty,
          recyclerView, refreshLayout);
    }
    // Resolves the failing id to its resource name, so the exception names the view rather than
    // giving the bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
