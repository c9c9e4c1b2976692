/*
 * Wraps the me_video_list_activity layout so callers get its views as fields instead of looking
 * them up themselves. Both inflate overloads build the view tree from that resource and hand it to
 * bind. bind looks up each required child by id and returns a binding only when every one is
 * found; otherwise it throws. The root must be a ConstraintLayout, and the same object fills both
 * the root and the layout field.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class MeVideoListActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final TextView title;

    @NonNull
    public final View topLine;

    @NonNull
    public final ImageView uploadBtn;

    private MeVideoListActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
            @NonNull FrameLayout fragmentContainer, @NonNull ConstraintLayout layout, @NonNull TextView title,
            @NonNull View topLine, @NonNull ImageView uploadBtn) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.fragmentContainer = fragmentContainer;
        this.layout = layout;
        this.title = title;
        this.topLine = topLine;
        this.uploadBtn = uploadBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the same object the layout field holds, because bind passes the root for both.
        return rootView;
    }

    @NonNull
    public static MeVideoListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeVideoListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, and the root is added by hand below; passing
        // parent still lets the root take layout params from it. With attachToParent true, parent
        // must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.me_video_list_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeVideoListActivityBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, which is reported below.
        int id;
        missingId: {
            id = R.id.backBtn;
            ImageView backBtn = (ImageView) rootView.findViewById(id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The root itself fills the layout slot, so no lookup is made and this step cannot
            // break out. A root that is not a ConstraintLayout fails here with ClassCastException
            // instead of the missing-view exception.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.topLine;
            View topLine = rootView.findViewById(id);
            if (topLine == null) {
                break missingId;
            }

            id = R.id.uploadBtn;
            // Each typed lookup casts its result, so a view with the right id but another class
            // throws ClassCastException.
            ImageView uploadBtn = (ImageView) rootView.findViewById(id);
            if (uploadBtn == null) {
                break missingId;
            }

            return new MeVideoListActivityBinding((ConstraintLayout) rootView, backBtn, fragmentContainer, layout,
                    title, topLine, uploadBtn);
        }
        // Example: if backBtn is found but fragment_container is not, id still holds
        // R.id.fragment_container. The message then ends with that resource's full name, ending in
        // id/fragment_container, and the later ids are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
