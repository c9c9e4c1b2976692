package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.senab.photoview.PhotoView;
import com.pelvonor.chat.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the views of R.layout.fragment_photo_view, looked up once in bind, so callers never call
 * findViewById themselves.
 */
public final class FragmentPhotoViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GifImageView ivGifImageView;

  @NonNull
  public final PhotoView ivPhotoview;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final ImageView loadingImg;

  private FragmentPhotoViewBinding(@NonNull FrameLayout rootView,
      @NonNull GifImageView ivGifImageView, @NonNull PhotoView ivPhotoview,
      @NonNull LinearLayout loading, @NonNull ImageView loadingImg) {
    this.rootView = rootView;
    this.ivGifImageView = ivGifImageView;
    this.ivPhotoview = ivPhotoview;
    this.loading = loading;
    this.loadingImg = loadingImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent still supplies layout params, then adds the
    // view by hand below; passing true here would return the parent instead of the inflated root.
    View root = inflater.inflate(R.layout.fragment_photo_view, parent, false);
    if (attachToParent) {
      // parent is @Nullable, but attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoViewBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // The first view not found exits the block with id still set to it, so only that one is
    // reported.
    missingId: {
      id = R.id.iv_GifImageView;
      GifImageView ivGifImageView = rootView.findViewById(id);
      if (ivGifImageView == null) {
        break missingId;
      }

      id = R.id.iv_photoview;
      PhotoView ivPhotoview = rootView.findViewById(id);
      if (ivPhotoview == null) {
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

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentPhotoViewBinding((FrameLayout) rootView, ivGifImageView, ivPhotoview,
          loading, loadingImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at once, naming the resource, instead of leaving a null field marked
    // @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
