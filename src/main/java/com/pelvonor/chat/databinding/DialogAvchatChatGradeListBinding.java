/*
 * Gives typed, final access to the views of the dialog_avchat_chat_grade_list layout. Both inflate
 * overloads inflate that layout and pass its root to bind, which a caller holding an already
 * inflated root can also call directly. bind looks up ten views by id in a fixed order. It either
 * returns a new binding whose looked-up fields are all non-null, or throws naming the first id it
 * could not find.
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
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

public final class DialogAvchatChatGradeListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageView ivRuleBack;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final LoadMoreRecyclerView recyclerView;

    @NonNull
    public final CustomSwipeRefreshLayout refreshLayout;

    @NonNull
    public final ConstraintLayout ruleLayout;

    @NonNull
    public final TextView tvRule;

    @NonNull
    public final TextView tvRuleContent;

    @NonNull
    public final TextView tvRuleTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so bind is the only way to build one, and bind passes each view only after checking
     * it is non-null.
     */
    private DialogAvchatChatGradeListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView close, @NonNull ImageView ivRuleBack,
            @NonNull ConstraintLayout mainLayout, @NonNull LoadMoreRecyclerView recyclerView,
            @NonNull CustomSwipeRefreshLayout refreshLayout,
            @NonNull ConstraintLayout ruleLayout, @NonNull TextView tvRule,
            @NonNull TextView tvRuleContent, @NonNull TextView tvRuleTitle,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.close = close;
        this.ivRuleBack = ivRuleBack;
        this.mainLayout = mainLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.ruleLayout = ruleLayout;
        this.tvRule = tvRule;
        this.tvRuleContent = tvRuleContent;
        this.tvRuleTitle = tvRuleTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAvchatChatGradeListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has nothing to build layout params from, so the root's
        // layout attributes such as width and height are dropped. The caller must then supply
        // params when adding the root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAvchatChatGradeListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root. Attach
        // stays false so the call returns the layout's own root rather than the parent, which is
        // the view bind's cast and lookups need.
        View root = inflater.inflate(R.layout.dialog_avchat_chat_grade_list, parent, false);
        // A true attachToParent requires a non-null parent, since addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAvchatChatGradeListBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Every failed lookup breaks to the code after this block; the return inside it is reached
        // only when all ten views were found.
        missingId: {
            // Lookups stop at the first null, so if both tv_rule and tv_title were absent the
            // message would name tv_rule, which is checked earlier.
            id = R.id.close;
            ImageView close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            id = R.id.iv_rule_back;
            ImageView ivRuleBack = rootView.findViewById(id);
            if (ivRuleBack == null) {
                break missingId;
            }

            id = R.id.mainLayout;
            ConstraintLayout mainLayout = rootView.findViewById(id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            CustomSwipeRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.ruleLayout;
            ConstraintLayout ruleLayout = rootView.findViewById(id);
            if (ruleLayout == null) {
                break missingId;
            }

            id = R.id.tv_rule;
            TextView tvRule = rootView.findViewById(id);
            if (tvRule == null) {
                break missingId;
            }

            id = R.id.tv_rule_content;
            TextView tvRuleContent = rootView.findViewById(id);
            if (tvRuleContent == null) {
                break missingId;
            }

            id = R.id.tv_rule_title;
            TextView tvRuleTitle = rootView.findViewById(id);
            if (tvRuleTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The view given to bind must itself be a ConstraintLayout, or this cast throws
            // ClassCastException after every lookup has succeeded.
            return new DialogAvchatChatGradeListBinding((ConstraintLayout) rootView, close,
                    ivRuleBack, mainLayout, recyclerView, refreshLayout, ruleLayout, tvRule,
                    tvRuleContent, tvRuleTitle, tvTitle);
        }
        // Reached only through a break, so id still holds the id of the missing view, which
        // getResourceName renders as package:type/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
