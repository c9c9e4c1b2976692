/*
 * Binds the fragment_invite layout, whose root is a ScrollView, to sixteen required child views.
 * The views are a mix of buttons, frame layouts, text views, an image and a plain View. Either
 * inflate method passes the new tree to bind. bind finds each child in a fixed order, throws with
 * the resource name of the first one missing, and otherwise passes all of them with the root to
 * the private constructor. Because a ScrollView takes one direct child, these views sit inside
 * that child and are found by searching the whole subtree.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class FragmentInviteBinding implements ViewBinding {
  /**
   * Typed as ScrollView, matching the cast in bind; getRoot returns it with that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout btnDetail;

  /**
   * A plain View despite the btn prefix, so only View methods such as click listeners and
   * visibility apply.
   */
  @NonNull
  public final View btnDownLine;

  @NonNull
  public final Button btnInviteReceive;

  @NonNull
  public final FrameLayout btnRank;

  /**
   * A TextView rather than a Button, so any click handling must be set on it explicitly.
   */
  @NonNull
  public final TextView btnRuleDetail;

  @NonNull
  public final ImageButton btnSendInvite;

  @NonNull
  public final ImageView ivRulePic;

  /**
   * A RelativeLayout container despite its iv prefix, not an ImageView; image calls do not apply
   * to it.
   */
  @NonNull
  public final RelativeLayout ivTopIcon;

  @NonNull
  public final TextView tvDownLine;

  @NonNull
  public final TextView tvDownLineLabel;

  @NonNull
  public final TextView tvInviteMoney;

  @NonNull
  public final TextView tvSumMoney;

  @NonNull
  public final TextView tvSumMoneyLabel;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTodayMoney;

  @NonNull
  public final TextView tvTodayMoneyLabel;

  /**
   * Private: bind is the only caller and has already checked every argument. Many parameters are
   * TextView, so the argument order in bind must match this list exactly.
   */
  private FragmentInviteBinding(@NonNull ScrollView rootView, @NonNull FrameLayout btnDetail,
      @NonNull View btnDownLine, @NonNull Button btnInviteReceive, @NonNull FrameLayout btnRank,
      @NonNull TextView btnRuleDetail, @NonNull ImageButton btnSendInvite,
      @NonNull ImageView ivRulePic, @NonNull RelativeLayout ivTopIcon, @NonNull TextView tvDownLine,
      @NonNull TextView tvDownLineLabel, @NonNull TextView tvInviteMoney,
      @NonNull TextView tvSumMoney, @NonNull TextView tvSumMoneyLabel, @NonNull TextView tvTips,
      @NonNull TextView tvTodayMoney, @NonNull TextView tvTodayMoneyLabel) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.btnDownLine = btnDownLine;
    this.btnInviteReceive = btnInviteReceive;
    this.btnRank = btnRank;
    this.btnRuleDetail = btnRuleDetail;
    this.btnSendInvite = btnSendInvite;
    this.ivRulePic = ivRulePic;
    this.ivTopIcon = ivTopIcon;
    this.tvDownLine = tvDownLine;
    this.tvDownLineLabel = tvDownLineLabel;
    this.tvInviteMoney = tvInviteMoney;
    this.tvSumMoney = tvSumMoney;
    this.tvSumMoneyLabel = tvSumMoneyLabel;
    this.tvTips = tvTips;
    this.tvTodayMoney = tvTodayMoney;
    this.tvTodayMoneyLabel = tvTodayMoneyLabel;
  }

  /**
   * Returns the ScrollView root, so a caller can scroll the whole page through this object.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the ScrollView root's layout_ attributes are not resolved against a
    // container, and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching is handled below. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteBinding bind(@NonNull View rootView) {
    // Every view is required; id holds the one being looked up so a missing view can be named.
    int id;
    // A break from this block skips the return and lands on the throw, so the exception is reached
    // only when some lookup returned null.
    missingId: {
      // The order here sets which id is reported: a layout missing both btn_rank and tv_tips
      // reports btn_rank, because it is checked first.
      id = R.id.btn_detail;
      FrameLayout btnDetail = rootView.findViewById(id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btn_down_line;
      View btnDownLine = rootView.findViewById(id);
      if (btnDownLine == null) {
        break missingId;
      }

      id = R.id.btn_invite_receive;
      Button btnInviteReceive = rootView.findViewById(id);
      if (btnInviteReceive == null) {
        break missingId;
      }

      id = R.id.btn_rank;
      FrameLayout btnRank = rootView.findViewById(id);
      if (btnRank == null) {
        break missingId;
      }

      id = R.id.btn_rule_detail;
      TextView btnRuleDetail = rootView.findViewById(id);
      if (btnRuleDetail == null) {
        break missingId;
      }

      id = R.id.btn_send_invite;
      ImageButton btnSendInvite = rootView.findViewById(id);
      if (btnSendInvite == null) {
        break missingId;
      }

      id = R.id.iv_rule_pic;
      ImageView ivRulePic = rootView.findViewById(id);
      if (ivRulePic == null) {
        break missingId;
      }

      id = R.id.iv_top_icon;
      RelativeLayout ivTopIcon = rootView.findViewById(id);
      if (ivTopIcon == null) {
        break missingId;
      }

      id = R.id.tv_down_line;
      TextView tvDownLine = rootView.findViewById(id);
      if (tvDownLine == null) {
        break missingId;
      }

      id = R.id.tv_down_line_label;
      TextView tvDownLineLabel = rootView.findViewById(id);
      if (tvDownLineLabel == null) {
        break missingId;
      }

      id = R.id.tv_invite_money;
      TextView tvInviteMoney = rootView.findViewById(id);
      if (tvInviteMoney == null) {
        break missingId;
      }

      id = R.id.tv_sum_money;
      TextView tvSumMoney = rootView.findViewById(id);
      if (tvSumMoney == null) {
        break missingId;
      }

      id = R.id.tv_sum_money_label;
      TextView tvSumMoneyLabel = rootView.findViewById(id);
      if (tvSumMoneyLabel == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_today_money;
      TextView tvTodayMoney = rootView.findViewById(id);
      if (tvTodayMoney == null) {
        break missingId;
      }

      id = R.id.tv_today_money_label;
      TextView tvTodayMoneyLabel = rootView.findViewById(id);
      if (tvTodayMoneyLabel == null) {
        break missingId;
      }

      // The root must be a ScrollView; a different top element makes this cast throw
      // ClassCastException.
      return new FragmentInviteBinding((ScrollView) rootView, btnDetail, btnDownLine,
          btnInviteReceive, btnRank, btnRuleDetail, btnSendInvite, ivRulePic, ivTopIcon, tvDownLine,
          tvDownLineLabel, tvInviteMoney, tvSumMoney, tvSumMoneyLabel, tvTips, tvTodayMoney,
          tvTodayMoneyLabel);
    }
    // id still refers to the failed lookup; getResourceName expands it to the package:id/entry
    // form, e.g. ending in :id/btn_rank.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
