/*
 * Binds the activity_bottle layout, a ConstraintLayout root holding a fragment container and an
 * image view, to final typed fields. Both inflate overloads pass through bind, which requires both
 * IDs and throws, naming the first one it did not find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

/**
 * 漂流瓶
 */
public final class ActivityBottleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ImageView ivBack;

    /**
     * Reached only from bind, after both lookups have succeeded.
     */
    private ActivityBottleBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull FrameLayout fragmentContainer, @NonNull ImageView ivBack) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.ivBack = ivBack;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBottleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so bind gets the layout's own root, then adds that root to parent
     * when asked. parent must then be non-null.
     */
    @NonNull
    public static ActivityBottleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_bottle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBottleBinding bind(@NonNull View rootView) {
        int id;
        // fragment_container is checked before iv_back, so if both are absent the message names
        // fragment_container.
        missingId:
        {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            // Throws ClassCastException here if the layout root is not a ConstraintLayout.
            return new ActivityBottleBinding((ConstraintLayout) rootView, fragmentContainer, ivBack);
        }
        // Reached only through a break; id still holds the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
