/*
 * Binds the three children of the gif_face_item layout, whose root is a LinearLayout: img, a
 * GifImageView from the pl.droidsonroids.gif library, the LinearLayout loading and the ImageView
 * loadingImg. bind checks img, loading and loading_img in that order and throws
 * NullPointerException naming the first missing ID; otherwise it wraps them with the root.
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

import pl.droidsonroids.gif.GifImageView;

public final class GifFaceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GifImageView img;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final ImageView loadingImg;

  private GifFaceItemBinding(@NonNull LinearLayout rootView, @NonNull GifImageView img,
      @NonNull LinearLayout loading, @NonNull ImageView loadingImg) {
    this.rootView = rootView;
    this.img = img;
    this.loading = loading;
    this.loadingImg = loadingImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GifFaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifFaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // root without adding it; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.gif_face_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifFaceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img;
      GifImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_img;
      ImageView loadingImg = rootView.findViewById(id);
      if (loadingImg == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException
      // otherwise; getRoot then returns it with that type.
      return new GifFaceItemBinding((LinearLayout) rootView, img, loading, loadingImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
