/*
 * Binds the views of layout_error: a RelativeLayout root, three TextViews and a LinearLayout whose
 * id is root. inflate creates the layout unattached, adds it to parent only when asked, and passes
 * the new view to bind. bind finds the four children by id, reuses the root itself as
 * errorRootLayout, and either returns a binding or throws naming the first missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class LayoutErrorBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView errBtn;

    @NonNull
    public final TextView errDesc;

    @NonNull
    public final TextView errTitle;

    /**
     * The same object as rootView; bind fills it from the root itself instead of from a lookup.
     */
    @NonNull
    public final RelativeLayout errorRootLayout;

    /**
     * A child LinearLayout found by the id root, distinct from the RelativeLayout that getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout root;

    private LayoutErrorBinding(@NonNull RelativeLayout rootView, @NonNull TextView errBtn,
            @NonNull TextView errDesc, @NonNull TextView errTitle, @NonNull RelativeLayout errorRootLayout,
            @NonNull LinearLayout root) {
        this.rootView = rootView;
        this.errBtn = errBtn;
        this.errDesc = errDesc;
        this.errTitle = errTitle;
        this.errorRootLayout = errorRootLayout;
        this.root = root;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // This local root is the newly inflated view, not the root field; false leaves attaching
        // to the addView call below.
        View root = inflater.inflate(R.layout.layout_error, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutErrorBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.err_btn;
            TextView errBtn = rootView.findViewById(id);
            if (errBtn == null) {
                break missingId;
            }

            id = R.id.err_desc;
            TextView errDesc = rootView.findViewById(id);
            if (errDesc == null) {
                break missingId;
            }

            id = R.id.err_title;
            TextView errTitle = rootView.findViewById(id);
            if (errTitle == null) {
                break missingId;
            }

            // No lookup and no null check here; the cast throws ClassCastException if the root is
            // not a RelativeLayout.
            RelativeLayout errorRootLayout = (RelativeLayout) rootView;

            id = R.id.root;
            LinearLayout root = rootView.findViewById(id);
            if (root == null) {
                break missingId;
            }

            // The root is cast again for rootView, so rootView and errorRootLayout refer to one
            // and the same view.
            return new LayoutErrorBinding((RelativeLayout) rootView, errBtn, errDesc, errTitle, errorRootLayout,
                    root);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
