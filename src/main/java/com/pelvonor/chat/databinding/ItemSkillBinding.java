/*
 * Wraps the item_skill layout and holds final references to nine views under its ConstraintLayout
 * root: seven TextViews, one SimpleDraweeView, and skillListItem, which is the root itself.
 * inflate builds the tree and passes the root to bind. bind resolves each child in order and
 * throws naming the first absent ID, so a built binding has no null fields.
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

public final class ItemSkillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView giftCount;

  @NonNull
  public final TextView itemBtn;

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
   * Refers to the same object as rootView and getRoot, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout skillListItem;

  @NonNull
  public final TextView tvClick;

  private ItemSkillBinding(@NonNull ConstraintLayout rootView, @NonNull TextView giftCount,
      @NonNull TextView itemBtn, @NonNull SimpleDraweeView itemGiftImage,
      @NonNull TextView itemGiftName, @NonNull TextView itemGiftPrice, @NonNull TextView itemName,
      @NonNull TextView itemSenior, @NonNull ConstraintLayout skillListItem,
      @NonNull TextView tvClick) {
    this.rootView = rootView;
    this.giftCount = giftCount;
    this.itemBtn = itemBtn;
    this.itemGiftImage = itemGiftImage;
    this.itemGiftName = itemGiftName;
    this.itemGiftPrice = itemGiftPrice;
    this.itemName = itemName;
    this.itemSenior = itemSenior;
    this.skillListItem = skillListItem;
    this.tvClick = tvClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkillBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no LayoutParams are built from the root's layout_ attributes
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, which would return the parent. bind needs the
    // inflated root, and the parent only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.item_skill, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkillBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the error.
    int id;
    // Each null lookup breaks out with id set to that view's ID; the code after the block runs
    // only in that case.
    missingId: {
      id = R.id.gift_count;
      TextView giftCount = rootView.findViewById(id);
      if (giftCount == null) {
        break missingId;
      }

      id = R.id.item_btn;
      TextView itemBtn = rootView.findViewById(id);
      if (itemBtn == null) {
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

      // No lookup is done, so this step cannot break the block; a root that is not a
      // ConstraintLayout throws ClassCastException here first.
      ConstraintLayout skillListItem = (ConstraintLayout) rootView;

      id = R.id.tv_click;
      TextView tvClick = rootView.findViewById(id);
      if (tvClick == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as skillListItem.
      return new ItemSkillBinding((ConstraintLayout) rootView, giftCount, itemBtn, itemGiftImage,
          itemGiftName, itemGiftPrice, itemName, itemSenior, skillListItem, tvClick);
    }
    // Example: if only tv_click is missing, all seven earlier lookups pass, id is R.id.tv_click,
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
