/*
 * Binds the views of the fans group input dialog layout to typed fields. The inflate overloads
 * build the tree from R.layout.layout_input_text_msg_dialog_fans_group and hand its root to bind.
 * bind looks up every required child by ID and either returns a binding holding all four or
 * throws. A caller may also skip inflation and pass an already inflated root straight to bind. The
 * fields are final and set once in the private constructor, so each binding stays tied to the tree
 * it was built from.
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

public final class LayoutInputTextMsgDialogFansGroupBinding implements ViewBinding {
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

  private LayoutInputTextMsgDialogFansGroupBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutInputTextMsgDialogFansGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputTextMsgDialogFansGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false lets parent supply layout parameters but returns the inflated
    // view itself, not parent, and bind needs that view as its search root. Attaching is done by
    // hand below; with attachToParent true, a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.layout_input_text_msg_dialog_fans_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputTextMsgDialogFansGroupBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before searching, so a break leaves id at the first missing
    // view; if joinLayout is absent, the message names the joinLayout ID and the later lookups
    // never run.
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

      return new LayoutInputTextMsgDialogFansGroupBinding((ConstraintLayout) rootView, joinButton,
          joinLayout, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
