/*
 * Binds the recyclerview_fragment layout: a RelativeLayout root holding an LRecyclerView list, a
 * ViewStub and a loading view that is wrapped in its own LayoutLoadingBinding. bind looks the
 * children up by id, throws naming the first missing one, and otherwise builds the object through
 * the private constructor.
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

public final class RecyclerviewFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView: bind casts the root itself instead of looking up a child, so this
   * field and getRoot return one view.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LRecyclerView lrvOneToOneList;

  /**
   * A ViewStub removes itself from the hierarchy when inflated, so after that this reference
   * points to a detached stub, not to the view it produced.
   */
  @NonNull
  public final ViewStub vsOneToOneEmpty;

  /**
   * Holds a nested binding rather than a View: the view with id vs_one_to_one_loading is passed to
   * LayoutLoadingBinding.bind, and its children are reached through this object.
   */
  @NonNull
  public final LayoutLoadingBinding vsOneToOneLoading;

  private RecyclerviewFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout, @NonNull LRecyclerView lrvOneToOneList,
      @NonNull ViewStub vsOneToOneEmpty, @NonNull LayoutLoadingBinding vsOneToOneLoading) {
    this.rootView = rootView;
    this.layout = layout;
    this.lrvOneToOneList = lrvOneToOneList;
    this.vsOneToOneEmpty = vsOneToOneEmpty;
    this.vsOneToOneLoading = vsOneToOneLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recyclerview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // layout needs no lookup or null check because it is the root itself; id is assigned before
      // every break, so the throw below always has a value.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.lrv_one_to_one_list;
      LRecyclerView lrvOneToOneList = rootView.findViewById(R.id.lrv_one_to_one_list);
      if (lrvOneToOneList == null) {
        break missingId;
      }

      id = R.id.vs_one_to_one_empty;
      ViewStub vsOneToOneEmpty = rootView.findViewById(R.id.vs_one_to_one_empty);
      if (vsOneToOneEmpty == null) {
        break missingId;
      }

      id = R.id.vs_one_to_one_loading;
      View vsOneToOneLoading = rootView.findViewById(R.id.vs_one_to_one_loading);
      if (vsOneToOneLoading == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind passes through unchanged and is not reported
      // through this method's missing-id message.
      LayoutLoadingBinding binding_vsOneToOneLoading = LayoutLoadingBinding.bind(vsOneToOneLoading);

      return new RecyclerviewFragmentBinding((RelativeLayout) rootView, layout, lrvOneToOneList,
          vsOneToOneEmpty, binding_vsOneToOneLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
