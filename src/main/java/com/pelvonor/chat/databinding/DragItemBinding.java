/*
 * Binds the drag_item layout, which has a RelativeLayout root holding three image views and a mask
 * view. inflate creates the tree and passes its root to bind. bind looks each child up by id and
 * returns a binding only when all four exist. Otherwise it throws with the name of the first
 * absent id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DragItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a field holding an ImageView found by R.id.add_view. It is not the ViewGroup.addView
   * method used on parent in inflate.
   */
  @NonNull
  public final ImageView addView;

  @NonNull
  public final ImageView dragItemImageview;

  @NonNull
  public final View dragItemMaskView;

  @NonNull
  public final ImageView ivVideoIcon;

  private DragItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addView,
      @NonNull ImageView dragItemImageview, @NonNull View dragItemMaskView,
      @NonNull ImageView ivVideoIcon) {
    this.rootView = rootView;
    this.addView = addView;
    this.dragItemImageview = dragItemImageview;
    this.dragItemMaskView = dragItemMaskView;
    this.ivVideoIcon = ivVideoIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DragItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root stays unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DragItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A true attachToParent requires a non-null
    // parent, because the call below is parent.addView.
    View root = inflater.inflate(R.layout.drag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DragItemBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked as add_view, drag_item_imageview, drag_item_mask_view, then ivVideoIcon. The
    // first one missing ends the block, and id keeps its value for the message.
    missingId: {
      id = R.id.add_view;
      ImageView addView = rootView.findViewById(id);
      if (addView == null) {
        break missingId;
      }

      id = R.id.drag_item_imageview;
      ImageView dragItemImageview = rootView.findViewById(id);
      if (dragItemImageview == null) {
        break missingId;
      }

      id = R.id.drag_item_mask_view;
      View dragItemMaskView = rootView.findViewById(id);
      if (dragItemMaskView == null) {
        break missingId;
      }

      id = R.id.ivVideoIcon;
      ImageView ivVideoIcon = rootView.findViewById(id);
      if (ivVideoIcon == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new DragItemBinding((RelativeLayout) rootView, addView, dragItemImageview,
          dragItemMaskView, ivVideoIcon);
    }
    // Reached only by a break. getResourceName converts the stored id into the text appended to
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
