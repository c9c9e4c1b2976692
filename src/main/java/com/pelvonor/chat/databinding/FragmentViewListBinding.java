/*
 * Exposes typed references to the fragment_view_list layout: a RelativeLayout root holding a
 * GiftEffectView, the favAnim ImageView and a RecyclerView2. Callers use an inflate overload,
 * which builds the tree and delegates to bind, or call bind directly on an existing root. bind
 * looks up the three children once, and the fields then stay fixed for the holder's life.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GiftEffectView;
import com.pelvonor.chat.refactor.widget.recyclerview2.RecyclerView2;

public final class FragmentViewListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final GiftEffectView accostGiftEffectView;

    @NonNull
    public final ImageView favAnim;

    @NonNull
    public final RecyclerView2 fragmentRecyclerView;

    private FragmentViewListBinding(@NonNull RelativeLayout rootView,
            @NonNull GiftEffectView accostGiftEffectView, @NonNull ImageView favAnim,
            @NonNull RecyclerView2 fragmentRecyclerView) {
        this.rootView = rootView;
        this.accostGiftEffectView = accostGiftEffectView;
        this.favAnim = favAnim;
        this.fragmentRecyclerView = fragmentRecyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentViewListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentViewListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled by the explicit addView below rather than by the inflater, so
        // bind always runs on the inflated root; parent must be non-null when it is true.
        View root = inflater.inflate(R.layout.fragment_view_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentViewListBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run accostGiftEffectView, favAnim, fragmentRecyclerView; on the first null, the
        // break leaves that view's id in id for the exception message.
        missingId: {
            id = R.id.accostGiftEffectView;
            GiftEffectView accostGiftEffectView = rootView.findViewById(id);
            if (accostGiftEffectView == null) {
                break missingId;
            }

            id = R.id.favAnim;
            ImageView favAnim = rootView.findViewById(id);
            if (favAnim == null) {
                break missingId;
            }

            id = R.id.fragmentRecyclerView;
            RecyclerView2 fragmentRecyclerView = rootView.findViewById(id);
            if (fragmentRecyclerView == null) {
                break missingId;
            }

            // A root other than RelativeLayout fails this cast.
            return new FragmentViewListBinding((RelativeLayout) rootView, accostGiftEffectView,
                    favAnim, fragmentRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
