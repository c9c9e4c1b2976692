/*
 * Binds the views of the dialog_teacher layout to typed, final fields so callers can reach them
 * without doing their own lookups. Either inflate overload creates the tree and hands it to bind,
 * or a caller passes bind a tree it already inflated. bind looks up each required id in a fixed
 * order, and calls the private constructor only after every view is found. The first absent view
 * ends bind with an exception naming that view's id. The layout root must be a RelativeLayout, and
 * it is stored twice, as rootView and as dialogTeacherRoot.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

/**
 * Instances come only from bind, so every field is non-null and all of them point into a single
 * view tree.
 */
public final class DialogTeacherBinding implements ViewBinding {
  /**
   * Top of the tree that getRoot returns; this is the same object as dialogTeacherRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dialogRoundLayout;

  @NonNull
  public final TextView dialogTeacherAccordWithReward;

  @NonNull
  public final ImageView dialogTeacherClose;

  @NonNull
  public final SimpleDraweeView dialogTeacherLastRewardAvatar;

  @NonNull
  public final ImageView dialogTeacherLastRewardBtn;

  @NonNull
  public final LinearLayout dialogTeacherLastRewardLayout;

  @NonNull
  public final TextView dialogTeacherLastRewardMoney;

  @NonNull
  public final TextView dialogTeacherLastRewardName;

  @NonNull
  public final LinearLayout dialogTeacherLeftFor;

  @NonNull
  public final TextView dialogTeacherRewardList;

  /**
   * Not found by id: bind sets it to the root view cast to RelativeLayout, so it is the same
   * instance that getRoot returns.
   */
  @NonNull
  public final RelativeLayout dialogTeacherRoot;

  @NonNull
  public final TextView dialogTeacherRule;

  @NonNull
  public final Chronometer dialogTeacherTime;

  @NonNull
  public final TextView dialogTeacherTips;

  @NonNull
  public final TextView teacherGetApprentice;

