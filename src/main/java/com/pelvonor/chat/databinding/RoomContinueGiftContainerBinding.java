/*
 * Holds typed, non-null references to the three RoomContinueGiftView children of the
 * room_continue_gift_container layout, whose root must be a LinearLayout. Both inflate overloads
 * read the layout and pass its root to bind. bind looks up each child by id once and stores it in
 * a final field, so callers use the fields and getRoot without repeating lookups.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.widget.RoomContinueGiftView;

public final class RoomContinueGiftContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoomContinueGiftView giftOne;

    @NonNull
    public final RoomContinueGiftView giftThree;

    @NonNull
    public final RoomContinueGiftView giftTwo;

    /**
     * Private, so an instance exists only after bind has found every view. The three parameters
     * share one type, so the argument order in bind must match this list, or the fields would
     * silently point at the wrong views.
     */
    private RoomContinueGiftContainerBinding(@NonNull LinearLayout rootView,
            @NonNull RoomContinueGiftView giftOne, @NonNull RoomContinueGiftView giftThree,
            @NonNull RoomContinueGiftView giftTwo) {
        this.rootView = rootView;
        this.giftOne = giftOne;
        this.giftThree = giftThree;
        this.giftTwo = giftTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomContinueGiftContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomContinueGiftContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.room_continue_gift_container, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomContinueGiftContainerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            RoomContinueGiftView giftOne = rootView.findViewById(R.id.gift_one);
            if (giftOne == null) {
                id = R.id.gift_one;
                break missingId;
            }

            RoomContinueGiftView giftThree = rootView.findViewById(R.id.gift_three);
            if (giftThree == null) {
                id = R.id.gift_three;
                break missingId;
            }

            RoomContinueGiftView giftTwo = rootView.findViewById(R.id.gift_two);
            if (giftTwo == null) {
                id = R.id.gift_two;
                break missingId;
            }

            return new RoomContinueGiftContainerBinding((LinearLayout) rootView, giftOne, giftThree,
                    giftTwo);
        }
        // Only the first missing id, in lookup order, is reported. For example, if gift_one exists
        // but gift_three does not, lookup stops there and the message names gift_three in the
        // package:id/gift_three form that getResourceName returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
