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

public final class DialogTeacherWinBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull public final ImageView dialogTeacherWinAni;

    /**
     * Typed as SimpleDraweeView, so the layout must declare that class for this id; a plain
     * ImageView there would fail at the assignment in bind with ClassCastException.
     */
    @NonNull public final SimpleDraweeView dialogTeacherWinAvatar;

    @NonNull public final ImageView dialogTeacherWinBtn;

    @NonNull public final TextView dialogTeacherWinJifen;

    @NonNull public final TextView dialogTeacherWinName;

    /**
     * Refers to the root view itself, the same object getRoot returns.
     */
    @NonNull public final RelativeLayout dialogTeacherWinRoot;

    @NonNull public final TextView dialogTeacherWinTips;

    private DialogTeacherWinBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView dialogTeacherWinAni, @NonNull SimpleDraweeView dialogTeacherWinAvatar,
            @NonNull ImageView dialogTeacherWinBtn, @NonNull TextView dialogTeacherWinJifen,
            @NonNull TextView dialogTeacherWinName, @NonNull RelativeLayout dialogTeacherWinRoot,
            @NonNull TextView dialogTeacherWinTips) {
        this.rootView = rootView;
        this.dialogTeacherWinAni = dialogTeacherWinAni;
        this.dialogTeacherWinAvatar = dialogTeacherWinAvatar;
        this.dialogTeacherWinBtn = dialogTeacherWinBtn;
        this.dialogTeacherWinJifen = dialogTeacherWinJifen;
        this.dialogTeacherWinName = dialogTeacherWinName;
        this.dialogTeacherWinRoot = dialogTeacherWinRoot;
        this.dialogTeacherWinTips = dialogTeacherWinTips;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTeacherWinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTeacherWinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the inflater never attaches the view, and a
        // true attachToParent adds it below instead.
        View root = inflater.inflate(R.layout.dialog_teacher_win, parent, false);
        // With attachToParent true, the parent must not be null, because addView is called on it
        // unchecked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTeacherWinBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookups run in declaration order, and id is set just before each one, so a break carries
        // out the id of the first missing child. For example, if ani and avatar are found but btn
        // is not, id holds R.id.dialog_teacher_win_btn when the block exits.
        missingId: {
            id = R.id.dialog_teacher_win_ani;
            ImageView dialogTeacherWinAni = rootView.findViewById(id);
            if (dialogTeacherWinAni == null) {
                break missingId;
            }

            id = R.id.dialog_teacher_win_avatar;
            SimpleDraweeView dialogTeacherWinAvatar = rootView.findViewById(id);
            if (dialogTeacherWinAvatar == null) {
                break missingId;
            }

            id = R.id.dialog_teacher_win_btn;
            ImageView dialogTeacherWinBtn = rootView.findViewById(id);
            if (dialogTeacherWinBtn == null) {
                break missingId;
            }

            id = R.id.dialog_teacher_win_jifen;
            TextView dialogTeacherWinJifen = rootView.findViewById(id);
            if (dialogTeacherWinJifen == null) {
                break missingId;
            }

            id = R.id.dialog_teacher_win_name;
            TextView dialogTeacherWinName = rootView.findViewById(id);
            if (dialogTeacherWinName == null) {
                break missingId;
            }

            // This cast comes after five lookups, so a root that is not a RelativeLayout is
            // reported only once those ids are all found, and as a ClassCastException.
            RelativeLayout dialogTeacherWinRoot = (RelativeLayout) rootView;

            id = R.id.dialog_teacher_win_tips;
            TextView dialogTeacherWinTips = rootView.findViewById(id);
            if (dialogTeacherWinTips == null) {
                break missingId;
            }

            return new DialogTeacherWinBinding((RelativeLayout) rootView, dialogTeacherWinAni,
                    dialogTeacherWinAvatar, dialogTeacherWinBtn, dialogTeacherWinJifen,
                    dialogTeacherWinName, dialogTeacherWinRoot, dialogTeacherWinTips);
        }
        // Reached only through a break; the message names the missing view's resource entry, so
        // the absent layout id shows in the crash.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
