/*
 * Binds the slot_machine_list_item layout, whose root is a LinearLayout, to typed fields. inflate
 * builds the view tree, and bind finds three child views by id and hands them, with the cast root,
 * to the private constructor. A missing view makes bind throw before construction, so an instance
 * always has all three fields set. wishIcon is a Fresco SimpleDraweeView, which loads its image
 * from a URI given to it rather than from a drawable set directly.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class SlotMachineListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView wishIcon;

  @NonNull
  public final TextView wishName;

  @NonNull
  public final TextView wishProgress;

  private SlotMachineListItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView wishIcon, @NonNull TextView wishName,
      @NonNull TextView wishProgress) {
    this.rootView = rootView;
    this.wishIcon = wishIcon;
    this.wishName = wishName;
    this.wishProgress = wishProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlotMachineListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlotMachineListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the LinearLayout root and not the parent; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.slot_machine_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks wishIcon, wishName and wishProgress in that order and stops at the first one not found,
   * which is the one named in the exception.
   */
  @NonNull
  public static SlotMachineListItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept in id.
    int id;
    missingId: {
      id = R.id.wishIcon;
      SimpleDraweeView wishIcon = rootView.findViewById(id);
      if (wishIcon == null) {
        break missingId;
      }

      id = R.id.wishName;
      TextView wishName = rootView.findViewById(id);
      if (wishName == null) {
        break missingId;
      }

      id = R.id.wishProgress;
      TextView wishProgress = rootView.findViewById(id);
      if (wishProgress == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new SlotMachineListItemBinding((LinearLayout) rootView, wishIcon, wishName,
          wishProgress);
    }
    // Reached only through a break, so id is the id of the missing view, shown by its resource
    // name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
