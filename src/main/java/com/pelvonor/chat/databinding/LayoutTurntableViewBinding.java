/*
 * Binds a layout holding a center space and ten item slots, each wrapping the item layout handled
 * by LayoutTurntableItemBinding. inflate creates the tree and calls bind, which finds each slot by
 * its own id and hands that slot's view to the item binding, so every item gets its own set of
 * fields. The ten nested bindings are built in one pass and fixed from then on; callers reach item
 * views as, for example, item3.name.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class LayoutTurntableViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first, so a missing center is reported before any item.
   */
  @NonNull
  public final Space center;

  /**
   * A nested binding, not a view; the slot's view itself is reached through item1.getRoot().
   */
  @NonNull
  public final LayoutTurntableItemBinding item1;

  /**
   * Fields, constructor arguments and lookups all run in the sorted order item1, item10, item2 and
   * on to item9, so positional arguments must be matched by name, not by number.
   */
  @NonNull
  public final LayoutTurntableItemBinding item10;

  @NonNull
  public final LayoutTurntableItemBinding item2;

  @NonNull
  public final LayoutTurntableItemBinding item3;

  @NonNull
  public final LayoutTurntableItemBinding item4;

  @NonNull
  public final LayoutTurntableItemBinding item5;

  @NonNull
  public final LayoutTurntableItemBinding item6;

  @NonNull
  public final LayoutTurntableItemBinding item7;

  @NonNull
  public final LayoutTurntableItemBinding item8;

  @NonNull
  public final LayoutTurntableItemBinding item9;

  private LayoutTurntableViewBinding(@NonNull ConstraintLayout rootView, @NonNull Space center,
      @NonNull LayoutTurntableItemBinding item1, @NonNull LayoutTurntableItemBinding item10,
      @NonNull LayoutTurntableItemBinding item2, @NonNull LayoutTurntableItemBinding item3,
      @NonNull LayoutTurntableItemBinding item4, @NonNull LayoutTurntableItemBinding item5,
      @NonNull LayoutTurntableItemBinding item6, @NonNull LayoutTurntableItemBinding item7,
      @NonNull LayoutTurntableItemBinding item8, @NonNull LayoutTurntableItemBinding item9) {
    this.rootView = rootView;
    this.center = center;
    this.item1 = item1;
    this.item10 = item10;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.item7 = item7;
    this.item8 = item8;
    this.item9 = item9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTurntableViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; all ten item slots are created in this single inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTurntableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_turntable_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTurntableViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.center;
      Space center = rootView.findViewById(id);
      if (center == null) {
        break missingId;
      }

      id = R.id.item1;
      // Each slot is found from the outer root, and the item binding then searches only inside
      // that slot, so the ten items can reuse the same child ids without clashing.
      View item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }
      // A failure inside this nested bind throws from LayoutTurntableItemBinding with the child's
      // id, for example the name view, not with item1; the outer id variable is not consulted.
      LayoutTurntableItemBinding binding_item1 = LayoutTurntableItemBinding.bind(item1);

      id = R.id.item10;
      View item10 = rootView.findViewById(id);
      if (item10 == null) {
        break missingId;
      }
      LayoutTurntableItemBinding binding_item10 = LayoutTurntableItemBinding.bind(item10);

      id = R.id.item2;
      View item2 = rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }
      LayoutTurntableItemBinding binding_item2 = LayoutTurntableItemBinding.bind(item2);

      id = R.id.item3;
      View item3 = rootView.findViewById(id);
      if (item3 == null) {
        break missingId;
      }
      LayoutTurntableItemBinding binding_item3 = LayoutTurntableItemBinding.bind(item3);

      id = R.id.item4;
      View item4 = rootView.findViewById(id);
      if (item4 == null) {
        break missingId;
      }
      LayoutTurntableItemBinding binding_item4 = LayoutTurntableItemBinding.bind(item4);

      id = R.id.item5;
      View item5 = rootView.findViewById(id);
      if (item5 == null) {
        break missingId;
      }
      LayoutTurntableItemBinding binding_item5 = LayoutTurntableItemBinding.bind(item5);

      id = R.id.item6;
      View item6 = rootView.findViewById(id);
      if (item6 == null) {
        break missingId;
      }
      LayoutTurntableItemBinding binding_item6 = LayoutTurntableItemBinding.bind(item6);

      id = R.id.item7;
      View item7 = rootView.findViewById(id);
      if (item7 == null) {
        break missingId;
      }
      LayoutTurntableItemBinding binding_item7 = LayoutTurntableItemBinding.bind(item7);

      id = R.id.item8;
      View item8 = rootView.findViewById(id);
      if (item8 == null) {
        break missingId;
      }
      LayoutTurntableItemBinding binding_item8 = LayoutTurntableItemBinding.bind(item8);

      id = R.id.item9;
      View item9 = rootView.findViewById(id);
      if (item9 == null) {
        break missingId;
      }
      LayoutTurntableItemBinding binding_item9 = LayoutTurntableItemBinding.bind(item9);

      return new LayoutTurntableViewBinding((ConstraintLayout) rootView, center, binding_item1,
          binding_item10, binding_item2, binding_item3, binding_item4, binding_item5, binding_item6,
          binding_item7, binding_item8, binding_item9);
    }
    // Reached only when one of the eleven outer lookups returns null; if only item4 is missing, id
    // holds R.id.item4 and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
