/*
 * Wraps the chat_room_no_online layout, which exposes no child views, so binding reduces to
 * checking and casting the root.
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

import java.util.Objects;

public final class ChatRoomNoOnlineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ChatRoomNoOnlineBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatRoomNoOnlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatRoomNoOnlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_room_no_online, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only checks the root: a null rootView throws NullPointerException with the message rootView,
     * and a root that is not a LinearLayout throws ClassCastException at the cast; no child is
     * looked up, so no missing-ID error can occur.
     */
    @NonNull
    public static ChatRoomNoOnlineBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");

        return new ChatRoomNoOnlineBinding((LinearLayout) rootView);
    }
}
