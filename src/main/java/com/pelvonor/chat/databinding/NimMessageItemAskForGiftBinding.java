/*
 * Binds a message item layout with a ConstraintLayout root that holds two nested
 * ConstraintLayouts, a SimpleDraweeView and four TextViews. Either inflate overload builds the
 * tree and calls bind, which looks up the seven children by id in a fixed order and returns a
 * binding that holds them as final fields. No field can be null once construction succeeds,
 * because any missing id makes bind throw a NullPointerException naming that id.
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

public final class NimMessageItemAskForGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final SimpleDraweeView sdvPic;

  @NonNull
  public final TextView text;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrefix;

  @NonNull
  public final TextView tvPrice;

  private NimMessageItemAskForGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull SimpleDraweeView sdvPic,
      @NonNull TextView text, @NonNull ConstraintLayout topLayout, @NonNull TextView tvName,
      @NonNull TextView tvPrefix, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.sdvPic = sdvPic;
    this.text = text;
    this.topLayout = topLayout;
    this.tvName = tvName;
    this.tvPrefix = tvPrefix;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemAskForGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemAskForGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nim_message_item_ask_for_gift, parent, false);
    // parent must be non-null when attachToParent is true, because the root is added to parent
    // directly rather than by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemAskForGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in order from bottomLayout to tv_price. findViewById searches the root and all
      // its descendants, so how deeply a child is nested in the item does not matter.
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.sdv_pic;
      SimpleDraweeView sdvPic = rootView.findViewById(id);
      if (sdvPic == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_prefix;
      TextView tvPrefix = rootView.findViewById(id);
      if (tvPrefix == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root is cast last, after all seven lookups, so a root that is not a ConstraintLayout
      // only surfaces as ClassCastException once every child has been found.
      return new NimMessageItemAskForGiftBinding((ConstraintLayout) rootView, bottomLayout, sdvPic,
          text, topLayout, tvName, tvPrefix, tvPrice);
    }
    // Example: if tv_name is absent, bottomLayout through topLayout have been found, id equals
    // R.id.tv_name, and getResourceName turns it into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
