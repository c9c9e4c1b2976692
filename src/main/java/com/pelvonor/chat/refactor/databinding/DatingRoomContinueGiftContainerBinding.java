/*
 * Binds the dating_room_continue_gift_container layout: a LinearLayout root holding two
 * ContinueGiftView children. inflate builds the tree and hands its root to bind. bind finds both
 * gift views by ID and builds the binding, or throws naming the first absent one. The object holds
 * only these final references.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.widget.ContinueGiftView;

public final class DatingRoomContinueGiftContainerBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * The two gift fields share a type and differ only in their IDs, so the layout's IDs alone
     * decide which child each field gets.
     */
    @NonNull
    public final ContinueGiftView giftView1;

    @NonNull
    public final ContinueGiftView giftView2;

    private DatingRoomContinueGiftContainerBinding(@NonNull android.widget.LinearLayout rootView,
                                                   @NonNull ContinueGiftView giftView1,
                                                   @NonNull ContinueGiftView giftView2) {
        this.rootView = rootView;
        this.giftView1 = giftView1;
        this.giftView2 = giftView2;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DatingRoomContinueGiftContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DatingRoomContinueGiftContainerBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent,
                                                                 boolean attachToParent) {
        // The parent supplies layout params during inflation; attachment happens only through the
        // explicit addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dating_room_continue_gift_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DatingRoomContinueGiftContainerBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up, so a missing one can be named in the error.
        int id;
        // giftView1 is checked first, so when both are missing the error names giftView1; if only
        // giftView2 is absent, id holds R.id.giftView2 at the break.
        missingId: {
            id = R.id.giftView1;
            ContinueGiftView giftView1 = rootView.findViewById(id);
            if (giftView1 == null) {
                break missingId;
            }

            id = R.id.giftView2;
            ContinueGiftView giftView2 = rootView.findViewById(id);
            if (giftView2 == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after both gift views are found, so a wrong
            // root type throws ClassCastException instead of the missing-view error.
            return new DatingRoomContinueGiftContainerBinding((android.widget.LinearLayout) rootView,
                    giftView1, giftView2);
        }
        // Reached only by a break, so id names a gift view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
