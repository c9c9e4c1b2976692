/*
 * Holds typed references to the views of the activity_photo_list2 layout, whose root must be a
 * ConstraintLayout. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds seven child views by id in a fixed order and passes them to the private constructor. A
 * binding therefore exists only when every view was found, and its fields stay fixed afterwards; a
 * layout lacking any of the ids makes bind throw instead.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

public final class ActivityPhotoList2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View line;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topLine;

  /**
   * Private, so instances come only from bind after each view has passed its null check.
   */
  private ActivityPhotoList2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addButton, @NonNull ImageView backButton, @NonNull View line,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView title, @NonNull View topLine) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.backButton = backButton;
    this.line = line;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityPhotoList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root rather than parent, while parent, if
    // given, still supplies its layout params; the root is then attached by hand, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_photo_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoList2Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Success returns inside this labelled block, so control reaches the code after it only
    // through a break, with id holding the view that was not found.
    missingId: {
      id = R.id.addButton;
      ImageView addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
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

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityPhotoList2Binding((ConstraintLayout) rootView, addButton, backButton, line,
          recyclerView, refreshLayout, title, topLine);
    }
    // Gives a readable name such as "com.pelvonor.chat:id/addButton" instead of the bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
