/*
 * Binds one inflated layout to a typed holder of its views: the inflate methods inflate the layout
 * resource, optionally add it to a parent, and hand the root to bind. bind looks up each required
 * child by id and passes them all to a private constructor. Because that constructor is reachable
 * only through bind, and bind returns only after every lookup found a view, each public field of a
 * returned instance refers to a view present in that hierarchy. The first failed lookup stops the
 * search and is reported as a NullPointerException naming that resource id. Instances hold no
 * state beyond these final view references.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CircleTextProgressbar;
import com.pelvonor.chat.customview.flowlayout.FlowLayout;
import com.pelvonor.chat.modules.speeddating.widgets.RoundAngleRelativeLayout;

/**
 * Implements ViewBinding so callers can reach the hierarchy through getRoot. All fields are final
 * and set once in the constructor, so a binding always points at the views of the single hierarchy
 * it was built from.
 */
public final class FragmentSpeedDatingPullBinding implements ViewBinding {
  /**
   * The whole hierarchy passed to bind, returned by getRoot. It is distinct from the public
   * rootView field, which holds whatever view carries R.id.rootView inside that hierarchy.
   */
  @NonNull
  private final RelativeLayout rootView_;

  /**
   * Each public field below is filled from one findViewById lookup in bind. Its declared type must
   * match the class of the view with that id in the layout, or the assignment in bind fails with
   * ClassCastException before the null check is reached.
   */
  @NonNull
  public final SimpleDraweeView animationView;

  @NonNull
  public final ConstraintLayout blindDateBgLayout;

  @NonNull
  public final ImageView btnEnterLive;

  /**
   * btnNext is a SimpleDraweeView, while the other btn fields are ImageView or Button. Changing
   * the view class in the layout means changing the type here, in the constructor and in bind
   * together.
   */
  @NonNull
  public final SimpleDraweeView btnNext;

  @NonNull
  public final ImageView btnRand;

  @NonNull
  public final ImageView btnRefresh;

  @NonNull
  public final Button btnSeeAgain;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout clickEnterLiveTipsLayout;

  @NonNull
  public final ImageView firstRechargeGift;

  @NonNull
  public final ImageView firstRechargeGiftClose;

  @NonNull
  public final Guideline guideLineBlindDate1;

  @NonNull
  public final Guideline guideLineBlindDate2;

  @NonNull
  public final SimpleDraweeView historyAvatar;

  @NonNull
  public final ConstraintLayout historyLayout;

  @NonNull
  public final ConstraintLayout idAndNicknameLayout;

  @NonNull
  public final ImageView imgGirl1;

  @NonNull
  public final ImageView imgGirl2;

  @NonNull
  public final ImageView ivBgBottom;

  @NonNull
  public final ImageView ivBgTop;

  @NonNull
  public final ImageView ivLeftSeat;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView ivNanjiabin;

  @NonNull
  public final ImageView ivNvjiabin;

  @NonNull
  public final ImageView ivRightSeat;

  /**
   * Despite sharing the iv prefix with the ImageView fields, this id must resolve to a CardView,
   * because the local variable's type in bind decides the cast.
   */
  @NonNull
  public final CardView ivRightSeatMask;

  @NonNull
  public final SimpleDraweeView ivRoomSlideBottomCover;

  @NonNull
  public final FrameLayout ivRoomSlideLayout;

  @NonNull
  public final SimpleDraweeView ivRoomSlideTopCover;

  @NonNull
  public final RelativeLayout layoutMan;

  @NonNull
  public final LinearLayout llCountDown;

  /**
   * llRobbed and llRobbedSmall are bound as TextView, not as a layout container, so the views with
   * these ids must be TextViews or subclasses.
   */
  @NonNull
  public final TextView llRobbed;

  @NonNull
  public final TextView llRobbedSmall;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final LinearLayout llUserInfoSmall;

  /**
   * Bound as a CheckBox, so callers can read and set its checked state through this field. No
   * listener is attached here.
   */
  @NonNull
  public final CheckBox modeSelector;

  @NonNull
  public final TextView nicknameGirl1;

  @NonNull
  public final TextView nicknameGirl2;

  @NonNull
  public final TextView onLineCountGirl1;

  @NonNull
  public final TextView onLineCountGirl2;

