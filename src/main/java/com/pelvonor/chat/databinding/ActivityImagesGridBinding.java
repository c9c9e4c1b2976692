/*
 * Binds the five child views of activity_images_grid beneath a RelativeLayout root: a back image,
 * an OK text, a content container, a top bar and a title count text. Callers either use inflate or
 * pass an existing tree to bind, which returns a fully populated holder or throws, naming the
 * first absent id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityImagesGridBinding implements ViewBinding {
  /**
   * Private root of the tree, reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBackpress;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvTitleCount;

  private ActivityImagesGridBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBackpress, @NonNull TextView btnOk, @NonNull FrameLayout container,
      @NonNull RelativeLayout topBar, @NonNull TextView tvTitleCount) {
    this.rootView = rootView;
    this.btnBackpress = btnBackpress;
    this.btnOk = btnOk;
    this.container = container;
    this.topBar = topBar;
    this.tvTitleCount = tvTitleCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagesGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagesGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result as the layout root, and the parent, if any, still supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_images_grid, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagesGridBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so breaking out leaves id pointing at the missing view.
    missingId: {
      id = R.id.btn_backpress;
      ImageView btnBackpress = rootView.findViewById(id);
      if (btnBackpress == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_title_count;
      TextView tvTitleCount = rootView.findViewById(id);
      if (tvTitleCount == null) {
        break missingId;
      }

      // Casts the tree's root to RelativeLayout, so a root of any other type throws
      // ClassCastException.
      return new ActivityImagesGridBinding((RelativeLayout) rootView, btnBackpress, btnOk, container,
          topBar, tvTitleCount);
    }
    // Only reached by a break; id then holds the first id whose view was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
