/*
 * Binds the award popup layout: a RelativeLayout root holding one ImageView button and three
 * parallel slots numbered 1 to 3. Each slot is made of a LinearLayout, a SimpleDraweeView image
 * and two TextViews for gift and num. inflate creates the tree and hands it to bind, which checks
 * all thirteen ids in a fixed order. It builds the binding through the private constructor only
 * when every id resolves and throws otherwise.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class PopupwindowGetAwardBinding implements ViewBinding {
  /**
   * getRoot() returns this field typed as RelativeLayout, matching the cast applied in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonGet;

  /**
   * SimpleDraweeView is the Fresco image view; the three gift images are separate fields rather
   * than an array, one per numbered slot.
   */
  @NonNull
  public final SimpleDraweeView imageViewGift1;

  @NonNull
  public final SimpleDraweeView imageViewGift2;

  @NonNull
  public final SimpleDraweeView imageViewGift3;

  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final LinearLayout linear2;

  @NonNull
  public final LinearLayout linear3;

  @NonNull
  public final TextView textViewGift1;

  @NonNull
  public final TextView textViewGift2;

  @NonNull
  public final TextView textViewGift3;

  @NonNull
  public final TextView textViewNum1;

  @NonNull
  public final TextView textViewNum2;

  @NonNull
  public final TextView textViewNum3;

  private PopupwindowGetAwardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonGet, @NonNull SimpleDraweeView imageViewGift1,
      @NonNull SimpleDraweeView imageViewGift2, @NonNull SimpleDraweeView imageViewGift3,
      @NonNull LinearLayout linear1, @NonNull LinearLayout linear2, @NonNull LinearLayout linear3,
      @NonNull TextView textViewGift1, @NonNull TextView textViewGift2,
      @NonNull TextView textViewGift3, @NonNull TextView textViewNum1,
      @NonNull TextView textViewNum2, @NonNull TextView textViewNum3) {
    this.rootView = rootView;
    this.buttonGet = buttonGet;
    this.imageViewGift1 = imageViewGift1;
    this.imageViewGift2 = imageViewGift2;
    this.imageViewGift3 = imageViewGift3;
    this.linear1 = linear1;
    this.linear2 = linear2;
    this.linear3 = linear3;
    this.textViewGift1 = textViewGift1;
    this.textViewGift2 = textViewGift2;
    this.textViewGift3 = textViewGift3;
    this.textViewNum1 = textViewNum1;
    this.textViewNum2 = textViewNum2;
    this.textViewNum3 = textViewNum3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowGetAwardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): with no parent, the root gets no container
    // LayoutParams and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowGetAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards makes inflate return the new root instead
    // of parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popupwindow_get_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowGetAwardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    // Lookups follow the order below, with slot fields grouped by kind rather than by slot: if
    // textView_gift2 and linear3 are both missing, linear3 is checked first and is the one
    // reported.
    missingId: {
      id = R.id.button_get;
      ImageView buttonGet = rootView.findViewById(id);
      if (buttonGet == null) {
        break missingId;
      }

      id = R.id.imageView_gift1;
      SimpleDraweeView imageViewGift1 = rootView.findViewById(id);
      if (imageViewGift1 == null) {
        break missingId;
      }

      id = R.id.imageView_gift2;
      SimpleDraweeView imageViewGift2 = rootView.findViewById(id);
      if (imageViewGift2 == null) {
        break missingId;
      }

      id = R.id.imageView_gift3;
      SimpleDraweeView imageViewGift3 = rootView.findViewById(id);
      if (imageViewGift3 == null) {
        break missingId;
      }

      id = R.id.linear1;
      LinearLayout linear1 = rootView.findViewById(id);
      if (linear1 == null) {
        break missingId;
      }

      id = R.id.linear2;
      LinearLayout linear2 = rootView.findViewById(id);
      if (linear2 == null) {
        break missingId;
      }

      id = R.id.linear3;
      LinearLayout linear3 = rootView.findViewById(id);
      if (linear3 == null) {
        break missingId;
      }

      id = R.id.textView_gift1;
      TextView textViewGift1 = rootView.findViewById(id);
      if (textViewGift1 == null) {
        break missingId;
      }

      id = R.id.textView_gift2;
      TextView textViewGift2 = rootView.findViewById(id);
      if (textViewGift2 == null) {
        break missingId;
      }

      id = R.id.textView_gift3;
      TextView textViewGift3 = rootView.findViewById(id);
      if (textViewGift3 == null) {
        break missingId;
      }

      id = R.id.textView_num1;
      TextView textViewNum1 = rootView.findViewById(id);
      if (textViewNum1 == null) {
        break missingId;
      }

      id = R.id.textView_num2;
      TextView textViewNum2 = rootView.findViewById(id);
      if (textViewNum2 == null) {
        break missingId;
      }

      id = R.id.textView_num3;
      TextView textViewNum3 = rootView.findViewById(id);
      if (textViewNum3 == null) {
        break missingId;
      }

      // The cast expects a RelativeLayout root; any other root type throws ClassCastException
      // here, after all thirteen lookups have already succeeded.
      return new PopupwindowGetAwardBinding((RelativeLayout) rootView, buttonGet, imageViewGift1,
          imageViewGift2, imageViewGift3, linear1, linear2, linear3, textViewGift1, textViewGift2,
          textViewGift3, textViewNum1, textViewNum2, textViewNum3);
    }
    // Reached only through a break, with id holding the first missing view's id; the message
    // carries its full resource name, such as one ending in :id/button_get.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
