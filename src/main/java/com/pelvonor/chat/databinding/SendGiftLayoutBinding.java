/*
 * Binds the send_gift_layout layout: a RelativeLayout root with two buttons, an image, an inner
 * RelativeLayout and three text views. inflate turns the layout into views and passes the root to
 * bind. bind looks up seven views by id in field order and stops at the first one not found. The
 * binding is returned only when all seven exist; otherwise a NullPointerException carries the
 * resource name of the missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class SendGiftLayoutBinding implements ViewBinding {
    /**
     * Private; getRoot returns this same object as a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnLeft;

    @NonNull
    public final Button btnRight;

    @NonNull
    public final ImageView ivGift;

    /**
     * Found by id R.id.root; findViewById also checks the view it is called on, so this is the
     * same object as rootView if the layout's root carries that id.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView tvAnn;

    @NonNull
    public final TextView tvGiftName;

    @NonNull
    public final TextView tvTitle;

    private SendGiftLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLeft,
            @NonNull Button btnRight, @NonNull ImageView ivGift, @NonNull RelativeLayout root,
            @NonNull TextView tvAnn, @NonNull TextView tvGiftName, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.ivGift = ivGift;
        this.root = root;
        this.tvAnn = tvAnn;
        this.tvGiftName = tvGiftName;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SendGiftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SendGiftLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout root that bind expects; parent is used for
        // layout params and must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.send_gift_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SendGiftLayoutBinding bind(@NonNull View rootView) {
        // Updated before every lookup so the error path can report whichever id failed.
        int id;
        missingId: {
            id = R.id.btn_left;
            Button btnLeft = rootView.findViewById(id);
            if (btnLeft == null) {
                break missingId;
            }

            id = R.id.btn_right;
            Button btnRight = rootView.findViewById(id);
            if (btnRight == null) {
                break missingId;
            }

            id = R.id.iv_gift;
            ImageView ivGift = rootView.findViewById(id);
            if (ivGift == null) {
                break missingId;
            }

            id = R.id.root;
            RelativeLayout root = rootView.findViewById(id);
            if (root == null) {
                break missingId;
            }

            id = R.id.tv_ann;
            TextView tvAnn = rootView.findViewById(id);
            if (tvAnn == null) {
                break missingId;
            }

            id = R.id.tv_gift_name;
            TextView tvGiftName = rootView.findViewById(id);
            if (tvGiftName == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Requires the layout's root element to be a RelativeLayout; otherwise
            // ClassCastException.
            return new SendGiftLayoutBinding((RelativeLayout) rootView, btnLeft, btnRight, ivGift,
                    root, tvAnn, tvGiftName, tvTitle);
        }
        // For example, if btn_left and btn_right are found but iv_gift is not, id still holds
        // R.id.iv_gift here, so its name is the one reported and later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
