/*
 * Holds typed references to the views of the fragment_me2 layout, so callers reach each view
 * through a field instead of looking it up by id. Instances come only from the static methods.
 * inflate turns the layout into a view tree and passes its root to bind. bind looks up each
 * required child by id, checks that it exists, and hands all of them to the private constructor in
 * one call. If any required view is absent, bind stops at the first one in its lookup order and
 * throws a NullPointerException naming that id, so it never returns a partly filled binding.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BlurImageView;

/**
 * Implements ViewBinding, whose only requirement here is getRoot. The class is final and its
 * constructor private, so bind is the one place instances are created.
 */
public final class FragmentMe2Binding implements ViewBinding {
  /**
   * The top view of the inflated layout, kept private and exposed through getRoot. It is the same
   * object as coordinatorLayout, because bind passes the cast rootView for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout actionBarLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout authLayout;

  @NonNull
  public final ConstraintLayout bandPhoneLayout;

  @NonNull
  public final ConstraintLayout beautyLayout;

  /**
   * Typed as the app's own BlurImageView. The view under the bg id must be that class or a
   * subclass. Any other class makes the implicit cast in bind throw ClassCastException instead of
   * the missing-view error.
   */
  @NonNull
  public final BlurImageView bg;

  /**
   * Fields typed as plain View, like this one, accept any view class under their id. Changing the
   * widget type in the layout never breaks bind for them.
   */
  @NonNull
  public final View bgMask;

  /**
   * btnExchange and btnRecharge are typed LinearLayout. If their layout elements become another
   * container class, these field types must change too, or bind's cast fails.
   */
  @NonNull
  public final LinearLayout btnExchange;

  @NonNull
  public final LinearLayout btnRecharge;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Not found by id. bind fills it by casting the root itself, so this field and getRoot() always
   * refer to the same object.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final View disableTouchMask;

  @NonNull
  public final ConstraintLayout downLineLayout;

  @NonNull
  public final ConstraintLayout driveSeatLayout;

  @NonNull
  public final ConstraintLayout dynamicLayout;

  @NonNull
  public final ConstraintLayout editLayout;

  @NonNull
  public final ConstraintLayout fansClubLayout;

  @NonNull
  public final ConstraintLayout favLayout;

  @NonNull
  public final ConstraintLayout feedBackLayout;

  @NonNull
  public final ConstraintLayout followLayout;

  @NonNull
  public final ConstraintLayout gameLayout;

  @NonNull
  public final View guideLine;

  @NonNull
  public final ConstraintLayout helpLayout;

  @NonNull
  public final ConstraintLayout inviteLayout;

  @NonNull
  public final ConstraintLayout inviteSetLayout;

  /**
   * Field names match their ids turned to camel case, for example iv_jifen_arrow_right becomes
   * ivJifenArrowRight. Renaming an id in the layout therefore means renaming the field, the
   * constructor parameter and the lookup in bind together.
   */
  @NonNull
  public final ImageView ivDownLineRed;

  @NonNull
  public final ImageView ivFavRed;

  @NonNull
  public final ImageView ivFollowRed;

  @NonNull
  public final ImageView ivJifenArrowRight;

  @NonNull
  public final ImageView ivVisitorRed;

  @NonNull
  public final ImageView ivWalletArrowRight;

  @NonNull
  public final ConstraintLayout jifenLayout;

  @NonNull
  public final ConstraintLayout levelLayout;

  @NonNull
  public final LinearLayout llVisitorCount;

  @NonNull
  public final ConstraintLayout logoutLayout;

  @NonNull
  public final ConstraintLayout luckyWheelLayout;

  /**
   * nickname is a TextView and nicknameLayout a ConstraintLayout. They are found under two
   * different ids, and the layout must define both for bind to succeed.
   */
  @NonNull
  public final TextView nickname;

  @NonNull
  public final ConstraintLayout nicknameLayout;

  @NonNull
  public final ConstraintLayout photoLayout;

  @NonNull
  public final ConstraintLayout protectLayout;

  @NonNull
  public final View roomStatusLayoutBottomMask;

