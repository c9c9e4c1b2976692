/*
 * Binds the activity_edit_information_my layout, which has a LinearLayout root and a single
 * required RecyclerView. Callers use inflate or bind to get the object, then reach the list
 * through editInformationList and the root through getRoot.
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

public final class ActivityEditInformationMyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView editInformationList;

  private ActivityEditInformationMyBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView editInformationList) {
    this.rootView = rootView;
    this.editInformationList = editInformationList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditInformationMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditInformationMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Resolves the layout and lets the parent shape the root's LayoutParams. Attaching is left to
    // the addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_information_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditInformationMyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_information_list;
      // findViewById is generic, so the result is cast to RecyclerView on assignment. A view of
      // another type under this ID throws ClassCastException instead of returning null.
      RecyclerView editInformationList = rootView.findViewById(id);
      if (editInformationList == null) {
        break missingId;
      }

      // Reached only when the list view exists. The root must be a LinearLayout, or the cast
      // throws.
      return new ActivityEditInformationMyBinding((LinearLayout) rootView, editInformationList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
