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
import com.pelvonor.chat.refactor.widget.SquareLayout;

/**
 * Holds the views of dynamic_list_photo_item, a single photo cell in a list.
 */
public final class DynamicListPhotoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final SquareLayout photoList;

  private DynamicListPhotoItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull SquareLayout photoList) {
    this.rootView = rootView;
    this.img = img;
    this.photoList = photoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicListPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicListPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives this item's root, not the parent's.
    View root = inflater.inflate(R.layout.dynamic_list_photo_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicListPhotoItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.photo_list;
      SquareLayout photoList = rootView.findViewById(id);
      if (photoList == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast fails.
      return new DynamicListPhotoItemBinding((LinearLayout) rootView, img, photoList);
    }
    // Names the first missing view; later ones are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
