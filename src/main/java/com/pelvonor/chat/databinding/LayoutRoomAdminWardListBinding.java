/*
 * Binds the ward list layout by inflating it into a given parent and then finding its recyclerView
 * and refreshLayout under that parent. The parent, not a separate inflated view, is what getRoot
 * returns.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

public final class LayoutRoomAdminWardListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  private LayoutRoomAdminWardListBinding(@NonNull View rootView,
      @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomAdminWardListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with the message parent, even though the signature marks it
    // non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because a non-null root is passed, the layout's views land inside parent, so inflate returns
    // nothing this method needs.
    inflater.inflate(R.layout.layout_room_admin_ward_list, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutRoomAdminWardListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A break carries the failed id out to the error path. rootView is stored uncast, so any View
    // type works as long as both ids are found beneath it.
    missingId: {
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

      return new LayoutRoomAdminWardListBinding(rootView, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
