/*
 * Binds the login screen layout: a ConstraintLayout root holding an agreement CheckBox and text,
 * three LinearLayout login buttons, a quick-login TextView, a RadioGroup with three RadioButtons,
 * and a few images and containers. Callers inflate the layout or pass an existing tree to bind,
 * which looks up every child once by id in field order and stores it. One field, loginLayout, is
 * not looked up at all but is the root itself, so it and getRoot() return the same object. Any
 * absent id stops bind with an exception naming the first one missing.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox agreementCheckBox;

  @NonNull
  public final LinearLayout btnPhone;

  @NonNull
  public final LinearLayout btnQq;

  @NonNull
  public final TextView btnQuickLogin;

  @NonNull
  public final LinearLayout btnWx;

  @NonNull
  public final TextView channel;

  @NonNull
  public final ImageView ivLoginDesc;

  @NonNull
  public final LinearLayout llLoginType;

  /**
   * Same object as rootView, set in bind by a cast rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout loginLayout;

  @NonNull
  public final RadioButton rbOnline;

  @NonNull
  public final RadioButton rbPro;

  @NonNull
  public final RadioButton rbTest;

  @NonNull
  public final RadioGroup rgSwitchForDebug;

  @NonNull
  public final LinearLayout rlLogo;

  @NonNull
  public final TextView tvAgreement;

  /**
   * Typed as plain View, so an element of any kind with this id satisfies the lookup.
   */
  @NonNull
  public final View vAgreemetBg;

  /**
   * Private, so every instance comes from bind with all sixteen public fields non-null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox agreementCheckBox, @NonNull LinearLayout btnPhone,
      @NonNull LinearLayout btnQq, @NonNull TextView btnQuickLogin, @NonNull LinearLayout btnWx,
      @NonNull TextView channel, @NonNull ImageView ivLoginDesc,
      @NonNull LinearLayout llLoginType, @NonNull ConstraintLayout loginLayout,
      @NonNull RadioButton rbOnline, @NonNull RadioButton rbPro, @NonNull RadioButton rbTest,
      @NonNull RadioGroup rgSwitchForDebug, @NonNull LinearLayout rlLogo,
      @NonNull TextView tvAgreement, @NonNull View vAgreemetBg) {
    this.rootView = rootView;
    this.agreementCheckBox = agreementCheckBox;
    this.btnPhone = btnPhone;
    this.btnQq = btnQq;
    this.btnQuickLogin = btnQuickLogin;
    this.btnWx = btnWx;
    this.channel = channel;
    this.ivLoginDesc = ivLoginDesc;
    this.llLoginType = llLoginType;
    this.loginLayout = loginLayout;
    this.rbOnline = rbOnline;
    this.rbPro = rbPro;
    this.rbTest = rbTest;
    this.rgSwitchForDebug = rgSwitchForDebug;
    this.rlLogo = rlLogo;
    this.tvAgreement = tvAgreement;
    this.vAgreemetBg = vAgreemetBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent, attachToRoot stays false so the parent only provides layout params; the view is
   * attached by addView afterwards, and a true attachToParent needs that parent to be non-null.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Fifteen children are found by id in this order; if btn_qq and rb_test are both missing, id
      // still holds R.id.btn_qq at the break, so the message names btn_qq.
      id = R.id.agreementCheckBox;
      CheckBox agreementCheckBox = rootView.findViewById(id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.btn_phone;
      LinearLayout btnPhone = rootView.findViewById(id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btn_qq;
      LinearLayout btnQq = rootView.findViewById(id);
      if (btnQq == null) {
        break missingId;
      }

      id = R.id.btn_quick_login;
      TextView btnQuickLogin = rootView.findViewById(id);
      if (btnQuickLogin == null) {
        break missingId;
      }

      id = R.id.btn_wx;
      LinearLayout btnWx = rootView.findViewById(id);
      if (btnWx == null) {
        break missingId;
      }

      id = R.id.channel;
      TextView channel = rootView.findViewById(id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.iv_login_desc;
      ImageView ivLoginDesc = rootView.findViewById(id);
      if (ivLoginDesc == null) {
        break missingId;
      }

      id = R.id.ll_login_type;
      LinearLayout llLoginType = rootView.findViewById(id);
      if (llLoginType == null) {
        break missingId;
      }

      // Taken from the root by cast, not by id, so it never causes a break; a root of another type
      // throws ClassCastException here, before the later lookups run.
      ConstraintLayout loginLayout = (ConstraintLayout) rootView;

      id = R.id.rb_online;
      RadioButton rbOnline = rootView.findViewById(id);
      if (rbOnline == null) {
        break missingId;
      }

      id = R.id.rb_pro;
      RadioButton rbPro = rootView.findViewById(id);
      if (rbPro == null) {
        break missingId;
      }

      id = R.id.rb_test;
      RadioButton rbTest = rootView.findViewById(id);
      if (rbTest == null) {
        break missingId;
      }

      id = R.id.rg_switch_for_debug;
      // The group and its three buttons are each looked up from the root, not from one another, so
      // the buttons only need to be somewhere in the tree under it.
      RadioGroup rgSwitchForDebug = rootView.findViewById(id);
      if (rgSwitchForDebug == null) {
        break missingId;
      }

      id = R.id.rl_logo;
      LinearLayout rlLogo = rootView.findViewById(id);
      if (rlLogo == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.vAgreemetBg;
      View vAgreemetBg = rootView.findViewById(id);
      if (vAgreemetBg == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, agreementCheckBox, btnPhone,
          btnQq, btnQuickLogin, btnWx, channel, ivLoginDesc, llLoginType, loginLayout, rbOnline,
          rbPro, rbTest, rgSwitchForDebug, rlLogo, tvAgreement, vAgreemetBg);
    }
    // getResourceName turns the failed id into its package:type/entry name, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
