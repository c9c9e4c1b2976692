/*
 * Gives a fragment typed access to the children of the fragment_speed_dating_push layout, which
 * mixes platform widgets with image, live-view, marquee and fading-list widgets. An instance comes
 * from an inflate overload or from bind on an existing tree, and both paths end in bind. bind
 * checks each required view in order and builds the object only if all are present. The root view
 * is exposed twice, through getRoot and through clSpeedDating, and every field is fixed once the
 * object is constructed.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torvalia.wtbeautylibrary.widgets.ViewLive;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.AlwaysMarqueeTextView;
import com.pelvonor.chat.customview.HorizontalFadingRecyclerView;
import com.pelvonor.chat.modules.speeddating.widgets.SpeedDatingRoomIconListView;

public final class FragmentSpeedDatingPushBinding implements ViewBinding {
  /**
   * This is the same object as clSpeedDating, since bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlwaysMarqueeTextView alwaysMarqueeTextView;

  @NonNull
  public final ImageView btnBeauty;

  @NonNull
  public final ImageView btnBeautyWaitCall;

  @NonNull
  public final TextView btnDating;

  @NonNull
  public final ImageView btnSiliao;

  @NonNull
  public final ImageView btnWaitCall;

  @NonNull
  public final TextView changeCoverHint;

  @NonNull
  public final ConstraintLayout clIntegralBalance;

  /**
   * This is not found by id. bind assigns the root itself, so changing properties here changes the
   * whole layout's root.
   */
  @NonNull
  public final ConstraintLayout clSpeedDating;

  @NonNull
  public final ImageView close;

  @NonNull
  public final SimpleDraweeView cover;

  @NonNull
  public final ConstraintLayout coverAndRule;

  @NonNull
  public final AlwaysMarqueeTextView datingSkillText;

  @NonNull
  public final HorizontalFadingRecyclerView homeUserList;

  @NonNull
  public final LinearLayout llDatingSkill;

  @NonNull
  public final ImageView lookingAtMe;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ImageView showDatingWaitOpenVideo;

  @NonNull
  public final SpeedDatingRoomIconListView speedDatingRoomIconListView;

  /**
   * A Space draws nothing; it only takes up room in the layout.
   */
  @NonNull
  public final Space topSpace;

  @NonNull
  public final AlwaysMarqueeTextView tvDatingRule;

  @NonNull
  public final TextView tvIntegralBalance;

  @NonNull
  public final TextView tvLookingAtMe;

  @NonNull
  public final TextView tvRoleTitle;

  @NonNull
  public final TextView tvTodayDatingTips;

  @NonNull
  public final TextView tvTodayMoney;

  @NonNull
  public final TextView tvWaitCall;

  @NonNull
  public final TextView tvWithdraw;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vRedDot;

  @NonNull
  public final ViewLive vlSpeedDatingPushView;

  /**
   * Only bind calls this constructor, and it stores each argument unchanged. Many neighbouring
   * parameters share a type, so swapping two in the call would still compile and silently mix up
   * fields.
   */
  private FragmentSpeedDatingPushBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlwaysMarqueeTextView alwaysMarqueeTextView, @NonNull ImageView btnBeauty,
      @NonNull ImageView btnBeautyWaitCall, @NonNull TextView btnDating,
      @NonNull ImageView btnSiliao, @NonNull ImageView btnWaitCall,
      @NonNull TextView changeCoverHint, @NonNull ConstraintLayout clIntegralBalance,
      @NonNull ConstraintLayout clSpeedDating, @NonNull ImageView close,
      @NonNull SimpleDraweeView cover, @NonNull ConstraintLayout coverAndRule,
      @NonNull AlwaysMarqueeTextView datingSkillText,
      @NonNull HorizontalFadingRecyclerView homeUserList, @NonNull LinearLayout llDatingSkill,
      @NonNull ImageView lookingAtMe, @NonNull ImageView share,
      @NonNull ImageView showDatingWaitOpenVideo,
      @NonNull SpeedDatingRoomIconListView speedDatingRoomIconListView, @NonNull Space topSpace,
      @NonNull AlwaysMarqueeTextView tvDatingRule, @NonNull TextView tvIntegralBalance,
      @NonNull TextView tvLookingAtMe, @NonNull TextView tvRoleTitle,
      @NonNull TextView tvTodayDatingTips, @NonNull TextView tvTodayMoney,
      @NonNull TextView tvWaitCall, @NonNull TextView tvWithdraw, @NonNull View vBg,
      @NonNull View vLine, @NonNull View vRedDot, @NonNull ViewLive vlSpeedDatingPushView) {
    this.rootView = rootView;
    this.alwaysMarqueeTextView = alwaysMarqueeTextView;
    this.btnBeauty = btnBeauty;
    this.btnBeautyWaitCall = btnBeautyWaitCall;
    this.btnDating = btnDating;
    this.btnSiliao = btnSiliao;
    this.btnWaitCall = btnWaitCall;
    this.changeCoverHint = changeCoverHint;
    this.clIntegralBalance = clIntegralBalance;
    this.clSpeedDating = clSpeedDating;
    this.close = close;
    this.cover = cover;
    this.coverAndRule = coverAndRule;
    this.datingSkillText = datingSkillText;
    this.homeUserList = homeUserList;
    this.llDatingSkill = llDatingSkill;
    this.lookingAtMe = lookingAtMe;
    this.share = share;
    this.showDatingWaitOpenVideo = showDatingWaitOpenVideo;
    this.speedDatingRoomIconListView = speedDatingRoomIconListView;
    this.topSpace = topSpace;
    this.tvDatingRule = tvDatingRule;
    this.tvIntegralBalance = tvIntegralBalance;
    this.tvLookingAtMe = tvLookingAtMe;
    this.tvRoleTitle = tvRoleTitle;
    this.tvTodayDatingTips = tvTodayDatingTips;
    this.tvTodayMoney = tvTodayMoney;
    this.tvWaitCall = tvWaitCall;
    this.tvWithdraw = tvWithdraw;
    this.vBg = vBg;
    this.vLine = vLine;
    this.vRedDot = vRedDot;
    this.vlSpeedDatingPushView = vlSpeedDatingPushView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root, which is the same instance as clSpeedDating.
    return rootView;
  }

  @NonNull
  public static FragmentSpeedDatingPushBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params, so the root's layout_ attributes
    // apply only once a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedDatingPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is done by addView below, so a
    // true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_speed_dating_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeedDatingPushBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, skipping
    // construction. Reaching the return means every required view exists.
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the id of the view that was
      // missing.
      id = R.id.alwaysMarqueeTextView;
      // findViewById searches the root and its descendants and returns the first match. A view
      // with this id nested deeper in the tree can therefore satisfy the check.
      AlwaysMarqueeTextView alwaysMarqueeTextView = rootView.findViewById(R.id.alwaysMarqueeTextView);
      if (alwaysMarqueeTextView == null) {
        break missingId;
      }

      id = R.id.btn_beauty;
      ImageView btnBeauty = rootView.findViewById(R.id.btn_beauty);
      if (btnBeauty == null) {
        break missingId;
      }

      id = R.id.btn_beauty_wait_call;
      ImageView btnBeautyWaitCall = rootView.findViewById(R.id.btn_beauty_wait_call);
      if (btnBeautyWaitCall == null) {
        break missingId;
      }

      id = R.id.btn_dating;
      TextView btnDating = rootView.findViewById(R.id.btn_dating);
      if (btnDating == null) {
        break missingId;
      }

      id = R.id.btn_siliao;
      ImageView btnSiliao = rootView.findViewById(R.id.btn_siliao);
      if (btnSiliao == null) {
        break missingId;
      }

      id = R.id.btn_wait_call;
      ImageView btnWaitCall = rootView.findViewById(R.id.btn_wait_call);
      if (btnWaitCall == null) {
        break missingId;
      }

      id = R.id.changeCoverHint;
      TextView changeCoverHint = rootView.findViewById(R.id.changeCoverHint);
      if (changeCoverHint == null) {
        break missingId;
      }

      id = R.id.cl_integral_balance;
      ConstraintLayout clIntegralBalance = rootView.findViewById(R.id.cl_integral_balance);
      if (clIntegralBalance == null) {
        break missingId;
      }

      // The root becomes clSpeedDating without a lookup or null check, so id is not updated here.
      // The cast runs before the remaining lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException even if those views exist.
      ConstraintLayout clSpeedDating = (ConstraintLayout) rootView;

      id = R.id.close;
      ImageView close = rootView.findViewById(R.id.close);
      if (close == null) {
        break missingId;
      }

      id = R.id.cover;
      SimpleDraweeView cover = rootView.findViewById(R.id.cover);
      if (cover == null) {
        break missingId;
      }

      id = R.id.coverAndRule;
      ConstraintLayout coverAndRule = rootView.findViewById(R.id.coverAndRule);
      if (coverAndRule == null) {
        break missingId;
      }

      id = R.id.dating_skill_text;
      AlwaysMarqueeTextView datingSkillText = rootView.findViewById(R.id.dating_skill_text);
      if (datingSkillText == null) {
        break missingId;
      }

      id = R.id.home_user_list;
      HorizontalFadingRecyclerView homeUserList = rootView.findViewById(R.id.home_user_list);
      if (homeUserList == null) {
        break missingId;
      }

      id = R.id.ll_dating_skill;
      LinearLayout llDatingSkill = rootView.findViewById(R.id.ll_dating_skill);
      if (llDatingSkill == null) {
        break missingId;
      }

      id = R.id.looking_at_me;
      ImageView lookingAtMe = rootView.findViewById(R.id.looking_at_me);
      if (lookingAtMe == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = rootView.findViewById(R.id.share);
      if (share == null) {
        break missingId;
      }

      id = R.id.show_dating_wait_open_video;
      ImageView showDatingWaitOpenVideo = rootView.findViewById(R.id.show_dating_wait_open_video);
      if (showDatingWaitOpenVideo == null) {
        break missingId;
      }

      id = R.id.speedDatingRoomIconListView;
      SpeedDatingRoomIconListView speedDatingRoomIconListView = rootView.findViewById(R.id.speedDatingRoomIconListView);
      if (speedDatingRoomIconListView == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = rootView.findViewById(R.id.topSpace);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tv_dating_rule;
      AlwaysMarqueeTextView tvDatingRule = rootView.findViewById(R.id.tv_dating_rule);
      if (tvDatingRule == null) {
        break missingId;
      }

      id = R.id.tv_integral_balance;
      TextView tvIntegralBalance = rootView.findViewById(R.id.tv_integral_balance);
      if (tvIntegralBalance == null) {
        break missingId;
      }

      id = R.id.tv_looking_at_me;
      TextView tvLookingAtMe = rootView.findViewById(R.id.tv_looking_at_me);
      if (tvLookingAtMe == null) {
        break missingId;
      }

      id = R.id.tv_role_title;
      TextView tvRoleTitle = rootView.findViewById(R.id.tv_role_title);
      if (tvRoleTitle == null) {
        break missingId;
      }

      id = R.id.tv_today_dating_tips;
      TextView tvTodayDatingTips = rootView.findViewById(R.id.tv_today_dating_tips);
      if (tvTodayDatingTips == null) {
        break missingId;
      }

      id = R.id.tv_today_money;
      TextView tvTodayMoney = rootView.findViewById(R.id.tv_today_money);
      if (tvTodayMoney == null) {
        break missingId;
      }

      id = R.id.tv_wait_call;
      TextView tvWaitCall = rootView.findViewById(R.id.tv_wait_call);
      if (tvWaitCall == null) {
        break missingId;
      }

      id = R.id.tv_withdraw;
      TextView tvWithdraw = rootView.findViewById(R.id.tv_withdraw);
      if (tvWithdraw == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = rootView.findViewById(R.id.v_bg);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(R.id.v_line);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_red_dot;
      View vRedDot = rootView.findViewById(R.id.v_red_dot);
      if (vRedDot == null) {
        break missingId;
      }

      id = R.id.vl_speed_dating_push_view;
      // This is the last lookup. If only this view is missing, every earlier check passes and the
      // message names vl_speed_dating_push_view.
      ViewLive vlSpeedDatingPushView = rootView.findViewById(R.id.vl_speed_dating_push_view);
      if (vlSpeedDatingPushView == null) {
        break missingId;
      }

      // The root is cast again, so the first argument and clSpeedDating are one ConstraintLayout.
      return new FragmentSpeedDatingPushBinding((ConstraintLayout) rootView, alwaysMarqueeTextView,
          btnBeauty, btnBeautyWaitCall, btnDating, btnSiliao, btnWaitCall, changeCoverHint,
          clIntegralBalance, clSpeedDating, close, cover, coverAndRule, datingSkillText,
          homeUserList, llDatingSkill, lookingAtMe, share, showDatingWaitOpenVideo,
          speedDatingRoomIconListView, topSpace, tvDatingRule, tvIntegralBalance, tvLookingAtMe,
          tvRoleTitle, tvTodayDatingTips, tvTodayMoney, tvWaitCall, tvWithdraw, vBg, vLine, vRedDot,
          vlSpeedDatingPushView);
    }
    // This is reached only through a break. getResourceName gives a package:type/entry string, so
    // a missing close button yields a message ending in id/close.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null lets callers rely on every field being non-null, as the
    // annotations state.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
