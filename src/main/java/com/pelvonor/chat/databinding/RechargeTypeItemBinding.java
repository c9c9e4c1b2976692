/*
 * Binds the recharge_type_item layout, a ConstraintLayout with two image views and one text view,
 * the same way as the other bindings: inflate loads the layout, bind finds the three children by
 * id, and the private constructor stores them.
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

public final class RechargeTypeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnType;

  @NonNull
  public final ImageView imageViewType;

  @NonNull
  public final TextView textViewType;

  /**
   * Stores the three views as given; only bind calls it, after every lookup returned non-null.
   */
  private RechargeTypeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnType,
      @NonNull ImageView imageViewType, @NonNull TextView textViewType) {
    this.rootView = rootView;
    this.btnType = btnType;
    this.imageViewType = imageViewType;
    this.textViewType = textViewType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the item's own root; attachToParent true
    // then adds it with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.recharge_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeTypeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id set to that view's id, so the order btn_type,
    // imageView_type, textView_type decides which name is reported when several are absent.
    missingId: {
      id = R.id.btn_type;
      ImageView btnType = rootView.findViewById(R.id.btn_type);
      if (btnType == null) {
        break missingId;
      }

      id = R.id.imageView_type;
      ImageView imageViewType = rootView.findViewById(R.id.imageView_type);
      if (imageViewType == null) {
        break missingId;
      }

      id = R.id.textView_type;
      TextView textViewType = rootView.findViewById(R.id.textView_type);
      if (textViewType == null) {
        break missingId;
      }

      // Casting rootView requires the item's root element to be a ConstraintLayout; otherwise
      // ClassCastException is thrown after all three lookups passed.
      return new RechargeTypeItemBinding((ConstraintLayout) rootView, btnType, imageViewType,
          textViewType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
