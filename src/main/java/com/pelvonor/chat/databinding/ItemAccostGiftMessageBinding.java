/*
 * Gives typed access to the children of the accost-gift message item, whose root is a
 * RelativeLayout with a nested ConstraintLayout, a gift image, four text views and a Guideline.
 * Both inflate overloads end in bind, which finds each child by ID and passes them to the private
 * constructor. If any of the seven IDs is absent, bind throws a NullPointerException naming it, so
 * every field holds a view that was found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemAccostGiftMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout accostGiftLayout;

  @NonNull
  public final ImageView giftImg;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView giftNumber;

  @NonNull
  public final TextView giftPrice;

  @NonNull
  public final TextView giftTitle;

  /**
   * A Guideline is a ConstraintLayout positioning helper that is never drawn; it is kept as a
   * field so its position can be read or changed in code.
   */
  @NonNull
  public final Guideline guideline3;

  /**
   * Private, so only bind, after finding every child, can build an instance.
   */
  private ItemAccostGiftMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout accostGiftLayout, @NonNull ImageView giftImg,
      @NonNull TextView giftName, @NonNull TextView giftNumber, @NonNull TextView giftPrice,
      @NonNull TextView giftTitle, @NonNull Guideline guideline3) {
    this.rootView = rootView;
    this.accostGiftLayout = accostGiftLayout;
    this.giftImg = giftImg;
    this.giftName = giftName;
    this.giftNumber = giftNumber;
    this.giftPrice = giftPrice;
    this.giftTitle = giftTitle;
    this.guideline3 = guideline3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccostGiftMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccostGiftMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout parameters match that container while leaving
    // attachment to the check below; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_accost_gift_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccostGiftMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so leaving the block early leaves id on the first
    // view not found; if giftPrice is absent, the block stops there and giftTitle and guideline3
    // are not searched.
    missingId: {
      id = R.id.accostGiftLayout;
      ConstraintLayout accostGiftLayout = rootView.findViewById(id);
      if (accostGiftLayout == null) {
        break missingId;
      }

      id = R.id.giftImg;
      ImageView giftImg = rootView.findViewById(id);
      if (giftImg == null) {
        break missingId;
      }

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

      id = R.id.giftPrice;
      TextView giftPrice = rootView.findViewById(id);
      if (giftPrice == null) {
        break missingId;
      }

      id = R.id.giftTitle;
      TextView giftTitle = rootView.findViewById(id);
      if (giftTitle == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout and throws ClassCastException for any
      // other root type.
      return new ItemAccostGiftMessageBinding((RelativeLayout) rootView, accostGiftLayout, giftImg,
          giftName, giftNumber, giftPrice, giftTitle, guideline3);
    }
    // Converts the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
