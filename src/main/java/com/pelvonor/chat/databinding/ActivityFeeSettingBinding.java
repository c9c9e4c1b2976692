/*
 * Wraps the fee-setting layout root and five named children: a back ImageView, two TextViews, a
 * top line kept as a plain View and a ConstraintLayout under the video_price_setting id. inflate
 * builds R.layout.activity_fee_setting and passes the new root to bind, which resolves the ids in
 * a fixed order and returns an instance only when all five are found.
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

public final class ActivityFeeSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView jiaView;

  @NonNull
  public final TextView textView;

  /**
   * Typed as plain View, so any view class under the topLine id satisfies the lookup without a
   * ClassCastException.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final ConstraintLayout videoPriceSetting;

  private ActivityFeeSettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView jiaView, @NonNull TextView textView, @NonNull View topLine,
      @NonNull ConstraintLayout videoPriceSetting) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.jiaView = jiaView;
    this.textView = textView;
    this.topLine = topLine;
    this.videoPriceSetting = videoPriceSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root rather than parent; parent is
    // used only for layout params and, when requested, is attached by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_fee_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeeSettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.ivBack;
      // A view under this id with a class other than ImageView fails on this assignment with
      // ClassCastException, not with the missing-view message.
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.jiaView;
      TextView jiaView = rootView.findViewById(id);
      if (jiaView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      // Last lookup; if only this view is missing, the four earlier ones were found and id holds
      // R.id.video_price_setting when the block exits.
      id = R.id.video_price_setting;
      ConstraintLayout videoPriceSetting = rootView.findViewById(id);
      if (videoPriceSetting == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that isn't a ConstraintLayout throws
      // ClassCastException only once every child is found.
      return new ActivityFeeSettingBinding((ConstraintLayout) rootView, ivBack, jiaView, textView,
          topLine, videoPriceSetting);
    }
    // getResourceName gives the id's full package:type/entry name, so the message identifies the
    // missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
