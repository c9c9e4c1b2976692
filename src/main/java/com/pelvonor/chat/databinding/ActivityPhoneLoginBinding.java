/*
 * Gives typed access to the phone login layout: two EditTexts, a RelativeLayout, an inner
 * LinearLayout and two TextViews under a LinearLayout root. The root is also exposed a second time
 * as phoneLoginRoot. The inflate overloads build the tree and pass it to bind, which checks six
 * ids in order and throws on the first absent one. The private constructor is reached only after
 * every lookup succeeds, so all fields are non-null.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhoneNum;

  @NonNull
  public final RelativeLayout llCode;

  @NonNull
  public final LinearLayout llInput;

  /**
   * Refers to the same object that getRoot returns, because bind assigns the root view itself to
   * this field instead of searching for a child.
   */
  @NonNull
  public final LinearLayout phoneLoginRoot;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvPhoneLoginSure;

  private ActivityPhoneLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etPhoneNum, @NonNull RelativeLayout llCode, @NonNull LinearLayout llInput,
      @NonNull LinearLayout phoneLoginRoot, @NonNull TextView tvGetCode,
      @NonNull TextView tvPhoneLoginSure) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPhoneNum = etPhoneNum;
    this.llCode = llCode;
    this.llInput = llInput;
    this.phoneLoginRoot = phoneLoginRoot;
    this.tvGetCode = tvGetCode;
    this.tvPhoneLoginSure = tvPhoneLoginSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation only borrows the parent's layout params; attaching is done by addView below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneLoginBinding bind(@NonNull View rootView) {
    // Every lookup stores its id first, so a missing view can be named in the error below.
    int id;
    missingId: {
      // The layout ids use names like et_code and tv_get_code that differ from the field names, so
      // renaming an id means editing the matching line in bind.
      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phoneNum;
      EditText etPhoneNum = rootView.findViewById(id);
      if (etPhoneNum == null) {
        break missingId;
      }

      id = R.id.ll_code;
      // Typed as RelativeLayout, so the element with id ll_code must be a RelativeLayout or a
      // subclass of it, or the assignment throws ClassCastException.
      RelativeLayout llCode = rootView.findViewById(id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.llInput;
      LinearLayout llInput = rootView.findViewById(id);
      if (llInput == null) {
        break missingId;
      }

      // There is no lookup or null check at this step because the root itself is used, and id is
      // left unchanged since nothing here can break. The cast runs before the last two lookups, so
      // a root that is not a LinearLayout throws ClassCastException even when tv_get_code is also
      // missing.
      LinearLayout phoneLoginRoot = (LinearLayout) rootView;

      id = R.id.tv_get_code;
      TextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_phoneLogin_sure;
      TextView tvPhoneLoginSure = rootView.findViewById(id);
      if (tvPhoneLoginSure == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as phoneLoginRoot, so both fields
      // refer to one view.
      return new ActivityPhoneLoginBinding((LinearLayout) rootView, etCode, etPhoneNum, llCode,
          llInput, phoneLoginRoot, tvGetCode, tvPhoneLoginSure);
    }
    // getResourceName gives package:type/entry, so a missing tv_phoneLogin_sure produces a message
    // ending in id/tv_phoneLogin_sure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
