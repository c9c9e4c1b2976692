/*
 * Binds the views that a layout inflates straight into a caller-supplied parent. inflate requires
 * a non-null parent, inflates into it and then binds the parent itself, so getRoot returns that
 * parent rather than a view created here. bind looks up six views by id in order and throws on the
 * first one missing.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

import java.util.Objects;

public final class OtherRoomGrandPrizeAnimationBinding implements ViewBinding {
    
    /**
     * Typed as plain View with no cast, since the root is whatever view was passed to bind.
     */
    private final View rootView;
    
    public final View clickView;
    
    public final ImageView ivAnimation;
    
    public final TextView tv1;
    
    public final TextView tv2;
    
    public final TextView tv3;
    
    public final TextView tv4;
    
    private OtherRoomGrandPrizeAnimationBinding(View rootView, View clickView, ImageView ivAnimation, TextView tv1, TextView tv2, TextView tv3, TextView tv4) {
        this.rootView = rootView;
        this.clickView = clickView;
        this.ivAnimation = ivAnimation;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
    }
    
    @Override
    public View getRoot() {
        return rootView;
    }
    
    public static OtherRoomGrandPrizeAnimationBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent stops here with a NullPointerException naming "parent", because inflation
        // attaches to it and it becomes the root.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the inflated content to parent, so no addView call
        // follows.
        inflater.inflate(R.layout.other_room_grand_prize_animation, parent);
        return bind(parent);
    }
    
    public static OtherRoomGrandPrizeAnimationBinding bind(View rootView) {
        int id;
        // findViewById searches the whole subtree of rootView, which here may be a parent that
        // holds other children as well; the first missing id breaks out with id still set to it.
        missingId: {
            id = R.id.clickView;
            View clickView = rootView.findViewById(id);
            if (clickView == null) {
                break missingId;
            }
            id = R.id.iv_animation;
            ImageView ivAnimation = rootView.findViewById(id);
            if (ivAnimation == null) {
                break missingId;
            }
            id = R.id.tv_1;
            TextView tv1 = rootView.findViewById(id);
            if (tv1 == null) {
                break missingId;
            }
            id = R.id.tv_2;
            TextView tv2 = rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }
            id = R.id.tv_3;
            TextView tv3 = rootView.findViewById(id);
            if (tv3 == null) {
                break missingId;
            }
            id = R.id.tv_4;
            TextView tv4 = rootView.findViewById(id);
            if (tv4 == null) {
                break missingId;
            }
            return new OtherRoomGrandPrizeAnimationBinding(rootView, clickView, ivAnimation, tv1, tv2, tv3, tv4);
        }
        // Only reached after a break; the resource name of the failed id goes into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
