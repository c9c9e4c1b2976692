/*
 * Holds typed, non-null references to the views of the room_continue_gift_item layout, whose root
 * must be a ConstraintLayout. Both inflate overloads read the layout and pass its root to bind,
 * which finds every view by id in a fixed order and fails on the first one that is absent. The
 * private constructor then stores the views in final fields. Nothing is looked up again
 * afterwards, so callers reach each view through its field and the root through getRoot.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.textview.FuturaTextView;

public final class RoomContinueGiftItemBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the View return type of ViewBinding
     * to ConstraintLayout, so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SimpleDraweeView imgCreatorIcon;

    @NonNull
    public final ImageView imgGiftIcon;

    @NonNull
    public final ImageView ivVipLevel;

    @NonNull
    public final RelativeLayout llSendLayout;

    @NonNull
    public final RelativeLayout relativeLayout2;

    @NonNull
    public final SimpleDraweeView sdvGiftWebp;

    @NonNull
    public final TextView textViewToNickname;

    @NonNull
    public final TextView txtCrit;

    @NonNull
    public final LinearLayout txtGiftLl;

    @NonNull
    public final TextView txtGiftNickname;

    @NonNull
    public final FuturaTextView txtTimes;

    /**
     * Several parameters share a type: two ImageView, two RelativeLayout, three TextView and two
     * SimpleDraweeView. The compiler cannot catch swapped arguments among them, so the call in
     * bind must keep this exact order.
     */
    private RoomContinueGiftItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull SimpleDraweeView imgCreatorIcon, @NonNull ImageView imgGiftIcon,
            @NonNull ImageView ivVipLevel, @NonNull RelativeLayout llSendLayout,
            @NonNull RelativeLayout relativeLayout2, @NonNull SimpleDraweeView sdvGiftWebp,
            @NonNull TextView textViewToNickname, @NonNull TextView txtCrit,
            @NonNull LinearLayout txtGiftLl, @NonNull TextView txtGiftNickname,
            @NonNull FuturaTextView txtTimes) {
        this.rootView = rootView;
        this.imgCreatorIcon = imgCreatorIcon;
        this.imgGiftIcon = imgGiftIcon;
        this.ivVipLevel = ivVipLevel;
        this.llSendLayout = llSendLayout;
        this.relativeLayout2 = relativeLayout2;
        this.sdvGiftWebp = sdvGiftWebp;
        this.textViewToNickname = textViewToNickname;
        this.txtCrit = txtCrit;
        this.txtGiftLl = txtGiftLl;
        this.txtGiftNickname = txtGiftNickname;
        this.txtTimes = txtTimes;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomContinueGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build layout params from. The root's
        // layout_ attributes from the XML are then dropped, and the root gets default params when
        // it is later added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomContinueGiftItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params of the parent's kind from
        // the root's layout_ attributes. Attaching is left to the explicit addView below, so bind
        // always receives the layout's own root and not the parent.
        View root = inflater.inflate(R.layout.room_continue_gift_item, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomContinueGiftItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each check either breaks out of this block with id set or falls through to the next. The
        // only normal exit is the return, so the code after the block runs only for a missing
        // view, and id is always assigned there.
        missingId: {
            SimpleDraweeView imgCreatorIcon = rootView.findViewById(R.id.img_creator_icon);
            if (imgCreatorIcon == null) {
                id = R.id.img_creator_icon;
                break missingId;
            }

            ImageView imgGiftIcon = rootView.findViewById(R.id.img_gift_icon);
            if (imgGiftIcon == null) {
                id = R.id.img_gift_icon;
                break missingId;
            }

            ImageView ivVipLevel = rootView.findViewById(R.id.iv_vip_level);
            if (ivVipLevel == null) {
                id = R.id.iv_vip_level;
                break missingId;
            }

            RelativeLayout llSendLayout = rootView.findViewById(R.id.ll_send_layout);
            if (llSendLayout == null) {
                id = R.id.ll_send_layout;
                break missingId;
            }

            RelativeLayout relativeLayout2 = rootView.findViewById(R.id.relativeLayout2);
            if (relativeLayout2 == null) {
                id = R.id.relativeLayout2;
                break missingId;
            }

            SimpleDraweeView sdvGiftWebp = rootView.findViewById(R.id.sdv_gift_webp);
            if (sdvGiftWebp == null) {
                id = R.id.sdv_gift_webp;
                break missingId;
            }

            TextView textViewToNickname = rootView.findViewById(R.id.textView_to_nickname);
            if (textViewToNickname == null) {
                id = R.id.textView_to_nickname;
                break missingId;
            }

            TextView txtCrit = rootView.findViewById(R.id.txt_crit);
            if (txtCrit == null) {
                id = R.id.txt_crit;
                break missingId;
            }

            LinearLayout txtGiftLl = rootView.findViewById(R.id.txt_gift_ll);
            if (txtGiftLl == null) {
                id = R.id.txt_gift_ll;
                break missingId;
            }

            TextView txtGiftNickname = rootView.findViewById(R.id.txt_gift_nickname);
            if (txtGiftNickname == null) {
                id = R.id.txt_gift_nickname;
                break missingId;
            }

            // findViewById returns whatever type the assignment asks for. If the layout declared a
            // different class at txt_times, the implicit cast would throw ClassCastException here
            // instead of yielding null.
            FuturaTextView txtTimes = rootView.findViewById(R.id.txt_times);
            if (txtTimes == null) {
                id = R.id.txt_times;
                break missingId;
            }

            // The root cast needs the layout's top element to be a ConstraintLayout. Passing any
            // other view to bind throws ClassCastException even after every id was found.
            return new RoomContinueGiftItemBinding((ConstraintLayout) rootView, imgCreatorIcon,
                    imgGiftIcon, ivVipLevel, llSendLayout, relativeLayout2, sdvGiftWebp,
                    textViewToNickname, txtCrit, txtGiftLl, txtGiftNickname, txtTimes);
        }
        // For example, if img_creator_icon is found but txt_crit is not, the message names
        // txt_crit. Any later ids, such as txt_times, are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
