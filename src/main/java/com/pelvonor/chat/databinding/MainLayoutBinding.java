/*
 * Wraps the main_layout tree under a ConstraintLayout root and exposes its views as final typed
 * fields for callers to configure. The inflate overloads build the tree from R.layout.main_layout
 * and hand the root to bind. bind fetches each id in order and builds the binding only after every
 * lookup succeeds, while the first null aborts with a NullPointerException naming that id. Every
 * public field except mainRoot comes from findViewById, and mainRoot is the root itself. The
 * object keeps no state beyond these references.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BugFixedViewPager;

/**
 * The class is final and so is every field, so a binding is fixed to one inflated tree; binding
 * the same root again produces a new object.
 */
public final class MainLayoutBinding implements ViewBinding {
  /**
   * Same object as mainRoot; kept private and returned through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields typed plain View accept any widget under their id, so their lookups can fail only by
   * absence, never by a cast.
   */
  @NonNull
  public final View actionButtonFullBg;

  @NonNull
  public final View bgGuideNear;

  @NonNull
  public final View bgGuideSlide;

  /**
   * Fields typed narrower than View need that class or a subclass under the id in the layout.
   * findViewById's generic result is cast on assignment in bind, so a mismatch throws
   * ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final ConstraintLayout clPopTask;

  @NonNull
  public final TextView drawBtn;

  @NonNull
  public final SimpleDraweeView guideHandGif;

  /**
   * ImageView fields also accept ImageView subclasses, such as ImageButton, under their ids.
   */
  @NonNull
  public final ImageView ivBackTop;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGuideHand;

  @NonNull
  public final ImageView ivGuideSlideHand;

  @NonNull
  public final ImageView ivGuideSlideUp;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Not looked up: bind assigns the root itself, so mainRoot and getRoot() are the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mainRoot;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final View msgGuideBottom;

  @NonNull
  public final View msgGuideEmpty;

  @NonNull
  public final View msgGuideTop;

  @NonNull
  public final ConstraintLayout msgGuideView;

  @NonNull
  public final TextView msgUnread;

  @NonNull
  public final ConstraintLayout nav;

  @NonNull
  public final ImageView navDynamic;

  @NonNull
  public final ImageView navDynamicBackTop;

  @NonNull
  public final ImageView navHome;

  @NonNull
  public final ImageView navHomeBackTop;

  @NonNull
  public final ImageView navLive;

  @NonNull
  public final ImageView navMe;

  @NonNull
  public final ImageView navMsg;

  @NonNull
  public final ImageView navPlus;

  @NonNull
  public final ConstraintLayout newUserTask;

  @NonNull
  public final SimpleDraweeView newUserTaskIcon;

  @NonNull
  public final ConstraintLayout newUserTaskLayout;

  @NonNull
  public final TextView newUserTaskTitle;

  @NonNull
  public final ImageView plus;

  /**
   * Space is typed narrowly too, so this id must name a Space in the layout even though it draws
   * nothing.
   */
  @NonNull
  public final Space spaceEndNewTask;

  @NonNull
  public final ProgressBar taskProgress;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvMqttState;

  @NonNull
  public final TextView tvRongState;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vCloseFocus;

