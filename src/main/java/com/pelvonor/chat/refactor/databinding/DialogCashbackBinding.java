/*
 * Holds typed references to the seven required views of the dialog_cashback layout, kept in final
 * fields next to the ConstraintLayout root. bind finds the views once. Callers either inflate the
 * layout, which always passes through bind, or hand bind a tree they inflated themselves. Each
 * field is non-null after construction, because bind reaches the constructor only after all seven
 * lookups succeed.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class DialogCashbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cashBackBg and cashBackBottomPadding are typed as plain View, so only base View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View cashBackBg;

  @NonNull
  public final View cashBackBottomPadding;

  @NonNull
  public final ImageView cashBackClose;

  @NonNull
  public final TextView cashBackCount;

  @NonNull
  public final TextView cashBackIKnow;

  @NonNull
  public final ImageView cashBackImg;

  @NonNull
  public final TextView cashBackTips;

  private DialogCashbackBinding(@NonNull ConstraintLayout rootView, @NonNull View cashBackBg,
      @NonNull View cashBackBottomPadding, @NonNull ImageView cashBackClose,
      @NonNull TextView cashBackCount, @NonNull TextView cashBackIKnow,
      @NonNull ImageView cashBackImg, @NonNull TextView cashBackTips) {
    this.rootView = rootView;
    this.cashBackBg = cashBackBg;
    this.cashBackBottomPadding = cashBackBottomPadding;
    this.cashBackClose = cashBackClose;
    this.cashBackCount = cashBackCount;
    this.cashBackIKnow = cashBackIKnow;
    this.cashBackImg = cashBackImg;
    this.cashBackTips = cashBackTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCashbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCashbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout_ attributes become layout parameters for that
    // container; attachToParent is applied separately by addView, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_cashback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCashbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null, so when several views are missing the
    // exception names only the first, for example cashBackClose before cashBackTips.
    missingId: {
      id = R.id.cashBackBg;
      View cashBackBg = rootView.findViewById(id);
      if (cashBackBg == null) {
        break missingId;
      }

      id = R.id.cashBackBottomPadding;
      View cashBackBottomPadding = rootView.findViewById(id);
      if (cashBackBottomPadding == null) {
        break missingId;
      }

      id = R.id.cashBackClose;
      ImageView cashBackClose = rootView.findViewById(id);
      if (cashBackClose == null) {
        break missingId;
      }

      id = R.id.cashBackCount;
      TextView cashBackCount = rootView.findViewById(id);
      if (cashBackCount == null) {
        break missingId;
      }

      id = R.id.cashBackIKnow;
      TextView cashBackIKnow = rootView.findViewById(id);
      if (cashBackIKnow == null) {
        break missingId;
      }

      id = R.id.cashBackImg;
      ImageView cashBackImg = rootView.findViewById(id);
      if (cashBackImg == null) {
        break missingId;
      }

      id = R.id.cashBackTips;
      TextView cashBackTips = rootView.findViewById(id);
      if (cashBackTips == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here rather than a missing-view error.
      return new DialogCashbackBinding((ConstraintLayout) rootView, cashBackBg,
          cashBackBottomPadding, cashBackClose, cashBackCount, cashBackIKnow, cashBackImg,
          cashBackTips);
    }
    // id still holds the value set just before the failed lookup, so getResourceName turns it into
    // the package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
