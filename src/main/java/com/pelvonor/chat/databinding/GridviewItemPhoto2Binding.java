/*
 * Binds the gridview_item_photo2 layout, giving typed access to a delete image and a photo image
 * under a ConstraintLayout root. Inflating goes through bind, which looks up both children by ID
 * in that order, so a returned binding has both fields set; a missing child ends in an exception
 * naming it.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class GridviewItemPhoto2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView imageViewPhoto;

  private GridviewItemPhoto2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView delete, @NonNull ImageView imageViewPhoto) {
    this.rootView = rootView;
    this.delete = delete;
    this.imageViewPhoto = imageViewPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewItemPhoto2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewItemPhoto2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gridview_item_photo2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewItemPhoto2Binding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // A break jumps past the return to the throw, with id still holding the lookup that failed: if
    // delete is found but imageView_photo is not, id is R.id.imageView_photo.
    missingId: {
      id = R.id.delete;
      ImageView delete = rootView.findViewById(R.id.delete);
      if (delete == null) {
        break missingId;
      }

      id = R.id.imageView_photo;
      ImageView imageViewPhoto = rootView.findViewById(R.id.imageView_photo);
      if (imageViewPhoto == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass, so a missing child is reported before a
      // wrong root type would be.
      return new GridviewItemPhoto2Binding((ConstraintLayout) rootView, delete, imageViewPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
