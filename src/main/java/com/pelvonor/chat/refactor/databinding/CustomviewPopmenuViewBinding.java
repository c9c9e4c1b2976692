/*
 * Binds the customview_popmenu_view layout, whose single exposed view is the LinearLayout root
 * itself under the field relativeInvite. inflate creates the tree and passes it to bind. bind
 * performs no ID lookups, so it never reports a missing view.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

import java.util.Objects;

public final class CustomviewPopmenuViewBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * This refers to the same object as rootView, since bind assigns the root to both.
     */
    @NonNull
    public final LinearLayout relativeInvite;

    private CustomviewPopmenuViewBinding(@NonNull android.widget.LinearLayout rootView,
                                         @NonNull LinearLayout relativeInvite) {
        this.rootView = rootView;
        this.relativeInvite = relativeInvite;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomviewPopmenuViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomviewPopmenuViewBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // As in the other overloads, the parent only provides layout params; a true attachToParent
        // needs a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.customview_popmenu_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomviewPopmenuViewBinding bind(@NonNull View rootView) {
        // With no lookups to fail, this is the only input check: a null rootView throws
        // NullPointerException with the message "rootView".
        Objects.requireNonNull(rootView, "rootView");

        // A root that is not a LinearLayout throws ClassCastException here, which is the only way
        // this method fails for a non-null root.
        android.widget.LinearLayout relativeInvite = (android.widget.LinearLayout) rootView;

        return new CustomviewPopmenuViewBinding((android.widget.LinearLayout) rootView,
                relativeInvite);
    }
}
