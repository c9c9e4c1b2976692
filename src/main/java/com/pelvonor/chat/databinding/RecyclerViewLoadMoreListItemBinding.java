/*
 * Binds the recycler_view_load_more_list_item layout: a ConstraintLayout root with an inner
 * contentLayout, a hint text and a ProgressBar. inflate and bind give a caller the three views as
 * final fields, and bind refuses to build the binding unless all three are present, naming the
 * first missing id in the exception it throws.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class RecyclerViewLoadMoreListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ProgressBar progress;

  private RecyclerViewLoadMoreListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView hint,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.hint = hint;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewLoadMoreListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height are not turned into layout params,
    // so a caller adding getRoot() to a container later must supply params or get the container's
    // defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewLoadMoreListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_view_load_more_list_item, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly; the
    // root is added before bind runs, so it stays added even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewLoadMoreListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run contentLayout, then hint, then progress; id is overwritten before each one, so
    // after a break it holds exactly the id whose lookup returned null, and later ids are never
    // checked.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = (TextView) rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // Built only when all three lookups succeed; the root is cast to ConstraintLayout at this
      // point, so a root of another type fails with ClassCastException rather than the
      // missing-view error.
      return new RecyclerViewLoadMoreListItemBinding((ConstraintLayout) rootView, contentLayout,
          hint, progress);
    }
    // The message carries the package:type/entry resource name of the failing id instead of the
    // raw integer, so an absent progress view is reported by its layout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
