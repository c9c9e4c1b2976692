/*
 * Binds the dialog_room_sign_in layout, whose root is a LinearLayout, to its two children: a
 * SimpleDraweeView image and a TextView. The inflate overloads lead to bind, which needs both ids
 * present and throws naming the first missing one; the image is checked before the text.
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

public final class DialogRoomSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView itemSignInImage;

  @NonNull
  public final TextView itemSignInTv;

  private DialogRoomSignInBinding(@NonNull LinearLayout rootView,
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
  public static DialogRoomSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout parameters. A true attachToParent then adds the root with
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_room_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomSignInBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // If both views were missing, the message names item_sign_in_image, because it is checked
      // first.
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

      // The root is cast to LinearLayout; a root of another type fails here after both lookups
      // have succeeded.
      return new DialogRoomSignInBinding((LinearLayout) rootView, itemSignInImage, itemSignInTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
