/*
 * Holds typed references to the views of the fragment_seat_drive layout, so callers avoid repeated
 * lookups. Both inflate overloads build the view tree and pass its root to bind. bind finds each
 * required view by id and throws as soon as one is absent. The loading area is wrapped in its own
 * LayoutLoadingBinding, so its children are reached through that nested object.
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

public final class FragmentSeatDriveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewStub errorEmpty;

  @NonNull
  public final LRecyclerView lrvOneToOneList;

  @NonNull
  public final LayoutLoadingBinding vsOneToOneLoading;

  private FragmentSeatDriveBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub errorEmpty, @NonNull LRecyclerView lrvOneToOneList,
      @NonNull LayoutLoadingBinding vsOneToOneLoading) {
    this.rootView = rootView;
    this.errorEmpty = errorEmpty;
    this.lrvOneToOneList = lrvOneToOneList;
    this.vsOneToOneLoading = vsOneToOneLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeatDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeatDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so that parent only supplies layout params. Attaching
    // happens through addView below, so a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_seat_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeatDriveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_empty;
      ViewStub errorEmpty = rootView.findViewById(R.id.error_empty);
      if (errorEmpty == null) {
        break missingId;
      }

      id = R.id.lrv_one_to_one_list;
      LRecyclerView lrvOneToOneList = rootView.findViewById(R.id.lrv_one_to_one_list);
      if (lrvOneToOneList == null) {
        break missingId;
      }

      id = R.id.vs_one_to_one_loading;
      View vsOneToOneLoading = rootView.findViewById(R.id.vs_one_to_one_loading);
      if (vsOneToOneLoading == null) {
        break missingId;
      }
      // The included loading layout is bound separately, and its own bind checks that layout's
      // children.
      LayoutLoadingBinding binding_vsOneToOneLoading = LayoutLoadingBinding.bind(vsOneToOneLoading);

      return new FragmentSeatDriveBinding((RelativeLayout) rootView, errorEmpty, lrvOneToOneList,
          binding_vsOneToOneLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