  /**
   * The two rlGirl fields use the project's RoundAngleRelativeLayout. As with the other custom
   * types, the layout must declare that class or a subclass for these ids.
   */
  @NonNull
  public final RoundAngleRelativeLayout rlGirl1;

  @NonNull
  public final RoundAngleRelativeLayout rlGirl2;

  @NonNull
  public final RelativeLayout rlNoData;

  @NonNull
  public final ConstraintLayout rlTitle;

  /**
   * Filled from the lookup of R.id.rootView. In bind the local is named rootView2 because bind's
   * parameter already uses the name rootView.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView speedDatingAge;

  @NonNull
  public final TextView speedDatingAgeSmall;

  @NonNull
  public final SimpleDraweeView speedDatingAvator;

  @NonNull
  public final TextView speedDatingChatGradeScore;

  @NonNull
  public final TextView speedDatingCity;

  @NonNull
  public final TextView speedDatingCitySmall;

  @NonNull
  public final ImageView speedDatingClose;

  /**
   * Typed as the project's FlowLayout, so the view with this id must be that class or a subclass
   * of it.
   */
  @NonNull
  public final FlowLayout speedDatingDescribe;

  @NonNull
  public final TextView speedDatingDetailHeight;

  @NonNull
  public final TextView speedDatingFav;

  @NonNull
  public final FrameLayout speedDatingFl;

  @NonNull
  public final ConstraintLayout speedDatingHeadInfo;

  @NonNull
  public final TextView speedDatingId;

  @NonNull
  public final TextView speedDatingJob;

  @NonNull
  public final SimpleDraweeView speedDatingLoading;

  @NonNull
  public final SimpleDraweeView speedDatingLoadingCover;

  @NonNull
  public final RelativeLayout speedDatingLoadingLl;

  @NonNull
  public final TextView speedDatingName;

  @NonNull
  public final ImageView speedDatingNodateClose;

  @NonNull
  public final TextView speedDatingSign;

  @NonNull
  public final TextView speedDatingSignSmall;

  @NonNull
  public final FrameLayout speedDatingVedio;

