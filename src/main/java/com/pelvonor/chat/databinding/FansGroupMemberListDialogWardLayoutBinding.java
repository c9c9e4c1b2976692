/*
 * Binds the ward list panel: a refreshable, load-more list, its end-of-list label, and a bottom
 * card with an endAt label and a buy ward button. Like the fans group panel, inflate places the
 * layout's views into the caller's container and binds that container, so getRoot returns the
 * parent. bind checks six IDs in order and throws on the first one absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

import java.util.Objects;

public final class FansGroupMemberListDialogWardLayoutBinding implements ViewBinding {
  /**
   * Holds the container the layout was inflated into, or the view given to bind. It is typed as
   * View because nothing requires a particular root class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView bottomBar;

  @NonNull
  public final TextView buyWardButton;

  @NonNull
  public final TextView endAt;

  @NonNull
  public final TextView noMoreData;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  private FansGroupMemberListDialogWardLayoutBinding(@NonNull View rootView,
      @NonNull CardView bottomBar, @NonNull TextView buyWardButton, @NonNull TextView endAt,
      @NonNull TextView noMoreData, @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.buyWardButton = buyWardButton;
    this.endAt = endAt;
    this.noMoreData = noMoreData;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FansGroupMemberListDialogWardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory: without it there is no container to receive the views and nothing to
    // bind.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this inflate call attaches the layout to parent itself.
    inflater.inflate(R.layout.fans_group_member_list_dialog_ward_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static FansGroupMemberListDialogWardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps past the return with id still naming that view, so a missing endAt,
    // for example, stops the search before noMoreData is tried.
    missingId: {
      id = R.id.bottomBar;
      CardView bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.buyWardButton;
      TextView buyWardButton = rootView.findViewById(id);
      if (buyWardButton == null) {
        break missingId;
      }

      id = R.id.endAt;
      TextView endAt = rootView.findViewById(id);
      if (endAt == null) {
        break missingId;
      }

      id = R.id.noMoreData;
      TextView noMoreData = rootView.findViewById(id);
      if (noMoreData == null) {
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

      return new FansGroupMemberListDialogWardLayoutBinding(rootView, bottomBar, buyWardButton,
          endAt, noMoreData, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
