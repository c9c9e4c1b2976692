/*
 * Binds one row layout with a title, an arrow image and a divider view under a ConstraintLayout
 * root. The inflate overloads pass the new root to bind, which checks the three children and
 * builds the holder, exposing the root both through getRoot and through a field.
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

public final class LayoutReportReasonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Held as a plain View, so any view class is accepted under this id.
   */
  @NonNull
  public final View line;

  /**
   * Same object as rootView, filled from the cast in bind rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  private LayoutReportReasonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull View line, @NonNull ConstraintLayout root,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.line = line;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportReasonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters declared on the root are not applied, and the caller must
    // add the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportReasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_report_reason_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportReasonItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // Taking the root by cast needs no null check; a root of another type throws
      // ClassCastException here, before title is looked up.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new LayoutReportReasonItemBinding((ConstraintLayout) rootView, arrow, line, root,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
