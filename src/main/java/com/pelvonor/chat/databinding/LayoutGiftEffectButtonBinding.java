/*
 * Binds a gift effect button layout: a ConstraintLayout root containing a nested ConstraintLayout,
 * two image views, a SimpleDraweeView, an AnnulusProgressBar and a text view. inflate builds the
 * root unattached, optionally adds it to a parent, and calls bind. bind finds the six children by
 * id in a fixed order and throws naming the first one missing. Fields are assigned once in the
 * private constructor and never change.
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
import com.pelvonor.chat.customview.GiftEffectButton.AnnulusProgressBar;

public final class LayoutGiftEffectButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate ConstraintLayout found by id inside the root, so it is a different object from the
   * one getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout bigBtnLayout;

  @NonNull
  public final ImageView btn;

  @NonNull
  public final ImageView flickerView;

  @NonNull
  public final SimpleDraweeView giftView;

  @NonNull
  public final AnnulusProgressBar progressBar;

  @NonNull
  public final TextView smallBtn;

  private LayoutGiftEffectButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bigBtnLayout, @NonNull ImageView btn,
      @NonNull ImageView flickerView, @NonNull SimpleDraweeView giftView,
      @NonNull AnnulusProgressBar progressBar, @NonNull TextView smallBtn) {
    this.rootView = rootView;
    this.bigBtnLayout = bigBtnLayout;
    this.btn = btn;
    this.flickerView = flickerView;
    this.giftView = giftView;
    this.progressBar = progressBar;
    this.smallBtn = smallBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftEffectButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftEffectButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root itself. When attachToParent is
    // true a non-null parent is required, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_gift_effect_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftEffectButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is bigBtnLayout, btn, flickerView, giftView, progressBar, smallBtn, and id
    // keeps the one being searched. For example, if giftView is missing, the exception names
    // giftView, and progressBar and smallBtn are never searched.
    missingId: {
      id = R.id.bigBtnLayout;
      ConstraintLayout bigBtnLayout = rootView.findViewById(id);
      if (bigBtnLayout == null) {
        break missingId;
      }

      id = R.id.btn;
      ImageView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.flickerView;
      ImageView flickerView = rootView.findViewById(id);
      if (flickerView == null) {
        break missingId;
      }

      id = R.id.giftView;
      SimpleDraweeView giftView = rootView.findViewById(id);
      if (giftView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      AnnulusProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.smallBtn;
      TextView smallBtn = rootView.findViewById(id);
      if (smallBtn == null) {
        break missingId;
      }

      // Reached only when all six views were found. The root must itself be a ConstraintLayout or
      // the cast throws a ClassCastException.
      return new LayoutGiftEffectButtonBinding((ConstraintLayout) rootView, bigBtnLayout, btn,
          flickerView, giftView, progressBar, smallBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
