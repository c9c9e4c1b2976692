/*
 * Gives typed access to the views of the dialog_drift_bottle_mybottle layout, whose root is a
 * RelativeLayout. inflate yields that root and passes it to bind, which finds the close, content
 * and inner layout views by id, or throws with the first missing id. The root is passed to the
 * constructor twice, so dialogMyBottleRoot and getRoot return the same object.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogDriftBottleMybottleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView dialogMyBottleClose;

    @NonNull
    public final TextView dialogMyBottleContent;

    @NonNull
    public final RelativeLayout dialogMyBottleLayout;

    /**
     * Not looked up by id; bind sets it to the root view itself, the same reference as rootView.
     */
    @NonNull
    public final RelativeLayout dialogMyBottleRoot;

    private DialogDriftBottleMybottleBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView dialogMyBottleClose, @NonNull TextView dialogMyBottleContent,
            @NonNull RelativeLayout dialogMyBottleLayout,
            @NonNull RelativeLayout dialogMyBottleRoot) {
        this.rootView = rootView;
        this.dialogMyBottleClose = dialogMyBottleClose;
        this.dialogMyBottleContent = dialogMyBottleContent;
        this.dialogMyBottleLayout = dialogMyBottleLayout;
        this.dialogMyBottleRoot = dialogMyBottleRoot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDriftBottleMybottleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDriftBottleMybottleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Kept unattached so bind receives the layout's root; a non-null parent only shapes its
        // layout params.
        View root = inflater.inflate(R.layout.dialog_drift_bottle_mybottle, parent, false);
        // A true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDriftBottleMybottleBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Three lookups run in the order close, content, layout, and the first that returns null
        // decides which id the exception names.
        missingId: {
            id = R.id.dialog_my_bottle_close;
            ImageView dialogMyBottleClose = rootView.findViewById(id);
            if (dialogMyBottleClose == null) {
                break missingId;
            }

            id = R.id.dialog_my_bottle_content;
            TextView dialogMyBottleContent = rootView.findViewById(id);
            if (dialogMyBottleContent == null) {
                break missingId;
            }

            id = R.id.dialog_my_bottle_layout;
            RelativeLayout dialogMyBottleLayout = rootView.findViewById(id);
            if (dialogMyBottleLayout == null) {
                break missingId;
            }

            // Cast once and used for both the root and dialogMyBottleRoot arguments; throws
            // ClassCastException if the root is not a RelativeLayout.
            RelativeLayout root = (RelativeLayout) rootView;

            return new DialogDriftBottleMybottleBinding(root, dialogMyBottleClose,
                    dialogMyBottleContent, dialogMyBottleLayout, root);
        }
        // id is still the id of the lookup that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
