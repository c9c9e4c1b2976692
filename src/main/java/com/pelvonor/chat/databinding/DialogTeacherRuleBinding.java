/*
 * Wraps the dialog_teacher_rule layout in an object holding typed references to its RelativeLayout
 * root and five child views. Both inflate overloads end in bind, which looks up each child by id
 * and throws if one is absent, so a built instance holds no null view.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogTeacherRuleBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull public final TextView dialogTeacherRuleContent;

    /**
     * Same object as rootView; bind casts the root itself rather than looking it up.
     */
    @NonNull public final RelativeLayout dialogTeacherRuleRoot;

    @NonNull public final TextView dialogTeacherRuleTitle;

    @NonNull public final TextView teacherDrawKnow;

    @NonNull public final TextView teacherGetApprentice;

    @NonNull public final View viewLine;

    private DialogTeacherRuleBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView dialogTeacherRuleContent, @NonNull RelativeLayout dialogTeacherRuleRoot,
            @NonNull TextView dialogTeacherRuleTitle, @NonNull TextView teacherDrawKnow,
            @NonNull TextView teacherGetApprentice, @NonNull View viewLine) {
        this.rootView = rootView;
        this.dialogTeacherRuleContent = dialogTeacherRuleContent;
        this.dialogTeacherRuleRoot = dialogTeacherRuleRoot;
        this.dialogTeacherRuleTitle = dialogTeacherRuleTitle;
        this.teacherDrawKnow = teacherDrawKnow;
        this.teacherGetApprentice = teacherGetApprentice;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTeacherRuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTeacherRuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater use the parent's layout
        // params without adding the view, so bind always receives the layout's own root; attaching
        // is done separately below.
        View root = inflater.inflate(R.layout.dialog_teacher_rule, parent, false);
        // A true attachToParent needs a non-null parent, since addView below is called without a
        // null check; the one-argument overload passes null with false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTeacherRuleBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each lookup stores its id in id before the null test, so breaking out leaves id naming
        // the first child not found, and later lookups are skipped.
        missingId: {
            id = R.id.dialog_teacher_rule_content;
            TextView dialogTeacherRuleContent = rootView.findViewById(id);
            if (dialogTeacherRuleContent == null) {
                break missingId;
            }

            // If the layout's root is not a RelativeLayout, this cast throws ClassCastException
            // rather than the missing-view error; it runs only after the content lookup succeeds.
            RelativeLayout dialogTeacherRuleRoot = (RelativeLayout) rootView;

            id = R.id.dialog_teacher_rule_title;
            TextView dialogTeacherRuleTitle = rootView.findViewById(id);
            if (dialogTeacherRuleTitle == null) {
                break missingId;
            }

            id = R.id.teacher_draw_know;
            TextView teacherDrawKnow = rootView.findViewById(id);
            if (teacherDrawKnow == null) {
                break missingId;
            }

            id = R.id.teacher_get_apprentice;
            TextView teacherGetApprentice = rootView.findViewById(id);
            if (teacherGetApprentice == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = rootView.findViewById(id);
            if (viewLine == null) {
                break missingId;
            }

            return new DialogTeacherRuleBinding((RelativeLayout) rootView, dialogTeacherRuleContent,
                    dialogTeacherRuleRoot, dialogTeacherRuleTitle, teacherDrawKnow,
                    teacherGetApprentice, viewLine);
        }
        // getResourceName yields a name in package:type/entry form; for example, a missing title
        // gives a name ending in id/dialog_teacher_rule_title in the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
