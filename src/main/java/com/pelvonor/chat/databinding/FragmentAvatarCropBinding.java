/*
 * Binds the fragment_avatar_crop layout, a FrameLayout root, to an inner FrameLayout and a
 * SuperImageView. inflate builds the tree and passes the root to bind, which returns the binding
 * only if both ids are found and otherwise throws, naming the absent one.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renredex.imagepicker.widget.SuperImageView;
import com.pelvonor.chat.R;

public final class FragmentAvatarCropBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * findViewById also matches the view it is called on, so if the root itself carried the
   * container id, this field would be the root.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SuperImageView ivPic;

  private FragmentAvatarCropBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull SuperImageView ivPic) {
    this.rootView = rootView;
    this.container = container;
    this.ivPic = ivPic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvatarCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvatarCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params only, and attaching waits for the addView below,
    // which needs parent non-null.
    View root = inflater.inflate(R.layout.fragment_avatar_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvatarCropBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // container is looked up before iv_pic, so when both are missing the error names container.
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      SuperImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a FrameLayout.
      return new FragmentAvatarCropBinding((FrameLayout) rootView, container, ivPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
