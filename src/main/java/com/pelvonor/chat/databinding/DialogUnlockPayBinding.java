package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogUnlockPayBinding implements ViewBinding {
    /**
     * Not exposed under another field; getRoot is the only way to reach the root.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ImageView dialogClose;

    @NonNull public final ImageView dialogTopImage;

    @NonNull public final TextView joinVip;

    @NonNull public final TextView seeAtOnce;

    @NonNull public final TextView textTag;

    @NonNull public final TextView textTag2;

    private DialogUnlockPayBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView dialogClose, @NonNull ImageView dialogTopImage,
            @NonNull TextView joinVip, @NonNull TextView seeAtOnce, @NonNull TextView textTag,
            @NonNull TextView textTag2) {
        this.rootView = rootView;
        this.dialogClose = dialogClose;
        this.dialogTopImage = dialogTopImage;
        this.joinVip = joinVip;
        this.seeAtOnce = seeAtOnce;
        this.textTag = textTag;
        this.textTag2 = textTag2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUnlockPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUnlockPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; with false, the inflater returns the layout
        // root itself, which bind requires.
        View root = inflater.inflate(R.layout.dialog_unlock_pay, parent, false);
        // Needs a non-null parent when true, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUnlockPayBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step writes the id before findViewById, so a break leaves the first missing one in
        // id; if textTag exists but textTag2 does not, id ends as R.id.text_tag2.
        missingId: {
            id = R.id.dialogClose;
            ImageView dialogClose = rootView.findViewById(id);
            if (dialogClose == null) {
                break missingId;
            }

            id = R.id.dialogTopImage;
            ImageView dialogTopImage = rootView.findViewById(id);
            if (dialogTopImage == null) {
                break missingId;
            }

            id = R.id.joinVip;
            TextView joinVip = rootView.findViewById(id);
            if (joinVip == null) {
                break missingId;
            }

            id = R.id.seeAtOnce;
            TextView seeAtOnce = rootView.findViewById(id);
            if (seeAtOnce == null) {
                break missingId;
            }

            id = R.id.text_tag;
            TextView textTag = rootView.findViewById(id);
            if (textTag == null) {
                break missingId;
            }

            id = R.id.text_tag2;
            TextView textTag2 = rootView.findViewById(id);
            if (textTag2 == null) {
                break missingId;
            }

            // The root cast is done last; a root of another class throws ClassCastException after
            // all six lookups pass.
            return new DialogUnlockPayBinding((ConstraintLayout) rootView, dialogClose,
                    dialogTopImage, joinVip, seeAtOnce, textTag, textTag2);
        }
        // getResourceName converts the stored id into its package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
