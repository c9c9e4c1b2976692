/*
 * Binds the lottery_info_layout layout, a ConstraintLayout root with two TextViews and a
 * SimpleDraweeView, to typed fields. inflate always passes the freshly inflated root to bind. bind
 * checks the three ids in order and throws on the first one that is absent, so each field of a
 * built instance is non-null.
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

public final class LotteryInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView giftNumber;

  @NonNull
  public final SimpleDraweeView giftPic;

  private LotteryInfoLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView giftName,
      @NonNull TextView giftNumber, @NonNull SimpleDraweeView giftPic) {
    this.rootView = rootView;
    this.giftName = giftName;
    this.giftNumber = giftNumber;
    this.giftPic = giftPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LotteryInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LotteryInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the new root rather than the parent.
    // Attaching is the explicit addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.lottery_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LotteryInfoLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a failure can name it.
    int id;
    missingId: {
      id = R.id.gift_name;
      TextView giftName = rootView.findViewById(R.id.gift_name);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.gift_number;
      TextView giftNumber = rootView.findViewById(R.id.gift_number);
      if (giftNumber == null) {
        break missingId;
      }

      id = R.id.gift_pic;
      SimpleDraweeView giftPic = rootView.findViewById(R.id.gift_pic);
      if (giftPic == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a ConstraintLayout.
      return new LotteryInfoLayoutBinding((ConstraintLayout) rootView, giftName, giftNumber, giftPic);
    }
    // If only gift_pic is missing, id ends as R.id.gift_pic and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
