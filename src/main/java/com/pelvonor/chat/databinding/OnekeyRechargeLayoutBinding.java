/*
 * Holds typed references to the views of the one-key recharge layout, so callers reach them as
 * fields instead of repeated lookups. A binding comes from one of the static inflate methods,
 * which build the view tree and pass it to bind, or from calling bind directly on a tree inflated
 * elsewhere. bind looks up each required child by id in a fixed order and stops at the first one
 * not found, throwing an exception that names that id. When every view is found, bind passes them
 * all to the private constructor. The top of the tree must be a RelativeLayout, since bind casts
 * it.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.textview.DINTextView;

public final class OnekeyRechargeLayoutBinding implements ViewBinding {
  /**
   * The tree's top view, returned by getRoot. It is the same object as the layout field, since
   * bind stores the cast root in both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name keeps the capital first letter of its id, RecyclerView_charge_type, and callers
   * must use it exactly as written.
   */
  @NonNull
  public final RecyclerView RecyclerViewChargeType;

  @NonNull
  public final ConstraintLayout btnMoneyLeft;

  @NonNull
  public final ConstraintLayout btnMoneyRight;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final CheckBox cbAgreement;

  /**
   * This is not a child lookup: bind fills it with the root view itself, so it refers to the same
   * object as rootView.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ConstraintLayout leftEncourageLayout;

  @NonNull
  public final ConstraintLayout llBtnMoney;

  @NonNull
  public final ConstraintLayout llPayAgreement;

  @NonNull
  public final ConstraintLayout rightEncourageLayout;

  @NonNull
  public final RelativeLayout rlPayAgreement;

  /**
   * Unlike layout, this is looked up by the id root. findViewById checks the top view and then its
   * descendants, so it is the top view only if the top carries that id.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final DINTextView textViewCoinsLeft;

  @NonNull
  public final DINTextView textViewCoinsRight;

  @NonNull
  public final TextView textViewOk;

  @NonNull
  public final DINTextView textViewRmbLeft;

  @NonNull
  public final DINTextView textViewRmbRight;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCoinsLeftUnit;

  @NonNull
  public final TextView tvCoinsRightUnit;

  @NonNull
  public final TextView tvLeftCoinEncourage;

  @NonNull
  public final TextView tvNoMoney;

  @NonNull
  public final LinearLayout tvNoMoneyLl;

  @NonNull
  public final TextView tvOneKey;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvRightCoinEncourage;

  @NonNull
  public final TextView tvRmbLeftUnit;

  @NonNull
  public final TextView tvRmbRightUnit;

  /**
   * The constructor is private, so instances come only from bind. It just stores each argument,
   * and bind has already checked that none is null.
   */
  private OnekeyRechargeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView RecyclerViewChargeType, @NonNull ConstraintLayout btnMoneyLeft,
      @NonNull ConstraintLayout btnMoneyRight, @NonNull TextView btnMore,
      @NonNull CheckBox cbAgreement, @NonNull RelativeLayout layout,
      @NonNull ConstraintLayout leftEncourageLayout, @NonNull ConstraintLayout llBtnMoney,
      @NonNull ConstraintLayout llPayAgreement, @NonNull ConstraintLayout rightEncourageLayout,
      @NonNull RelativeLayout rlPayAgreement, @NonNull RelativeLayout root,
      @NonNull DINTextView textViewCoinsLeft, @NonNull DINTextView textViewCoinsRight,
      @NonNull TextView textViewOk, @NonNull DINTextView textViewRmbLeft,
      @NonNull DINTextView textViewRmbRight, @NonNull TextView tvAgreement,
      @NonNull TextView tvCoinsLeftUnit, @NonNull TextView tvCoinsRightUnit,
      @NonNull TextView tvLeftCoinEncourage, @NonNull TextView tvNoMoney,
      @NonNull LinearLayout tvNoMoneyLl, @NonNull TextView tvOneKey, @NonNull TextView tvRead,
      @NonNull TextView tvRightCoinEncourage, @NonNull TextView tvRmbLeftUnit,
      @NonNull TextView tvRmbRightUnit) {
    this.rootView = rootView;
    this.RecyclerViewChargeType = RecyclerViewChargeType;
    this.btnMoneyLeft = btnMoneyLeft;
    this.btnMoneyRight = btnMoneyRight;
    this.btnMore = btnMore;
    this.cbAgreement = cbAgreement;
    this.layout = layout;
    this.leftEncourageLayout = leftEncourageLayout;
    this.llBtnMoney = llBtnMoney;
    this.llPayAgreement = llPayAgreement;
    this.rightEncourageLayout = rightEncourageLayout;
    this.rlPayAgreement = rlPayAgreement;
    this.root = root;
    this.textViewCoinsLeft = textViewCoinsLeft;
    this.textViewCoinsRight = textViewCoinsRight;
    this.textViewOk = textViewOk;
    this.textViewRmbLeft = textViewRmbLeft;
    this.textViewRmbRight = textViewRmbRight;
    this.tvAgreement = tvAgreement;
    this.tvCoinsLeftUnit = tvCoinsLeftUnit;
    this.tvCoinsRightUnit = tvCoinsRightUnit;
    this.tvLeftCoinEncourage = tvLeftCoinEncourage;
    this.tvNoMoney = tvNoMoney;
    this.tvNoMoneyLl = tvNoMoneyLl;
    this.tvOneKey = tvOneKey;
    this.tvRead = tvRead;
    this.tvRightCoinEncourage = tvRightCoinEncourage;
    this.tvRmbLeftUnit = tvRmbLeftUnit;
    this.tvRmbRightUnit = tvRmbRightUnit;
  }

  /**
   * Satisfies ViewBinding with the narrower RelativeLayout type, so callers can add the root to a
   * container or set it as content without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached tree: with no parent, the root gets no layout params from a container
   * until it is added somewhere.
   */
  @NonNull
  public static OnekeyRechargeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnekeyRechargeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from its XML
    // attributes. Passing false keeps the inflater from attaching, which leaves that to the next
    // step.
    View root = inflater.inflate(R.layout.onekey_recharge_layout, parent, false);
    // Attaching here, rather than through the inflater, keeps the returned view the inflated root
    // and not the parent. parent must be non-null when attachToParent is true, since addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose top is a RelativeLayout and that contains every id looked up
   * below, whether it was inflated by this class or elsewhere.
   */
  @NonNull
  public static OnekeyRechargeLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below and skips the constructor, so
    // reaching the return means every view was found.
    missingId: {
      id = R.id.RecyclerView_charge_type;
      RecyclerView RecyclerViewChargeType = rootView.findViewById(R.id.RecyclerView_charge_type);
      if (RecyclerViewChargeType == null) {
        break missingId;
      }

      id = R.id.btn_money_left;
      ConstraintLayout btnMoneyLeft = rootView.findViewById(R.id.btn_money_left);
      if (btnMoneyLeft == null) {
        break missingId;
      }

      id = R.id.btn_money_right;
      ConstraintLayout btnMoneyRight = rootView.findViewById(R.id.btn_money_right);
      if (btnMoneyRight == null) {
        break missingId;
      }

      id = R.id.btn_more;
      TextView btnMore = rootView.findViewById(R.id.btn_more);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = rootView.findViewById(R.id.cb_agreement);
      if (cbAgreement == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so no id check is needed. A root of another
      // type fails here with ClassCastException instead of the missing-view error.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.leftEncourageLayout;
      ConstraintLayout leftEncourageLayout = rootView.findViewById(R.id.leftEncourageLayout);
      if (leftEncourageLayout == null) {
        break missingId;
      }

      id = R.id.ll_btn_money;
      ConstraintLayout llBtnMoney = rootView.findViewById(R.id.ll_btn_money);
      if (llBtnMoney == null) {
        break missingId;
      }

      id = R.id.ll_pay_agreement;
      ConstraintLayout llPayAgreement = rootView.findViewById(R.id.ll_pay_agreement);
      if (llPayAgreement == null) {
        break missingId;
      }

      id = R.id.rightEncourageLayout;
      ConstraintLayout rightEncourageLayout = rootView.findViewById(R.id.rightEncourageLayout);
      if (rightEncourageLayout == null) {
        break missingId;
      }

      id = R.id.rl_pay_agreement;
      RelativeLayout rlPayAgreement = rootView.findViewById(R.id.rl_pay_agreement);
      if (rlPayAgreement == null) {
        break missingId;
      }

      id = R.id.root;
      RelativeLayout root = rootView.findViewById(R.id.root);
      if (root == null) {
        break missingId;
      }

      id = R.id.textView_coins_left;
      DINTextView textViewCoinsLeft = rootView.findViewById(R.id.textView_coins_left);
      if (textViewCoinsLeft == null) {
        break missingId;
      }

      id = R.id.textView_coins_right;
      DINTextView textViewCoinsRight = rootView.findViewById(R.id.textView_coins_right);
      if (textViewCoinsRight == null) {
        break missingId;
      }

      id = R.id.textView_ok;
      TextView textViewOk = rootView.findViewById(R.id.textView_ok);
      if (textViewOk == null) {
        break missingId;
      }

      id = R.id.textView_rmb_left;
      DINTextView textViewRmbLeft = rootView.findViewById(R.id.textView_rmb_left);
      if (textViewRmbLeft == null) {
        break missingId;
      }

      id = R.id.textView_rmb_right;
      DINTextView textViewRmbRight = rootView.findViewById(R.id.textView_rmb_right);
      if (textViewRmbRight == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = rootView.findViewById(R.id.tvAgreement);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_coins_left_unit;
      TextView tvCoinsLeftUnit = rootView.findViewById(R.id.tv_coins_left_unit);
      if (tvCoinsLeftUnit == null) {
        break missingId;
      }

      id = R.id.tv_coins_right_unit;
      TextView tvCoinsRightUnit = rootView.findViewById(R.id.tv_coins_right_unit);
      if (tvCoinsRightUnit == null) {
        break missingId;
      }

      id = R.id.tv_left_coin_encourage;
      TextView tvLeftCoinEncourage = rootView.findViewById(R.id.tv_left_coin_encourage);
      if (tvLeftCoinEncourage == null) {
        break missingId;
      }

      id = R.id.tv_no_money;
      TextView tvNoMoney = rootView.findViewById(R.id.tv_no_money);
      if (tvNoMoney == null) {
        break missingId;
      }

      id = R.id.tv_no_money_ll;
      LinearLayout tvNoMoneyLl = rootView.findViewById(R.id.tv_no_money_ll);
      if (tvNoMoneyLl == null) {
        break missingId;
      }

      id = R.id.tv_one_key;
      TextView tvOneKey = rootView.findViewById(R.id.tv_one_key);
      if (tvOneKey == null) {
        break missingId;
      }

      id = R.id.tv_read;
      TextView tvRead = rootView.findViewById(R.id.tv_read);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tv_right_coin_encourage;
      TextView tvRightCoinEncourage = rootView.findViewById(R.id.tv_right_coin_encourage);
      if (tvRightCoinEncourage == null) {
        break missingId;
      }

      id = R.id.tv_rmb_left_unit;
      TextView tvRmbLeftUnit = rootView.findViewById(R.id.tv_rmb_left_unit);
      if (tvRmbLeftUnit == null) {
        break missingId;
      }

      id = R.id.tv_rmb_right_unit;
      TextView tvRmbRightUnit = rootView.findViewById(R.id.tv_rmb_right_unit);
      if (tvRmbRightUnit == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field, so that field and layout refer to one
      // object.
      return new OnekeyRechargeLayoutBinding((RelativeLayout) rootView, RecyclerViewChargeType,
          btnMoneyLeft, btnMoneyRight, btnMore, cbAgreement, layout, leftEncourageLayout,
          llBtnMoney, llPayAgreement, rightEncourageLayout, rlPayAgreement, root,
          textViewCoinsLeft, textViewCoinsRight, textViewOk, textViewRmbLeft, textViewRmbRight,
          tvAgreement, tvCoinsLeftUnit, tvCoinsRightUnit, tvLeftCoinEncourage, tvNoMoney,
          tvNoMoneyLl, tvOneKey, tvRead, tvRightCoinEncourage, tvRmbLeftUnit, tvRmbRightUnit);
    }
    // Example: if cb_agreement is absent, id still holds R.id.cb_agreement from its step, and
    // getResourceName turns it into a full name ending in id/cb_agreement for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception carries that name, so a layout lacking a required view fails at bind
    // time rather than later, when a null field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
