/*
 * Holds typed references to the views of the activity_withdrawal layout, so callers can reach them
 * without looking them up again. Either inflate overload builds the layout and passes its root to
 * bind, or a root that is already inflated can go straight to bind. bind looks up each of the 29
 * child views by id, in a fixed order. It builds the object only when every view is found;
 * otherwise it throws an exception naming the first id that is missing. Every field is final and
 * is assigned exactly once, by the private constructor.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.common.widget.swipereveallayout.SwipeRevealLayout;

public final class ActivityWithdrawalBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot. bind casts the view it is
   * given to ConstraintLayout, so a layout whose root has another type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAlipay;

  @NonNull
  public final CheckBox cbBankCard;

  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final ImageView ivBankCard;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout llAlipay;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llBankCard;

  @NonNull
  public final LinearLayout llBottomBtn;

  @NonNull
  public final LinearLayout llCustomerService;

  @NonNull
  public final NestedScrollView nsvWithdrawal;

  /**
   * Both swipe rows hold the project's SwipeRevealLayout widget. The binding only stores these
   * references and sets no state on them.
   */
  @NonNull
  public final SwipeRevealLayout swipeAlipay;

  @NonNull
  public final SwipeRevealLayout swipeBankCard;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBtnEditAliPay;

  @NonNull
  public final TextView tvBtnEditBankCard;

  @NonNull
  public final TextView tvBtnExchangeGold;

  @NonNull
  public final TextView tvBtnWithdrawal;

  @NonNull
  public final TextView tvIntroAlipay;

  @NonNull
  public final TextView tvIntroBankCard;

  @NonNull
  public final TextView tvNameAlipay;

  @NonNull
  public final TextView tvNameBankCard;

  @NonNull
  public final TextView tvRecommendAlipay;

  @NonNull
  public final TextView tvRecommendBankCard;

  @NonNull
  public final TextView tvRulesValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWithdrawRules;

  @NonNull
  public final TextView tvWithdrawWay;

  /**
   * Declared as a plain View, so the lookup accepts whatever view type carries the v_line id in
   * the layout.
   */
  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null. The constructor just stores each reference.
   */
  private ActivityWithdrawalBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbAlipay,
      @NonNull CheckBox cbBankCard, @NonNull ImageView ivAlipay, @NonNull ImageView ivBankCard,
      @NonNull ImageView ivBg, @NonNull LinearLayout llAlipay, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llBankCard, @NonNull LinearLayout llBottomBtn,
      @NonNull LinearLayout llCustomerService, @NonNull NestedScrollView nsvWithdrawal,
      @NonNull SwipeRevealLayout swipeAlipay, @NonNull SwipeRevealLayout swipeBankCard,
      @NonNull TextView tvBalance, @NonNull TextView tvBtnEditAliPay,
      @NonNull TextView tvBtnEditBankCard, @NonNull TextView tvBtnExchangeGold,
      @NonNull TextView tvBtnWithdrawal, @NonNull TextView tvIntroAlipay,
      @NonNull TextView tvIntroBankCard, @NonNull TextView tvNameAlipay,
      @NonNull TextView tvNameBankCard, @NonNull TextView tvRecommendAlipay,
      @NonNull TextView tvRecommendBankCard, @NonNull TextView tvRulesValue,
      @NonNull TextView tvTitle, @NonNull TextView tvWithdrawRules, @NonNull TextView tvWithdrawWay,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.cbAlipay = cbAlipay;
    this.cbBankCard = cbBankCard;
    this.ivAlipay = ivAlipay;
    this.ivBankCard = ivBankCard;
    this.ivBg = ivBg;
    this.llAlipay = llAlipay;
    this.llBack = llBack;
    this.llBankCard = llBankCard;
    this.llBottomBtn = llBottomBtn;
    this.llCustomerService = llCustomerService;
    this.nsvWithdrawal = nsvWithdrawal;
    this.swipeAlipay = swipeAlipay;
    this.swipeBankCard = swipeBankCard;
    this.tvBalance = tvBalance;
    this.tvBtnEditAliPay = tvBtnEditAliPay;
    this.tvBtnEditBankCard = tvBtnEditBankCard;
    this.tvBtnExchangeGold = tvBtnExchangeGold;
    this.tvBtnWithdrawal = tvBtnWithdrawal;
    this.tvIntroAlipay = tvIntroAlipay;
    this.tvIntroBankCard = tvIntroBankCard;
    this.tvNameAlipay = tvNameAlipay;
    this.tvNameBankCard = tvNameBankCard;
    this.tvRecommendAlipay = tvRecommendAlipay;
    this.tvRecommendBankCard = tvRecommendBankCard;
    this.tvRulesValue = tvRulesValue;
    this.tvTitle = tvTitle;
    this.tvWithdrawRules = tvWithdrawRules;
    this.tvWithdrawWay = tvWithdrawWay;
    this.vLine = vLine;
  }

  /**
   * Returns the same root object that bind received, typed as ConstraintLayout, which the
   * ViewBinding interface allows as a covariant return.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. A non-null parent then
    // only supplies layout params for the root. If inflate attached the view itself, it would
    // return the parent, not the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_withdrawal, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before the lookups, but bind searches only inside root, so the parent's
    // other children cannot match an id.
    return bind(root);
  }

  /**
   * Runs every lookup and either returns a complete binding or throws. It never returns null or a
   * partly filled instance.
   */
  @NonNull
  public static ActivityWithdrawalBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed. For
      // example, if cb_alipay is found but cb_bank_card is not, the break leaves id at
      // R.id.cb_bank_card.
      id = R.id.cb_alipay;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // id. The assignment also casts the result, so a view of another type carrying this id
      // throws ClassCastException.
      CheckBox cbAlipay = rootView.findViewById(id);
      // A null result ends the block at once, and none of the later views are looked up.
      if (cbAlipay == null) {
        break missingId;
      }

      id = R.id.cb_bank_card;
      CheckBox cbBankCard = rootView.findViewById(id);
      if (cbBankCard == null) {
        break missingId;
      }

      id = R.id.iv_alipay;
      ImageView ivAlipay = rootView.findViewById(id);
      if (ivAlipay == null) {
        break missingId;
      }

      id = R.id.iv_bank_card;
      ImageView ivBankCard = rootView.findViewById(id);
      if (ivBankCard == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ll_alipay;
      LinearLayout llAlipay = rootView.findViewById(id);
      if (llAlipay == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_bank_card;
      LinearLayout llBankCard = rootView.findViewById(id);
      if (llBankCard == null) {
        break missingId;
      }

      id = R.id.ll_bottom_btn;
      LinearLayout llBottomBtn = rootView.findViewById(id);
      if (llBottomBtn == null) {
        break missingId;
      }

      id = R.id.ll_customer_service;
      LinearLayout llCustomerService = rootView.findViewById(id);
      if (llCustomerService == null) {
        break missingId;
      }

      id = R.id.nsv_withdrawal;
      NestedScrollView nsvWithdrawal = rootView.findViewById(id);
      if (nsvWithdrawal == null) {
        break missingId;
      }

      id = R.id.swipe_alipay;
      SwipeRevealLayout swipeAlipay = rootView.findViewById(id);
      if (swipeAlipay == null) {
        break missingId;
      }

      id = R.id.swipe_bank_card;
      SwipeRevealLayout swipeBankCard = rootView.findViewById(id);
      if (swipeBankCard == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_btn_edit_aliPay;
      TextView tvBtnEditAliPay = rootView.findViewById(id);
      if (tvBtnEditAliPay == null) {
        break missingId;
      }

      id = R.id.tv_btn_edit_bank_card;
      TextView tvBtnEditBankCard = rootView.findViewById(id);
      if (tvBtnEditBankCard == null) {
        break missingId;
      }

      id = R.id.tv_btn_exchange_gold;
      TextView tvBtnExchangeGold = rootView.findViewById(id);
      if (tvBtnExchangeGold == null) {
        break missingId;
      }

      id = R.id.tv_btn_withdrawal;
      TextView tvBtnWithdrawal = rootView.findViewById(id);
      if (tvBtnWithdrawal == null) {
        break missingId;
      }

      id = R.id.tv_intro_alipay;
      TextView tvIntroAlipay = rootView.findViewById(id);
      if (tvIntroAlipay == null) {
        break missingId;
      }

      id = R.id.tv_intro_bank_card;
      TextView tvIntroBankCard = rootView.findViewById(id);
      if (tvIntroBankCard == null) {
        break missingId;
      }

      id = R.id.tv_name_alipay;
      TextView tvNameAlipay = rootView.findViewById(id);
      if (tvNameAlipay == null) {
        break missingId;
      }

      id = R.id.tv_name_bank_card;
      TextView tvNameBankCard = rootView.findViewById(id);
      if (tvNameBankCard == null) {
        break missingId;
      }

      id = R.id.tv_recommend_alipay;
      TextView tvRecommendAlipay = rootView.findViewById(id);
      if (tvRecommendAlipay == null) {
        break missingId;
      }

      id = R.id.tv_recommend_bank_card;
      TextView tvRecommendBankCard = rootView.findViewById(id);
      if (tvRecommendBankCard == null) {
        break missingId;
      }

      id = R.id.tv_rules_value;
      TextView tvRulesValue = rootView.findViewById(id);
      if (tvRulesValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_rules;
      TextView tvWithdrawRules = rootView.findViewById(id);
      if (tvWithdrawRules == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_way;
      TextView tvWithdrawWay = rootView.findViewById(id);
      if (tvWithdrawWay == null) {
        break missingId;
      }

      // Last of the 29 lookups; once this passes, every field has a non-null view.
      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is cast only here, after the child
      // checks, so a missing child is reported before a wrong root type would be.
      return new ActivityWithdrawalBinding((ConstraintLayout) rootView, cbAlipay, cbBankCard,
          ivAlipay, ivBankCard, ivBg, llAlipay, llBack, llBankCard, llBottomBtn, llCustomerService,
          nsvWithdrawal, swipeAlipay, swipeBankCard, tvBalance, tvBtnEditAliPay, tvBtnEditBankCard,
          tvBtnExchangeGold, tvBtnWithdrawal, tvIntroAlipay, tvIntroBankCard, tvNameAlipay,
          tvNameBankCard, tvRecommendAlipay, tvRecommendBankCard, tvRulesValue, tvTitle,
          tvWithdrawRules, tvWithdrawWay, vLine);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message
    // names the view rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is ever reported, because the lookups after it never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
