/*
 * Binds the item_receive_gift layout. It holds its RelativeLayout root, two images from the Fresco
 * library, one ImageView and four TextViews. inflate inflates R.layout.item_receive_gift,
 * optionally adds the root to a parent, then passes it to bind. bind searches the root for seven
 * ids in a fixed order and throws a NullPointerException naming the first id with no view. A
 * binding is thus returned only when every field can be set.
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

public final class ItemReceiveGiftBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * civGiverAvatar and ivGiftIcon are both SimpleDraweeView. Each layout id must point at that
     * class, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final SimpleDraweeView civGiverAvatar;

    @NonNull
    public final SimpleDraweeView ivGiftIcon;

    @NonNull
    public final ImageView ivVipLevel;

    @NonNull
    public final TextView tvGiftName;

    @NonNull
    public final TextView tvGiftPrice;

    @NonNull
    public final TextView tvGiverName;

    @NonNull
    public final TextView tvReceiveDate;

    /**
     * Stores the views found by bind, unchecked. The parameter order must stay in step with the
     * call in bind.
     */
    private ItemReceiveGiftBinding(@NonNull RelativeLayout rootView,
            @NonNull SimpleDraweeView civGiverAvatar, @NonNull SimpleDraweeView ivGiftIcon,
            @NonNull ImageView ivVipLevel, @NonNull TextView tvGiftName,
            @NonNull TextView tvGiftPrice, @NonNull TextView tvGiverName,
            @NonNull TextView tvReceiveDate) {
        this.rootView = rootView;
        this.civGiverAvatar = civGiverAvatar;
        this.ivGiftIcon = ivGiftIcon;
        this.ivVipLevel = ivVipLevel;
        this.tvGiftName = tvGiftName;
        this.tvGiftPrice = tvGiftPrice;
        this.tvGiverName = tvGiverName;
        this.tvReceiveDate = tvReceiveDate;
    }

    /**
     * Returns the root as a RelativeLayout rather than plain View.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReceiveGiftBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout_ attributes are not
        // applied until a container gives it params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReceiveGiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params. The attach flag is false so the
        // inflater returns this layout's root rather than the parent.
        View root = inflater.inflate(R.layout.item_receive_gift, parent, false);
        // Requires a non-null parent when true. Attaching happens before bind, so the root remains
        // added even if bind then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReceiveGiftBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names it.
        int id;
        missingId: {
            // Lookups run in field order, and each happens only after all earlier ones succeed. If
            // civ_giver_avatar and tv_gift_name are both missing, the block ends at the first one,
            // and only civ_giver_avatar is named.
            id = R.id.civ_giver_avatar;
            SimpleDraweeView civGiverAvatar = rootView.findViewById(id);
            if (civGiverAvatar == null) {
                break missingId;
            }

            id = R.id.iv_gift_icon;
            SimpleDraweeView ivGiftIcon = rootView.findViewById(id);
            if (ivGiftIcon == null) {
                break missingId;
            }

            id = R.id.iv_vip_level;
            ImageView ivVipLevel = rootView.findViewById(id);
            if (ivVipLevel == null) {
                break missingId;
            }

            id = R.id.tv_gift_name;
            TextView tvGiftName = rootView.findViewById(id);
            if (tvGiftName == null) {
                break missingId;
            }

            id = R.id.tv_gift_price;
            TextView tvGiftPrice = rootView.findViewById(id);
            if (tvGiftPrice == null) {
                break missingId;
            }

            id = R.id.tv_giver_name;
            TextView tvGiverName = rootView.findViewById(id);
            if (tvGiverName == null) {
                break missingId;
            }

            id = R.id.tv_receive_date;
            TextView tvReceiveDate = rootView.findViewById(id);
            if (tvReceiveDate == null) {
                break missingId;
            }

            // Reached only after all seven lookups return views. The cast needs the root passed in
            // to be a RelativeLayout itself.
            return new ItemReceiveGiftBinding((RelativeLayout) rootView, civGiverAvatar, ivGiftIcon,
                    ivVipLevel, tvGiftName, tvGiftPrice, tvGiverName, tvReceiveDate);
        }
        // id holds the failing id when control reaches here. Its full resource name becomes the
        // message, so the error points at a layout entry rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
