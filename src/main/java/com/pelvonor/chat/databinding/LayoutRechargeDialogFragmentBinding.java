/*
 * Binds R.layout.layout_recharge_dialog_fragment, a layout rooted in a RoundAngleFrameLayout with
 * sixteen required child views, to typed public fields. inflate builds the tree and passes its
 * root to bind. bind looks up every ID in a fixed order and either builds the binding through the
 * private constructor or throws a NullPointerException naming the first missing ID. Two of the
 * children, indicator and vLine, are bound as plain View; the rest are cast to concrete classes,
 * including AutoVerticalScrollTextView and NoScrollViewPager. Callers may also pass an already
 * inflated root directly to bind.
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
import com.pelvonor.chat.customview.AutoVerticalScrollTextView;
import com.pelvonor.chat.customview.NoScrollViewPager;
import com.pelvonor.chat.refactor.widget.RoundAngleFrameLayout;

public final class LayoutRechargeDialogFragmentBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast; getRoot returns it typed as
   * RoundAngleFrameLayout, so callers need no cast of their own.
   */
  @NonNull
  private final RoundAngleFrameLayout rootView;

  @NonNull
  public final ConstraintLayout activityRecharge;

  @NonNull
  public final ConstraintLayout activityRechargeTop;

  @NonNull
  public final ConstraintLayout clCoin;

  /**
   * Typed as View, so bind accepts whatever class the layout uses for this ID without a cast that
   * could fail.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final LinearLayout llGetCoin;

  @NonNull
  public final AutoVerticalScrollTextView msgTopNotifyTitle;

  @NonNull
  public final TextView rechargeOtherTab;

  @NonNull
  public final TextView rechargeTab;

  @NonNull
  public final TextView topBarRightBtnTxt;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvGetCoin;

  @NonNull
  public final TextView tvSurplusText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Like indicator, a plain View with no class requirement.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final NoScrollViewPager viewpagerChargeAndOpenVip;

  /**
   * Parameters arrive in the same order as the lookups in bind; since the constructor is private,
   * bind is the only path that creates an instance.
   */
  private LayoutRechargeDialogFragmentBinding(@NonNull RoundAngleFrameLayout rootView,
      @NonNull ConstraintLayout activityRecharge,
      @NonNull ConstraintLayout activityRechargeTop, @NonNull ConstraintLayout clCoin,
      @NonNull View indicator, @NonNull LinearLayout llGetCoin,
      @NonNull AutoVerticalScrollTextView msgTopNotifyTitle, @NonNull TextView rechargeOtherTab,
      @NonNull TextView rechargeTab, @NonNull TextView topBarRightBtnTxt, @NonNull TextView tvCoin,
      @NonNull TextView tvDetail, @NonNull TextView tvGetCoin, @NonNull TextView tvSurplusText,
      @NonNull TextView tvTitle, @NonNull View vLine,
      @NonNull NoScrollViewPager viewpagerChargeAndOpenVip) {
    this.rootView = rootView;
    this.activityRecharge = activityRecharge;
    this.activityRechargeTop = activityRechargeTop;
    this.clCoin = clCoin;
    this.indicator = indicator;
    this.llGetCoin = llGetCoin;
    this.msgTopNotifyTitle = msgTopNotifyTitle;
    this.rechargeOtherTab = rechargeOtherTab;
    this.rechargeTab = rechargeTab;
    this.topBarRightBtnTxt = topBarRightBtnTxt;
    this.tvCoin = tvCoin;
    this.tvDetail = tvDetail;
    this.tvGetCoin = tvGetCoin;
    this.tvSurplusText = tvSurplusText;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
    this.viewpagerChargeAndOpenVip = viewpagerChargeAndOpenVip;
  }

  @Override
  @NonNull
  public RoundAngleFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRechargeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRechargeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root for bind to search. When
    // attachToParent is true, that root is added to parent below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_recharge_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRechargeDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each findViewById, so after any break it holds the ID that failed; for
    // example, if tvCoin exists but tvDetail does not, the message names tvDetail's ID and the
    // last five lookups are skipped.
    missingId: {
      id = R.id.activity_recharge;
      ConstraintLayout activityRecharge = (ConstraintLayout) rootView.findViewById(id);
      if (activityRecharge == null) {
        break missingId;
      }

      id = R.id.activity_recharge_top;
      ConstraintLayout activityRechargeTop = (ConstraintLayout) rootView.findViewById(id);
      if (activityRechargeTop == null) {
        break missingId;
      }

      id = R.id.clCoin;
      ConstraintLayout clCoin = (ConstraintLayout) rootView.findViewById(id);
      if (clCoin == null) {
        break missingId;
      }

      id = R.id.indicator;
      // No cast is needed here, so only absence, not the view's class, can fail this step.
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.llGetCoin;
      LinearLayout llGetCoin = (LinearLayout) rootView.findViewById(id);
      if (llGetCoin == null) {
        break missingId;
      }

      id = R.id.msg_top_notify_title;
      // A view with this ID that is not an AutoVerticalScrollTextView throws ClassCastException
      // rather than reaching the null check.
      AutoVerticalScrollTextView msgTopNotifyTitle =
          (AutoVerticalScrollTextView) rootView.findViewById(id);
      if (msgTopNotifyTitle == null) {
        break missingId;
      }

      id = R.id.rechargeOtherTab;
      TextView rechargeOtherTab = (TextView) rootView.findViewById(id);
      if (rechargeOtherTab == null) {
        break missingId;
      }

      id = R.id.rechargeTab;
      TextView rechargeTab = (TextView) rootView.findViewById(id);
      if (rechargeTab == null) {
        break missingId;
      }

      id = R.id.topBarRightBtnTxt;
      TextView topBarRightBtnTxt = (TextView) rootView.findViewById(id);
      if (topBarRightBtnTxt == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      TextView tvCoin = (TextView) rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = (TextView) rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvGetCoin;
      TextView tvGetCoin = (TextView) rootView.findViewById(id);
      if (tvGetCoin == null) {
        break missingId;
      }

      id = R.id.tvSurplusText;
      TextView tvSurplusText = (TextView) rootView.findViewById(id);
      if (tvSurplusText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.viewpager_charge_and_openVip;
      // Last lookup; passing it means all sixteen children were found.
      NoScrollViewPager viewpagerChargeAndOpenVip = (NoScrollViewPager) rootView.findViewById(id);
      if (viewpagerChargeAndOpenVip == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // RoundAngleFrameLayout, even after every child lookup succeeded.
      return new LayoutRechargeDialogFragmentBinding((RoundAngleFrameLayout) rootView,
          activityRecharge, activityRechargeTop, clCoin, indicator, llGetCoin, msgTopNotifyTitle,
          rechargeOtherTab, rechargeTab, topBarRightBtnTxt, tvCoin, tvDetail, tvGetCoin,
          tvSurplusText, tvTitle, vLine, viewpagerChargeAndOpenVip);
    }
    // getResourceName turns the numeric ID into a readable resource name for the message; this
    // line is reached only through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
