/*
 * Wraps the fans-club layout root and four children: an empty-state layout, a load-more list, its
 * swipe-refresh container and an included title bar. inflate builds R.layout.activity_fans_club
 * and passes the new root to bind, which looks each id up in order and either returns an instance
 * with every field set or throws, naming the first missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

public final class ActivityFansClubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emptyDataLayout;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  /**
   * Unlike the other fields this is a nested binding, not a view; bind builds it from the view
   * found under R.id.title_bar.
   */
  @NonNull
  public final TitleBarSubpageBinding titleBar;

  private ActivityFansClubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyDataLayout, @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull TitleBarSubpageBinding titleBar) {
    this.rootView = rootView;
    this.emptyDataLayout = emptyDataLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFansClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFansClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root rather than parent; attaching
    // is done by hand afterwards, and a true attachToParent with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_fans_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFansClubBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.emptyDataLayout;
      ConstraintLayout emptyDataLayout = rootView.findViewById(id);
      if (emptyDataLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The included title bar is looked up as a plain View, since only its presence is checked
      // here; it is then passed to TitleBarSubpageBinding.bind, and any exception from that call
      // propagates out of this method.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarSubpageBinding binding_titleBar = TitleBarSubpageBinding.bind(titleBar);

      // The root cast comes last, so a root that isn't a ConstraintLayout throws
      // ClassCastException only after all four lookups pass.
      return new ActivityFansClubBinding((ConstraintLayout) rootView, emptyDataLayout, recyclerView,
          refreshLayout, binding_titleBar);
    }
    // If emptyDataLayout is absent, id still equals R.id.emptyDataLayout from the first step and
    // the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
