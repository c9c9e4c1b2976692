/*
 * Binds the views of the fragment_avchat_resemble_live_room layout to typed final fields, so
 * callers reach each widget without doing their own lookups. A caller either inflates the layout
 * through one of the two inflate methods, which both end in bind, or hands an already inflated
 * root straight to bind. bind looks up twenty-two views by id in a fixed order. It builds the
 * object through the private constructor only when every one of them is found. The first id that
 * comes back null is turned into its resource name and thrown in a NullPointerException, and
 * getRoot returns the root ConstraintLayout.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.avchat.resembleliveroom.widgets.AVChatBottomControlBar;
import com.pelvonor.chat.modules.avchat.resembleliveroom.widgets.AVChatMessageListView;
import com.pelvonor.chat.modules.avchat.resembleliveroom.widgets.AVChatNetStateView;
import com.pelvonor.chat.modules.avchat.resembleliveroom.widgets.AVChatTopUserInfoView;
import com.pelvonor.chat.modules.chatroom.widget.RoomCommonAwardView1;
import com.pelvonor.chat.modules.chatroom.widget.RoomCommonAwardView2;
import com.pelvonor.chat.modules.chatroom.widget.RoomContinueGiftContainerView;
import com.pelvonor.chat.modules.chatroom.widget.RoomLuxuryGiftView;
import com.pelvonor.chat.modules.room.widgets.OtherRoomGrandPrizeAnimationView;
import com.pelvonor.chat.modules.room.widgets.RoomGrandPrizeAnimationView;

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so a
 * binding points at the same views for its whole life.
 */
public final class FragmentAvchatResembleLiveRoomBinding implements ViewBinding {
    /**
     * Kept private and returned only by getRoot; bind fills it with the view it was given, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Space anchorRight;

    @NonNull
    public final ImageView animationView;

    @NonNull
    public final AVChatBottomControlBar avChatBottomControlBar;

    @NonNull
    public final AVChatMessageListView avChatMessageListView;

    @NonNull
    public final AVChatNetStateView avChatNetStateView;

    @NonNull
    public final Space avChatNetStateViewSpace;

    @NonNull
    public final AVChatTopUserInfoView avChatTopUserInfoView;

    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final Chronometer chronometer;

    /**
     * Two fields share the RoomCommonAwardView2 type while localRoomCommonAwardView uses
     * RoomCommonAwardView1. Each field type must match the class the layout declares under its id,
     * or the assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final RoomCommonAwardView2 commonAwardView;

    @NonNull
    public final RoomCommonAwardView2 commonAwardView2;

    @NonNull
    public final RoomContinueGiftContainerView continueGiftContainer;

    @NonNull
    public final ImageView ivRecharge;

    @NonNull
    public final RoomCommonAwardView1 localRoomCommonAwardView;

    @NonNull
    public final RoomLuxuryGiftView luxuryGiftView;

    @NonNull
    public final OtherRoomGrandPrizeAnimationView otherRoomGrandPrizeAnimationView;

    @NonNull
    public final ConstraintLayout roomAwardLayout;

    @NonNull
    public final RoomGrandPrizeAnimationView roomGrandPrizeAnimationView;

    /**
     * Typed as plain View, so only the base View API is available on it without a cast.
     */
    @NonNull
    public final View statusView;

    @NonNull
    public final TextView tvPerMinuteCalling;

    @NonNull
    public final SimpleDraweeView userSignIn;

    @NonNull
    public final TextView videoSwitch;

