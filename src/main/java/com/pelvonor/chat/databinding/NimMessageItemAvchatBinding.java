/*
 * Binds the nim_message_item_avchat layout: a LinearLayout root with a state TextView and a type
 * ImageView. inflate builds the tree and hands it to bind. The root itself fills
 * messageItemAvchatContent, so only the two child lookups can fail; if either is absent, bind
 * throws and names that id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class NimMessageItemAvchatBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout messageItemAvchatContent;

    @NonNull
    public final TextView messageItemAvchatState;

    @NonNull
    public final ImageView messageItemAvchatTypeImg;

    private NimMessageItemAvchatBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout messageItemAvchatContent, @NonNull TextView messageItemAvchatState,
            @NonNull ImageView messageItemAvchatTypeImg) {
        this.rootView = rootView;
        this.messageItemAvchatContent = messageItemAvchatContent;
        this.messageItemAvchatState = messageItemAvchatState;
        this.messageItemAvchatTypeImg = messageItemAvchatTypeImg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NimMessageItemAvchatBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached and takes no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NimMessageItemAvchatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done by hand below rather than by the inflater, and passing parent still
        // lets the root take layout params. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.nim_message_item_avchat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NimMessageItemAvchatBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, which is reported below.
        int id;
        missingId: {
            // This is taken before id is first assigned, and it has no break. Every break follows
            // an assignment, so id is always set when the report below runs.
            LinearLayout messageItemAvchatContent = (LinearLayout) rootView;

            id = R.id.message_item_avchat_state;
            TextView messageItemAvchatState = (TextView) rootView.findViewById(id);
            if (messageItemAvchatState == null) {
                break missingId;
            }

            id = R.id.message_item_avchat_type_img;
            ImageView messageItemAvchatTypeImg = (ImageView) rootView.findViewById(id);
            if (messageItemAvchatTypeImg == null) {
                break missingId;
            }

            // The root is cast again for the root field; it is the same object as
            // messageItemAvchatContent.
            return new NimMessageItemAvchatBinding((LinearLayout) rootView, messageItemAvchatContent,
                    messageItemAvchatState, messageItemAvchatTypeImg);
        }
        // Example: if the state label is found but the type image is not, id holds
        // R.id.message_item_avchat_type_img, and that resource's full name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
