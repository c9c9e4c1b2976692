/*
 * Binds the activity_auth_real_name layout: its form inputs, agreement checkbox and submit button,
 * its state section, and its already-verified section with labelled values. inflate builds the
 * layout from an inflater and hands its root to bind. bind searches the root for each of the 22
 * child ids in a fixed order and throws NullPointerException, naming the id, at the first one it
 * cannot find. Every field of a returned binding is therefore non-null, and the root is cast to
 * ConstraintLayout.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.me.withdraw.MyEditView;

public final class ActivityAuthRealNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkboxGreement;

  @NonNull
  public final ConstraintLayout clRealName;

  @NonNull
  public final ConstraintLayout clRealNameAlready;

  @NonNull
  public final ConstraintLayout clRealNameState;

  @NonNull
  public final ImageView ivAlready;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llCustomerService;

  /**
   * MyEditView is the app's own view type from the withdraw module. The lookup's generic type is
   * inferred from it, so the view under met_idcard must be a MyEditView or assigning it fails with
   * ClassCastException.
   */
  @NonNull
  public final MyEditView metIdcard;

  @NonNull
  public final MyEditView metName;

  @NonNull
  public final TextView tvAlready;

  @NonNull
  public final TextView tvBtnSubmit;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvIdcardText;

  @NonNull
  public final TextView tvIdcardValue;

  @NonNull
  public final TextView tvLookOutRealName;

  @NonNull
  public final TextView tvRealNameText;

  @NonNull
  public final TextView tvRealNameValue;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvStateDec;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so a binding is only created through bind once all 22 children have been found.
   */
  private ActivityAuthRealNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkboxGreement, @NonNull ConstraintLayout clRealName,
      @NonNull ConstraintLayout clRealNameAlready, @NonNull ConstraintLayout clRealNameState,
      @NonNull ImageView ivAlready, @NonNull ImageView ivState, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llCustomerService, @NonNull MyEditView metIdcard,
      @NonNull MyEditView metName, @NonNull TextView tvAlready, @NonNull TextView tvBtnSubmit,
      @NonNull TextView tvConfirm, @NonNull TextView tvIdcardText, @NonNull TextView tvIdcardValue,
      @NonNull TextView tvLookOutRealName, @NonNull TextView tvRealNameText,
      @NonNull TextView tvRealNameValue, @NonNull TextView tvState, @NonNull TextView tvStateDec,
      @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.checkboxGreement = checkboxGreement;
    this.clRealName = clRealName;
    this.clRealNameAlready = clRealNameAlready;
    this.clRealNameState = clRealNameState;
    this.ivAlready = ivAlready;
    this.ivState = ivState;
    this.llBack = llBack;
    this.llCustomerService = llCustomerService;
    this.metIdcard = metIdcard;
    this.metName = metName;
    this.tvAlready = tvAlready;
    this.tvBtnSubmit = tvBtnSubmit;
    this.tvConfirm = tvConfirm;
    this.tvIdcardText = tvIdcardText;
    this.tvIdcardValue = tvIdcardValue;
    this.tvLookOutRealName = tvLookOutRealName;
    this.tvRealNameText = tvRealNameText;
    this.tvRealNameValue = tvRealNameValue;
    this.tvState = tvState;
    this.tvStateDec = tvStateDec;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthRealNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static ActivityAuthRealNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params suited to the parent
    // without attaching it, so bind still receives the layout root.
    View root = inflater.inflate(R.layout.activity_auth_real_name, parent, false);
    if (attachToParent) {
      // Attaching happens manually before binding, so a missing child id throws after the view has
      // already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthRealNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each block below stores the id, looks it up, and breaks out on null, leaving the code after
    // the block to build the error message.
    missingId: {
      // The first id checked. If both this view and a later one are missing, only checkboxGreement
      // is named in the exception.
      id = R.id.checkboxGreement;
      CheckBox checkboxGreement = rootView.findViewById(id);
      if (checkboxGreement == null) {
        break missingId;
      }

      // The remaining ids are snake_case, for example cl_real_name for clRealName. The field names
      // are the camelCase forms of these ids.
      id = R.id.cl_real_name;
      ConstraintLayout clRealName = rootView.findViewById(id);
      if (clRealName == null) {
        break missingId;
      }

      id = R.id.cl_real_name_already;
      ConstraintLayout clRealNameAlready = rootView.findViewById(id);
      if (clRealNameAlready == null) {
        break missingId;
      }

      id = R.id.cl_real_name_state;
      ConstraintLayout clRealNameState = rootView.findViewById(id);
      if (clRealNameState == null) {
        break missingId;
      }

      id = R.id.iv_already;
      ImageView ivAlready = rootView.findViewById(id);
      if (ivAlready == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = rootView.findViewById(id);
      if (ivState == null) {
        break missingId;
      }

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

      id = R.id.met_idcard;
      // Both MyEditView fields are required like the plain widgets. A layout variant without
      // met_idcard makes bind throw here, naming met_idcard.
      MyEditView metIdcard = rootView.findViewById(id);
      if (metIdcard == null) {
        break missingId;
      }

      id = R.id.met_name;
      MyEditView metName = rootView.findViewById(id);
      if (metName == null) {
        break missingId;
      }

      id = R.id.tv_already;
      TextView tvAlready = rootView.findViewById(id);
      if (tvAlready == null) {
        break missingId;
      }

      id = R.id.tv_btn_submit;
      TextView tvBtnSubmit = rootView.findViewById(id);
      if (tvBtnSubmit == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_idcard_text;
      TextView tvIdcardText = rootView.findViewById(id);
      if (tvIdcardText == null) {
        break missingId;
      }

      id = R.id.tv_idcard_value;
      TextView tvIdcardValue = rootView.findViewById(id);
      if (tvIdcardValue == null) {
        break missingId;
      }

      id = R.id.tv_look_out_real_name;
      TextView tvLookOutRealName = rootView.findViewById(id);
      if (tvLookOutRealName == null) {
        break missingId;
      }

      id = R.id.tv_real_name_text;
      TextView tvRealNameText = rootView.findViewById(id);
      if (tvRealNameText == null) {
        break missingId;
      }

      id = R.id.tv_real_name_value;
      TextView tvRealNameValue = rootView.findViewById(id);
      if (tvRealNameValue == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_state_dec;
      TextView tvStateDec = rootView.findViewById(id);
      if (tvStateDec == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // The last lookup. If the title is absent, all 21 earlier lookups have already run before
      // the exception names tv_title.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when no lookup broke out of the block, so every argument passed here is
      // non-null.
      return new ActivityAuthRealNameBinding((ConstraintLayout) rootView, checkboxGreement,
          clRealName, clRealNameAlready, clRealNameState, ivAlready, ivState, llBack,
          llCustomerService, metIdcard, metName, tvAlready, tvBtnSubmit, tvConfirm, tvIdcardText,
          tvIdcardValue, tvLookOutRealName, tvRealNameText, tvRealNameValue, tvState, tvStateDec,
          tvTip, tvTitle);
    }
    // id still holds the value from the failed lookup, for example met_name when only metName is
    // absent, and getResourceName turns that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
