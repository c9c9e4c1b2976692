/*
 * Holds direct references to the views of the activity_add_and_edit_alipay layout. Callers create
 * it with inflate, or with bind for a view that is already inflated; both end in bind. bind looks
 * up nine views by ID and throws a NullPointerException naming the first one it cannot find, so a
 * finished binding never holds a null field.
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

public final class ActivityAddAndEditAlipayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llCustomerService;

  @NonNull
  public final MyEditView metAlipay;

  @NonNull
  public final MyEditView metIdcard;

  @NonNull
  public final MyEditView metName;

  @NonNull
  public final TextView tvAgreement;

  /**
   * Like every field here, this is set once in the constructor from bind's lookups.
   */
  @NonNull
  public final TextView tvBtnSubmit;

  @NonNull
  public final TextView tvLookOutAlipay;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityAddAndEditAlipayBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llCustomerService,
      @NonNull MyEditView metAlipay, @NonNull MyEditView metIdcard, @NonNull MyEditView metName,
      @NonNull TextView tvAgreement, @NonNull TextView tvBtnSubmit,
      @NonNull TextView tvLookOutAlipay, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.llCustomerService = llCustomerService;
    this.metAlipay = metAlipay;
    this.metIdcard = metIdcard;
    this.metName = metName;
    this.tvAgreement = tvAgreement;
    this.tvBtnSubmit = tvBtnSubmit;
    this.tvLookOutAlipay = tvLookOutAlipay;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAndEditAlipayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAndEditAlipayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the parent still supplies layout params, then adds the root
    // itself when asked; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_add_and_edit_alipay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAndEditAlipayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before the check, so a break leaves id naming the view that
    // was missing.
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

      id = R.id.met_alipay;
      MyEditView metAlipay = rootView.findViewById(id);
      if (metAlipay == null) {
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

      id = R.id.tv_look_out_alipay;
      TextView tvLookOutAlipay = rootView.findViewById(id);
      if (tvLookOutAlipay == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so binding a view whose root is another type throws
      // ClassCastException.
      return new ActivityAddAndEditAlipayBinding((ConstraintLayout) rootView, llBack,
          llCustomerService, metAlipay, metIdcard, metName, tvAgreement, tvBtnSubmit,
          tvLookOutAlipay, tvTitle);
    }
    // For example, if met_idcard is absent the checks stop there, and the message names that ID in
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
