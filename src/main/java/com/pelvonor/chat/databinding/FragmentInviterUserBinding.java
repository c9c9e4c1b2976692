/*
 * View binding for fragment_inviter_user. inflate inflates the layout without attaching it, adds
 * the root to the parent when requested, and hands it to bind. bind finds the empty text, the
 * recycler view and the refresh layout by id in that order. The first view that cannot be found
 * ends the labelled block and leads to a NullPointerException naming it. The root is cast to
 * FrameLayout, which the layout's root must be.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

/**
 * Binding for fragment_inviter_user: the paged list inside its refresh layout, and the empty
 * view shown in place of the list when there are no rows.
 */
public final class FragmentInviterUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentInviterUserBinding(@NonNull FrameLayout rootView, @NonNull TextView empty,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.empty = empty;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviterUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and the caller must add it to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviterUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout's own root as the result; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_inviter_user, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, makes addView throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviterUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was not found.
      id = R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentInviterUserBinding((FrameLayout) rootView, empty, recyclerView,
          refreshLayout);
    }
    // For example, a layout without the refresh layout reaches this line with id equal to
    // R.id.refreshLayout, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
