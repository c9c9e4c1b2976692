/*
 * Gives callers typed, final references to the views of the item_pay_type layout so no repeated
 * lookups are needed. Either inflate overload builds the view tree and passes its root to bind.
 * bind finds each required child by id and wraps them all in one instance, and it exposes the root
 * twice: through getRoot and as clPayType.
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

public final class ItemPayTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root for both, so this is not a separate child
   * view.
   */
  @NonNull
  public final ConstraintLayout clPayType;

  @NonNull
  public final ImageView ivPay;

  @NonNull
  public final TextView tvPay;

  private ItemPayTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPayType, @NonNull ImageView ivPay, @NonNull TextView tvPay) {
    this.rootView = rootView;
    this.clPayType = clPayType;
    this.ivPay = ivPay;
    this.tvPay = tvPay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it without adding the root. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.item_pay_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found,
    // so the message below names the first missing view; if ivPay is absent, tvPay is never
    // checked.
    missingId: {
      ConstraintLayout clPayType = (ConstraintLayout) rootView;

      id = R.id.ivPay;
      ImageView ivPay = rootView.findViewById(id);
      if (ivPay == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      return new ItemPayTypeBinding((ConstraintLayout) rootView, clPayType, ivPay, tvPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
