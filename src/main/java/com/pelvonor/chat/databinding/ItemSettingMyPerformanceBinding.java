/*
 * Holds final references to the seven child views of the item_setting_my_performance layout, six
 * TextViews and one SimpleDraweeView, under a ConstraintLayout root. inflate produces the tree and
 * passes the root to bind. bind finds each child once, in a fixed order, and throws naming the
 * first absent ID, so no field of a built binding is null.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemSettingMyPerformanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView giftCount;

  @NonNull
  public final TextView itemDelete;

  @NonNull
  public final SimpleDraweeView itemGiftImage;

  @NonNull
  public final TextView itemGiftName;

  @NonNull
  public final TextView itemGiftPrice;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemSenior;

  /**
   * Private: instances come only from bind, after every argument has been checked as non-null.
   */
  private ItemSettingMyPerformanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView giftCount, @NonNull TextView itemDelete,
      @NonNull SimpleDraweeView itemGiftImage, @NonNull TextView itemGiftName,
      @NonNull TextView itemGiftPrice, @NonNull TextView itemName, @NonNull TextView itemSenior) {
    this.rootView = rootView;
    this.giftCount = giftCount;
    this.itemDelete = itemDelete;
    this.itemGiftImage = itemGiftImage;
    this.itemGiftName = itemGiftName;
    this.itemGiftPrice = itemGiftPrice;
    this.itemName = itemName;
    this.itemSenior = itemSenior;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingMyPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so no LayoutParams are created for the root from
    // its XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingMyPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, which bind expects.
    // Attaching to the parent is handled by the next step.
    View root = inflater.inflate(R.layout.item_setting_my_performance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingMyPerformanceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the error.
    int id;
    // Order matters only for the error: gift_count is checked first and item_senior last, and the
    // first null lookup ends the block with id pointing at that view.
    missingId: {
      id = R.id.gift_count;
      TextView giftCount = rootView.findViewById(id);
      if (giftCount == null) {
        break missingId;
      }

      id = R.id.item_delete;
      TextView itemDelete = rootView.findViewById(id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.item_gift_image;
      SimpleDraweeView itemGiftImage = rootView.findViewById(id);
      if (itemGiftImage == null) {
        break missingId;
      }

      id = R.id.item_gift_name;
      TextView itemGiftName = rootView.findViewById(id);
      if (itemGiftName == null) {
        break missingId;
      }

      id = R.id.item_gift_price;
      TextView itemGiftPrice = rootView.findViewById(id);
      if (itemGiftPrice == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_senior;
      TextView itemSenior = rootView.findViewById(id);
      if (itemSenior == null) {
        break missingId;
      }

      // Only a ConstraintLayout root passes this cast; other root types throw ClassCastException.
      return new ItemSettingMyPerformanceBinding((ConstraintLayout) rootView, giftCount, itemDelete,
          itemGiftImage, itemGiftName, itemGiftPrice, itemName, itemSenior);
    }
    // Example: if item_delete and item_name are both absent, the item_delete check runs first, so
    // only item_delete is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
