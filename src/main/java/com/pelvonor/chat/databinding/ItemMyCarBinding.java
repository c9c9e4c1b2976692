/*
 * Binds the item_my_car layout. It holds its RelativeLayout root, two plain View lines, an image
 * from the Fresco library and four TextViews. inflate inflates R.layout.item_my_car, attaches the
 * root only on request, then passes it to bind. bind searches the root for seven ids in a fixed
 * order and throws a NullPointerException naming the first id it cannot find. A returned binding
 * therefore has no null fields.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemMyCarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as plain View, so any view class carrying this id satisfies the lookup; the same holds
     * for rightLine.
     */
    @NonNull
    public final View leftLine;

    @NonNull
    public final View rightLine;

    @NonNull
    public final SimpleDraweeView seatDriveImage;

    @NonNull
    public final TextView seatDriveName;

    @NonNull
    public final TextView seatDrivePreview;

    @NonNull
    public final TextView seatDrivePrice;

    @NonNull
    public final TextView seatDriveUse;

    /**
     * Stores what bind found without checking it. Its parameter order has to match the constructor
     * call at the end of bind.
     */
    private ItemMyCarBinding(@NonNull RelativeLayout rootView, @NonNull View leftLine,
            @NonNull View rightLine, @NonNull SimpleDraweeView seatDriveImage,
            @NonNull TextView seatDriveName, @NonNull TextView seatDrivePreview,
            @NonNull TextView seatDrivePrice, @NonNull TextView seatDriveUse) {
        this.rootView = rootView;
        this.leftLine = leftLine;
        this.rightLine = rightLine;
        this.seatDriveImage = seatDriveImage;
        this.seatDriveName = seatDriveName;
        this.seatDrivePreview = seatDrivePreview;
        this.seatDrivePrice = seatDrivePrice;
        this.seatDriveUse = seatDriveUse;
    }

    /**
     * Returns the root as a RelativeLayout, so callers can use RelativeLayout methods without
     * casting.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMyCarBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment. The root then gets no layout params from
        // its layout_ attributes until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMyCarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is false so the inflater returns this layout's root and not the parent.
        // The parent still supplies the root's layout params when given.
        View root = inflater.inflate(R.layout.item_my_car, parent, false);
        // Needs a non-null parent when true, since addView is called on it directly. The root is
        // attached before bind, so it stays attached even if bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMyCarBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names it.
        int id;
        missingId: {
            id = R.id.leftLine;
            View leftLine = rootView.findViewById(id);
            if (leftLine == null) {
                break missingId;
            }

            id = R.id.rightLine;
            View rightLine = rootView.findViewById(id);
            if (rightLine == null) {
                break missingId;
            }

            id = R.id.seat_drive_image;
            // The result is cast to SimpleDraweeView on assignment. A view with this id but of
            // another class throws ClassCastException here instead of reaching the missing-id
            // message.
            SimpleDraweeView seatDriveImage = rootView.findViewById(id);
            if (seatDriveImage == null) {
                break missingId;
            }

            id = R.id.seat_drive_name;
            TextView seatDriveName = rootView.findViewById(id);
            if (seatDriveName == null) {
                break missingId;
            }

            id = R.id.seat_drive_preview;
            TextView seatDrivePreview = rootView.findViewById(id);
            if (seatDrivePreview == null) {
                break missingId;
            }

            id = R.id.seat_drive_price;
            TextView seatDrivePrice = rootView.findViewById(id);
            if (seatDrivePrice == null) {
                break missingId;
            }

            id = R.id.seat_drive_use;
            TextView seatDriveUse = rootView.findViewById(id);
            if (seatDriveUse == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view. The cast is on the root that was
            // passed in, not on anything found under it.
            return new ItemMyCarBinding((RelativeLayout) rootView, leftLine, rightLine,
                    seatDriveImage, seatDriveName, seatDrivePreview, seatDrivePrice, seatDriveUse);
        }
        // id still holds the first failing id. If only seat_drive_price is absent, the preceding
        // five lookups succeed, the block ends on that id, seat_drive_use is not searched, and the
        // message names seat_drive_price.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