  /**
   * Typed NestedScrollView. A plain ScrollView under this id would not pass bind's cast, because
   * ScrollView does not extend NestedScrollView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView set;

  @NonNull
  public final ConstraintLayout skillLayout;

  @NonNull
  public final ConstraintLayout taskLayout;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvAuthContent;

  @NonNull
  public final TextView tvAuthLabel;

  @NonNull
  public final TextView tvBandPhoneContent;

  @NonNull
  public final TextView tvBandPhoneLabel;

  @NonNull
  public final TextView tvBeautyLabel;

  /**
   * The binding keeps only the references found at bind time. If code later removes or replaces a
   * view in the tree, the field still points at the old object, and changes made through it no
   * longer show on screen.
   */
  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvDownLineCount;

  @NonNull
  public final TextView tvDriveSeatLabel;

  @NonNull
  public final TextView tvExchange;

  @NonNull
  public final TextView tvFansClubDiscountable;

  @NonNull
  public final TextView tvFansClubLabel;

  @NonNull
  public final TextView tvFavCount;

  @NonNull
  public final TextView tvFeedBackLabel;

  @NonNull
  public final TextView tvFollowCount;

  @NonNull
  public final TextView tvGameLabel;

  @NonNull
  public final TextView tvHelpLabel;

  @NonNull
  public final TextView tvInviteLabel;

  @NonNull
  public final TextView tvInviteSetLabel;

  @NonNull
  public final TextView tvJifenLabel;

  @NonNull
  public final TextView tvLevelLabel;

  @NonNull
  public final TextView tvLogoutLabel;

  @NonNull
  public final TextView tvLuckyWheelLabel;

  @NonNull
  public final TextView tvMallLabel;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvProtectDiscountable;

  @NonNull
  public final TextView tvProtectLabel;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvSkillLabel;

  @NonNull
  public final TextView tvTaskLabel;

  @NonNull
  public final TextView tvVersionContent;

  @NonNull
  public final TextView tvVersionLabel;

  @NonNull
  public final TextView tvVideoAuthLabel;

  @NonNull
  public final TextView tvVisitorCount;

  @NonNull
  public final TextView tvVisitorPlus;

  @NonNull
  public final TextView tvWalletLabel;

  @NonNull
  public final ConstraintLayout versionLayout;

  @NonNull
  public final ConstraintLayout videoAuthLayout;

  @NonNull
  public final ConstraintLayout videoLayout;

  @NonNull
  public final View view;

  @NonNull
  public final ConstraintLayout vipLayout;

  @NonNull
  public final ConstraintLayout visitorLayout;

  /**
   * The last field and the last lookup in bind. It is reported missing only when every view before
   * it was found.
   */
  @NonNull
  public final ConstraintLayout walletLayout;

