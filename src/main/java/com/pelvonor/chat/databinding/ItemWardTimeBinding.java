/*
 * Binds the item_ward_time layout, a ConstraintLayout whose only required child is a DINTextView
 * for the time. inflate creates the tree and passes it to bind. bind casts the root, finds
 * tv_time, and builds the holder. It throws with tv_time's resource name if that view is absent.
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
import com.pelvonor.chat.customview.textview.DINTextView;

public final class ItemWardTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same ConstraintLayout as rootView, because bind assigns it by casting the root view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final DINTextView tvTime;

  private ItemWardTimeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root,
      @NonNull DINTextView tvTime) {
    this.rootView = rootView;
    this.root = root;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWardTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWardTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the view to parent only when attachToParent is true. parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.item_ward_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWardTimeBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root of another type fails with ClassCastException before tv_time
    // is looked up.
    ConstraintLayout root = (ConstraintLayout) rootView;

    DINTextView tvTime = rootView.findViewById(R.id.tv_time);
    // With a single lookup there is no labeled block, and the missing ID is named directly in the
    // message.
    if (tvTime == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_time);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemWardTimeBinding((ConstraintLayout) rootView, root, tvTime);
  }
}
