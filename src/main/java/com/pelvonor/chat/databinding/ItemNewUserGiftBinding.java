/*
 * Wraps item_new_user_gift, a LinearLayout root with the ImageView ivGift and the TextView
 * tvGiftName. The inflate overloads create the views and pass the root to bind. bind looks up both
 * children by ID and either returns a fully filled binding or throws, naming the child it could
 * not find.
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

public final class ItemNewUserGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final TextView tvGiftName;

  private ItemNewUserGiftBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGift,
      @NonNull TextView tvGiftName) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.tvGiftName = tvGiftName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewUserGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewUserGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root receive layout params suited to that
    // parent without being added yet. The add happens only when requested.
    View root = inflater.inflate(R.layout.item_new_user_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewUserGiftBinding bind(@NonNull View view) {
    int id;
    // Trace: ivGift is present but tvGiftName is absent, so id becomes R.id.tvGiftName and the
    // break skips the constructor. The exception then names tvGiftName.
    missingId: {
      id = R.id.ivGift;
      ImageView ivGift = view.findViewById(id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.tvGiftName;
      TextView tvGiftName = view.findViewById(id);
      if (tvGiftName == null) {
        break missingId;
      }

      return new ItemNewUserGiftBinding((LinearLayout) view, ivGift, tvGiftName);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
