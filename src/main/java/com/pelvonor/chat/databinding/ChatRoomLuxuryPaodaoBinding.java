/*
 * Wraps the chat_room_luxury_paodao layout: inflate builds it, and bind finds four text and image
 * children plus an inner LinearLayout, storing them with the root in final fields. The root
 * FrameLayout appears twice, as the private rootView returned by getRoot and as the public field
 * root, and bind sets both from the same object. Lookups run in a fixed order, and the first
 * absent view aborts binding with a NullPointerException naming that ID.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ChatRoomLuxuryPaodaoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView roomLuxuryPaodaoGiftName;

    @NonNull
    public final ImageView roomLuxuryPaodaoImge;

    @NonNull
    public final TextView roomLuxuryPaodaoSender;

    @NonNull
    public final TextView roomLuxuryPaodaoTo;

    /**
     * Same object as rootView, exposed as a public field; bind takes it from the cast of the root
     * rather than from a lookup.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final LinearLayout rootLayout;

    private ChatRoomLuxuryPaodaoBinding(@NonNull FrameLayout rootView,
            @NonNull TextView roomLuxuryPaodaoGiftName, @NonNull ImageView roomLuxuryPaodaoImge,
            @NonNull TextView roomLuxuryPaodaoSender, @NonNull TextView roomLuxuryPaodaoTo, @NonNull FrameLayout root,
            @NonNull LinearLayout rootLayout) {
        this.rootView = rootView;
        this.roomLuxuryPaodaoGiftName = roomLuxuryPaodaoGiftName;
        this.roomLuxuryPaodaoImge = roomLuxuryPaodaoImge;
        this.roomLuxuryPaodaoSender = roomLuxuryPaodaoSender;
        this.roomLuxuryPaodaoTo = roomLuxuryPaodaoTo;
        this.root = root;
        this.rootLayout = rootLayout;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatRoomLuxuryPaodaoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the view is added to it
     * directly after inflation.
     */
    @NonNull
    public static ChatRoomLuxuryPaodaoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_room_luxury_paodao, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatRoomLuxuryPaodaoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.room_luxury_paodao_gift_name;
            TextView roomLuxuryPaodaoGiftName = rootView.findViewById(id);
            if (roomLuxuryPaodaoGiftName == null) {
                break missingId;
            }

            id = R.id.room_luxury_paodao_imge;
            ImageView roomLuxuryPaodaoImge = rootView.findViewById(id);
            if (roomLuxuryPaodaoImge == null) {
                break missingId;
            }

            id = R.id.room_luxury_paodao_sender;
            TextView roomLuxuryPaodaoSender = rootView.findViewById(id);
            if (roomLuxuryPaodaoSender == null) {
                break missingId;
            }

            id = R.id.room_luxury_paodao_to;
            TextView roomLuxuryPaodaoTo = rootView.findViewById(id);
            if (roomLuxuryPaodaoTo == null) {
                break missingId;
            }

            // No findViewById here: the root itself is used, so this step can never trigger the
            // missing-ID path, and a root that is not a FrameLayout fails with ClassCastException
            // instead.
            FrameLayout root = (FrameLayout) rootView;

            // This lookup runs after the root cast, so if root_layout is missing and the cast
            // would also fail, the cast's exception is the one seen.
            id = R.id.root_layout;
            LinearLayout rootLayout = rootView.findViewById(id);
            if (rootLayout == null) {
                break missingId;
            }

            return new ChatRoomLuxuryPaodaoBinding((FrameLayout) rootView, roomLuxuryPaodaoGiftName,
                    roomLuxuryPaodaoImge, roomLuxuryPaodaoSender, roomLuxuryPaodaoTo, root, rootLayout);
        }
        // id still holds the last ID tried, which is the missing one, because each successful
        // lookup reassigns id before the next.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
