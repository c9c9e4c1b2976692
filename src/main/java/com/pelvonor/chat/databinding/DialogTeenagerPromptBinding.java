package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogTeenagerPromptBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final TextView confirm;

    @NonNull public final TextView content;

    @NonNull public final ImageView ivBg;

    @NonNull public final TextView teenagerMode;

    @NonNull public final TextView title;

    private DialogTeenagerPromptBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView confirm, @NonNull TextView content, @NonNull ImageView ivBg,
            @NonNull TextView teenagerMode, @NonNull TextView title) {
        this.rootView = rootView;
        this.confirm = confirm;
        this.content = content;
        this.ivBg = ivBg;
        this.teenagerMode = teenagerMode;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the exact view passed to bind, so adding it to a dialog or window shows the
        // views these fields point to.
        return rootView;
    }

    @NonNull
    public static DialogTeenagerPromptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTeenagerPromptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps root as the layout's root even when a parent
        // is given; the parent only lends layout params.
        View root = inflater.inflate(R.layout.dialog_teenager_prompt, parent, false);
        // addView is called without a null check, so passing true with a null parent throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTeenagerPromptBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is updated before every lookup, so on a break it names the child that was not found;
        // for example, a layout without ivBg leaves R.id.ivBg in id.
        missingId: {
            id = R.id.confirm;
            TextView confirm = rootView.findViewById(id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.ivBg;
            ImageView ivBg = rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.teenagerMode;
            TextView teenagerMode = rootView.findViewById(id);
            if (teenagerMode == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast happens only here, after all children are found, so a root that is not a
            // ConstraintLayout throws ClassCastException instead of the missing-view error.
            return new DialogTeenagerPromptBinding((ConstraintLayout) rootView, confirm, content,
                    ivBg, teenagerMode, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
