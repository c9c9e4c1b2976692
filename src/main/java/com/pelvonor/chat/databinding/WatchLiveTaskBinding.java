/*
 * Binds the watch_live_task layout to typed fields for an ImageView, a plain View and two
 * TextViews under a ConstraintLayout root. inflate creates the layout, optionally attaches it to a
 * parent, and forwards the root to bind. bind requires all four children, looks them up in a fixed
 * order and throws for the first one that is absent.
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
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class WatchLiveTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final TextView rate;

  @NonNull
  public final TextView time;

  private WatchLiveTaskBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull View mask, @NonNull TextView rate, @NonNull TextView time) {
    this.rootView = rootView;
    this.icon = icon;
    this.mask = mask;
    this.rate = rate;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchLiveTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout without a parent, leaving attachment and layout params to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchLiveTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root; parent, when given, is used only
    // to build its layout params.
    View root = inflater.inflate(R.layout.watch_live_task, parent, false);
    // addView dereferences parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchLiveTaskBinding bind(@NonNull View rootView) {
    // Set before each lookup so a break leaves it holding the ID that could not be found.
    int id;
    // Checks run icon, mask, rate, time; the first null exits the block, and later views are not
    // looked up at all.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = rootView.findViewById(id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new WatchLiveTaskBinding((ConstraintLayout) rootView, icon, mask, rate, time);
    }
    // getResourceName gives the readable name of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
