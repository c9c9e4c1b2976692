/*
 * Binds the dialog_login layout, rooted in a ConstraintLayout, to typed fields: eight TextViews
 * and one nested ConstraintLayout. inflate builds the tree and hands it to bind. bind looks up
 * each child by id in a fixed order and throws a NullPointerException naming the first one
 * missing. Unlike the other bindings here, no public field aliases the root, so it is reached only
 * through getRoot.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreementHint1;

  @NonNull
  public final TextView agreementHint2;

  @NonNull
  public final ConstraintLayout agreementLayout;

  @NonNull
  public final TextView btnPhone;

  @NonNull
  public final TextView btnQq;

  @NonNull
  public final TextView btnWx;

  @NonNull
  public final TextView privacyAgreementButton;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView userAgreementButton;

  /**
   * Private so that instances come only from bind, after every view has been found and checked for
   * null.
   */
  private DialogLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreementHint1,
      @NonNull TextView agreementHint2, @NonNull ConstraintLayout agreementLayout,
      @NonNull TextView btnPhone, @NonNull TextView btnQq, @NonNull TextView btnWx,
      @NonNull TextView privacyAgreementButton, @NonNull TextView tvTitle,
      @NonNull TextView userAgreementButton) {
    this.rootView = rootView;
    this.agreementHint1 = agreementHint1;
    this.agreementHint2 = agreementHint2;
    this.agreementLayout = agreementLayout;
    this.btnPhone = btnPhone;
    this.btnQq = btnQq;
    this.btnWx = btnWx;
    this.privacyAgreementButton = privacyAgreementButton;
    this.tvTitle = tvTitle;
    this.userAgreementButton = userAgreementButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a parent and the root is left detached for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so that the return value is the layout root; the attaching, if
    // requested, happens through addView below.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the throw below can name the exact view that was not found.
    int id;
    missingId: {
      id = R.id.agreementHint1;
      // findViewById is generic, so a view with this id but of another class throws
      // ClassCastException at this assignment instead of reaching the missing-view error.
      TextView agreementHint1 = rootView.findViewById(id);
      if (agreementHint1 == null) {
        break missingId;
      }

      id = R.id.agreementHint2;
      TextView agreementHint2 = rootView.findViewById(id);
      if (agreementHint2 == null) {
        break missingId;
      }

      id = R.id.agreementLayout;
      // The only nested ConstraintLayout among the children; every other field is a TextView.
      ConstraintLayout agreementLayout = rootView.findViewById(id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.btn_phone;
      TextView btnPhone = rootView.findViewById(id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btn_qq;
      TextView btnQq = rootView.findViewById(id);
      if (btnQq == null) {
        break missingId;
      }

      id = R.id.btn_wx;
      TextView btnWx = rootView.findViewById(id);
      if (btnWx == null) {
        break missingId;
      }

      id = R.id.privacyAgreementButton;
      TextView privacyAgreementButton = rootView.findViewById(id);
      if (privacyAgreementButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.userAgreementButton;
      TextView userAgreementButton = rootView.findViewById(id);
      if (userAgreementButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires a ConstraintLayout root
      // and throws ClassCastException otherwise.
      return new DialogLoginBinding((ConstraintLayout) rootView, agreementHint1, agreementHint2,
          agreementLayout, btnPhone, btnQq, btnWx, privacyAgreementButton, tvTitle,
          userAgreementButton);
    }
    // Resolves the id left by the break into its resource name; if btn_qq and tv_title were both
    // absent, for example, only btn_qq is reported, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
