/*
 * Binds the fragment_dynamic_child layout to typed fields: a ConstraintLayout root that holds a
 * LoadMoreRecyclerView and a SmartRefreshLayout. Both inflate overloads end in bind, which looks
 * up each child by id. If a child is missing, bind throws a NullPointerException naming the first
 * missing id, so a returned binding always has every field set.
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
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentDynamicChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentDynamicChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false, so parent only lends layout parameters, then adds the root
   * by hand. Because addView is called on it, parent must be non-null whenever attachToParent is
   * true.
   */
  @NonNull
  public static FragmentDynamicChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dynamic_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicChildBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id searched last, so a break reports that view. For example, a layout
    // lacking refreshLayout passes the recyclerView check and fails with a message ending in
    // id/refreshLayout.
    missingId: {
      id = R.id.recyclerView;
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentDynamicChildBinding((ConstraintLayout) rootView, recyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
