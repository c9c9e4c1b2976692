/*
 * Holds the views of the activity_image_pre layout beneath a FrameLayout root: two bars, a back
 * image, a check box, an OK text view, a container and a title count text. inflate creates the
 * tree and passes it to bind, and bind can also be called directly on a tree built elsewhere.
 * Lookups run in field order, and the first missing id stops binding with an exception that names
 * it.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityImagePreBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as FrameLayout, narrowing the View return type of
   * ViewBinding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final ImageView btnBackpress;

  @NonNull
  public final CheckBox btnCheck;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvTitleCount;

  private ActivityImagePreBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout bottomBar,
      @NonNull ImageView btnBackpress, @NonNull CheckBox btnCheck, @NonNull TextView btnOk,
      @NonNull FrameLayout container, @NonNull RelativeLayout topBar,
      @NonNull TextView tvTitleCount) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBackpress = btnBackpress;
    this.btnCheck = btnCheck;
    this.btnOk = btnOk;
    this.container = container;
    this.topBar = topBar;
    this.tvTitleCount = tvTitleCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root has no container layout parameters until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, so the result is the layout root; attaching is done
    // separately only if requested.
    View root = inflater.inflate(R.layout.activity_image_pre, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each search lets the throw below name the exact view that could not be
    // found.
    missingId: {
      id = R.id.bottom_bar;
      RelativeLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_backpress;
      ImageView btnBackpress = rootView.findViewById(id);
      if (btnBackpress == null) {
        break missingId;
      }

      id = R.id.btn_check;
      // The result of findViewById is cast to the declared type, so a view with id btn_check that
      // is not a CheckBox causes a ClassCastException here.
      CheckBox btnCheck = rootView.findViewById(id);
      if (btnCheck == null) {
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

      // Every lookup has succeeded at this point, so each constructor argument is non-null; the
      // root must be a FrameLayout.
      return new ActivityImagePreBinding((FrameLayout) rootView, bottomBar, btnBackpress, btnCheck,
          btnOk, container, topBar, tvTitleCount);
    }
    // Builds the message from the resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
