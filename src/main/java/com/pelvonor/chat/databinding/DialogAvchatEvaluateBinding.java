/*
 * Gives typed, final access to seventeen views of the dialog_avchat_evaluate layout, looked up by
 * id. Among them are a SimpleDraweeView, three numbered ImageView and TextView pairs, and a
 * TextView whose id is literally id. inflate produces the layout's root and hands it to bind. bind
 * checks the views one at a time and returns a binding only when all seventeen were found;
 * otherwise it throws with the name of the first missing id.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class DialogAvchatEvaluateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SimpleDraweeView avatar;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageView evaluate1;

    @NonNull
    public final ImageView evaluate2;

    @NonNull
    public final ImageView evaluate3;

    /**
     * TextView bound to the layout's R.id.id; it is unrelated to the int that bind uses to track
     * its current lookup.
     */
    @NonNull
    public final TextView id;

    @NonNull
    public final ImageView ivRuleBack;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final ConstraintLayout ruleLayout;

    @NonNull
    public final TextView tvEvaluate1;

    @NonNull
    public final TextView tvEvaluate2;

    @NonNull
    public final TextView tvEvaluate3;

    @NonNull
    public final TextView tvRule;

    @NonNull
    public final TextView tvRuleContent;

    @NonNull
    public final TextView tvRuleTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters follow the same order as bind's lookups, which run alphabetically by id name.
     * bind's constructor call must match position by position, and neighbours such as the three
     * evaluate ImageViews share a type, so a swap would still compile.
     */
    private DialogAvchatEvaluateBinding(@NonNull ConstraintLayout rootView,
            @NonNull SimpleDraweeView avatar, @NonNull ImageView close,
            @NonNull ImageView evaluate1, @NonNull ImageView evaluate2,
            @NonNull ImageView evaluate3, @NonNull TextView id, @NonNull ImageView ivRuleBack,
            @NonNull ConstraintLayout mainLayout, @NonNull TextView nickname,
            @NonNull ConstraintLayout ruleLayout, @NonNull TextView tvEvaluate1,
            @NonNull TextView tvEvaluate2, @NonNull TextView tvEvaluate3, @NonNull TextView tvRule,
            @NonNull TextView tvRuleContent, @NonNull TextView tvRuleTitle,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.close = close;
        this.evaluate1 = evaluate1;
        this.evaluate2 = evaluate2;
        this.evaluate3 = evaluate3;
        this.id = id;
        this.ivRuleBack = ivRuleBack;
        this.mainLayout = mainLayout;
        this.nickname = nickname;
        this.ruleLayout = ruleLayout;
        this.tvEvaluate1 = tvEvaluate1;
        this.tvEvaluate2 = tvEvaluate2;
        this.tvEvaluate3 = tvEvaluate3;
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
    public static DialogAvchatEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent leaves the root's layout attributes with no parent to build
        // layout params from, so the caller supplies them when adding the root somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAvchatEvaluateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is kept false even when attachToParent is true, because inflating with attach
        // true returns the parent instead of the layout's root. bind would then cast and search
        // the wrong view.
        View root = inflater.inflate(R.layout.dialog_avchat_evaluate, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAvchatEvaluateBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A break anywhere below skips the return and lands on the exception code; falling through
        // to the return means none of the seventeen lookups came back null.
        missingId: {
            // Order matters only for the error: the first absent id in this sequence is the one
            // reported. For example, with evaluate_2 and tv_title both missing, the message names
            // evaluate_2.
            id = R.id.avatar;
            SimpleDraweeView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            id = R.id.evaluate_1;
            ImageView evaluate1 = rootView.findViewById(id);
            if (evaluate1 == null) {
                break missingId;
            }

            id = R.id.evaluate_2;
            ImageView evaluate2 = rootView.findViewById(id);
            if (evaluate2 == null) {
                break missingId;
            }

            id = R.id.evaluate_3;
            ImageView evaluate3 = rootView.findViewById(id);
            if (evaluate3 == null) {
                break missingId;
            }

            id = R.id.id;
            // The local int id already takes this name, so the view found under R.id.id is held as
            // id_ until the constructor call.
            TextView id_ = rootView.findViewById(id);
            if (id_ == null) {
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

            id = R.id.nickname;
            TextView nickname = rootView.findViewById(id);
            if (nickname == null) {
                break missingId;
            }

            id = R.id.ruleLayout;
            ConstraintLayout ruleLayout = rootView.findViewById(id);
            if (ruleLayout == null) {
                break missingId;
            }

            id = R.id.tv_evaluate_1;
            TextView tvEvaluate1 = rootView.findViewById(id);
            if (tvEvaluate1 == null) {
                break missingId;
            }

            id = R.id.tv_evaluate_2;
            TextView tvEvaluate2 = rootView.findViewById(id);
            if (tvEvaluate2 == null) {
                break missingId;
            }

            id = R.id.tv_evaluate_3;
            TextView tvEvaluate3 = rootView.findViewById(id);
            if (tvEvaluate3 == null) {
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

            // The root passed to bind must be a ConstraintLayout; any other type fails this cast
            // with ClassCastException even though all lookups passed.
            return new DialogAvchatEvaluateBinding((ConstraintLayout) rootView, avatar, close,
                    evaluate1, evaluate2, evaluate3, id_, ivRuleBack, mainLayout, nickname,
                    ruleLayout, tvEvaluate1, tvEvaluate2, tvEvaluate3, tvRule, tvRuleContent,
                    tvRuleTitle, tvTitle);
        }
        // id still holds the failed lookup's resource id here, and getResourceName expands it to
        // package:type/name so the message identifies which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
