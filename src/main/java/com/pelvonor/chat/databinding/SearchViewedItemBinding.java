/*
 * Binds the search_viewed_item layout, a LinearLayout root holding a SimpleDraweeView and a
 * TextView. inflate builds the tree and passes its root to bind, which looks up both views by id,
 * the image first. The binding is built only when both exist. The private constructor leaves bind
 * as the sole way in, so both public fields are non-null on any returned instance.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class SearchViewedItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SimpleDraweeView giftUserAvator;

    @NonNull
    public final TextView giftUserNickname;

    private SearchViewedItemBinding(@NonNull LinearLayout rootView,
            @NonNull SimpleDraweeView giftUserAvator, @NonNull TextView giftUserNickname) {
        this.rootView = rootView;
        this.giftUserAvator = giftUserAvator;
        this.giftUserNickname = giftUserNickname;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchViewedItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchViewedItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the result is the item root itself; adding it to parent
        // follows only when asked, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.search_viewed_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchViewedItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked first, so if both ids are missing the exception names gift_user_avator, not
            // gift_user_nickname.
            id = R.id.gift_user_avator;
            SimpleDraweeView giftUserAvator = rootView.findViewById(id);
            if (giftUserAvator == null) {
                break missingId;
            }

            id = R.id.gift_user_nickname;
            TextView giftUserNickname = rootView.findViewById(id);
            if (giftUserNickname == null) {
                break missingId;
            }

            // The layout's root element must be a LinearLayout for this cast to succeed.
            return new SearchViewedItemBinding((LinearLayout) rootView, giftUserAvator,
                    giftUserNickname);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
