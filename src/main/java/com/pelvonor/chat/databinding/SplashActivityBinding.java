/*
 * Binds the splash_activity layout, whose root must be a FrameLayout, to three typed child views.
 * The inflate overloads build the view tree and delegate to bind. bind checks ivPic, ivSlogan and
 * videoEffectView in that order and throws on the first one that is absent.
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
import com.pelvonor.chat.refactor.widget.VideoEffectView;

public final class SplashActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivSlogan;

  @NonNull
  public final VideoEffectView videoEffectView;

  private SplashActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPic,
      @NonNull ImageView ivSlogan, @NonNull VideoEffectView videoEffectView) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.ivSlogan = ivSlogan;
    this.videoEffectView = videoEffectView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root still has to be placed in a
    // window or container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the FrameLayout root that bind
    // needs, not the parent.
    View root = inflater.inflate(R.layout.splash_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves id set to the missing view's id and jumps past the constructor call.
    missingId: {
      id = R.id.ivPic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivSlogan;
      ImageView ivSlogan = rootView.findViewById(id);
      if (ivSlogan == null) {
        break missingId;
      }

      id = R.id.videoEffectView;
      VideoEffectView videoEffectView = rootView.findViewById(id);
      if (videoEffectView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. A root of any type other than FrameLayout
      // fails here with ClassCastException.
      return new SplashActivityBinding((FrameLayout) rootView, ivPic, ivSlogan, videoEffectView);
    }
    // Builds the exception text from the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
