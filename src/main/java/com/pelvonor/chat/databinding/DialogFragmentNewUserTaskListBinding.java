/*
 * Binds the views of the dialog_fragment_new_user_task_list layout to typed public fields, so
 * callers reach them without calling findViewById themselves. inflate creates the tree without
 * attaching it, optionally adds it to a parent, and hands the root to bind. bind fills sixteen
 * fields by id lookup and takes clContent from the root itself. Any missing id aborts with a
 * NullPointerException naming that id. The root must be a ConstraintLayout: it is cast before any
 * lookup and again when the holder is built.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogFragmentNewUserTaskListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind takes it from the root by cast instead of
   * searching by id. Changing its layout therefore changes the whole dialog's root.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivBalance;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final TextView noTask;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvGiftProgress;

  /**
   * ProgressBar typed, so the layout element must be a ProgressBar or a subclass, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ProgressBar taskProgress;

  @NonNull
  public final TextView tvBalanceTitle;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvRMB;

  @NonNull
  public final TextView tvTaskTitle;

  @NonNull
  public final TextView tvWithdrawTitle;

  @NonNull
  public final TextView tvWithdrawal;

  /**
   * Declared as plain View, so any View subclass in the layout satisfies the lookup, but only View
   * methods are available without a cast.
   */
  @NonNull
  public final View vBalanceBg;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vProgressBg;

  /**
   * Private so that instances come only from bind, which guarantees every argument is non-null;
   * the caller passes the root twice, as rootView and as clContent.
   */
  private DialogFragmentNewUserTaskListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivBalance, @NonNull ImageView ivTitle,
      @NonNull TextView noTask, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView rvGiftProgress, @NonNull ProgressBar taskProgress,
      @NonNull TextView tvBalanceTitle, @NonNull TextView tvIntegral, @NonNull TextView tvRMB,
      @NonNull TextView tvTaskTitle, @NonNull TextView tvWithdrawTitle,
      @NonNull TextView tvWithdrawal, @NonNull View vBalanceBg, @NonNull View vBg,
      @NonNull View vBottom, @NonNull View vProgressBg) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivBalance = ivBalance;
    this.ivTitle = ivTitle;
    this.noTask = noTask;
    this.recyclerView = recyclerView;
    this.rvGiftProgress = rvGiftProgress;
    this.taskProgress = taskProgress;
    this.tvBalanceTitle = tvBalanceTitle;
    this.tvIntegral = tvIntegral;
    this.tvRMB = tvRMB;
    this.tvTaskTitle = tvTaskTitle;
    this.tvWithdrawTitle = tvWithdrawTitle;
    this.tvWithdrawal = tvWithdrawal;
    this.vBalanceBg = vBalanceBg;
    this.vBg = vBg;
    this.vBottom = vBottom;
    this.vProgressBg = vProgressBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentNewUserTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentNewUserTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root; attaching
    // happens below. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_new_user_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentNewUserTaskListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Runs before id is ever set, so a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the NullPointerException below.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      // The sixteen lookups run in field order and stop at the first null. If taskProgress is
      // absent, id holds R.id.taskProgress at the break, so the message names taskProgress and the
      // nine views after it are never searched.
      id = R.id.ivBalance;
      ImageView ivBalance = rootView.findViewById(id);
      if (ivBalance == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.noTask;
      TextView noTask = rootView.findViewById(id);
      if (noTask == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rvGiftProgress;
      RecyclerView rvGiftProgress = rootView.findViewById(id);
      if (rvGiftProgress == null) {
        break missingId;
      }

      id = R.id.taskProgress;
      ProgressBar taskProgress = rootView.findViewById(id);
      if (taskProgress == null) {
        break missingId;
      }

      id = R.id.tvBalanceTitle;
      TextView tvBalanceTitle = rootView.findViewById(id);
      if (tvBalanceTitle == null) {
        break missingId;
      }

      id = R.id.tvIntegral;
      TextView tvIntegral = rootView.findViewById(id);
      if (tvIntegral == null) {
        break missingId;
      }

      // The field name and id share the exact capitalisation tvRMB, so renaming the layout id
      // requires matching the case.
      id = R.id.tvRMB;
      TextView tvRMB = rootView.findViewById(id);
      if (tvRMB == null) {
        break missingId;
      }

      id = R.id.tvTaskTitle;
      TextView tvTaskTitle = rootView.findViewById(id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = R.id.tvWithdrawTitle;
      TextView tvWithdrawTitle = rootView.findViewById(id);
      if (tvWithdrawTitle == null) {
        break missingId;
      }

      id = R.id.tvWithdrawal;
      TextView tvWithdrawal = rootView.findViewById(id);
      if (tvWithdrawal == null) {
        break missingId;
      }

      id = R.id.vBalanceBg;
      View vBalanceBg = rootView.findViewById(id);
      if (vBalanceBg == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View vBottom = rootView.findViewById(id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.vProgressBg;
      View vProgressBg = rootView.findViewById(id);
      if (vProgressBg == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as clContent; the second cast cannot fail
      // because the first already succeeded.
      return new DialogFragmentNewUserTaskListBinding((ConstraintLayout) rootView, clContent,
          ivBalance, ivTitle, noTask, recyclerView, rvGiftProgress, taskProgress, tvBalanceTitle,
          tvIntegral, tvRMB, tvTaskTitle, tvWithdrawTitle, tvWithdrawal, vBalanceBg, vBg, vBottom,
          vProgressBg);
    }
    // Reached only through a break, with id set to the first lookup that returned null;
    // getResourceName gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