  /**
   * Declared as a plain View, so any view class carrying the id satisfies the lookup. Its id comes
   * from a different R class than the others, as noted in bind.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final CircleTextProgressbar tvCountDown;

  @NonNull
  public final TextView tvEnterLive;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvNoDataTitle;

  @NonNull
  public final TextView tvRand;

  /**
   * Private, so bind is the only way to build an instance. The constructor does no checks of its
   * own and relies on bind having rejected nulls. The parameter order must match bind's argument
   * list exactly. Many adjacent parameters share a type, such as the long run of ImageView
   * parameters, so a swap would still compile but wire fields to the wrong views.
   */
  private FragmentSpeedDatingPullBinding(@NonNull RelativeLayout rootView_,
      @NonNull SimpleDraweeView animationView, @NonNull ConstraintLayout blindDateBgLayout,
      @NonNull ImageView btnEnterLive, @NonNull SimpleDraweeView btnNext,
      @NonNull ImageView btnRand, @NonNull ImageView btnRefresh, @NonNull Button btnSeeAgain,
      @NonNull CardView cardView, @NonNull LinearLayout clickEnterLiveTipsLayout,
      @NonNull ImageView firstRechargeGift, @NonNull ImageView firstRechargeGiftClose,
      @NonNull Guideline guideLineBlindDate1, @NonNull Guideline guideLineBlindDate2,
      @NonNull SimpleDraweeView historyAvatar, @NonNull ConstraintLayout historyLayout,
      @NonNull ConstraintLayout idAndNicknameLayout, @NonNull ImageView imgGirl1,
      @NonNull ImageView imgGirl2, @NonNull ImageView ivBgBottom, @NonNull ImageView ivBgTop,
      @NonNull ImageView ivLeftSeat, @NonNull ImageView ivMask, @NonNull ImageView ivNanjiabin,
      @NonNull ImageView ivNvjiabin, @NonNull ImageView ivRightSeat,
      @NonNull CardView ivRightSeatMask, @NonNull SimpleDraweeView ivRoomSlideBottomCover,
      @NonNull FrameLayout ivRoomSlideLayout, @NonNull SimpleDraweeView ivRoomSlideTopCover,
      @NonNull RelativeLayout layoutMan, @NonNull LinearLayout llCountDown,
      @NonNull TextView llRobbed, @NonNull TextView llRobbedSmall, @NonNull LinearLayout llUserInfo,
      @NonNull LinearLayout llUserInfoSmall, @NonNull CheckBox modeSelector,
      @NonNull TextView nicknameGirl1, @NonNull TextView nicknameGirl2,
      @NonNull TextView onLineCountGirl1, @NonNull TextView onLineCountGirl2,
      @NonNull RoundAngleRelativeLayout rlGirl1, @NonNull RoundAngleRelativeLayout rlGirl2,
      @NonNull RelativeLayout rlNoData, @NonNull ConstraintLayout rlTitle,
      @NonNull RelativeLayout rootView, @NonNull TextView speedDatingAge,
      @NonNull TextView speedDatingAgeSmall, @NonNull SimpleDraweeView speedDatingAvator,
      @NonNull TextView speedDatingChatGradeScore, @NonNull TextView speedDatingCity,
      @NonNull TextView speedDatingCitySmall, @NonNull ImageView speedDatingClose,
      @NonNull FlowLayout speedDatingDescribe, @NonNull TextView speedDatingDetailHeight,
      @NonNull TextView speedDatingFav, @NonNull FrameLayout speedDatingFl,
      @NonNull ConstraintLayout speedDatingHeadInfo, @NonNull TextView speedDatingId,
      @NonNull TextView speedDatingJob, @NonNull SimpleDraweeView speedDatingLoading,
      @NonNull SimpleDraweeView speedDatingLoadingCover,
      @NonNull RelativeLayout speedDatingLoadingLl, @NonNull TextView speedDatingName,
      @NonNull ImageView speedDatingNodateClose, @NonNull TextView speedDatingSign,
      @NonNull TextView speedDatingSignSmall, @NonNull FrameLayout speedDatingVedio,
      @NonNull View topLine, @NonNull CircleTextProgressbar tvCountDown,
      @NonNull TextView tvEnterLive, @NonNull TextView tvIntro, @NonNull TextView tvNext,
      @NonNull TextView tvNoDataTitle, @NonNull TextView tvRand) {
    // Plain reference copies; no view is configured, measured or given listeners here.
    this.rootView_ = rootView_;
    this.animationView = animationView;
    this.blindDateBgLayout = blindDateBgLayout;
    this.btnEnterLive = btnEnterLive;
    this.btnNext = btnNext;
    this.btnRand = btnRand;
    this.btnRefresh = btnRefresh;
    this.btnSeeAgain = btnSeeAgain;
    this.cardView = cardView;
    this.clickEnterLiveTipsLayout = clickEnterLiveTipsLayout;
    this.firstRechargeGift = firstRechargeGift;
    this.firstRechargeGiftClose = firstRechargeGiftClose;
    this.guideLineBlindDate1 = guideLineBlindDate1;
    this.guideLineBlindDate2 = guideLineBlindDate2;
    this.historyAvatar = historyAvatar;
    this.historyLayout = historyLayout;
    this.idAndNicknameLayout = idAndNicknameLayout;
    this.imgGirl1 = imgGirl1;
    this.imgGirl2 = imgGirl2;
    this.ivBgBottom = ivBgBottom;
    this.ivBgTop = ivBgTop;
    this.ivLeftSeat = ivLeftSeat;
    this.ivMask = ivMask;
    this.ivNanjiabin = ivNanjiabin;
    this.ivNvjiabin = ivNvjiabin;
    this.ivRightSeat = ivRightSeat;
    this.ivRightSeatMask = ivRightSeatMask;
    this.ivRoomSlideBottomCover = ivRoomSlideBottomCover;
    this.ivRoomSlideLayout = ivRoomSlideLayout;
    this.ivRoomSlideTopCover = ivRoomSlideTopCover;
    this.layoutMan = layoutMan;
    this.llCountDown = llCountDown;
    this.llRobbed = llRobbed;
    this.llRobbedSmall = llRobbedSmall;
    this.llUserInfo = llUserInfo;
    this.llUserInfoSmall = llUserInfoSmall;
    this.modeSelector = modeSelector;
    this.nicknameGirl1 = nicknameGirl1;
    this.nicknameGirl2 = nicknameGirl2;
    this.onLineCountGirl1 = onLineCountGirl1;
    this.onLineCountGirl2 = onLineCountGirl2;
    this.rlGirl1 = rlGirl1;
    this.rlGirl2 = rlGirl2;
    this.rlNoData = rlNoData;
    this.rlTitle = rlTitle;
    this.rootView = rootView;
    this.speedDatingAge = speedDatingAge;
    this.speedDatingAgeSmall = speedDatingAgeSmall;
    this.speedDatingAvator = speedDatingAvator;
    this.speedDatingChatGradeScore = speedDatingChatGradeScore;
    this.speedDatingCity = speedDatingCity;
    this.speedDatingCitySmall = speedDatingCitySmall;
    this.speedDatingClose = speedDatingClose;
    this.speedDatingDescribe = speedDatingDescribe;
    this.speedDatingDetailHeight = speedDatingDetailHeight;
    this.speedDatingFav = speedDatingFav;
    this.speedDatingFl = speedDatingFl;
    this.speedDatingHeadInfo = speedDatingHeadInfo;
    this.speedDatingId = speedDatingId;
    this.speedDatingJob = speedDatingJob;
    this.speedDatingLoading = speedDatingLoading;
    this.speedDatingLoadingCover = speedDatingLoadingCover;
    this.speedDatingLoadingLl = speedDatingLoadingLl;
    this.speedDatingName = speedDatingName;
    this.speedDatingNodateClose = speedDatingNodateClose;
    this.speedDatingSign = speedDatingSign;
    this.speedDatingSignSmall = speedDatingSignSmall;
    this.speedDatingVedio = speedDatingVedio;
    this.topLine = topLine;
    this.tvCountDown = tvCountDown;
    this.tvEnterLive = tvEnterLive;
    this.tvIntro = tvIntro;
    this.tvNext = tvNext;
    this.tvNoDataTitle = tvNoDataTitle;
    this.tvRand = tvRand;
  }

