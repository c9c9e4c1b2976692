/*
 * Binds a photo list row: a RelativeLayout root holding one Fresco SimpleDraweeView under the img
 * ID. bind requires that view and throws naming its ID when the lookup returns null. Both inflate
 * overloads end in bind.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class MeHomepagePhotoListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView img;

  private MeHomepagePhotoListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView img) {
    this.rootView = rootView;
    this.img = img;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeHomepagePhotoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeHomepagePhotoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding the view manually keeps one path through bind
    // whether or not the row is attached.
    View root = inflater.inflate(R.layout.me_homepage_photo_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeHomepagePhotoListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img;
      // findViewById takes its type from the assignment, so a view of another class under img
      // throws ClassCastException rather than reaching the null check.
      SimpleDraweeView img = rootView.findViewById(R.id.img);
      if (img == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a wrong root type shows up only once
      // the img check passes.
      return new MeHomepagePhotoListItemBinding((RelativeLayout) rootView, img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
