/*
 * Wraps the me_edit_information_label_selected layout, whose RelativeLayout root must contain an
 * ImageView me_edit_selected_img and a TextView me_edit_selected_tv. inflate builds the tree and
 * calls bind. bind checks the two IDs in that order and returns an object holding both views and
 * the root, or throws naming the first ID that was not found.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class MeEditInformationLabelSelectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView meEditSelectedImg;

  @NonNull
  public final TextView meEditSelectedTv;

  private MeEditInformationLabelSelectedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView meEditSelectedImg, @NonNull TextView meEditSelectedTv) {
    this.rootView = rootView;
    this.meEditSelectedImg = meEditSelectedImg;
    this.meEditSelectedTv = meEditSelectedTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeEditInformationLabelSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeEditInformationLabelSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only contributes layout params. addView does
    // the attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.me_edit_information_label_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeEditInformationLabelSelectedBinding bind(@NonNull View rootView) {
    int id;
    // The image is looked up first. If both views are missing, the exception names
    // me_edit_selected_img, and the text view is never searched.
    missingId: {
      id = R.id.me_edit_selected_img;
      ImageView meEditSelectedImg = rootView.findViewById(id);
      if (meEditSelectedImg == null) {
        break missingId;
      }

      // Overwriting id before this lookup makes the error path name me_edit_selected_tv when only
      // the text view is absent.
      id = R.id.me_edit_selected_tv;
      TextView meEditSelectedTv = rootView.findViewById(id);
      if (meEditSelectedTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new MeEditInformationLabelSelectedBinding((RelativeLayout) rootView, meEditSelectedImg,
          meEditSelectedTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
