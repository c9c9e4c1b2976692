/*
 * Wraps the gridview_item_photo layout so callers reach its single photo ImageView through a typed
 * field instead of repeated lookups. Both inflate overloads end in bind, which finds the view by
 * id and then either builds the binding or throws naming the missing id. The layout's root must be
 * a LinearLayout.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class GridviewItemPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewPhoto;

  private GridviewItemPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewPhoto) {
    this.rootView = rootView;
    this.imageViewPhoto = imageViewPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflated root gets layout parameters suited to it, but attaching
    // is left to the next step. When attachToParent is true, parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.gridview_item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewItemPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageView_photo;
      ImageView imageViewPhoto = rootView.findViewById(id);
      if (imageViewPhoto == null) {
        break missingId;
      }

      return new GridviewItemPhotoBinding((LinearLayout) rootView, imageViewPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
