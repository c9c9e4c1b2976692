/*
 * Gives typed access to the views of the recharge layout, so callers avoid repeated lookups. Both
 * inflate overloads build the layout tree and pass its root to bind. bind looks up seventeen
 * required children by ID in a fixed order and throws as soon as one is absent, so a binding
 * exists only when every view was found. All view fields are final and set once in the private
 * constructor, and getRoot hands back the root view for placing on screen.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.AutoVerticalScrollTextView;
import com.pelvonor.chat.customview.NoScrollViewPager;

public final class ActivityRechargeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; it is the same
   * object as activityRecharge.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID: bind casts the root itself into this field, so it and rootView always
   * refer to one view.
   */
  @NonNull
  public final ConstraintLayout activityRecharge;

  @NonNull
  public final ConstraintLayout activityRechargeTop;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ConstraintLayout clCoin;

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
  public final View topLine;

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

  @NonNull
  public final View vLine;

  @NonNull
  public final NoScrollViewPager viewpagerChargeAndOpenVip;

  /**
   * Private, so bind is the only way to get an instance, and bind reaches this call only after
   * every lookup returned non-null.
   */
  private ActivityRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityRecharge, @NonNull ConstraintLayout activityRechargeTop,
      @NonNull ImageView backBtn, @NonNull ConstraintLayout clCoin, @NonNull View indicator,
      @NonNull LinearLayout llGetCoin, @NonNull AutoVerticalScrollTextView msgTopNotifyTitle,
      @NonNull TextView rechargeOtherTab, @NonNull TextView rechargeTab,
      @NonNull TextView topBarRightBtnTxt, @NonNull View topLine, @NonNull TextView tvCoin,
      @NonNull TextView tvDetail, @NonNull TextView tvGetCoin, @NonNull TextView tvSurplusText,
      @NonNull TextView tvTitle, @NonNull View vLine,
      @NonNull NoScrollViewPager viewpagerChargeAndOpenVip) {
    this.rootView = rootView;
    this.activityRecharge = activityRecharge;
    this.activityRechargeTop = activityRechargeTop;
    this.backBtn = backBtn;
    this.clCoin = clCoin;
    this.indicator = indicator;
    this.llGetCoin = llGetCoin;
    this.msgTopNotifyTitle = msgTopNotifyTitle;
    this.rechargeOtherTab = rechargeOtherTab;
    this.rechargeTab = rechargeTab;
    this.topBarRightBtnTxt = topBarRightBtnTxt;
    this.topLine = topLine;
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container; the caller decides where getRoot ends up.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit it, while false stops it
    // attaching. Attaching is done by hand below because with true the inflater would return the
    // parent, and bind would then receive the wrong view.
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    // A true attachToParent requires a non-null parent, since parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found; the return at its end is the only other exit.
    missingId: {
      // The root is cast, not looked up, and a root of another type throws ClassCastException
      // here.
      ConstraintLayout activityRecharge = (ConstraintLayout) rootView;

      id = R.id.activity_recharge_top;
      // findViewById searches rootView and its descendants; the assignment casts the result, so a
      // view of another type under this ID throws ClassCastException instead of taking the break.
      ConstraintLayout activityRechargeTop = rootView.findViewById(id);
      if (activityRechargeTop == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      // Lookups run in this order and the first missing one decides the message: with clCoin and
      // tvCoin both absent, the error names clCoin.
      id = R.id.clCoin;
      ConstraintLayout clCoin = rootView.findViewById(id);
      if (clCoin == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.llGetCoin;
      LinearLayout llGetCoin = rootView.findViewById(id);
      if (llGetCoin == null) {
        break missingId;
      }

      id = R.id.msg_top_notify_title;
      AutoVerticalScrollTextView msgTopNotifyTitle = rootView.findViewById(id);
      if (msgTopNotifyTitle == null) {
        break missingId;
      }

      id = R.id.rechargeOtherTab;
      TextView rechargeOtherTab = rootView.findViewById(id);
      if (rechargeOtherTab == null) {
        break missingId;
      }

      id = R.id.rechargeTab;
      TextView rechargeTab = rootView.findViewById(id);
      if (rechargeTab == null) {
        break missingId;
      }

      id = R.id.topBarRightBtnTxt;
      TextView topBarRightBtnTxt = rootView.findViewById(id);
      if (topBarRightBtnTxt == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      TextView tvCoin = rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvGetCoin;
      TextView tvGetCoin = rootView.findViewById(id);
      if (tvGetCoin == null) {
        break missingId;
      }

      id = R.id.tvSurplusText;
      TextView tvSurplusText = rootView.findViewById(id);
      if (tvSurplusText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.viewpager_charge_and_openVip;
      NoScrollViewPager viewpagerChargeAndOpenVip = rootView.findViewById(id);
      if (viewpagerChargeAndOpenVip == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as activityRecharge.
      return new ActivityRechargeBinding((ConstraintLayout) rootView, activityRecharge,
          activityRechargeTop, backBtn, clCoin, indicator, llGetCoin, msgTopNotifyTitle,
          rechargeOtherTab, rechargeTab, topBarRightBtnTxt, topLine, tvCoin, tvDetail, tvGetCoin,
          tvSurplusText, tvTitle, vLine, viewpagerChargeAndOpenVip);
    }
    // Reached only through a break; getResourceName turns the numeric ID left in id into its
    // resource name, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if backBtn is absent, id equals R.id.backBtn and the message is the fixed prefix
    // followed by that ID's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