    /**
     * Only stores references and checks nothing; it relies on bind having rejected every null
     * before the call.
     */
    private FragmentAvchatResembleLiveRoomBinding(@NonNull ConstraintLayout rootView,
            @NonNull Space anchorRight, @NonNull ImageView animationView,
            @NonNull AVChatBottomControlBar avChatBottomControlBar,
            @NonNull AVChatMessageListView avChatMessageListView,
            @NonNull AVChatNetStateView avChatNetStateView, @NonNull Space avChatNetStateViewSpace,
            @NonNull AVChatTopUserInfoView avChatTopUserInfoView, @NonNull ImageButton btnClose,
            @NonNull Chronometer chronometer, @NonNull RoomCommonAwardView2 commonAwardView,
            @NonNull RoomCommonAwardView2 commonAwardView2,
            @NonNull RoomContinueGiftContainerView continueGiftContainer,
            @NonNull ImageView ivRecharge, @NonNull RoomCommonAwardView1 localRoomCommonAwardView,
            @NonNull RoomLuxuryGiftView luxuryGiftView,
            @NonNull OtherRoomGrandPrizeAnimationView otherRoomGrandPrizeAnimationView,
            @NonNull ConstraintLayout roomAwardLayout,
            @NonNull RoomGrandPrizeAnimationView roomGrandPrizeAnimationView,
            @NonNull View statusView, @NonNull TextView tvPerMinuteCalling,
            @NonNull SimpleDraweeView userSignIn, @NonNull TextView videoSwitch) {
        this.rootView = rootView;
        this.anchorRight = anchorRight;
        this.animationView = animationView;
        this.avChatBottomControlBar = avChatBottomControlBar;
        this.avChatMessageListView = avChatMessageListView;
        this.avChatNetStateView = avChatNetStateView;
        this.avChatNetStateViewSpace = avChatNetStateViewSpace;
        this.avChatTopUserInfoView = avChatTopUserInfoView;
        this.btnClose = btnClose;
        this.chronometer = chronometer;
        this.commonAwardView = commonAwardView;
        this.commonAwardView2 = commonAwardView2;
        this.continueGiftContainer = continueGiftContainer;
        this.ivRecharge = ivRecharge;
        this.localRoomCommonAwardView = localRoomCommonAwardView;
        this.luxuryGiftView = luxuryGiftView;
        this.otherRoomGrandPrizeAnimationView = otherRoomGrandPrizeAnimationView;
        this.roomAwardLayout = roomAwardLayout;
        this.roomGrandPrizeAnimationView = roomGrandPrizeAnimationView;
        this.statusView = statusView;
        this.tvPerMinuteCalling = tvPerMinuteCalling;
        this.userSignIn = userSignIn;
        this.videoSwitch = videoSwitch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root instance on every call.
        return rootView;
    }

