/*
 * Gives typed access to the title image and text, the ok text and three price texts of the
 * dialog_five_heart_notify layout, whose root is a RelativeLayout. inflate produces that root and
 * hands it to bind. bind finds the six views by id in a fixed order and either builds the binding
 * or throws with the first missing id's name.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogFiveHeartNotifyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageViewTitle;

    @NonNull
    public final TextView textViewOk;

    @NonNull
    public final TextView textViewPriceMsg;

    @NonNull
    public final TextView textViewPriceVideoChat;

    @NonNull
    public final TextView textViewPriceVoiceChat;

    @NonNull
    public final TextView textViewTitle;

    /**
     * Private, so every instance comes from bind with six views that were each checked for null.
     */
    private DialogFiveHeartNotifyBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imageViewTitle, @NonNull TextView textViewOk,
            @NonNull TextView textViewPriceMsg, @NonNull TextView textViewPriceVideoChat,
            @NonNull TextView textViewPriceVoiceChat, @NonNull TextView textViewTitle) {
        this.rootView = rootView;
        this.imageViewTitle = imageViewTitle;
        this.textViewOk = textViewOk;
        this.textViewPriceMsg = textViewPriceMsg;
        this.textViewPriceVideoChat = textViewPriceVideoChat;
        this.textViewPriceVoiceChat = textViewPriceVoiceChat;
        this.textViewTitle = textViewTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFiveHeartNotifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFiveHeartNotifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns this layout's root rather than the parent, which
        // bind's cast and lookups rely on; the parent, if given, only supplies layout params.
        View root = inflater.inflate(R.layout.dialog_five_heart_notify, parent, false);
        // A true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFiveHeartNotifyBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A break from any lookup jumps to the exception code below; completing all six lookups is
        // the only path to the return.
        missingId: {
            id = R.id.imageView_title;
            ImageView imageViewTitle = rootView.findViewById(id);
            if (imageViewTitle == null) {
                break missingId;
            }

            id = R.id.textView_ok;
            TextView textViewOk = rootView.findViewById(id);
            if (textViewOk == null) {
                break missingId;
            }

            // The three price views are separate ids checked one by one, so if textView_price_msg
            // is missing, the two later price ids are never looked up.
            id = R.id.textView_price_msg;
            TextView textViewPriceMsg = rootView.findViewById(id);
            if (textViewPriceMsg == null) {
                break missingId;
            }

            id = R.id.textView_price_video_chat;
            TextView textViewPriceVideoChat = rootView.findViewById(id);
            if (textViewPriceVideoChat == null) {
                break missingId;
            }

            id = R.id.textView_price_voice_chat;
            TextView textViewPriceVoiceChat = rootView.findViewById(id);
            if (textViewPriceVoiceChat == null) {
                break missingId;
            }

            id = R.id.textView_title;
            TextView textViewTitle = rootView.findViewById(id);
            if (textViewTitle == null) {
                break missingId;
            }

            // The root handed to bind must be a RelativeLayout, or this cast throws
            // ClassCastException.
            return new DialogFiveHeartNotifyBinding((RelativeLayout) rootView, imageViewTitle,
                    textViewOk, textViewPriceMsg, textViewPriceVideoChat, textViewPriceVoiceChat,
                    textViewTitle);
        }
        // Only reached by a break, so id names the failed lookup, and getResourceName returns it
        // in package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
