/*
 * Wraps the inflated fragment_room_connect_list layout in an object of typed, final view
 * references, so callers read fields instead of repeating lookups. Both inflate methods end in
 * bind, and callers holding an already inflated root may call bind directly. bind looks up every
 * required id in a fixed order and wraps each of the eight seat views in its own
 * LiveRoomConnectMicItemBinding. Only then does it build the instance. The first id that finds no
 * view ends the method with a NullPointerException naming that id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class FragmentRoomConnectListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout imageViewFold;

    @NonNull
    public final ConstraintLayout imageViewMic;

    @NonNull
    public final ImageView ivConnectIcon;

    @NonNull
    public final ImageView ivConnectIconFold;

    @NonNull
    public final ImageView ivMicAnim;

    @NonNull
    public final LinearLayout linearMic;

    /**
     * Each seat field is a nested binding over one seat view rather than the view itself, so seat
     * controls are reached through it; seat1 wraps the view found under seat_1, and so on through
     * seat8.
     */
    @NonNull
    public final LiveRoomConnectMicItemBinding seat1;

    @NonNull
    public final LiveRoomConnectMicItemBinding seat2;

    @NonNull
    public final LiveRoomConnectMicItemBinding seat3;

    @NonNull
    public final LiveRoomConnectMicItemBinding seat4;

    @NonNull
    public final LiveRoomConnectMicItemBinding seat5;

    @NonNull
    public final LiveRoomConnectMicItemBinding seat6;

    @NonNull
    public final LiveRoomConnectMicItemBinding seat7;

    @NonNull
    public final LiveRoomConnectMicItemBinding seat8;

    @NonNull
    public final Space space;

    /**
     * Private so instances come only from bind, which has already null-checked every reference;
     * the constructor stores its arguments without checks of its own.
     */
    private FragmentRoomConnectListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout imageViewFold, @NonNull ConstraintLayout imageViewMic,
            @NonNull ImageView ivConnectIcon, @NonNull ImageView ivConnectIconFold,
            @NonNull ImageView ivMicAnim, @NonNull LinearLayout linearMic,
            @NonNull LiveRoomConnectMicItemBinding seat1, @NonNull LiveRoomConnectMicItemBinding seat2,
            @NonNull LiveRoomConnectMicItemBinding seat3, @NonNull LiveRoomConnectMicItemBinding seat4,
            @NonNull LiveRoomConnectMicItemBinding seat5, @NonNull LiveRoomConnectMicItemBinding seat6,
            @NonNull LiveRoomConnectMicItemBinding seat7, @NonNull LiveRoomConnectMicItemBinding seat8,
            @NonNull Space space) {
        this.rootView = rootView;
        this.imageViewFold = imageViewFold;
        this.imageViewMic = imageViewMic;
        this.ivConnectIcon = ivConnectIcon;
        this.ivConnectIconFold = ivConnectIconFold;
        this.ivMicAnim = ivMicAnim;
        this.linearMic = linearMic;
        this.seat1 = seat1;
        this.seat2 = seat2;
        this.seat3 = seat3;
        this.seat4 = seat4;
        this.seat5 = seat5;
        this.seat6 = seat6;
        this.seat7 = seat7;
        this.seat8 = seat8;
        this.space = space;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root is built without a container's layout
     * parameters and the caller must add it to a hierarchy itself.
     */
    @NonNull
    public static FragmentRoomConnectListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRoomConnectListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. When attachToRoot is true, inflate returns
        // the parent instead, so false keeps the layout root as the value passed to bind. Passing
        // parent still lets the inflater build layout parameters for the root.
        View root = inflater.inflate(R.layout.fragment_room_connect_list, parent, false);
        // Precondition: when attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException; with false the view stays detached and parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if the layout lacked seat_3, the lookups from imageView_fold through seat_2
     * succeed. id is then set to R.id.seat_3 and findViewById returns null. The break skips the
     * rest, so the exception names seat_3 and seat_4 onward are never looked up. findViewById
     * searches rootView and its descendants.
     */
    @NonNull
    public static FragmentRoomConnectListBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // A null lookup breaks out of this labeled block past the constructor call, leaving id at
        // the failed lookup's id. Normal completion always leaves through the return inside. The
        // label and the later String share a name without conflict because labels have their own
        // namespace.
        missingId: {
            id = R.id.imageView_fold;
            ConstraintLayout imageViewFold = rootView.findViewById(R.id.imageView_fold);
            if (imageViewFold == null) {
                break missingId;
            }

            id = R.id.imageView_mic;
            ConstraintLayout imageViewMic = rootView.findViewById(R.id.imageView_mic);
            if (imageViewMic == null) {
                break missingId;
            }

            id = R.id.iv_connect_icon;
            ImageView ivConnectIcon = rootView.findViewById(R.id.iv_connect_icon);
            if (ivConnectIcon == null) {
                break missingId;
            }

            id = R.id.iv_connect_icon_fold;
            ImageView ivConnectIconFold = rootView.findViewById(R.id.iv_connect_icon_fold);
            if (ivConnectIconFold == null) {
                break missingId;
            }

            id = R.id.iv_mic_anim;
            ImageView ivMicAnim = rootView.findViewById(R.id.iv_mic_anim);
            if (ivMicAnim == null) {
                break missingId;
            }

            id = R.id.linear_mic;
            LinearLayout linearMic = rootView.findViewById(R.id.linear_mic);
            if (linearMic == null) {
                break missingId;
            }

            id = R.id.seat_1;
            View seat1 = rootView.findViewById(R.id.seat_1);
            if (seat1 == null) {
                break missingId;
            }
            // Each seat is wrapped only after its null check passes, so no seat binding is made
            // for an absent view. Any exception thrown by LiveRoomConnectMicItemBinding.bind is
            // not caught here and escapes without the missing-id message.
            LiveRoomConnectMicItemBinding binding_seat1 = LiveRoomConnectMicItemBinding.bind(seat1);

            id = R.id.seat_2;
            View seat2 = rootView.findViewById(R.id.seat_2);
            if (seat2 == null) {
                break missingId;
            }
            LiveRoomConnectMicItemBinding binding_seat2 = LiveRoomConnectMicItemBinding.bind(seat2);

            id = R.id.seat_3;
            View seat3 = rootView.findViewById(R.id.seat_3);
            if (seat3 == null) {
                break missingId;
            }
            LiveRoomConnectMicItemBinding binding_seat3 = LiveRoomConnectMicItemBinding.bind(seat3);

            id = R.id.seat_4;
            View seat4 = rootView.findViewById(R.id.seat_4);
            if (seat4 == null) {
                break missingId;
            }
            LiveRoomConnectMicItemBinding binding_seat4 = LiveRoomConnectMicItemBinding.bind(seat4);

            id = R.id.seat_5;
            View seat5 = rootView.findViewById(R.id.seat_5);
            if (seat5 == null) {
                break missingId;
            }
            LiveRoomConnectMicItemBinding binding_seat5 = LiveRoomConnectMicItemBinding.bind(seat5);

            id = R.id.seat_6;
            View seat6 = rootView.findViewById(R.id.seat_6);
            if (seat6 == null) {
                break missingId;
            }
            LiveRoomConnectMicItemBinding binding_seat6 = LiveRoomConnectMicItemBinding.bind(seat6);

            id = R.id.seat_7;
            View seat7 = rootView.findViewById(R.id.seat_7);
            if (seat7 == null) {
                break missingId;
            }
            LiveRoomConnectMicItemBinding binding_seat7 = LiveRoomConnectMicItemBinding.bind(seat7);

            id = R.id.seat_8;
            View seat8 = rootView.findViewById(R.id.seat_8);
            if (seat8 == null) {
                break missingId;
            }
            LiveRoomConnectMicItemBinding binding_seat8 = LiveRoomConnectMicItemBinding.bind(seat8);

            id = R.id.space;
            Space space = rootView.findViewById(R.id.space);
            if (space == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after every lookup; a root of
            // another type fails with ClassCastException rather than the missing-view exception.
            return new FragmentRoomConnectListBinding((ConstraintLayout) rootView, imageViewFold,
                    imageViewMic, ivConnectIcon, ivConnectIconFold, ivMicAnim, linearMic,
                    binding_seat1, binding_seat2, binding_seat3, binding_seat4, binding_seat5,
                    binding_seat6, binding_seat7, binding_seat8, space);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name, which the message reports.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