    @NonNull
    public static FragmentAvchatResembleLiveRoomBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the returned root belongs to no view tree
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAvchatResembleLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater so it can build the root's layout params for that parent
        // type. Attaching is left false here and done by hand below, because with attaching on,
        // the inflater returns the parent rather than the inflated root, and bind must receive the
        // root.
        View root = inflater.inflate(R.layout.fragment_avchat_resemble_live_room, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is then called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAvchatResembleLiveRoomBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that after a break it still holds the id whose
        // lookup failed.
        int id;
        // Each step sets id before its lookup and breaks out on the first null result. Later
        // lookups are then skipped, so only the first missing view, in the order listed here, is
        // reported.
        missingId: {
            id = R.id.anchor_right;
            Space anchorRight = rootView.findViewById(id);
            if (anchorRight == null) {
                break missingId;
            }

            id = R.id.animation_view;
            ImageView animationView = rootView.findViewById(id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.avChatBottomControlBar;
            AVChatBottomControlBar avChatBottomControlBar = rootView.findViewById(id);
            if (avChatBottomControlBar == null) {
                break missingId;
            }

            id = R.id.avChatMessageListView;
            AVChatMessageListView avChatMessageListView = rootView.findViewById(id);
            if (avChatMessageListView == null) {
                break missingId;
            }

            id = R.id.avChatNetStateView;
            AVChatNetStateView avChatNetStateView = rootView.findViewById(id);
            if (avChatNetStateView == null) {
                break missingId;
            }

            id = R.id.avChatNetStateViewSpace;
            Space avChatNetStateViewSpace = rootView.findViewById(id);
            if (avChatNetStateViewSpace == null) {
                break missingId;
            }

            id = R.id.avChatTopUserInfoView;
            AVChatTopUserInfoView avChatTopUserInfoView = rootView.findViewById(id);
            if (avChatTopUserInfoView == null) {
                break missingId;
            }

            id = R.id.btn_close;
            ImageButton btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.chronometer;
            Chronometer chronometer = rootView.findViewById(id);
            if (chronometer == null) {
                break missingId;
            }

            // This id and the next resolve to the same widget class but are looked up separately,
            // so either one missing is reported under its own resource name.
            id = R.id.common_award_view;
            RoomCommonAwardView2 commonAwardView = rootView.findViewById(id);
            if (commonAwardView == null) {
                break missingId;
            }

            id = R.id.common_award_view2;
            RoomCommonAwardView2 commonAwardView2 = rootView.findViewById(id);
            if (commonAwardView2 == null) {
                break missingId;
            }

            id = R.id.continue_gift_container;
            RoomContinueGiftContainerView continueGiftContainer = rootView.findViewById(id);
            if (continueGiftContainer == null) {
                break missingId;
            }

            id = R.id.iv_recharge;
            ImageView ivRecharge = rootView.findViewById(id);
            if (ivRecharge == null) {
                break missingId;
            }

            id = R.id.local_room_common_award_view;
            RoomCommonAwardView1 localRoomCommonAwardView = rootView.findViewById(id);
            if (localRoomCommonAwardView == null) {
                break missingId;
            }

            id = R.id.luxury_gift_view;
            RoomLuxuryGiftView luxuryGiftView = rootView.findViewById(id);
            if (luxuryGiftView == null) {
                break missingId;
            }

            id = R.id.otherRoomGrandPrizeAnimationView;
            OtherRoomGrandPrizeAnimationView otherRoomGrandPrizeAnimationView = rootView.findViewById(id);
            if (otherRoomGrandPrizeAnimationView == null) {
                break missingId;
            }

            id = R.id.room_award_layout;
            // findViewById searches the root and every descendant, so this nested ConstraintLayout
            // is found wherever it sits below the root.
            ConstraintLayout roomAwardLayout = rootView.findViewById(id);
            if (roomAwardLayout == null) {
                break missingId;
            }

            id = R.id.roomGrandPrizeAnimationView;
            RoomGrandPrizeAnimationView roomGrandPrizeAnimationView = rootView.findViewById(id);
            if (roomGrandPrizeAnimationView == null) {
                break missingId;
            }

            id = R.id.status_view;
            View statusView = rootView.findViewById(id);
            if (statusView == null) {
                break missingId;
            }

            id = R.id.tv_per_minute_calling;
            TextView tvPerMinuteCalling = rootView.findViewById(id);
            if (tvPerMinuteCalling == null) {
                break missingId;
            }

            id = R.id.user_sign_in;
            SimpleDraweeView userSignIn = rootView.findViewById(id);
            if (userSignIn == null) {
                break missingId;
            }

            id = R.id.videoSwitch;
            TextView videoSwitch = rootView.findViewById(id);
            if (videoSwitch == null) {
                break missingId;
            }

            // Reached only when all twenty-two lookups returned a view. The root cast is the last
            // check and throws a ClassCastException if the root is not a ConstraintLayout.
            // Arguments must follow the constructor's parameter order exactly, because several
            // share a type, such as the two Space values and the two RoomCommonAwardView2 values,
            // and a swap between those would still compile.
            return new FragmentAvchatResembleLiveRoomBinding((ConstraintLayout) rootView, anchorRight,
                    animationView, avChatBottomControlBar, avChatMessageListView, avChatNetStateView,
                    avChatNetStateViewSpace, avChatTopUserInfoView, btnClose, chronometer,
                    commonAwardView, commonAwardView2, continueGiftContainer, ivRecharge,
                    localRoomCommonAwardView, luxuryGiftView, otherRoomGrandPrizeAnimationView,
                    roomAwardLayout, roomGrandPrizeAnimationView, statusView, tvPerMinuteCalling,
                    userSignIn, videoSwitch);
        }
        // getResourceName turns the integer left in id into its full resource name, so the message
        // names the missing view rather than showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing id produces this same exception type, so only the message tells which view
        // was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
