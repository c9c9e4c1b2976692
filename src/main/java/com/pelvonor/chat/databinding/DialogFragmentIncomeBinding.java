/*
 * Wraps the dialog_fragment_income layout, holding its root and five children, a background image
 * and four TextViews, as final fields. inflate creates the tree and passes it to bind, which
 * resolves each ID in turn and throws on the first one not found.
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

public final class DialogFragmentIncomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView income;

  @NonNull
  public final TextView unit;

  private DialogFragmentIncomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull TextView btn, @NonNull TextView content, @NonNull TextView income,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.bg = bg;
    this.btn = btn;
    this.content = content;
    this.income = income;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent there are no container layout params, and the caller
    // attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. When attachToParent is true the root is added by addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentIncomeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its ID below.
    int id;
    missingId: {
      id = R.id.bg;
      // Lookups run in field order and stop at the first null. If content and unit were both
      // absent, id is R.id.content when the block is left, so content is named.
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.income;
      TextView income = rootView.findViewById(id);
      if (income == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      // All five lookups returned non-null to get here. The root cast throws ClassCastException if
      // the top element is not a ConstraintLayout.
      return new DialogFragmentIncomeBinding((ConstraintLayout) rootView, bg, btn, content, income,
          unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
