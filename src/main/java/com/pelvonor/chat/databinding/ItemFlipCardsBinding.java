/*
 * Binds the item_flip_cards layout. inflate builds it, and bind resolves five child views by id,
 * while clCard is the root ConstraintLayout itself rather than a looked-up child. A binding is
 * returned only when all five lookups succeed; otherwise a NullPointerException names the first
 * absent id.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemFlipCardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so changes made through either affect the one root
   * view.
   */
  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final ConstraintLayout clOpen;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivCardOpen;

  @NonNull
  public final ImageView ivGold;

  @NonNull
  public final SimpleDraweeView sdGif;

  @NonNull
  public final TextView tvGold;

  private ItemFlipCardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCard, @NonNull ConstraintLayout clOpen,
      @NonNull ImageView ivCard, @NonNull ImageView ivCardOpen, @NonNull ImageView ivGold,
      @NonNull SimpleDraweeView sdGif, @NonNull TextView tvGold) {
    this.rootView = rootView;
    this.clCard = clCard;
    this.clOpen = clOpen;
    this.ivCard = ivCard;
    this.ivCardOpen = ivCardOpen;
    this.ivGold = ivGold;
    this.sdGif = sdGif;
    this.tvGold = tvGold;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlipCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlipCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached; addView below runs only when
    // attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_flip_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlipCardsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Cast, not looked up, so this step sets no id and cannot break. A root that is not a
      // ConstraintLayout throws ClassCastException here, before any child is checked.
      ConstraintLayout clCard = (ConstraintLayout) rootView;

      id = R.id.clOpen;
      ConstraintLayout clOpen = rootView.findViewById(id);
      if (clOpen == null) {
        break missingId;
      }

      id = R.id.ivCard;
      ImageView ivCard = rootView.findViewById(id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.ivCardOpen;
      ImageView ivCardOpen = rootView.findViewById(id);
      if (ivCardOpen == null) {
        break missingId;
      }

      id = R.id.ivGold;
      ImageView ivGold = rootView.findViewById(id);
      if (ivGold == null) {
        break missingId;
      }

      id = R.id.sdGif;
      SimpleDraweeView sdGif = rootView.findViewById(id);
      if (sdGif == null) {
        break missingId;
      }

      id = R.id.tvGold;
      TextView tvGold = rootView.findViewById(id);
      if (tvGold == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as clCard, and is cast again to the
      // same type.
      return new ItemFlipCardsBinding((ConstraintLayout) rootView, clCard, clOpen, ivCard, ivCardOpen,
          ivGold, sdGif, tvGold);
    }
    // id is the last one assigned before the break; for example, it is ivGold if clOpen, ivCard
    // and ivCardOpen were found but ivGold was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
