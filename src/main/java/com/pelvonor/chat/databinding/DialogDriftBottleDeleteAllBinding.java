/*
 * Gives typed access to the views of the dialog_drift_bottle_delete_all layout, whose root is a
 * RelativeLayout. inflate yields that root and passes it to bind, which finds the cancel, confirm,
 * line and title views by id and builds the binding, or throws with the first missing id. The
 * dialogDeleteBottleRoot field is not looked up: bind fills it with the root itself, so it and
 * getRoot refer to the same object.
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

import com.pelvonor.chat.R;

public final class DialogDriftBottleDeleteAllBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView dialogDeleteBottleCancel;

    @NonNull
    public final TextView dialogDeleteBottleConfirm;

    @NonNull
    public final View dialogDeleteBottleLine;

    /**
     * Same object as rootView: bind stores the root cast to RelativeLayout here instead of
     * searching for it.
     */
    @NonNull
    public final RelativeLayout dialogDeleteBottleRoot;

    @NonNull
    public final TextView dialogDeleteBottleTitle;

    private DialogDriftBottleDeleteAllBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView dialogDeleteBottleCancel,
            @NonNull TextView dialogDeleteBottleConfirm, @NonNull View dialogDeleteBottleLine,
            @NonNull RelativeLayout dialogDeleteBottleRoot,
            @NonNull TextView dialogDeleteBottleTitle) {
        this.rootView = rootView;
        this.dialogDeleteBottleCancel = dialogDeleteBottleCancel;
        this.dialogDeleteBottleConfirm = dialogDeleteBottleConfirm;
        this.dialogDeleteBottleLine = dialogDeleteBottleLine;
        this.dialogDeleteBottleRoot = dialogDeleteBottleRoot;
        this.dialogDeleteBottleTitle = dialogDeleteBottleTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDriftBottleDeleteAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDriftBottleDeleteAllBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the call returns this layout's root rather than the parent; a
        // non-null parent only supplies layout params for it.
        View root = inflater.inflate(R.layout.dialog_drift_bottle_delete_all, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDriftBottleDeleteAllBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.dialog_delete_bottle_cancel;
            TextView dialogDeleteBottleCancel = rootView.findViewById(id);
            if (dialogDeleteBottleCancel == null) {
                break missingId;
            }

            id = R.id.dialog_delete_bottle_confirm;
            TextView dialogDeleteBottleConfirm = rootView.findViewById(id);
            if (dialogDeleteBottleConfirm == null) {
                break missingId;
            }

            id = R.id.dialog_delete_bottle_line;
            // Held as a plain View, so a view of any type with this id satisfies the lookup.
            View dialogDeleteBottleLine = rootView.findViewById(id);
            if (dialogDeleteBottleLine == null) {
                break missingId;
            }

            // This field is filled from the root view itself rather than by a lookup, so it can
            // never be reported missing. The cast throws ClassCastException if the root is not a
            // RelativeLayout.
            RelativeLayout dialogDeleteBottleRoot = (RelativeLayout) rootView;

            id = R.id.dialog_delete_bottle_title;
            TextView dialogDeleteBottleTitle = rootView.findViewById(id);
            if (dialogDeleteBottleTitle == null) {
                break missingId;
            }

            return new DialogDriftBottleDeleteAllBinding((RelativeLayout) rootView,
                    dialogDeleteBottleCancel, dialogDeleteBottleConfirm, dialogDeleteBottleLine,
                    dialogDeleteBottleRoot, dialogDeleteBottleTitle);
        }
        // id holds the last id assigned before the break, which is the one whose lookup returned
        // null; the root step between line and title does not change it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