  /**
   * Returns the outer hierarchy the binding was built from, which is the view to attach or hand
   * back as content. It is not the rootView field.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * Overload with no parent. Nothing is attached, and the root element's layout params are not
   * resolved against any parent. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentSpeedDatingPullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because parent.addView is then
   * called directly.
   */
  @NonNull
  public static FragmentSpeedDatingPullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params generated for it, but attach is always
    // false here. Attaching is done separately below so that bind always receives the inflated
    // root itself. LayoutInflater.inflate with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_speed_dating_pull, parent, false);
    if (attachToParent) {
      // Adds the root after the parent's existing children, using the layout params produced
      // during inflation.
      parent.addView(root);
    }
    // bind runs after any attach. If a required view is missing, the exception is thrown after the
    // root has already been added to the parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated view, not only one produced by inflate. The view must be a
   * RelativeLayout and must contain every id looked up below, anywhere in its subtree, since
   * findViewById searches the whole tree.
   */
  @NonNull
  public static FragmentSpeedDatingPullBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that was not
    // found, which is why each step assigns id before calling findViewById.
    int id;
    // A labeled block used as a single exit for failures. Any null result breaks straight to the
    // error code after the block, skipping the remaining lookups and the constructor. Full success
    // returns from inside the block.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. For example, if the layout had no
      // btn_rand view, the four lookups before it succeed and id is set to R.id.btn_rand.
      // findViewById then returns null, and the exception names btn_rand even if later ids are
      // missing too.
      id = R.id.animationView;
      SimpleDraweeView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.blind_date_bg_layout;
      ConstraintLayout blindDateBgLayout = rootView.findViewById(id);
      if (blindDateBgLayout == null) {
        break missingId;
      }

      id = R.id.btn_enter_live;
      ImageView btnEnterLive = rootView.findViewById(id);
      if (btnEnterLive == null) {
        break missingId;
      }

