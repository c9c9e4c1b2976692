/*
 * Binds item_click_give_gift_message, exposing an image view, a LinearLayout and two TextViews
 * under a ConstraintLayout root. Inflate and bind share one path: inflate builds the tree, and
 * bind finds the four ids in order. A missing id raises a NullPointerException that names it,
 * instead of returning a partial binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemClickGiveGiftMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView giftImg;

  @NonNull
  public final LinearLayout llTip;

  /**
   * tvClick and tvTip are looked up from the root, not from llTip, so nothing here requires them
   * to lie inside it.
   */
  @NonNull
  public final TextView tvClick;

  @NonNull
  public final TextView tvTip;

  private ItemClickGiveGiftMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView giftImg, @NonNull LinearLayout llTip, @NonNull TextView tvClick,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.giftImg = giftImg;
    this.llTip = llTip;
    this.tvClick = tvClick;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClickGiveGiftMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClickGiveGiftMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps bind's argument the layout root in both cases.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_click_give_gift_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClickGiveGiftMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still held in 'id'.
    int id;
    missingId: {
      // The lookup order is giftImg, llTip, tvClick, tvTip. If giftImg and tvTip were both absent,
      // only giftImg would be named.
      id = R.id.giftImg;
      ImageView giftImg = rootView.findViewById(id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.llTip;
      LinearLayout llTip = rootView.findViewById(id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.tvClick;
      TextView tvClick = rootView.findViewById(id);
      if (tvClick == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      return new ItemClickGiveGiftMessageBinding((ConstraintLayout) rootView, giftImg, llTip,
          tvClick, tvTip);
    }
    // Throws NullPointerException rather than returning null, so a caller never receives a binding
    // with unset fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
