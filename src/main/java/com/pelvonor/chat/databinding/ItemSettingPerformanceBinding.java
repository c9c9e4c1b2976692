/*
 * Binds the item_setting_performance layout: a ConstraintLayout root with a SimpleDraweeView, two
 * TextViews and a plain View child. inflate creates the tree and passes it to bind. bind looks up
 * the four children in turn and throws on the first absent one, so each public field of a built
 * binding refers to a real view.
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

public final class ItemSettingPerformanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView itemImge;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  /**
   * Typed as plain View, so bind only requires a view with this ID to exist, whatever its class.
   */
  @NonNull
  public final View itemSelected;

  private ItemSettingPerformanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView itemImge, @NonNull TextView itemName, @NonNull TextView itemPrice,
      @NonNull View itemSelected) {
    this.rootView = rootView;
    this.itemImge = itemImge;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.itemSelected = itemSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the LayoutParams come from parent here. The root is returned unattached so that bind
    // searches it rather than the parent.
    View root = inflater.inflate(R.layout.item_setting_performance, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since parent is used without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingPerformanceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.item_imge;
      SimpleDraweeView itemImge = rootView.findViewById(id);
      if (itemImge == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_price;
      TextView itemPrice = rootView.findViewById(id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.item_selected;
      View itemSelected = rootView.findViewById(id);
      if (itemSelected == null) {
        break missingId;
      }

      return new ItemSettingPerformanceBinding((ConstraintLayout) rootView, itemImge, itemName,
          itemPrice, itemSelected);
    }
    // Reached only through a break, with id holding the first missing child. For example, it holds
    // R.id.item_price when the image and name were found but the price was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
