/*
 * Binds the fragment_gift layout: a ConstraintLayout root with a RecyclerView and an included
 * sub-layout wrapped in its own RoomBagGiftEmptyBinding. bind finds the include by id, binds it,
 * then finds the recycler. A missing id ends in a NullPointerException naming it.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class FragmentGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding for the included layout, built by RoomBagGiftEmptyBinding.bind from the view found at
   * includeEmpty. The included views are reached through this object rather than as fields here.
   */
  @NonNull
  public final RoomBagGiftEmptyBinding includeEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoomBagGiftEmptyBinding includeEmpty, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.includeEmpty = includeEmpty;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is inflated unattached
   * and then added to it by hand.
   */
  @NonNull
  public static FragmentGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.includeEmpty;
      View includeEmpty = rootView.findViewById(id);
      if (includeEmpty == null) {
        break missingId;
      }
      // The nested bind runs before the recycler lookup, so any exception it throws surfaces
      // before a missing recyclerView could be reported.
      RoomBagGiftEmptyBinding binding_includeEmpty = RoomBagGiftEmptyBinding.bind(includeEmpty);

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentGiftBinding((ConstraintLayout) rootView, binding_includeEmpty,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
