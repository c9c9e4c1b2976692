/*
 * Binds four views of the vs_animation_view layout into fields: a LottieAnimationView, a Guideline
 * and two ImageViews, under a RelativeLayout root. The inflate overloads inflate the layout and
 * pass its root to bind. bind looks up each id in order and either builds the binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvonor.chat.R;

public final class VsAnimationViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * A ConstraintLayout Guideline; bind requires the view under guideLine to be that class, or the
   * typed assignment throws ClassCastException.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView s;

  @NonNull
  public final ImageView v;

  private VsAnimationViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull Guideline guideLine,
      @NonNull ImageView s, @NonNull ImageView v) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.guideLine = guideLine;
    this.s = s;
    this.v = v;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VsAnimationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VsAnimationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so bind always sees the layout's own root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.vs_animation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VsAnimationViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.s;
      ImageView s = rootView.findViewById(id);
      if (s == null) {
        break missingId;
      }

      id = R.id.v;
      ImageView v = rootView.findViewById(id);
      if (v == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; all four children were found, and this is the only path
      // that returns.
      return new VsAnimationViewBinding((RelativeLayout) rootView, animationView, guideLine, s, v);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
