/*
 * Gives typed access to the title image, content text and ok text of the dialog_five_heart_detail
 * layout. inflate produces the layout's root and hands it to bind, which finds the three views by
 * id and builds the binding, or throws naming the first id it could not find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogFiveHeartDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivTitle;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvOk;

    /**
     * Only bind calls this, with views that each passed a null check.
     */
    private DialogFiveHeartDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivTitle, @NonNull TextView tvContent, @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.ivTitle = ivTitle;
        this.tvContent = tvContent;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFiveHeartDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFiveHeartDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that the layout's root, not the parent, comes back for bind; the
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.dialog_five_heart_detail, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFiveHeartDetailBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Any null lookup breaks out past the return below. For example, with only tv_ok absent,
        // iv_title and tv_content are found and then the error names tv_ok.
        missingId: {
            id = R.id.iv_title;
            ImageView ivTitle = rootView.findViewById(id);
            if (ivTitle == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = rootView.findViewById(id);
            if (tvOk == null) {
                break missingId;
            }

            // Throws ClassCastException unless the root is a ConstraintLayout.
            return new DialogFiveHeartDetailBinding((ConstraintLayout) rootView, ivTitle, tvContent,
                    tvOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
