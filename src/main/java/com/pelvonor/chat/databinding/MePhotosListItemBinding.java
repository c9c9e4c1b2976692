/*
 * Binds a photo list item: a ConstraintLayout root, also exposed as iconLine, with a TextView
 * checkBg, an ImageView checkLockImage and a SimpleDraweeView img. bind checks checkBg, then
 * checkLockImage, then img, casting the root between the second and third lookups. It throws with
 * the resource name of the first missing ID. Both inflate overloads inflate the layout and hand
 * the root to bind.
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

public final class MePhotosListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so the layout's check_bg view must be a TextView or one of its
   * subclasses, or the lookup throws ClassCastException.
   */
  @NonNull
  public final TextView checkBg;

  @NonNull
  public final ImageView checkLockImage;

  /**
   * The same object that getRoot() returns, kept as a separate public field so callers can reach
   * the root by this name.
   */
  @NonNull
  public final ConstraintLayout iconLine;

  @NonNull
  public final SimpleDraweeView img;

  private MePhotosListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView checkBg,
      @NonNull ImageView checkLockImage, @NonNull ConstraintLayout iconLine,
      @NonNull SimpleDraweeView img) {
    this.rootView = rootView;
    this.checkBg = checkBg;
    this.checkLockImage = checkLockImage;
    this.iconLine = iconLine;
    this.img = img;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MePhotosListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MePhotosListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.me_photos_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MePhotosListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup records its ID first, so if check_bg is absent the message names check_bg and
      // no later lookup runs.
      id = R.id.check_bg;
      TextView checkBg = rootView.findViewById(R.id.check_bg);
      if (checkBg == null) {
        break missingId;
      }

      id = R.id.check_lock_image;
      ImageView checkLockImage = rootView.findViewById(R.id.check_lock_image);
      if (checkLockImage == null) {
        break missingId;
      }

      // This comes after the two check lookups, so a root of the wrong type is only noticed once
      // both are found.
      ConstraintLayout iconLine = (ConstraintLayout) rootView;

      id = R.id.img;
      SimpleDraweeView img = rootView.findViewById(R.id.img);
      if (img == null) {
        break missingId;
      }

      // Arguments follow the constructor's positional order. rootView and iconLine share a type
      // and both get the same cast root here, so swapping them changes nothing, but any other swap
      // would not compile.
      return new MePhotosListItemBinding((ConstraintLayout) rootView, checkBg, checkLockImage,
          iconLine, img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
