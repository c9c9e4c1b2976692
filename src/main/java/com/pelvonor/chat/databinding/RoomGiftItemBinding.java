/*
 * Wraps an inflated gift-item layout, a ConstraintLayout holding nine ImageViews and two
 * TextViews, so callers reach each child through a typed final field instead of repeated lookups.
 * Both inflate overloads lead into bind, which looks up each child by id once. It builds the
 * object only when every child is found, and otherwise throws naming the first missing id. getRoot
 * and the root field return the same ConstraintLayout, so either gives the item's outer view.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class RoomGiftItemBinding implements ViewBinding {
  /**
   * Top view of the inflated layout and the value getRoot returns; it is the very object bind
   * received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewGiftActive;

  @NonNull
  public final ImageView imageViewGiftAward;

  @NonNull
  public final ImageView imageViewGiftFans;

  @NonNull
  public final ImageView imageViewGiftIcon;

  @NonNull
  public final ImageView imageViewGiftNew;

  @NonNull
  public final ImageView imageViewGiftSound;

  @NonNull
  public final ImageView imageViewGiftWard;

  @NonNull
  public final ImageView imageViewGiftXingyun;

  @NonNull
  public final ImageView imageViewGiftYitian;

  /**
   * Holds the same object as rootView: bind casts rootView itself rather than looking up a child,
   * so work done through root or through getRoot() touches one view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewPrice;

  private RoomGiftItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewGiftActive, @NonNull ImageView imageViewGiftAward,
      @NonNull ImageView imageViewGiftFans, @NonNull ImageView imageViewGiftIcon,
      @NonNull ImageView imageViewGiftNew, @NonNull ImageView imageViewGiftSound,
      @NonNull ImageView imageViewGiftWard, @NonNull ImageView imageViewGiftXingyun,
      @NonNull ImageView imageViewGiftYitian, @NonNull ConstraintLayout root,
      @NonNull TextView textViewName, @NonNull TextView textViewPrice) {
    this.rootView = rootView;
    this.imageViewGiftActive = imageViewGiftActive;
    this.imageViewGiftAward = imageViewGiftAward;
    this.imageViewGiftFans = imageViewGiftFans;
    this.imageViewGiftIcon = imageViewGiftIcon;
    this.imageViewGiftNew = imageViewGiftNew;
    this.imageViewGiftSound = imageViewGiftSound;
    this.imageViewGiftWard = imageViewGiftWard;
    this.imageViewGiftXingyun = imageViewGiftXingyun;
    this.imageViewGiftYitian = imageViewGiftYitian;
    this.root = root;
    this.textViewName = textViewName;
    this.textViewPrice = textViewPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root is inflated without parent layout params and is left unattached,
   * so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static RoomGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // for the root; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.room_gift_item, parent, false);
    // With attachToParent true and a null parent, this reaches addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomGiftItemBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so when a break leaves the labeled block, id still
    // names the view that was not found.
    int id;
    // Any break skips the return and falls to the error path below. Lookups run in a fixed order,
    // so if two children are missing only the first one checked is reported.
    missingId: {
      id = R.id.imageView_gift_active;
      ImageView imageViewGiftActive = rootView.findViewById(id);
      if (imageViewGiftActive == null) {
        break missingId;
      }

      id = R.id.imageView_gift_award;
      ImageView imageViewGiftAward = rootView.findViewById(id);
      if (imageViewGiftAward == null) {
        break missingId;
      }

      id = R.id.imageView_gift_fans;
      ImageView imageViewGiftFans = rootView.findViewById(id);
      if (imageViewGiftFans == null) {
        break missingId;
      }

      id = R.id.imageView_gift_icon;
      ImageView imageViewGiftIcon = rootView.findViewById(id);
      if (imageViewGiftIcon == null) {
        break missingId;
      }

      id = R.id.imageView_gift_new;
      ImageView imageViewGiftNew = rootView.findViewById(id);
      if (imageViewGiftNew == null) {
        break missingId;
      }

      id = R.id.imageView_gift_sound;
      ImageView imageViewGiftSound = rootView.findViewById(id);
      if (imageViewGiftSound == null) {
        break missingId;
      }

      id = R.id.imageView_gift_ward;
      ImageView imageViewGiftWard = rootView.findViewById(id);
      if (imageViewGiftWard == null) {
        break missingId;
      }

      id = R.id.imageView_gift_xingyun;
      ImageView imageViewGiftXingyun = rootView.findViewById(id);
      if (imageViewGiftXingyun == null) {
        break missingId;
      }

      id = R.id.imageView_gift_yitian;
      ImageView imageViewGiftYitian = rootView.findViewById(id);
      if (imageViewGiftYitian == null) {
        break missingId;
      }

      // The root is not looked up by id; rootView itself is cast. A view that is not a
      // ConstraintLayout fails here with ClassCastException, before textView_name and
      // textView_price are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.textView_name;
      TextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textView_price;
      TextView textViewPrice = rootView.findViewById(id);
      if (textViewPrice == null) {
        break missingId;
      }

      return new RoomGiftItemBinding((ConstraintLayout) rootView, imageViewGiftActive,
          imageViewGiftAward, imageViewGiftFans, imageViewGiftIcon, imageViewGiftNew,
          imageViewGiftSound, imageViewGiftWard, imageViewGiftXingyun, imageViewGiftYitian, root,
          textViewName, textViewPrice);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so a missing
    // textView_price yields a name ending in id/textView_price.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so every public field of a returned binding
    // is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
