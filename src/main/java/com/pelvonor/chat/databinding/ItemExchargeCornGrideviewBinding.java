/*
 * Holds references to the views of the item_excharge_corn_grideview layout: the LinearLayout root,
 * exposed both through getRoot and as llRoot, and the tv_coin and tv_rmb text views. The inflate
 * methods inflate the layout and pass the result to bind, which looks up both text views in order
 * and throws NullPointerException naming the first ID that is missing.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemExchargeCornGrideviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvRmb;

  private ItemExchargeCornGrideviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot, @NonNull TextView tvCoin, @NonNull TextView tvRmb) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvCoin = tvCoin;
    this.tvRmb = tvRmb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchargeCornGrideviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchargeCornGrideviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated item is returned rather than the parent, which
    // bind requires; attaching happens on the next line only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_excharge_corn_grideview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchargeCornGrideviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast from the root rather than looked up, so llRoot is the same object as getRoot(). A
      // root that is not a LinearLayout throws ClassCastException here, before any ID is checked.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_coin;
      TextView tvCoin = (TextView) rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_rmb;
      TextView tvRmb = (TextView) rootView.findViewById(id);
      if (tvRmb == null) {
        break missingId;
      }

      return new ItemExchargeCornGrideviewBinding((LinearLayout) rootView, llRoot, tvCoin, tvRmb);
    }
    // Converts the ID of the first missing view into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