  /**
   * The layout must declare BugFixedViewPager from the customview package for this id, not a stock
   * ViewPager, or bind fails on the cast.
   */
  @NonNull
  public final BugFixedViewPager viewPager;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Many parameters share a type, so the argument order in bind must match this list exactly; a
   * swap would compile and silently bind the wrong view.
   */
  private MainLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionButtonFullBg, @NonNull View bgGuideNear, @NonNull View bgGuideSlide,
      @NonNull ConstraintLayout clPopTask, @NonNull TextView drawBtn,
      @NonNull SimpleDraweeView guideHandGif, @NonNull ImageView ivBackTop,
      @NonNull ImageView ivClose, @NonNull ImageView ivGuideHand, @NonNull ImageView ivGuideSlideHand,
      @NonNull ImageView ivGuideSlideUp, @NonNull ImageView ivIcon,
      @NonNull ConstraintLayout mainRoot, @NonNull ImageView moreIcon, @NonNull View msgGuideBottom,
      @NonNull View msgGuideEmpty, @NonNull View msgGuideTop,
      @NonNull ConstraintLayout msgGuideView, @NonNull TextView msgUnread,
      @NonNull ConstraintLayout nav, @NonNull ImageView navDynamic,
      @NonNull ImageView navDynamicBackTop, @NonNull ImageView navHome,
      @NonNull ImageView navHomeBackTop, @NonNull ImageView navLive, @NonNull ImageView navMe,
      @NonNull ImageView navMsg, @NonNull ImageView navPlus, @NonNull ConstraintLayout newUserTask,
      @NonNull SimpleDraweeView newUserTaskIcon, @NonNull ConstraintLayout newUserTaskLayout,
      @NonNull TextView newUserTaskTitle, @NonNull ImageView plus, @NonNull Space spaceEndNewTask,
      @NonNull ProgressBar taskProgress, @NonNull TextView tvBtn, @NonNull TextView tvMqttState,
      @NonNull TextView tvRongState, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull View vCloseFocus, @NonNull BugFixedViewPager viewPager) {
    this.rootView = rootView;
    this.actionButtonFullBg = actionButtonFullBg;
    this.bgGuideNear = bgGuideNear;
    this.bgGuideSlide = bgGuideSlide;
    this.clPopTask = clPopTask;
    this.drawBtn = drawBtn;
    this.guideHandGif = guideHandGif;
    this.ivBackTop = ivBackTop;
    this.ivClose = ivClose;
    this.ivGuideHand = ivGuideHand;
    this.ivGuideSlideHand = ivGuideSlideHand;
    this.ivGuideSlideUp = ivGuideSlideUp;
    this.ivIcon = ivIcon;
    this.mainRoot = mainRoot;
    this.moreIcon = moreIcon;
    this.msgGuideBottom = msgGuideBottom;
    this.msgGuideEmpty = msgGuideEmpty;
    this.msgGuideTop = msgGuideTop;
    this.msgGuideView = msgGuideView;
    this.msgUnread = msgUnread;
    this.nav = nav;
    this.navDynamic = navDynamic;
    this.navDynamicBackTop = navDynamicBackTop;
    this.navHome = navHome;
    this.navHomeBackTop = navHomeBackTop;
    this.navLive = navLive;
    this.navMe = navMe;
    this.navMsg = navMsg;
    this.navPlus = navPlus;
    this.newUserTask = newUserTask;
    this.newUserTaskIcon = newUserTaskIcon;
    this.newUserTaskLayout = newUserTaskLayout;
    this.newUserTaskTitle = newUserTaskTitle;
    this.plus = plus;
    this.spaceEndNewTask = spaceEndNewTask;
    this.taskProgress = taskProgress;
    this.tvBtn = tvBtn;
    this.tvMqttState = tvMqttState;
    this.tvRongState = tvRongState;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.vCloseFocus = vCloseFocus;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same ConstraintLayout as mainRoot; callers using the ViewBinding interface get
   * this as the binding's outermost view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach false only so the inflater builds layout params from it.
    // addView below does the attaching, so parent must be non-null whenever attachToParent is
    // true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not just one from inflate, as long as its root is a
   * ConstraintLayout holding every required id.
   */
  @NonNull
  public static MainLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the throw, with id holding the last attempted lookup.
    // Lookups run in the order below, so only the first missing id is reported: if ivClose and
    // navMe were both absent, the message names ivClose and navMe is never checked.
    missingId: {
      id = R.id.actionButtonFullBg;
      // findViewById searches the root and its descendants and returns the first match, so a
      // duplicated id binds whichever copy that traversal reaches first.
      View actionButtonFullBg = rootView.findViewById(id);
      if (actionButtonFullBg == null) {
        break missingId;
      }

      id = R.id.bgGuideNear;
      View bgGuideNear = rootView.findViewById(id);
      if (bgGuideNear == null) {
        break missingId;
      }

      id = R.id.bgGuideSlide;
      View bgGuideSlide = rootView.findViewById(id);
      if (bgGuideSlide == null) {
        break missingId;
      }

      id = R.id.clPopTask;
      // A view under this id that is not a ConstraintLayout throws ClassCastException here rather
      // than reaching the missing-id path.
      ConstraintLayout clPopTask = rootView.findViewById(id);
      if (clPopTask == null) {
        break missingId;
      }

      id = R.id.drawBtn;
      TextView drawBtn = rootView.findViewById(id);
      if (drawBtn == null) {
        break missingId;
      }

      id = R.id.guideHandGif;
      // Same cast rule: the layout must use SimpleDraweeView or a subclass for guideHandGif.
      SimpleDraweeView guideHandGif = rootView.findViewById(id);
      if (guideHandGif == null) {
        break missingId;
      }

      id = R.id.ivBackTop;
      ImageView ivBackTop = rootView.findViewById(id);
      if (ivBackTop == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivGuideHand;
      ImageView ivGuideHand = rootView.findViewById(id);
      if (ivGuideHand == null) {
        break missingId;
      }

      id = R.id.ivGuideSlideHand;
      ImageView ivGuideSlideHand = rootView.findViewById(id);
      if (ivGuideSlideHand == null) {
        break missingId;
      }

      id = R.id.ivGuideSlideUp;
      ImageView ivGuideSlideUp = rootView.findViewById(id);
      if (ivGuideSlideUp == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root is cast before the remaining lookups, so a root of another type throws
      // ClassCastException even when a later id is also missing.
      ConstraintLayout mainRoot = (ConstraintLayout) rootView;

      id = R.id.moreIcon;
      ImageView moreIcon = rootView.findViewById(id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.msgGuideBottom;
      View msgGuideBottom = rootView.findViewById(id);
      if (msgGuideBottom == null) {
        break missingId;
      }

      id = R.id.msgGuideEmpty;
      View msgGuideEmpty = rootView.findViewById(id);
      if (msgGuideEmpty == null) {
        break missingId;
      }

      id = R.id.msgGuideTop;
      View msgGuideTop = rootView.findViewById(id);
      if (msgGuideTop == null) {
        break missingId;
      }

      id = R.id.msgGuideView;
      ConstraintLayout msgGuideView = rootView.findViewById(id);
      if (msgGuideView == null) {
        break missingId;
      }

      // TextView also matches its subclasses, so an EditText or Button under this id would be
      // accepted.
      id = R.id.msgUnread;
      TextView msgUnread = rootView.findViewById(id);
      if (msgUnread == null) {
        break missingId;
      }

      id = R.id.nav;
      ConstraintLayout nav = rootView.findViewById(id);
      if (nav == null) {
        break missingId;
      }

      id = R.id.navDynamic;
      ImageView navDynamic = rootView.findViewById(id);
      if (navDynamic == null) {
        break missingId;
      }

      id = R.id.navDynamicBackTop;
      ImageView navDynamicBackTop = rootView.findViewById(id);
      if (navDynamicBackTop == null) {
        break missingId;
      }

      id = R.id.navHome;
      ImageView navHome = rootView.findViewById(id);
      if (navHome == null) {
        break missingId;
      }

      id = R.id.navHomeBackTop;
      ImageView navHomeBackTop = rootView.findViewById(id);
      if (navHomeBackTop == null) {
        break missingId;
      }

      id = R.id.navLive;
      ImageView navLive = rootView.findViewById(id);
      if (navLive == null) {
        break missingId;
      }

      id = R.id.navMe;
      ImageView navMe = rootView.findViewById(id);
      if (navMe == null) {
        break missingId;
      }

      id = R.id.navMsg;
      ImageView navMsg = rootView.findViewById(id);
      if (navMsg == null) {
        break missingId;
      }

      id = R.id.navPlus;
      ImageView navPlus = rootView.findViewById(id);
      if (navPlus == null) {
        break missingId;
      }

      id = R.id.newUserTask;
      ConstraintLayout newUserTask = rootView.findViewById(id);
      if (newUserTask == null) {
        break missingId;
      }

      id = R.id.newUserTaskIcon;
      SimpleDraweeView newUserTaskIcon = rootView.findViewById(id);
      if (newUserTaskIcon == null) {
        break missingId;
      }

      id = R.id.newUserTaskLayout;
      ConstraintLayout newUserTaskLayout = rootView.findViewById(id);
      if (newUserTaskLayout == null) {
        break missingId;
      }

      id = R.id.newUserTaskTitle;
      TextView newUserTaskTitle = rootView.findViewById(id);
      if (newUserTaskTitle == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = rootView.findViewById(id);
      if (plus == null) {
        break missingId;
      }

      // A missing Space aborts the whole bind like any other required view.
      id = R.id.spaceEndNewTask;
      Space spaceEndNewTask = rootView.findViewById(id);
      if (spaceEndNewTask == null) {
        break missingId;
      }

      id = R.id.taskProgress;
      ProgressBar taskProgress = rootView.findViewById(id);
      if (taskProgress == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvMqttState;
      TextView tvMqttState = rootView.findViewById(id);
      if (tvMqttState == null) {
        break missingId;
      }

      id = R.id.tvRongState;
      TextView tvRongState = rootView.findViewById(id);
      if (tvRongState == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vCloseFocus;
      View vCloseFocus = rootView.findViewById(id);
      if (vCloseFocus == null) {
        break missingId;
      }

      // Last lookup; reaching the return means every check above passed and every local is
      // non-null.
      id = R.id.viewPager;
      BugFixedViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast again for the first argument and also passed as mainRoot, so both
      // constructor slots receive the same object.
      return new MainLayoutBinding((ConstraintLayout) rootView, actionButtonFullBg, bgGuideNear,
          bgGuideSlide, clPopTask, drawBtn, guideHandGif, ivBackTop, ivClose, ivGuideHand,
          ivGuideSlideHand, ivGuideSlideUp, ivIcon, mainRoot, moreIcon, msgGuideBottom,
          msgGuideEmpty, msgGuideTop, msgGuideView, msgUnread, nav, navDynamic, navDynamicBackTop,
          navHome, navHomeBackTop, navLive, navMe, navMsg, navPlus, newUserTask, newUserTaskIcon,
          newUserTaskLayout, newUserTaskTitle, plus, spaceEndNewTask, taskProgress, tvBtn,
          tvMqttState, tvRongState, tvTip, tvTitle, vCloseFocus, viewPager);
    }
    // getResourceName returns the full name in the form package:id/entry, so the message
    // identifies the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers see the failure at inflate or bind
    // time without a throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
