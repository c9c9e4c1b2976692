/*
 * Gives typed, final references to the views of the room_message_activity_gift_layout layout, so
 * callers can use fields instead of calling findViewById themselves. Instances come only from the
 * static methods. inflate builds the view tree from the layout resource, optionally adds it to a
 * parent, and passes the root to bind. bind looks up each required view by ID under that root and
 * hands them all to the private constructor. If any lookup fails, bind throws before constructing
 * anything, so every field of an instance refers to a view that existed at bind time, and nothing
 * is shared between instances.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

/**
 * Fields are final and set once in the constructor, so an instance stays tied to the one tree
 * passed to bind; binding the same layout again gives a separate instance with its own references.
 */
public final class RoomMessageActivityGiftLayoutBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; typed RelativeLayout because bind casts the root view to
   * that class before constructing.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Only the container view is held; this class does not add, find or manage any fragment inside
   * it.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final View giftLayouLine;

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

  /**
   * The group and the three radio buttons are bound as separate fields, and the binding attaches
   * no check listeners, so selection handling is left to callers.
   */
  @NonNull
  public final RadioGroup giftLayoutRadioGroup;

  /**
   * Bound without an adapter or layout manager; the binding only stores the view.
   */
  @NonNull
  public final RecyclerView giftLayoutRecycler;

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
  public final RelativeLayout senderLayout;

  @NonNull
  public final ImageView textDoodle;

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
   * Refers to the stub itself, never to what it inflates. ViewStub removes itself from the tree
   * when inflated, so callers needing the inflated content should keep the View that inflate
   * returns rather than reading this field again.
   */
  @NonNull
  public final ViewStub userOperatePanelViewStub;

  /**
   * Private, so bind is the only way to build an instance. It performs no null checks and relies
   * on bind having already rejected missing views. Many parameters share the TextView type, so
   * reordering the arguments at the call in bind would still compile while storing views in the
   * wrong fields.
   */
  private RoomMessageActivityGiftLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull FragmentContainerView fragmentContainerView,
      @NonNull View giftLayouLine, @NonNull LinearLayout giftLayoutLl,
      @NonNull TextView giftLayoutNumberText, @NonNull RadioButton giftLayoutRadioAction,
      @NonNull RadioButton giftLayoutRadioBag, @NonNull RadioButton giftLayoutRadioGift,
      @NonNull RadioGroup giftLayoutRadioGroup, @NonNull RecyclerView giftLayoutRecycler,
      @NonNull CheckBox giftLayoutSendAll, @NonNull RelativeLayout giftLayoutSendToLl,
      @NonNull RecyclerView giftLayoutSendToRy, @NonNull View indicator,
      @NonNull LinearLayout layoutScrBottom, @NonNull TextView levelFrom,
      @NonNull TextView levelPercent, @NonNull ProgressBar levelProgress, @NonNull TextView levelTo,
      @NonNull TextView newGiftTip, @NonNull ImageView operateSwitch,
      @NonNull SimpleDraweeView operateUserAvatar,
      @NonNull ConstraintLayout operateUserAvatarNameLayout,
      @NonNull TextView operateUserNickname, @NonNull TextView recharge,
      @NonNull ConstraintLayout rechargeLayout, @NonNull TextView roomGiftTodayTv,
      @NonNull RelativeLayout senderLayout, @NonNull ImageView textDoodle,
      @NonNull TextView textViewIntro, @NonNull TextView textViewMoney,
      @NonNull TextView textViewMyAward, @NonNull TextView textViewNickname,
      @NonNull TextView textViewSendto, @NonNull LinearLayout topLinear, @NonNull TextView tv11,
      @NonNull TextView tv12, @NonNull TextView tv13, @NonNull TextView tv14,
      @NonNull TextView tv21, @NonNull TextView tv22, @NonNull TextView tv23,
      @NonNull TextView tv24, @NonNull TextView tv31, @NonNull TextView tv32,
      @NonNull TextView tv33, @NonNull TextView tv34, @NonNull TextView tvHomepage,
      @NonNull TextView tvLocation, @NonNull TextView tvSetAdmin,
      @NonNull ConstraintLayout userInfoLayout, @NonNull ViewStub userOperatePanelViewStub) {
    // Only the root is private; every other reference is public and final, so callers can read the
    // views directly but cannot replace them.
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.fragmentContainerView = fragmentContainerView;
    this.giftLayouLine = giftLayouLine;
    this.giftLayoutLl = giftLayoutLl;
    this.giftLayoutNumberText = giftLayoutNumberText;
    this.giftLayoutRadioAction = giftLayoutRadioAction;
    this.giftLayoutRadioBag = giftLayoutRadioBag;
    this.giftLayoutRadioGift = giftLayoutRadioGift;
    this.giftLayoutRadioGroup = giftLayoutRadioGroup;
    this.giftLayoutRecycler = giftLayoutRecycler;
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
    this.senderLayout = senderLayout;
    this.textDoodle = textDoodle;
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
   * Covariant return of the ViewBinding method, so callers get the RelativeLayout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The same object that was passed to bind, not the parent used during inflate.
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no ViewGroup to build LayoutParams from and the
   * root's own layout_width and layout_height attributes are dropped. The caller must supply
   * LayoutParams when adding the view later.
   */
  @NonNull
  public static RoomMessageActivityGiftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the root is added to it directly.
   * When false, parent may be null, or may be given only so the root gets matching LayoutParams.
   */
  @NonNull
  public static RoomMessageActivityGiftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater, but attachment is always false here. Inflating with
    // attachment returns the parent rather than the layout's root, and bind needs the root; the
    // parent still lets the inflater create LayoutParams of its type for the root.
    View root = inflater.inflate(R.layout.room_message_activity_gift_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception is thrown with the
    // root already attached to the parent.
    return bind(root);
  }

  /**
   * Finds each required view with findViewById, which searches the root and all its descendants,
   * in the fixed order of the checks below, and stops at the first one that returns null. For
   * example, if every view up to gift_layout_radio_group exists but gift_layout_recycler does not,
   * the sequence ends there with id equal to R.id.gift_layout_recycler, no later IDs are searched,
   * and the error names that ID. A found view of the wrong class fails at its assignment with
   * ClassCastException instead.
   */
  @NonNull
  public static RoomMessageActivityGiftLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // Success returns from inside the labeled block, so the statements after the block run only
    // after a break, with id holding the ID that failed.
    missingId: {
      // id is assigned before every lookup, not after, so at a break it names the view just
      // searched for rather than the previous successful one.
      id = R.id.contentLayout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = rootView.findViewById(id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.gift_layou_line;
      View giftLayouLine = rootView.findViewById(id);
      if (giftLayouLine == null) {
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

      // Uses the same R.id.layout_scr_bottom constant that the motion picker binding looks up;
      // resource IDs are app-wide, and each bind searches only under its own root.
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

      id = R.id.senderLayout;
      RelativeLayout senderLayout = rootView.findViewById(id);
      if (senderLayout == null) {
        break missingId;
      }

      id = R.id.text_doodle;
      ImageView textDoodle = rootView.findViewById(id);
      if (textDoodle == null) {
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

      // The tv_1_1 through tv_3_4 lookups are required like all the others; the first absent one
      // in this order is the one reported.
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

      // Found only while the stub is still in the tree. Once inflated, a ViewStub replaces itself,
      // so binding a tree whose stub was already inflated fails here unless the inflated view
      // carries this same ID.
      id = R.id.userOperatePanelViewStub;
      ViewStub userOperatePanelViewStub = rootView.findViewById(id);
      if (userOperatePanelViewStub == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The cast requires the root to be a RelativeLayout
      // and throws ClassCastException otherwise, and the arguments must stay in the constructor's
      // parameter order.
      return new RoomMessageActivityGiftLayoutBinding((RelativeLayout) rootView, contentLayout,
          fragmentContainerView, giftLayouLine, giftLayoutLl, giftLayoutNumberText,
          giftLayoutRadioAction, giftLayoutRadioBag, giftLayoutRadioGift, giftLayoutRadioGroup,
          giftLayoutRecycler, giftLayoutSendAll, giftLayoutSendToLl, giftLayoutSendToRy, indicator,
          layoutScrBottom, levelFrom, levelPercent, levelProgress, levelTo, newGiftTip,
          operateSwitch, operateUserAvatar, operateUserAvatarNameLayout, operateUserNickname,
          recharge, rechargeLayout, roomGiftTodayTv, senderLayout, textDoodle, textViewIntro,
          textViewMoney, textViewMyAward, textViewNickname, textViewSendto, topLinear, tv11, tv12,
          tv13, tv14, tv21, tv22, tv23, tv24, tv31, tv32, tv33, tv34, tvHomepage, tvLocation,
          tvSetAdmin, userInfoLayout, userOperatePanelViewStub);
    }
    // getResourceName returns the full package:type/entry form, so a missing recycler yields a
    // message ending in id/gift_layout_recycler. If id is not a resource known to these Resources,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException with no cause attached, so callers can
    // tell it from other null errors only by the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
