/*
 * Binds the gift message item layout: a ConstraintLayout root with an ImageView and four TextViews
 * that are found by id. Inflation through either overload ends in bind, which checks each child in
 * order and stops at the first missing one with a NullPointerException naming it. The root also
 * serves as giftLayout, so the binding exposes the same view both through getRoot and through that
 * field.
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

import com.pelvonor.chat.R;

public final class NimMessageItemGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView giftImg;

  /**
   * This is the same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout giftLayout;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView giftNumber;

  @NonNull
  public final TextView prefix;

  @NonNull
  public final TextView showPrice;

  private NimMessageItemGiftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView giftImg,
      @NonNull ConstraintLayout giftLayout, @NonNull TextView giftName,
      @NonNull TextView giftNumber, @NonNull TextView prefix, @NonNull TextView showPrice) {
    this.rootView = rootView;
    this.giftImg = giftImg;
    this.giftLayout = giftLayout;
    this.giftName = giftName;
    this.giftNumber = giftNumber;
    this.prefix = prefix;
    this.showPrice = showPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nim_message_item_gift, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because the root is added to it here
      // instead of by the inflater.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.giftImg;
      ImageView giftImg = rootView.findViewById(id);
      if (giftImg == null) {
        break missingId;
      }

      // No lookup is done for giftLayout; the root is taken as that view, so this step cannot
      // trigger the missing-id error, only a ClassCastException from the cast.
      ConstraintLayout giftLayout = (ConstraintLayout) rootView;

      id = R.id.giftName;
      TextView giftName = rootView.findViewById(id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.giftNumber;
      TextView giftNumber = rootView.findViewById(id);
      if (giftNumber == null) {
        break missingId;
      }

      id = R.id.prefix;
      TextView prefix = rootView.findViewById(id);
      if (prefix == null) {
        break missingId;
      }

      id = R.id.showPrice;
      TextView showPrice = rootView.findViewById(id);
      if (showPrice == null) {
        break missingId;
      }

      return new NimMessageItemGiftBinding((ConstraintLayout) rootView, giftImg, giftLayout,
          giftName, giftNumber, prefix, showPrice);
    }
    // Example: if showPrice is absent, id still holds R.id.showPrice from its assignment, and that
    // id's resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
