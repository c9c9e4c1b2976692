package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.SquareLayout;

/**
 * Binding for a layout whose root is a SquareLayout with no child views exposed, so the root is
 * the only reference held.
 */
public final class GridItemCameraBinding implements ViewBinding {
  @NonNull
  private final SquareLayout rootView;

  private GridItemCameraBinding(@NonNull SquareLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is always false
    // here and is done by addView below.
    View root = inflater.inflate(R.layout.grid_item_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemCameraBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so a null argument is rejected explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GridItemCameraBinding((SquareLayout) rootView);
  }
}
