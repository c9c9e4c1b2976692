/*
 * Holds typed references to the five child views of the activity_my_car layout under its
 * RelativeLayout root. inflate creates the layout and hands its root to bind. bind finds each
 * child by ID in a fixed order and throws a NullPointerException naming the first one that is
 * missing. The private constructor only stores what bind found.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ActivityMyCarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as Fresco's SimpleDraweeView, so the layout must use that class, or a subclass, under
   * this ID; otherwise bind throws ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView fragmentAnimation;

  @NonNull
  public final ImageView fragmentAnimationLoading;

  @NonNull
  public final RelativeLayout fragmentAnimationLoadingRl;

  @NonNull
  public final RelativeLayout fragmentAnimationRl;

  @NonNull
  public final LinearLayout fragmentContainer;

  /**
   * Private, so instances come only from bind after all five lookups have succeeded.
   */
  private ActivityMyCarBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView fragmentAnimation, @NonNull ImageView fragmentAnimationLoading,
      @NonNull RelativeLayout fragmentAnimationLoadingRl,
      @NonNull RelativeLayout fragmentAnimationRl, @NonNull LinearLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentAnimation = fragmentAnimation;
    this.fragmentAnimationLoading = fragmentAnimationLoading;
    this.fragmentAnimationLoadingRl = fragmentAnimationLoadingRl;
    this.fragmentAnimationRl = fragmentAnimationRl;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, because attaching would make it return parent rather
    // than the new root that bind must search.
    View root = inflater.inflate(R.layout.activity_my_car, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCarBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the last attempted ID is still available after a break.
    int id;
    missingId: {
      id = R.id.fragment_animation;
      SimpleDraweeView fragmentAnimation = rootView.findViewById(id);
      if (fragmentAnimation == null) {
        break missingId;
      }

      id = R.id.fragment_animation_loading;
      ImageView fragmentAnimationLoading = rootView.findViewById(id);
      if (fragmentAnimationLoading == null) {
        break missingId;
      }

      id = R.id.fragment_animation_loading_rl;
      RelativeLayout fragmentAnimationLoadingRl = rootView.findViewById(id);
      if (fragmentAnimationLoadingRl == null) {
        break missingId;
      }

      id = R.id.fragment_animation_rl;
      RelativeLayout fragmentAnimationRl = rootView.findViewById(id);
      if (fragmentAnimationRl == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      LinearLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; another root type throws ClassCastException here
      // even if every child was found.
      return new ActivityMyCarBinding((RelativeLayout) rootView, fragmentAnimation,
          fragmentAnimationLoading, fragmentAnimationLoadingRl, fragmentAnimationRl,
          fragmentContainer);
    }
    // Converts the numeric ID of the first missing view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
