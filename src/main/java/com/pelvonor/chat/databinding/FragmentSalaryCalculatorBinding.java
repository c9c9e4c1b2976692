/*
 * Gives typed access to three views of the fragment_salary_calculator layout: a help text, a
 * RecyclerView and a CustomSwipeRefreshLayout. Both inflate overloads end in bind. bind requires
 * all three ids under a ConstraintLayout root and otherwise throws with the name of the first
 * absent id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;

public final class FragmentSalaryCalculatorBinding implements ViewBinding {
  /**
   * Exposed via getRoot and set from the cast of the bound root, so it is the same view passed to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView helpButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  private FragmentSalaryCalculatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView helpButton, @NonNull RecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.helpButton = helpButton;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalaryCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached; layout_ attributes on the root then
    // have no parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalaryCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_salary_calculator, parent, false);
    // A true attachToParent requires a non-null parent, since the view is added here by addView
    // rather than by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalaryCalculatorBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = R.id.helpButton;
      TextView helpButton = rootView.findViewById(id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentSalaryCalculatorBinding((ConstraintLayout) rootView, helpButton,
          recyclerView, refreshLayout);
    }
    // Reached only through a break; id holds the failed lookup, for example refreshLayout when
    // helpButton and recyclerView were found but it was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
