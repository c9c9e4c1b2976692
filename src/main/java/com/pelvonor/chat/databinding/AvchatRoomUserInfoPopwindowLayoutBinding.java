/*
 * Wraps one inflated popup layout and gives callers typed references to its named child views. A
 * caller either inflates the layout through one of the two inflate methods or passes an already
 * inflated root to bind. Both routes end in bind, which looks up each required child by resource
 * id in a fixed order and fails fast on the first one it cannot find. Only after every lookup
 * succeeds does bind call the private constructor, so an instance never exists with a child
 * missing. The object holds no state beyond these final references and does no work after
 * construction.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BorderGradientView;
import com.pelvonor.chat.refactor.widget.GenderAgeView;

/**
 * Instances are immutable holders: every field is final and set once in the constructor. A binding
 * refers to one inflated tree only, so inflating the layout again yields new views and needs a new
 * binding from bind.
 */
public final class AvchatRoomUserInfoPopwindowLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BorderGradientView borderGradientView;

  /**
   * Like every public field here, this is never null on a constructed binding. bind returns an
   * instance only after each lookup has found its view, so callers need no null checks.
   */
  @NonNull
  public final TextView btnAdmin;

  @NonNull
  public final TextView btnAt;

  @NonNull
  public final TextView btnFaction;

  @NonNull
  public final TextView btnFav;

  @NonNull
  public final TextView btnGag;

  @NonNull
  public final TextView btnGifts;

  @NonNull
  public final TextView btnHomepage;

  @NonNull
  public final TextView btnInviteMic;

  @NonNull
  public final TextView btnJoinFansGroup;

  @NonNull
  public final TextView btnKick;

  @NonNull
  public final TextView btnReport;

  @NonNull
  public final SimpleDraweeView civAvatar;

  @NonNull
  public final ConstraintLayout fansClubLayout;

  @NonNull
  public final ImageView fansClubLevel;

  @NonNull
  public final TextView fansClubName;

  @NonNull
  public final ImageView fansGroupIcon;

  @NonNull
  public final ConstraintLayout fansGroupLayout;

  @NonNull
  public final TextView fansGroupName;

  @NonNull
  public final LinearLayout genderAgeLevelLayout;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final ConstraintLayout idAndLocationLayout;

  @NonNull
  public final ImageView ivHeadBg;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivVipLevel;

  @NonNull
  public final ImageView ivWealthLevel;

  /**
   * Declared as plain View, so bind checks only that a view with this id exists, and the layout
   * may use any View subclass for it. The same holds for the other fields typed View.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View lineAfterFansGroup;

  @NonNull
  public final View lineAfterFav;

  @NonNull
  public final View lineBeforeFaction;

  @NonNull
  public final View lineBeforeGag;

  @NonNull
  public final View lineBeforeGifts;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final ConstraintLayout operatePkHostLayout;

  @NonNull
  public final View pkHostLine1;

  @NonNull
  public final View pkHostLine2;

  @NonNull
  public final ConstraintLayout relativeBottom;

  @NonNull
  public final ImageView roomUserLoadingImg;

  @NonNull
  public final LinearLayout roomUserLoadingLayout;

  @NonNull
  public final TextView roomUserLoadingText;

  @NonNull
  public final TextView tvGo2Room;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvNickname2;

  @NonNull
  public final TextView tvRemarks;

  @NonNull
  public final TextView tvShieldAudio;

  @NonNull
  public final TextView tvShieldVideo;

  @NonNull
  public final TextView tvShieldVideoAndAudio;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvUid;

  @NonNull
  public final TextView voiceSignDuration;

  @NonNull
  public final ConstraintLayout voiceSignLayout;

  @NonNull
  public final SimpleDraweeView voiceSignPlayAnimation;

  /**
   * Private, so bind is the only way to build an instance. Arguments must arrive in parameter
   * order, and many neighbours share the type TextView. Swapping, say, btnGag and btnGifts in the
   * call inside bind would compile and silently wire each field to the other's view.
   */
  private AvchatRoomUserInfoPopwindowLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull BorderGradientView borderGradientView, @NonNull TextView btnAdmin,
      @NonNull TextView btnAt, @NonNull TextView btnFaction, @NonNull TextView btnFav,
      @NonNull TextView btnGag, @NonNull TextView btnGifts, @NonNull TextView btnHomepage,
      @NonNull TextView btnInviteMic, @NonNull TextView btnJoinFansGroup,
      @NonNull TextView btnKick, @NonNull TextView btnReport, @NonNull SimpleDraweeView civAvatar,
      @NonNull ConstraintLayout fansClubLayout, @NonNull ImageView fansClubLevel,
      @NonNull TextView fansClubName, @NonNull ImageView fansGroupIcon,
      @NonNull ConstraintLayout fansGroupLayout, @NonNull TextView fansGroupName,
      @NonNull LinearLayout genderAgeLevelLayout, @NonNull GenderAgeView genderAgeView,
      @NonNull ConstraintLayout idAndLocationLayout, @NonNull ImageView ivHeadBg,
      @NonNull ImageView ivLevel, @NonNull ImageView ivVipLevel, @NonNull ImageView ivWealthLevel,
      @NonNull View line, @NonNull View lineAfterFansGroup, @NonNull View lineAfterFav,
      @NonNull View lineBeforeFaction, @NonNull View lineBeforeGag, @NonNull View lineBeforeGifts,
      @NonNull LinearLayout linearBottom, @NonNull ConstraintLayout operatePkHostLayout,
      @NonNull View pkHostLine1, @NonNull View pkHostLine2,
      @NonNull ConstraintLayout relativeBottom, @NonNull ImageView roomUserLoadingImg,
      @NonNull LinearLayout roomUserLoadingLayout, @NonNull TextView roomUserLoadingText,
      @NonNull TextView tvGo2Room, @NonNull TextView tvLocation, @NonNull TextView tvNickname,
      @NonNull TextView tvNickname2, @NonNull TextView tvRemarks, @NonNull TextView tvShieldAudio,
      @NonNull TextView tvShieldVideo, @NonNull TextView tvShieldVideoAndAudio,
      @NonNull TextView tvSign, @NonNull TextView tvUid, @NonNull TextView voiceSignDuration,
      @NonNull ConstraintLayout voiceSignLayout, @NonNull SimpleDraweeView voiceSignPlayAnimation) {
    // Plain stores with no checks, because bind has already rejected any null before it calls the
    // constructor.
    this.rootView = rootView;
    this.borderGradientView = borderGradientView;
    this.btnAdmin = btnAdmin;
    this.btnAt = btnAt;
    this.btnFaction = btnFaction;
    this.btnFav = btnFav;
    this.btnGag = btnGag;
    this.btnGifts = btnGifts;
    this.btnHomepage = btnHomepage;
    this.btnInviteMic = btnInviteMic;
    this.btnJoinFansGroup = btnJoinFansGroup;
    this.btnKick = btnKick;
    this.btnReport = btnReport;
    this.civAvatar = civAvatar;
    this.fansClubLayout = fansClubLayout;
    this.fansClubLevel = fansClubLevel;
    this.fansClubName = fansClubName;
    this.fansGroupIcon = fansGroupIcon;
    this.fansGroupLayout = fansGroupLayout;
    this.fansGroupName = fansGroupName;
    this.genderAgeLevelLayout = genderAgeLevelLayout;
    this.genderAgeView = genderAgeView;
    this.idAndLocationLayout = idAndLocationLayout;
    this.ivHeadBg = ivHeadBg;
    this.ivLevel = ivLevel;
    this.ivVipLevel = ivVipLevel;
    this.ivWealthLevel = ivWealthLevel;
    this.line = line;
    this.lineAfterFansGroup = lineAfterFansGroup;
    this.lineAfterFav = lineAfterFav;
    this.lineBeforeFaction = lineBeforeFaction;
    this.lineBeforeGag = lineBeforeGag;
    this.lineBeforeGifts = lineBeforeGifts;
    this.linearBottom = linearBottom;
    this.operatePkHostLayout = operatePkHostLayout;
    this.pkHostLine1 = pkHostLine1;
    this.pkHostLine2 = pkHostLine2;
    this.relativeBottom = relativeBottom;
    this.roomUserLoadingImg = roomUserLoadingImg;
    this.roomUserLoadingLayout = roomUserLoadingLayout;
    this.roomUserLoadingText = roomUserLoadingText;
    this.tvGo2Room = tvGo2Room;
    this.tvLocation = tvLocation;
    this.tvNickname = tvNickname;
    this.tvNickname2 = tvNickname2;
    this.tvRemarks = tvRemarks;
    this.tvShieldAudio = tvShieldAudio;
    this.tvShieldVideo = tvShieldVideo;
    this.tvShieldVideoAndAudio = tvShieldVideoAndAudio;
    this.tvSign = tvSign;
    this.tvUid = tvUid;
    this.voiceSignDuration = voiceSignDuration;
    this.voiceSignLayout = voiceSignLayout;
    this.voiceSignPlayAnimation = voiceSignPlayAnimation;
  }

  /**
   * Returns the top-level view of the layout, the same object passed to bind. The FrameLayout
   * return type narrows the View declared by ViewBinding, so callers get the concrete type without
   * casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and does not attach, so the root comes back detached. With no parent the
   * inflater has nothing to build layout parameters from, so the root's own layout_ attributes are
   * not turned into LayoutParams until the caller adds the view to a container.
   */
  @NonNull
  public static AvchatRoomUserInfoPopwindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When given, the parent is used to create fitting layout parameters for the root. Whether the
   * root joins the parent is decided separately by attachToParent. When attachToParent is true,
   * parent must be non-null, since addView is then called on it.
   */
  @NonNull
  public static AvchatRoomUserInfoPopwindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. When asked to attach, LayoutInflater returns the
    // parent instead of the new view, and bind needs the layout's own root to search and cast.
    View root = inflater.inflate(R.layout.avchat_room_user_info_popwindow_layout, parent, false);
    // Adding the view here, after inflation, has the same end result as attaching during inflate,
    // while still keeping a reference to the new root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any required id fails with the same
    // exception as a direct bind call.
    return bind(root);
  }

  /**
   * Binds a view tree that already exists, for example one inflated elsewhere. rootView must be
   * the root of this layout: each child is searched with findViewById within its subtree. If an id
   * occurs more than once in that subtree, the first match found is the one bound.
   */
  @NonNull
  public static AvchatRoomUserInfoPopwindowLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A check that finds null breaks out of this labeled block, skipping the return inside it and
    // landing on the error path that follows. Only a run in which no check breaks reaches the
    // constructor call.
    missingId: {
      // id is set before each lookup rather than after, so at any break it names exactly the view
      // that was not found. The lookups run in this fixed order, so when several views are
      // missing, only the first is reported.
      id = R.id.borderGradientView;
      // findViewById infers its return type from this local. If the view with this id has a
      // different class, the assignment fails with ClassCastException rather than producing null;
      // the null check covers only an absent id.
      BorderGradientView borderGradientView = rootView.findViewById(id);
      if (borderGradientView == null) {
        break missingId;
      }

      id = R.id.btn_admin;
      TextView btnAdmin = rootView.findViewById(id);
      if (btnAdmin == null) {
        break missingId;
      }

      id = R.id.btn_at;
      TextView btnAt = rootView.findViewById(id);
      if (btnAt == null) {
        break missingId;
      }

      id = R.id.btn_faction;
      TextView btnFaction = rootView.findViewById(id);
      if (btnFaction == null) {
        break missingId;
      }

      id = R.id.btn_fav;
      TextView btnFav = rootView.findViewById(id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.btn_gag;
      TextView btnGag = rootView.findViewById(id);
      if (btnGag == null) {
        break missingId;
      }

      id = R.id.btn_gifts;
      TextView btnGifts = rootView.findViewById(id);
      if (btnGifts == null) {
        break missingId;
      }

      id = R.id.btn_homepage;
      TextView btnHomepage = rootView.findViewById(id);
      if (btnHomepage == null) {
        break missingId;
      }

      id = R.id.btn_invite_mic;
      TextView btnInviteMic = rootView.findViewById(id);
      if (btnInviteMic == null) {
        break missingId;
      }

      id = R.id.btn_join_fans_group;
      TextView btnJoinFansGroup = rootView.findViewById(id);
      if (btnJoinFansGroup == null) {
        break missingId;
      }

      id = R.id.btn_kick;
      TextView btnKick = rootView.findViewById(id);
      if (btnKick == null) {
        break missingId;
      }

      id = R.id.btn_report;
      TextView btnReport = rootView.findViewById(id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.civ_avatar;
      SimpleDraweeView civAvatar = rootView.findViewById(id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.fans_club_layout;
      ConstraintLayout fansClubLayout = rootView.findViewById(id);
      if (fansClubLayout == null) {
        break missingId;
      }

      id = R.id.fans_club_level;
      ImageView fansClubLevel = rootView.findViewById(id);
      if (fansClubLevel == null) {
        break missingId;
      }

      id = R.id.fans_club_name;
      TextView fansClubName = rootView.findViewById(id);
      if (fansClubName == null) {
        break missingId;
      }

      id = R.id.fansGroupIcon;
      ImageView fansGroupIcon = rootView.findViewById(id);
      if (fansGroupIcon == null) {
        break missingId;
      }

      id = R.id.fansGroupLayout;
      ConstraintLayout fansGroupLayout = rootView.findViewById(id);
      if (fansGroupLayout == null) {
        break missingId;
      }

      id = R.id.fansGroupName;
      TextView fansGroupName = rootView.findViewById(id);
      if (fansGroupName == null) {
        break missingId;
      }

      id = R.id.genderAgeLevelLayout;
      LinearLayout genderAgeLevelLayout = rootView.findViewById(id);
      if (genderAgeLevelLayout == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.idAndLocationLayout;
      ConstraintLayout idAndLocationLayout = rootView.findViewById(id);
      if (idAndLocationLayout == null) {
        break missingId;
      }

      id = R.id.iv_head_bg;
      ImageView ivHeadBg = rootView.findViewById(id);
      if (ivHeadBg == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_vip_level;
      ImageView ivVipLevel = rootView.findViewById(id);
      if (ivVipLevel == null) {
        break missingId;
      }

      id = R.id.iv_wealth_level;
      ImageView ivWealthLevel = rootView.findViewById(id);
      if (ivWealthLevel == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_after_fans_group;
      View lineAfterFansGroup = rootView.findViewById(id);
      if (lineAfterFansGroup == null) {
        break missingId;
      }

      id = R.id.line_after_fav;
      View lineAfterFav = rootView.findViewById(id);
      if (lineAfterFav == null) {
        break missingId;
      }

      id = R.id.line_before_faction;
      View lineBeforeFaction = rootView.findViewById(id);
      if (lineBeforeFaction == null) {
        break missingId;
      }

      id = R.id.line_before_gag;
      View lineBeforeGag = rootView.findViewById(id);
      if (lineBeforeGag == null) {
        break missingId;
      }

      id = R.id.line_before_gifts;
      View lineBeforeGifts = rootView.findViewById(id);
      if (lineBeforeGifts == null) {
        break missingId;
      }

      id = R.id.linear_bottom;
      LinearLayout linearBottom = rootView.findViewById(id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.operatePkHostLayout;
      ConstraintLayout operatePkHostLayout = rootView.findViewById(id);
      if (operatePkHostLayout == null) {
        break missingId;
      }

      id = R.id.pkHostLine1;
      View pkHostLine1 = rootView.findViewById(id);
      if (pkHostLine1 == null) {
        break missingId;
      }

      id = R.id.pkHostLine2;
      View pkHostLine2 = rootView.findViewById(id);
      if (pkHostLine2 == null) {
        break missingId;
      }

      id = R.id.relative_bottom;
      ConstraintLayout relativeBottom = rootView.findViewById(id);
      if (relativeBottom == null) {
        break missingId;
      }

      id = R.id.room_user_loading_img;
      ImageView roomUserLoadingImg = rootView.findViewById(id);
      if (roomUserLoadingImg == null) {
        break missingId;
      }

      id = R.id.room_user_loading_layout;
      LinearLayout roomUserLoadingLayout = rootView.findViewById(id);
      if (roomUserLoadingLayout == null) {
        break missingId;
      }

      id = R.id.room_user_loading_text;
      TextView roomUserLoadingText = rootView.findViewById(id);
      if (roomUserLoadingText == null) {
        break missingId;
      }

      id = R.id.tv_go2_room;
      TextView tvGo2Room = rootView.findViewById(id);
      if (tvGo2Room == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_nickname2;
      TextView tvNickname2 = rootView.findViewById(id);
      if (tvNickname2 == null) {
        break missingId;
      }

      id = R.id.tv_remarks;
      TextView tvRemarks = rootView.findViewById(id);
      if (tvRemarks == null) {
        break missingId;
      }

      id = R.id.tv_shield_audio;
      TextView tvShieldAudio = rootView.findViewById(id);
      if (tvShieldAudio == null) {
        break missingId;
      }

      id = R.id.tv_shield_video;
      TextView tvShieldVideo = rootView.findViewById(id);
      if (tvShieldVideo == null) {
        break missingId;
      }

      id = R.id.tv_shield_video_and_audio;
      TextView tvShieldVideoAndAudio = rootView.findViewById(id);
      if (tvShieldVideoAndAudio == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = rootView.findViewById(id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      TextView tvUid = rootView.findViewById(id);
      if (tvUid == null) {
        break missingId;
      }

      id = R.id.voiceSignDuration;
      TextView voiceSignDuration = rootView.findViewById(id);
      if (voiceSignDuration == null) {
        break missingId;
      }

      id = R.id.voiceSignLayout;
      ConstraintLayout voiceSignLayout = rootView.findViewById(id);
      if (voiceSignLayout == null) {
        break missingId;
      }

      id = R.id.voiceSignPlayAnimation;
      SimpleDraweeView voiceSignPlayAnimation = rootView.findViewById(id);
      if (voiceSignPlayAnimation == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. rootView is cast here, so a root that is
      // not a FrameLayout fails with ClassCastException, and only after all children were found.
      return new AvchatRoomUserInfoPopwindowLayoutBinding((FrameLayout) rootView, borderGradientView,
          btnAdmin, btnAt, btnFaction, btnFav, btnGag, btnGifts, btnHomepage, btnInviteMic,
          btnJoinFansGroup, btnKick, btnReport, civAvatar, fansClubLayout, fansClubLevel,
          fansClubName, fansGroupIcon, fansGroupLayout, fansGroupName, genderAgeLevelLayout,
          genderAgeView, idAndLocationLayout, ivHeadBg, ivLevel, ivVipLevel, ivWealthLevel, line,
          lineAfterFansGroup, lineAfterFav, lineBeforeFaction, lineBeforeGag, lineBeforeGifts,
          linearBottom, operatePkHostLayout, pkHostLine1, pkHostLine2, relativeBottom,
          roomUserLoadingImg, roomUserLoadingLayout, roomUserLoadingText, tvGo2Room, tvLocation,
          tvNickname, tvNickname2, tvRemarks, tvShieldAudio, tvShieldVideo, tvShieldVideoAndAudio,
          tvSign, tvUid, voiceSignDuration, voiceSignLayout, voiceSignPlayAnimation);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // says which view is missing. For example, if the btn_kick view were absent, checks stop at
    // that lookup, id holds R.id.btn_kick, and the message ends with id/btn_kick.
    String missingId = rootView.getResources().getResourceName(id);
    // A partly filled binding is never returned: any missing view ends the call here with an
    // unchecked exception, which also propagates out of both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
