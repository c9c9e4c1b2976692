/*
 * Binds a list row: a LinearLayout root with a SimpleDraweeView img and a TextView length. bind
 * looks up img, then length, and builds the binding only when both are non-null. Otherwise the
 * labeled block exits with id set to the ID that failed, and the method throws naming it. Both
 * inflate overloads pass their result through bind.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class MeHomepageVideoPhotoListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView img;

  @NonNull
  public final TextView length;

  private MeHomepageVideoPhotoListItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView img, @NonNull TextView length) {
    this.rootView = rootView;
    this.img = img;
    this.length = length;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeHomepageVideoPhotoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeHomepageVideoPhotoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.me_homepage_video_photo_list_item, parent, false);
    // attachToParent true needs a non-null parent. The one-argument overload passes null with
    // false, so it never gets here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeHomepageVideoPhotoListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img;
      SimpleDraweeView img = rootView.findViewById(R.id.img);
      if (img == null) {
        break missingId;
      }

      // Setting id again before each lookup ties the error message to the lookup that failed. With
      // img present and length absent, the message names length.
      id = R.id.length;
      TextView length = rootView.findViewById(R.id.length);
      if (length == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both children are found.
      return new MeHomepageVideoPhotoListItemBinding((LinearLayout) rootView, img, length);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
