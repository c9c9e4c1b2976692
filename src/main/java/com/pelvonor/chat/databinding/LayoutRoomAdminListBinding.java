/*
 * Wraps the room admin list layout, which is inflated directly into a caller-supplied parent. The
 * parent itself becomes the root, and its refreshLayout and recyclerView descendants become
 * fields.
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

public final class LayoutRoomAdminListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  private LayoutRoomAdminListBinding(@NonNull View rootView,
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
  public static LayoutRoomAdminListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null, so this explicit check fails fast, naming parent,
    // before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null root adds the content to parent, which is why bind then
    // searches parent and keeps it as root.
    inflater.inflate(R.layout.layout_room_admin_list, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutRoomAdminListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // recyclerView is checked before refreshLayout, so if both are absent the exception names
    // recyclerView. Whichever lookup fails keeps its id for the message below.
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

      return new LayoutRoomAdminListBinding(rootView, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
