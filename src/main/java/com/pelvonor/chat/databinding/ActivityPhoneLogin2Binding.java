/*
 * Binds the six views of the activity_phone_login2 layout, which has a ConstraintLayout root. Both
 * inflate overloads end in bind, which resolves each id under the given root in a fixed order. It
 * returns the holder only when all six are present, and otherwise throws a NullPointerException
 * naming the first missing id.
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

import com.pelvonor.chat.R;

/**
 * Fields are final and public, and they refer to the same view objects that sit in the inflated
 * tree, so changes made through them show on screen.
 */
public final class ActivityPhoneLogin2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView btnGetVerificationCode;

  @NonNull
  public final ImageView btnGetVerificationCodeBg;

  @NonNull
  public final EditText etInputPhone;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvTip;

  private ActivityPhoneLogin2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView btnGetVerificationCode,
      @NonNull ImageView btnGetVerificationCodeBg, @NonNull EditText etInputPhone,
      @NonNull View topLine, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnGetVerificationCode = btnGetVerificationCode;
    this.btnGetVerificationCodeBg = btnGetVerificationCodeBg;
    this.etInputPhone = etInputPhone;
    this.topLine = topLine;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneLogin2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent layout params, and the caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is a separate addView, so root stays
    // the layout's own view. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_phone_login2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneLogin2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // The order of lookups decides which id the error names when several are missing: if both
    // et_input_phone and tv_tip are absent, et_input_phone is reported.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btn_get_verification_code;
      TextView btnGetVerificationCode = rootView.findViewById(id);
      if (btnGetVerificationCode == null) {
        break missingId;
      }

      id = R.id.btn_get_verification_code_bg;
      ImageView btnGetVerificationCodeBg = rootView.findViewById(id);
      if (btnGetVerificationCodeBg == null) {
        break missingId;
      }

      id = R.id.et_input_phone;
      EditText etInputPhone = rootView.findViewById(id);
      if (etInputPhone == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a ConstraintLayout; any other root type
      // throws a ClassCastException here.
      return new ActivityPhoneLogin2Binding((ConstraintLayout) rootView, backBtn,
          btnGetVerificationCode, btnGetVerificationCodeBg, etInputPhone, topLine, tvTip);
    }
    // Each step sets id before its lookup and breaks right after a null result, so id names
    // exactly the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
