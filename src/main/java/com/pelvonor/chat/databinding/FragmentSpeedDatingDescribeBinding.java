/*
 * Wraps the fragment_speed_dating_describe layout, whose root is a single TextView with no child
 * views to look up, so the binding holds only that root; inflate creates it and bind casts it.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class FragmentSpeedDatingDescribeBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private FragmentSpeedDatingDescribeBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSpeedDatingDescribeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSpeedDatingDescribeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_speed_dating_describe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSpeedDatingDescribeBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException whose message is the parameter name,
        // before reaching the cast. A root that is not a TextView fails at the cast with
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentSpeedDatingDescribeBinding((TextView) rootView);
    }
}
