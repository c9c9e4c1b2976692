/*
 * Binds the views of the fragment_buy_ward layout to twenty typed final fields behind a
 * ConstraintLayout root. Both inflate methods inflate without attaching, attach by hand when
 * asked, and pass the root to bind, which is also the entry point for a root inflated elsewhere.
 * bind checks twenty ids in a fixed order and builds the object only when each one is found;
 * otherwise it throws a NullPointerException naming the first missing id. Every id comes from the
 * app's R class except topLine, which uses a second R class.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomGradientTextView;
import com.pelvonor.chat.customview.textview.DINTextView;

/**
 * Instances exist only through bind, and all fields are final, so a binding keeps the same views
 * for its whole life.
 */
public final class FragmentBuyWardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bottomSpace;

    @NonNull
    public final TextView btnChooseFriend;

    @NonNull
    public final TextView btnOpenWard;

    /**
     * line1, line2 and line3 share the plain View type with bottomSpace and topLine, so the
     * compiler cannot catch two of them being swapped in the constructor call at the end of bind.
     */
    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final View line3;

    /**
     * Both RecyclerViews have their own ids and lookups, so a missing one is reported by name even
     * though the types match.
     */
    @NonNull
    public final RecyclerView recyclerViewWardLevel;

    @NonNull
    public final RecyclerView recyclerViewWardTime;

    @NonNull
    public final SimpleDraweeView sdvAvatar;

    @NonNull
    public final View topLine;

    /**
     * Typed with the custom text view classes that the layout declares under these ids. If the
     * layout switches either view to another class, this field type must change too, or the
     * assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final CustomGradientTextView tvCoin;

    @NonNull
    public final DINTextView tvCoinBeforeDiscount;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvTequan;

    @NonNull
    public final TextView tvTequanLabel;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvTipsLabel;

    @NonNull
    public final TextView tvTopLabel;

    @NonNull
    public final TextView tvWardDiscountLabel;

    @NonNull
    public final TextView tvWardLevelLabel;

    /**
     * Only stores references; bind has already rejected every null before calling it.
     */
    private FragmentBuyWardBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomSpace, @NonNull TextView btnChooseFriend,
            @NonNull TextView btnOpenWard, @NonNull View line1, @NonNull View line2,
            @NonNull View line3, @NonNull RecyclerView recyclerViewWardLevel,
            @NonNull RecyclerView recyclerViewWardTime, @NonNull SimpleDraweeView sdvAvatar,
            @NonNull View topLine, @NonNull CustomGradientTextView tvCoin,
            @NonNull DINTextView tvCoinBeforeDiscount, @NonNull TextView tvNickname,
            @NonNull TextView tvTequan, @NonNull TextView tvTequanLabel, @NonNull TextView tvTips,
            @NonNull TextView tvTipsLabel, @NonNull TextView tvTopLabel,
            @NonNull TextView tvWardDiscountLabel, @NonNull TextView tvWardLevelLabel) {
        this.rootView = rootView;
        this.bottomSpace = bottomSpace;
        this.btnChooseFriend = btnChooseFriend;
        this.btnOpenWard = btnOpenWard;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.recyclerViewWardLevel = recyclerViewWardLevel;
        this.recyclerViewWardTime = recyclerViewWardTime;
        this.sdvAvatar = sdvAvatar;
        this.topLine = topLine;
        this.tvCoin = tvCoin;
        this.tvCoinBeforeDiscount = tvCoinBeforeDiscount;
        this.tvNickname = tvNickname;
        this.tvTequan = tvTequan;
        this.tvTequanLabel = tvTequanLabel;
        this.tvTips = tvTips;
        this.tvTipsLabel = tvTipsLabel;
        this.tvTopLabel = tvTopLabel;
        this.tvWardDiscountLabel = tvWardDiscountLabel;
        this.tvWardLevelLabel = tvWardLevelLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind received as its root.
        return rootView;
    }

    @NonNull
    public static FragmentBuyWardBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the root stays outside any view tree until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBuyWardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so it can build layout params for the root.
        // Attaching stays false because the inflater would otherwise return the parent, not the
        // root that bind needs.
        View root = inflater.inflate(R.layout.fragment_buy_ward, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBuyWardBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so the failing id survives the break and can be named
        // below.
        int id;
        // Each step records its id, then looks it up. The first null result skips every remaining
        // lookup, so one failure reports only the earliest missing view in this order.
        missingId: {
            id = R.id.bottom_space;
            View bottomSpace = rootView.findViewById(id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.btn_choose_friend;
            TextView btnChooseFriend = rootView.findViewById(id);
            if (btnChooseFriend == null) {
                break missingId;
            }

            id = R.id.btn_open_ward;
            TextView btnOpenWard = rootView.findViewById(id);
            if (btnOpenWard == null) {
                break missingId;
            }

            id = R.id.line1;
            View line1 = rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = rootView.findViewById(id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.line3;
            View line3 = rootView.findViewById(id);
            if (line3 == null) {
                break missingId;
            }

            id = R.id.recyclerView_ward_level;
            RecyclerView recyclerViewWardLevel = rootView.findViewById(id);
            if (recyclerViewWardLevel == null) {
                break missingId;
            }

            id = R.id.recyclerView_ward_time;
            RecyclerView recyclerViewWardTime = rootView.findViewById(id);
            if (recyclerViewWardTime == null) {
                break missingId;
            }

            id = R.id.sdv_avatar;
            SimpleDraweeView sdvAvatar = rootView.findViewById(id);
            if (sdvAvatar == null) {
                break missingId;
            }

            // This id comes from the com.pelvonor.chat.refactor R class, not the app's R like
            // the rest, so the view must carry that resource id in the layout.
            id = com.pelvonor.chat.refactor.R.id.topLine;
            View topLine = rootView.findViewById(id);
            if (topLine == null) {
                break missingId;
            }

            id = R.id.tv_coin;
            CustomGradientTextView tvCoin = rootView.findViewById(id);
            if (tvCoin == null) {
                break missingId;
            }

            id = R.id.tv_coin_before_discount;
            DINTextView tvCoinBeforeDiscount = rootView.findViewById(id);
            if (tvCoinBeforeDiscount == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_tequan;
            TextView tvTequan = rootView.findViewById(id);
            if (tvTequan == null) {
                break missingId;
            }

            id = R.id.tv_tequan_label;
            TextView tvTequanLabel = rootView.findViewById(id);
            if (tvTequanLabel == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tv_tips_label;
            TextView tvTipsLabel = rootView.findViewById(id);
            if (tvTipsLabel == null) {
                break missingId;
            }

            id = R.id.tv_top_label;
            TextView tvTopLabel = rootView.findViewById(id);
            if (tvTopLabel == null) {
                break missingId;
            }

            id = R.id.tv_ward_discount_label;
            TextView tvWardDiscountLabel = rootView.findViewById(id);
            if (tvWardDiscountLabel == null) {
                break missingId;
            }

            id = R.id.tv_ward_level_label;
            TextView tvWardLevelLabel = rootView.findViewById(id);
            if (tvWardLevelLabel == null) {
                break missingId;
            }

            // Reached only after all twenty lookups succeed; the cast fails with a
            // ClassCastException if the root is not a ConstraintLayout. Ten arguments are TextView
            // and five are plain View, so their order must match the constructor exactly, as a
            // swap among them still compiles.
            return new FragmentBuyWardBinding((ConstraintLayout) rootView, bottomSpace,
                    btnChooseFriend, btnOpenWard, line1, line2, line3, recyclerViewWardLevel,
                    recyclerViewWardTime, sdvAvatar, topLine, tvCoin, tvCoinBeforeDiscount,
                    tvNickname, tvTequan, tvTequanLabel, tvTips, tvTipsLabel, tvTopLabel,
                    tvWardDiscountLabel, tvWardLevelLabel);
        }
        // Converts the integer id left from the failed step into its resource name, so the message
        // shows which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // The same exception type is thrown for any missing id; only the message differs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
