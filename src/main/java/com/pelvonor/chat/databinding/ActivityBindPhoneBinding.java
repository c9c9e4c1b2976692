/*
 * Binds the views of the activity_bind_phone layout, whose root is a ConstraintLayout, to typed
 * final fields. The inflate overloads inflate the layout and pass it to bind. bind finds seventeen
 * children by id in a fixed order and hands them, with the root, to the private constructor. If
 * any lookup returns null, bind throws a NullPointerException naming the first missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityBindPhoneBinding implements ViewBinding {
  /**
   * No public field refers to the root; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerificationCode;

  /**
   * groupCode, groupNormal, groupPhone and groupSuccess are ConstraintLayout Group helpers. A
   * Group's visibility is applied to each view it references, so toggling one shows or hides a
   * whole set of views at once.
   */
  @NonNull
  public final Group groupCode;

  @NonNull
  public final Group groupNormal;

  @NonNull
  public final Group groupPhone;

  @NonNull
  public final Group groupSuccess;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final TextView tvAgreement;

  /**
   * Bound from R.id.tv_btn_submit, the only snake_case id among these lookups; the field name is
   * its camelCase form.
   */
  @NonNull
  public final TextView tvBtnSubmit;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvPhoneMsg;

  @NonNull
  public final TextView tvPhoneText;

  @NonNull
  public final TextView tvSendVerificationCode;

  @NonNull
  public final TextView tvSuccessMsg;

  @NonNull
  public final TextView tvSuccessPhone;

  @NonNull
  public final TextView tvTitle;

  /**
   * Many parameters share a type: nine TextViews, four Groups and two EditTexts. A reordered
   * argument would still compile yet bind the wrong view.
   */
  private ActivityBindPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etPhone,
      @NonNull EditText etVerificationCode, @NonNull Group groupCode, @NonNull Group groupNormal,
      @NonNull Group groupPhone, @NonNull Group groupSuccess, @NonNull ImageView ivClear,
      @NonNull LinearLayout llBack, @NonNull TextView tvAgreement, @NonNull TextView tvBtnSubmit,
      @NonNull TextView tvErrorMsg, @NonNull TextView tvPhoneMsg, @NonNull TextView tvPhoneText,
      @NonNull TextView tvSendVerificationCode, @NonNull TextView tvSuccessMsg,
      @NonNull TextView tvSuccessPhone, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.etVerificationCode = etVerificationCode;
    this.groupCode = groupCode;
    this.groupNormal = groupNormal;
    this.groupPhone = groupPhone;
    this.groupSuccess = groupSuccess;
    this.ivClear = ivClear;
    this.llBack = llBack;
    this.tvAgreement = tvAgreement;
    this.tvBtnSubmit = tvBtnSubmit;
    this.tvErrorMsg = tvErrorMsg;
    this.tvPhoneMsg = tvPhoneMsg;
    this.tvPhoneText = tvPhoneText;
    this.tvSendVerificationCode = tvSendVerificationCode;
    this.tvSuccessMsg = tvSuccessMsg;
    this.tvSuccessPhone = tvSuccessPhone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout params. The
    // separate addView below does the attaching once, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each null lookup breaks to the throw below, so the order here decides which id is reported.
    // With etVerificationCode and tvTitle both missing, the message names etVerificationCode.
    missingId: {
      id = R.id.etPhone;
      EditText etPhone = (EditText) rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etVerificationCode;
      EditText etVerificationCode = (EditText) rootView.findViewById(id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.groupCode;
      Group groupCode = (Group) rootView.findViewById(id);
      if (groupCode == null) {
        break missingId;
      }

      id = R.id.groupNormal;
      Group groupNormal = (Group) rootView.findViewById(id);
      if (groupNormal == null) {
        break missingId;
      }

      id = R.id.groupPhone;
      Group groupPhone = (Group) rootView.findViewById(id);
      if (groupPhone == null) {
        break missingId;
      }

      id = R.id.groupSuccess;
      Group groupSuccess = (Group) rootView.findViewById(id);
      if (groupSuccess == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = (ImageView) rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = (LinearLayout) rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = (TextView) rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_btn_submit;
      TextView tvBtnSubmit = (TextView) rootView.findViewById(id);
      if (tvBtnSubmit == null) {
        break missingId;
      }

      id = R.id.tvErrorMsg;
      TextView tvErrorMsg = (TextView) rootView.findViewById(id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tvPhoneMsg;
      TextView tvPhoneMsg = (TextView) rootView.findViewById(id);
      if (tvPhoneMsg == null) {
        break missingId;
      }

      id = R.id.tvPhoneText;
      TextView tvPhoneText = (TextView) rootView.findViewById(id);
      if (tvPhoneText == null) {
        break missingId;
      }

      id = R.id.tvSendVerificationCode;
      TextView tvSendVerificationCode = (TextView) rootView.findViewById(id);
      if (tvSendVerificationCode == null) {
        break missingId;
      }

      id = R.id.tvSuccessMsg;
      TextView tvSuccessMsg = (TextView) rootView.findViewById(id);
      if (tvSuccessMsg == null) {
        break missingId;
      }

      id = R.id.tvSuccessPhone;
      TextView tvSuccessPhone = (TextView) rootView.findViewById(id);
      if (tvSuccessPhone == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all seventeen lookups. A root that is not a
      // ConstraintLayout therefore raises ClassCastException rather than the missing-view error.
      return new ActivityBindPhoneBinding((ConstraintLayout) rootView, etPhone, etVerificationCode,
          groupCode, groupNormal, groupPhone, groupSuccess, ivClear, llBack, tvAgreement,
          tvBtnSubmit, tvErrorMsg, tvPhoneMsg, tvPhoneText, tvSendVerificationCode, tvSuccessMsg,
          tvSuccessPhone, tvTitle);
    }
    // id still holds the failed lookup's id, and getResourceName gives its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
