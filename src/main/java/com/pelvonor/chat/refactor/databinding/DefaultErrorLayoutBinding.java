/*
 * Wraps the error-state layout, handing out an icon, a tip, a tip subtitle and a retry button as
 * final fields. inflate builds the view tree from the layout resource and passes it to bind. bind
 * finds the four children under the root in a fixed order and throws if any is absent. The private
 * constructor is reachable only from bind, so every instance holds all four views.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class DefaultErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnErrorRetry;

  @NonNull
  public final ImageView ivErrorIcon;

  @NonNull
  public final TextView tvErrorTip;

  @NonNull
  public final TextView tvErrorTipSubtitle;

  private DefaultErrorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnErrorRetry, @NonNull ImageView ivErrorIcon, @NonNull TextView tvErrorTip,
      @NonNull TextView tvErrorTipSubtitle) {
    this.rootView = rootView;
    this.btnErrorRetry = btnErrorRetry;
    this.ivErrorIcon = ivErrorIcon;
    this.tvErrorTip = tvErrorTip;
    this.tvErrorTipSubtitle = tvErrorTipSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters are not resolved against any container, and
    // the view comes back unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.default_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultErrorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order and stop at the first gap: if both tvErrorTip and
    // tvErrorTipSubtitle are absent, the break at the tvErrorTip check leaves id equal to
    // R.id.tvErrorTip, and only that name appears in the exception.
    missingId: {
      id = R.id.btnErrorRetry;
      Button btnErrorRetry = rootView.findViewById(id);
      if (btnErrorRetry == null) {
        break missingId;
      }

      id = R.id.ivErrorIcon;
      ImageView ivErrorIcon = rootView.findViewById(id);
      if (ivErrorIcon == null) {
        break missingId;
      }

      id = R.id.tvErrorTip;
      TextView tvErrorTip = rootView.findViewById(id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = R.id.tvErrorTipSubtitle;
      TextView tvErrorTipSubtitle = rootView.findViewById(id);
      if (tvErrorTipSubtitle == null) {
        break missingId;
      }

      return new DefaultErrorLayoutBinding((ConstraintLayout) rootView, btnErrorRetry, ivErrorIcon,
          tvErrorTip, tvErrorTipSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
