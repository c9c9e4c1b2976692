/*
 * Binds the fragment_close_friend_list layout to six typed child views under its root
 * ConstraintLayout, among them a ConstraintLayout Group, a RecyclerView and a SmartRefreshLayout.
 * inflate builds the tree from the layout and passes its root to bind. bind looks up each id in
 * order and throws on the first one missing, so an instance exists only with all six fields set.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentCloseFriendListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is itself a view found by id like the others. The views it references
   * are declared in the layout, not in this binding.
   */
  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * rcFriendList and refreshLayout are looked up separately, so this binding does not check that
   * one sits inside the other. findViewById finds each wherever it is under the root.
   */
  @NonNull
  public final RecyclerView rcFriendList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFriendNum;

  private FragmentCloseFriendListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupEmpty, @NonNull ImageView ivEmpty, @NonNull RecyclerView rcFriendList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvEmpty,
      @NonNull TextView tvFriendNum) {
    this.rootView = rootView;
    this.groupEmpty = groupEmpty;
    this.ivEmpty = ivEmpty;
    this.rcFriendList = rcFriendList;
    this.refreshLayout = refreshLayout;
    this.tvEmpty = tvEmpty;
    this.tvFriendNum = tvFriendNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloseFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloseFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching later by hand keeps root as the layout's
    // top view for bind.
    View root = inflater.inflate(R.layout.fragment_close_friend_list, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloseFriendListBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its id is reported.
    int id;
    missingId: {
      id = R.id.groupEmpty;
      Group groupEmpty = rootView.findViewById(id);
      if (groupEmpty == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rcFriendList;
      RecyclerView rcFriendList = rootView.findViewById(id);
      if (rcFriendList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvFriendNum;
      TextView tvFriendNum = rootView.findViewById(id);
      if (tvFriendNum == null) {
        break missingId;
      }

      return new FragmentCloseFriendListBinding((ConstraintLayout) rootView, groupEmpty, ivEmpty,
          rcFriendList, refreshLayout, tvEmpty, tvFriendNum);
    }
    // For example, if rcFriendList is missing, groupEmpty and ivEmpty are found first and the
    // break leaves id at R.id.rcFriendList. refreshLayout and the later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
