package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.GenderAgeView;

/**
 * Binding for a friend list row in the PK dialog; the layout root must be a ConstraintLayout.
 */
public final class PkDialogFriendListItemBinding implements ViewBinding {
    
    private final ConstraintLayout rootView;
    
    public final GenderAgeView genderAgeView;
    
    public final SimpleDraweeView headPic;
    
    public final TextView invitationButton;
    
    public final ImageView level;
    
    public final View line;
    
    public final TextView nickname;
    
    public final TextView sign;
    
    private PkDialogFriendListItemBinding(ConstraintLayout rootView, GenderAgeView genderAgeView, SimpleDraweeView headPic, TextView invitationButton, ImageView level, View line, TextView nickname, TextView sign) {
        this.rootView = rootView;
        this.genderAgeView = genderAgeView;
        this.headPic = headPic;
        this.invitationButton = invitationButton;
        this.level = level;
        this.line = line;
        this.nickname = nickname;
        this.sign = sign;
    }
    
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    public static PkDialogFriendListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    /**
     * Never passes attachToParent to the inflater, so the result is always the row itself; when
     * attaching, parent must be non-null.
     */
    public static PkDialogFriendListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.pk_dialog_friend_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * Checks the seven required views in declaration order; the id of the first absent view is
     * reported in the exception.
     */
    public static PkDialogFriendListItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.genderAgeView;
            GenderAgeView genderAgeView = rootView.findViewById(id);
            if (genderAgeView == null) {
                break missingId;
            }
            id = R.id.headPic;
            SimpleDraweeView headPic = rootView.findViewById(id);
            if (headPic == null) {
                break missingId;
            }
            id = R.id.invitationButton;
            TextView invitationButton = rootView.findViewById(id);
            if (invitationButton == null) {
                break missingId;
            }
            id = R.id.level;
            ImageView level = rootView.findViewById(id);
            if (level == null) {
                break missingId;
            }
            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }
            id = R.id.nickname;
            TextView nickname = rootView.findViewById(id);
            if (nickname == null) {
                break missingId;
            }
            id = R.id.sign;
            TextView sign = rootView.findViewById(id);
            if (sign == null) {
                break missingId;
            }
            // Casting fails if the row layout root changes to another type, so the field type must
            // match the layout.
            return new PkDialogFriendListItemBinding((ConstraintLayout) rootView, genderAgeView, headPic,
                    invitationButton, level, line, nickname, sign);
        }
        // The id variable still holds the failed lookup here, which is why each lookup assigns it
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
