/*
 * Inflates item_room_sign_in, or wraps an existing view, and finds a SimpleDraweeView and a
 * TextView by id under a LinearLayout root. Both inflate overloads call bind, which throws
 * NullPointerException naming the first missing id, so every field is non-null once an instance
 * exists.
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

public final class ItemRoomSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView itemSignInImage;

  @NonNull
  public final TextView itemSignInTv;

  private ItemRoomSignInBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView itemSignInImage, @NonNull TextView itemSignInTv) {
    this.rootView = rootView;
    this.itemSignInImage = itemSignInImage;
    this.itemSignInTv = itemSignInTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value as this layout's root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.item_room_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomSignInBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, so a missing one can be named
    int id;
    // The image is checked first, so if both views are missing only item_sign_in_image is named.
    missingId: {
      id = R.id.item_sign_in_image;
      SimpleDraweeView itemSignInImage = rootView.findViewById(id);
      if (itemSignInImage == null) {
        break missingId;
      }

      id = R.id.item_sign_in_tv;
      TextView itemSignInTv = rootView.findViewById(id);
      if (itemSignInTv == null) {
        break missingId;
      }

      return new ItemRoomSignInBinding((LinearLayout) rootView, itemSignInImage, itemSignInTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
