/*
 * Maps the dialog_universal layout to typed fields covering image, text and line views, a CheckBox
 * and two containers. bind looks each child up by id from the root, but contentLayout is taken
 * from the root itself rather than found by id. Both inflate overloads and direct bind calls
 * produce a holder only when all ten id lookups succeed. Otherwise a NullPointerException names
 * the first missing id.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class DialogUniversalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertImg;

  @NonNull
  public final ConstraintLayout alertLayout;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final LinearLayoutCompat clCenter;

  /**
   * contentLayout is the same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View lineH;

  @NonNull
  public final View lineV;

  @NonNull
  public final TextView negativeButton;

  /**
   * noPrompt holds the live CheckBox from the tree, so isChecked on this field reflects the state
   * currently shown.
   */
  @NonNull
  public final CheckBox noPrompt;

  @NonNull
  public final TextView positiveButton;

  private DialogUniversalBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView alertImg,
      @NonNull ConstraintLayout alertLayout, @NonNull TextView alertMessage,
      @NonNull TextView alertTitle, @NonNull LinearLayoutCompat clCenter,
      @NonNull ConstraintLayout contentLayout, @NonNull View lineH, @NonNull View lineV,
      @NonNull TextView negativeButton, @NonNull CheckBox noPrompt,
      @NonNull TextView positiveButton) {
    this.rootView = rootView;
    this.alertImg = alertImg;
    this.alertLayout = alertLayout;
    this.alertMessage = alertMessage;
    this.alertTitle = alertTitle;
    this.clCenter = clCenter;
    this.contentLayout = contentLayout;
    this.lineH = lineH;
    this.lineV = lineV;
    this.negativeButton = negativeButton;
    this.noPrompt = noPrompt;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUniversalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUniversalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; with attachToParent true the root is added by addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_universal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUniversalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first null ends binding, so the error names that view
    // even if later ones are also missing.
    missingId: {
      id = R.id.alertImg;
      ImageView alertImg = rootView.findViewById(id);
      if (alertImg == null) {
        break missingId;
      }

      id = R.id.alertLayout;
      ConstraintLayout alertLayout = rootView.findViewById(id);
      if (alertLayout == null) {
        break missingId;
      }

      id = R.id.alertMessage;
      TextView alertMessage = rootView.findViewById(id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.alertTitle;
      TextView alertTitle = rootView.findViewById(id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.clCenter;
      LinearLayoutCompat clCenter = rootView.findViewById(id);
      if (clCenter == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot fail on a missing id and leaves id unchanged;
      // the cast throws ClassCastException if the root is not a ConstraintLayout, before any later
      // lookup runs.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.lineH;
      View lineH = rootView.findViewById(id);
      if (lineH == null) {
        break missingId;
      }

      id = R.id.lineV;
      View lineV = rootView.findViewById(id);
      if (lineV == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      TextView negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.noPrompt;
      CheckBox noPrompt = rootView.findViewById(id);
      if (noPrompt == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      // rootView is supplied both as the root and, through contentLayout, as a field, so both
      // fields point to the same view.
      return new DialogUniversalBinding((ConstraintLayout) rootView, alertImg, alertLayout,
          alertMessage, alertTitle, clCenter, contentLayout, lineH, lineV, negativeButton, noPrompt,
          positiveButton);
    }
    // id is the one assigned just before the failing findViewById, which is why each lookup sets
    // it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
