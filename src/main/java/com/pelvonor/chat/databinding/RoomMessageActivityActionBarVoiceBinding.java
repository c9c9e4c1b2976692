/*
 * Holds typed, non-null references to the controls of the room_message_activity_action_bar_voice
 * layout, whose root must be a ConstraintLayout. Both inflate overloads read the layout and pass
 * its root to bind. bind looks up each id once in a fixed order and stops with an exception at the
 * first one not found. On success the private constructor stores every view in a final field, so
 * callers attach listeners or change state through the fields and reach the root through getRoot.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class RoomMessageActivityActionBarVoiceBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ToggleButton toggleBtnMicVoice;

    @NonNull
    public final ToggleButton toggleBtnSpeaker;

    @NonNull
    public final TextView unreadNumberTipVoice;

    @NonNull
    public final ImageView voiceAudioEffectButton;

    @NonNull
    public final ImageView voiceGiftButton;

    @NonNull
    public final SimpleDraweeView voiceLuckyGiftIcon;

    @NonNull
    public final ConstraintLayout voiceLuckyGiftLayout;

    @NonNull
    public final ImageView voiceLuckyGiftTag;

    @NonNull
    public final ConstraintLayout voiceMicLayout;

    @NonNull
    public final ImageView voiceMoreButton;

    @NonNull
    public final ImageView voiceMotionButton;

    @NonNull
    public final ImageView voicePrivateMsgButton;

    @NonNull
    public final TextView voiceSendMessage;

    @NonNull
    public final ImageView voiceShareButton;

    @NonNull
    public final ImageView voiceVipButton;

    /**
     * Eight parameters are ImageView, and two each are ToggleButton, TextView and
     * ConstraintLayout. The compiler cannot flag swapped arguments among them, so the call in bind
     * must follow this order exactly.
     */
    private RoomMessageActivityActionBarVoiceBinding(@NonNull ConstraintLayout rootView,
            @NonNull ToggleButton toggleBtnMicVoice, @NonNull ToggleButton toggleBtnSpeaker,
            @NonNull TextView unreadNumberTipVoice, @NonNull ImageView voiceAudioEffectButton,
            @NonNull ImageView voiceGiftButton, @NonNull SimpleDraweeView voiceLuckyGiftIcon,
            @NonNull ConstraintLayout voiceLuckyGiftLayout, @NonNull ImageView voiceLuckyGiftTag,
            @NonNull ConstraintLayout voiceMicLayout, @NonNull ImageView voiceMoreButton,
            @NonNull ImageView voiceMotionButton, @NonNull ImageView voicePrivateMsgButton,
            @NonNull TextView voiceSendMessage, @NonNull ImageView voiceShareButton,
            @NonNull ImageView voiceVipButton) {
        this.rootView = rootView;
        this.toggleBtnMicVoice = toggleBtnMicVoice;
        this.toggleBtnSpeaker = toggleBtnSpeaker;
        this.unreadNumberTipVoice = unreadNumberTipVoice;
        this.voiceAudioEffectButton = voiceAudioEffectButton;
        this.voiceGiftButton = voiceGiftButton;
        this.voiceLuckyGiftIcon = voiceLuckyGiftIcon;
        this.voiceLuckyGiftLayout = voiceLuckyGiftLayout;
        this.voiceLuckyGiftTag = voiceLuckyGiftTag;
        this.voiceMicLayout = voiceMicLayout;
        this.voiceMoreButton = voiceMoreButton;
        this.voiceMotionButton = voiceMotionButton;
        this.voicePrivateMsgButton = voicePrivateMsgButton;
        this.voiceSendMessage = voiceSendMessage;
        this.voiceShareButton = voiceShareButton;
        this.voiceVipButton = voiceVipButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomMessageActivityActionBarVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes are dropped, and the caller must add
        // getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomMessageActivityActionBarVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the layout's own root instead of parent.
        // Passing parent still lets it build layout params from the root's layout_ attributes.
        View root = inflater.inflate(R.layout.room_message_activity_action_bar_voice, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true. Because inflation was
            // detached, this is the only place the view is attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomMessageActivityActionBarVoiceBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A break leaves this block with id set to the view that was not found. The block's only
        // normal exit is the return at its end, so the code after it runs only on failure, with id
        // always assigned.
        missingId: {
            ToggleButton toggleBtnMicVoice = rootView.findViewById(R.id.toggleBtn_mic_voice);
            if (toggleBtnMicVoice == null) {
                id = R.id.toggleBtn_mic_voice;
                break missingId;
            }

            // Needs a ToggleButton, or a subclass of it, at toggleBtn_speaker. Any other view
            // class at that id throws ClassCastException here instead of the missing-view
            // exception.
            ToggleButton toggleBtnSpeaker = rootView.findViewById(R.id.toggleBtn_speaker);
            if (toggleBtnSpeaker == null) {
                id = R.id.toggleBtn_speaker;
                break missingId;
            }

            TextView unreadNumberTipVoice = rootView.findViewById(R.id.unread_number_tip_voice);
            if (unreadNumberTipVoice == null) {
                id = R.id.unread_number_tip_voice;
                break missingId;
            }

            ImageView voiceAudioEffectButton = rootView.findViewById(R.id.voiceAudioEffectButton);
            if (voiceAudioEffectButton == null) {
                id = R.id.voiceAudioEffectButton;
                break missingId;
            }

            ImageView voiceGiftButton = rootView.findViewById(R.id.voiceGiftButton);
            if (voiceGiftButton == null) {
                id = R.id.voiceGiftButton;
                break missingId;
            }

            SimpleDraweeView voiceLuckyGiftIcon = rootView.findViewById(R.id.voiceLuckyGiftIcon);
            if (voiceLuckyGiftIcon == null) {
                id = R.id.voiceLuckyGiftIcon;
                break missingId;
            }

            ConstraintLayout voiceLuckyGiftLayout = rootView.findViewById(R.id.voiceLuckyGiftLayout);
            if (voiceLuckyGiftLayout == null) {
                id = R.id.voiceLuckyGiftLayout;
                break missingId;
            }

            ImageView voiceLuckyGiftTag = rootView.findViewById(R.id.voiceLuckyGiftTag);
            if (voiceLuckyGiftTag == null) {
                id = R.id.voiceLuckyGiftTag;
                break missingId;
            }

            // Typed as ConstraintLayout, like the root. If the root itself carried this id,
            // findViewById would return the root, since the search starts with the view it is
            // called on.
            ConstraintLayout voiceMicLayout = rootView.findViewById(R.id.voiceMicLayout);
            if (voiceMicLayout == null) {
                id = R.id.voiceMicLayout;
                break missingId;
            }

            ImageView voiceMoreButton = rootView.findViewById(R.id.voiceMoreButton);
            if (voiceMoreButton == null) {
                id = R.id.voiceMoreButton;
                break missingId;
            }

            ImageView voiceMotionButton = rootView.findViewById(R.id.voiceMotionButton);
            if (voiceMotionButton == null) {
                id = R.id.voiceMotionButton;
                break missingId;
            }

            ImageView voicePrivateMsgButton = rootView.findViewById(R.id.voicePrivateMsgButton);
            if (voicePrivateMsgButton == null) {
                id = R.id.voicePrivateMsgButton;
                break missingId;
            }

            TextView voiceSendMessage = rootView.findViewById(R.id.voiceSendMessage);
            if (voiceSendMessage == null) {
                id = R.id.voiceSendMessage;
                break missingId;
            }

            ImageView voiceShareButton = rootView.findViewById(R.id.voiceShareButton);
            if (voiceShareButton == null) {
                id = R.id.voiceShareButton;
                break missingId;
            }

            ImageView voiceVipButton = rootView.findViewById(R.id.voiceVipButton);
            if (voiceVipButton == null) {
                id = R.id.voiceVipButton;
                break missingId;
            }

            // Runs only after all fifteen lookups succeeded. The cast still requires the view
            // given to bind to be a ConstraintLayout, and throws ClassCastException otherwise.
            return new RoomMessageActivityActionBarVoiceBinding((ConstraintLayout) rootView,
                    toggleBtnMicVoice, toggleBtnSpeaker, unreadNumberTipVoice,
                    voiceAudioEffectButton, voiceGiftButton, voiceLuckyGiftIcon,
                    voiceLuckyGiftLayout, voiceLuckyGiftTag, voiceMicLayout, voiceMoreButton,
                    voiceMotionButton, voicePrivateMsgButton, voiceSendMessage, voiceShareButton,
                    voiceVipButton);
        }
        // For example, if toggleBtn_mic_voice and toggleBtn_speaker are found but
        // unread_number_tip_voice is missing, the message names unread_number_tip_voice. The
        // twelve ids after it are never checked, so more than one missing id shows up only one at
        // a time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
