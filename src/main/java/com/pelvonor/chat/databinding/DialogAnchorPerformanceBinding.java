/*
 * Gives typed access to the five views of the dialog_anchor_performance layout. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks each view up by id and stops
 * at the first one that is absent, reporting it in a NullPointerException; otherwise it hands all
 * five views to the private constructor. The root must be a ConstraintLayout, because bind casts
 * it and getRoot returns it as one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogAnchorPerformanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView dialogRecyclerview;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView invitePerfermance;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final ConstraintLayout noDataLayout;

  private DialogAnchorPerformanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dialogRecyclerview, @NonNull TextView dialogTitle,
      @NonNull TextView invitePerfermance, @NonNull ImageView noDataImage,
      @NonNull ConstraintLayout noDataLayout) {
    this.rootView = rootView;
    this.dialogRecyclerview = dialogRecyclerview;
    this.dialogTitle = dialogTitle;
    this.invitePerfermance = invitePerfermance;
    this.noDataImage = noDataImage;
    this.noDataLayout = noDataLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnchorPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnchorPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater only uses parent to give the root its
    // layout params. The addView below then does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_anchor_performance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnchorPerformanceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialog_recyclerview;
      RecyclerView dialogRecyclerview = rootView.findViewById(id);
      if (dialogRecyclerview == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.invite_perfermance;
      TextView invitePerfermance = rootView.findViewById(id);
      if (invitePerfermance == null) {
        break missingId;
      }

      id = R.id.no_data_image;
      ImageView noDataImage = rootView.findViewById(id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      ConstraintLayout noDataLayout = rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }

      return new DialogAnchorPerformanceBinding((ConstraintLayout) rootView, dialogRecyclerview,
          dialogTitle, invitePerfermance, noDataImage, noDataLayout);
    }
    // id still holds the last value assigned. For example, if dialog_recyclerview and dialog_title
    // are found but invite_perfermance is not, id is R.id.invite_perfermance, and getResourceName
    // turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
