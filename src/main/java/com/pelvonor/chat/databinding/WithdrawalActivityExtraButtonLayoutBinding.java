/*
 * Binds the withdrawal_activity_extra_button_layout resource, whose single required child is a
 * TextView, to a typed field. Both inflate methods end in bind, which casts the root to
 * ConstraintLayout and throws a NullPointerException naming the ID if the child is missing.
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

import com.pelvonor.chat.R;

public final class WithdrawalActivityExtraButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView integralRecordButton;

  private WithdrawalActivityExtraButtonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView integralRecordButton) {
    this.rootView = rootView;
    this.integralRecordButton = integralRecordButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawalActivityExtraButtonLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null because addView is called on it; inflation
   * itself never attaches, so bind always gets the layout root.
   */
  @NonNull
  public static WithdrawalActivityExtraButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.withdrawal_activity_extra_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawalActivityExtraButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The block is left only on a failed lookup; success returns from inside it, so the throw
    // below runs just for a missing view.
    missingId: {
      id = R.id.integralRecordButton;
      TextView integralRecordButton = rootView.findViewById(id);
      if (integralRecordButton == null) {
        break missingId;
      }

      return new WithdrawalActivityExtraButtonLayoutBinding((ConstraintLayout) rootView,
          integralRecordButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