  /**
   * Takes one argument per field, in declaration order, and stores each one without checking it;
   * bind passes only views it has already verified as non-null. Many parameters share a type, such
   * as ConstraintLayout or TextView. A swapped pair in this list or in bind's call would still
   * compile but give fields the wrong views, so the field list, this parameter list and the call
   * in bind must stay in step.
   */
  private FragmentMe2Binding(@NonNull CoordinatorLayout rootView, @NonNull ConstraintLayout actionBarLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout authLayout,
      @NonNull ConstraintLayout bandPhoneLayout, @NonNull ConstraintLayout beautyLayout,
      @NonNull BlurImageView bg, @NonNull View bgMask, @NonNull LinearLayout btnExchange,
      @NonNull LinearLayout btnRecharge, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull View disableTouchMask, @NonNull ConstraintLayout downLineLayout,
      @NonNull ConstraintLayout driveSeatLayout, @NonNull ConstraintLayout dynamicLayout,
      @NonNull ConstraintLayout editLayout, @NonNull ConstraintLayout fansClubLayout,
      @NonNull ConstraintLayout favLayout, @NonNull ConstraintLayout feedBackLayout,
      @NonNull ConstraintLayout followLayout, @NonNull ConstraintLayout gameLayout,
      @NonNull View guideLine, @NonNull ConstraintLayout helpLayout,
      @NonNull ConstraintLayout inviteLayout, @NonNull ConstraintLayout inviteSetLayout,
      @NonNull ImageView ivDownLineRed, @NonNull ImageView ivFavRed, @NonNull ImageView ivFollowRed,
      @NonNull ImageView ivJifenArrowRight, @NonNull ImageView ivVisitorRed,
      @NonNull ImageView ivWalletArrowRight, @NonNull ConstraintLayout jifenLayout,
      @NonNull ConstraintLayout levelLayout, @NonNull LinearLayout llVisitorCount,
      @NonNull ConstraintLayout logoutLayout, @NonNull ConstraintLayout luckyWheelLayout,
      @NonNull TextView nickname, @NonNull ConstraintLayout nicknameLayout,
      @NonNull ConstraintLayout photoLayout, @NonNull ConstraintLayout protectLayout,
      @NonNull View roomStatusLayoutBottomMask, @NonNull NestedScrollView scrollView,
      @NonNull ImageView set, @NonNull ConstraintLayout skillLayout,
      @NonNull ConstraintLayout taskLayout, @NonNull TextView textView3, @NonNull View topLine,
      @NonNull TextView tvAuthContent, @NonNull TextView tvAuthLabel,
      @NonNull TextView tvBandPhoneContent, @NonNull TextView tvBandPhoneLabel,
      @NonNull TextView tvBeautyLabel, @NonNull TextView tvCoins, @NonNull TextView tvDownLineCount,
      @NonNull TextView tvDriveSeatLabel, @NonNull TextView tvExchange,
      @NonNull TextView tvFansClubDiscountable, @NonNull TextView tvFansClubLabel,
      @NonNull TextView tvFavCount, @NonNull TextView tvFeedBackLabel,
      @NonNull TextView tvFollowCount, @NonNull TextView tvGameLabel,
      @NonNull TextView tvHelpLabel, @NonNull TextView tvInviteLabel,
      @NonNull TextView tvInviteSetLabel, @NonNull TextView tvJifenLabel,
      @NonNull TextView tvLevelLabel, @NonNull TextView tvLogoutLabel,
      @NonNull TextView tvLuckyWheelLabel, @NonNull TextView tvMallLabel,
      @NonNull TextView tvMoney, @NonNull TextView tvProtectDiscountable,
      @NonNull TextView tvProtectLabel, @NonNull TextView tvRecharge,
      @NonNull TextView tvSkillLabel, @NonNull TextView tvTaskLabel,
      @NonNull TextView tvVersionContent, @NonNull TextView tvVersionLabel,
      @NonNull TextView tvVideoAuthLabel, @NonNull TextView tvVisitorCount,
      @NonNull TextView tvVisitorPlus, @NonNull TextView tvWalletLabel,
      @NonNull ConstraintLayout versionLayout, @NonNull ConstraintLayout videoAuthLayout,
      @NonNull ConstraintLayout videoLayout, @NonNull View view, @NonNull ConstraintLayout vipLayout,
      @NonNull ConstraintLayout visitorLayout, @NonNull ConstraintLayout walletLayout) {
    // rootView and coordinatorLayout receive the same object from bind. Assignment order has no
    // effect, since each line stores one independent reference.
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.appBarLayout = appBarLayout;
    this.authLayout = authLayout;
    this.bandPhoneLayout = bandPhoneLayout;
    this.beautyLayout = beautyLayout;
    this.bg = bg;
    this.bgMask = bgMask;
    this.btnExchange = btnExchange;
    this.btnRecharge = btnRecharge;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.disableTouchMask = disableTouchMask;
    this.downLineLayout = downLineLayout;
    this.driveSeatLayout = driveSeatLayout;
    this.dynamicLayout = dynamicLayout;
    this.editLayout = editLayout;
    this.fansClubLayout = fansClubLayout;
    this.favLayout = favLayout;
    this.feedBackLayout = feedBackLayout;
    this.followLayout = followLayout;
    this.gameLayout = gameLayout;
    this.guideLine = guideLine;
    this.helpLayout = helpLayout;
    this.inviteLayout = inviteLayout;
    this.inviteSetLayout = inviteSetLayout;
    this.ivDownLineRed = ivDownLineRed;
    this.ivFavRed = ivFavRed;
    this.ivFollowRed = ivFollowRed;
    this.ivJifenArrowRight = ivJifenArrowRight;
    this.ivVisitorRed = ivVisitorRed;
    this.ivWalletArrowRight = ivWalletArrowRight;
    this.jifenLayout = jifenLayout;
    this.levelLayout = levelLayout;
    this.llVisitorCount = llVisitorCount;
    this.logoutLayout = logoutLayout;
    this.luckyWheelLayout = luckyWheelLayout;
    this.nickname = nickname;
    this.nicknameLayout = nicknameLayout;
    this.photoLayout = photoLayout;
    this.protectLayout = protectLayout;
    this.roomStatusLayoutBottomMask = roomStatusLayoutBottomMask;
    this.scrollView = scrollView;
    this.set = set;
    this.skillLayout = skillLayout;
    this.taskLayout = taskLayout;
    this.textView3 = textView3;
    this.topLine = topLine;
    this.tvAuthContent = tvAuthContent;
    this.tvAuthLabel = tvAuthLabel;
    this.tvBandPhoneContent = tvBandPhoneContent;
    this.tvBandPhoneLabel = tvBandPhoneLabel;
    this.tvBeautyLabel = tvBeautyLabel;
    this.tvCoins = tvCoins;
    this.tvDownLineCount = tvDownLineCount;
    this.tvDriveSeatLabel = tvDriveSeatLabel;
    this.tvExchange = tvExchange;
    this.tvFansClubDiscountable = tvFansClubDiscountable;
    this.tvFansClubLabel = tvFansClubLabel;
    this.tvFavCount = tvFavCount;
    this.tvFeedBackLabel = tvFeedBackLabel;
    this.tvFollowCount = tvFollowCount;
    this.tvGameLabel = tvGameLabel;
    this.tvHelpLabel = tvHelpLabel;
    this.tvInviteLabel = tvInviteLabel;
    this.tvInviteSetLabel = tvInviteSetLabel;
    this.tvJifenLabel = tvJifenLabel;
    this.tvLevelLabel = tvLevelLabel;
    this.tvLogoutLabel = tvLogoutLabel;
    this.tvLuckyWheelLabel = tvLuckyWheelLabel;
    this.tvMallLabel = tvMallLabel;
    this.tvMoney = tvMoney;
    this.tvProtectDiscountable = tvProtectDiscountable;
    this.tvProtectLabel = tvProtectLabel;
    this.tvRecharge = tvRecharge;
    this.tvSkillLabel = tvSkillLabel;
    this.tvTaskLabel = tvTaskLabel;
    this.tvVersionContent = tvVersionContent;
    this.tvVersionLabel = tvVersionLabel;
    this.tvVideoAuthLabel = tvVideoAuthLabel;
    this.tvVisitorCount = tvVisitorCount;
    this.tvVisitorPlus = tvVisitorPlus;
    this.tvWalletLabel = tvWalletLabel;
    this.versionLayout = versionLayout;
    this.videoAuthLayout = videoAuthLayout;
    this.videoLayout = videoLayout;
    this.view = view;
    this.vipLayout = vipLayout;
    this.visitorLayout = visitorLayout;
    this.walletLayout = walletLayout;
  }

