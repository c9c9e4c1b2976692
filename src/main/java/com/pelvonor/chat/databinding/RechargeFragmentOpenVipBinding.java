/*
 * Binds the recharge_fragment_open_vip layout to typed fields: inflate loads the layout and hands
 * its root to bind, which looks up every required child by id and passes the results to the
 * private constructor. The object holds only final references, so each inflated hierarchy gets one
 * binding and callers read views from its fields without looking them up again. The fields cover
 * an avatar view, nickname and name texts, a grid, a scroll view, four parallel groups of level
 * views suffixed 1, 2, 3 and 99, an agreement check box and a toggle with its label. If any id is
 * absent, bind stops at the first one and throws, so a partly filled binding is never built.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.me.fragment.ScrollGrideView;

public final class RechargeFragmentOpenVipBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed through getRoot; bind casts it to
   * ConstraintLayout, so the layout's root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.agreementLayout. Like every public field here it is non-null once bind
   * returns, because bind throws instead of constructing with a missing view.
   */
  @NonNull
  public final ConstraintLayout agreementLayout;

  /**
   * Looked up by R.id.bottom_layout; field names are camel-case forms of the ids with underscores
   * dropped, so search the layout by the snake-case id.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView btnGetPhoneBill;

  /**
   * Check box under R.id.cb_agreement; this class sets no listener or checked state on it and only
   * exposes it.
   */
  @NonNull
  public final CheckBox cbAgreement;

  /**
   * Typed as ScrollGrideView, so the view under R.id.gridView_open_vip_type must be that class;
   * findViewById's generic result is cast on assignment, and any other class there throws
   * ClassCastException inside bind.
   */
  @NonNull
  public final ScrollGrideView gridViewOpenVipType;

  /**
   * Found under R.id.iv_level_icon, an id separate from the four suffixed level icons below.
   */
  @NonNull
  public final ImageView ivLevelIcon;

  /**
   * First of four parallel groups: each suffix 1, 2, 3 and 99 has a container vipLevelN, an icon
   * ivLevelIconN, a LinearLayout levelContentN, a name tvLevelNameN and a price text
   * tvLevelPriceTextN, each under its own id.
   */
  @NonNull
  public final ImageView ivLevelIcon1;

  @NonNull
  public final ImageView ivLevelIcon2;

  @NonNull
  public final ImageView ivLevelIcon3;

  /**
   * Suffix 99 follows the same five-member pattern as 1 to 3, but the suffixes are not
   * consecutive, so code indexing groups by 1 to 4 would miss this one.
   */
  @NonNull
  public final ImageView ivLevelIcon99;

  @NonNull
  public final LinearLayout levelContent1;

  @NonNull
  public final LinearLayout levelContent2;

  @NonNull
  public final LinearLayout levelContent3;

  @NonNull
  public final LinearLayout levelContent99;

  @NonNull
  public final TextView payMethodTitle;

  @NonNull
  public final TextView phoneBillVipTips;

  /**
   * ScrollView under R.id.scView; a ScrollView accepts only one direct child, and which views sit
   * inside it is set by the layout, not here.
   */
  @NonNull
  public final ScrollView scView;

  /**
   * Fresco SimpleDraweeView under R.id.sdv_avatar; images are set on it by callers, this class
   * only finds it.
   */
  @NonNull
  public final SimpleDraweeView sdvAvatar;

  /**
   * Paired by name with toggleStealthLabel; both ids are required, so neither may be dropped from
   * the layout on its own.
   */
  @NonNull
  public final ToggleButton toggleStealth;

  @NonNull
  public final TextView toggleStealthLabel;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvGetVipGift;

  @NonNull
  public final TextView tvLevelName1;

  @NonNull
  public final TextView tvLevelName2;

  @NonNull
  public final TextView tvLevelName3;

  @NonNull
  public final TextView tvLevelName99;

  @NonNull
  public final TextView tvLevelPriceText1;

  @NonNull
  public final TextView tvLevelPriceText2;

  @NonNull
  public final TextView tvLevelPriceText3;

  @NonNull
  public final TextView tvLevelPriceText99;

  @NonNull
  public final TextView tvNickname;

  /**
   * The id is tv_sure_openVip with a capital V, and the field name keeps that capital.
   */
  @NonNull
  public final TextView tvSureOpenVip;

  @NonNull
  public final TextView tvVipEndAt;

  @NonNull
  public final TextView tvVipName;

  @NonNull
  public final ConstraintLayout userInfoLayout;

  @NonNull
  public final TextView vipDetail;

  @NonNull
  public final ConstraintLayout vipLevel1;

  @NonNull
  public final ConstraintLayout vipLevel2;

  @NonNull
  public final ConstraintLayout vipLevel3;

  @NonNull
  public final ConstraintLayout vipLevel99;

  /**
   * Private, so instances come only from bind; it stores each argument unchanged and checks
   * nothing, relying on bind to have rejected nulls. Parameters run in alphabetical field order
   * and must match the call in bind, since many share a type and a swap would still compile.
   */
  private RechargeFragmentOpenVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agreementLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull TextView btnGetPhoneBill, @NonNull CheckBox cbAgreement,
      @NonNull ScrollGrideView gridViewOpenVipType, @NonNull ImageView ivLevelIcon,
      @NonNull ImageView ivLevelIcon1, @NonNull ImageView ivLevelIcon2,
      @NonNull ImageView ivLevelIcon3, @NonNull ImageView ivLevelIcon99,
      @NonNull LinearLayout levelContent1, @NonNull LinearLayout levelContent2,
      @NonNull LinearLayout levelContent3, @NonNull LinearLayout levelContent99,
      @NonNull TextView payMethodTitle, @NonNull TextView phoneBillVipTips,
      @NonNull ScrollView scView, @NonNull SimpleDraweeView sdvAvatar,
      @NonNull ToggleButton toggleStealth, @NonNull TextView toggleStealthLabel,
      @NonNull TextView tvAgreement, @NonNull TextView tvGetVipGift,
      @NonNull TextView tvLevelName1, @NonNull TextView tvLevelName2,
      @NonNull TextView tvLevelName3, @NonNull TextView tvLevelName99,
      @NonNull TextView tvLevelPriceText1, @NonNull TextView tvLevelPriceText2,
      @NonNull TextView tvLevelPriceText3, @NonNull TextView tvLevelPriceText99,
      @NonNull TextView tvNickname, @NonNull TextView tvSureOpenVip, @NonNull TextView tvVipEndAt,
      @NonNull TextView tvVipName, @NonNull ConstraintLayout userInfoLayout,
      @NonNull TextView vipDetail, @NonNull ConstraintLayout vipLevel1,
      @NonNull ConstraintLayout vipLevel2, @NonNull ConstraintLayout vipLevel3,
      @NonNull ConstraintLayout vipLevel99) {
    this.rootView = rootView;
    this.agreementLayout = agreementLayout;
    this.bottomLayout = bottomLayout;
    this.btnGetPhoneBill = btnGetPhoneBill;
    this.cbAgreement = cbAgreement;
    this.gridViewOpenVipType = gridViewOpenVipType;
    this.ivLevelIcon = ivLevelIcon;
    this.ivLevelIcon1 = ivLevelIcon1;
    this.ivLevelIcon2 = ivLevelIcon2;
    this.ivLevelIcon3 = ivLevelIcon3;
    this.ivLevelIcon99 = ivLevelIcon99;
    this.levelContent1 = levelContent1;
    this.levelContent2 = levelContent2;
    this.levelContent3 = levelContent3;
    this.levelContent99 = levelContent99;
    this.payMethodTitle = payMethodTitle;
    this.phoneBillVipTips = phoneBillVipTips;
    this.scView = scView;
    this.sdvAvatar = sdvAvatar;
    this.toggleStealth = toggleStealth;
    this.toggleStealthLabel = toggleStealthLabel;
    this.tvAgreement = tvAgreement;
    this.tvGetVipGift = tvGetVipGift;
    this.tvLevelName1 = tvLevelName1;
    this.tvLevelName2 = tvLevelName2;
    this.tvLevelName3 = tvLevelName3;
    this.tvLevelName99 = tvLevelName99;
    this.tvLevelPriceText1 = tvLevelPriceText1;
    this.tvLevelPriceText2 = tvLevelPriceText2;
    this.tvLevelPriceText3 = tvLevelPriceText3;
    this.tvLevelPriceText99 = tvLevelPriceText99;
    this.tvNickname = tvNickname;
    this.tvSureOpenVip = tvSureOpenVip;
    this.tvVipEndAt = tvVipEndAt;
    this.tvVipName = tvVipName;
    this.userInfoLayout = userInfoLayout;
    this.vipDetail = vipDetail;
    this.vipLevel1 = vipLevel1;
    this.vipLevel2 = vipLevel2;
    this.vipLevel3 = vipLevel3;
    this.vipLevel99 = vipLevel99;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind, the layout's own root whether or not it was
    // attached to a parent.
    return rootView;
  }

  @NonNull
  public static RechargeFragmentOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_* attributes are not turned into layout params;
    // whoever attaches the view later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeFragmentOpenVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's root rather than parent,
    // and parent, if given, only supplies layout params. Attaching is then done by addView, which
    // dereferences parent, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.recharge_fragment_open_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeFragmentOpenVipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out to the throw below with id still set to the view
    // just tried, so the error names the first missing view in lookup order, which is alphabetical
    // by field name. Example: if both cb_agreement and vip_detail are absent, id holds
    // R.id.cb_agreement at the break and that name is reported.
    missingId: {
      // Every id in this block is required, so each variant of recharge_fragment_open_vip under
      // any resource qualifier must contain all of them, or bind throws on devices that load that
      // variant.
      id = R.id.agreementLayout;
      // findViewById searches rootView itself and all its descendants, so a view with this id
      // anywhere in the tree satisfies the lookup; if an id repeats, the first match the search
      // reaches is used.
      ConstraintLayout agreementLayout = rootView.findViewById(R.id.agreementLayout);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = rootView.findViewById(R.id.bottom_layout);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_get_phone_bill;
      TextView btnGetPhoneBill = rootView.findViewById(R.id.btn_get_phone_bill);
      if (btnGetPhoneBill == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = rootView.findViewById(R.id.cb_agreement);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.gridView_open_vip_type;
      ScrollGrideView gridViewOpenVipType = rootView.findViewById(R.id.gridView_open_vip_type);
      if (gridViewOpenVipType == null) {
        break missingId;
      }

      id = R.id.iv_level_icon;
      ImageView ivLevelIcon = rootView.findViewById(R.id.iv_level_icon);
      if (ivLevelIcon == null) {
        break missingId;
      }

      id = R.id.iv_level_icon_1;
      ImageView ivLevelIcon1 = rootView.findViewById(R.id.iv_level_icon_1);
      if (ivLevelIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_level_icon_2;
      ImageView ivLevelIcon2 = rootView.findViewById(R.id.iv_level_icon_2);
      if (ivLevelIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_level_icon_3;
      ImageView ivLevelIcon3 = rootView.findViewById(R.id.iv_level_icon_3);
      if (ivLevelIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_level_icon_99;
      ImageView ivLevelIcon99 = rootView.findViewById(R.id.iv_level_icon_99);
      if (ivLevelIcon99 == null) {
        break missingId;
      }

      id = R.id.level_content_1;
      LinearLayout levelContent1 = rootView.findViewById(R.id.level_content_1);
      if (levelContent1 == null) {
        break missingId;
      }

      id = R.id.level_content_2;
      LinearLayout levelContent2 = rootView.findViewById(R.id.level_content_2);
      if (levelContent2 == null) {
        break missingId;
      }

      id = R.id.level_content_3;
      LinearLayout levelContent3 = rootView.findViewById(R.id.level_content_3);
      if (levelContent3 == null) {
        break missingId;
      }

      id = R.id.level_content_99;
      LinearLayout levelContent99 = rootView.findViewById(R.id.level_content_99);
      if (levelContent99 == null) {
        break missingId;
      }

      id = R.id.payMethodTitle;
      TextView payMethodTitle = rootView.findViewById(R.id.payMethodTitle);
      if (payMethodTitle == null) {
        break missingId;
      }

      id = R.id.phone_bill_vip_tips;
      TextView phoneBillVipTips = rootView.findViewById(R.id.phone_bill_vip_tips);
      if (phoneBillVipTips == null) {
        break missingId;
      }

      id = R.id.scView;
      ScrollView scView = rootView.findViewById(R.id.scView);
      if (scView == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      SimpleDraweeView sdvAvatar = rootView.findViewById(R.id.sdv_avatar);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.toggle_stealth;
      ToggleButton toggleStealth = rootView.findViewById(R.id.toggle_stealth);
      if (toggleStealth == null) {
        break missingId;
      }

      id = R.id.toggle_stealth_label;
      TextView toggleStealthLabel = rootView.findViewById(R.id.toggle_stealth_label);
      if (toggleStealthLabel == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(R.id.tv_agreement);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_get_vip_gift;
      TextView tvGetVipGift = rootView.findViewById(R.id.tv_get_vip_gift);
      if (tvGetVipGift == null) {
        break missingId;
      }

      id = R.id.tv_level_name_1;
      TextView tvLevelName1 = rootView.findViewById(R.id.tv_level_name_1);
      if (tvLevelName1 == null) {
        break missingId;
      }

      id = R.id.tv_level_name_2;
      TextView tvLevelName2 = rootView.findViewById(R.id.tv_level_name_2);
      if (tvLevelName2 == null) {
        break missingId;
      }

      id = R.id.tv_level_name_3;
      TextView tvLevelName3 = rootView.findViewById(R.id.tv_level_name_3);
      if (tvLevelName3 == null) {
        break missingId;
      }

      id = R.id.tv_level_name_99;
      TextView tvLevelName99 = rootView.findViewById(R.id.tv_level_name_99);
      if (tvLevelName99 == null) {
        break missingId;
      }

      id = R.id.tv_level_price_text_1;
      TextView tvLevelPriceText1 = rootView.findViewById(R.id.tv_level_price_text_1);
      if (tvLevelPriceText1 == null) {
        break missingId;
      }

      id = R.id.tv_level_price_text_2;
      TextView tvLevelPriceText2 = rootView.findViewById(R.id.tv_level_price_text_2);
      if (tvLevelPriceText2 == null) {
        break missingId;
      }

      id = R.id.tv_level_price_text_3;
      TextView tvLevelPriceText3 = rootView.findViewById(R.id.tv_level_price_text_3);
      if (tvLevelPriceText3 == null) {
        break missingId;
      }

      id = R.id.tv_level_price_text_99;
      TextView tvLevelPriceText99 = rootView.findViewById(R.id.tv_level_price_text_99);
      if (tvLevelPriceText99 == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(R.id.tv_nickname);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_sure_openVip;
      TextView tvSureOpenVip = rootView.findViewById(R.id.tv_sure_openVip);
      if (tvSureOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_vip_end_at;
      TextView tvVipEndAt = rootView.findViewById(R.id.tv_vip_end_at);
      if (tvVipEndAt == null) {
        break missingId;
      }

      id = R.id.tv_vip_name;
      TextView tvVipName = rootView.findViewById(R.id.tv_vip_name);
      if (tvVipName == null) {
        break missingId;
      }

      id = R.id.userInfoLayout;
      ConstraintLayout userInfoLayout = rootView.findViewById(R.id.userInfoLayout);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.vip_detail;
      TextView vipDetail = rootView.findViewById(R.id.vip_detail);
      if (vipDetail == null) {
        break missingId;
      }

      id = R.id.vip_level_1;
      ConstraintLayout vipLevel1 = rootView.findViewById(R.id.vip_level_1);
      if (vipLevel1 == null) {
        break missingId;
      }

      id = R.id.vip_level_2;
      ConstraintLayout vipLevel2 = rootView.findViewById(R.id.vip_level_2);
      if (vipLevel2 == null) {
        break missingId;
      }

      id = R.id.vip_level_3;
      ConstraintLayout vipLevel3 = rootView.findViewById(R.id.vip_level_3);
      if (vipLevel3 == null) {
        break missingId;
      }

      id = R.id.vip_level_99;
      ConstraintLayout vipLevel99 = rootView.findViewById(R.id.vip_level_99);
      if (vipLevel99 == null) {
        break missingId;
      }

      // Reached only after all forty lookups succeeded. The cast requires the root to be a
      // ConstraintLayout; any other root type throws ClassCastException here, after every child
      // was found.
      return new RechargeFragmentOpenVipBinding((ConstraintLayout) rootView, agreementLayout,
          bottomLayout, btnGetPhoneBill, cbAgreement, gridViewOpenVipType, ivLevelIcon,
          ivLevelIcon1, ivLevelIcon2, ivLevelIcon3, ivLevelIcon99, levelContent1, levelContent2,
          levelContent3, levelContent99, payMethodTitle, phoneBillVipTips, scView, sdvAvatar,
          toggleStealth, toggleStealthLabel, tvAgreement, tvGetVipGift, tvLevelName1, tvLevelName2,
          tvLevelName3, tvLevelName99, tvLevelPriceText1, tvLevelPriceText2, tvLevelPriceText3,
          tvLevelPriceText99, tvNickname, tvSureOpenVip, tvVipEndAt, tvVipName, userInfoLayout,
          vipDetail, vipLevel1, vipLevel2, vipLevel3, vipLevel99);
    }
    // Reached only through a break, so id holds the failing lookup's id; getResourceName turns it
    // into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return contract, so callers never receive a partial or null
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
