/*
 * Gives typed access to the views of one inflated card layout: two frame containers and a
 * scrolling list. Either inflate overload creates the tree and passes its root to bind, which
 * resolves each child in turn and builds the holder, whose fields are final.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class LayoutLevelListWealthCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCode;

  @NonNull
  public final FrameLayout flNumber;

  @NonNull
  public final RecyclerView recyclerView;

  private LayoutLevelListWealthCardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCode, @NonNull FrameLayout flNumber,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.flCode = flCode;
    this.flNumber = flNumber;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLevelListWealthCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLevelListWealthCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout parameters for the root without attaching
    // it; the addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_level_list_wealth_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLevelListWealthCardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null the break leaves the block
    // holding the first missing id, which is then turned into its resource name for the exception
    // message.
    missingId: {
      id = R.id.fl_code;
      FrameLayout flCode = rootView.findViewById(id);
      if (flCode == null) {
        break missingId;
      }

      id = R.id.fl_number;
      FrameLayout flNumber = rootView.findViewById(id);
      if (flNumber == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new LayoutLevelListWealthCardBinding((FrameLayout) rootView, flCode, flNumber,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
