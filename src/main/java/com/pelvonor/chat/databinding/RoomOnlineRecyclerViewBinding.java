/*
 * Wraps the room_online_recycler_view layout in a binding with one typed field per required child.
 * The inflate methods build the view tree and pass its root to bind. bind looks up each child by
 * id and returns a binding holding them, or throws naming the first id it could not find. The
 * fields are final and set once, so a binding keeps the views that were found when it was bound.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

public final class RoomOnlineRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LayoutLoadingBinding vsHistoryLoading;

  private RoomOnlineRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull LayoutLoadingBinding vsHistoryLoading) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.vsHistoryLoading = vsHistoryLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomOnlineRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not turn the root's layout_ attributes into layout
    // params, so the root ends up with default sizing until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomOnlineRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. Attaching is
    // done by hand below, so bind always receives the inflated root rather than the parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.room_online_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomOnlineRecyclerViewBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id for the error message.
    int id;
    missingId: {
      id = R.id.recyclerView;
      // The lookups run in a fixed order. If a view with this id exists but is another class, the
      // cast throws ClassCastException rather than the missing-view error.
      LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.vs_history_loading;
      View vsHistoryLoading = rootView.findViewById(id);
      if (vsHistoryLoading == null) {
        break missingId;
      }
      // The found view is handed to LayoutLoadingBinding.bind, so vsHistoryLoading holds that
      // nested binding rather than the raw view.
      LayoutLoadingBinding binding_vsHistoryLoading = LayoutLoadingBinding.bind(vsHistoryLoading);

      return new RoomOnlineRecyclerViewBinding((RelativeLayout) rootView, recyclerView,
          refreshLayout, binding_vsHistoryLoading);
    }
    // Example: if recyclerView and refreshLayout are found but vs_history_loading is not, id still
    // equals R.id.vs_history_loading here. getResourceName turns it into a name such as
    // package:id/vs_history_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
