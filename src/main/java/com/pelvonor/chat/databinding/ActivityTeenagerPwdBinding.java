/*
 * Holds typed references to the root and seven child views of the activity_teenager_pwd layout: an
 * image, a button, a CodeEditText and four text views. Both inflate overloads end in bind, which
 * can also wrap an existing tree. bind finds every child by ID and builds the binding only when
 * all seven are present, so each public field is non-null.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.me.teenager.CodeEditText;

public final class ActivityTeenagerPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final CodeEditText codeEditText;

  @NonNull
  public final TextView customerService;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView modifyPwd;

  @NonNull
  public final TextView title;

  private ActivityTeenagerPwdBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull Button btnConfirm, @NonNull CodeEditText codeEditText,
      @NonNull TextView customerService, @NonNull TextView desc, @NonNull TextView modifyPwd,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.btnConfirm = btnConfirm;
    this.codeEditText = codeEditText;
    this.customerService = customerService;
    this.desc = desc;
    this.modifyPwd = modifyPwd;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeenagerPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached and without container layout params, so the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeenagerPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from attaching. parent only influences layout params,
    // and the addView below needs it non-null.
    View root = inflater.inflate(R.layout.activity_teenager_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeenagerPwdBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Field names differ from layout IDs: btnConfirm is looked up as R.id.btn_confirm,
    // codeEditText as R.id.code_edit_text, and so on. Renaming an ID in the layout must be matched
    // by the lookup here.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.code_edit_text;
      CodeEditText codeEditText = rootView.findViewById(id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.customer_service;
      TextView customerService = rootView.findViewById(id);
      if (customerService == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.modify_pwd;
      TextView modifyPwd = rootView.findViewById(id);
      if (modifyPwd == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // All seven lookups succeeded at this point. The root cast throws ClassCastException if the
      // tree's root is not a ConstraintLayout.
      return new ActivityTeenagerPwdBinding((ConstraintLayout) rootView, back, btnConfirm,
          codeEditText, customerService, desc, modifyPwd, title);
    }
    // id still holds the first missing view's ID. For example, a tree without desc yields a
    // message naming id/desc, and modifyPwd and title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
