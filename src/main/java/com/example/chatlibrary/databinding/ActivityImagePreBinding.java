/*
 * Typed holder for the activity_image_pre layout: a FrameLayout root holding a top bar with a back
 * button and title count, a bottom bar with a check box and an OK text button, and a content
 * container. inflate builds the layout and passes it to bind, which resolves all seven views by
 * id. Construction succeeds only when every view is present; otherwise a NullPointerException
 * names the first absent id in lookup order.
 */
package com.example.chatlibrary.databinding;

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

import com.example.chatlibrary.R;

public final class ActivityImagePreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final ImageView btnBackPress;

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

  private ActivityImagePreBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bottomBar, @NonNull ImageView btnBackPress,
      @NonNull CheckBox btnCheck, @NonNull TextView btnOk, @NonNull FrameLayout container,
      @NonNull RelativeLayout topBar, @NonNull TextView tvTitleCount) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBackPress = btnBackPress;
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view manually after an unattached inflate means the returned binding wraps the
    // layout root, not the parent; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreBinding bind(@NonNull View rootView) {
    // Each lookup assigns id before searching, so the error after the block names the view that
    // failed, e.g. bottom_bar if the first search returns null.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      RelativeLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_back_press;
      ImageView btnBackPress = rootView.findViewById(id);
      if (btnBackPress == null) {
        break missingId;
      }

      id = R.id.btn_check;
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

      // rootView must be a FrameLayout, since the cast fails with ClassCastException for any other
      // root.
      return new ActivityImagePreBinding((FrameLayout) rootView, bottomBar, btnBackPress, btnCheck,
          btnOk, container, topBar, tvTitleCount);
    }
    // The exception message carries the resource's full name, resolved from the id that broke out
    // of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
