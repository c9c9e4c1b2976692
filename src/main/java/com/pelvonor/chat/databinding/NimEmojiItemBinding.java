/*
 * Binds the nim_emoji_item layout, a RelativeLayout root holding one ImageView. inflate creates
 * the tree and bind checks for imgEmoji before building the binding.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class NimEmojiItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgEmoji;

    private NimEmojiItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgEmoji) {
        this.rootView = rootView;
        this.imgEmoji = imgEmoji;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NimEmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is created without a parent, so it is not attached and gets no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NimEmojiItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches; the root is added below when asked. That path needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.nim_emoji_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NimEmojiItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, which is reported below.
        int id;
        missingId: {
            id = R.id.imgEmoji;
            ImageView imgEmoji = (ImageView) rootView.findViewById(id);
            if (imgEmoji == null) {
                break missingId;
            }

            // The root is cast only after the lookup succeeds, so a root of another class throws
            // ClassCastException rather than the missing-view exception.
            return new NimEmojiItemBinding((RelativeLayout) rootView, imgEmoji);
        }
        // imgEmoji is the only lookup, so its name is the only one this can report.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
