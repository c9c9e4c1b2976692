/*
 * Binds the base_content_container layout: a FrameLayout root holding a second FrameLayout and an
 * ErrorView. inflate creates the tree and passes the root to bind. bind requires both views and
 * throws for the first one it cannot find. The binding then only exposes these references and the
 * root.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.widget.ErrorView;

public final class BaseContentContainerBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;

    /**
     * This field is found by ID, not taken from the root. findViewById also matches the view it is
     * called on, so this field could be the root if the root carried this ID.
     */
    @NonNull
    public final android.widget.FrameLayout baseContentContainer;

    @NonNull
    public final ErrorView errorView;

    private BaseContentContainerBinding(@NonNull android.widget.FrameLayout rootView,
                                        @NonNull android.widget.FrameLayout baseContentContainer,
                                        @NonNull ErrorView errorView) {
        this.rootView = rootView;
        this.baseContentContainer = baseContentContainer;
        this.errorView = errorView;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseContentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseContentContainerBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attachment happens through addView below, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.base_content_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseContentContainerBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up, so a missing one can be named in the error.
        int id;
        // The container is checked before errorView, so with both absent the message names the
        // container.
        missingId: {
            id = R.id.baseContentContainer;
            android.widget.FrameLayout baseContentContainer = rootView.findViewById(id);
            if (baseContentContainer == null) {
                break missingId;
            }

            id = R.id.errorView;
            ErrorView errorView = rootView.findViewById(id);
            if (errorView == null) {
                break missingId;
            }

            return new BaseContentContainerBinding((android.widget.FrameLayout) rootView,
                    baseContentContainer, errorView);
        }
        // The ID left in id is converted to its resource name so the exception says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
