/*
 * Wraps a header layout: a RelativeLayout root holding two LinearLayouts, a plain View, three
 * TextViews and two ImageViews. bind looks up these eight children by id in declaration order and
 * takes floatTop from the root itself. It throws on the first missing id, so callers get every
 * field non-null or an exception.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class LayoutHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backBtn;

  /**
   * floatTop is the same RelativeLayout object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final RelativeLayout floatTop;

  /**
   * A plain View, so any view class with id head_line is accepted.
   */
  @NonNull
  public final View headLine;

  @NonNull
  public final LinearLayout rightBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topLeftBackImg;

  @NonNull
  public final TextView topLeftBackText;

  @NonNull
  public final ImageView topRightImg;

  @NonNull
  public final TextView topRightText;

  /**
   * Private constructor; only bind creates instances, after every lookup has succeeded.
   */
  private LayoutHeadBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout backBtn,
      @NonNull RelativeLayout floatTop, @NonNull View headLine, @NonNull LinearLayout rightBtn,
      @NonNull TextView title, @NonNull ImageView topLeftBackImg, @NonNull TextView topLeftBackText,
      @NonNull ImageView topRightImg, @NonNull TextView topRightText) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.floatTop = floatTop;
    this.headLine = headLine;
    this.rightBtn = rightBtn;
    this.title = title;
    this.topLeftBackImg = topLeftBackImg;
    this.topLeftBackText = topLeftBackText;
    this.topRightImg = topRightImg;
    this.topRightText = topRightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    missingId: {
      // backBtn is searched first, so its absence is reported even if later ids are also missing.
      id = R.id.backBtn;
      LinearLayout backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      // The root is cast between lookups. If the root is not a RelativeLayout, ClassCastException
      // is thrown right after backBtn is found, even when head_line is also missing.
      RelativeLayout floatTop = (RelativeLayout) rootView;

      // Layout ids here use snake_case while the fields are camelCase, and the error shows the id
      // form. For example, a missing top_right_text gives a message ending in id/top_right_text.
      id = R.id.head_line;
      View headLine = rootView.findViewById(id);
      if (headLine == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      LinearLayout rightBtn = rootView.findViewById(id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_left_back_img;
      ImageView topLeftBackImg = rootView.findViewById(id);
      if (topLeftBackImg == null) {
        break missingId;
      }

      id = R.id.top_left_back_text;
      TextView topLeftBackText = rootView.findViewById(id);
      if (topLeftBackText == null) {
        break missingId;
      }

      id = R.id.top_right_img;
      ImageView topRightImg = rootView.findViewById(id);
      if (topRightImg == null) {
        break missingId;
      }

      id = R.id.top_right_text;
      TextView topRightText = rootView.findViewById(id);
      if (topRightText == null) {
        break missingId;
      }

      // floatTop and rootView receive the same object; the root is cast a second time here.
      return new LayoutHeadBinding((RelativeLayout) rootView, backBtn, floatTop, headLine, rightBtn,
          title, topLeftBackImg, topLeftBackText, topRightImg, topRightText);
    }
    // Resolves the id left from the failed lookup into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
