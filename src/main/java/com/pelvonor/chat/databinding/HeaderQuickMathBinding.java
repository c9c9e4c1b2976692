/*
 * Holds typed references to the five views of the header_quick_math layout: two ImageViews and
 * three TextViews. Callers either inflate through one of the overloads or bind an existing view,
 * and inflate always routes through bind. bind looks up each id in a fixed order and stops at the
 * first one not found. A complete set yields a binding whose fields are never null, while a gap
 * ends in a NullPointerException naming that id.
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

public final class HeaderQuickMathBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivQuickMathBg;

  @NonNull
  public final ImageView ivQuickMathBgText;

  @NonNull
  public final TextView tvQuickMath;

  @NonNull
  public final TextView tvQuickMathCountDown;

  @NonNull
  public final TextView tvQuickMathCountDownLabel;

  private HeaderQuickMathBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivQuickMathBg,
      @NonNull ImageView ivQuickMathBgText, @NonNull TextView tvQuickMath,
      @NonNull TextView tvQuickMathCountDown, @NonNull TextView tvQuickMathCountDownLabel) {
    this.rootView = rootView;
    this.ivQuickMathBg = ivQuickMathBg;
    this.ivQuickMathBgText = ivQuickMathBgText;
    this.tvQuickMath = tvQuickMath;
    this.tvQuickMathCountDown = tvQuickMathCountDown;
    this.tvQuickMathCountDownLabel = tvQuickMathCountDownLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderQuickMathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderQuickMathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the root by hand keeps the layout
    // parameters derived from the parent while the attach is decided here. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.header_quick_math, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderQuickMathBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks run in this order. If both tv_quick_math and tv_quick_math_count_down are
    // missing, id still holds R.id.tv_quick_math when the block is left, so that name is the one
    // reported.
    missingId: {
      id = R.id.iv_quick_math_bg;
      ImageView ivQuickMathBg = rootView.findViewById(id);
      if (ivQuickMathBg == null) {
        break missingId;
      }

      id = R.id.iv_quick_math_bg_text;
      ImageView ivQuickMathBgText = rootView.findViewById(id);
      if (ivQuickMathBgText == null) {
        break missingId;
      }

      id = R.id.tv_quick_math;
      TextView tvQuickMath = rootView.findViewById(id);
      if (tvQuickMath == null) {
        break missingId;
      }

      id = R.id.tv_quick_math_count_down;
      TextView tvQuickMathCountDown = rootView.findViewById(id);
      if (tvQuickMathCountDown == null) {
        break missingId;
      }

      id = R.id.tv_quick_math_count_down_label;
      TextView tvQuickMathCountDownLabel = rootView.findViewById(id);
      if (tvQuickMathCountDownLabel == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout. Any other root type makes this cast throw
      // ClassCastException even after all five lookups succeed.
      return new HeaderQuickMathBinding((ConstraintLayout) rootView, ivQuickMathBg, ivQuickMathBgText,
          tvQuickMath, tvQuickMathCountDown, tvQuickMathCountDownLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
