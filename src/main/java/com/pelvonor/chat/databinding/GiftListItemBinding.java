/*
 * Binds the gift_list_item layout, a LinearLayout with one ImageView and two TextViews. Instances
 * come from inflate, which builds R.layout.gift_list_item and calls bind, or from bind used
 * directly on an existing tree, and bind returns only when all three views exist.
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

public final class GiftListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain ImageView here, so any ImageView subclass under giftImg in this layout
   * passes the cast in bind.
   */
  @NonNull
  public final ImageView giftImg;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView giftPrice;

  private GiftListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView giftImg,
      @NonNull TextView giftName, @NonNull TextView giftPrice) {
    this.rootView = rootView;
    this.giftImg = giftImg;
    this.giftName = giftName;
    this.giftPrice = giftPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false; addView attaches afterwards when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.gift_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftListItemBinding bind(@NonNull View rootView) {
    int id;
    // If giftName is missing, id is R.id.giftName when the block breaks, so the thrown message
    // names giftName even if giftPrice is also missing.
    missingId: {
      id = R.id.giftImg;
      ImageView giftImg = (ImageView) rootView.findViewById(id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.giftName;
      TextView giftName = (TextView) rootView.findViewById(id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.giftPrice;
      TextView giftPrice = (TextView) rootView.findViewById(id);
      if (giftPrice == null) {
        break missingId;
      }

      return new GiftListItemBinding((LinearLayout) rootView, giftImg, giftName, giftPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
