/*
 * Binds the customview_poploading layout, whose LinearLayout root also serves as the llBg field.
 * bind looks up a title image and a content text by ID and takes the root directly for llBg. It
 * throws naming the first child it cannot find. A returned binding always holds both children plus
 * two references to the same root.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class CustomviewPoploadingBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final ImageView imageViewTitle;

    /**
     * This is the root itself, so changes made through llBg and through getRoot affect the same
     * view.
     */
    @NonNull
    public final LinearLayout llBg;

    @NonNull
    public final TextView textViewContent;

    private CustomviewPoploadingBinding(@NonNull android.widget.LinearLayout rootView,
                                        @NonNull ImageView imageViewTitle,
                                        @NonNull LinearLayout llBg,
                                        @NonNull TextView textViewContent) {
        this.rootView = rootView;
        this.imageViewTitle = imageViewTitle;
        this.llBg = llBg;
        this.textViewContent = textViewContent;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomviewPoploadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomviewPoploadingBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView after inflation, so a true attachToParent with a null
        // parent fails there.
        View root = inflater.inflate(R.layout.customview_poploading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomviewPoploadingBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.imageViewTitle;
            ImageView imageViewTitle = rootView.findViewById(id);
            if (imageViewTitle == null) {
                break missingId;
            }

            // Taking the root needs no lookup, but the cast runs between the two searches, so a
            // non-LinearLayout root throws ClassCastException before textViewContent is checked.
            android.widget.LinearLayout llBg = (android.widget.LinearLayout) rootView;

            id = R.id.textViewContent;
            TextView textViewContent = rootView.findViewById(id);
            if (textViewContent == null) {
                break missingId;
            }

            return new CustomviewPoploadingBinding((android.widget.LinearLayout) rootView,
                    imageViewTitle, llBg, textViewContent);
        }
        // Only a break reaches this line, and id then names imageViewTitle or textViewContent,
        // whichever was absent first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
