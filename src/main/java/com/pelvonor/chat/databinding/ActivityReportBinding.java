/*
 * Binds twelve views of the activity_report layout to typed fields, under a ConstraintLayout root.
 * They include a RecyclerView and a NoScrollGridView from the app's customview package. Either
 * inflate overload ends in bind, which resolves each id in a fixed order. bind builds the
 * immutable holder only when all twelve are found, and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.NoScrollGridView;

/**
 * Fields are final and refer to the views inside the inflated tree, so edits made through them,
 * such as text set on contentCount or reason, appear on screen.
 */
public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final View contentBG;

  @NonNull
  public final TextView contentCount;

  @NonNull
  public final EditText editContent;

  /**
   * Typed as NoScrollGridView, so the view under gridView_report_photo must be that class or a
   * subclass; any other type makes the assignment throw a ClassCastException.
   */
  @NonNull
  public final NoScrollGridView gridViewReportPhoto;

  @NonNull
  public final TextView modifyReasonBtn;

  @NonNull
  public final TextView reason;

  @NonNull
  public final View reasonBG;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final TextView tips;

  @NonNull
  public final View titleBG;

  private ActivityReportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull View contentBG, @NonNull TextView contentCount, @NonNull EditText editContent,
      @NonNull NoScrollGridView gridViewReportPhoto, @NonNull TextView modifyReasonBtn,
      @NonNull TextView reason, @NonNull View reasonBG, @NonNull RecyclerView recyclerView,
      @NonNull TextView submitBtn, @NonNull TextView tips, @NonNull View titleBG) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.contentBG = contentBG;
    this.contentCount = contentCount;
    this.editContent = editContent;
    this.gridViewReportPhoto = gridViewReportPhoto;
    this.modifyReasonBtn = modifyReasonBtn;
    this.reason = reason;
    this.reasonBG = reasonBG;
    this.recyclerView = recyclerView;
    this.submitBtn = submitBtn;
    this.tips = tips;
    this.titleBG = titleBG;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root has no parent layout params and must be attached by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that root is the layout's own ConstraintLayout, then
    // attaches with addView on request; a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Lookups run in this order, which fixes the reported id when several are absent. For example,
    // if editContent and submitBtn are both missing, editContent is named.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.contentBG;
      View contentBG = rootView.findViewById(id);
      if (contentBG == null) {
        break missingId;
      }

      id = R.id.contentCount;
      TextView contentCount = rootView.findViewById(id);
      if (contentCount == null) {
        break missingId;
      }

      id = R.id.editContent;
      EditText editContent = rootView.findViewById(id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.gridView_report_photo;
      NoScrollGridView gridViewReportPhoto = rootView.findViewById(id);
      if (gridViewReportPhoto == null) {
        break missingId;
      }

      id = R.id.modifyReasonBtn;
      TextView modifyReasonBtn = rootView.findViewById(id);
      if (modifyReasonBtn == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = rootView.findViewById(id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.reasonBG;
      View reasonBG = rootView.findViewById(id);
      if (reasonBG == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      TextView submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.titleBG;
      View titleBG = rootView.findViewById(id);
      if (titleBG == null) {
        break missingId;
      }

      // The cast requires the root element of the layout to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown after all lookups succeed.
      return new ActivityReportBinding((ConstraintLayout) rootView, backBtn, contentBG,
          contentCount, editContent, gridViewReportPhoto, modifyReasonBtn, reason, reasonBG,
          recyclerView, submitBtn, tips, titleBG);
    }
    // Only reached by a break, so id is the one whose findViewById returned null, and
    // getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
