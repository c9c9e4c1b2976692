/*
 * Binds the evaluation dialog layout and hands out its views as final fields: an edit field, five
 * images ivStart1 to ivStart5, their llStart container, the rcTag RecyclerView, a submit text, a
 * number pair, a title and other text views. Views are reached either through inflate, which
 * creates the tree from the layout resource and passes it on, or by calling bind on an existing
 * tree. bind walks fourteen ids in declaration order, each time recording the id before the
 * search. The private constructor runs only once all fourteen are found. The class only holds
 * references; it sets no listeners, text or adapter.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class DialogAvEvaluationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etEvaluation;

  /**
   * The five ivStart fields are separate lookups with no array, so code that treats them as a
   * sequence must index them itself.
   */
  @NonNull
  public final ImageView ivStart1;

  @NonNull
  public final ImageView ivStart2;

  @NonNull
  public final ImageView ivStart3;

  @NonNull
  public final ImageView ivStart4;

  @NonNull
  public final ImageView ivStart5;

  @NonNull
  public final LinearLayout llStart;

  @NonNull
  public final RecyclerView rcTag;

  @NonNull
  public final TextView tvBtnSubmit;

  @NonNull
  public final TextView tvEvaluation;

  @NonNull
  public final TextView tvNextTime;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvNumberText;

  @NonNull
  public final TextView tvTitle;

  private DialogAvEvaluationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etEvaluation, @NonNull ImageView ivStart1, @NonNull ImageView ivStart2,
      @NonNull ImageView ivStart3, @NonNull ImageView ivStart4, @NonNull ImageView ivStart5,
      @NonNull LinearLayout llStart, @NonNull RecyclerView rcTag, @NonNull TextView tvBtnSubmit,
      @NonNull TextView tvEvaluation, @NonNull TextView tvNextTime, @NonNull TextView tvNumber,
      @NonNull TextView tvNumberText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etEvaluation = etEvaluation;
    this.ivStart1 = ivStart1;
    this.ivStart2 = ivStart2;
    this.ivStart3 = ivStart3;
    this.ivStart4 = ivStart4;
    this.ivStart5 = ivStart5;
    this.llStart = llStart;
    this.rcTag = rcTag;
    this.tvBtnSubmit = tvBtnSubmit;
    this.tvEvaluation = tvEvaluation;
    this.tvNextTime = tvNextTime;
    this.tvNumber = tvNumber;
    this.tvNumberText = tvNumberText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAvEvaluationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root keeps the layout parameters
    // the inflater produces without a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAvEvaluationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This false is fixed whatever attachToParent is. Attaching through the inflater would make it
    // return the parent, which bind would then search instead of the dialog root.
    View root = inflater.inflate(R.layout.dialog_av_evaluation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAvEvaluationDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed check jump straight past the constructor call to the error
    // path with id still set, without nested ifs or a flag.
    missingId: {
      id = R.id.etEvaluation;
      EditText etEvaluation = rootView.findViewById(id);
      if (etEvaluation == null) {
        break missingId;
      }

      // The five ivStart lookups run from 1 to 5, so with ivStart3 and ivStart5 both absent the
      // message names ivStart3.
      id = R.id.ivStart1;
      ImageView ivStart1 = rootView.findViewById(id);
      if (ivStart1 == null) {
        break missingId;
      }

      id = R.id.ivStart2;
      ImageView ivStart2 = rootView.findViewById(id);
      if (ivStart2 == null) {
        break missingId;
      }

      id = R.id.ivStart3;
      ImageView ivStart3 = rootView.findViewById(id);
      if (ivStart3 == null) {
        break missingId;
      }

      id = R.id.ivStart4;
      ImageView ivStart4 = rootView.findViewById(id);
      if (ivStart4 == null) {
        break missingId;
      }

      id = R.id.ivStart5;
      ImageView ivStart5 = rootView.findViewById(id);
      if (ivStart5 == null) {
        break missingId;
      }

      id = R.id.llStart;
      LinearLayout llStart = rootView.findViewById(id);
      if (llStart == null) {
        break missingId;
      }

      id = R.id.rcTag;
      RecyclerView rcTag = rootView.findViewById(id);
      if (rcTag == null) {
        break missingId;
      }

      id = R.id.tvBtnSubmit;
      TextView tvBtnSubmit = rootView.findViewById(id);
      if (tvBtnSubmit == null) {
        break missingId;
      }

      id = R.id.tvEvaluation;
      TextView tvEvaluation = rootView.findViewById(id);
      if (tvEvaluation == null) {
        break missingId;
      }

      id = R.id.tvNextTime;
      TextView tvNextTime = rootView.findViewById(id);
      if (tvNextTime == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvNumberText;
      TextView tvNumberText = rootView.findViewById(id);
      if (tvNumberText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All fourteen lookups have succeeded at this point, so every public field of the new
      // binding is non-null; the cast is the only remaining way bind can fail.
      return new DialogAvEvaluationDialogBinding((ConstraintLayout) rootView, etEvaluation,
          ivStart1, ivStart2, ivStart3, ivStart4, ivStart5, llStart, rcTag, tvBtnSubmit,
          tvEvaluation, tvNextTime, tvNumber, tvNumberText, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
