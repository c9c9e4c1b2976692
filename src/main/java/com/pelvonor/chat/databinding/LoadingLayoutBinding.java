/*
 * Binds a loading layout whose root is a ConstraintLayout holding two ImageViews and a TextView.
 * Either inflate overload produces the root and passes it to bind. bind finds all three children,
 * casts the root, and only then builds the holder.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class LoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewLoading;

  @NonNull
  public final ImageView ivLoadingBg;

  @NonNull
  public final TextView textViewLoading;

  private LoadingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewLoading, @NonNull ImageView ivLoadingBg,
      @NonNull TextView textViewLoading) {
    this.rootView = rootView;
    this.imageViewLoading = imageViewLoading;
    this.ivLoadingBg = ivLoadingBg;
    this.textViewLoading = textViewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only shapes the layout parameters, and the result is
    // the layout root.
    View root = inflater.inflate(R.layout.loading_layout, parent, false);
    // Done by hand after inflation. Passing true with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Lookups run in order: imageView_loading, then iv_loading_bg, then textView_loading. The
    // first one missing is the id reported.
    missingId: {
      id = R.id.imageView_loading;
      ImageView imageViewLoading = rootView.findViewById(id);
      if (imageViewLoading == null) {
        break missingId;
      }

      id = R.id.iv_loading_bg;
      ImageView ivLoadingBg = rootView.findViewById(id);
      if (ivLoadingBg == null) {
        break missingId;
      }

      id = R.id.textView_loading;
      TextView textViewLoading = rootView.findViewById(id);
      if (textViewLoading == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout. Another type throws
      // ClassCastException even though every child was found.
      return new LoadingLayoutBinding((ConstraintLayout) rootView, imageViewLoading, ivLoadingBg,
          textViewLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
