/*
 * Binds a small list item layout with a ConstraintLayout root, exposing an avatar SimpleDraweeView
 * and a rank ImageView. Inflation produces a detached tree, adds it to the parent only on request,
 * and bind looks both views up by id, throwing with the id name if either is missing.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class PkIngMvpListItemBinding implements ViewBinding {
    
    private final ConstraintLayout rootView;
    
    public final SimpleDraweeView avatar;
    
    public final ImageView ivRank;
    
    private PkIngMvpListItemBinding(ConstraintLayout rootView, SimpleDraweeView avatar, ImageView ivRank) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.ivRank = ivRank;
    }
    
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    public static PkIngMvpListItemBinding inflate(LayoutInflater inflater) {
        // No parent, so nothing is attached and no parent layout params apply.
        return inflate(inflater, null, false);
    }
    
    public static PkIngMvpListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.pk_ing_mvp_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    public static PkIngMvpListItemBinding bind(View rootView) {
        int id;
        // If avatar is found but iv_rank is not, id remains R.id.iv_rank and the thrown message
        // names it.
        missingId: {
            id = R.id.avatar;
            SimpleDraweeView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.iv_rank;
            ImageView ivRank = rootView.findViewById(id);
            if (ivRank == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new PkIngMvpListItemBinding((ConstraintLayout) rootView, avatar, ivRank);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