  /**
   * Private so that an instance exists only after bind has found every view; it stores references
   * and checks nothing itself.
   */
  private DialogTeacherBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogRoundLayout, @NonNull TextView dialogTeacherAccordWithReward,
      @NonNull ImageView dialogTeacherClose,
      @NonNull SimpleDraweeView dialogTeacherLastRewardAvatar,
      @NonNull ImageView dialogTeacherLastRewardBtn,
      @NonNull LinearLayout dialogTeacherLastRewardLayout,
      @NonNull TextView dialogTeacherLastRewardMoney, @NonNull TextView dialogTeacherLastRewardName,
      @NonNull LinearLayout dialogTeacherLeftFor, @NonNull TextView dialogTeacherRewardList,
      @NonNull RelativeLayout dialogTeacherRoot, @NonNull TextView dialogTeacherRule,
      @NonNull Chronometer dialogTeacherTime, @NonNull TextView dialogTeacherTips,
      @NonNull TextView teacherGetApprentice) {
    this.rootView = rootView;
    this.dialogRoundLayout = dialogRoundLayout;
    this.dialogTeacherAccordWithReward = dialogTeacherAccordWithReward;
    this.dialogTeacherClose = dialogTeacherClose;
    this.dialogTeacherLastRewardAvatar = dialogTeacherLastRewardAvatar;
    this.dialogTeacherLastRewardBtn = dialogTeacherLastRewardBtn;
    this.dialogTeacherLastRewardLayout = dialogTeacherLastRewardLayout;
    this.dialogTeacherLastRewardMoney = dialogTeacherLastRewardMoney;
    this.dialogTeacherLastRewardName = dialogTeacherLastRewardName;
    this.dialogTeacherLeftFor = dialogTeacherLeftFor;
    this.dialogTeacherRewardList = dialogTeacherRewardList;
    this.dialogTeacherRoot = dialogTeacherRoot;
    this.dialogTeacherRule = dialogTeacherRule;
    this.dialogTeacherTime = dialogTeacherTime;
    this.dialogTeacherTips = dialogTeacherTips;
    this.teacherGetApprentice = teacherGetApprentice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // params; attaching is done by the explicit addView below, which keeps root as the layout's
    // own top view rather than the parent.
    View root = inflater.inflate(R.layout.dialog_teacher, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeacherBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A failed lookup breaks out with id still set to the id that was not found, skipping the
    // return. Leaving the block is the only way to reach the throw below.
    missingId: {
      // The checks run in this order, so when several views are absent the error names the
      // earliest one; with both dialog_round_layout and dialog_teacher_close missing, it reports
      // dialog_round_layout.
      id = R.id.dialog_round_layout;
      // The result is typed by this assignment, so a view with this id that is not a
      // RelativeLayout throws ClassCastException here rather than the missing-view error.
      RelativeLayout dialogRoundLayout = rootView.findViewById(id);
      if (dialogRoundLayout == null) {
        break missingId;
      }

      id = R.id.dialog_teacher_accord_with_reward;
      TextView dialogTeacherAccordWithReward = rootView.findViewById(id);
      if (dialogTeacherAccordWithReward == null) {
        break missingId;
      }

      id = R.id.dialog_teacher_close;
      ImageView dialogTeacherClose = rootView.findViewById(id);
      if (dialogTeacherClose == null) {
        break missingId;
      }

      id = R.id.dialog_teacher_last_reward_avatar;
      SimpleDraweeView dialogTeacherLastRewardAvatar = rootView.findViewById(id);
      if (dialogTeacherLastRewardAvatar == null) {
        break missingId;
      }

      id = R.id.dialog_teacher_last_reward_btn;
      ImageView dialogTeacherLastRewardBtn = rootView.findViewById(id);
      if (dialogTeacherLastRewardBtn == null) {
        break missingId;
      }

      id = R.id.dialog_teacher_last_reward_layout;
      LinearLayout dialogTeacherLastRewardLayout = rootView.findViewById(id);
      if (dialogTeacherLastRewardLayout == null) {
        break missingId;
      }

      id = R.id.dialog_teacher_last_reward_money;
      TextView dialogTeacherLastRewardMoney = rootView.findViewById(id);
      if (dialogTeacherLastRewardMoney == null) {
        break missingId;
      }

      id = R.id.dialog_teacher_last_reward_name;
      TextView dialogTeacherLastRewardName = rootView.findViewById(id);
      if (dialogTeacherLastRewardName == null) {
        break missingId;
      }

      id = R.id.dialog_teacher_left_for;
      LinearLayout dialogTeacherLeftFor = rootView.findViewById(id);
      if (dialogTeacherLeftFor == null) {
        break missingId;
      }

      id = R.id.dialog_teacher_reward_list;
      TextView dialogTeacherRewardList = rootView.findViewById(id);
      if (dialogTeacherRewardList == null) {
        break missingId;
      }

      // The cast happens partway through the lookups. A non-RelativeLayout root throws
      // ClassCastException here even when a later view such as dialog_teacher_rule is also
      // missing.
      RelativeLayout dialogTeacherRoot = (RelativeLayout) rootView;

      id = R.id.dialog_teacher_rule;
      TextView dialogTeacherRule = rootView.findViewById(id);
      if (dialogTeacherRule == null) {
        break missingId;
      }

      id = R.id.dialog_teacher_time;
      Chronometer dialogTeacherTime = rootView.findViewById(id);
      if (dialogTeacherTime == null) {
        break missingId;
      }

      id = R.id.dialog_teacher_tips;
      TextView dialogTeacherTips = rootView.findViewById(id);
      if (dialogTeacherTips == null) {
        break missingId;
      }

      id = R.id.teacher_get_apprentice;
      TextView teacherGetApprentice = rootView.findViewById(id);
      if (teacherGetApprentice == null) {
        break missingId;
      }

      return new DialogTeacherBinding((RelativeLayout) rootView, dialogRoundLayout,
          dialogTeacherAccordWithReward, dialogTeacherClose, dialogTeacherLastRewardAvatar,
          dialogTeacherLastRewardBtn, dialogTeacherLastRewardLayout, dialogTeacherLastRewardMoney,
          dialogTeacherLastRewardName, dialogTeacherLeftFor, dialogTeacherRewardList,
          dialogTeacherRoot, dialogTeacherRule, dialogTeacherTime, dialogTeacherTips,
          teacherGetApprentice);
    }
    // Turns the failed int id back into its full resource name in package:id/entry form, so the
    // message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
