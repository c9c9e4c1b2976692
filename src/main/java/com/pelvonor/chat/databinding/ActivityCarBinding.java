/*
 * Holds typed references to the nine child views of the activity_car layout under its
 * ConstraintLayout root. Instances are created only through bind. The two inflate overloads create
 * the layout and delegate to it. bind looks up the IDs in the same order as the fields and either
 * builds the instance or throws with the first missing ID's name. The fields are final and set
 * once, so they keep pointing at the views that were present at bind time even if the tree changes
 * later.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

/**
 * 坐骑
 */
public final class ActivityCarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final FrameLayout fragment;

    @NonNull
    public final SimpleDraweeView fragmentAnimation;

    @NonNull
    public final ImageView fragmentAnimationLoading;

    @NonNull
    public final RelativeLayout fragmentAnimationLoadingRl;

    @NonNull
    public final RelativeLayout fragmentAnimationRl;

    /**
     * line and topLine are declared as plain View, so any widget type under those IDs is accepted.
     */
    @NonNull
    public final View line;

    @NonNull
    public final TextView title;

    @NonNull
    public final View topLine;

    /**
     * Private; each argument comes from a lookup in bind that returned non-null.
     */
    private ActivityCarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
                               @NonNull FrameLayout fragment, @NonNull SimpleDraweeView fragmentAnimation,
                               @NonNull ImageView fragmentAnimationLoading,
                               @NonNull RelativeLayout fragmentAnimationLoadingRl,
                               @NonNull RelativeLayout fragmentAnimationRl, @NonNull View line,
                               @NonNull TextView title, @NonNull View topLine) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.fragment = fragment;
        this.fragmentAnimation = fragmentAnimation;
        this.fragmentAnimationLoading = fragmentAnimationLoading;
        this.fragmentAnimationLoadingRl = fragmentAnimationLoadingRl;
        this.fragmentAnimationRl = fragmentAnimationRl;
        this.line = line;
        this.title = title;
        this.topLine = topLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent: the root gets no parent layout params and stays detached for the
     * caller to place.
     */
    @NonNull
    public static ActivityCarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached and only then added, so bind always works on the layout
     * root rather than on parent.
     */
    @NonNull
    public static ActivityCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_car, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Assigning id before each findViewById lets the shared throw after the block report the right
     * view. For example, with backButton and fragment present but fragment_animation absent, the
     * break leaves id at R.id.fragment_animation. The typed findViewById assignment fails with
     * ClassCastException here if a view of another class sits under an ID.
     */
    @NonNull
    public static ActivityCarBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.backButton;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.fragment;
            FrameLayout fragment = rootView.findViewById(id);
            if (fragment == null) {
                break missingId;
            }

            id = R.id.fragment_animation;
            SimpleDraweeView fragmentAnimation = rootView.findViewById(id);
            if (fragmentAnimation == null) {
                break missingId;
            }

            id = R.id.fragment_animation_loading;
            ImageView fragmentAnimationLoading = rootView.findViewById(id);
            if (fragmentAnimationLoading == null) {
                break missingId;
            }

            id = R.id.fragment_animation_loading_rl;
            RelativeLayout fragmentAnimationLoadingRl = rootView.findViewById(id);
            if (fragmentAnimationLoadingRl == null) {
                break missingId;
            }

            id = R.id.fragment_animation_rl;
            RelativeLayout fragmentAnimationRl = rootView.findViewById(id);
            if (fragmentAnimationRl == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.topLine;
            View topLine = rootView.findViewById(id);
            if (topLine == null) {
                break missingId;
            }

            // Returned from inside the labelled block, so the throw below runs only after a break.
            return new ActivityCarBinding((ConstraintLayout) rootView, backButton, fragment, fragmentAnimation,
                    fragmentAnimationLoading, fragmentAnimationLoadingRl, fragmentAnimationRl, line, title, topLine);
        }
        // Resource name of the first missing ID, used only to build the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
