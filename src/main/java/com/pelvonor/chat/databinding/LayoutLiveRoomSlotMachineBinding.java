/*
 * Wraps R.layout.layout_live_room_slot_machine, whose top view is itself a SlotMachine, so
 * rootView and slotMachine always hold the same object. inflate creates that view and passes it to
 * bind, which does no child lookups.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.widget.SlotMachine;

public final class LayoutLiveRoomSlotMachineBinding implements ViewBinding {
  @NonNull
  private final SlotMachine rootView;

  @NonNull
  public final SlotMachine slotMachine;

  private LayoutLiveRoomSlotMachineBinding(@NonNull SlotMachine rootView,
      @NonNull SlotMachine slotMachine) {
    this.rootView = rootView;
    this.slotMachine = slotMachine;
  }

  @Override
  @NonNull
  public SlotMachine getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveRoomSlotMachineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveRoomSlotMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the SlotMachine itself; if inflate attached to
    // parent it would return parent instead, and the cast in bind would fail.
    View root = inflater.inflate(R.layout.layout_live_room_slot_machine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveRoomSlotMachineBinding bind(@NonNull View rootView) {
    // The explicit check throws NullPointerException with the message rootView; past it, the only
    // failure is a ClassCastException when the view is not a SlotMachine.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SlotMachine slotMachine = (SlotMachine) rootView;

    return new LayoutLiveRoomSlotMachineBinding((SlotMachine) rootView, slotMachine);
  }
}
