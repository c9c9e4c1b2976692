/*
 * Binds the views of the avchat_activity_gift_layout resource to typed final fields, so callers
 * can reach them without their own findViewById calls. Both inflate methods inflate that layout
 * and pass its root to bind. bind looks up each required view by id in a fixed order and builds
 * the binding only once all of them are found; otherwise it throws, naming the first id that was
 * absent. An instance holds no state beyond these references, and all of them point into the one
 * view tree returned by getRoot, so they stay usable as long as that tree is.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class AvchatActivityGiftLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind passes the same object for
   * giftLayoutRoot, so the two fields always refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView askForGift;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout giftLayou;

  @NonNull
  public final View giftLayouLine;

  @NonNull
  public final RelativeLayout giftLayoutAction;

  @NonNull
  public final ViewPager giftLayoutActionViewpager;

  @NonNull
  public final LinearLayout giftLayoutLl;

  @NonNull
  public final TextView giftLayoutNumberText;

  @NonNull
  public final RadioButton giftLayoutRadioAction;

  @NonNull
  public final RadioButton giftLayoutRadioBag;

  @NonNull
  public final RadioButton giftLayoutRadioGift;

  @NonNull
  public final RadioGroup giftLayoutRadioGroup;

  @NonNull
  public final RecyclerView giftLayoutRecycler;

  /**
   * Not found by id: bind sets this to the root view itself, cast to RelativeLayout, so any change
   * made through it is a change to the view getRoot returns.
   */
  @NonNull
  public final RelativeLayout giftLayoutRoot;

  @NonNull
  public final CheckBox giftLayoutSendAll;

  @NonNull
  public final RelativeLayout giftLayoutSendToLl;

  @NonNull
  public final RecyclerView giftLayoutSendToRy;

  @NonNull
  public final View indicator;

  @NonNull
  public final LinearLayout layoutScrBottom;

  @NonNull
  public final TextView levelFrom;

  @NonNull
  public final TextView levelPercent;

  @NonNull
  public final ProgressBar levelProgress;

  @NonNull
  public final TextView levelTo;

  @NonNull
  public final TextView newGiftTip;

  @NonNull
  public final ImageView operateSwitch;

  @NonNull
  public final SimpleDraweeView operateUserAvatar;

  @NonNull
  public final ConstraintLayout operateUserAvatarNameLayout;

  @NonNull
  public final TextView operateUserNickname;

  @NonNull
  public final TextView recharge;

  @NonNull
  public final ConstraintLayout rechargeLayout;

  @NonNull
  public final TextView roomGiftTodayTv;

  @NonNull
  public final ViewPager scrPlugin;

  @NonNull
  public final TextView textViewIntro;

  @NonNull
  public final TextView textViewMoney;

  @NonNull
  public final TextView textViewMyAward;

  @NonNull
  public final TextView textViewNickname;

  @NonNull
  public final TextView textViewSendto;

  @NonNull
  public final LinearLayout topLinear;

  @NonNull
  public final TextView tv11;

  @NonNull
  public final TextView tv12;

  @NonNull
  public final TextView tv13;

  @NonNull
  public final TextView tv14;

  @NonNull
  public final TextView tv21;

  @NonNull
  public final TextView tv22;

  @NonNull
  public final TextView tv23;

  @NonNull
  public final TextView tv24;

  @NonNull
  public final TextView tv31;

  @NonNull
  public final TextView tv32;

  @NonNull
  public final TextView tv33;

  @NonNull
  public final TextView tv34;

  @NonNull
  public final TextView tvHomepage;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvSetAdmin;

  @NonNull
  public final ConstraintLayout userInfoLayout;

  /**
   * Holds the stub as found at bind time. Once the stub is inflated it removes itself from the
   * tree, but this field still points at the detached stub, so a second inflate call on it fails.
   * The inflated panel has to be reached another way, such as through the view that the first
   * inflate returns.
   */
  @NonNull
  public final ViewStub userOperatePanelViewStub;

  /**
   * Private, so bind is the only way to build an instance; each argument is stored unchecked,
   * relying on bind having already rejected nulls, and the order of the arguments must match the
   * order bind passes them in.
   */
  private AvchatActivityGiftLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView askForGift, @NonNull RelativeLayout contentLayout,
      @NonNull RelativeLayout giftLayou, @NonNull View giftLayouLine,
      @NonNull RelativeLayout giftLayoutAction, @NonNull ViewPager giftLayoutActionViewpager,
      @NonNull LinearLayout giftLayoutLl, @NonNull TextView giftLayoutNumberText,
      @NonNull RadioButton giftLayoutRadioAction, @NonNull RadioButton giftLayoutRadioBag,
      @NonNull RadioButton giftLayoutRadioGift, @NonNull RadioGroup giftLayoutRadioGroup,
      @NonNull RecyclerView giftLayoutRecycler, @NonNull RelativeLayout giftLayoutRoot,
      @NonNull CheckBox giftLayoutSendAll, @NonNull RelativeLayout giftLayoutSendToLl,
      @NonNull RecyclerView giftLayoutSendToRy, @NonNull View indicator,
      @NonNull LinearLayout layoutScrBottom, @NonNull TextView levelFrom,
      @NonNull TextView levelPercent, @NonNull ProgressBar levelProgress,
      @NonNull TextView levelTo, @NonNull TextView newGiftTip, @NonNull ImageView operateSwitch,
      @NonNull SimpleDraweeView operateUserAvatar,
      @NonNull ConstraintLayout operateUserAvatarNameLayout, @NonNull TextView operateUserNickname,
      @NonNull TextView recharge, @NonNull ConstraintLayout rechargeLayout,
      @NonNull TextView roomGiftTodayTv, @NonNull ViewPager scrPlugin,
      @NonNull TextView textViewIntro, @NonNull TextView textViewMoney,
      @NonNull TextView textViewMyAward, @NonNull TextView textViewNickname,
      @NonNull TextView textViewSendto, @NonNull LinearLayout topLinear, @NonNull TextView tv11,
      @NonNull TextView tv12, @NonNull TextView tv13, @NonNull TextView tv14,
      @NonNull TextView tv21, @NonNull TextView tv22, @NonNull TextView tv23,
      @NonNull TextView tv24, @NonNull TextView tv31, @NonNull TextView tv32,
      @NonNull TextView tv33, @NonNull TextView tv34, @NonNull TextView tvHomepage,
      @NonNull TextView tvLocation, @NonNull TextView tvSetAdmin,
      @NonNull ConstraintLayout userInfoLayout, @NonNull ViewStub userOperatePanelViewStub) {
    this.rootView = rootView;
    this.askForGift = askForGift;
    this.contentLayout = contentLayout;
    this.giftLayou = giftLayou;
    this.giftLayouLine = giftLayouLine;
    this.giftLayoutAction = giftLayoutAction;
    this.giftLayoutActionViewpager = giftLayoutActionViewpager;
    this.giftLayoutLl = giftLayoutLl;
    this.giftLayoutNumberText = giftLayoutNumberText;
    this.giftLayoutRadioAction = giftLayoutRadioAction;
    this.giftLayoutRadioBag = giftLayoutRadioBag;
    this.giftLayoutRadioGift = giftLayoutRadioGift;
    this.giftLayoutRadioGroup = giftLayoutRadioGroup;
    this.giftLayoutRecycler = giftLayoutRecycler;
    this.giftLayoutRoot = giftLayoutRoot;
    this.giftLayoutSendAll = giftLayoutSendAll;
    this.giftLayoutSendToLl = giftLayoutSendToLl;
    this.giftLayoutSendToRy = giftLayoutSendToRy;
    this.indicator = indicator;
    this.layoutScrBottom = layoutScrBottom;
    this.levelFrom = levelFrom;
    this.levelPercent = levelPercent;
    this.levelProgress = levelProgress;
    this.levelTo = levelTo;
    this.newGiftTip = newGiftTip;
    this.operateSwitch = operateSwitch;
    this.operateUserAvatar = operateUserAvatar;
    this.operateUserAvatarNameLayout = operateUserAvatarNameLayout;
    this.operateUserNickname = operateUserNickname;
    this.recharge = recharge;
    this.rechargeLayout = rechargeLayout;
    this.roomGiftTodayTv = roomGiftTodayTv;
    this.scrPlugin = scrPlugin;
    this.textViewIntro = textViewIntro;
    this.textViewMoney = textViewMoney;
    this.textViewMyAward = textViewMyAward;
    this.textViewNickname = textViewNickname;
    this.textViewSendto = textViewSendto;
    this.topLinear = topLinear;
    this.tv11 = tv11;
    this.tv12 = tv12;
    this.tv13 = tv13;
    this.tv14 = tv14;
    this.tv21 = tv21;
    this.tv22 = tv22;
    this.tv23 = tv23;
    this.tv24 = tv24;
    this.tv31 = tv31;
    this.tv32 = tv32;
    this.tv33 = tv33;
    this.tv34 = tv34;
    this.tvHomepage = tvHomepage;
    this.tvLocation = tvLocation;
    this.tvSetAdmin = tvSetAdmin;
    this.userInfoLayout = userInfoLayout;
    this.userOperatePanelViewStub = userOperatePanelViewStub;
  }

  /**
   * Returns the root of the tree this binding was built from, which is the same object as
   * giftLayoutRoot.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the layout's root gets no layout params from a
   * container; the caller adds the returned root to a parent itself.
   */
  @NonNull
  public static AvchatActivityGiftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout against parent, attaches the result only when asked, and binds it; when
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static AvchatActivityGiftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach so the inflater returns the layout's own root rather than
    // parent, which is what bind needs; parent is still passed so that the root gets layout params
    // generated by that container.
    View root = inflater.inflate(R.layout.avchat_activity_gift_layout, parent, false);
    // Attaching by hand after inflating gives the same placement as letting the inflater attach,
    // while still handing bind the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view inflated from this layout, or any tree with the same ids and a RelativeLayout
   * root, and checks every required view before building anything, so a binding either has all of
   * its fields set or is never created. findViewById searches the whole subtree, including
   * rootView itself, so a view nested at any depth is found.
   */
  @NonNull
  public static AvchatActivityGiftLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each step sets id before its lookup, so on a break id names exactly the view that failed,
    // and when several views are absent only the first one in this order is reported. For example,
    // if ask_for_gift is found but contentLayout is not, id holds R.id.contentLayout when the
    // block breaks, and the message ends in a name of the form package:id/contentLayout.
    missingId: {
      id = R.id.ask_for_gift;
      ImageView askForGift = rootView.findViewById(id);
      // findViewById returns null only when no view in the subtree has this id, and that is the
      // only case these checks catch; a view with this id but of another class fails with
      // ClassCastException at the assignment instead.
      if (askForGift == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.gift_layou;
      RelativeLayout giftLayou = rootView.findViewById(id);
      if (giftLayou == null) {
        break missingId;
      }

      id = R.id.gift_layou_line;
      View giftLayouLine = rootView.findViewById(id);
      if (giftLayouLine == null) {
        break missingId;
      }

      id = R.id.gift_layout_action;
      RelativeLayout giftLayoutAction = rootView.findViewById(id);
      if (giftLayoutAction == null) {
        break missingId;
      }

      id = R.id.gift_layout_action_viewpager;
      ViewPager giftLayoutActionViewpager = rootView.findViewById(id);
      if (giftLayoutActionViewpager == null) {
        break missingId;
      }

      id = R.id.gift_layout_ll;
      LinearLayout giftLayoutLl = rootView.findViewById(id);
      if (giftLayoutLl == null) {
        break missingId;
      }

      id = R.id.gift_layout_number_text;
      TextView giftLayoutNumberText = rootView.findViewById(id);
      if (giftLayoutNumberText == null) {
        break missingId;
      }

      id = R.id.gift_layout_radio_action;
      RadioButton giftLayoutRadioAction = rootView.findViewById(id);
      if (giftLayoutRadioAction == null) {
        break missingId;
      }

      id = R.id.gift_layout_radio_bag;
      RadioButton giftLayoutRadioBag = rootView.findViewById(id);
      if (giftLayoutRadioBag == null) {
        break missingId;
      }

      id = R.id.gift_layout_radio_gift;
      RadioButton giftLayoutRadioGift = rootView.findViewById(id);
      if (giftLayoutRadioGift == null) {
        break missingId;
      }

      id = R.id.gift_layout_radio_group;
      RadioGroup giftLayoutRadioGroup = rootView.findViewById(id);
      if (giftLayoutRadioGroup == null) {
        break missingId;
      }

      id = R.id.gift_layout_recycler;
      RecyclerView giftLayoutRecycler = rootView.findViewById(id);
      if (giftLayoutRecycler == null) {
        break missingId;
      }

      // The root is taken by cast rather than lookup; if rootView is not a RelativeLayout this
      // throws ClassCastException here, after the first thirteen lookups have passed but before
      // any later view is checked.
      RelativeLayout giftLayoutRoot = (RelativeLayout) rootView;

      id = R.id.gift_layout_send_all;
      CheckBox giftLayoutSendAll = rootView.findViewById(id);
      if (giftLayoutSendAll == null) {
        break missingId;
      }

      id = R.id.gift_layout_send_to_ll;
      RelativeLayout giftLayoutSendToLl = rootView.findViewById(id);
      if (giftLayoutSendToLl == null) {
        break missingId;
      }

      id = R.id.gift_layout_send_to_ry;
      RecyclerView giftLayoutSendToRy = rootView.findViewById(id);
      if (giftLayoutSendToRy == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.layout_scr_bottom;
      LinearLayout layoutScrBottom = rootView.findViewById(id);
      if (layoutScrBottom == null) {
        break missingId;
      }

      id = R.id.level_from;
      TextView levelFrom = rootView.findViewById(id);
      if (levelFrom == null) {
        break missingId;
      }

      id = R.id.level_percent;
      TextView levelPercent = rootView.findViewById(id);
      if (levelPercent == null) {
        break missingId;
      }

      id = R.id.level_progress;
      ProgressBar levelProgress = rootView.findViewById(id);
      if (levelProgress == null) {
        break missingId;
      }

      id = R.id.level_to;
      TextView levelTo = rootView.findViewById(id);
      if (levelTo == null) {
        break missingId;
      }

      id = R.id.new_gift_tip;
      TextView newGiftTip = rootView.findViewById(id);
      if (newGiftTip == null) {
        break missingId;
      }

      id = R.id.operateSwitch;
      ImageView operateSwitch = rootView.findViewById(id);
      if (operateSwitch == null) {
        break missingId;
      }

      id = R.id.operateUserAvatar;
      SimpleDraweeView operateUserAvatar = rootView.findViewById(id);
      if (operateUserAvatar == null) {
        break missingId;
      }

      id = R.id.operateUserAvatarNameLayout;
      ConstraintLayout operateUserAvatarNameLayout = rootView.findViewById(id);
      if (operateUserAvatarNameLayout == null) {
        break missingId;
      }

      id = R.id.operateUserNickname;
      TextView operateUserNickname = rootView.findViewById(id);
      if (operateUserNickname == null) {
        break missingId;
      }

      id = R.id.recharge;
      TextView recharge = rootView.findViewById(id);
      if (recharge == null) {
        break missingId;
      }

      id = R.id.rechargeLayout;
      ConstraintLayout rechargeLayout = rootView.findViewById(id);
      if (rechargeLayout == null) {
        break missingId;
      }

      id = R.id.room_gift_today_tv;
      TextView roomGiftTodayTv = rootView.findViewById(id);
      if (roomGiftTodayTv == null) {
        break missingId;
      }

      id = R.id.scrPlugin;
      ViewPager scrPlugin = rootView.findViewById(id);
      if (scrPlugin == null) {
        break missingId;
      }

      id = R.id.textView_intro;
      TextView textViewIntro = rootView.findViewById(id);
      if (textViewIntro == null) {
        break missingId;
      }

      id = R.id.textView_money;
      TextView textViewMoney = rootView.findViewById(id);
      if (textViewMoney == null) {
        break missingId;
      }

      id = R.id.textView_my_award;
      TextView textViewMyAward = rootView.findViewById(id);
      if (textViewMyAward == null) {
        break missingId;
      }

      id = R.id.textView_nickname;
      TextView textViewNickname = rootView.findViewById(id);
      if (textViewNickname == null) {
        break missingId;
      }

      id = R.id.textView_sendto;
      TextView textViewSendto = rootView.findViewById(id);
      if (textViewSendto == null) {
        break missingId;
      }

      id = R.id.top_linear;
      LinearLayout topLinear = rootView.findViewById(id);
      if (topLinear == null) {
        break missingId;
      }

      // Twelve TextViews follow, with ids tv_1_1 through tv_3_4; each is as required as the
      // others, so removing any one of them from the layout makes bind throw.
      id = R.id.tv_1_1;
      TextView tv11 = rootView.findViewById(id);
      if (tv11 == null) {
        break missingId;
      }

      id = R.id.tv_1_2;
      TextView tv12 = rootView.findViewById(id);
      if (tv12 == null) {
        break missingId;
      }

      id = R.id.tv_1_3;
      TextView tv13 = rootView.findViewById(id);
      if (tv13 == null) {
        break missingId;
      }

      id = R.id.tv_1_4;
      TextView tv14 = rootView.findViewById(id);
      if (tv14 == null) {
        break missingId;
      }

      id = R.id.tv_2_1;
      TextView tv21 = rootView.findViewById(id);
      if (tv21 == null) {
        break missingId;
      }

      id = R.id.tv_2_2;
      TextView tv22 = rootView.findViewById(id);
      if (tv22 == null) {
        break missingId;
      }

      id = R.id.tv_2_3;
      TextView tv23 = rootView.findViewById(id);
      if (tv23 == null) {
        break missingId;
      }

      id = R.id.tv_2_4;
      TextView tv24 = rootView.findViewById(id);
      if (tv24 == null) {
        break missingId;
      }

      id = R.id.tv_3_1;
      TextView tv31 = rootView.findViewById(id);
      if (tv31 == null) {
        break missingId;
      }

      id = R.id.tv_3_2;
      TextView tv32 = rootView.findViewById(id);
      if (tv32 == null) {
        break missingId;
      }

      id = R.id.tv_3_3;
      TextView tv33 = rootView.findViewById(id);
      if (tv33 == null) {
        break missingId;
      }

      id = R.id.tv_3_4;
      TextView tv34 = rootView.findViewById(id);
      if (tv34 == null) {
        break missingId;
      }

      id = R.id.tv_homepage;
      TextView tvHomepage = rootView.findViewById(id);
      if (tvHomepage == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_set_admin;
      TextView tvSetAdmin = rootView.findViewById(id);
      if (tvSetAdmin == null) {
        break missingId;
      }

      id = R.id.userInfoLayout;
      ConstraintLayout userInfoLayout = rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      // A ViewStub stays in the tree only until it is inflated, so bind must run on a tree where
      // this stub has not yet been inflated; otherwise this lookup returns null and bind throws.
      id = R.id.userOperatePanelViewStub;
      ViewStub userOperatePanelViewStub = rootView.findViewById(id);
      if (userOperatePanelViewStub == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; rootView is passed twice, once as the
      // root and once as giftLayoutRoot, in the constructor's parameter order.
      return new AvchatActivityGiftLayoutBinding((RelativeLayout) rootView, askForGift,
          contentLayout, giftLayou, giftLayouLine, giftLayoutAction, giftLayoutActionViewpager,
          giftLayoutLl, giftLayoutNumberText, giftLayoutRadioAction, giftLayoutRadioBag,
          giftLayoutRadioGift, giftLayoutRadioGroup, giftLayoutRecycler, giftLayoutRoot,
          giftLayoutSendAll, giftLayoutSendToLl, giftLayoutSendToRy, indicator, layoutScrBottom,
          levelFrom, levelPercent, levelProgress, levelTo, newGiftTip, operateSwitch,
          operateUserAvatar, operateUserAvatarNameLayout, operateUserNickname, recharge,
          rechargeLayout, roomGiftTodayTv, scrPlugin, textViewIntro, textViewMoney, textViewMyAward,
          textViewNickname, textViewSendto, topLinear, tv11, tv12, tv13, tv14, tv21, tv22, tv23,
          tv24, tv31, tv32, tv33, tv34, tvHomepage, tvLocation, tvSetAdmin, userInfoLayout,
          userOperatePanelViewStub);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the message; this
    // runs only on the break path, because the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that handle a bad layout must catch that type;
    // nothing is half-built, because the constructor is never reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
