/*
 * Binds the avchat_remote_preview_layout, whose root is a CardView. inflate builds the tree and
 * delegates to bind. bind resolves a cover image, a RemoteMaskView, a FrameLayout and a
 * placeholder image by ID. It takes the root itself as remotePreviewLayout, so that field and
 * getRoot return one object. A missing child stops construction with an exception that names its
 * ID.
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
import com.pelvonor.chat.refactor.module.avchat.widget.RemoteMaskView;

public final class AvchatRemotePreviewLayoutBinding implements ViewBinding {
    @NonNull
    private final androidx.cardview.widget.CardView rootView;

    @NonNull
    public final ImageView remoteCover;

    @NonNull
    public final RemoteMaskView remoteMaskView;

    @NonNull
    public final FrameLayout remotePreview;

    /**
     * This is the same CardView as rootView and is never looked up by ID, so it cannot trigger the
     * missing-view error.
     */
    @NonNull
    public final androidx.cardview.widget.CardView remotePreviewLayout;

    @NonNull
    public final ImageView remotePreviewPlaceholder;

    private AvchatRemotePreviewLayoutBinding(@NonNull androidx.cardview.widget.CardView rootView,
                                             @NonNull ImageView remoteCover,
                                             @NonNull RemoteMaskView remoteMaskView,
                                             @NonNull FrameLayout remotePreview,
                                             @NonNull androidx.cardview.widget.CardView remotePreviewLayout,
                                             @NonNull ImageView remotePreviewPlaceholder) {
        this.rootView = rootView;
        this.remoteCover = remoteCover;
        this.remoteMaskView = remoteMaskView;
        this.remotePreview = remotePreview;
        this.remotePreviewLayout = remotePreviewLayout;
        this.remotePreviewPlaceholder = remotePreviewPlaceholder;
    }

    @Override
    @NonNull
    public androidx.cardview.widget.CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static AvchatRemotePreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvchatRemotePreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // A true attachToParent requires a non-null parent; the manual addView keeps the inflated
        // root, not the parent, as the value handed to bind.
        View root = inflater.inflate(R.layout.avchat_remote_preview_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvchatRemotePreviewLayoutBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up, so a missing one can be named in the error.
        int id;
        // Lookups follow field order, and the first failure wins. If remoteCover exists but
        // remoteMaskView does not, id holds R.id.remoteMaskView when the block is left, and later
        // views are never searched.
        missingId: {
            id = R.id.remoteCover;
            ImageView remoteCover = rootView.findViewById(id);
            if (remoteCover == null) {
                break missingId;
            }

            id = R.id.remoteMaskView;
            RemoteMaskView remoteMaskView = rootView.findViewById(id);
            if (remoteMaskView == null) {
                break missingId;
            }

            id = R.id.remotePreview;
            FrameLayout remotePreview = rootView.findViewById(id);
            if (remotePreview == null) {
                break missingId;
            }

            // Casting here, before remotePreviewPlaceholder is looked up, means a non-CardView
            // root throws ClassCastException even when the placeholder is also missing.
            androidx.cardview.widget.CardView remotePreviewLayout = (androidx.cardview.widget.CardView) rootView;

            id = R.id.remotePreviewPlaceholder;
            ImageView remotePreviewPlaceholder = rootView.findViewById(id);
            if (remotePreviewPlaceholder == null) {
                break missingId;
            }

            return new AvchatRemotePreviewLayoutBinding((androidx.cardview.widget.CardView) rootView,
                    remoteCover, remoteMaskView, remotePreview, remotePreviewLayout,
                    remotePreviewPlaceholder);
        }
        // Reached only through a break, so the resource name always belongs to a view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
