/*
 * Connects the ct_account_privacy_dialog layout to typed fields: two Buttons and a TextView under
 * a LinearLayout root. inflate creates the layout and passes its root to bind. bind finds the
 * three children by id in order, cancel, confirm, then link. It throws a NullPointerException
 * naming the first one absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class CtAccountPrivacyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Button, so bind's cast fails with ClassCastException if the view under this id is not
   * a Button; the same applies to the confirm field.
   */
  @NonNull
  public final Button ctAccountDialogCancel;

  @NonNull
  public final Button ctAccountDialogConfirm;

  @NonNull
  public final TextView ctAccountDialogLink;

  private CtAccountPrivacyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button ctAccountDialogCancel, @NonNull Button ctAccountDialogConfirm,
      @NonNull TextView ctAccountDialogLink) {
    this.rootView = rootView;
    this.ctAccountDialogCancel = ctAccountDialogCancel;
    this.ctAccountDialogConfirm = ctAccountDialogConfirm;
    this.ctAccountDialogLink = ctAccountDialogLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CtAccountPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied when inflating.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtAccountPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the LinearLayout root is returned; parent.addView runs only when
    // attachToParent is true, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.ct_account_privacy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtAccountPrivacyDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // id is updated before each lookup. On a null result the break leaves id pointing at the
    // missing view, for the message below.
    missingId: {
      id = R.id.ct_account_dialog_cancel;
      Button ctAccountDialogCancel = (Button) rootView.findViewById(id);
      if (ctAccountDialogCancel == null) {
        break missingId;
      }

      id = R.id.ct_account_dialog_confirm;
      Button ctAccountDialogConfirm = (Button) rootView.findViewById(id);
      if (ctAccountDialogConfirm == null) {
        break missingId;
      }

      id = R.id.ct_account_dialog_link;
      TextView ctAccountDialogLink = (TextView) rootView.findViewById(id);
      if (ctAccountDialogLink == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching the type getRoot returns.
      return new CtAccountPrivacyDialogBinding((LinearLayout) rootView, ctAccountDialogCancel,
          ctAccountDialogConfirm, ctAccountDialogLink);
    }
    // getResourceName gives the full id name for the exception text, for example when the link
    // view is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
