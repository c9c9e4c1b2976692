package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.GenderAgeView;

/**
 * Holds one direct reference to each view with an id in R.layout.fragment_me. Instances come only
 * from bind, which checks every field for null first, so all of them are non-null for the life of
 * the binding.
 */
public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout authLayout;

  @NonNull
  public final TextView btnInviter;

  @NonNull
  public final ConstraintLayout clAccost;

  @NonNull
  public final ConstraintLayout clAvPricing;

  @NonNull
  public final ConstraintLayout clCallCard;

  @NonNull
  public final ConstraintLayout clInviter;

  @NonNull
  public final ConstraintLayout clPerson;

  @NonNull
  public final ConstraintLayout clPropertyNew;

  @NonNull
  public final ImageView closeInviter;

  @NonNull
  public final ConstraintLayout downLineLayout;

  @NonNull
  public final ConstraintLayout driveSeatLayout;

  @NonNull
  public final ConstraintLayout fansClubLayout;

  @NonNull
  public final ImageView fansGroupLevel;

  @NonNull
  public final TextView fansGroupName;

  @NonNull
  public final ConstraintLayout favLayout;

  @NonNull
  public final ConstraintLayout feedBackLayout;

  @NonNull
  public final ConstraintLayout feedBackQqLayout;

  @NonNull
  public final ConstraintLayout followLayout;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final Group groupJifen;

  @NonNull
  public final ConstraintLayout helpLayout;

  @NonNull
  public final ConstraintLayout inviteSetLayout;

  @NonNull
  public final ImageView ivDownLineRed;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivFavRed;

  @NonNull
  public final ImageView ivFollowRed;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivVipBgNew;

  @NonNull
  public final ImageView ivVipLevel;

  @NonNull
  public final ImageView ivVisitorRed;

  @NonNull
  public final ConstraintLayout llVipGrade;

  @NonNull
  public final LinearLayout llVisitorCount;

  @NonNull
  public final NestedScrollView meScroll;

  @NonNull
  public final RecyclerView rvH5List;

  @NonNull
  public final ImageFilterView sdvAvatar;

  @NonNull
  public final SimpleDraweeView sdvLiveLevel;

  @NonNull
  public final SimpleDraweeView sdvWealthLevel;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView textInviter;

  @NonNull
  public final TextView tvAccost;

  @NonNull
  public final TextView tvAuthLabel;

  @NonNull
  public final TextView tvAvPricing;

  @NonNull
  public final TextView tvAvatarChange;

  @NonNull
  public final TextView tvBtnLogout;

  @NonNull
  public final TextView tvCallCard;

  @NonNull
  public final TextView tvCoinsNew;

  @NonNull
  public final TextView tvDoTask;

  @NonNull
  public final TextView tvDownLine;

  @NonNull
  public final TextView tvDownLineCount;

  @NonNull
  public final TextView tvDriveSeatLabel;

  @NonNull
  public final TextView tvExchangeNew;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvFansClubDiscountable;

  @NonNull
  public final TextView tvFansClubLabel;

  @NonNull
  public final TextView tvFav;

  @NonNull
  public final TextView tvFavCount;

  @NonNull
  public final TextView tvFeedBackLabel;

  @NonNull
  public final TextView tvFeedBackQqLabel;

  @NonNull
  public final TextView tvFollowCount;

  @NonNull
  public final TextView tvGoldTextNew;

  @NonNull
  public final TextView tvHelpLabel;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvIdLabel;

  @NonNull
  public final TextView tvIntegralTextNew;

  @NonNull
  public final TextView tvInviteSetLabel;

  @NonNull
  public final TextView tvLb;

  @NonNull
  public final TextView tvLbText;

  @NonNull
  public final TextView tvMoneyNew;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvNicknameTop;

  @NonNull
  public final TextView tvRechargeNew;

  @NonNull
  public final TextView tvVersionContent;

  @NonNull
  public final TextView tvVersionLabel;

  @NonNull
  public final TextView tvVipGrade;

  @NonNull
  public final TextView tvVipMsgNew;

  @NonNull
  public final TextView tvVipOpenNew;

  @NonNull
  public final TextView tvVisitor;

  @NonNull
  public final TextView tvVisitorCount;

  @NonNull
  public final TextView tvVisitorPlus;

  @NonNull
  public final TextView tvWorkOrderLabel;

  @NonNull
  public final View vCoinsNew;

  @NonNull
  public final View vLb;

  @NonNull
  public final View vMoneyNew;

  @NonNull
  public final View vTopFloatBg;

  @NonNull
  public final ConstraintLayout versionLayout;

  @NonNull
  public final ConstraintLayout visitorLayout;

  @NonNull
  public final ConstraintLayout workOrderLayout;

  /**
   * Private: bind is the only caller. Each argument has already passed a null check, and the cast
   * root is the object getRoot returns.
   */
  private FragmentMeBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout authLayout,
      @NonNull TextView btnInviter, @NonNull ConstraintLayout clAccost,
      @NonNull ConstraintLayout clAvPricing, @NonNull ConstraintLayout clCallCard,
      @NonNull ConstraintLayout clInviter, @NonNull ConstraintLayout clPerson,
      @NonNull ConstraintLayout clPropertyNew, @NonNull ImageView closeInviter,
      @NonNull ConstraintLayout downLineLayout, @NonNull ConstraintLayout driveSeatLayout,
      @NonNull ConstraintLayout fansClubLayout, @NonNull ImageView fansGroupLevel,
      @NonNull TextView fansGroupName, @NonNull ConstraintLayout favLayout,
      @NonNull ConstraintLayout feedBackLayout, @NonNull ConstraintLayout feedBackQqLayout,
      @NonNull ConstraintLayout followLayout, @NonNull GenderAgeView genderAgeView,
      @NonNull Group groupJifen, @NonNull ConstraintLayout helpLayout,
      @NonNull ConstraintLayout inviteSetLayout, @NonNull ImageView ivDownLineRed,
      @NonNull ImageView ivEdit, @NonNull ImageView ivFavRed, @NonNull ImageView ivFollowRed,
      @NonNull ImageView ivSetting, @NonNull ImageView ivVipBgNew, @NonNull ImageView ivVipLevel,
      @NonNull ImageView ivVisitorRed, @NonNull ConstraintLayout llVipGrade,
      @NonNull LinearLayout llVisitorCount, @NonNull NestedScrollView meScroll,
      @NonNull RecyclerView rvH5List, @NonNull ImageFilterView sdvAvatar,
      @NonNull SimpleDraweeView sdvLiveLevel, @NonNull SimpleDraweeView sdvWealthLevel,
      @NonNull View statusBar, @NonNull TextView textInviter, @NonNull TextView tvAccost,
      @NonNull TextView tvAuthLabel, @NonNull TextView tvAvPricing,
      @NonNull TextView tvAvatarChange, @NonNull TextView tvBtnLogout, @NonNull TextView tvCallCard,
      @NonNull TextView tvCoinsNew, @NonNull TextView tvDoTask, @NonNull TextView tvDownLine,
      @NonNull TextView tvDownLineCount, @NonNull TextView tvDriveSeatLabel,
      @NonNull TextView tvExchangeNew, @NonNull TextView tvFans,
      @NonNull TextView tvFansClubDiscountable, @NonNull TextView tvFansClubLabel,
      @NonNull TextView tvFav, @NonNull TextView tvFavCount, @NonNull TextView tvFeedBackLabel,
      @NonNull TextView tvFeedBackQqLabel, @NonNull TextView tvFollowCount,
      @NonNull TextView tvGoldTextNew, @NonNull TextView tvHelpLabel, @NonNull TextView tvId,
      @NonNull TextView tvIdLabel, @NonNull TextView tvIntegralTextNew,
      @NonNull TextView tvInviteSetLabel, @NonNull TextView tvLb, @NonNull TextView tvLbText,
      @NonNull TextView tvMoneyNew, @NonNull TextView tvNickname, @NonNull TextView tvNicknameTop,
      @NonNull TextView tvRechargeNew, @NonNull TextView tvVersionContent,
      @NonNull TextView tvVersionLabel, @NonNull TextView tvVipGrade,
      @NonNull TextView tvVipMsgNew, @NonNull TextView tvVipOpenNew, @NonNull TextView tvVisitor,
      @NonNull TextView tvVisitorCount, @NonNull TextView tvVisitorPlus,
      @NonNull TextView tvWorkOrderLabel, @NonNull View vCoinsNew, @NonNull View vLb,
      @NonNull View vMoneyNew, @NonNull View vTopFloatBg, @NonNull ConstraintLayout versionLayout,
      @NonNull ConstraintLayout visitorLayout, @NonNull ConstraintLayout workOrderLayout) {
    // Each field is final and set once here. Its value is the view found for the matching id in
    // bind.
    this.rootView = rootView;
    this.authLayout = authLayout;
    this.btnInviter = btnInviter;
    this.clAccost = clAccost;
    this.clAvPricing = clAvPricing;
    this.clCallCard = clCallCard;
    this.clInviter = clInviter;
    this.clPerson = clPerson;
    this.clPropertyNew = clPropertyNew;
    this.closeInviter = closeInviter;
    this.downLineLayout = downLineLayout;
    this.driveSeatLayout = driveSeatLayout;
    this.fansClubLayout = fansClubLayout;
    this.fansGroupLevel = fansGroupLevel;
    this.fansGroupName = fansGroupName;
    this.favLayout = favLayout;
    this.feedBackLayout = feedBackLayout;
    this.feedBackQqLayout = feedBackQqLayout;
    this.followLayout = followLayout;
    this.genderAgeView = genderAgeView;
    this.groupJifen = groupJifen;
    this.helpLayout = helpLayout;
    this.inviteSetLayout = inviteSetLayout;
    this.ivDownLineRed = ivDownLineRed;
    this.ivEdit = ivEdit;
    this.ivFavRed = ivFavRed;
    this.ivFollowRed = ivFollowRed;
    this.ivSetting = ivSetting;
    this.ivVipBgNew = ivVipBgNew;
    this.ivVipLevel = ivVipLevel;
    this.ivVisitorRed = ivVisitorRed;
    this.llVipGrade = llVipGrade;
    this.llVisitorCount = llVisitorCount;
    this.meScroll = meScroll;
    this.rvH5List = rvH5List;
    this.sdvAvatar = sdvAvatar;
    this.sdvLiveLevel = sdvLiveLevel;
    this.sdvWealthLevel = sdvWealthLevel;
    this.statusBar = statusBar;
    this.textInviter = textInviter;
    this.tvAccost = tvAccost;
    this.tvAuthLabel = tvAuthLabel;
    this.tvAvPricing = tvAvPricing;
    this.tvAvatarChange = tvAvatarChange;
    this.tvBtnLogout = tvBtnLogout;
    this.tvCallCard = tvCallCard;
    this.tvCoinsNew = tvCoinsNew;
    this.tvDoTask = tvDoTask;
    this.tvDownLine = tvDownLine;
    this.tvDownLineCount = tvDownLineCount;
    this.tvDriveSeatLabel = tvDriveSeatLabel;
    this.tvExchangeNew = tvExchangeNew;
    this.tvFans = tvFans;
    this.tvFansClubDiscountable = tvFansClubDiscountable;
    this.tvFansClubLabel = tvFansClubLabel;
    this.tvFav = tvFav;
    this.tvFavCount = tvFavCount;
    this.tvFeedBackLabel = tvFeedBackLabel;
    this.tvFeedBackQqLabel = tvFeedBackQqLabel;
    this.tvFollowCount = tvFollowCount;
    this.tvGoldTextNew = tvGoldTextNew;
    this.tvHelpLabel = tvHelpLabel;
    this.tvId = tvId;
    this.tvIdLabel = tvIdLabel;
    this.tvIntegralTextNew = tvIntegralTextNew;
    this.tvInviteSetLabel = tvInviteSetLabel;
    this.tvLb = tvLb;
    this.tvLbText = tvLbText;
    this.tvMoneyNew = tvMoneyNew;
    this.tvNickname = tvNickname;
    this.tvNicknameTop = tvNicknameTop;
    this.tvRechargeNew = tvRechargeNew;
    this.tvVersionContent = tvVersionContent;
    this.tvVersionLabel = tvVersionLabel;
    this.tvVipGrade = tvVipGrade;
    this.tvVipMsgNew = tvVipMsgNew;
    this.tvVipOpenNew = tvVipOpenNew;
    this.tvVisitor = tvVisitor;
    this.tvVisitorCount = tvVisitorCount;
    this.tvVisitorPlus = tvVisitorPlus;
    this.tvWorkOrderLabel = tvWorkOrderLabel;
    this.vCoinsNew = vCoinsNew;
    this.vLb = vLb;
    this.vMoneyNew = vMoneyNew;
    this.vTopFloatBg = vTopFloatBg;
    this.versionLayout = versionLayout;
    this.visitorLayout = visitorLayout;
    this.workOrderLayout = workOrderLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same view object that was passed to bind, so it is a LinearLayout only because
    // bind cast it.
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the returned root is detached. Layout params declared on the
    // root element are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached (attachToParent false) and then added by hand, so the
    // parent still supplies layout params during inflation. If attachToParent is true, parent must
    // not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // After any attaching, lookup works on the inflated root itself, so the result does not depend
    // on the parent's other children.
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names the view that was not found.
    int id;
    // The labelled block is left normally only by the return below. Any break means a lookup
    // failed, and control falls through to the throw with id still holding the failing resource
    // id.
    missingId: {
      id = R.id.auth_layout;
      // findViewById searches rootView and all its descendants and returns the first match. If two
      // views share an id, the first one found is bound and the other is never reached.
      ConstraintLayout authLayout = rootView.findViewById(id);
      if (authLayout == null) {
        break missingId;
      }

      id = R.id.btn_inviter;
      TextView btnInviter = rootView.findViewById(id);
      if (btnInviter == null) {
        break missingId;
      }

      id = R.id.clAccost;
      ConstraintLayout clAccost = rootView.findViewById(id);
      if (clAccost == null) {
        break missingId;
      }

      id = R.id.clAvPricing;
      ConstraintLayout clAvPricing = rootView.findViewById(id);
      if (clAvPricing == null) {
        break missingId;
      }

      id = R.id.clCallCard;
      ConstraintLayout clCallCard = rootView.findViewById(id);
      if (clCallCard == null) {
        break missingId;
      }

      id = R.id.cl_inviter;
      ConstraintLayout clInviter = rootView.findViewById(id);
      if (clInviter == null) {
        break missingId;
      }

      id = R.id.cl_person;
      ConstraintLayout clPerson = rootView.findViewById(id);
      if (clPerson == null) {
        break missingId;
      }

      id = R.id.clPropertyNew;
      ConstraintLayout clPropertyNew = rootView.findViewById(id);
      if (clPropertyNew == null) {
        break missingId;
      }

      id = R.id.close_inviter;
      ImageView closeInviter = rootView.findViewById(id);
      if (closeInviter == null) {
        break missingId;
      }

      id = R.id.down_line_layout;
      ConstraintLayout downLineLayout = rootView.findViewById(id);
      if (downLineLayout == null) {
        break missingId;
      }

      id = R.id.drive_seat_layout;
      ConstraintLayout driveSeatLayout = rootView.findViewById(id);
      if (driveSeatLayout == null) {
        break missingId;
      }

      id = R.id.fans_club_layout;
      ConstraintLayout fansClubLayout = rootView.findViewById(id);
      if (fansClubLayout == null) {
        break missingId;
      }

      id = R.id.fansGroupLevel;
      ImageView fansGroupLevel = rootView.findViewById(id);
      if (fansGroupLevel == null) {
        break missingId;
      }

      id = R.id.fansGroupName;
      TextView fansGroupName = rootView.findViewById(id);
      if (fansGroupName == null) {
        break missingId;
      }

      id = R.id.fav_layout;
      ConstraintLayout favLayout = rootView.findViewById(id);
      if (favLayout == null) {
        break missingId;
      }

      id = R.id.feed_back_layout;
      ConstraintLayout feedBackLayout = rootView.findViewById(id);
      if (feedBackLayout == null) {
        break missingId;
      }

      id = R.id.feed_back_qq_layout;
      ConstraintLayout feedBackQqLayout = rootView.findViewById(id);
      if (feedBackQqLayout == null) {
        break missingId;
      }

      id = R.id.follow_layout;
      ConstraintLayout followLayout = rootView.findViewById(id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      // A ConstraintLayout Group only references other views by id. Its visibility and elevation
      // settings are applied to those referenced views.
      id = R.id.group_jifen;
      Group groupJifen = rootView.findViewById(id);
      if (groupJifen == null) {
        break missingId;
      }

      id = R.id.help_layout;
      ConstraintLayout helpLayout = rootView.findViewById(id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.invite_set_layout;
      ConstraintLayout inviteSetLayout = rootView.findViewById(id);
      if (inviteSetLayout == null) {
        break missingId;
      }

      id = R.id.iv_down_line_red;
      ImageView ivDownLineRed = rootView.findViewById(id);
      if (ivDownLineRed == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_fav_red;
      ImageView ivFavRed = rootView.findViewById(id);
      if (ivFavRed == null) {
        break missingId;
      }

      id = R.id.iv_follow_red;
      ImageView ivFollowRed = rootView.findViewById(id);
      if (ivFollowRed == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_vip_bg_new;
      ImageView ivVipBgNew = rootView.findViewById(id);
      if (ivVipBgNew == null) {
        break missingId;
      }

      id = R.id.iv_vip_level;
      ImageView ivVipLevel = rootView.findViewById(id);
      if (ivVipLevel == null) {
        break missingId;
      }

      id = R.id.iv_visitor_red;
      ImageView ivVisitorRed = rootView.findViewById(id);
      if (ivVisitorRed == null) {
        break missingId;
      }

      id = R.id.ll_vip_grade;
      ConstraintLayout llVipGrade = rootView.findViewById(id);
      if (llVipGrade == null) {
        break missingId;
      }

      id = R.id.ll_visitor_count;
      LinearLayout llVisitorCount = rootView.findViewById(id);
      if (llVisitorCount == null) {
        break missingId;
      }

      id = R.id.me_scroll;
      // Only one direct child is allowed inside a NestedScrollView, so the scrolling content is
      // grouped under a single container in the layout.
      NestedScrollView meScroll = rootView.findViewById(id);
      if (meScroll == null) {
        break missingId;
      }

      id = R.id.rvH5List;
      // No adapter or layout manager is set on the RecyclerView here; until one is attached it
      // shows nothing.
      RecyclerView rvH5List = rootView.findViewById(id);
      if (rvH5List == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      ImageFilterView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.sdv_live_level;
      SimpleDraweeView sdvLiveLevel = rootView.findViewById(id);
      if (sdvLiveLevel == null) {
        break missingId;
      }

      id = R.id.sdv_wealth_level;
      SimpleDraweeView sdvWealthLevel = rootView.findViewById(id);
      if (sdvWealthLevel == null) {
        break missingId;
      }

      id = R.id.status_bar;
      // Typed as a plain View, so only View-level properties can be used without a cast.
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.text_inviter;
      TextView textInviter = rootView.findViewById(id);
      if (textInviter == null) {
        break missingId;
      }

      id = R.id.tvAccost;
      TextView tvAccost = rootView.findViewById(id);
      if (tvAccost == null) {
        break missingId;
      }

      id = R.id.tv_auth_label;
      TextView tvAuthLabel = rootView.findViewById(id);
      if (tvAuthLabel == null) {
        break missingId;
      }

      id = R.id.tvAvPricing;
      TextView tvAvPricing = rootView.findViewById(id);
      if (tvAvPricing == null) {
        break missingId;
      }

      id = R.id.tvAvatarChange;
      TextView tvAvatarChange = rootView.findViewById(id);
      if (tvAvatarChange == null) {
        break missingId;
      }

      id = R.id.tv_btn_logout;
      TextView tvBtnLogout = rootView.findViewById(id);
      if (tvBtnLogout == null) {
        break missingId;
      }

      id = R.id.tvCallCard;
      TextView tvCallCard = rootView.findViewById(id);
      if (tvCallCard == null) {
        break missingId;
      }

      id = R.id.tv_coins_new;
      TextView tvCoinsNew = rootView.findViewById(id);
      if (tvCoinsNew == null) {
        break missingId;
      }

      id = R.id.tv_do_task;
      TextView tvDoTask = rootView.findViewById(id);
      if (tvDoTask == null) {
        break missingId;
      }

      id = R.id.tv_down_line;
      TextView tvDownLine = rootView.findViewById(id);
      if (tvDownLine == null) {
        break missingId;
      }

      id = R.id.tv_down_line_count;
      TextView tvDownLineCount = rootView.findViewById(id);
      if (tvDownLineCount == null) {
        break missingId;
      }

      id = R.id.tv_drive_seat_label;
      TextView tvDriveSeatLabel = rootView.findViewById(id);
      if (tvDriveSeatLabel == null) {
        break missingId;
      }

      id = R.id.tv_exchange_new;
      TextView tvExchangeNew = rootView.findViewById(id);
      if (tvExchangeNew == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      TextView tvFans = rootView.findViewById(id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_fans_club_discountable;
      TextView tvFansClubDiscountable = rootView.findViewById(id);
      if (tvFansClubDiscountable == null) {
        break missingId;
      }

      id = R.id.tv_fans_club_label;
      TextView tvFansClubLabel = rootView.findViewById(id);
      if (tvFansClubLabel == null) {
        break missingId;
      }

      id = R.id.tv_fav;
      TextView tvFav = rootView.findViewById(id);
      if (tvFav == null) {
        break missingId;
      }

      id = R.id.tv_fav_count;
      TextView tvFavCount = rootView.findViewById(id);
      if (tvFavCount == null) {
        break missingId;
      }

      id = R.id.tv_feed_back_label;
      TextView tvFeedBackLabel = rootView.findViewById(id);
      if (tvFeedBackLabel == null) {
        break missingId;
      }

      id = R.id.tv_feed_back_qq_label;
      TextView tvFeedBackQqLabel = rootView.findViewById(id);
      if (tvFeedBackQqLabel == null) {
        break missingId;
      }

      id = R.id.tv_follow_count;
      TextView tvFollowCount = rootView.findViewById(id);
      if (tvFollowCount == null) {
        break missingId;
      }

      id = R.id.tv_gold_text_new;
      TextView tvGoldTextNew = rootView.findViewById(id);
      if (tvGoldTextNew == null) {
        break missingId;
      }

      id = R.id.tv_help_label;
      TextView tvHelpLabel = rootView.findViewById(id);
      if (tvHelpLabel == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_id_label;
      TextView tvIdLabel = rootView.findViewById(id);
      if (tvIdLabel == null) {
        break missingId;
      }

      id = R.id.tv_integral_text_new;
      TextView tvIntegralTextNew = rootView.findViewById(id);
      if (tvIntegralTextNew == null) {
        break missingId;
      }

      id = R.id.tv_invite_set_label;
      TextView tvInviteSetLabel = rootView.findViewById(id);
      if (tvInviteSetLabel == null) {
        break missingId;
      }

      id = R.id.tv_lb;
      TextView tvLb = rootView.findViewById(id);
      if (tvLb == null) {
        break missingId;
      }

      id = R.id.tv_lb_text;
      TextView tvLbText = rootView.findViewById(id);
      if (tvLbText == null) {
        break missingId;
      }

      id = R.id.tv_money_new;
      TextView tvMoneyNew = rootView.findViewById(id);
      if (tvMoneyNew == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_nickname_top;
      TextView tvNicknameTop = rootView.findViewById(id);
      if (tvNicknameTop == null) {
        break missingId;
      }

      id = R.id.tv_recharge_new;
      TextView tvRechargeNew = rootView.findViewById(id);
      if (tvRechargeNew == null) {
        break missingId;
      }

      id = R.id.tv_version_content;
      TextView tvVersionContent = rootView.findViewById(id);
      if (tvVersionContent == null) {
        break missingId;
      }

      id = R.id.tv_version_label;
      TextView tvVersionLabel = rootView.findViewById(id);
      if (tvVersionLabel == null) {
        break missingId;
      }

      id = R.id.tv_vip_grade;
      TextView tvVipGrade = rootView.findViewById(id);
      if (tvVipGrade == null) {
        break missingId;
      }

      id = R.id.tv_vip_msg_new;
      TextView tvVipMsgNew = rootView.findViewById(id);
      if (tvVipMsgNew == null) {
        break missingId;
      }

      id = R.id.tv_vip_open_new;
      TextView tvVipOpenNew = rootView.findViewById(id);
      if (tvVipOpenNew == null) {
        break missingId;
      }

      id = R.id.tv_visitor;
      TextView tvVisitor = rootView.findViewById(id);
      if (tvVisitor == null) {
        break missingId;
      }

      id = R.id.tv_visitor_count;
      TextView tvVisitorCount = rootView.findViewById(id);
      if (tvVisitorCount == null) {
        break missingId;
      }

      id = R.id.tv_visitor_plus;
      TextView tvVisitorPlus = rootView.findViewById(id);
      if (tvVisitorPlus == null) {
        break missingId;
      }

      id = R.id.tv_work_order_label;
      TextView tvWorkOrderLabel = rootView.findViewById(id);
      if (tvWorkOrderLabel == null) {
        break missingId;
      }

      id = R.id.v_coins_new;
      View vCoinsNew = rootView.findViewById(id);
      if (vCoinsNew == null) {
        break missingId;
      }

      id = R.id.v_lb;
      View vLb = rootView.findViewById(id);
      if (vLb == null) {
        break missingId;
      }

      id = R.id.v_money_new;
      View vMoneyNew = rootView.findViewById(id);
      if (vMoneyNew == null) {
        break missingId;
      }

      id = R.id.v_top_float_bg;
      View vTopFloatBg = rootView.findViewById(id);
      if (vTopFloatBg == null) {
        break missingId;
      }

      id = R.id.version_layout;
      ConstraintLayout versionLayout = rootView.findViewById(id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.visitor_layout;
      ConstraintLayout visitorLayout = rootView.findViewById(id);
      if (visitorLayout == null) {
        break missingId;
      }

      id = R.id.work_order_layout;
      ConstraintLayout workOrderLayout = rootView.findViewById(id);
      if (workOrderLayout == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout. The cast runs only after every lookup succeeds, so
      // a wrong root type gives ClassCastException here rather than the missing-view error.
      return new FragmentMeBinding((LinearLayout) rootView, authLayout, btnInviter, clAccost,
          clAvPricing, clCallCard, clInviter, clPerson, clPropertyNew, closeInviter,
          downLineLayout, driveSeatLayout, fansClubLayout, fansGroupLevel, fansGroupName,
          favLayout, feedBackLayout, feedBackQqLayout, followLayout, genderAgeView, groupJifen,
          helpLayout, inviteSetLayout, ivDownLineRed, ivEdit, ivFavRed, ivFollowRed, ivSetting,
          ivVipBgNew, ivVipLevel, ivVisitorRed, llVipGrade, llVisitorCount, meScroll, rvH5List,
          sdvAvatar, sdvLiveLevel, sdvWealthLevel, statusBar, textInviter, tvAccost, tvAuthLabel,
          tvAvPricing, tvAvatarChange, tvBtnLogout, tvCallCard, tvCoinsNew, tvDoTask, tvDownLine,
          tvDownLineCount, tvDriveSeatLabel, tvExchangeNew, tvFans, tvFansClubDiscountable,
          tvFansClubLabel, tvFav, tvFavCount, tvFeedBackLabel, tvFeedBackQqLabel, tvFollowCount,
          tvGoldTextNew, tvHelpLabel, tvId, tvIdLabel, tvIntegralTextNew, tvInviteSetLabel, tvLb,
          tvLbText, tvMoneyNew, tvNickname, tvNicknameTop, tvRechargeNew, tvVersionContent,
          tvVersionLabel, tvVipGrade, tvVipMsgNew, tvVipOpenNew, tvVisitor, tvVisitorCount,
          tvVisitorPlus, tvWorkOrderLabel, vCoinsNew, vLb, vMoneyNew, vTopFloatBg, versionLayout,
          visitorLayout, workOrderLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. An id
    // unknown to these Resources would raise Resources.NotFoundException instead.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
