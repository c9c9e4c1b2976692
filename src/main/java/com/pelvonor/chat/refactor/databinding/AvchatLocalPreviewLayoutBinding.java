/*
 * Binds the avchat_local_preview_layout, whose root is a CardView. inflate builds the tree and
 * hands the root to bind. bind finds a LocalMaskView, a FrameLayout, a placeholder ImageView and a
 * plain View by ID. It also takes the root itself as the localPreviewLayout field, so getRoot and
 * that field refer to the same CardView. Any absent child aborts construction with an exception
 * naming its ID.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.module.avchat.widget.LocalMaskView;

public final class AvchatLocalPreviewLayoutBinding implements ViewBinding {
    @NonNull
    private final androidx.cardview.widget.CardView rootView;

    @NonNull
    public final LocalMaskView localMaskView;

    @NonNull
    public final FrameLayout localPreview;

    /**
     * This is the same object as rootView; it has no separate lookup, so it can never be the cause
     * of a missing-view error.
     */
    @NonNull
    public final androidx.cardview.widget.CardView localPreviewLayout;

    @NonNull
    public final ImageView localPreviewPlaceholder;

    @NonNull
    public final View transparentMaskView;

    private AvchatLocalPreviewLayoutBinding(@NonNull androidx.cardview.widget.CardView rootView,
                                            @NonNull LocalMaskView localMaskView,
                                            @NonNull FrameLayout localPreview,
                                            @NonNull androidx.cardview.widget.CardView localPreviewLayout,
                                            @NonNull ImageView localPreviewPlaceholder,
                                            @NonNull View transparentMaskView) {
        this.rootView = rootView;
        this.localMaskView = localMaskView;
        this.localPreview = localPreview;
        this.localPreviewLayout = localPreviewLayout;
        this.localPreviewPlaceholder = localPreviewPlaceholder;
        this.transparentMaskView = transparentMaskView;
    }

    @Override
    @NonNull
    public androidx.cardview.widget.CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static AvchatLocalPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvchatLocalPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // When attachToParent is false, parent may be null; when it is true, addView on a null
        // parent would throw before bind runs.
        View root = inflater.inflate(R.layout.avchat_local_preview_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvchatLocalPreviewLayoutBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up, so a missing one can be named in the error.
        int id;
        // The four ID lookups run in field order around the root assignment, and the first null
        // breaks out with id naming that view. For example, if only transparentMaskView is absent,
        // the first three steps succeed and the message names transparentMaskView.
        missingId: {
            id = R.id.localMaskView;
            LocalMaskView localMaskView = rootView.findViewById(id);
            if (localMaskView == null) {
                break missingId;
            }

            id = R.id.localPreview;
            FrameLayout localPreview = rootView.findViewById(id);
            if (localPreview == null) {
                break missingId;
            }

            // This cast happens before the remaining lookups, so a root that is not a CardView
            // throws ClassCastException here even if later children are also missing.
            androidx.cardview.widget.CardView localPreviewLayout = (androidx.cardview.widget.CardView) rootView;

            id = R.id.localPreviewPlaceholder;
            ImageView localPreviewPlaceholder = rootView.findViewById(id);
            if (localPreviewPlaceholder == null) {
                break missingId;
            }

            id = R.id.transparentMaskView;
            View transparentMaskView = rootView.findViewById(id);
            if (transparentMaskView == null) {
                break missingId;
            }

            return new AvchatLocalPreviewLayoutBinding((androidx.cardview.widget.CardView) rootView,
                    localMaskView, localPreview, localPreviewLayout, localPreviewPlaceholder,
                    transparentMaskView);
        }
        // Only a break reaches this line, which turns the stored ID into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
