/*
 * Gives typed access to the views of the voice variant of the fans group input dialog layout,
 * which has the same four required IDs as the text variant. inflate builds the tree from
 * R.layout.layout_input_text_msg_dialog_fans_group_voice and passes the root to bind. bind either
 * finds every child and builds the binding through the private constructor, or throws naming the
 * first absent ID. getRoot returns the root view that bind received.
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

public final class LayoutInputTextMsgDialogFansGroupVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView joinButton;

  @NonNull
  public final ConstraintLayout joinLayout;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  private LayoutInputTextMsgDialogFansGroupVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView joinButton, @NonNull ConstraintLayout joinLayout,
      @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.joinButton = joinButton;
    this.joinLayout = joinLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputTextMsgDialogFansGroupVoiceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputTextMsgDialogFansGroupVoiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing here, so the returned view is the layout's own root rather
    // than parent. It is added to parent afterwards only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_input_text_msg_dialog_fans_group_voice, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputTextMsgDialogFansGroupVoiceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the fixed order joinButton, joinLayout, recyclerView, refreshLayout, and id
    // is updated before each one, so after a break it names the missing view. A view present under
    // the right ID but of another class fails its cast with ClassCastException instead.
    missingId: {
      id = R.id.joinButton;
      TextView joinButton = (TextView) rootView.findViewById(id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.joinLayout;
      ConstraintLayout joinLayout = (ConstraintLayout) rootView.findViewById(id);
      if (joinLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = (CustomSwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException even
      // though all children were found.
      return new LayoutInputTextMsgDialogFansGroupVoiceBinding((ConstraintLayout) rootView,
          joinButton, joinLayout, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
