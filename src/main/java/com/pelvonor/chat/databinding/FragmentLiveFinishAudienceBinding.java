/*
 * Binds the twelve views required from the fragment_live_finish_audience layout to final typed
 * fields. Besides text, image, Space and plain View children, these include an ImageFilterView and
 * a RecyclerView. inflate creates the view tree and passes its root to bind. bind looks up each id
 * one by one, throws on the first that is missing, and otherwise builds the instance through the
 * private constructor; getRoot returns the ConstraintLayout root that callers display.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class FragmentLiveFinishAudienceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView btnFav;

    @NonNull
    public final TextView btnMyFav;

    /**
     * Typed as the ConstraintLayout utils ImageFilterView; the layout element must be that class
     * or a subclass for bind to succeed.
     */
    @NonNull
    public final ImageFilterView ivAvatar;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final View line;

    @NonNull
    public final TextView noRecommend;

    @NonNull
    public final TextView recommend;

    /**
     * This class only holds the view and sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Space statusView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvNickname;

    /**
     * Private; the parameter order must match the single call in bind, where several TextView
     * arguments sit side by side and a swap would compile unnoticed.
     */
    private FragmentLiveFinishAudienceBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnBack, @NonNull TextView btnFav, @NonNull TextView btnMyFav,
            @NonNull ImageFilterView ivAvatar, @NonNull ImageView ivBg, @NonNull View line,
            @NonNull TextView noRecommend, @NonNull TextView recommend,
            @NonNull RecyclerView recyclerView, @NonNull Space statusView,
            @NonNull TextView title, @NonNull TextView tvNickname) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnFav = btnFav;
        this.btnMyFav = btnMyFav;
        this.ivAvatar = ivAvatar;
        this.ivBg = ivBg;
        this.line = line;
        this.noRecommend = noRecommend;
        this.recommend = recommend;
        this.recyclerView = recyclerView;
        this.statusView = statusView;
        this.title = title;
        this.tvNickname = tvNickname;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLiveFinishAudienceBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no LayoutParams from its layout_ attributes at
        // inflation time.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLiveFinishAudienceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false in every case, so the returned view is the inflated root;
        // attaching happens by hand below, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_live_finish_audience, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLiveFinishAudienceBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // A break skips the return and falls through to the throw with id set to the failed
        // lookup; for example, a layout without R.id.recommend passes the first seven lookups and
        // reports recommend.
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnFav;
            TextView btnFav = rootView.findViewById(id);
            if (btnFav == null) {
                break missingId;
            }

            id = R.id.btnMyFav;
            TextView btnMyFav = rootView.findViewById(id);
            if (btnMyFav == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            ImageFilterView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivBg;
            ImageView ivBg = rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.noRecommend;
            TextView noRecommend = rootView.findViewById(id);
            if (noRecommend == null) {
                break missingId;
            }

            id = R.id.recommend;
            TextView recommend = rootView.findViewById(id);
            if (recommend == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.statusView;
            Space statusView = rootView.findViewById(id);
            if (statusView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tvNickname;
            TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) {
                break missingId;
            }

            // All twelve views were found; the cast requires the layout root to be a
            // ConstraintLayout and throws ClassCastException otherwise.
            return new FragmentLiveFinishAudienceBinding((ConstraintLayout) rootView, btnBack,
                    btnFav, btnMyFav, ivAvatar, ivBg, line, noRecommend, recommend, recyclerView,
                    statusView, title, tvNickname);
        }
        // Turns the numeric id back into its package:type/entry name, so the exception names the
        // missing layout id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
