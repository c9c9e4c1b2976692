/*
 * Collects the nine required child views of the chat_room_finish_dialog2 layout, whose root is a
 * RelativeLayout, into final fields so callers reach them without repeated lookups. Either inflate
 * overload parses the layout and hands the root to bind, and bind can also be called on a view
 * tree inflated elsewhere. bind resolves the children one by one in a fixed order, then either
 * builds the instance through the private constructor or throws an exception naming the first
 * absent ID.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ChatRoomFinishDialog2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageButtonClose;

    /**
     * Typed as SimpleDraweeView, so the layout must declare that class under imageView_avatar, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final SimpleDraweeView imageViewAvatar;

    @NonNull
    public final ImageView ivVipLevel;

    @NonNull
    public final TextView textViewBackHall;

    @NonNull
    public final TextView textViewBackHallBig;

    @NonNull
    public final TextView textViewCount;

    @NonNull
    public final TextView textViewIncome;

    @NonNull
    public final TextView textViewNickname;

    @NonNull
    public final TextView textViewTime;

    /**
     * Takes views that bind has already checked; because the constructor is private, the only way
     * to get an instance is through bind or inflate.
     */
    private ChatRoomFinishDialog2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView imageButtonClose,
            @NonNull SimpleDraweeView imageViewAvatar, @NonNull ImageView ivVipLevel,
            @NonNull TextView textViewBackHall, @NonNull TextView textViewBackHallBig, @NonNull TextView textViewCount,
            @NonNull TextView textViewIncome, @NonNull TextView textViewNickname, @NonNull TextView textViewTime) {
        this.rootView = rootView;
        this.imageButtonClose = imageButtonClose;
        this.imageViewAvatar = imageViewAvatar;
        this.ivVipLevel = ivVipLevel;
        this.textViewBackHall = textViewBackHall;
        this.textViewBackHallBig = textViewBackHallBig;
        this.textViewCount = textViewCount;
        this.textViewIncome = textViewIncome;
        this.textViewNickname = textViewNickname;
        this.textViewTime = textViewTime;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent: the XML root's layout params are not resolved against any
     * parent, and nothing is attached.
     */
    @NonNull
    public static ChatRoomFinishDialog2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatRoomFinishDialog2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false still lets the inflater build layout params from parent, while
        // the attach is left to the next step.
        View root = inflater.inflate(R.layout.chat_room_finish_dialog2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if textView_back_hall is present but textView_back_hall_big is not, the first five
     * lookups pass, id is left at R.id.textView_back_hall_big, and the exception text ends with
     * that ID's resource name in package:type/entry form.
     */
    @NonNull
    public static ChatRoomFinishDialog2Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.imageButton_close;
            ImageView imageButtonClose = rootView.findViewById(id);
            if (imageButtonClose == null) {
                break missingId;
            }

            id = R.id.imageView_avatar;
            SimpleDraweeView imageViewAvatar = rootView.findViewById(id);
            if (imageViewAvatar == null) {
                break missingId;
            }

            id = R.id.iv_vip_level;
            ImageView ivVipLevel = rootView.findViewById(id);
            if (ivVipLevel == null) {
                break missingId;
            }

            id = R.id.textView_back_hall;
            TextView textViewBackHall = rootView.findViewById(id);
            if (textViewBackHall == null) {
                break missingId;
            }

            id = R.id.textView_back_hall_big;
            TextView textViewBackHallBig = rootView.findViewById(id);
            if (textViewBackHallBig == null) {
                break missingId;
            }

            id = R.id.textView_count;
            TextView textViewCount = rootView.findViewById(id);
            if (textViewCount == null) {
                break missingId;
            }

            id = R.id.textView_income;
            TextView textViewIncome = rootView.findViewById(id);
            if (textViewIncome == null) {
                break missingId;
            }

            id = R.id.textView_nickname;
            TextView textViewNickname = rootView.findViewById(id);
            if (textViewNickname == null) {
                break missingId;
            }

            id = R.id.textView_time;
            TextView textViewTime = rootView.findViewById(id);
            if (textViewTime == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a RelativeLayout, even when
            // every child was found.
            return new ChatRoomFinishDialog2Binding((RelativeLayout) rootView, imageButtonClose, imageViewAvatar,
                    ivVipLevel, textViewBackHall, textViewBackHallBig, textViewCount, textViewIncome, textViewNickname,
                    textViewTime);
        }
        // getResourceName turns the numeric ID back into its full resource name, and throws
        // Resources.NotFoundException if the ID cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
