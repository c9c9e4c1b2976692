/*
 * Binds a list row layout with a ConstraintLayout root, exposing a button text, a divider view, a
 * nickname, two image views and a SimpleDraweeView picture. Each inflate overload builds the row
 * detached, adds it to the parent only when asked, and passes its root to bind. bind looks the six
 * views up by id in a fixed order and either returns them all in one instance or throws naming the
 * first missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class PkRecyclerviewItemBinding implements ViewBinding {
    
    private final ConstraintLayout rootView;
    
    public final TextView againButton;
    
    public final View line;
    
    public final TextView nickname;
    
    public final ImageView status;
    
    public final SimpleDraweeView userPic;
    
    public final ImageView vs;
    
    private PkRecyclerviewItemBinding(ConstraintLayout rootView, TextView againButton, View line, TextView nickname, ImageView status, SimpleDraweeView userPic, ImageView vs) {
        this.rootView = rootView;
        this.againButton = againButton;
        this.line = line;
        this.nickname = nickname;
        this.status = status;
        this.userPic = userPic;
        this.vs = vs;
    }
    
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    public static PkRecyclerviewItemBinding inflate(LayoutInflater inflater) {
        // Without a parent the row is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }
    
    public static PkRecyclerviewItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent is used only to build layout params; if attachToParent is true it must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.pk_recyclerview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    public static PkRecyclerviewItemBinding bind(View rootView) {
        // Holds the id being resolved, so the error path can report which view was missing.
        int id;
        // For example, if status and vs are both absent, the break happens at status and only its
        // name appears in the message.
        missingId: {
            id = R.id.againButton;
            TextView againButton = rootView.findViewById(id);
            if (againButton == null) {
                break missingId;
            }
            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }
            id = R.id.nickname;
            TextView nickname = rootView.findViewById(id);
            if (nickname == null) {
                break missingId;
            }
            id = R.id.status;
            ImageView status = rootView.findViewById(id);
            if (status == null) {
                break missingId;
            }
            id = R.id.userPic;
            SimpleDraweeView userPic = rootView.findViewById(id);
            if (userPic == null) {
                break missingId;
            }
            id = R.id.vs;
            ImageView vs = rootView.findViewById(id);
            if (vs == null) {
                break missingId;
            }
            // The root is cast here, so a root other than ConstraintLayout throws
            // ClassCastException.
            return new PkRecyclerviewItemBinding((ConstraintLayout) rootView, againButton, line, nickname, status, userPic, vs);
        }
        // Only reached after a break; converts the failed id into its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
