/*
 * Binds the activity_dynamic_visible_set layout, which has a LinearLayout root and one
 * RecyclerView child. bind() uses the root itself as llDynamicVisibleSet and looks up the list by
 * ID. It throws NullPointerException naming that ID if the list is absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityDynamicVisibleSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDynamicVisibleSet;

  @NonNull
  public final RecyclerView lvDynamicVisibleSet;

  private ActivityDynamicVisibleSetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDynamicVisibleSet, @NonNull RecyclerView lvDynamicVisibleSet) {
    this.rootView = rootView;
    this.llDynamicVisibleSet = llDynamicVisibleSet;
    this.lvDynamicVisibleSet = lvDynamicVisibleSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicVisibleSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicVisibleSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dynamic_visible_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicVisibleSetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    LinearLayout llDynamicVisibleSet = (LinearLayout) rootView;

    // The root cast above runs before this block, so a root that is not a LinearLayout fails with
    // ClassCastException before the list is looked up.
    int id;
    missingId: {
      // lv_dynamic_visible_set is the only ID checked, so it is the only name the error path can
      // report.
      id = R.id.lv_dynamic_visible_set;
      RecyclerView lvDynamicVisibleSet = rootView.findViewById(id);
      if (lvDynamicVisibleSet == null) {
        break missingId;
      }

      // The root is passed as both rootView and llDynamicVisibleSet, so both fields refer to the
      // same view.
      return new ActivityDynamicVisibleSetBinding((LinearLayout) rootView, llDynamicVisibleSet,
          lvDynamicVisibleSet);
    }
    // Reached only when the RecyclerView lookup returned null. getResourceName turns its ID into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
