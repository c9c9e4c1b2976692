/*
 * Gives typed access to the dialog_audio_effect layout: thirteen views looked up by id under a
 * ConstraintLayout root. inflate builds the tree and hands its root to bind. bind checks the ids
 * in declaration order and throws a NullPointerException naming the first missing one; otherwise
 * it passes every view to the private constructor. Two views use the app's own
 * LoadMoreRecyclerView and CustomSwipeRefreshLayout classes, so the layout must declare those
 * types under their ids for the casts in bind to pass.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

public final class DialogAudioEffectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView ivRuleBack;

  /**
   * Found by id lookup, so it differs from getRoot unless the root itself carries R.id.mainLayout.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final CheckBox mic;

  @NonNull
  public final TextView micLabel;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout ruleLayout;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvRuleContent;

  @NonNull
  public final TextView tvRuleTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes fourteen parameters in the order bind passes them. Several share the type TextView or
   * ConstraintLayout, so any reordering here must be matched at the call in bind, or fields
   * receive the wrong views.
   */
  private DialogAudioEffectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ImageView ivRuleBack, @NonNull ConstraintLayout mainLayout, @NonNull CheckBox mic,
      @NonNull TextView micLabel, @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull ConstraintLayout ruleLayout,
      @NonNull TextView tips, @NonNull TextView tvRule, @NonNull TextView tvRuleContent,
      @NonNull TextView tvRuleTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.close = close;
    this.ivRuleBack = ivRuleBack;
    this.mainLayout = mainLayout;
    this.mic = mic;
    this.micLabel = micLabel;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.ruleLayout = ruleLayout;
    this.tips = tips;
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
  public static DialogAudioEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_audio_effect, parent, false);
    // inflate with attachToRoot true would return parent rather than the new view. The view is
    // therefore attached here instead, so bind still receives the layout's own root; parent must
    // then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioEffectBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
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

      id = R.id.mic;
      // mic is cast to CheckBox, so a view of another type under this id makes this assignment
      // throw ClassCastException before the null check.
      CheckBox mic = rootView.findViewById(id);
      if (mic == null) {
        break missingId;
      }

      id = R.id.micLabel;
      TextView micLabel = rootView.findViewById(id);
      if (micLabel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Cast to LoadMoreRecyclerView; if the layout declares a plain RecyclerView under this id,
      // this throws ClassCastException instead of reporting a missing view.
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

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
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

      return new DialogAudioEffectBinding((ConstraintLayout) rootView, close, ivRuleBack,
          mainLayout, mic, micLabel, recyclerView, refreshLayout, ruleLayout, tips, tvRule,
          tvRuleContent, tvRuleTitle, tvTitle);
    }
    // For example, with close, iv_rule_back and mainLayout found but mic absent, id is R.id.mic
    // here, and the exception message carries its package:type/entry name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
