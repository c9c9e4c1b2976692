/*
 * Binds the nim_sticker_picker_view layout: a LinearLayout root with a TextView label and an
 * ImageView thumbnail, both found by id. inflate creates the tree and hands it to bind, and a
 * binding exists only when both views are present.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class NimStickerPickerViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView stickerDescLabel;

    @NonNull
    public final ImageView stickerThumbImage;

    private NimStickerPickerViewBinding(@NonNull LinearLayout rootView, @NonNull TextView stickerDescLabel,
            @NonNull ImageView stickerThumbImage) {
        this.rootView = rootView;
        this.stickerDescLabel = stickerDescLabel;
        this.stickerThumbImage = stickerThumbImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NimStickerPickerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given a parent's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NimStickerPickerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches; when asked, the root is added here, and that requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.nim_sticker_picker_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NimStickerPickerViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, which is reported below.
        int id;
        missingId: {
            id = R.id.sticker_desc_label;
            TextView stickerDescLabel = (TextView) rootView.findViewById(id);
            if (stickerDescLabel == null) {
                break missingId;
            }

            // This is reached only after the label is found. Because the label is searched first,
            // its id is the one reported when both views are missing.
            id = R.id.sticker_thumb_image;
            ImageView stickerThumbImage = (ImageView) rootView.findViewById(id);
            if (stickerThumbImage == null) {
                break missingId;
            }

            // The root is cast only after both lookups, so a root of another class throws
            // ClassCastException rather than the missing-view exception.
            return new NimStickerPickerViewBinding((LinearLayout) rootView, stickerDescLabel, stickerThumbImage);
        }
        // The message ends with the full resource name of the missing view, for example one ending
        // in id/sticker_thumb_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
