/*
 * Binds the room_gift_grid_view layout, whose root is a single GridView; no children are looked
 * up, and getRoot is the only accessor.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class RoomGiftGridViewBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  private RoomGiftGridViewBinding(@NonNull GridView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomGiftGridViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomGiftGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.room_gift_grid_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomGiftGridViewBinding bind(@NonNull View rootView) {
    // Required because nothing dereferences rootView before the cast; a null would otherwise be
    // stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a GridView.
    return new RoomGiftGridViewBinding((GridView) rootView);
  }
}
