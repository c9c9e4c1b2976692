/*
 * Binds the activity_waiting_chating layout, which holds two VideoEffectView instances, a back
 * icon, a flag image, a hint text and a ConstraintLayout around one of the effect views. inflate
 * creates the tree and delegates to bind. bind resolves the six views by ID in a fixed order and
 * constructs the binding only when all six exist; otherwise it throws an exception naming the
 * first missing ID. The resulting object is an immutable set of references with no behaviour of
 * its own.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.widget.VideoEffectView;

public final class ActivityWaitingChatingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field and matchBallView share a type, so only their IDs tell them apart; swapping the
     * IDs in the layout would still compile and bind without error.
     */
    @NonNull
    public final VideoEffectView bgEffectView;

    @NonNull
    public final ConstraintLayout clMatchBallView;

    @NonNull
    public final ImageView ivBackIcon;

    @NonNull
    public final VideoEffectView matchBallView;

    @NonNull
    public final ImageView matchingFlag;

    @NonNull
    public final TextView matchingHintView;

    private ActivityWaitingChatingBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull VideoEffectView bgEffectView,
                                          @NonNull ConstraintLayout clMatchBallView,
                                          @NonNull ImageView ivBackIcon,
                                          @NonNull VideoEffectView matchBallView,
                                          @NonNull ImageView matchingFlag,
                                          @NonNull TextView matchingHintView) {
        this.rootView = rootView;
        this.bgEffectView = bgEffectView;
        this.clMatchBallView = clMatchBallView;
        this.ivBackIcon = ivBackIcon;
        this.matchBallView = matchBallView;
        this.matchingFlag = matchingFlag;
        this.matchingHintView = matchingHintView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWaitingChatingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWaitingChatingBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The parent is passed only so the root receives layout params from it; attachment, when
        // requested, is done by the explicit addView so the returned view is always the inflated
        // root.
        View root = inflater.inflate(R.layout.activity_waiting_chating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWaitingChatingBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up, so a missing one can be named in the error.
        int id;
        // Each view is checked right after its lookup, so the order of these steps decides which
        // ID the error reports when several views are absent. If both matchBallView and
        // matchingHintView are missing, the message names matchBallView because its check comes
        // first.
        missingId: {
            id = R.id.bgEffectView;
            VideoEffectView bgEffectView = rootView.findViewById(id);
            if (bgEffectView == null) {
                break missingId;
            }

            id = R.id.clMatchBallView;
            ConstraintLayout clMatchBallView = rootView.findViewById(id);
            if (clMatchBallView == null) {
                break missingId;
            }

            id = R.id.ivBackIcon;
            ImageView ivBackIcon = rootView.findViewById(id);
            if (ivBackIcon == null) {
                break missingId;
            }

            id = R.id.matchBallView;
            VideoEffectView matchBallView = rootView.findViewById(id);
            if (matchBallView == null) {
                break missingId;
            }

            id = R.id.matchingFlag;
            ImageView matchingFlag = rootView.findViewById(id);
            if (matchingFlag == null) {
                break missingId;
            }

            id = R.id.matchingHintView;
            TextView matchingHintView = rootView.findViewById(id);
            if (matchingHintView == null) {
                break missingId;
            }

            // The root is cast only after every child has been found, so a root of the wrong type
            // surfaces as ClassCastException, not as the missing-view error.
            return new ActivityWaitingChatingBinding((ConstraintLayout) rootView, bgEffectView,
                    clMatchBallView, ivBackIcon, matchBallView, matchingFlag, matchingHintView);
        }
        // The exception is NullPointerException carrying the resource name of the ID left in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