      id = R.id.btn_next;
      SimpleDraweeView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_rand;
      ImageView btnRand = rootView.findViewById(id);
      if (btnRand == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      ImageView btnRefresh = rootView.findViewById(id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btn_see_again;
      Button btnSeeAgain = rootView.findViewById(id);
      if (btnSeeAgain == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clickEnterLiveTipsLayout;
      LinearLayout clickEnterLiveTipsLayout = rootView.findViewById(id);
      if (clickEnterLiveTipsLayout == null) {
        break missingId;
      }

      id = R.id.firstRechargeGift;
      ImageView firstRechargeGift = rootView.findViewById(id);
      if (firstRechargeGift == null) {
        break missingId;
      }

      id = R.id.firstRechargeGiftClose;
      ImageView firstRechargeGiftClose = rootView.findViewById(id);
      if (firstRechargeGiftClose == null) {
        break missingId;
      }

      // Guidelines are views as well, so they are found the same way as visible widgets, and a
      // layout without them fails here.
      id = R.id.guideLine_blind_date1;
      Guideline guideLineBlindDate1 = rootView.findViewById(id);
      if (guideLineBlindDate1 == null) {
        break missingId;
      }

      id = R.id.guideLine_blind_date2;
      Guideline guideLineBlindDate2 = rootView.findViewById(id);
      if (guideLineBlindDate2 == null) {
        break missingId;
      }

      id = R.id.historyAvatar;
      SimpleDraweeView historyAvatar = rootView.findViewById(id);
      if (historyAvatar == null) {
        break missingId;
      }

      id = R.id.historyLayout;
      ConstraintLayout historyLayout = rootView.findViewById(id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.idAndNicknameLayout;
      ConstraintLayout idAndNicknameLayout = rootView.findViewById(id);
      if (idAndNicknameLayout == null) {
        break missingId;
      }

      id = R.id.img_girl1;
      ImageView imgGirl1 = rootView.findViewById(id);
      if (imgGirl1 == null) {
        break missingId;
      }

      id = R.id.img_girl2;
      ImageView imgGirl2 = rootView.findViewById(id);
      if (imgGirl2 == null) {
        break missingId;
      }

      id = R.id.iv_bg_bottom;
      ImageView ivBgBottom = rootView.findViewById(id);
      if (ivBgBottom == null) {
        break missingId;
      }

      id = R.id.iv_bg_top;
      ImageView ivBgTop = rootView.findViewById(id);
      if (ivBgTop == null) {
        break missingId;
      }

      id = R.id.iv_left_seat;
      ImageView ivLeftSeat = rootView.findViewById(id);
      if (ivLeftSeat == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      ImageView ivMask = rootView.findViewById(id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.iv_nanjiabin;
      ImageView ivNanjiabin = rootView.findViewById(id);
      if (ivNanjiabin == null) {
        break missingId;
      }

      id = R.id.iv_nvjiabin;
      ImageView ivNvjiabin = rootView.findViewById(id);
      if (ivNvjiabin == null) {
        break missingId;
      }

      id = R.id.iv_right_seat;
      ImageView ivRightSeat = rootView.findViewById(id);
      if (ivRightSeat == null) {
        break missingId;
      }

      id = R.id.iv_right_seat_mask;
      CardView ivRightSeatMask = rootView.findViewById(id);
      if (ivRightSeatMask == null) {
        break missingId;
      }

      id = R.id.iv_room_slide_bottom_cover;
      SimpleDraweeView ivRoomSlideBottomCover = rootView.findViewById(id);
      if (ivRoomSlideBottomCover == null) {
        break missingId;
      }

      id = R.id.iv_room_slide_layout;
      FrameLayout ivRoomSlideLayout = rootView.findViewById(id);
      if (ivRoomSlideLayout == null) {
        break missingId;
      }

      id = R.id.iv_room_slide_top_cover;
      SimpleDraweeView ivRoomSlideTopCover = rootView.findViewById(id);
      if (ivRoomSlideTopCover == null) {
        break missingId;
      }

      id = R.id.layout_man;
      RelativeLayout layoutMan = rootView.findViewById(id);
      if (layoutMan == null) {
        break missingId;
      }

      id = R.id.ll_count_down;
      LinearLayout llCountDown = rootView.findViewById(id);
      if (llCountDown == null) {
        break missingId;
      }

      id = R.id.ll_robbed;
      TextView llRobbed = rootView.findViewById(id);
      if (llRobbed == null) {
        break missingId;
      }

      id = R.id.ll_robbed_small;
      TextView llRobbedSmall = rootView.findViewById(id);
      if (llRobbedSmall == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = rootView.findViewById(id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.ll_user_info_small;
      LinearLayout llUserInfoSmall = rootView.findViewById(id);
      if (llUserInfoSmall == null) {
        break missingId;
      }

      id = R.id.mode_selector;
      CheckBox modeSelector = rootView.findViewById(id);
      if (modeSelector == null) {
        break missingId;
      }

      id = R.id.nickname_girl1;
      TextView nicknameGirl1 = rootView.findViewById(id);
      if (nicknameGirl1 == null) {
        break missingId;
      }

      id = R.id.nickname_girl2;
      TextView nicknameGirl2 = rootView.findViewById(id);
      if (nicknameGirl2 == null) {
        break missingId;
      }

      id = R.id.onLineCount_girl1;
      TextView onLineCountGirl1 = rootView.findViewById(id);
      if (onLineCountGirl1 == null) {
        break missingId;
      }

      id = R.id.onLineCount_girl2;
      TextView onLineCountGirl2 = rootView.findViewById(id);
      if (onLineCountGirl2 == null) {
        break missingId;
      }

      id = R.id.rl_girl1;
      RoundAngleRelativeLayout rlGirl1 = rootView.findViewById(id);
      if (rlGirl1 == null) {
        break missingId;
      }

      id = R.id.rl_girl2;
      RoundAngleRelativeLayout rlGirl2 = rootView.findViewById(id);
      if (rlGirl2 == null) {
        break missingId;
      }

      id = R.id.rl_no_data;
      RelativeLayout rlNoData = rootView.findViewById(id);
      if (rlNoData == null) {
        break missingId;
      }

      id = R.id.rl_title;
      ConstraintLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      // findViewById also matches the view it is called on. If the root itself carried this id,
      // the same object would end up in both rootView_ and the rootView field.
      id = R.id.rootView;
      RelativeLayout rootView2 = rootView.findViewById(id);
      if (rootView2 == null) {
        break missingId;
      }

      id = R.id.speed_dating_age;
      TextView speedDatingAge = rootView.findViewById(id);
      if (speedDatingAge == null) {
        break missingId;
      }

      id = R.id.speed_dating_age_small;
      TextView speedDatingAgeSmall = rootView.findViewById(id);
      if (speedDatingAgeSmall == null) {
        break missingId;
      }

      id = R.id.speed_dating_avator;
      SimpleDraweeView speedDatingAvator = rootView.findViewById(id);
      if (speedDatingAvator == null) {
        break missingId;
      }

      id = R.id.speed_dating_chat_grade_score;
      TextView speedDatingChatGradeScore = rootView.findViewById(id);
      if (speedDatingChatGradeScore == null) {
        break missingId;
      }

      id = R.id.speed_dating_city;
      TextView speedDatingCity = rootView.findViewById(id);
      if (speedDatingCity == null) {
        break missingId;
      }

      id = R.id.speed_dating_city_small;
      TextView speedDatingCitySmall = rootView.findViewById(id);
      if (speedDatingCitySmall == null) {
        break missingId;
      }

      id = R.id.speed_dating_close;
      ImageView speedDatingClose = rootView.findViewById(id);
      if (speedDatingClose == null) {
        break missingId;
      }

      id = R.id.speed_dating_describe;
      FlowLayout speedDatingDescribe = rootView.findViewById(id);
      if (speedDatingDescribe == null) {
        break missingId;
      }

      id = R.id.speed_dating_detail_height;
      TextView speedDatingDetailHeight = rootView.findViewById(id);
      if (speedDatingDetailHeight == null) {
        break missingId;
      }

      id = R.id.speed_dating_fav;
      TextView speedDatingFav = rootView.findViewById(id);
      if (speedDatingFav == null) {
        break missingId;
      }

      id = R.id.speed_dating_fl;
      FrameLayout speedDatingFl = rootView.findViewById(id);
      if (speedDatingFl == null) {
        break missingId;
      }

      id = R.id.speed_dating_head_info;
      ConstraintLayout speedDatingHeadInfo = rootView.findViewById(id);
      if (speedDatingHeadInfo == null) {
        break missingId;
      }

      id = R.id.speed_dating_id;
      TextView speedDatingId = rootView.findViewById(id);
      if (speedDatingId == null) {
        break missingId;
      }

      id = R.id.speed_dating_job;
      TextView speedDatingJob = rootView.findViewById(id);
      if (speedDatingJob == null) {
        break missingId;
      }

      // The loading view and its cover are separate lookups checked independently, so both ids
      // must exist even when only one is used.
      id = R.id.speed_dating_loading;
      SimpleDraweeView speedDatingLoading = rootView.findViewById(id);
      if (speedDatingLoading == null) {
        break missingId;
      }

      id = R.id.speed_dating_loading_cover;
      SimpleDraweeView speedDatingLoadingCover = rootView.findViewById(id);
      if (speedDatingLoadingCover == null) {
        break missingId;
      }

      id = R.id.speed_dating_loading_ll;
      RelativeLayout speedDatingLoadingLl = rootView.findViewById(id);
      if (speedDatingLoadingLl == null) {
        break missingId;
      }

      id = R.id.speed_dating_name;
      TextView speedDatingName = rootView.findViewById(id);
      if (speedDatingName == null) {
        break missingId;
      }

      id = R.id.speed_dating_nodate_close;
      ImageView speedDatingNodateClose = rootView.findViewById(id);
      if (speedDatingNodateClose == null) {
        break missingId;
      }

      id = R.id.speed_dating_sign;
      TextView speedDatingSign = rootView.findViewById(id);
      if (speedDatingSign == null) {
        break missingId;
      }

      id = R.id.speed_dating_sign_small;
      TextView speedDatingSignSmall = rootView.findViewById(id);
      if (speedDatingSignSmall == null) {
        break missingId;
      }

      // The FrameLayout is bound under the name speedDatingVedio, matching the id as spelled.
      // Nothing is added to it here.
      id = R.id.speed_dating_vedio;
      FrameLayout speedDatingVedio = rootView.findViewById(id);
      if (speedDatingVedio == null) {
        break missingId;
      }

      // This id comes from the com.pelvonor.chat.refactor R class rather than this module's R;
      // changing which R supplies it changes which view is found, or whether one is found at all.
      id = com.pelvonor.chat.refactor.R.id.topLine;
      // Typed as View, so this step can fail only when the id is absent, never because the view
      // has the wrong class.
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      // The count-down id must hold a CircleTextProgressbar. A plain TextView there would fail the
      // assignment with ClassCastException rather than reaching the null check.
      id = R.id.tv_count_down;
      CircleTextProgressbar tvCountDown = rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_enter_live;
      TextView tvEnterLive = rootView.findViewById(id);
      if (tvEnterLive == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = rootView.findViewById(id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_no_data_title;
      TextView tvNoDataTitle = rootView.findViewById(id);
      if (tvNoDataTitle == null) {
        break missingId;
      }

      id = R.id.tv_rand;
      TextView tvRand = rootView.findViewById(id);
      if (tvRand == null) {
        break missingId;
      }

      // The lookups above do not check this cast. A root that is not a RelativeLayout passes every
      // findViewById and then fails here with ClassCastException, after all children were found.
      // Arguments follow the constructor's parameter order, and rootView2 fills the rootView
      // field.
      return new FragmentSpeedDatingPullBinding((RelativeLayout) rootView, animationView,
          blindDateBgLayout, btnEnterLive, btnNext, btnRand, btnRefresh, btnSeeAgain, cardView,
          clickEnterLiveTipsLayout, firstRechargeGift, firstRechargeGiftClose, guideLineBlindDate1,
          guideLineBlindDate2, historyAvatar, historyLayout, idAndNicknameLayout, imgGirl1,
          imgGirl2, ivBgBottom, ivBgTop, ivLeftSeat, ivMask, ivNanjiabin, ivNvjiabin, ivRightSeat,
          ivRightSeatMask, ivRoomSlideBottomCover, ivRoomSlideLayout, ivRoomSlideTopCover,
          layoutMan, llCountDown, llRobbed, llRobbedSmall, llUserInfo, llUserInfoSmall, modeSelector,
          nicknameGirl1, nicknameGirl2, onLineCountGirl1, onLineCountGirl2, rlGirl1, rlGirl2,
          rlNoData, rlTitle, rootView2, speedDatingAge, speedDatingAgeSmall, speedDatingAvator,
          speedDatingChatGradeScore, speedDatingCity, speedDatingCitySmall, speedDatingClose,
          speedDatingDescribe, speedDatingDetailHeight, speedDatingFav, speedDatingFl,
          speedDatingHeadInfo, speedDatingId, speedDatingJob, speedDatingLoading,
          speedDatingLoadingCover, speedDatingLoadingLl, speedDatingName, speedDatingNodateClose,
          speedDatingSign, speedDatingSignSmall, speedDatingVedio, topLine, tvCountDown,
          tvEnterLive, tvIntro, tvNext, tvNoDataTitle, tvRand);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, of the form package:type/entry, so the message shows a readable name instead of a
    // number. The name is looked up in the root's own Resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding. The
    // message joins a fixed prefix with the resource name, for example ending in id/btn_rand for
    // the case traced above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
