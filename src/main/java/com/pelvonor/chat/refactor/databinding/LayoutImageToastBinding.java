/*
 * Exposes the title image and content text of layout_image_toast, with the root typed as a
 * LinearLayout. inflate creates the tree and hands it to bind. bind finds both children by id,
 * casts the root, and throws naming the first id it cannot find.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class LayoutImageToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewTitle;

  @NonNull
  public final TextView textViewContent;

  private LayoutImageToastBinding(@NonNull LinearLayout rootView,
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
  public static LayoutImageToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent layout params; the caller attaches getRoot() where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_image_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageToastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If the image is found but the text is missing, id holds R.id.textViewContent when the
      // block is left, and that name ends up in the message.
      id = R.id.imageViewTitle;
      ImageView imageViewTitle = (ImageView) rootView.findViewById(id);
      if (imageViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewContent;
      TextView textViewContent = (TextView) rootView.findViewById(id);
      if (textViewContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout, which only happens when
      // bind is called on some other view.
      return new LayoutImageToastBinding((LinearLayout) rootView, imageViewTitle, textViewContent);
    }
    // Runs only after a break, turning the numeric id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
