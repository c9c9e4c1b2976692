/*
 * Binds the six child views of the activity_crop layout to final fields under a ConstraintLayout
 * root. inflate creates the tree and defers to bind. bind checks the IDs one after another and
 * throws, naming the first missing one, instead of returning an incomplete binding.
 */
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

/**
 * 裁剪
 */
public final class ActivityCropBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnPicOk;

    @NonNull
    public final TextView btnPicRechoose;

    @NonNull
    public final View divider;

    /**
     * hintTitle is looked up from rootView rather than from this view, so bind accepts it whether
     * or not it sits inside hintLayout.
     */
    @NonNull
    public final ConstraintLayout hintLayout;

    @NonNull
    public final TextView hintTitle;

    @NonNull
    public final ImageView imageView;

    /**
     * Private; bind supplies every argument only after its lookup returned non-null.
     */
    private ActivityCropBinding(@NonNull ConstraintLayout rootView,
                                @NonNull TextView btnPicOk, @NonNull TextView btnPicRechoose, @NonNull View divider,
                                @NonNull ConstraintLayout hintLayout, @NonNull TextView hintTitle,
                                @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.btnPicOk = btnPicOk;
        this.btnPicRechoose = btnPicRechoose;
        this.divider = divider;
        this.hintLayout = hintLayout;
        this.hintTitle = hintTitle;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no parent layout params are applied and nothing is attached.
     */
    @NonNull
    public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is added to parent only after inflation, so bind always gets the layout's own root.
     * parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first failed lookup ends the search. For example, if divider is missing, id is
     * R.id.divider at the break and the later hintLayout, hintTitle and imageView lookups never
     * run.
     */
    @NonNull
    public static ActivityCropBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.btn_pic_ok;
            TextView btnPicOk = rootView.findViewById(id);
            if (btnPicOk == null) {
                break missingId;
            }

            id = R.id.btn_pic_rechoose;
            TextView btnPicRechoose = rootView.findViewById(id);
            if (btnPicRechoose == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.hintLayout;
            ConstraintLayout hintLayout = rootView.findViewById(id);
            if (hintLayout == null) {
                break missingId;
            }

            id = R.id.hintTitle;
            TextView hintTitle = rootView.findViewById(id);
            if (hintTitle == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ActivityCropBinding((ConstraintLayout) rootView, btnPicOk, btnPicRechoose, divider, hintLayout,
                    hintTitle, imageView);
        }
        // The message is the fixed prefix plus the package:type/entry name of the ID that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
