/*
 * Binds the dialog_current_connect_mic_list layout's LoadMoreRecyclerView,
 * CustomSwipeRefreshLayout and two TextViews, held with the ConstraintLayout root in final fields.
 * inflate builds the tree and passes its root to bind. bind checks the four ids in order and
 * throws on the first one absent before building the instance.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

public final class DialogCurrentConnectMicListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvSwitchMic;

  @NonNull
  public final TextView tvTitle;

  private DialogCurrentConnectMicListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull CustomSwipeRefreshLayout refreshLayout,
      @NonNull TextView tvSwitchMic, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvSwitchMic = tvSwitchMic;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCurrentConnectMicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no container layout params are created for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCurrentConnectMicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself. It is added to
    // parent just below only if asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_current_connect_mic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCurrentConnectMicListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.recyclerView;
      // The view under recyclerView must be a LoadMoreRecyclerView, not just any RecyclerView, or
      // this cast throws ClassCastException.
      LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The same holds for refreshLayout, which must be a CustomSwipeRefreshLayout.
      CustomSwipeRefreshLayout refreshLayout = (CustomSwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_switch_mic;
      TextView tvSwitchMic = (TextView) rootView.findViewById(id);
      if (tvSwitchMic == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast last, after every child is found.
      return new DialogCurrentConnectMicListBinding((ConstraintLayout) rootView, recyclerView,
          refreshLayout, tvSwitchMic, tvTitle);
    }
    // With several ids absent, only the first in the order recyclerView, refreshLayout,
    // tv_switch_mic, tv_title is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
