/*
 * Holds typed references to three child views of the activity_my_drift_bottle_adapter layout,
 * whose root must be a RelativeLayout. Instances come only from bind, called directly or through
 * inflate. bind throws a NullPointerException naming the first of the three IDs it cannot find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityMyDriftBottleAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView myBottleAdapterContent;

  @NonNull
  public final ImageView myBottleAdapterImg;

  @NonNull
  public final TextView myBottleAdapterTime;

  /**
   * Private; bind calls it only after all three lookups have returned non-null views.
   */
  private ActivityMyDriftBottleAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView myBottleAdapterContent, @NonNull ImageView myBottleAdapterImg,
      @NonNull TextView myBottleAdapterTime) {
    this.rootView = rootView;
    this.myBottleAdapterContent = myBottleAdapterContent;
    this.myBottleAdapterImg = myBottleAdapterImg;
    this.myBottleAdapterTime = myBottleAdapterTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyDriftBottleAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyDriftBottleAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the new root, which bind needs, rather than parent.
    View root = inflater.inflate(R.layout.activity_my_drift_bottle_adapter, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDriftBottleAdapterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each breaks out on null. If both the content and time views
    // are missing, id holds my_bottle_adapter_content when the error is built.
    missingId: {
      id = R.id.my_bottle_adapter_content;
      TextView myBottleAdapterContent = rootView.findViewById(id);
      if (myBottleAdapterContent == null) {
        break missingId;
      }

      id = R.id.my_bottle_adapter_img;
      ImageView myBottleAdapterImg = rootView.findViewById(id);
      if (myBottleAdapterImg == null) {
        break missingId;
      }

      id = R.id.my_bottle_adapter_time;
      TextView myBottleAdapterTime = rootView.findViewById(id);
      if (myBottleAdapterTime == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout root is of
      // another type.
      return new ActivityMyDriftBottleAdapterBinding((RelativeLayout) rootView,
          myBottleAdapterContent, myBottleAdapterImg, myBottleAdapterTime);
    }
    // Only reached via a break; getResourceName maps the failed ID back to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
