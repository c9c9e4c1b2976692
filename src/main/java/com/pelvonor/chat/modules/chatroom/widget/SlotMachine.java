package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;

/**
 * The live room's slot machine (layout layout_live_room_slot_machine): it holds the views of
 * layout_slot_machine, the wish list with its switch button and hint.
 */
public class SlotMachine extends FrameLayout {

    public SlotMachine(Context context) {
        this(context, null);
    }

    public SlotMachine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_slot_machine, this);
    }

    /**
     * The list of wishes inside the slot machine.
     */
    public static class SlotMachineRecyclerView extends RecyclerView {

        public SlotMachineRecyclerView(Context context) {
            super(context);
        }

        public SlotMachineRecyclerView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
