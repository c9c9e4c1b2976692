/*
 * Binds the dialog_login_agreement layout to a holder with one Button, six TextViews and the
 * ConstraintLayout root. inflate builds the tree and delegates to bind. bind can also be called on
 * a tree inflated elsewhere, as long as that tree contains all seven ids. The holder stores the
 * found views in public final fields, so callers set text and listeners on them directly after a
 * single lookup.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class DialogLoginAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * agree is typed as Button while disagree is a TextView, so the two controls are different
   * widget types with different available methods.
   */
  @NonNull
  public final Button agree;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView disagree;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvOperatorAgreement;

  @NonNull
  public final TextView tvPrivateAgreement;

  @NonNull
  public final TextView tvUserAgreement;

  private DialogLoginAgreementBinding(@NonNull ConstraintLayout rootView, @NonNull Button agree,
      @NonNull TextView content, @NonNull TextView disagree, @NonNull TextView title,
      @NonNull TextView tvOperatorAgreement, @NonNull TextView tvPrivateAgreement,
      @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.agree = agree;
    this.content = content;
    this.disagree = disagree;
    this.title = title;
    this.tvOperatorAgreement = tvOperatorAgreement;
    this.tvPrivateAgreement = tvPrivateAgreement;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters to the inflated root; the inflater never
    // attaches it, so attachToParent is honoured by the addView call below.
    View root = inflater.inflate(R.layout.dialog_login_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginAgreementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If any of the seven lookups returns null, control leaves the block and skips the
    // constructor, with id naming that view.
    missingId: {
      id = R.id.agree;
      Button agree = rootView.findViewById(id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.disagree;
      TextView disagree = rootView.findViewById(id);
      if (disagree == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvOperatorAgreement;
      TextView tvOperatorAgreement = rootView.findViewById(id);
      if (tvOperatorAgreement == null) {
        break missingId;
      }

      id = R.id.tvPrivateAgreement;
      TextView tvPrivateAgreement = rootView.findViewById(id);
      if (tvPrivateAgreement == null) {
        break missingId;
      }

      id = R.id.tvUserAgreement;
      TextView tvUserAgreement = rootView.findViewById(id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // The holder is built only on this path, so every public field is non-null; a root other
      // than ConstraintLayout throws ClassCastException on the cast.
      return new DialogLoginAgreementBinding((ConstraintLayout) rootView, agree, content, disagree,
          title, tvOperatorAgreement, tvPrivateAgreement, tvUserAgreement);
    }
    // The failure surfaces as a NullPointerException, not an InflateException, so code catching
    // only inflation errors will not see it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
