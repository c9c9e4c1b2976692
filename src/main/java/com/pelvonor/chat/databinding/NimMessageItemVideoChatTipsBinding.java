/*
 * Binds the views of one inflated layout to typed fields so callers reach them without repeated
 * lookups. Either inflate overload builds the view tree, then hands its root to bind, which looks
 * up seven child views by id in a fixed order and packs them, with the root, into one instance
 * with final fields. A binding is only ever created through bind, since the constructor is
 * private.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class NimMessageItemVideoChatTipsBinding implements ViewBinding {
    
    /**
     * Root of the bound tree, returned by getRoot; bind casts the given view to ConstraintLayout,
     * so a root of another type fails there with ClassCastException.
     */
    private final ConstraintLayout rootView;
    
    public final ConstraintLayout bottomLayout;
    
    public final ConstraintLayout clText;
    
    public final ImageView image;
    
    public final TextView text;
    
    public final TextView text1;
    
    public final TextView text2;
    
    public final ConstraintLayout topLayout;
    
    private NimMessageItemVideoChatTipsBinding(ConstraintLayout rootView, ConstraintLayout bottomLayout, ConstraintLayout clText, ImageView image, TextView text, TextView text1, TextView text2, ConstraintLayout topLayout) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.clText = clText;
        this.image = image;
        this.text = text;
        this.text1 = text1;
        this.text2 = text2;
        this.topLayout = topLayout;
    }
    
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    public static NimMessageItemVideoChatTipsBinding inflate(LayoutInflater inflater) {
        // Inflating with no parent means the root gets no layout params from a parent and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }
    
    public static NimMessageItemVideoChatTipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the parent supply layout params while attachment stays
        // under this method's control; if attachToParent is true with a null parent, addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.nim_message_item_video_chat_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    public static NimMessageItemVideoChatTipsBinding bind(View rootView) {
        // Holds the id currently being looked up, so after a break it names the first view that
        // was not found.
        int id;
        missingId: {
            // Each lookup breaks out of the labelled block on the first null; for example, if only
            // image is absent, bottomLayout and clText are found, id is left at R.id.image and the
            // throw below reports that name.
            id = R.id.bottomLayout;
            ConstraintLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = R.id.clText;
            ConstraintLayout clText = rootView.findViewById(id);
            if (clText == null) {
                break missingId;
            }
            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }
            id = R.id.text;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }
            id = R.id.text1;
            TextView text1 = rootView.findViewById(id);
            if (text1 == null) {
                break missingId;
            }
            id = R.id.text2;
            TextView text2 = rootView.findViewById(id);
            if (text2 == null) {
                break missingId;
            }
            id = R.id.topLayout;
            ConstraintLayout topLayout = rootView.findViewById(id);
            if (topLayout == null) {
                break missingId;
            }
            return new NimMessageItemVideoChatTipsBinding((ConstraintLayout) rootView, bottomLayout, clText, image, text, text1, text2, topLayout);
        }
        // Reached only after a break; getResourceName turns the id into its package:id/name form
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
