/*
 * Binds the activity_add_and_edit_bank_card layout to typed fields. Both inflate overloads inflate
 * the layout and hand the root to bind. bind finds eleven views by ID in a fixed order and throws
 * a NullPointerException naming the first one that is absent. Otherwise it passes them all to the
 * private constructor, so every public field is non-null once the object is built.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.me.withdraw.MyEditView;

public final class ActivityAddAndEditBankCardBinding implements ViewBinding {
  /**
   * The same object getRoot returns; it is the layout's top view cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llCustomerService;

  /**
   * Five fields are MyEditView; the lookup checks only that a view with the ID exists, and the
   * assignment fails with ClassCastException if that view is of a different class.
   */
  @NonNull
  public final MyEditView metBankCard;

  @NonNull
  public final MyEditView metIdcard;

  @NonNull
  public final MyEditView metName;

  @NonNull
  public final MyEditView metPhone;

  @NonNull
  public final MyEditView metVerificationCode;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvBtnSubmit;

  @NonNull
  public final TextView tvLookOut;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only shown caller, and it passes views only after all lookups have
   * succeeded.
   */
  private ActivityAddAndEditBankCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llCustomerService,
      @NonNull MyEditView metBankCard, @NonNull MyEditView metIdcard, @NonNull MyEditView metName,
      @NonNull MyEditView metPhone, @NonNull MyEditView metVerificationCode,
      @NonNull TextView tvAgreement, @NonNull TextView tvBtnSubmit, @NonNull TextView tvLookOut,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.llCustomerService = llCustomerService;
    this.metBankCard = metBankCard;
    this.metIdcard = metIdcard;
    this.metName = metName;
    this.metPhone = metPhone;
    this.metVerificationCode = metVerificationCode;
    this.tvAgreement = tvAgreement;
    this.tvBtnSubmit = tvBtnSubmit;
    this.tvLookOut = tvLookOut;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAndEditBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAndEditBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here: the view is inflated detached with the parent's layout
    // params and added by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_and_edit_bank_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAndEditBankCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order; the first null breaks out of the block with id still set to that
    // lookup's ID, and later IDs are not checked.
    missingId: {
      id = R.id.ll_back;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_customer_service;
      LinearLayout llCustomerService = rootView.findViewById(id);
      if (llCustomerService == null) {
        break missingId;
      }

      id = R.id.met_bank_card;
      MyEditView metBankCard = rootView.findViewById(id);
      if (metBankCard == null) {
        break missingId;
      }

      id = R.id.met_idcard;
      MyEditView metIdcard = rootView.findViewById(id);
      if (metIdcard == null) {
        break missingId;
      }

      id = R.id.met_name;
      MyEditView metName = rootView.findViewById(id);
      if (metName == null) {
        break missingId;
      }

      id = R.id.met_phone;
      MyEditView metPhone = rootView.findViewById(id);
      if (metPhone == null) {
        break missingId;
      }

      // For instance, a layout lacking met_verification_code passes the first six checks and stops
      // here.
      id = R.id.met_verification_code;
      MyEditView metVerificationCode = rootView.findViewById(id);
      if (metVerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_btn_submit;
      TextView tvBtnSubmit = rootView.findViewById(id);
      if (tvBtnSubmit == null) {
        break missingId;
      }

      id = R.id.tv_look_out;
      TextView tvLookOut = rootView.findViewById(id);
      if (tvLookOut == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view.
      return new ActivityAddAndEditBankCardBinding((ConstraintLayout) rootView, llBack,
          llCustomerService, metBankCard, metIdcard, metName, metPhone, metVerificationCode,
          tvAgreement, tvBtnSubmit, tvLookOut, tvTitle);
    }
    // Turns the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