  /**
   * Returns the CoordinatorLayout stored at construction. It is the same instance on every call
   * and the top of the tree that holds every other field's view.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root therefore gets no LayoutParams from a
   * parent at inflation time, and the caller must add it to a container itself if needed.
   */
  @NonNull
  public static FragmentMe2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * directly on it.
   */
  @NonNull
  public static FragmentMe2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested. With attachToRoot
    // true, LayoutInflater would return the parent instead of the inflated root, and bind needs
    // the root. Passing parent still lets the inflater build LayoutParams that suit that parent
    // for the new root.
    View root = inflater.inflate(R.layout.fragment_me2, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the returned binding's root as the new layout rather than
      // the parent. With attachToParent true and parent null, this line throws
      // NullPointerException before any lookup runs.
      parent.addView(root);
    }
    // bind runs after any attach. A missing-view failure therefore throws with the new root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, not only one freshly inflated here.
   * The root itself must be a CoordinatorLayout. For example, if the tree has every id before bg
   * but lacks bg, the lookups from actionBarLayout through beautyLayout succeed, the bg check
   * breaks out with id still equal to R.id.bg, and the thrown message names that id.
   */
  @NonNull
  public static FragmentMe2Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is assigned before each findViewById, so after a
    // break it names the view that was not found.
    int id;
    // Labeled block. Each failed lookup breaks out of it, skipping the constructor call and
    // landing on the error path after the block. The label shares its name with the String
    // declared later; Java keeps labels and variables in separate namespaces, so they do not
    // clash.
    missingId: {
      id = R.id.actionBarLayout;
      // findViewById searches rootView and all its descendants and returns the first match it
      // meets. Assigning the result to a typed local inserts a cast, so a view of the wrong class
      // fails here with ClassCastException, not with the missing-view error.
      ConstraintLayout actionBarLayout = rootView.findViewById(id);
      if (actionBarLayout == null) {
        break missingId;
      }

      // Lookups follow the field order, which is alphabetical by field name, not the order of
      // views in the layout. Only the first absent id is ever reported, so fixing one can expose
      // the next on a later run.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.auth_layout;
      ConstraintLayout authLayout = rootView.findViewById(id);
      if (authLayout == null) {
        break missingId;
      }

      id = R.id.band_phone_layout;
      ConstraintLayout bandPhoneLayout = rootView.findViewById(id);
      if (bandPhoneLayout == null) {
        break missingId;
      }

      id = R.id.beauty_layout;
      ConstraintLayout beautyLayout = rootView.findViewById(id);
      if (beautyLayout == null) {
        break missingId;
      }

      id = R.id.bg;
      // An error on an earlier id takes precedence. If actionBarLayout is missing, the lookup
      // never reaches here, and a wrong class under bg goes unnoticed until that earlier view
      // exists.
      BlurImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bgMask;
      View bgMask = rootView.findViewById(id);
      if (bgMask == null) {
        break missingId;
      }

      id = R.id.btn_exchange;
      LinearLayout btnExchange = rootView.findViewById(id);
      if (btnExchange == null) {
        break missingId;
      }

      id = R.id.btn_recharge;
      LinearLayout btnRecharge = rootView.findViewById(id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root itself serves as coordinatorLayout, so no id is set or checked here. A root that
      // is not a CoordinatorLayout fails at this cast with ClassCastException, unless an earlier
      // lookup has already broken out of the block.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // From here on, id again tracks each lookup. The coordinatorLayout step left it unchanged at
      // R.id.contentLayout, which matters only if this cast is removed and a break follows it.
      id = R.id.disableTouchMask;
      View disableTouchMask = rootView.findViewById(id);
      if (disableTouchMask == null) {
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

      id = R.id.dynamic_layout;
      ConstraintLayout dynamicLayout = rootView.findViewById(id);
      if (dynamicLayout == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      ConstraintLayout editLayout = rootView.findViewById(id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.fans_club_layout;
      ConstraintLayout fansClubLayout = rootView.findViewById(id);
      if (fansClubLayout == null) {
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

      id = R.id.follow_layout;
      ConstraintLayout followLayout = rootView.findViewById(id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.game_layout;
      ConstraintLayout gameLayout = rootView.findViewById(id);
      if (gameLayout == null) {
        break missingId;
      }

      id = R.id.guideLine;
      View guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.help_layout;
      ConstraintLayout helpLayout = rootView.findViewById(id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.invite_layout;
      ConstraintLayout inviteLayout = rootView.findViewById(id);
      if (inviteLayout == null) {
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

      id = R.id.iv_jifen_arrow_right;
      ImageView ivJifenArrowRight = rootView.findViewById(id);
      if (ivJifenArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_visitor_red;
      ImageView ivVisitorRed = rootView.findViewById(id);
      if (ivVisitorRed == null) {
        break missingId;
      }

      id = R.id.iv_wallet_arrow_right;
      ImageView ivWalletArrowRight = rootView.findViewById(id);
      if (ivWalletArrowRight == null) {
        break missingId;
      }

      id = R.id.jifen_layout;
      ConstraintLayout jifenLayout = rootView.findViewById(id);
      if (jifenLayout == null) {
        break missingId;
      }

      id = R.id.level_layout;
      ConstraintLayout levelLayout = rootView.findViewById(id);
      if (levelLayout == null) {
        break missingId;
      }

      id = R.id.ll_visitor_count;
      LinearLayout llVisitorCount = rootView.findViewById(id);
      if (llVisitorCount == null) {
        break missingId;
      }

      id = R.id.logout_layout;
      ConstraintLayout logoutLayout = rootView.findViewById(id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.lucky_wheel_layout;
      ConstraintLayout luckyWheelLayout = rootView.findViewById(id);
      if (luckyWheelLayout == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nicknameLayout;
      ConstraintLayout nicknameLayout = rootView.findViewById(id);
      if (nicknameLayout == null) {
        break missingId;
      }

      id = R.id.photo_layout;
      ConstraintLayout photoLayout = rootView.findViewById(id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.protect_layout;
      ConstraintLayout protectLayout = rootView.findViewById(id);
      if (protectLayout == null) {
        break missingId;
      }

      id = R.id.roomStatusLayoutBottomMask;
      View roomStatusLayoutBottomMask = rootView.findViewById(id);
      if (roomStatusLayoutBottomMask == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // A view under scrollView of a class that is not a NestedScrollView throws
      // ClassCastException at this assignment, before the null check runs.
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.set;
      ImageView set = rootView.findViewById(id);
      if (set == null) {
        break missingId;
      }

      id = R.id.skill_layout;
      ConstraintLayout skillLayout = rootView.findViewById(id);
      if (skillLayout == null) {
        break missingId;
      }

      id = R.id.task_layout;
      ConstraintLayout taskLayout = rootView.findViewById(id);
      if (taskLayout == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_auth_content;
      TextView tvAuthContent = rootView.findViewById(id);
      if (tvAuthContent == null) {
        break missingId;
      }

      id = R.id.tv_auth_label;
      TextView tvAuthLabel = rootView.findViewById(id);
      if (tvAuthLabel == null) {
        break missingId;
      }

      id = R.id.tv_band_phone_content;
      TextView tvBandPhoneContent = rootView.findViewById(id);
      if (tvBandPhoneContent == null) {
        break missingId;
      }

      id = R.id.tv_band_phone_label;
      TextView tvBandPhoneLabel = rootView.findViewById(id);
      if (tvBandPhoneLabel == null) {
        break missingId;
      }

      id = R.id.tv_beauty_label;
      TextView tvBeautyLabel = rootView.findViewById(id);
      if (tvBeautyLabel == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = rootView.findViewById(id);
      if (tvCoins == null) {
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

      id = R.id.tv_exchange;
      TextView tvExchange = rootView.findViewById(id);
      if (tvExchange == null) {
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

      id = R.id.tv_follow_count;
      TextView tvFollowCount = rootView.findViewById(id);
      if (tvFollowCount == null) {
        break missingId;
      }

      id = R.id.tv_game_label;
      TextView tvGameLabel = rootView.findViewById(id);
      if (tvGameLabel == null) {
        break missingId;
      }

      id = R.id.tv_help_label;
      TextView tvHelpLabel = rootView.findViewById(id);
      if (tvHelpLabel == null) {
        break missingId;
      }

      id = R.id.tv_invite_label;
      TextView tvInviteLabel = rootView.findViewById(id);
      if (tvInviteLabel == null) {
        break missingId;
      }

      id = R.id.tv_invite_set_label;
      TextView tvInviteSetLabel = rootView.findViewById(id);
      if (tvInviteSetLabel == null) {
        break missingId;
      }

      id = R.id.tv_jifen_label;
      TextView tvJifenLabel = rootView.findViewById(id);
      if (tvJifenLabel == null) {
        break missingId;
      }

      id = R.id.tv_level_label;
      TextView tvLevelLabel = rootView.findViewById(id);
      if (tvLevelLabel == null) {
        break missingId;
      }

      id = R.id.tv_logout_label;
      TextView tvLogoutLabel = rootView.findViewById(id);
      if (tvLogoutLabel == null) {
        break missingId;
      }

      id = R.id.tv_lucky_wheel_label;
      TextView tvLuckyWheelLabel = rootView.findViewById(id);
      if (tvLuckyWheelLabel == null) {
        break missingId;
      }

      id = R.id.tv_mall_label;
      TextView tvMallLabel = rootView.findViewById(id);
      if (tvMallLabel == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_protect_discountable;
      TextView tvProtectDiscountable = rootView.findViewById(id);
      if (tvProtectDiscountable == null) {
        break missingId;
      }

      id = R.id.tv_protect_label;
      TextView tvProtectLabel = rootView.findViewById(id);
      if (tvProtectLabel == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = rootView.findViewById(id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_skill_label;
      TextView tvSkillLabel = rootView.findViewById(id);
      if (tvSkillLabel == null) {
        break missingId;
      }

      id = R.id.tv_task_label;
      TextView tvTaskLabel = rootView.findViewById(id);
      if (tvTaskLabel == null) {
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

      id = R.id.tv_video_auth_label;
      TextView tvVideoAuthLabel = rootView.findViewById(id);
      if (tvVideoAuthLabel == null) {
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

      id = R.id.tv_wallet_label;
      TextView tvWalletLabel = rootView.findViewById(id);
      if (tvWalletLabel == null) {
        break missingId;
      }

      id = R.id.version_layout;
      ConstraintLayout versionLayout = rootView.findViewById(id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.video_auth_layout;
      ConstraintLayout videoAuthLayout = rootView.findViewById(id);
      if (videoAuthLayout == null) {
        break missingId;
      }

      id = R.id.video_layout;
      ConstraintLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      // The id named view is looked up like any other. It may be of any View class, since the
      // local is typed View.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.vip_layout;
      ConstraintLayout vipLayout = rootView.findViewById(id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.visitor_layout;
      ConstraintLayout visitorLayout = rootView.findViewById(id);
      if (visitorLayout == null) {
        break missingId;
      }

      // The last required lookup. Reaching the return below means every check passed and each
      // local holds a non-null view.
      id = R.id.wallet_layout;
      ConstraintLayout walletLayout = rootView.findViewById(id);
      if (walletLayout == null) {
        break missingId;
      }

      // Passes the root twice, once as the private root and once as coordinatorLayout, then the
      // locals in the constructor's parameter order. Every argument is non-null at this point,
      // which is what the constructor relies on.
      return new FragmentMe2Binding((CoordinatorLayout) rootView, actionBarLayout, appBarLayout,
          authLayout, bandPhoneLayout, beautyLayout, bg, bgMask, btnExchange, btnRecharge,
          collapsingToolbarLayout, contentLayout, coordinatorLayout, disableTouchMask,
          downLineLayout, driveSeatLayout, dynamicLayout, editLayout, fansClubLayout, favLayout,
          feedBackLayout, followLayout, gameLayout, guideLine, helpLayout, inviteLayout,
          inviteSetLayout, ivDownLineRed, ivFavRed, ivFollowRed, ivJifenArrowRight, ivVisitorRed,
          ivWalletArrowRight, jifenLayout, levelLayout, llVisitorCount, logoutLayout,
          luckyWheelLayout, nickname, nicknameLayout, photoLayout, protectLayout,
          roomStatusLayoutBottomMask, scrollView, set, skillLayout, taskLayout, textView3, topLine,
          tvAuthContent, tvAuthLabel, tvBandPhoneContent, tvBandPhoneLabel, tvBeautyLabel, tvCoins,
          tvDownLineCount, tvDriveSeatLabel, tvExchange, tvFansClubDiscountable, tvFansClubLabel,
          tvFavCount, tvFeedBackLabel, tvFollowCount, tvGameLabel, tvHelpLabel, tvInviteLabel,
          tvInviteSetLabel, tvJifenLabel, tvLevelLabel, tvLogoutLabel, tvLuckyWheelLabel,
          tvMallLabel, tvMoney, tvProtectDiscountable, tvProtectLabel, tvRecharge, tvSkillLabel,
          tvTaskLabel, tvVersionContent, tvVersionLabel, tvVideoAuthLabel, tvVisitorCount,
          tvVisitorPlus, tvWalletLabel, versionLayout, videoAuthLayout, videoLayout, view,
          vipLayout, visitorLayout, walletLayout);
    }
    // Reached only through a break out of the block. getResourceName turns the integer id into its
    // full resource name, in the form package:type/entry, so the message shows the id as written
    // in the layout instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException whichever view was missing, so callers see one exception type
    // for any absent required view, and no binding object is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
