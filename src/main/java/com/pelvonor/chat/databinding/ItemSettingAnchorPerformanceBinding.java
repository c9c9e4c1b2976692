/*
 * Wraps the view tree of the item_setting_anchor_performance layout and holds final references to
 * its seven child views: six TextViews and one SimpleDraweeView. Both inflate overloads build the
 * tree and delegate to bind. bind looks up each child once and throws if any is absent, so every
 * public field is non-null once an instance exists.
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

public final class ItemSettingAnchorPerformanceBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView giftCount;

  @NonNull
  public final SimpleDraweeView itemGiftImage;

  @NonNull
  public final TextView itemGiftName;

  @NonNull
  public final TextView itemGiftPrice;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemSend;

  @NonNull
  public final TextView tvClick;

  private ItemSettingAnchorPerformanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView giftCount, @NonNull SimpleDraweeView itemGiftImage,
      @NonNull TextView itemGiftName, @NonNull TextView itemGiftPrice, @NonNull TextView itemName,
      @NonNull TextView itemSend, @NonNull TextView tvClick) {
    this.rootView = rootView;
    this.giftCount = giftCount;
    this.itemGiftImage = itemGiftImage;
    this.itemGiftName = itemGiftName;
    this.itemGiftPrice = itemGiftPrice;
    this.itemName = itemName;
    this.itemSend = itemSend;
    this.tvClick = tvClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingAnchorPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root carries no LayoutParams from a container
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingAnchorPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so that bind receives the inflated root, not the parent.
    // The parent is passed only to derive the root's LayoutParams.
    View root = inflater.inflate(R.layout.item_setting_anchor_performance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingAnchorPerformanceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the error.
    int id;
    // A null result at any step breaks out of this block, leaving id at the view that was missing;
    // only a full pass reaches the return.
    missingId: {
      id = R.id.gift_count;
      TextView giftCount = rootView.findViewById(id);
      if (giftCount == null) {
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

      id = R.id.item_send;
      TextView itemSend = rootView.findViewById(id);
      if (itemSend == null) {
        break missingId;
      }

      id = R.id.tv_click;
      TextView tvClick = rootView.findViewById(id);
      if (tvClick == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new ItemSettingAnchorPerformanceBinding((ConstraintLayout) rootView, giftCount,
          itemGiftImage, itemGiftName, itemGiftPrice, itemName, itemSend, tvClick);
    }
    // Example: if gift_count is present but item_gift_image is absent, the second check breaks and
    // the message names the item_gift_image ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
