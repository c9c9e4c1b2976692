/*
 * Wraps layout_avchat_time_price, whose root is a LinearLayout, and exposes its one required
 * child, ivRecharge. Both inflate overloads create the root detached, add it to a parent only when
 * asked, and pass it to bind. bind finds the child by id or throws, naming that id.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class LayoutAvchatTimePriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRecharge;

  private LayoutAvchatTimePriceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRecharge) {
    this.rootView = rootView;
    this.ivRecharge = ivRecharge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatTimePriceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's own
    // XML layout params are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAvchatTimePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false so the inflater can size the root from parent's
    // layout params, while the add happens below. attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_avchat_time_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAvchatTimePriceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivRecharge;
      ImageView ivRecharge = rootView.findViewById(id);
      if (ivRecharge == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout.
      return new LayoutAvchatTimePriceBinding((LinearLayout) rootView, ivRecharge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
