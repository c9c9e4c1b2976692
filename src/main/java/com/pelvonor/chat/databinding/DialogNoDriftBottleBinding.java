/*
 * Wraps the dialog_no_drift_bottle layout, whose root is a RelativeLayout, and exposes an image
 * view and a text view found by id. Both inflate overloads lead to bind, which requires both
 * children and otherwise throws, naming the first missing id.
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

public final class DialogNoDriftBottleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogNodriftErrorImg;

  /**
   * Refers to the same object as rootView. bind does not look it up but reuses the root, so the
   * root is public through this field while rootView stays private.
   */
  @NonNull
  public final RelativeLayout dialogNodriftErrorRoot;

  @NonNull
  public final TextView dialogNodriftErrorTv;

  private DialogNoDriftBottleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogNodriftErrorImg, @NonNull RelativeLayout dialogNodriftErrorRoot,
      @NonNull TextView dialogNodriftErrorTv) {
    this.rootView = rootView;
    this.dialogNodriftErrorImg = dialogNodriftErrorImg;
    this.dialogNodriftErrorRoot = dialogNodriftErrorRoot;
    this.dialogNodriftErrorTv = dialogNodriftErrorTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoDriftBottleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoDriftBottleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the returned view is the layout root. A true attachToParent then needs
    // a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.dialog_no_drift_bottle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoDriftBottleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dialog_nodrift_error_img;
      ImageView dialogNodriftErrorImg = rootView.findViewById(id);
      if (dialogNodriftErrorImg == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root itself is this view. A root of
      // another type fails with ClassCastException at this cast, before the text view is checked.
      RelativeLayout dialogNodriftErrorRoot = (RelativeLayout) rootView;

      id = R.id.dialog_nodrift_error_tv;
      TextView dialogNodriftErrorTv = rootView.findViewById(id);
      if (dialogNodriftErrorTv == null) {
        break missingId;
      }

      return new DialogNoDriftBottleBinding((RelativeLayout) rootView, dialogNodriftErrorImg,
          dialogNodriftErrorRoot, dialogNodriftErrorTv);
    }
    // id still holds the last id assigned before the break, which is the missing one; the root
    // cast above never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
