/*
 * Holds typed, non-null references to the controls of the room_message_activity_action_bar layout,
 * whose root must be a ConstraintLayout. Both inflate overloads read the layout and pass its root
 * to bind. bind looks up each id in a fixed order, stops at the first one not found, and otherwise
 * builds the binding through the private constructor. Callers then work through the final fields,
 * and add getRoot to the screen themselves when they inflated without attaching.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class RoomMessageActivityActionBarBinding implements ViewBinding {
    /**
     * Private and returned by getRoot, whose ConstraintLayout return type spares callers a cast
     * from View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView audioEffectButton;

    @NonNull
    public final ImageView giftButton;

    @NonNull
    public final SimpleDraweeView luckyGiftIcon;

    @NonNull
    public final ConstraintLayout luckyGiftLayout;

    @NonNull
    public final ImageView luckyGiftTag;

    @NonNull
    public final FrameLayout micLayout;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final ImageView motionButton;

    @NonNull
    public final ImageView privateMsgButton;

    @NonNull
    public final TextView sendMessage;

    @NonNull
    public final ImageView shareButton;

    @NonNull
    public final ToggleButton toggleBtnMic;

    @NonNull
    public final TextView unreadNumberTip;

    @NonNull
    public final ImageView vipButton;

    /**
     * Eight parameters are ImageView and two are TextView, so a reordering in bind would still
     * compile and quietly wire fields to the wrong controls. Keep the call in bind matched to this
     * list.
     */
    private RoomMessageActivityActionBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView audioEffectButton, @NonNull ImageView giftButton,
            @NonNull SimpleDraweeView luckyGiftIcon, @NonNull ConstraintLayout luckyGiftLayout,
            @NonNull ImageView luckyGiftTag, @NonNull FrameLayout micLayout,
            @NonNull ImageView moreButton, @NonNull ImageView motionButton,
            @NonNull ImageView privateMsgButton, @NonNull TextView sendMessage,
            @NonNull ImageView shareButton, @NonNull ToggleButton toggleBtnMic,
            @NonNull TextView unreadNumberTip, @NonNull ImageView vipButton) {
        this.rootView = rootView;
        this.audioEffectButton = audioEffectButton;
        this.giftButton = giftButton;
        this.luckyGiftIcon = luckyGiftIcon;
        this.luckyGiftLayout = luckyGiftLayout;
        this.luckyGiftTag = luckyGiftTag;
        this.micLayout = micLayout;
        this.moreButton = moreButton;
        this.motionButton = motionButton;
        this.privateMsgButton = privateMsgButton;
        this.sendMessage = sendMessage;
        this.shareButton = shareButton;
        this.toggleBtnMic = toggleBtnMic;
        this.unreadNumberTip = unreadNumberTip;
        this.vipButton = vipButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomMessageActivityActionBarBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes from the XML are dropped, and the view
        // is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomMessageActivityActionBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached with the real parent gives the root layout params of the parent's
        // kind. It also keeps the returned view equal to the layout's root, which bind casts and
        // searches.
        View root = inflater.inflate(R.layout.room_message_activity_action_bar, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomMessageActivityActionBarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The block is left either by break, with id naming the missing view, or by the return at
        // its end. The exception code after it therefore runs only on failure, and id is always
        // assigned there.
        missingId: {
            ImageView audioEffectButton = rootView.findViewById(R.id.audioEffectButton);
            if (audioEffectButton == null) {
                id = R.id.audioEffectButton;
                break missingId;
            }

            ImageView giftButton = rootView.findViewById(R.id.giftButton);
            if (giftButton == null) {
                id = R.id.giftButton;
                break missingId;
            }

            SimpleDraweeView luckyGiftIcon = rootView.findViewById(R.id.luckyGiftIcon);
            if (luckyGiftIcon == null) {
                id = R.id.luckyGiftIcon;
                break missingId;
            }

            ConstraintLayout luckyGiftLayout = rootView.findViewById(R.id.luckyGiftLayout);
            if (luckyGiftLayout == null) {
                id = R.id.luckyGiftLayout;
                break missingId;
            }

            ImageView luckyGiftTag = rootView.findViewById(R.id.luckyGiftTag);
            if (luckyGiftTag == null) {
                id = R.id.luckyGiftTag;
                break missingId;
            }

            FrameLayout micLayout = rootView.findViewById(R.id.micLayout);
            if (micLayout == null) {
                id = R.id.micLayout;
                break missingId;
            }

            ImageView moreButton = rootView.findViewById(R.id.moreButton);
            if (moreButton == null) {
                id = R.id.moreButton;
                break missingId;
            }

            ImageView motionButton = rootView.findViewById(R.id.motionButton);
            if (motionButton == null) {
                id = R.id.motionButton;
                break missingId;
            }

            ImageView privateMsgButton = rootView.findViewById(R.id.privateMsgButton);
            if (privateMsgButton == null) {
                id = R.id.privateMsgButton;
                break missingId;
            }

            TextView sendMessage = rootView.findViewById(R.id.sendMessage);
            if (sendMessage == null) {
                id = R.id.sendMessage;
                break missingId;
            }

            ImageView shareButton = rootView.findViewById(R.id.shareButton);
            if (shareButton == null) {
                id = R.id.shareButton;
                break missingId;
            }

            // Needs a ToggleButton, or a subclass of it, at toggleBtn_mic. Another view class
            // there throws ClassCastException at this assignment, not the missing-view exception
            // below.
            ToggleButton toggleBtnMic = rootView.findViewById(R.id.toggleBtn_mic);
            if (toggleBtnMic == null) {
                id = R.id.toggleBtn_mic;
                break missingId;
            }

            TextView unreadNumberTip = rootView.findViewById(R.id.unread_number_tip);
            if (unreadNumberTip == null) {
                id = R.id.unread_number_tip;
                break missingId;
            }

            ImageView vipButton = rootView.findViewById(R.id.vipButton);
            if (vipButton == null) {
                id = R.id.vipButton;
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded. The root cast still throws
            // ClassCastException if bind was handed a view that is not a ConstraintLayout.
            return new RoomMessageActivityActionBarBinding((ConstraintLayout) rootView,
                    audioEffectButton, giftButton, luckyGiftIcon, luckyGiftLayout, luckyGiftTag,
                    micLayout, moreButton, motionButton, privateMsgButton, sendMessage, shareButton,
                    toggleBtnMic, unreadNumberTip, vipButton);
        }
        // For example, if audioEffectButton is found but giftButton is missing, lookup stops at
        // giftButton, and the message names only that id. Later views such as vipButton go
        // unchecked, so fixing one id can expose the next failure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
