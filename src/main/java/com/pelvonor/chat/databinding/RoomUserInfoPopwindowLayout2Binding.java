/*
 * Gives callers typed, non-null references to the views of the
 * R.layout.room_user_info_popwindow_layout2 layout through public final fields. Control enters
 * through either inflate overload, which inflates the layout, optionally adds it to a parent and
 * hands the root to bind. bind can also be called directly on a view that is already inflated.
 * bind looks up each required id in a fixed order and throws with the resource name of the first
 * id it cannot find; otherwise it passes every found view to the private constructor. Once built,
 * an instance holds no other state and its fields never change.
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
 * Implements ViewBinding so generic code can reach the layout root through getRoot() without
 * knowing this concrete type. Instances come only from the static inflate or bind factories,
 * because the constructor is private.
 */
public final class RoomUserInfoPopwindowLayout2Binding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. getRoot() returns it, and it is the same
   * object as the public root field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, this is set once in the constructor from a lookup that bind()
   * has already checked for null, so it can be used without a null check for the life of this
   * binding. Fields other than root take their names from the layout ids they are found by:
   * snake_case ids such as btn_admin become camelCase, and camelCase ids are kept as they are.
   */
  @NonNull
  public final ConstraintLayout adminOptionLayout;

  @NonNull
  public final ConstraintLayout anchorOptionLayout;

  @NonNull
  public final BorderGradientView borderGradientView;

  @NonNull
  public final FrameLayout btnAdmin;

  @NonNull
  public final FrameLayout btnAt;

  /**
   * An ImageView rather than a FrameLayout like most other btn fields, so code that handles all
   * btn fields together can share only View-level methods such as setOnClickListener.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final FrameLayout btnFav;

  @NonNull
  public final FrameLayout btnFenghao;

  @NonNull
  public final FrameLayout btnFengmai;

  @NonNull
  public final FrameLayout btnGag;

  @NonNull
  public final FrameLayout btnGifts;

  @NonNull
  public final FrameLayout btnInviteMic;

  @NonNull
  public final FrameLayout btnJinmai;

  @NonNull
  public final FrameLayout btnKick;

  @NonNull
  public final FrameLayout btnMuteAudio;

  @NonNull
  public final FrameLayout btnMuteVideo;

  @NonNull
  public final FrameLayout btnPrivateChat;

  /**
   * A TextView, unlike the other btn fields, so its text can be set directly. The layout must
   * declare btn_report as a TextView or a subclass for bind() to succeed.
   */
  @NonNull
  public final TextView btnReport;

  @NonNull
  public final FrameLayout btnShieldAudio;

  @NonNull
  public final FrameLayout btnShieldVideo;

  @NonNull
  public final FrameLayout btnShieldVideoAndAudio;

  @NonNull
  public final FrameLayout btnTingbo;

  @NonNull
  public final FrameLayout btnXiamai;

  @NonNull
  public final ImageView checkIn;

  /**
   * A Fresco SimpleDraweeView, which loads its image through Fresco's pipeline, for example via
   * setImageURI.
   */
  @NonNull
  public final SimpleDraweeView civAvatar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView datingGradeIcon;

  @NonNull
  public final ConstraintLayout datingGradeLayout;

  @NonNull
  public final TextView datingGradeScore;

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

  /**
   * Typed as the app's GenderAgeView. The view with id genderAgeView must be of that class for the
   * typed lookup in bind() to succeed.
   */
  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final ConstraintLayout idAndLocationLayout;

  @NonNull
  public final ConstraintLayout inviteUpMicLayout;

  @NonNull
  public final ImageView ivHeadBg;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivVipLevel;

  @NonNull
  public final ImageView ivWealthLevel;

  @NonNull
  public final ConstraintLayout linearBottom;

  @NonNull
  public final ImageView liveGradeIcon;

  @NonNull
  public final ConstraintLayout liveGradeLayout;

  @NonNull
  public final TextView liveGradeScore;

  @NonNull
  public final ConstraintLayout micOptionLayout;

  @NonNull
  public final ConstraintLayout operatePkHostLayout;

  @NonNull
  public final ConstraintLayout relativeBottom;

  @NonNull
  public final ImageView roomUserLoadingImg;

  @NonNull
  public final FrameLayout roomUserLoadingLayout;

  /**
   * Not found by id: bind() assigns the root view itself here, so root and getRoot() refer to the
   * same view that was passed to bind().
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvAdmin;

  @NonNull
  public final TextView tvGag;

  @NonNull
  public final TextView tvGo2Room;

  @NonNull
  public final TextView tvJinmai;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMuteAudio;

  @NonNull
  public final TextView tvMuteVideo;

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

  /**
   * Also a Fresco SimpleDraweeView, like civAvatar, so the layout must use that view type for
   * voiceSignPlayAnimation.
   */
  @NonNull
  public final SimpleDraweeView voiceSignPlayAnimation;

  /**
   * Private so that every instance comes from bind(), which has already checked each argument for
   * null. Many parameters share a type, so the argument list in bind() must keep exactly this
   * order. Swapping two FrameLayout or TextView arguments would still compile but would point the
   * fields at the wrong views.
   */
  private RoomUserInfoPopwindowLayout2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adminOptionLayout, @NonNull ConstraintLayout anchorOptionLayout,
      @NonNull BorderGradientView borderGradientView, @NonNull FrameLayout btnAdmin,
      @NonNull FrameLayout btnAt, @NonNull ImageView btnClose, @NonNull FrameLayout btnFav,
      @NonNull FrameLayout btnFenghao, @NonNull FrameLayout btnFengmai, @NonNull FrameLayout btnGag,
      @NonNull FrameLayout btnGifts, @NonNull FrameLayout btnInviteMic,
      @NonNull FrameLayout btnJinmai, @NonNull FrameLayout btnKick,
      @NonNull FrameLayout btnMuteAudio, @NonNull FrameLayout btnMuteVideo,
      @NonNull FrameLayout btnPrivateChat, @NonNull TextView btnReport,
      @NonNull FrameLayout btnShieldAudio, @NonNull FrameLayout btnShieldVideo,
      @NonNull FrameLayout btnShieldVideoAndAudio, @NonNull FrameLayout btnTingbo,
      @NonNull FrameLayout btnXiamai, @NonNull ImageView checkIn,
      @NonNull SimpleDraweeView civAvatar, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView datingGradeIcon, @NonNull ConstraintLayout datingGradeLayout,
      @NonNull TextView datingGradeScore, @NonNull ConstraintLayout fansClubLayout,
      @NonNull ImageView fansClubLevel, @NonNull TextView fansClubName,
      @NonNull ImageView fansGroupIcon, @NonNull ConstraintLayout fansGroupLayout,
      @NonNull TextView fansGroupName, @NonNull LinearLayout genderAgeLevelLayout,
      @NonNull GenderAgeView genderAgeView, @NonNull ConstraintLayout idAndLocationLayout,
      @NonNull ConstraintLayout inviteUpMicLayout, @NonNull ImageView ivHeadBg,
      @NonNull ImageView ivLevel, @NonNull ImageView ivVipLevel, @NonNull ImageView ivWealthLevel,
      @NonNull ConstraintLayout linearBottom, @NonNull ImageView liveGradeIcon,
      @NonNull ConstraintLayout liveGradeLayout, @NonNull TextView liveGradeScore,
      @NonNull ConstraintLayout micOptionLayout, @NonNull ConstraintLayout operatePkHostLayout,
      @NonNull ConstraintLayout relativeBottom, @NonNull ImageView roomUserLoadingImg,
      @NonNull FrameLayout roomUserLoadingLayout, @NonNull ConstraintLayout root,
      @NonNull TextView tvAdmin, @NonNull TextView tvGag, @NonNull TextView tvGo2Room,
      @NonNull TextView tvJinmai, @NonNull TextView tvLocation, @NonNull TextView tvMuteAudio,
      @NonNull TextView tvMuteVideo, @NonNull TextView tvNickname, @NonNull TextView tvNickname2,
      @NonNull TextView tvRemarks, @NonNull TextView tvShieldAudio, @NonNull TextView tvShieldVideo,
      @NonNull TextView tvShieldVideoAndAudio, @NonNull TextView tvSign, @NonNull TextView tvUid,
      @NonNull TextView voiceSignDuration, @NonNull ConstraintLayout voiceSignLayout,
      @NonNull SimpleDraweeView voiceSignPlayAnimation) {
    // Plain field assignments with no copying or validation; all checks happen in bind() before
    // this runs.
    this.rootView = rootView;
    this.adminOptionLayout = adminOptionLayout;
    this.anchorOptionLayout = anchorOptionLayout;
    this.borderGradientView = borderGradientView;
    this.btnAdmin = btnAdmin;
    this.btnAt = btnAt;
    this.btnClose = btnClose;
    this.btnFav = btnFav;
    this.btnFenghao = btnFenghao;
    this.btnFengmai = btnFengmai;
    this.btnGag = btnGag;
    this.btnGifts = btnGifts;
    this.btnInviteMic = btnInviteMic;
    this.btnJinmai = btnJinmai;
    this.btnKick = btnKick;
    this.btnMuteAudio = btnMuteAudio;
    this.btnMuteVideo = btnMuteVideo;
    this.btnPrivateChat = btnPrivateChat;
    this.btnReport = btnReport;
    this.btnShieldAudio = btnShieldAudio;
    this.btnShieldVideo = btnShieldVideo;
    this.btnShieldVideoAndAudio = btnShieldVideoAndAudio;
    this.btnTingbo = btnTingbo;
    this.btnXiamai = btnXiamai;
    this.checkIn = checkIn;
    this.civAvatar = civAvatar;
    this.contentLayout = contentLayout;
    this.datingGradeIcon = datingGradeIcon;
    this.datingGradeLayout = datingGradeLayout;
    this.datingGradeScore = datingGradeScore;
    this.fansClubLayout = fansClubLayout;
    this.fansClubLevel = fansClubLevel;
    this.fansClubName = fansClubName;
    this.fansGroupIcon = fansGroupIcon;
    this.fansGroupLayout = fansGroupLayout;
    this.fansGroupName = fansGroupName;
    this.genderAgeLevelLayout = genderAgeLevelLayout;
    this.genderAgeView = genderAgeView;
    this.idAndLocationLayout = idAndLocationLayout;
    this.inviteUpMicLayout = inviteUpMicLayout;
    this.ivHeadBg = ivHeadBg;
    this.ivLevel = ivLevel;
    this.ivVipLevel = ivVipLevel;
    this.ivWealthLevel = ivWealthLevel;
    this.linearBottom = linearBottom;
    this.liveGradeIcon = liveGradeIcon;
    this.liveGradeLayout = liveGradeLayout;
    this.liveGradeScore = liveGradeScore;
    this.micOptionLayout = micOptionLayout;
    this.operatePkHostLayout = operatePkHostLayout;
    this.relativeBottom = relativeBottom;
    this.roomUserLoadingImg = roomUserLoadingImg;
    this.roomUserLoadingLayout = roomUserLoadingLayout;
    this.root = root;
    this.tvAdmin = tvAdmin;
    this.tvGag = tvGag;
    this.tvGo2Room = tvGo2Room;
    this.tvJinmai = tvJinmai;
    this.tvLocation = tvLocation;
    this.tvMuteAudio = tvMuteAudio;
    this.tvMuteVideo = tvMuteVideo;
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
   * Returns the layout root. For an instance from inflate() this is the freshly inflated view,
   * which sits inside parent only if attachToParent was true.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment. The inflater therefore has no parent to build
   * LayoutParams from the root's layout_* attributes. When getRoot() is later added to a
   * container, that container's default params or params supplied by the caller apply instead.
   */
  @NonNull
  public static RoomUserInfoPopwindowLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * view. When attachToParent is false, parent only guides the root's LayoutParams and may be
   * null.
   */
  @NonNull
  public static RoomUserInfoPopwindowLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent, which is what bind() needs. Passing parent still lets the inflater create
    // LayoutParams of parent's type from the root's XML attributes.
    View root = inflater.inflate(R.layout.room_user_info_popwindow_layout2, parent, false);
    // Attachment is done by hand after inflation, so the view added to parent is exactly the one
    // that is later bound and returned by getRoot().
    if (attachToParent) {
      parent.addView(root);
    }
    // bind() runs after any addView, so if an id is missing, the exception is thrown after the
    // view has already been added to parent.
    return bind(root);
  }

  /**
   * Works on a view inflated elsewhere as long as that view is a ConstraintLayout and contains
   * every id looked up below. It inflates nothing itself.
   */
  @NonNull
  public static RoomUserInfoPopwindowLayout2Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, for the error message below.
    int id;
    // Labeled block used as a single exit for every failure. Each failed check jumps past the
    // return to the throw, and the only normal way out is the return at the end of the block.
    missingId: {
      // The id is stored before each lookup, never after, so that at a break it names the view
      // just found missing.
      id = R.id.adminOptionLayout;
      // findViewById searches rootView and its descendants and is generic, so its result is cast
      // to the declared type. A view with this id but an unrelated class throws ClassCastException
      // here instead of taking the missing-id path.
      ConstraintLayout adminOptionLayout = rootView.findViewById(id);
      if (adminOptionLayout == null) {
        break missingId;
      }

      id = R.id.anchorOptionLayout;
      ConstraintLayout anchorOptionLayout = rootView.findViewById(id);
      if (anchorOptionLayout == null) {
        break missingId;
      }

      id = R.id.borderGradientView;
      BorderGradientView borderGradientView = rootView.findViewById(id);
      if (borderGradientView == null) {
        break missingId;
      }

      id = R.id.btn_admin;
      FrameLayout btnAdmin = rootView.findViewById(id);
      if (btnAdmin == null) {
        break missingId;
      }

      id = R.id.btn_at;
      FrameLayout btnAt = rootView.findViewById(id);
      if (btnAt == null) {
        break missingId;
      }

      // Lookups run in the order listed, so when several ids are absent the exception reports only
      // the first one in this sequence. For example, if both btn_close and tv_uid are missing, the
      // message names btn_close.
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_fav;
      FrameLayout btnFav = rootView.findViewById(id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.btn_fenghao;
      FrameLayout btnFenghao = rootView.findViewById(id);
      if (btnFenghao == null) {
        break missingId;
      }

      id = R.id.btn_fengmai;
      FrameLayout btnFengmai = rootView.findViewById(id);
      if (btnFengmai == null) {
        break missingId;
      }

      id = R.id.btn_gag;
      FrameLayout btnGag = rootView.findViewById(id);
      if (btnGag == null) {
        break missingId;
      }

      id = R.id.btn_gifts;
      FrameLayout btnGifts = rootView.findViewById(id);
      if (btnGifts == null) {
        break missingId;
      }

      id = R.id.btn_invite_mic;
      FrameLayout btnInviteMic = rootView.findViewById(id);
      if (btnInviteMic == null) {
        break missingId;
      }

      id = R.id.btn_jinmai;
      FrameLayout btnJinmai = rootView.findViewById(id);
      if (btnJinmai == null) {
        break missingId;
      }

      id = R.id.btn_kick;
      FrameLayout btnKick = rootView.findViewById(id);
      if (btnKick == null) {
        break missingId;
      }

      id = R.id.btn_mute_audio;
      FrameLayout btnMuteAudio = rootView.findViewById(id);
      if (btnMuteAudio == null) {
        break missingId;
      }

      id = R.id.btn_mute_video;
      FrameLayout btnMuteVideo = rootView.findViewById(id);
      if (btnMuteVideo == null) {
        break missingId;
      }

      id = R.id.btn_private_chat;
      FrameLayout btnPrivateChat = rootView.findViewById(id);
      if (btnPrivateChat == null) {
        break missingId;
      }

      // Expects btn_report to be a TextView even though most btn_ ids are FrameLayouts. If the
      // layout used a different view type for this id, the cast here would throw
      // ClassCastException.
      id = R.id.btn_report;
      TextView btnReport = rootView.findViewById(id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btn_shield_audio;
      FrameLayout btnShieldAudio = rootView.findViewById(id);
      if (btnShieldAudio == null) {
        break missingId;
      }

      id = R.id.btn_shield_video;
      FrameLayout btnShieldVideo = rootView.findViewById(id);
      if (btnShieldVideo == null) {
        break missingId;
      }

      id = R.id.btn_shield_video_and_audio;
      FrameLayout btnShieldVideoAndAudio = rootView.findViewById(id);
      if (btnShieldVideoAndAudio == null) {
        break missingId;
      }

      id = R.id.btn_tingbo;
      FrameLayout btnTingbo = rootView.findViewById(id);
      if (btnTingbo == null) {
        break missingId;
      }

      id = R.id.btn_xiamai;
      FrameLayout btnXiamai = rootView.findViewById(id);
      if (btnXiamai == null) {
        break missingId;
      }

      id = R.id.check_in;
      ImageView checkIn = rootView.findViewById(id);
      if (checkIn == null) {
        break missingId;
      }

      // Requires a SimpleDraweeView for civ_avatar, so Fresco's view classes must be available
      // when this binding is built.
      id = R.id.civ_avatar;
      SimpleDraweeView civAvatar = rootView.findViewById(id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.datingGradeIcon;
      ImageView datingGradeIcon = rootView.findViewById(id);
      if (datingGradeIcon == null) {
        break missingId;
      }

      id = R.id.datingGradeLayout;
      ConstraintLayout datingGradeLayout = rootView.findViewById(id);
      if (datingGradeLayout == null) {
        break missingId;
      }

      id = R.id.datingGradeScore;
      TextView datingGradeScore = rootView.findViewById(id);
      if (datingGradeScore == null) {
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

      id = R.id.inviteUpMicLayout;
      ConstraintLayout inviteUpMicLayout = rootView.findViewById(id);
      if (inviteUpMicLayout == null) {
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

      id = R.id.linear_bottom;
      ConstraintLayout linearBottom = rootView.findViewById(id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.liveGradeIcon;
      ImageView liveGradeIcon = rootView.findViewById(id);
      if (liveGradeIcon == null) {
        break missingId;
      }

      id = R.id.liveGradeLayout;
      ConstraintLayout liveGradeLayout = rootView.findViewById(id);
      if (liveGradeLayout == null) {
        break missingId;
      }

      id = R.id.liveGradeScore;
      TextView liveGradeScore = rootView.findViewById(id);
      if (liveGradeScore == null) {
        break missingId;
      }

      id = R.id.micOptionLayout;
      ConstraintLayout micOptionLayout = rootView.findViewById(id);
      if (micOptionLayout == null) {
        break missingId;
      }

      id = R.id.operatePkHostLayout;
      ConstraintLayout operatePkHostLayout = rootView.findViewById(id);
      if (operatePkHostLayout == null) {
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
      FrameLayout roomUserLoadingLayout = rootView.findViewById(id);
      if (roomUserLoadingLayout == null) {
        break missingId;
      }

      // The root is taken from rootView rather than looked up by id, and id is not updated, so
      // this step cannot trigger the missing-id path. If rootView is not a ConstraintLayout, the
      // cast throws ClassCastException instead. Because the cast comes after the lookups above, a
      // missing earlier id is reported before the cast is tried.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // Lookups resume after the root cast, and each remaining one follows the same pattern: store
      // the id, find the view, break on null.
      id = R.id.tv_admin;
      TextView tvAdmin = rootView.findViewById(id);
      if (tvAdmin == null) {
        break missingId;
      }

      id = R.id.tv_gag;
      TextView tvGag = rootView.findViewById(id);
      if (tvGag == null) {
        break missingId;
      }

      id = R.id.tv_go2_room;
      TextView tvGo2Room = rootView.findViewById(id);
      if (tvGo2Room == null) {
        break missingId;
      }

      id = R.id.tv_jinmai;
      TextView tvJinmai = rootView.findViewById(id);
      if (tvJinmai == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_mute_audio;
      TextView tvMuteAudio = rootView.findViewById(id);
      if (tvMuteAudio == null) {
        break missingId;
      }

      id = R.id.tv_mute_video;
      TextView tvMuteVideo = rootView.findViewById(id);
      if (tvMuteVideo == null) {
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

      // Last required lookup. Reaching the return below means every view checked so far was found.
      id = R.id.voiceSignPlayAnimation;
      SimpleDraweeView voiceSignPlayAnimation = rootView.findViewById(id);
      if (voiceSignPlayAnimation == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The arguments mirror the constructor's parameter
      // order. rootView is cast a second time for the private rootView field, which gives the same
      // object as root.
      return new RoomUserInfoPopwindowLayout2Binding((ConstraintLayout) rootView, adminOptionLayout,
          anchorOptionLayout, borderGradientView, btnAdmin, btnAt, btnClose, btnFav, btnFenghao,
          btnFengmai, btnGag, btnGifts, btnInviteMic, btnJinmai, btnKick, btnMuteAudio,
          btnMuteVideo, btnPrivateChat, btnReport, btnShieldAudio, btnShieldVideo,
          btnShieldVideoAndAudio, btnTingbo, btnXiamai, checkIn, civAvatar, contentLayout,
          datingGradeIcon, datingGradeLayout, datingGradeScore, fansClubLayout, fansClubLevel,
          fansClubName, fansGroupIcon, fansGroupLayout, fansGroupName, genderAgeLevelLayout,
          genderAgeView, idAndLocationLayout, inviteUpMicLayout, ivHeadBg, ivLevel, ivVipLevel,
          ivWealthLevel, linearBottom, liveGradeIcon, liveGradeLayout, liveGradeScore,
          micOptionLayout, operatePkHostLayout, relativeBottom, roomUserLoadingImg,
          roomUserLoadingLayout, root, tvAdmin, tvGag, tvGo2Room, tvJinmai, tvLocation, tvMuteAudio,
          tvMuteVideo, tvNickname, tvNickname2, tvRemarks, tvShieldAudio, tvShieldVideo,
          tvShieldVideoAndAudio, tvSign, tvUid, voiceSignDuration, voiceSignLayout,
          voiceSignPlayAnimation);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns that
    // id into a name of the form package:type/entry; when btn_gag is absent, for example, the name
    // ends in id/btn_gag. getResourceName itself throws Resources.NotFoundException if id is not a
    // valid resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of inflate and bind get it without
    // any throws clause. The message is the fixed prefix followed by the resource name, for
    // example the prefix then package:id/btn_gag.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
