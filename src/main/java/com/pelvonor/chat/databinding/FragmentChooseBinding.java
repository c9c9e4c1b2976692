/*
 * Binds the fragment_choose layout, whose root ConstraintLayout holds one RecyclerView2 under the
 * id recyclerView. inflate creates the tree from the layout, and bind finds that child or throws,
 * so every instance carries a non-null recyclerView.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.recyclerview2.RecyclerView2;

public final class FragmentChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView2 recyclerView;

  private FragmentChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView2 recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own top view, which bind then
    // casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseBinding bind(@NonNull View rootView) {
    // A missing view breaks out and its id is reported.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView2 recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new FragmentChooseBinding((ConstraintLayout) rootView, recyclerView);
    }
    // With a single lookup, the exception can only ever name recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
