/*
 * Binds the turntable_award_list_item layout, a ConstraintLayout root with a SimpleDraweeView and
 * a TextView. inflate builds the tree and passes its root to bind, which looks up the two views.
 * bind returns a binding only when both exist, and otherwise throws NullPointerException with the
 * missing id's resource name.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class TurntableAwardListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SimpleDraweeView avatar;

    @NonNull
    public final TextView info;

    private TurntableAwardListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull SimpleDraweeView avatar, @NonNull TextView info) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.info = info;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TurntableAwardListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TurntableAwardListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the item root itself, which bind searches and casts;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.turntable_award_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TurntableAwardListItemBinding bind(@NonNull View rootView) {
        // Holds whichever id is being looked up, so the error path reports avatar if both are
        // absent, or info if only info is absent.
        int id;
        missingId: {
            id = R.id.avatar;
            SimpleDraweeView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.info;
            TextView info = rootView.findViewById(id);
            if (info == null) {
                break missingId;
            }

            // The layout's root element must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new TurntableAwardListItemBinding((ConstraintLayout) rootView, avatar, info);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
