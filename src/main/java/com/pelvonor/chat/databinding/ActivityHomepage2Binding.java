/*
 * Binds the views of the activity_homepage_2 layout into one object of typed, final references, so
 * callers can reach each child view without their own lookups. Control runs from the one-argument
 * inflate to the three-argument inflate. That method inflates the layout, attaches it to a parent
 * only when asked, and hands the root to bind. Bind finds each required view under the root by id,
 * then either builds the binding through the private constructor or throws a NullPointerException
 * naming the first id it could not find. Nothing changes after construction: all fields are final,
 * and getRoot returns the same root that bind received.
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
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.AutoFitHeightViewPager;
import com.pelvonor.chat.customview.CustomGradientTextView;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.customview.GiftEffectView;
import com.pelvonor.chat.customview.GradientTranslateAnimationView;
import com.pelvonor.chat.customview.XiaMiTabLayout;
import com.pelvonor.chat.modules.chatroom.widget.PKLevelView;
import com.pelvonor.chat.modules.homepage.widget.VoiceSignView;

/**
 * Instances come only from bind, because the constructor is private, so every binding that exists
 * has passed the full lookup. It holds references to views that stay owned by the view hierarchy.
 */
public final class ActivityHomepage2Binding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. It is typed as ConstraintLayout because bind casts
   * the root to that type, so a layout whose root is another class fails in bind with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field below, this is never null in a constructed binding, because bind
   * leaves before the constructor as soon as any lookup returns null. Callers need no null checks
   * on these fields.
   */
  @NonNull
  public final GiftEffectView accostGiftEffectReceiveView;

  @NonNull
  public final GiftEffectView accostGiftEffectSendView;

  @NonNull
  public final ConstraintLayout actionBarLayout;

  @NonNull
  public final ImageView administrator;

  @NonNull
  public final ImageView backButton;

  /**
   * Typed as ConvenientBanner from the imported banner library, so the lookup requires that class
   * or a subclass under the bg id.
   */
  @NonNull
  public final ConvenientBanner bg;

  @NonNull
  public final AutoFitHeightViewPager bottomViewPager;

  @NonNull
  public final ImageView caifuLevel;

  @NonNull
  public final TextView constellation;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final ConstraintLayout cslNameInfoContent;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup. The same holds for
   * titleLine, topLine, vBottomMontmorilloniteLayer and viewPagerIndicator.
   */
  @NonNull
  public final View disableTouchMask;

  @NonNull
  public final ImageView disableUserFlag;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final TextView fansCount;

  @NonNull
  public final TextView fansCountHint;

  @NonNull
  public final ImageView fansGroupLevel;

  @NonNull
  public final TextView fansGroupName;

  @NonNull
  public final ImageView favButton;

  @NonNull
  public final TextView favCount;

  @NonNull
  public final TextView favCountHint;

  @NonNull
  public final GenderAgeView genderAgeView;

  /**
   * Group is a View subclass from the ConstraintLayout library, so findViewById finds it exactly
   * like the visible children, and it is required in the same way.
   */
  @NonNull
  public final Group groupMyAction;

  @NonNull
  public final ConstraintLayout hitOn;

  @NonNull
  public final ImageView ivAccostIcon;

  @NonNull
  public final ImageView ivTrueMan;

  @NonNull
  public final ImageView ivVideoIcon;

  @NonNull
  public final ImageView liveLevel;

  @NonNull
  public final LinearLayout llTabLayoutInsideParent;

  @NonNull
  public final LinearLayout llTabLayoutOutsideParent;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView nicknameReal;

  @NonNull
  public final PKLevelView pkLevelView;

  @NonNull
  public final CustomGradientTextView roomState;

  @NonNull
  public final GradientTranslateAnimationView roomStatusLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A Space draws nothing but is still found and required like any other child, so removing it
   * from the layout makes bind throw.
   */
  @NonNull
  public final Space spaceEnd;

  @NonNull
  public final TextView studentCount;

  @NonNull
  public final TextView studentCountHint;

  @NonNull
  public final XiaMiTabLayout tabLayout;

  @NonNull
  public final ImageView tdrk;

  @NonNull
  public final TextView textAccost;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView textVideoChat;

  @NonNull
  public final View titleLine;

  @NonNull
  public final ImageView titleVipLevel;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvFreeCount;

  @NonNull
  public final TextView tvLastOnline;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvTitleNickName;

  @NonNull
  public final TextView userId;

  @NonNull
  public final View vBottomMontmorilloniteLayer;

  @NonNull
  public final ImageView vDynamic;

  @NonNull
  public final ConstraintLayout videoChatButton;

  @NonNull
  public final ConstraintLayout videoVerificationView;

  @NonNull
  public final View viewPagerIndicator;

  @NonNull
  public final ImageView vipLevel;

  @NonNull
  public final VoiceSignView voiceSignView;

  /**
   * Stores the views that bind has already checked. Parameters are positional and many share a
   * type, such as the many TextViews, so the call at the end of bind must list them in exactly
   * this order. Swapping two of the same type still compiles but wires a field to the wrong view.
   */
  private ActivityHomepage2Binding(@NonNull ConstraintLayout rootView,
      @NonNull GiftEffectView accostGiftEffectReceiveView,
      @NonNull GiftEffectView accostGiftEffectSendView,
      @NonNull ConstraintLayout actionBarLayout, @NonNull ImageView administrator,
      @NonNull ImageView backButton, @NonNull ConvenientBanner bg,
      @NonNull AutoFitHeightViewPager bottomViewPager, @NonNull ImageView caifuLevel,
      @NonNull TextView constellation, @NonNull ConstraintLayout contentLayout,
      @NonNull LinearLayout controlLayout, @NonNull ConstraintLayout cslNameInfoContent,
      @NonNull View disableTouchMask, @NonNull ImageView disableUserFlag,
      @NonNull TextView editButton, @NonNull TextView fansCount, @NonNull TextView fansCountHint,
      @NonNull ImageView fansGroupLevel, @NonNull TextView fansGroupName,
      @NonNull ImageView favButton, @NonNull TextView favCount, @NonNull TextView favCountHint,
      @NonNull GenderAgeView genderAgeView, @NonNull Group groupMyAction,
      @NonNull ConstraintLayout hitOn, @NonNull ImageView ivAccostIcon,
      @NonNull ImageView ivTrueMan, @NonNull ImageView ivVideoIcon, @NonNull ImageView liveLevel,
      @NonNull LinearLayout llTabLayoutInsideParent, @NonNull LinearLayout llTabLayoutOutsideParent,
      @NonNull ImageView moreButton, @NonNull TextView nickname, @NonNull TextView nicknameReal,
      @NonNull PKLevelView pkLevelView, @NonNull CustomGradientTextView roomState,
      @NonNull GradientTranslateAnimationView roomStatusLayout,
      @NonNull NestedScrollView scrollView, @NonNull Space spaceEnd,
      @NonNull TextView studentCount, @NonNull TextView studentCountHint,
      @NonNull XiaMiTabLayout tabLayout, @NonNull ImageView tdrk, @NonNull TextView textAccost,
      @NonNull LinearLayout textLayout, @NonNull TextView textVideoChat, @NonNull View titleLine,
      @NonNull ImageView titleVipLevel, @NonNull View topLine, @NonNull TextView tvFreeCount,
      @NonNull TextView tvLastOnline, @NonNull TextView tvOnline, @NonNull TextView tvTitleNickName,
      @NonNull TextView userId, @NonNull View vBottomMontmorilloniteLayer,
      @NonNull ImageView vDynamic, @NonNull ConstraintLayout videoChatButton,
      @NonNull ConstraintLayout videoVerificationView, @NonNull View viewPagerIndicator,
      @NonNull ImageView vipLevel, @NonNull VoiceSignView voiceSignView) {
    // References are stored as given, with no checks or copies, so the binding and the view
    // hierarchy share the same view objects. Changes made through a field show in the displayed
    // layout.
    this.rootView = rootView;
    this.accostGiftEffectReceiveView = accostGiftEffectReceiveView;
    this.accostGiftEffectSendView = accostGiftEffectSendView;
    this.actionBarLayout = actionBarLayout;
    this.administrator = administrator;
    this.backButton = backButton;
    this.bg = bg;
    this.bottomViewPager = bottomViewPager;
    this.caifuLevel = caifuLevel;
    this.constellation = constellation;
    this.contentLayout = contentLayout;
    this.controlLayout = controlLayout;
    this.cslNameInfoContent = cslNameInfoContent;
    this.disableTouchMask = disableTouchMask;
    this.disableUserFlag = disableUserFlag;
    this.editButton = editButton;
    this.fansCount = fansCount;
    this.fansCountHint = fansCountHint;
    this.fansGroupLevel = fansGroupLevel;
    this.fansGroupName = fansGroupName;
    this.favButton = favButton;
    this.favCount = favCount;
    this.favCountHint = favCountHint;
    this.genderAgeView = genderAgeView;
    this.groupMyAction = groupMyAction;
    this.hitOn = hitOn;
    this.ivAccostIcon = ivAccostIcon;
    this.ivTrueMan = ivTrueMan;
    this.ivVideoIcon = ivVideoIcon;
    this.liveLevel = liveLevel;
    this.llTabLayoutInsideParent = llTabLayoutInsideParent;
    this.llTabLayoutOutsideParent = llTabLayoutOutsideParent;
    this.moreButton = moreButton;
    this.nickname = nickname;
    this.nicknameReal = nicknameReal;
    this.pkLevelView = pkLevelView;
    this.roomState = roomState;
    this.roomStatusLayout = roomStatusLayout;
    this.scrollView = scrollView;
    this.spaceEnd = spaceEnd;
    this.studentCount = studentCount;
    this.studentCountHint = studentCountHint;
    this.tabLayout = tabLayout;
    this.tdrk = tdrk;
    this.textAccost = textAccost;
    this.textLayout = textLayout;
    this.textVideoChat = textVideoChat;
    this.titleLine = titleLine;
    this.titleVipLevel = titleVipLevel;
    this.topLine = topLine;
    this.tvFreeCount = tvFreeCount;
    this.tvLastOnline = tvLastOnline;
    this.tvOnline = tvOnline;
    this.tvTitleNickName = tvTitleNickName;
    this.userId = userId;
    this.vBottomMontmorilloniteLayer = vBottomMontmorilloniteLayer;
    this.vDynamic = vDynamic;
    this.videoChatButton = videoChatButton;
    this.videoVerificationView = videoVerificationView;
    this.viewPagerIndicator = viewPagerIndicator;
    this.vipLevel = vipLevel;
    // The constructor does nothing beyond these assignments, so it cannot fail once bind has
    // reached it.
    this.voiceSignView = voiceSignView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact root passed to bind. The override narrows ViewBinding's View return type
    // to ConstraintLayout, which the cast in bind makes sound.
    return rootView;
  }

  @NonNull
  public static ActivityHomepage2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root comes back detached and no layout
    // parameters are built from a parent. The caller decides where to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomepage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater, even when attaching is wanted: with true, inflate
    // would return the parent instead of the layout's root, and bind needs the root itself. A
    // non-null parent still lets the inflater build fitting layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_homepage_2, parent, false);
    // Attaching happens here by hand. A caller that passes true must also pass a non-null parent;
    // otherwise addView is called on null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so if a required view is missing, the exception is
    // thrown while the root already sits inside the parent.
    return bind(root);
  }

  /**
   * Works on any already inflated view whose hierarchy holds the required ids. findViewById also
   * matches the view itself, and the root must be a ConstraintLayout for the final cast to pass.
   */
  @NonNull
  public static ActivityHomepage2Binding bind(@NonNull View rootView) {
    // Looks up every required view in order; the first one missing ends the lookup with an error.
    int id;
    // The labeled block has only one way out besides the return: a break, which leaves id holding
    // the last id tried. The code after the block turns that id into a resource name for the error
    // message.
    missingId: {
      // Each id is stored before its lookup, so a failure reports the view just tried. When
      // several views are absent, only the first in this order is reported; for example, if both
      // this view and voiceSignView are absent, the message names this one.
      id = R.id.accostGiftEffectReceiveView;
      // findViewById is generic, so the type comes from the variable. If a view of another class
      // carries this id, the implicit cast throws a ClassCastException instead of taking the
      // missing-id path.
      GiftEffectView accostGiftEffectReceiveView = rootView.findViewById(id);
      if (accostGiftEffectReceiveView == null) {
        break missingId;
      }

      id = R.id.accostGiftEffectSendView;
      GiftEffectView accostGiftEffectSendView = rootView.findViewById(id);
      if (accostGiftEffectSendView == null) {
        break missingId;
      }

      id = R.id.actionBarLayout;
      ConstraintLayout actionBarLayout = rootView.findViewById(id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.administrator;
      ImageView administrator = rootView.findViewById(id);
      if (administrator == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bg;
      ConvenientBanner bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottomViewPager;
      AutoFitHeightViewPager bottomViewPager = rootView.findViewById(id);
      if (bottomViewPager == null) {
        break missingId;
      }

      id = R.id.caifuLevel;
      ImageView caifuLevel = rootView.findViewById(id);
      if (caifuLevel == null) {
        break missingId;
      }

      id = R.id.constellation;
      TextView constellation = rootView.findViewById(id);
      if (constellation == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.controlLayout;
      LinearLayout controlLayout = rootView.findViewById(id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.cslNameInfoContent;
      ConstraintLayout cslNameInfoContent = rootView.findViewById(id);
      if (cslNameInfoContent == null) {
        break missingId;
      }

      id = R.id.disableTouchMask;
      View disableTouchMask = rootView.findViewById(id);
      if (disableTouchMask == null) {
        break missingId;
      }

      id = R.id.disableUserFlag;
      ImageView disableUserFlag = rootView.findViewById(id);
      if (disableUserFlag == null) {
        break missingId;
      }

      id = R.id.editButton;
      TextView editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.fansCount;
      TextView fansCount = rootView.findViewById(id);
      if (fansCount == null) {
        break missingId;
      }

      id = R.id.fansCountHint;
      TextView fansCountHint = rootView.findViewById(id);
      if (fansCountHint == null) {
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

      id = R.id.favButton;
      ImageView favButton = rootView.findViewById(id);
      if (favButton == null) {
        break missingId;
      }

      id = R.id.favCount;
      TextView favCount = rootView.findViewById(id);
      if (favCount == null) {
        break missingId;
      }

      id = R.id.favCountHint;
      TextView favCountHint = rootView.findViewById(id);
      if (favCountHint == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.groupMyAction;
      Group groupMyAction = rootView.findViewById(id);
      if (groupMyAction == null) {
        break missingId;
      }

      id = R.id.hitOn;
      ConstraintLayout hitOn = rootView.findViewById(id);
      if (hitOn == null) {
        break missingId;
      }

      // The resource id keeps its underscore name iv_accost_icon, while the field uses the
      // camel-case form ivAccostIcon. Renaming the id in the layout changes the R.id constant this
      // line refers to.
      id = R.id.iv_accost_icon;
      ImageView ivAccostIcon = rootView.findViewById(id);
      if (ivAccostIcon == null) {
        break missingId;
      }

      id = R.id.ivTrueMan;
      ImageView ivTrueMan = rootView.findViewById(id);
      if (ivTrueMan == null) {
        break missingId;
      }

      id = R.id.ivVideoIcon;
      ImageView ivVideoIcon = rootView.findViewById(id);
      if (ivVideoIcon == null) {
        break missingId;
      }

      id = R.id.liveLevel;
      ImageView liveLevel = rootView.findViewById(id);
      if (liveLevel == null) {
        break missingId;
      }

      id = R.id.llTabLayoutInsideParent;
      LinearLayout llTabLayoutInsideParent = rootView.findViewById(id);
      if (llTabLayoutInsideParent == null) {
        break missingId;
      }

      id = R.id.llTabLayoutOutsideParent;
      LinearLayout llTabLayoutOutsideParent = rootView.findViewById(id);
      if (llTabLayoutOutsideParent == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nicknameReal;
      TextView nicknameReal = rootView.findViewById(id);
      if (nicknameReal == null) {
        break missingId;
      }

      id = R.id.pkLevelView;
      PKLevelView pkLevelView = rootView.findViewById(id);
      if (pkLevelView == null) {
        break missingId;
      }

      id = R.id.roomState;
      CustomGradientTextView roomState = rootView.findViewById(id);
      if (roomState == null) {
        break missingId;
      }

      id = R.id.roomStatusLayout;
      GradientTranslateAnimationView roomStatusLayout = rootView.findViewById(id);
      if (roomStatusLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spaceEnd;
      Space spaceEnd = rootView.findViewById(id);
      if (spaceEnd == null) {
        break missingId;
      }

      id = R.id.studentCount;
      TextView studentCount = rootView.findViewById(id);
      if (studentCount == null) {
        break missingId;
      }

      id = R.id.studentCountHint;
      TextView studentCountHint = rootView.findViewById(id);
      if (studentCountHint == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      XiaMiTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tdrk;
      ImageView tdrk = rootView.findViewById(id);
      if (tdrk == null) {
        break missingId;
      }

      // Same naming rule as iv_accost_icon: the text_accost id maps to the field textAccost, and
      // text_video_chat further down maps to textVideoChat.
      id = R.id.text_accost;
      TextView textAccost = rootView.findViewById(id);
      if (textAccost == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.text_video_chat;
      TextView textVideoChat = rootView.findViewById(id);
      if (textVideoChat == null) {
        break missingId;
      }

      id = R.id.titleLine;
      View titleLine = rootView.findViewById(id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.titleVipLevel;
      ImageView titleVipLevel = rootView.findViewById(id);
      if (titleVipLevel == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvFreeCount;
      TextView tvFreeCount = rootView.findViewById(id);
      if (tvFreeCount == null) {
        break missingId;
      }

      id = R.id.tvLastOnline;
      TextView tvLastOnline = rootView.findViewById(id);
      if (tvLastOnline == null) {
        break missingId;
      }

      id = R.id.tvOnline;
      TextView tvOnline = rootView.findViewById(id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tvTitleNickName;
      TextView tvTitleNickName = rootView.findViewById(id);
      if (tvTitleNickName == null) {
        break missingId;
      }

      id = R.id.userId;
      TextView userId = rootView.findViewById(id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.vBottomMontmorilloniteLayer;
      View vBottomMontmorilloniteLayer = rootView.findViewById(id);
      if (vBottomMontmorilloniteLayer == null) {
        break missingId;
      }

      // The v_dynamic id maps to vDynamic. Any ImageView subclass found under this id also passes
      // the implicit cast.
      id = R.id.v_dynamic;
      ImageView vDynamic = rootView.findViewById(id);
      if (vDynamic == null) {
        break missingId;
      }

      id = R.id.videoChatButton;
      ConstraintLayout videoChatButton = rootView.findViewById(id);
      if (videoChatButton == null) {
        break missingId;
      }

      id = R.id.videoVerificationView;
      ConstraintLayout videoVerificationView = rootView.findViewById(id);
      if (videoVerificationView == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      View viewPagerIndicator = rootView.findViewById(id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      id = R.id.vipLevel;
      ImageView vipLevel = rootView.findViewById(id);
      if (vipLevel == null) {
        break missingId;
      }

      // This is the last check: only when this lookup also succeeds does control reach the return
      // below. A binding therefore exists only when all required views were found.
      id = R.id.voiceSignView;
      VoiceSignView voiceSignView = rootView.findViewById(id);
      if (voiceSignView == null) {
        break missingId;
      }

      // rootView is cast without a check here. If it is not a ConstraintLayout, bind ends with a
      // ClassCastException even after every lookup has passed. The arguments follow the
      // constructor's parameter order one for one.
      return new ActivityHomepage2Binding((ConstraintLayout) rootView,
          accostGiftEffectReceiveView, accostGiftEffectSendView, actionBarLayout, administrator,
          backButton, bg, bottomViewPager, caifuLevel, constellation, contentLayout, controlLayout,
          cslNameInfoContent, disableTouchMask, disableUserFlag, editButton, fansCount, fansCountHint,
          fansGroupLevel, fansGroupName, favButton, favCount, favCountHint, genderAgeView,
          groupMyAction, hitOn, ivAccostIcon, ivTrueMan, ivVideoIcon, liveLevel,
          llTabLayoutInsideParent, llTabLayoutOutsideParent, moreButton, nickname, nicknameReal,
          pkLevelView, roomState, roomStatusLayout, scrollView, spaceEnd, studentCount,
          studentCountHint, tabLayout, tdrk, textAccost, textLayout, textVideoChat, titleLine,
          titleVipLevel, topLine, tvFreeCount, tvLastOnline, tvOnline, tvTitleNickName, userId,
          vBottomMontmorilloniteLayer, vDynamic, videoChatButton, videoVerificationView,
          viewPagerIndicator, vipLevel, voiceSignView);
    }
    // Reached only through a break. getResourceName gives the full name in package:type/entry
    // form, so a missing accostGiftEffectSendView yields a message ending in
    // id/accostGiftEffectSendView after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so a caller never
    // receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
