/*
 * Binds the network_status_bar layout, whose LinearLayout root holds a TextView found by id.
 * inflate builds the tree and passes it to bind, which either returns a binding or throws if the
 * label is missing.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class NetworkStatusBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView statusDescLabel;

    @NonNull
    public final LinearLayout statusNotifyBar;

    private NetworkStatusBarBinding(@NonNull LinearLayout rootView, @NonNull TextView statusDescLabel,
            @NonNull LinearLayout statusNotifyBar) {
        this.rootView = rootView;
        this.statusDescLabel = statusDescLabel;
        this.statusNotifyBar = statusNotifyBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NetworkStatusBarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given a parent's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NetworkStatusBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done here rather than by the inflater, and passing parent still supplies
        // layout params. If attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.network_status_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NetworkStatusBarBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, which is reported below.
        int id;
        missingId: {
            id = R.id.status_desc_label;
            // findViewById searches the root and all its descendants, so the label may sit at any
            // depth.
            TextView statusDescLabel = (TextView) rootView.findViewById(id);
            if (statusDescLabel == null) {
                break missingId;
            }

            // statusNotifyBar is the root itself, so this field and getRoot return the same
            // LinearLayout.
            LinearLayout statusNotifyBar = (LinearLayout) rootView;

            return new NetworkStatusBarBinding((LinearLayout) rootView, statusDescLabel, statusNotifyBar);
        }
        // This is reached only when status_desc_label is absent, since that is the only lookup, so
        // that id's name is always the one reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
