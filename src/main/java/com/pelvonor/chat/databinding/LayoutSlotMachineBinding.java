/*
 * Binds the slot machine layout into a caller-supplied parent and exposes four children found
 * under it. One of them is a SlotMachine.SlotMachineRecyclerView. The parent stays the root, so
 * this binding does not own a separate view of its own.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.widget.SlotMachine;

public final class LayoutSlotMachineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A child found by id, not the root, which is the parent passed to inflate or the view passed to
   * bind.
   */
  @NonNull
  public final ConstraintLayout slotMachine;

  @NonNull
  public final TextView switchWishButton;

  @NonNull
  public final TextView waitNextWishHint;

  /**
   * Found by id like the others, so the view under that id must be a SlotMachineRecyclerView for
   * the assignment to succeed.
   */
  @NonNull
  public final SlotMachine.SlotMachineRecyclerView wishList;

  private LayoutSlotMachineBinding(@NonNull View rootView,
      @NonNull ConstraintLayout slotMachine, @NonNull TextView switchWishButton,
      @NonNull TextView waitNextWishHint, @NonNull SlotMachine.SlotMachineRecyclerView wishList) {
    this.rootView = rootView;
    this.slotMachine = slotMachine;
    this.switchWishButton = switchWishButton;
    this.waitNextWishHint = waitNextWishHint;
    this.wishList = wishList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSlotMachineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks for null explicitly, so a null parent throws with the message parent before the
    // layout is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with parent as root attaches the content there, and bind then looks inside parent
    // for the ids.
    inflater.inflate(R.layout.layout_slot_machine, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSlotMachineBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The lookups run in a fixed order, so with several ids missing the first one checked is
    // reported. For example, with waitNextWishHint and wishList both absent, the message names
    // waitNextWishHint.
    missingId: {
      id = R.id.slotMachine;
      ConstraintLayout slotMachine = rootView.findViewById(id);
      if (slotMachine == null) {
        break missingId;
      }

      id = R.id.switchWishButton;
      TextView switchWishButton = rootView.findViewById(id);
      if (switchWishButton == null) {
        break missingId;
      }

      id = R.id.waitNextWishHint;
      TextView waitNextWishHint = rootView.findViewById(id);
      if (waitNextWishHint == null) {
        break missingId;
      }

      id = R.id.wishList;
      SlotMachine.SlotMachineRecyclerView wishList = rootView.findViewById(id);
      if (wishList == null) {
        break missingId;
      }

      return new LayoutSlotMachineBinding(rootView, slotMachine, switchWishButton, waitNextWishHint,
          wishList);
    }
    // Only reached by a break. The saved id is resolved to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
