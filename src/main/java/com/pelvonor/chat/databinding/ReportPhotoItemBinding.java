/*
 * Maps the report_photo_item layout to typed fields: a count label, a delete image, a plain
 * ImageView and a Fresco SimpleDraweeView, under a ConstraintLayout root. Both inflate overloads
 * finish in bind, which searches the root for each id in a fixed order and throws a
 * NullPointerException naming the first absent one, so an instance has every field set.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ReportPhotoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final ImageView image;

  /**
   * image is a plain ImageView set from drawables or bitmaps, while pic is a SimpleDraweeView that
   * loads its picture through Fresco from a URI or controller.
   */
  @NonNull
  public final SimpleDraweeView pic;

  private ReportPhotoItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView count,
      @NonNull ImageView deleteBtn, @NonNull ImageView image, @NonNull SimpleDraweeView pic) {
    this.rootView = rootView;
    this.count = count;
    this.deleteBtn = deleteBtn;
    this.image = image;
    this.pic = pic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so root is the item itself; the parent argument, when given,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.report_photo_item, parent, false);
    // addView needs a non-null parent here; if bind below throws, a root attached at this step
    // stays in the parent with no binding returned for it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportPhotoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Order is count, deleteBtn, image, pic; with image and pic both absent the error names image,
    // since the block is left at the first null.
    missingId: {
      id = R.id.count;
      TextView count = (TextView) rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      ImageView deleteBtn = (ImageView) rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.pic;
      SimpleDraweeView pic = (SimpleDraweeView) rootView.findViewById(id);
      if (pic == null) {
        break missingId;
      }

      // All four children were found to reach this line; the root is cast last, so a root that is
      // not a ConstraintLayout throws ClassCastException here.
      return new ReportPhotoItemBinding((ConstraintLayout) rootView, count, deleteBtn, image, pic);
    }
    // Resolves the failing integer id to its package:type/entry name so the exception message
    // reads as the id written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
