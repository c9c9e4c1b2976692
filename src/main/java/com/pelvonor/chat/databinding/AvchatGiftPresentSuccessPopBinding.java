/*
 * Binds the views of the avchat_gift_present_success_pop resource to typed fields, using the same
 * flow as the other bindings here: inflate passes the inflated root to bind, and bind builds an
 * instance only after every lookup finds its view. Here the outer LinearLayout is held twice, once
 * as the private root behind getRoot and once as the public avchatPresentSuccessRoot field. A
 * missing view ends in a NullPointerException that names its resource ID.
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

public final class AvchatGiftPresentSuccessPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns it from a cast of the root instead of
   * looking it up by ID.
   */
  @NonNull
  public final LinearLayout avchatPresentSuccessRoot;

  @NonNull
  public final TextView giftInfoCoins;

  @NonNull
  public final ImageView giftInfoImage;

  @NonNull
  public final TextView giftInfoName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only once all four
   * looked-up views are found.
   */
  private AvchatGiftPresentSuccessPopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout avchatPresentSuccessRoot, @NonNull TextView giftInfoCoins,
      @NonNull ImageView giftInfoImage, @NonNull TextView giftInfoName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.avchatPresentSuccessRoot = avchatPresentSuccessRoot;
    this.giftInfoCoins = giftInfoCoins;
    this.giftInfoImage = giftInfoImage;
    this.giftInfoName = giftInfoName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvchatGiftPresentSuccessPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvchatGiftPresentSuccessPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root, but attaching is left to the addView below,
    // so inflate always returns a binding whose root is the inflated layout.
    View root = inflater.inflate(R.layout.avchat_gift_present_success_pop, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvchatGiftPresentSuccessPopBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any ID is checked.
      LinearLayout avchatPresentSuccessRoot = (LinearLayout) rootView;

      id = R.id.gift_info_coins;
      TextView giftInfoCoins = rootView.findViewById(id);
      if (giftInfoCoins == null) {
        break missingId;
      }

      id = R.id.gift_info_image;
      ImageView giftInfoImage = rootView.findViewById(id);
      if (giftInfoImage == null) {
        break missingId;
      }

      id = R.id.gift_info_name;
      TextView giftInfoName = rootView.findViewById(id);
      if (giftInfoName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AvchatGiftPresentSuccessPopBinding((LinearLayout) rootView,
          avchatPresentSuccessRoot, giftInfoCoins, giftInfoImage, giftInfoName, tvTitle);
    }
    // The id variable was set just before the lookup that broke out, so this names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
