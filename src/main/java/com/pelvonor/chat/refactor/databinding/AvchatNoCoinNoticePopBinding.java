/*
 * Binds the avchat_no_coin_notice_pop layout: a ConstraintLayout root with a close image and a
 * text view. inflate creates the tree and passes it to bind. bind requires both children and
 * throws for the first one it cannot find, so a returned binding always has both fields set.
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

public final class AvchatNoCoinNoticePopBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView textView;

    private AvchatNoCoinNoticePopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
                                         @NonNull TextView textView) {
        this.rootView = rootView;
        this.close = close;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvchatNoCoinNoticePopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvchatNoCoinNoticePopBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params during inflation, but the view is attached only
        // through the explicit addView, so the return value is always the inflated root.
        View root = inflater.inflate(R.layout.avchat_no_coin_notice_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvchatNoCoinNoticePopBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up, so a missing one can be named in the error.
        int id;
        // close is checked before textView, so when both are absent the error names close.
        missingId: {
            id = R.id.close;
            ImageView close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, after both children are found; a
            // different root type therefore throws ClassCastException rather than the missing-view
            // error.
            return new AvchatNoCoinNoticePopBinding((ConstraintLayout) rootView, close, textView);
        }
        // id is left at the failed lookup, so getResourceName yields that view's name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
