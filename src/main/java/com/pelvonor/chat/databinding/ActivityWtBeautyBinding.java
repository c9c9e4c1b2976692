/*
 * Binds the activity_wt_beauty layout to two views: a close ImageView and a WTTextureView from the
 * imported SDK. inflate builds the layout and passes the root to bind. bind looks up both children
 * by ID, throwing a NullPointerException that names the first one missing. It returns a binding
 * whose getRoot is the ConstraintLayout root.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brivivo.wutasdk.view.WTTextureView;
import com.pelvonor.chat.R;

public final class ActivityWtBeautyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * The binding only holds this SDK view. Any setup of it is done by callers through this field.
   */
  @NonNull
  public final WTTextureView wtTextureView;

  private ActivityWtBeautyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull WTTextureView wtTextureView) {
    this.rootView = rootView;
    this.close = close;
    this.wtTextureView = wtTextureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWtBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWtBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately, so bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_wt_beauty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout or the final cast throws. close is checked before
   * wtTextureView, so if both are absent the error names close.
   */
  @NonNull
  public static ActivityWtBeautyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.wtTextureView;
      WTTextureView wtTextureView = rootView.findViewById(id);
      if (wtTextureView == null) {
        break missingId;
      }

      return new ActivityWtBeautyBinding((ConstraintLayout) rootView, close, wtTextureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
