/*
 * Wraps a layout whose root view is itself a TextView and has no child views to look up. inflate
 * creates the view detached, optionally adds it to the parent, and bind only checks for null and
 * casts.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

import java.util.Objects;

public final class PkRecommendsListItemBinding implements ViewBinding {
    
    /**
     * The whole item is this single TextView; the binding holds no other views.
     */
    private final TextView rootView;
    
    private PkRecommendsListItemBinding(TextView rootView) {
        this.rootView = rootView;
    }
    
    @Override
    public TextView getRoot() {
        return rootView;
    }
    
    public static PkRecommendsListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    public static PkRecommendsListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.pk_recommends_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    public static PkRecommendsListItemBinding bind(View rootView) {
        // Null fails here with a message naming rootView; a view that is not a TextView fails the
        // cast with ClassCastException.
        Objects.requireNonNull(rootView, "rootView");
        return new PkRecommendsListItemBinding((TextView) rootView);
    }
}
