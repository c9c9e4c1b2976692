package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class DialogTeacherWinSuccessBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull public final ImageView dialogTeacherWinSuccessAni;

    @NonNull public final SimpleDraweeView dialogTeacherWinSuccessImage;

    @NonNull public final TextView dialogTeacherWinSuccessJifen;

    @NonNull public final LinearLayout dialogTeacherWinSuccessLayout;

    /**
     * Same object as rootView, exposed under a field of its own.
     */
    @NonNull public final RelativeLayout dialogTeacherWinSuccessRoot;

    private DialogTeacherWinSuccessBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView dialogTeacherWinSuccessAni,
            @NonNull SimpleDraweeView dialogTeacherWinSuccessImage,
            @NonNull TextView dialogTeacherWinSuccessJifen,
            @NonNull LinearLayout dialogTeacherWinSuccessLayout,
            @NonNull RelativeLayout dialogTeacherWinSuccessRoot) {
        this.rootView = rootView;
        this.dialogTeacherWinSuccessAni = dialogTeacherWinSuccessAni;
        this.dialogTeacherWinSuccessImage = dialogTeacherWinSuccessImage;
        this.dialogTeacherWinSuccessJifen = dialogTeacherWinSuccessJifen;
        this.dialogTeacherWinSuccessLayout = dialogTeacherWinSuccessLayout;
        this.dialogTeacherWinSuccessRoot = dialogTeacherWinSuccessRoot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTeacherWinSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTeacherWinSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflate call itself always uses false for attaching, and attaching happens in the
        // next step, so root is the layout's own root either way and can be passed to bind; a true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_teacher_win_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTeacherWinSuccessBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookups follow a fixed order; if ani and image both exist but jifen does not, id holds
        // R.id.dialog_teacher_win_success_jifen at the break, and that name reaches the exception.
        missingId: {
            id = R.id.dialog_teacher_win_success_ani;
            ImageView dialogTeacherWinSuccessAni = rootView.findViewById(id);
            if (dialogTeacherWinSuccessAni == null) {
                break missingId;
            }

            id = R.id.dialog_teacher_win_success_image;
            SimpleDraweeView dialogTeacherWinSuccessImage = rootView.findViewById(id);
            if (dialogTeacherWinSuccessImage == null) {
                break missingId;
            }

            id = R.id.dialog_teacher_win_success_jifen;
            TextView dialogTeacherWinSuccessJifen = rootView.findViewById(id);
            if (dialogTeacherWinSuccessJifen == null) {
                break missingId;
            }

            id = R.id.dialog_teacher_win_success_layout;
            // findViewById searches rootView and all its descendants, so this LinearLayout may sit
            // at any depth; the first match in depth-first order is used.
            LinearLayout dialogTeacherWinSuccessLayout = rootView.findViewById(id);
            if (dialogTeacherWinSuccessLayout == null) {
                break missingId;
            }

            // This cast runs last, after all lookups succeed; a root of another class then fails
            // with ClassCastException rather than the missing-view message.
            RelativeLayout dialogTeacherWinSuccessRoot = (RelativeLayout) rootView;

            return new DialogTeacherWinSuccessBinding((RelativeLayout) rootView,
                    dialogTeacherWinSuccessAni, dialogTeacherWinSuccessImage,
                    dialogTeacherWinSuccessJifen, dialogTeacherWinSuccessLayout,
                    dialogTeacherWinSuccessRoot);
        }
        // Reached only by a break; getResourceName turns the stored int id into a readable
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
