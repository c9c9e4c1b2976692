/*
 * Wraps the fragment_photo_viewer layout, whose root view is itself the VShowPhotoView, so no
 * child lookup happens and the root and photo fields hold the same object. Inflation optionally
 * attaches to a parent and then delegates to bind.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.VShowPhotoView;

import java.util.Objects;

public final class FragmentPhotoViewerBinding implements ViewBinding {
  @NonNull
  private final VShowPhotoView rootView;

  @NonNull
  public final VShowPhotoView photo;

  private FragmentPhotoViewerBinding(@NonNull VShowPhotoView rootView,
      @NonNull VShowPhotoView photo) {
    this.rootView = rootView;
    this.photo = photo;
  }

  @Override
  @NonNull
  public VShowPhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params; when attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_photo_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoViewerBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this explicit check is what makes a null root fail,
    // with the message "rootView".
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the passed view is not a VShowPhotoView.
    VShowPhotoView photo = (VShowPhotoView) rootView;

    return new FragmentPhotoViewerBinding((VShowPhotoView) rootView, photo);
  }
}
