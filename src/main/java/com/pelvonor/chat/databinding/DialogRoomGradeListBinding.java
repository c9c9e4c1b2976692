/*
 * Binds the dialog_room_grade_list layout: a ConstraintLayout root holding a close button, a
 * CustomSwipeRefreshLayout, a LoadMoreRecyclerView, and a rule section with a back button and
 * texts. inflate creates the tree and passes it to bind. bind looks up the ten child views by id
 * in a fixed order, returns a binding only when all are present, and otherwise throws a
 * NullPointerException naming the first missing id.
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

public final class DialogRoomGradeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView ivRuleBack;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Typed as the app's LoadMoreRecyclerView, so findViewById returns it without an explicit cast.
   * If the layout declared a view of another class under this id, the assignment in bind would
   * fail with ClassCastException.
   */
  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  /**
   * Typed as CustomSwipeRefreshLayout for the same reason, so callers can use that class's own
   * methods without casting.
   */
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
   * Only bind calls this, passing the ten looked-up children plus the root in field order.
   */
  private DialogRoomGradeListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ImageView ivRuleBack, @NonNull ConstraintLayout mainLayout,
      @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull ConstraintLayout ruleLayout,
      @NonNull TextView tvRule, @NonNull TextView tvRuleContent, @NonNull TextView tvRuleTitle,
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
  public static DialogRoomGradeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomGradeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, with parent supplying only layout parameters.
    // Attaching happens after inflation and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_room_grade_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomGradeListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order matches field order. For instance, if refreshLayout and tvTitle were both
      // missing, only refreshLayout would be reported, because the block ends at the first null.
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

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; another root type throws ClassCastException here
      // even though every child was found.
      return new DialogRoomGradeListBinding((ConstraintLayout) rootView, close, ivRuleBack,
          mainLayout, recyclerView, refreshLayout, ruleLayout, tvRule, tvRuleContent, tvRuleTitle,
          tvTitle);
    }
    // id is the value set just before the failing lookup; getResourceName turns it into the full
    // resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
