/*
 * Binds room_bag_gift_item and exposes its gift icon, name and count views, plus the
 * RelativeLayout root under the public name root. bind resolves the children in the order icon,
 * name, count. It stops at the first missing one with a NullPointerException naming that id. The
 * root field and getRoot return the same object, because bind passes the one cast view for both.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class RoomBagGiftItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewGiftIcon;

  /**
   * Same object as rootView, returned by getRoot(), exposed directly as a public field.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewNum;

  private RoomBagGiftItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewGiftIcon, @NonNull RelativeLayout root,
      @NonNull TextView textViewName, @NonNull TextView textViewNum) {
    this.rootView = rootView;
    this.imageViewGiftIcon = imageViewGiftIcon;
    this.root = root;
    this.textViewName = textViewName;
    this.textViewNum = textViewNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomBagGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomBagGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params. Adding to it happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.room_bag_gift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomBagGiftItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView imageViewGiftIcon = rootView.findViewById(R.id.imageView_gift_icon);
      if (imageViewGiftIcon == null) {
        id = R.id.imageView_gift_icon;
        break missingId;
      }

      // This cast runs after the icon check but before the text lookups. A root that is not a
      // RelativeLayout therefore throws ClassCastException here, even if the name or count view is
      // also missing.
      RelativeLayout root = (RelativeLayout) rootView;

      TextView textViewName = rootView.findViewById(R.id.textView_name);
      if (textViewName == null) {
        id = R.id.textView_name;
        break missingId;
      }

      TextView textViewNum = rootView.findViewById(R.id.textView_num);
      if (textViewNum == null) {
        id = R.id.textView_num;
        break missingId;
      }

      // The first argument repeats the cast from above, so rootView and root hold the same
      // reference.
      return new RoomBagGiftItemBinding((RelativeLayout) rootView, imageViewGiftIcon, root,
          textViewName, textViewNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
