/*
 * Binds the gift_list_detail layout, a RelativeLayout with a CheckBox, a SimpleDraweeView,
 * TextViews for the name and price, a send Button and several layouts. inflate builds
 * R.layout.gift_list_detail and calls bind. bind finds eight of the nine views by id and fills the
 * field layout with the root itself, so that field never causes a missing-view error.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class GiftListDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbAnonymous;

  @NonNull
  public final LinearLayout detailImg;

  @NonNull
  public final RelativeLayout detailLayout;

  @NonNull
  public final SimpleDraweeView giftImg;

  @NonNull
  public final TextView giftName;

  /**
   * The same object as the private root, so getRoot and this field return one instance, and
   * changes made through either affect the same view.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LinearLayout llAnonymous;

  @NonNull
  public final TextView price;

  @NonNull
  public final Button send;

  /**
   * Receives the root twice, once as rootView and once as layout; bind passes the same cast root
   * for both.
   */
  private GiftListDetailBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbAnonymous,
      @NonNull LinearLayout detailImg, @NonNull RelativeLayout detailLayout,
      @NonNull SimpleDraweeView giftImg, @NonNull TextView giftName, @NonNull RelativeLayout layout,
      @NonNull LinearLayout llAnonymous, @NonNull TextView price, @NonNull Button send) {
    this.rootView = rootView;
    this.cbAnonymous = cbAnonymous;
    this.detailImg = detailImg;
    this.detailLayout = detailLayout;
    this.giftImg = giftImg;
    this.giftName = giftName;
    this.layout = layout;
    this.llAnonymous = llAnonymous;
    this.price = price;
    this.send = send;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftListDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false; the addView below does the attaching when asked, and in that case
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.gift_list_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftListDetailBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declared order and break at the first null, leaving id set to that view's
    // id for the message after the block.
    missingId: {
      id = R.id.cb_anonymous;
      CheckBox cbAnonymous = (CheckBox) rootView.findViewById(id);
      if (cbAnonymous == null) {
        break missingId;
      }

      id = R.id.detailImg;
      LinearLayout detailImg = (LinearLayout) rootView.findViewById(id);
      if (detailImg == null) {
        break missingId;
      }

      id = R.id.detailLayout;
      RelativeLayout detailLayout = (RelativeLayout) rootView.findViewById(id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.giftImg;
      // giftImg must be a SimpleDraweeView in this layout; any other view class with this id fails
      // the cast.
      SimpleDraweeView giftImg = (SimpleDraweeView) rootView.findViewById(id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.giftName;
      TextView giftName = (TextView) rootView.findViewById(id);
      if (giftName == null) {
        break missingId;
      }

      // The root view itself is the "layout" view.
      RelativeLayout layout = (RelativeLayout) rootView;

      // Because no id check happened for layout, id still holds giftName's value until this
      // assignment, and a missing ll_anonymous is reported by its own name. A root that is not a
      // RelativeLayout has already failed the cast just above, before this lookup runs.
      id = R.id.ll_anonymous;
      LinearLayout llAnonymous = (LinearLayout) rootView.findViewById(id);
      if (llAnonymous == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = (TextView) rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = (Button) rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      return new GiftListDetailBinding((RelativeLayout) rootView, cbAnonymous, detailImg,
          detailLayout, giftImg, giftName, layout, llAnonymous, price, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
