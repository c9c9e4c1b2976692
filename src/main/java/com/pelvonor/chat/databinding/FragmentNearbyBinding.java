/*
 * Binds the fragment_nearby layout's views to typed fields: a list, a stub for the error or empty
 * state, and a nested loading binding. Both inflate overloads end in bind, which checks each
 * required id in turn and throws naming the first absent one. The included loading layout is
 * wrapped in its own binding before the object is built.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pelvonor.chat.R;

public final class FragmentNearbyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the ViewStub itself; once the stub is inflated it leaves the hierarchy, so this
   * reference does not point to the view it produces.
   */
  @NonNull
  public final ViewStub errorEmpty;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LRecyclerView lrvOneToOneList;

  @NonNull
  public final LayoutLoadingBinding vsOneToOneLoading;

  private FragmentNearbyBinding(@NonNull RelativeLayout rootView, @NonNull ViewStub errorEmpty,
      @NonNull RelativeLayout layout, @NonNull LRecyclerView lrvOneToOneList,
      @NonNull LayoutLoadingBinding vsOneToOneLoading) {
    this.rootView = rootView;
    this.errorEmpty = errorEmpty;
    this.layout = layout;
    this.lrvOneToOneList = lrvOneToOneList;
    this.vsOneToOneLoading = vsOneToOneLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nearby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearbyBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = R.id.error_empty;
      ViewStub errorEmpty = rootView.findViewById(id);
      if (errorEmpty == null) {
        break missingId;
      }

      // The layout field is the root cast to RelativeLayout with no lookup, so it and getRoot
      // return the same object.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.lrv_one_to_one_list;
      LRecyclerView lrvOneToOneList = rootView.findViewById(id);
      if (lrvOneToOneList == null) {
        break missingId;
      }

      id = R.id.vs_one_to_one_loading;
      // Looked up as a plain View because it is handed to LayoutLoadingBinding.bind, which gives
      // the field typed access to that included layout.
      View vsOneToOneLoading = rootView.findViewById(id);
      if (vsOneToOneLoading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_vsOneToOneLoading = LayoutLoadingBinding.bind(vsOneToOneLoading);

      return new FragmentNearbyBinding((RelativeLayout) rootView, errorEmpty, layout,
          lrvOneToOneList, binding_vsOneToOneLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
