/*
 * Binds the dialog_one_key_recharge layout: a ConstraintLayout root with twenty-nine named
 * descendants, including a CheckBox, a RecyclerView, two ConstraintLayout Group helpers and three
 * views held only as plain View. Many fields come in pairs ending in 1 and 2, matching ids in the
 * layout. Control runs from inflate to bind to the private constructor. bind is the only caller of
 * that constructor, so all twenty-nine fields are non-null once an object exists. A binding refers
 * to one inflated tree and holds no other state.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogOneKeyRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final ConstraintLayout conTitle;

  @NonNull
  public final TextView giveCoinHint1;

  @NonNull
  public final TextView giveCoinHint2;

  /**
   * A ConstraintLayout Group holds no children itself; it refers to other views by id, so calling
   * setVisibility on it applies to all of them.
   */
  @NonNull
  public final Group groupRecharge1;

  @NonNull
  public final Group groupRecharge2;

  @NonNull
  public final ImageView imgClose;

  /**
   * Bound as found; this class sets no adapter or layout manager, so the RecyclerView shows
   * nothing until a caller supplies them.
   */
  @NonNull
  public final RecyclerView rvPay;

  @NonNull
  public final TextView textViewCoinEncourage1;

  @NonNull
  public final TextView textViewCoinEncourage2;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCoin1;

  @NonNull
  public final TextView tvCoin2;

  @NonNull
  public final TextView tvMoney1;

  @NonNull
  public final TextView tvMoney2;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvMoreTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnitCoin1;

  @NonNull
  public final TextView tvUnitCoin2;

  @NonNull
  public final TextView tvUnitMoney1;

  @NonNull
  public final TextView tvUnitMoney2;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView tvVipOpen;

  @NonNull
  public final TextView tvWork;

  @NonNull
  public final TextView tvWorkHint;

  /**
   * Declared as plain View, so only View methods are available on it without a cast; bind accepts
   * any view type under this id.
   */
  @NonNull
  public final View vMoreRecharge;

  @NonNull
  public final View vRecharge1;

  @NonNull
  public final View vRecharge2;

  /**
   * The thirty parameters come in the same order bind passes them. Since many share the type
   * TextView, a swapped argument would still compile, so any edit must keep both lists aligned.
   */
  private DialogOneKeyRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAgreement, @NonNull ConstraintLayout conTitle,
      @NonNull TextView giveCoinHint1, @NonNull TextView giveCoinHint2,
      @NonNull Group groupRecharge1, @NonNull Group groupRecharge2, @NonNull ImageView imgClose,
      @NonNull RecyclerView rvPay, @NonNull TextView textViewCoinEncourage1,
      @NonNull TextView textViewCoinEncourage2, @NonNull TextView tvAgreement,
      @NonNull TextView tvCoin1, @NonNull TextView tvCoin2, @NonNull TextView tvMoney1,
      @NonNull TextView tvMoney2, @NonNull TextView tvMore, @NonNull TextView tvMoreTips,
      @NonNull TextView tvTitle, @NonNull TextView tvUnitCoin1, @NonNull TextView tvUnitCoin2,
      @NonNull TextView tvUnitMoney1, @NonNull TextView tvUnitMoney2, @NonNull TextView tvVip,
      @NonNull TextView tvVipOpen, @NonNull TextView tvWork, @NonNull TextView tvWorkHint,
      @NonNull View vMoreRecharge, @NonNull View vRecharge1, @NonNull View vRecharge2) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.conTitle = conTitle;
    this.giveCoinHint1 = giveCoinHint1;
    this.giveCoinHint2 = giveCoinHint2;
    this.groupRecharge1 = groupRecharge1;
    this.groupRecharge2 = groupRecharge2;
    this.imgClose = imgClose;
    this.rvPay = rvPay;
    this.textViewCoinEncourage1 = textViewCoinEncourage1;
    this.textViewCoinEncourage2 = textViewCoinEncourage2;
    this.tvAgreement = tvAgreement;
    this.tvCoin1 = tvCoin1;
    this.tvCoin2 = tvCoin2;
    this.tvMoney1 = tvMoney1;
    this.tvMoney2 = tvMoney2;
    this.tvMore = tvMore;
    this.tvMoreTips = tvMoreTips;
    this.tvTitle = tvTitle;
    this.tvUnitCoin1 = tvUnitCoin1;
    this.tvUnitCoin2 = tvUnitCoin2;
    this.tvUnitMoney1 = tvUnitMoney1;
    this.tvUnitMoney2 = tvUnitMoney2;
    this.tvVip = tvVip;
    this.tvVipOpen = tvVipOpen;
    this.tvWork = tvWork;
    this.tvWorkHint = tvWorkHint;
    this.vMoreRecharge = vMoreRecharge;
    this.vRecharge1 = vRecharge1;
    this.vRecharge2 = vRecharge2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOneKeyRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached with no parent; the root's layout_ sizes are then dropped,
    // and the returned getRoot() is not in any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOneKeyRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here so that inflate returns the inflated root; the manual addView below is
    // what attaches it.
    View root = inflater.inflate(R.layout.dialog_one_key_recharge, parent, false);
    // attachToParent true with a null parent reaches addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Even the freshly inflated layout goes through bind, so a layout missing any id fails here
    // rather than on first use of the field.
    return bind(root);
  }

  @NonNull
  public static DialogOneKeyRechargeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each step stores the id before the lookup, so at the break id still names the view not
    // found; for instance, if tvCoin1 is present but tvCoin2 is not, the message names tvCoin2.
    missingId: {
      // Underscore ids such as cb_agreement and con_title map to camel-case fields, so searching
      // the layout for the field name will not find them.
      id = R.id.cb_agreement;
      CheckBox cbAgreement = rootView.findViewById(id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.con_title;
      ConstraintLayout conTitle = rootView.findViewById(id);
      if (conTitle == null) {
        break missingId;
      }

      id = R.id.giveCoinHint1;
      TextView giveCoinHint1 = rootView.findViewById(id);
      if (giveCoinHint1 == null) {
        break missingId;
      }

      id = R.id.giveCoinHint2;
      TextView giveCoinHint2 = rootView.findViewById(id);
      if (giveCoinHint2 == null) {
        break missingId;
      }

      id = R.id.groupRecharge1;
      Group groupRecharge1 = rootView.findViewById(id);
      if (groupRecharge1 == null) {
        break missingId;
      }

      id = R.id.groupRecharge2;
      Group groupRecharge2 = rootView.findViewById(id);
      if (groupRecharge2 == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      // findViewById searches rootView and all of its descendants, so views nested at any depth
      // are found.
      id = R.id.rvPay;
      RecyclerView rvPay = rootView.findViewById(id);
      if (rvPay == null) {
        break missingId;
      }

      id = R.id.textViewCoinEncourage1;
      TextView textViewCoinEncourage1 = rootView.findViewById(id);
      if (textViewCoinEncourage1 == null) {
        break missingId;
      }

      id = R.id.textViewCoinEncourage2;
      TextView textViewCoinEncourage2 = rootView.findViewById(id);
      if (textViewCoinEncourage2 == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvCoin1;
      TextView tvCoin1 = rootView.findViewById(id);
      if (tvCoin1 == null) {
        break missingId;
      }

      id = R.id.tvCoin2;
      TextView tvCoin2 = rootView.findViewById(id);
      if (tvCoin2 == null) {
        break missingId;
      }

      id = R.id.tvMoney1;
      TextView tvMoney1 = rootView.findViewById(id);
      if (tvMoney1 == null) {
        break missingId;
      }

      id = R.id.tvMoney2;
      TextView tvMoney2 = rootView.findViewById(id);
      if (tvMoney2 == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvMoreTips;
      TextView tvMoreTips = rootView.findViewById(id);
      if (tvMoreTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnitCoin1;
      TextView tvUnitCoin1 = rootView.findViewById(id);
      if (tvUnitCoin1 == null) {
        break missingId;
      }

      id = R.id.tvUnitCoin2;
      TextView tvUnitCoin2 = rootView.findViewById(id);
      if (tvUnitCoin2 == null) {
        break missingId;
      }

      id = R.id.tvUnitMoney1;
      TextView tvUnitMoney1 = rootView.findViewById(id);
      if (tvUnitMoney1 == null) {
        break missingId;
      }

      id = R.id.tvUnitMoney2;
      TextView tvUnitMoney2 = rootView.findViewById(id);
      if (tvUnitMoney2 == null) {
        break missingId;
      }

      id = R.id.tvVip;
      TextView tvVip = rootView.findViewById(id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.tvVipOpen;
      TextView tvVipOpen = rootView.findViewById(id);
      if (tvVipOpen == null) {
        break missingId;
      }

      id = R.id.tv_work;
      TextView tvWork = rootView.findViewById(id);
      if (tvWork == null) {
        break missingId;
      }

      id = R.id.tv_work_hint;
      TextView tvWorkHint = rootView.findViewById(id);
      if (tvWorkHint == null) {
        break missingId;
      }

      // The last three lookups are typed as View, so they accept any widget class under their ids
      // without a ClassCastException.
      id = R.id.vMoreRecharge;
      View vMoreRecharge = rootView.findViewById(id);
      if (vMoreRecharge == null) {
        break missingId;
      }

      id = R.id.vRecharge1;
      View vRecharge1 = rootView.findViewById(id);
      if (vRecharge1 == null) {
        break missingId;
      }

      id = R.id.vRecharge2;
      View vRecharge2 = rootView.findViewById(id);
      if (vRecharge2 == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout is checked only here, after all twenty-nine lookups have
      // succeeded, so a wrong root type shows up as ClassCastException rather than as the
      // missing-view message.
      return new DialogOneKeyRechargeBinding((ConstraintLayout) rootView, cbAgreement, conTitle,
          giveCoinHint1, giveCoinHint2, groupRecharge1, groupRecharge2, imgClose, rvPay,
          textViewCoinEncourage1, textViewCoinEncourage2, tvAgreement, tvCoin1, tvCoin2, tvMoney1,
          tvMoney2, tvMore, tvMoreTips, tvTitle, tvUnitCoin1, tvUnitCoin2, tvUnitMoney1,
          tvUnitMoney2, tvVip, tvVipOpen, tvWork, tvWorkHint, vMoreRecharge, vRecharge1,
          vRecharge2);
    }
    // Reached only through a break, never after the return; getResourceName turns the int id into
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
