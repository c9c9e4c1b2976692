/*
 * Binds the evaluate_customer_service_content_item layout, a ConstraintLayout holding one
 * CheckBox. Both inflate overloads lead to bind, which resolves that CheckBox by id and throws
 * with its resource name if it is absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class EvaluateCustomerServiceContentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Although named textView, the field holds a CheckBox, and bind's lookup assigns it with that
   * type.
   */
  @NonNull
  public final CheckBox textView;

  private EvaluateCustomerServiceContentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaluateCustomerServiceContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluateCustomerServiceContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.evaluate_customer_service_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluateCustomerServiceContentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child, so it is the only id that can appear in the exception message.
      id = R.id.textView;
      CheckBox textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The root cast happens after the lookup. A root that is not a ConstraintLayout throws
      // ClassCastException only once the CheckBox has been found.
      return new EvaluateCustomerServiceContentItemBinding((ConstraintLayout) rootView, textView);
    }
    // Reports a missing view as an unchecked NullPointerException that carries the readable
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
