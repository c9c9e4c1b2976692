/*
 * Wraps the hand guide layout, whose root FrameLayout also serves as flTop. bind takes flTop
 * straight from the root and looks up only ivHand and vHot by id, throwing on the first one
 * missing. A returned binding holds all three views plus the root.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class LayoutGuideHandBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * flTop and rootView refer to the same FrameLayout object, because bind passes the root for
   * both.
   */
  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final ImageView ivHand;

  @NonNull
  public final ImageView vHot;

  private LayoutGuideHandBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flTop,
      @NonNull ImageView ivHand, @NonNull ImageView vHot) {
    this.rootView = rootView;
    this.flTop = flTop;
    this.ivHand = ivHand;
    this.vHot = vHot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuideHandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuideHandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is left to addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_guide_hand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuideHandBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    missingId: {
      // No lookup is done for flTop, so it can never be the reported missing view. A root that is
      // not a FrameLayout throws ClassCastException here, before any child is searched.
      FrameLayout flTop = (FrameLayout) rootView;

      // ivHand is checked before vHot, so with both absent the message names ivHand.
      id = R.id.ivHand;
      ImageView ivHand = rootView.findViewById(id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.vHot;
      ImageView vHot = rootView.findViewById(id);
      if (vHot == null) {
        break missingId;
      }

      return new LayoutGuideHandBinding((FrameLayout) rootView, flTop, ivHand, vHot);
    }
    // Converts the last id tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
