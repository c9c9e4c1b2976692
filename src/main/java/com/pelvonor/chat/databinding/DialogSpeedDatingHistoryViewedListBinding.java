/*
 * Binds the dialog_speed_dating_history_viewed_list layout, exposing its ConstraintLayout root, a
 * LoadMoreRecyclerView and a title TextView. inflate creates the tree and passes it to bind, which
 * resolves both children and throws, naming the id, if either is absent.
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
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

public final class DialogSpeedDatingHistoryViewedListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's LoadMoreRecyclerView, so the view under R.id.recyclerView must be that
   * class or a subclass, or bind's assignment throws ClassCastException.
   */
  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private DialogSpeedDatingHistoryViewedListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpeedDatingHistoryViewedListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeedDatingHistoryViewedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because attachToRoot is false. The optional addView that
    // follows does any attaching.
    View root = inflater.inflate(R.layout.dialog_speed_dating_history_viewed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeedDatingHistoryViewedListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With only two lookups, the error names R.id.recyclerView when it is absent. It names
    // R.id.title only if the list was found but the title was not.
    missingId: {
      id = R.id.recyclerView;
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogSpeedDatingHistoryViewedListBinding((ConstraintLayout) rootView, recyclerView,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
