/*
 * Binds the dialog_fragment_mass_messaging layout, exposing its root and eight children as typed
 * fields. inflate builds the tree and passes it to bind, which looks up the eight IDs one after
 * another. bind returns a binding only when all are found; the first absent ID ends the search and
 * is named in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class DialogFragmentMassMessagingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ConstraintLayout editLayout;

  /**
   * Typed as EditText, so callers can read and change its text without casting.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView number;

  @NonNull
  public final SimpleDraweeView sdvPic;

  @NonNull
  public final TextView send;

  @NonNull
  public final TextView shortcut;

  private DialogFragmentMassMessagingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull ConstraintLayout editLayout, @NonNull EditText editText,
      @NonNull ImageView icon, @NonNull TextView number, @NonNull SimpleDraweeView sdvPic,
      @NonNull TextView send, @NonNull TextView shortcut) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.editLayout = editLayout;
    this.editText = editText;
    this.icon = icon;
    this.number = number;
    this.sdvPic = sdvPic;
    this.send = send;
    this.shortcut = shortcut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMassMessagingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMassMessagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, and parent supplies layout params only. The manual
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_mass_messaging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMassMessagingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its ID below.
    int id;
    missingId: {
      id = R.id.cancel;
      // Each step assigns id before searching, so at any break id names the view that failed. With
      // cancel present but editLayout missing, the message names editLayout and no later ID is
      // tried.
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.editLayout;
      ConstraintLayout editLayout = rootView.findViewById(id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.sdv_pic;
      // The only snake_case ID in this layout: the field is sdvPic, but the lookup uses
      // R.id.sdv_pic.
      SimpleDraweeView sdvPic = rootView.findViewById(id);
      if (sdvPic == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.shortcut;
      TextView shortcut = rootView.findViewById(id);
      if (shortcut == null) {
        break missingId;
      }

      // All eight views were non-null to get here. Casting the root throws ClassCastException
      // unless the top element is a ConstraintLayout.
      return new DialogFragmentMassMessagingBinding((ConstraintLayout) rootView, cancel, editLayout,
          editText, icon, number, sdvPic, send, shortcut);
    }
    // getResourceName gives the package:type/entry form, for example ending in id/editLayout in
    // the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
