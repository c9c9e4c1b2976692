/*
 * Binds an avatar image view and a text view that a layout inflates into a given parent, with the
 * parent itself as the root. inflate requires a non-null parent; bind looks up the two views by id
 * and throws naming the first that is missing.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

import java.util.Objects;

public final class PkAssistBinding implements ViewBinding {
    
    private final View rootView;
    
    public final SimpleDraweeView avatar;
    
    public final TextView combo;
    
    private PkAssistBinding(View rootView, SimpleDraweeView avatar, TextView combo) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.combo = combo;
    }
    
    @Override
    public View getRoot() {
        return rootView;
    }
    
    public static PkAssistBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // Attaches to parent as part of inflation, and parent, not the inflated content, is then
        // passed to bind.
        inflater.inflate(R.layout.pk_assist, parent);
        return bind(parent);
    }
    
    public static PkAssistBinding bind(View rootView) {
        int id;
        // If avatar is found but combo is not, id stays at R.id.combo and the message reports that
        // name.
        missingId: {
            id = R.id.avatar;
            SimpleDraweeView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.combo;
            TextView combo = rootView.findViewById(id);
            if (combo == null) {
                break missingId;
            }
            return new PkAssistBinding(rootView, avatar, combo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
