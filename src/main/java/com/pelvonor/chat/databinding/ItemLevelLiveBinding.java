/*
 * Binds the views of the item_level_live layout, a ConstraintLayout root with three FrameLayouts,
 * a SimpleDraweeView and two TextViews, to typed fields. Both inflate overloads end in bind, which
 * resolves each child by id and builds the binding through the private constructor. The root is
 * exposed twice, through getRoot and through the public root field, and both are the same object.
 * bind throws at the first missing child, so no partial binding is returned.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemLevelLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flCode;

  @NonNull
  public final FrameLayout flNumber;

  @NonNull
  public final FrameLayout flRate;

  /**
   * The same ConstraintLayout as rootView, since bind casts the one view it received for both, so
   * root and getRoot() can be used interchangeably.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SimpleDraweeView sdvLevel;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvRate;

  private ItemLevelLiveBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flCode,
      @NonNull FrameLayout flNumber, @NonNull FrameLayout flRate,
      @NonNull ConstraintLayout root, @NonNull SimpleDraweeView sdvLevel,
      @NonNull TextView tvNumber, @NonNull TextView tvRate) {
    this.rootView = rootView;
    this.flCode = flCode;
    this.flNumber = flNumber;
    this.flRate = flRate;
    this.root = root;
    this.sdvLevel = sdvLevel;
    this.tvNumber = tvNumber;
    this.tvRate = tvRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLevelLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLevelLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false for the inflater, so the parent only supplies layout params; the
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_level_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLevelLiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.fl_code;
      FrameLayout flCode = rootView.findViewById(R.id.fl_code);
      if (flCode == null) {
        break missingId;
      }

      id = R.id.fl_number;
      FrameLayout flNumber = rootView.findViewById(R.id.fl_number);
      if (flNumber == null) {
        break missingId;
      }

      id = R.id.fl_rate;
      FrameLayout flRate = rootView.findViewById(R.id.fl_rate);
      if (flRate == null) {
        break missingId;
      }

      // Taken from rootView itself rather than found by id, so it needs no null check; because the
      // cast follows the three FrameLayout lookups, a missing fl_code is reported before a wrong
      // root type could throw ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.sdv_level;
      SimpleDraweeView sdvLevel = rootView.findViewById(R.id.sdv_level);
      if (sdvLevel == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(R.id.tv_number);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = rootView.findViewById(R.id.tv_rate);
      if (tvRate == null) {
        break missingId;
      }

      // The second cast of rootView is to the same type as root, so it cannot fail once root has
      // been assigned.
      return new ItemLevelLiveBinding((ConstraintLayout) rootView, flCode, flNumber, flRate, root,
          sdvLevel, tvNumber, tvRate);
    }
    // Reports the first id in lookup order that was not found; with fl_rate and tv_rate both
    // absent, only fl_rate appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
