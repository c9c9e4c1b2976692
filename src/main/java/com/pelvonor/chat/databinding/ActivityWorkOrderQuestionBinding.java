/*
 * Binds the activity_work_order_question layout: a ConstraintLayout root with a TextView and a
 * FrameLayout. The inflate overloads create the layout and delegate to bind. bind finds both views
 * by id and throws a NullPointerException naming the first one missing.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityWorkOrderQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  /**
   * FrameLayout found by R.id.fragment_container. The binding adds no children to it and only
   * keeps the reference.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityWorkOrderQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSubmit, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkOrderQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkOrderQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout root is returned. When attachToParent is true, it is
    // added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_work_order_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkOrderQuestionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Reached only when both lookups found a view; the root must be a ConstraintLayout for the
      // cast to succeed.
      return new ActivityWorkOrderQuestionBinding((ConstraintLayout) rootView, btnSubmit,
          fragmentContainer);
    }
    // Names the first missing id, which is the only one checked before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
