/*
 * Holds typed references to the seventeen views that bind requires from the
 * fragment_live_finish_anchor layout, under a ConstraintLayout root, so callers use fields instead
 * of repeated lookups. Both inflate overloads inflate that layout and pass its root to bind. bind
 * checks each required id in a fixed order and only then calls the private constructor, so bind is
 * the single way to get an instance. Callers either inflate fresh views or bind a view already
 * inflated from the same layout, then show getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

/**
 * Every field is final and set once in the constructor from a lookup that returned non-null, so
 * any field can be used without a null check.
 */
public final class FragmentLiveFinishAnchorBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot, as the ViewBinding contract requires; it is the
     * same object that was passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final ImageView ivBg;

    /**
     * line1 and line2 are typed as plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    /**
     * liveDuration and tvLiveDuration, like the other plain and tv-prefixed pairs, are distinct
     * TextViews with separate ids; nothing here ties one to the other.
     */
    @NonNull
    public final TextView liveDuration;

    @NonNull
    public final TextView newFav;

    /**
     * A Space draws nothing, so this view can affect the screen only through its size in the
     * layout.
     */
    @NonNull
    public final Space statusView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView todayLiveDuration;

    @NonNull
    public final TextView tvIntegral;

    @NonNull
    public final TextView tvJoinFansClub;

    @NonNull
    public final TextView tvLiveDuration;

    @NonNull
    public final TextView tvNewFav;

    @NonNull
    public final TextView tvTodayLiveDuration;

    @NonNull
    public final TextView tvViewersNumber;

    @NonNull
    public final TextView viewersNumber;

    /**
     * Private, so instances come only from bind, which has already checked every argument; the
     * parameter order must match the call in bind, because many parameters share the TextView type
     * and a swap would still compile.
     */
    private FragmentLiveFinishAnchorBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnBack, @NonNull TextView btnConfirm, @NonNull ImageView ivBg,
            @NonNull View line1, @NonNull View line2, @NonNull TextView liveDuration,
            @NonNull TextView newFav, @NonNull Space statusView, @NonNull TextView title,
            @NonNull TextView todayLiveDuration, @NonNull TextView tvIntegral,
            @NonNull TextView tvJoinFansClub, @NonNull TextView tvLiveDuration,
            @NonNull TextView tvNewFav, @NonNull TextView tvTodayLiveDuration,
            @NonNull TextView tvViewersNumber, @NonNull TextView viewersNumber) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnConfirm = btnConfirm;
        this.ivBg = ivBg;
        this.line1 = line1;
        this.line2 = line2;
        this.liveDuration = liveDuration;
        this.newFav = newFav;
        this.statusView = statusView;
        this.title = title;
        this.todayLiveDuration = todayLiveDuration;
        this.tvIntegral = tvIntegral;
        this.tvJoinFansClub = tvJoinFansClub;
        this.tvLiveDuration = tvLiveDuration;
        this.tvNewFav = tvNewFav;
        this.tvTodayLiveDuration = tvTodayLiveDuration;
        this.tvViewersNumber = tvViewersNumber;
        this.viewersNumber = viewersNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams; use
     * the three-argument form when the target container is known.
     */
    @NonNull
    public static FragmentLiveFinishAnchorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, so the returned view is the layout's own root and
     * not the parent, while parent still supplies the root's LayoutParams. If attachToParent is
     * true, parent must be non-null or addView throws a NullPointerException.
     */
    @NonNull
    public static FragmentLiveFinishAnchorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_live_finish_anchor, parent, false);
        // Attaching before bind does not affect the lookups, because findViewById searches only
        // the root and its descendants.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view inflated from this layout. A view whose id matches but whose class differs
     * fails with ClassCastException at the typed assignment, and a root that is not a
     * ConstraintLayout fails at the cast in the return.
     */
    @NonNull
    public static FragmentLiveFinishAnchorBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // id always holds the last id tried, so after a break it names exactly the view that was
        // not found; for example, if btnBack and btnConfirm exist but ivBg does not, the block
        // breaks with id equal to R.id.ivBg.
        missingId: {
            id = R.id.btnBack;
            // findViewById returns the first match in its traversal, so a duplicated id binds
            // whichever view is reached first.
            ImageView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            TextView btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.ivBg;
            ImageView ivBg = rootView.findViewById(id);
            if (ivBg == null) {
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

            id = R.id.liveDuration;
            TextView liveDuration = rootView.findViewById(id);
            if (liveDuration == null) {
                break missingId;
            }

            id = R.id.newFav;
            TextView newFav = rootView.findViewById(id);
            if (newFav == null) {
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

            id = R.id.todayLiveDuration;
            TextView todayLiveDuration = rootView.findViewById(id);
            if (todayLiveDuration == null) {
                break missingId;
            }

            id = R.id.tvIntegral;
            TextView tvIntegral = rootView.findViewById(id);
            if (tvIntegral == null) {
                break missingId;
            }

            id = R.id.tvJoinFansClub;
            TextView tvJoinFansClub = rootView.findViewById(id);
            if (tvJoinFansClub == null) {
                break missingId;
            }

            id = R.id.tvLiveDuration;
            TextView tvLiveDuration = rootView.findViewById(id);
            if (tvLiveDuration == null) {
                break missingId;
            }

            id = R.id.tvNewFav;
            TextView tvNewFav = rootView.findViewById(id);
            if (tvNewFav == null) {
                break missingId;
            }

            id = R.id.tvTodayLiveDuration;
            TextView tvTodayLiveDuration = rootView.findViewById(id);
            if (tvTodayLiveDuration == null) {
                break missingId;
            }

            id = R.id.tvViewersNumber;
            TextView tvViewersNumber = rootView.findViewById(id);
            if (tvViewersNumber == null) {
                break missingId;
            }

            id = R.id.viewersNumber;
            TextView viewersNumber = rootView.findViewById(id);
            if (viewersNumber == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeeded.
            return new FragmentLiveFinishAnchorBinding((ConstraintLayout) rootView, btnBack,
                    btnConfirm, ivBg, line1, line2, liveDuration, newFav, statusView, title,
                    todayLiveDuration, tvIntegral, tvJoinFansClub, tvLiveDuration, tvNewFav,
                    tvTodayLiveDuration, tvViewersNumber, viewersNumber);
        }
        // getResourceName gives the full package:type/entry name, so the message names the layout
        // id to restore rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
