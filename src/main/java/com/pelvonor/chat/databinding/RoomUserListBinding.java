/*
 * Wraps the room_user_list layout in one object that holds a typed reference to each named child
 * view, so callers reach views through fields instead of repeated lookups. Both inflate overloads
 * inflate the layout and then pass its root to bind. bind looks up every required id in a fixed
 * order and stops at the first one it cannot find, throwing NullPointerException with that id's
 * resource name. Only a fully resolved tree reaches the private constructor, so a returned binding
 * has no null fields.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.HorizontalFadingRecyclerView;
import com.pelvonor.chat.modules.chatroom.widget.PKButton;
import com.pelvonor.chat.modules.chatroom.widget.PKConnView;
import com.pelvonor.chat.modules.chatroom.widget.VoiceRoomMotionView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * all fields are final, so a binding keeps the same views for its whole life.
 */
public final class RoomUserListBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot; bind casts the view it
   * is given to RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up in bind under R.id.area_rank_content; the field name is the camel-cased form of that
   * id.
   */
  @NonNull
  public final TextView areaRankContent;

  /**
   * Looked up under R.id.areaRankLayout, an id that is already camel-cased, so field and id read
   * the same.
   */
  @NonNull
  public final ConstraintLayout areaRankLayout;

  @NonNull
  public final TextView areaRankTitle;

  /**
   * Looked up under R.id.button_Fav, whose mixed case collapses to buttonFav here.
   */
  @NonNull
  public final Button buttonFav;

  @NonNull
  public final SimpleDraweeView civHostAvatar;

  @NonNull
  public final TextView durationRankContent;

  @NonNull
  public final ConstraintLayout durationRankLayout;

  @NonNull
  public final TextView durationRankTitle;

  @NonNull
  public final ImageView fans;

  /**
   * Looked up under R.id.head.
   */
  @NonNull
  public final ConstraintLayout head;

  @NonNull
  public final RelativeLayout hostAniLayout;

  /**
   * Typed as the app's VoiceRoomMotionView, so the view inflated for R.id.host_motion must be that
   * class or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final VoiceRoomMotionView hostMotion;

  @NonNull
  public final SimpleDraweeView imageViewHeader;

  @NonNull
  public final ImageView ivVipHost;

  @NonNull
  public final ImageView jifenAnchorLevel;

  @NonNull
  public final SimpleDraweeView jifenTaskAnimation;

  @NonNull
  public final ConstraintLayout jifenTaskLayout;

  @NonNull
  public final LinearLayout leftIconLayout;

  @NonNull
  public final ConstraintLayout linearLayoutJifenAudience;

  /**
   * Typed as the app's HorizontalFadingRecyclerView; the layout must inflate that class for
   * R.id.listView_audience.
   */
  @NonNull
  public final HorizontalFadingRecyclerView listViewAudience;

  @NonNull
  public final LinearLayout liveRoomAuthorInfoLayout;

  @NonNull
  public final LinearLayout llAudience;

  @NonNull
  public final ImageView newAnchorGift;

  @NonNull
  public final ConstraintLayout onlineCountLayout;

  /**
   * Typed as the app's PKButton, resolved from R.id.pkBtn.
   */
  @NonNull
  public final PKButton pkBtn;

  @NonNull
  public final PKConnView pkConnView;

  @NonNull
  public final ConstraintLayout pkLayout;

  @NonNull
  public final ConstraintLayout rankAreaAndHour;

  @NonNull
  public final LinearLayout rankAreaAndHourAnimationLayout;

  @NonNull
  public final ProgressBar roomLiveLevelProgress;

  /**
   * The first, second and third fan slots each pair a RelativeLayout container with a
   * SimpleDraweeView avatar, looked up one after another in bind in that order.
   */
  @NonNull
  public final RelativeLayout roomUserFansFirst;

  /**
   * Looked up under R.id.room_user_fans_first_avator; the field keeps the id's spelling.
   */
  @NonNull
  public final SimpleDraweeView roomUserFansFirstAvator;

  @NonNull
  public final RelativeLayout roomUserFansSecond;

  @NonNull
  public final SimpleDraweeView roomUserFansSecondAvator;

  @NonNull
  public final RelativeLayout roomUserFansThird;

  @NonNull
  public final SimpleDraweeView roomUserFansThirdAvator;

  @NonNull
  public final ViewPager slotAndGameViewpager;

  @NonNull
  public final LinearLayout slotAndGameViewpagerIndicator;

  @NonNull
  public final TextView textViewJifenAudience;

  @NonNull
  public final TextView textViewNickname;

  @NonNull
  public final TextView tvAllCount;

  @NonNull
  public final TextView tvAllCountLabel;

  /**
   * Looked up under R.id.tv_debug and, like every other field here, required: bind throws if the
   * layout lacks it.
   */
  @NonNull
  public final TextView tvDebug;

  @NonNull
  public final TextView tvIdHost;

  @NonNull
  public final TextView tvIdLabel;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvOnlineCount;

  @NonNull
  public final TextView tvOnlineCountLabel;

  @NonNull
  public final SimpleDraweeView userSignIn;

  /**
   * Takes the root and each child view in the same order bind passes them; it does no checks of
   * its own, relying on bind having rejected any null before calling.
   */
  private RoomUserListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView areaRankContent, @NonNull ConstraintLayout areaRankLayout,
      @NonNull TextView areaRankTitle, @NonNull Button buttonFav,
      @NonNull SimpleDraweeView civHostAvatar, @NonNull TextView durationRankContent,
      @NonNull ConstraintLayout durationRankLayout, @NonNull TextView durationRankTitle,
      @NonNull ImageView fans, @NonNull ConstraintLayout head,
      @NonNull RelativeLayout hostAniLayout, @NonNull VoiceRoomMotionView hostMotion,
      @NonNull SimpleDraweeView imageViewHeader, @NonNull ImageView ivVipHost,
      @NonNull ImageView jifenAnchorLevel, @NonNull SimpleDraweeView jifenTaskAnimation,
      @NonNull ConstraintLayout jifenTaskLayout, @NonNull LinearLayout leftIconLayout,
      @NonNull ConstraintLayout linearLayoutJifenAudience,
      @NonNull HorizontalFadingRecyclerView listViewAudience,
      @NonNull LinearLayout liveRoomAuthorInfoLayout, @NonNull LinearLayout llAudience,
      @NonNull ImageView newAnchorGift, @NonNull ConstraintLayout onlineCountLayout,
      @NonNull PKButton pkBtn, @NonNull PKConnView pkConnView, @NonNull ConstraintLayout pkLayout,
      @NonNull ConstraintLayout rankAreaAndHour,
      @NonNull LinearLayout rankAreaAndHourAnimationLayout,
      @NonNull ProgressBar roomLiveLevelProgress, @NonNull RelativeLayout roomUserFansFirst,
      @NonNull SimpleDraweeView roomUserFansFirstAvator,
      @NonNull RelativeLayout roomUserFansSecond,
      @NonNull SimpleDraweeView roomUserFansSecondAvator,
      @NonNull RelativeLayout roomUserFansThird,
      @NonNull SimpleDraweeView roomUserFansThirdAvator, @NonNull ViewPager slotAndGameViewpager,
      @NonNull LinearLayout slotAndGameViewpagerIndicator,
      @NonNull TextView textViewJifenAudience, @NonNull TextView textViewNickname,
      @NonNull TextView tvAllCount, @NonNull TextView tvAllCountLabel, @NonNull TextView tvDebug,
      @NonNull TextView tvIdHost, @NonNull TextView tvIdLabel, @NonNull TextView tvLocation,
      @NonNull TextView tvOnlineCount, @NonNull TextView tvOnlineCountLabel,
      @NonNull SimpleDraweeView userSignIn) {
    // Plain field stores; no view is touched or modified here, so building a binding has no effect
    // on the view tree.
    this.rootView = rootView;
    this.areaRankContent = areaRankContent;
    this.areaRankLayout = areaRankLayout;
    this.areaRankTitle = areaRankTitle;
    this.buttonFav = buttonFav;
    this.civHostAvatar = civHostAvatar;
    this.durationRankContent = durationRankContent;
    this.durationRankLayout = durationRankLayout;
    this.durationRankTitle = durationRankTitle;
    this.fans = fans;
    this.head = head;
    this.hostAniLayout = hostAniLayout;
    this.hostMotion = hostMotion;
    this.imageViewHeader = imageViewHeader;
    this.ivVipHost = ivVipHost;
    this.jifenAnchorLevel = jifenAnchorLevel;
    this.jifenTaskAnimation = jifenTaskAnimation;
    this.jifenTaskLayout = jifenTaskLayout;
    this.leftIconLayout = leftIconLayout;
    this.linearLayoutJifenAudience = linearLayoutJifenAudience;
    this.listViewAudience = listViewAudience;
    this.liveRoomAuthorInfoLayout = liveRoomAuthorInfoLayout;
    this.llAudience = llAudience;
    this.newAnchorGift = newAnchorGift;
    this.onlineCountLayout = onlineCountLayout;
    this.pkBtn = pkBtn;
    this.pkConnView = pkConnView;
    this.pkLayout = pkLayout;
    this.rankAreaAndHour = rankAreaAndHour;
    this.rankAreaAndHourAnimationLayout = rankAreaAndHourAnimationLayout;
    this.roomLiveLevelProgress = roomLiveLevelProgress;
    this.roomUserFansFirst = roomUserFansFirst;
    this.roomUserFansFirstAvator = roomUserFansFirstAvator;
    this.roomUserFansSecond = roomUserFansSecond;
    this.roomUserFansSecondAvator = roomUserFansSecondAvator;
    this.roomUserFansThird = roomUserFansThird;
    this.roomUserFansThirdAvator = roomUserFansThirdAvator;
    this.slotAndGameViewpager = slotAndGameViewpager;
    this.slotAndGameViewpagerIndicator = slotAndGameViewpagerIndicator;
    this.textViewJifenAudience = textViewJifenAudience;
    this.textViewNickname = textViewNickname;
    this.tvAllCount = tvAllCount;
    this.tvAllCountLabel = tvAllCountLabel;
    this.tvDebug = tvDebug;
    this.tvIdHost = tvIdHost;
    this.tvIdLabel = tvIdLabel;
    this.tvLocation = tvLocation;
    this.tvOnlineCount = tvOnlineCount;
    this.tvOnlineCountLabel = tvOnlineCountLabel;
    this.userSignIn = userSignIn;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use the root's
   * RelativeLayout API without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the root then gets no layout params from a
   * parent, so the caller must add it to a container itself.
   */
  @NonNull
  public static RoomUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static RoomUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes LayoutInflater return the layout's own root rather than
    // parent, which bind needs; parent is still passed so the root receives layout params
    // generated by that parent.
    View root = inflater.inflate(R.layout.room_user_list, parent, false);
    // Attaching is done by hand after inflating, so the returned binding wraps the new root
    // whether or not it was added.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup share one path, so a binding from inflate is checked exactly like one
    // built from an existing view.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view, such as one from an include or an adapter item, as long as
   * it holds every required id. The view itself must be a RelativeLayout, but that cast happens
   * only after all lookups succeed, so a wrong root type with missing children reports the missing
   * id first.
   */
  @NonNull
  public static RoomUserListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Leaving this labeled block by break skips the return and falls through to the error path
    // below.
    missingId: {
      // id is set before each lookup so that, on a break, it names exactly the view that was not
      // found.
      id = R.id.area_rank_content;
      // findViewById searches this view and its descendants and is generic, so assigning to a
      // TextView variable inserts a cast; a view of another type under this id throws
      // ClassCastException here instead of returning null. If the id appears more than once, the
      // first match found is used.
      TextView areaRankContent = rootView.findViewById(id);
      // Only a null result stops the walk; later ids are not checked, so if R.id.area_rank_content
      // and R.id.tv_debug were both absent, the message names only area_rank_content.
      if (areaRankContent == null) {
        break missingId;
      }

      id = R.id.areaRankLayout;
      ConstraintLayout areaRankLayout = rootView.findViewById(id);
      if (areaRankLayout == null) {
        break missingId;
      }

      id = R.id.area_rank_title;
      TextView areaRankTitle = rootView.findViewById(id);
      if (areaRankTitle == null) {
        break missingId;
      }

      // The id is spelled button_Fav with a capital F; a layout using button_fav would not match
      // and would trip the check below.
      id = R.id.button_Fav;
      Button buttonFav = rootView.findViewById(id);
      if (buttonFav == null) {
        break missingId;
      }

      id = R.id.civ_host_avatar;
      SimpleDraweeView civHostAvatar = rootView.findViewById(id);
      if (civHostAvatar == null) {
        break missingId;
      }

      id = R.id.duration_rank_content;
      TextView durationRankContent = rootView.findViewById(id);
      if (durationRankContent == null) {
        break missingId;
      }

      id = R.id.durationRankLayout;
      ConstraintLayout durationRankLayout = rootView.findViewById(id);
      if (durationRankLayout == null) {
        break missingId;
      }

      id = R.id.duration_rank_title;
      TextView durationRankTitle = rootView.findViewById(id);
      if (durationRankTitle == null) {
        break missingId;
      }

      id = R.id.fans;
      ImageView fans = rootView.findViewById(id);
      if (fans == null) {
        break missingId;
      }

      // The same pattern continues for each id: assign id, look up, and break on null.
      id = R.id.head;
      ConstraintLayout head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.host_ani_layout;
      RelativeLayout hostAniLayout = rootView.findViewById(id);
      if (hostAniLayout == null) {
        break missingId;
      }

      id = R.id.host_motion;
      VoiceRoomMotionView hostMotion = rootView.findViewById(id);
      if (hostMotion == null) {
        break missingId;
      }

      id = R.id.imageView_header;
      SimpleDraweeView imageViewHeader = rootView.findViewById(id);
      if (imageViewHeader == null) {
        break missingId;
      }

      id = R.id.iv_vip_host;
      ImageView ivVipHost = rootView.findViewById(id);
      if (ivVipHost == null) {
        break missingId;
      }

      id = R.id.jifenAnchorLevel;
      ImageView jifenAnchorLevel = rootView.findViewById(id);
      if (jifenAnchorLevel == null) {
        break missingId;
      }

      id = R.id.jifen_task_animation;
      SimpleDraweeView jifenTaskAnimation = rootView.findViewById(id);
      if (jifenTaskAnimation == null) {
        break missingId;
      }

      id = R.id.jifen_task_layout;
      ConstraintLayout jifenTaskLayout = rootView.findViewById(id);
      if (jifenTaskLayout == null) {
        break missingId;
      }

      id = R.id.left_icon_layout;
      LinearLayout leftIconLayout = rootView.findViewById(id);
      if (leftIconLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout_jifen_audience;
      ConstraintLayout linearLayoutJifenAudience = rootView.findViewById(id);
      if (linearLayoutJifenAudience == null) {
        break missingId;
      }

      id = R.id.listView_audience;
      HorizontalFadingRecyclerView listViewAudience = rootView.findViewById(id);
      if (listViewAudience == null) {
        break missingId;
      }

      id = R.id.liveRoomAuthorInfoLayout;
      LinearLayout liveRoomAuthorInfoLayout = rootView.findViewById(id);
      if (liveRoomAuthorInfoLayout == null) {
        break missingId;
      }

      id = R.id.ll_audience;
      LinearLayout llAudience = rootView.findViewById(id);
      if (llAudience == null) {
        break missingId;
      }

      id = R.id.newAnchorGift;
      ImageView newAnchorGift = rootView.findViewById(id);
      if (newAnchorGift == null) {
        break missingId;
      }

      id = R.id.onlineCountLayout;
      ConstraintLayout onlineCountLayout = rootView.findViewById(id);
      if (onlineCountLayout == null) {
        break missingId;
      }

      id = R.id.pkBtn;
      PKButton pkBtn = rootView.findViewById(id);
      if (pkBtn == null) {
        break missingId;
      }

      id = R.id.pkConnView;
      PKConnView pkConnView = rootView.findViewById(id);
      if (pkConnView == null) {
        break missingId;
      }

      id = R.id.pkLayout;
      ConstraintLayout pkLayout = rootView.findViewById(id);
      if (pkLayout == null) {
        break missingId;
      }

      id = R.id.rankAreaAndHour;
      ConstraintLayout rankAreaAndHour = rootView.findViewById(id);
      if (rankAreaAndHour == null) {
        break missingId;
      }

      id = R.id.rankAreaAndHourAnimationLayout;
      LinearLayout rankAreaAndHourAnimationLayout = rootView.findViewById(id);
      if (rankAreaAndHourAnimationLayout == null) {
        break missingId;
      }

      id = R.id.room_live_level_progress;
      ProgressBar roomLiveLevelProgress = rootView.findViewById(id);
      if (roomLiveLevelProgress == null) {
        break missingId;
      }

      id = R.id.room_user_fans_first;
      RelativeLayout roomUserFansFirst = rootView.findViewById(id);
      if (roomUserFansFirst == null) {
        break missingId;
      }

      // The avatar is searched from the root rather than from its slot container, so it is found
      // even if the layout does not nest it inside room_user_fans_first.
      id = R.id.room_user_fans_first_avator;
      SimpleDraweeView roomUserFansFirstAvator = rootView.findViewById(id);
      if (roomUserFansFirstAvator == null) {
        break missingId;
      }

      id = R.id.room_user_fans_second;
      RelativeLayout roomUserFansSecond = rootView.findViewById(id);
      if (roomUserFansSecond == null) {
        break missingId;
      }

      id = R.id.room_user_fans_second_avator;
      SimpleDraweeView roomUserFansSecondAvator = rootView.findViewById(id);
      if (roomUserFansSecondAvator == null) {
        break missingId;
      }

      id = R.id.room_user_fans_third;
      RelativeLayout roomUserFansThird = rootView.findViewById(id);
      if (roomUserFansThird == null) {
        break missingId;
      }

      id = R.id.room_user_fans_third_avator;
      SimpleDraweeView roomUserFansThirdAvator = rootView.findViewById(id);
      if (roomUserFansThirdAvator == null) {
        break missingId;
      }

      // The type must be the androidx ViewPager; a ViewPager2 under this id would fail the cast.
      id = R.id.slotAndGameViewpager;
      ViewPager slotAndGameViewpager = rootView.findViewById(id);
      if (slotAndGameViewpager == null) {
        break missingId;
      }

      id = R.id.slotAndGameViewpagerIndicator;
      LinearLayout slotAndGameViewpagerIndicator = rootView.findViewById(id);
      if (slotAndGameViewpagerIndicator == null) {
        break missingId;
      }

      id = R.id.textView_jifen_audience;
      TextView textViewJifenAudience = rootView.findViewById(id);
      if (textViewJifenAudience == null) {
        break missingId;
      }

      id = R.id.textView_nickname;
      TextView textViewNickname = rootView.findViewById(id);
      if (textViewNickname == null) {
        break missingId;
      }

      id = R.id.tv_all_count;
      TextView tvAllCount = rootView.findViewById(id);
      if (tvAllCount == null) {
        break missingId;
      }

      id = R.id.tv_all_count_label;
      TextView tvAllCountLabel = rootView.findViewById(id);
      if (tvAllCountLabel == null) {
        break missingId;
      }

      id = R.id.tv_debug;
      TextView tvDebug = rootView.findViewById(id);
      if (tvDebug == null) {
        break missingId;
      }

      id = R.id.tv_id_host;
      TextView tvIdHost = rootView.findViewById(id);
      if (tvIdHost == null) {
        break missingId;
      }

      id = R.id.tv_id_label;
      TextView tvIdLabel = rootView.findViewById(id);
      if (tvIdLabel == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_online_count;
      TextView tvOnlineCount = rootView.findViewById(id);
      if (tvOnlineCount == null) {
        break missingId;
      }

      id = R.id.tv_online_count_label;
      TextView tvOnlineCountLabel = rootView.findViewById(id);
      if (tvOnlineCountLabel == null) {
        break missingId;
      }

      // This is the last required lookup, so a non-null result here means every field can be
      // filled.
      id = R.id.user_sign_in;
      SimpleDraweeView userSignIn = rootView.findViewById(id);
      if (userSignIn == null) {
        break missingId;
      }

      // The cast to RelativeLayout is the last check; it throws ClassCastException if the layout's
      // root is a different ViewGroup.
      return new RoomUserListBinding((RelativeLayout) rootView, areaRankContent, areaRankLayout,
          areaRankTitle, buttonFav, civHostAvatar, durationRankContent, durationRankLayout,
          durationRankTitle, fans, head, hostAniLayout, hostMotion, imageViewHeader, ivVipHost,
          jifenAnchorLevel, jifenTaskAnimation, jifenTaskLayout, leftIconLayout,
          linearLayoutJifenAudience, listViewAudience, liveRoomAuthorInfoLayout, llAudience,
          newAnchorGift, onlineCountLayout, pkBtn, pkConnView, pkLayout, rankAreaAndHour,
          rankAreaAndHourAnimationLayout, roomLiveLevelProgress, roomUserFansFirst,
          roomUserFansFirstAvator, roomUserFansSecond, roomUserFansSecondAvator, roomUserFansThird,
          roomUserFansThirdAvator, slotAndGameViewpager, slotAndGameViewpagerIndicator,
          textViewJifenAudience, textViewNickname, tvAllCount, tvAllCountLabel, tvDebug, tvIdHost,
          tvIdLabel, tvLocation, tvOnlineCount, tvOnlineCountLabel, userSignIn);
    }
    // Reached only through a break; getResourceName turns the saved int into a readable name in
    // package:type/entry form, for example one ending in id/tv_debug.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than a null return, which keeps the method's NonNull
    // contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
