/*
 * Binds the room_vertical_scroll_performance layout, which has a ConstraintLayout root, to typed
 * fields for its guideline, an image and two text views. inflate inflates and optionally attaches
 * the layout, then calls bind, which resolves the four ids in order and throws on the first one
 * missing.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class RoomVerticalScrollPerformanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a View, so findViewById resolves it like any other child even though it draws
   * nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView performanceContent;

  @NonNull
  public final SimpleDraweeView performanceImg;

  @NonNull
  public final AppCompatTextView performanceName;

  private RoomVerticalScrollPerformanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull AppCompatTextView performanceContent,
      @NonNull SimpleDraweeView performanceImg, @NonNull AppCompatTextView performanceName) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.performanceContent = performanceContent;
    this.performanceImg = performanceImg;
    this.performanceName = performanceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomVerticalScrollPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomVerticalScrollPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's root rather than parent; attaching is
    // done by hand below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.room_vertical_scroll_performance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomVerticalScrollPerformanceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order of lookups decides which id the error message names when several are missing.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.performance_content;
      AppCompatTextView performanceContent = rootView.findViewById(id);
      if (performanceContent == null) {
        break missingId;
      }

      id = R.id.performance_img;
      SimpleDraweeView performanceImg = rootView.findViewById(id);
      if (performanceImg == null) {
        break missingId;
      }

      id = R.id.performance_name;
      AppCompatTextView performanceName = rootView.findViewById(id);
      if (performanceName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout,
      // which can only happen once all four children were found.
      return new RoomVerticalScrollPerformanceBinding((ConstraintLayout) rootView, guideline,
          performanceContent, performanceImg, performanceName);
    }
    // Only a break reaches this point, so id holds the first unresolved lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
