/*
 * Binds the customview_poploading layout, a LinearLayout root that must contain an ImageView with
 * ID imageView_title and a TextView with ID textView_content. Both inflate overloads create the
 * tree and defer to bind. bind checks the two views in that order and builds the instance only
 * when both are found.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class CustomviewPoploadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewTitle;

  @NonNull
  public final TextView textViewContent;

  private CustomviewPoploadingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewTitle, @NonNull TextView textViewContent) {
    this.rootView = rootView;
    this.imageViewTitle = imageViewTitle;
    this.textViewContent = textViewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewPoploadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewPoploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself while still letting a non-null parent supply
    // its layout parameters; the manual addView below covers the attach case.
    View root = inflater.inflate(R.layout.customview_poploading, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewPoploadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // id is set before each lookup, so if imageView_title is present but textView_content is
    // absent, the exception names textView_content. If both are absent, only imageView_title is
    // named, because the lookups stop at the first miss.
    missingId: {
      id = R.id.imageView_title;
      ImageView imageViewTitle = rootView.findViewById(id);
      if (imageViewTitle == null) {
        break missingId;
      }

      id = R.id.textView_content;
      TextView textViewContent = rootView.findViewById(id);
      if (textViewContent == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the bound view is a LinearLayout.
      return new CustomviewPoploadingBinding((LinearLayout) rootView, imageViewTitle,
          textViewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
