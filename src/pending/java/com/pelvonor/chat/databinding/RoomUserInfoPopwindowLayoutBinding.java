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
import com.pelvonor.chat.refactor.widget.GenderAgeView;

/**
 * 直播间用户信息弹窗
 */
public final class RoomUserInfoPopwindowLayoutBinding implements ViewBinding {
    /**
     * The layout's outermost view, returned by getRoot(). It is the same object as the public root
     * field, because bind casts rootView for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field below is checked for null in bind before the constructor runs. A caller
     * can use any of them without a null check, as long as the binding came from inflate or bind.
     */
    @NonNull
    public final LinearLayout adminOptionLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final FrameLayout btnAdmin;

    @NonNull
    public final FrameLayout btnAt;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ConstraintLayout btnFans;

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
    public final FrameLayout btnJinmai;

    @NonNull
    public final FrameLayout btnKick;

    @NonNull
    public final FrameLayout btnMuteAudio;

    @NonNull
    public final FrameLayout btnMuteVideo;

    @NonNull
    public final FrameLayout btnPrivateChat;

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
    public final ConstraintLayout btnWard;

    @NonNull
    public final FrameLayout btnXiamai;

    @NonNull
    public final SimpleDraweeView civAvatar;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout fansClubLayout;

    @NonNull
    public final ImageView fansClubLevel;

    @NonNull
    public final TextView fansClubName;

    @NonNull
    public final LinearLayout genderAgeLevelLayout;

    @NonNull
    public final GenderAgeView genderAgeView;

    @NonNull
    public final TextView goToRoom;

    @NonNull
    public final ImageView imgCopy;

    @NonNull
    public final ImageView ivLevel;

    @NonNull
    public final ImageView ivVipLevel;

    @NonNull
    public final ImageView ivWealthLevel;

    @NonNull
    public final View line;

    @NonNull
    public final ConstraintLayout linearBottom;

    @NonNull
    public final LinearLayout locationAndIdLayout;

    @NonNull
    public final View locationLine;

    @NonNull
    public final LinearLayout micOptionLayout;

    @NonNull
    public final LinearLayout operatePkHostLayout;

    @NonNull
    public final LinearLayout relativeBottom;

    @NonNull
    public final ImageView roomUserLoadingImg;

    @NonNull
    public final FrameLayout roomUserLoadingLayout;

    /**
     * This is the same instance as rootView, under the layout's own name for its top view.
     * Changing visibility or layout params through either reference affects the other.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvAdmin;

    @NonNull
    public final TextView tvFans;

    @NonNull
    public final TextView tvFansName;

    @NonNull
    public final TextView tvFengmai;

    @NonNull
    public final TextView tvGag;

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
    public final TextView tvXiamai;

    /**
     * The constructor is private so that every instance passes through bind's lookups first. The
     * argument order must match the call at the end of bind exactly. Many arguments share a type,
     * so swapping two of them would still compile but would wire the wrong views.
     */
    private RoomUserInfoPopwindowLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout adminOptionLayout, @NonNull ConstraintLayout bottomLayout,
            @NonNull FrameLayout btnAdmin, @NonNull FrameLayout btnAt, @NonNull ImageView btnClose,
            @NonNull ConstraintLayout btnFans, @NonNull FrameLayout btnFav,
            @NonNull FrameLayout btnFenghao, @NonNull FrameLayout btnFengmai,
            @NonNull FrameLayout btnGag, @NonNull FrameLayout btnGifts,
            @NonNull FrameLayout btnJinmai, @NonNull FrameLayout btnKick,
            @NonNull FrameLayout btnMuteAudio, @NonNull FrameLayout btnMuteVideo,
            @NonNull FrameLayout btnPrivateChat, @NonNull TextView btnReport,
            @NonNull FrameLayout btnShieldAudio, @NonNull FrameLayout btnShieldVideo,
            @NonNull FrameLayout btnShieldVideoAndAudio, @NonNull FrameLayout btnTingbo,
            @NonNull ConstraintLayout btnWard, @NonNull FrameLayout btnXiamai,
            @NonNull SimpleDraweeView civAvatar, @NonNull ConstraintLayout contentLayout,
            @NonNull ConstraintLayout fansClubLayout, @NonNull ImageView fansClubLevel,
            @NonNull TextView fansClubName, @NonNull LinearLayout genderAgeLevelLayout,
            @NonNull GenderAgeView genderAgeView, @NonNull TextView goToRoom,
            @NonNull ImageView imgCopy, @NonNull ImageView ivLevel, @NonNull ImageView ivVipLevel,
            @NonNull ImageView ivWealthLevel, @NonNull View line,
            @NonNull ConstraintLayout linearBottom, @NonNull LinearLayout locationAndIdLayout,
            @NonNull View locationLine, @NonNull LinearLayout micOptionLayout,
            @NonNull LinearLayout operatePkHostLayout, @NonNull LinearLayout relativeBottom,
            @NonNull ImageView roomUserLoadingImg, @NonNull FrameLayout roomUserLoadingLayout,
            @NonNull ConstraintLayout root, @NonNull TextView tvAdmin, @NonNull TextView tvFans,
            @NonNull TextView tvFansName, @NonNull TextView tvFengmai, @NonNull TextView tvGag,
            @NonNull TextView tvJinmai, @NonNull TextView tvLocation,
            @NonNull TextView tvMuteAudio, @NonNull TextView tvMuteVideo,
            @NonNull TextView tvNickname, @NonNull TextView tvNickname2, @NonNull TextView tvRemarks,
            @NonNull TextView tvShieldAudio, @NonNull TextView tvShieldVideo,
            @NonNull TextView tvShieldVideoAndAudio, @NonNull TextView tvSign,
            @NonNull TextView tvUid, @NonNull TextView tvXiamai) {
        this.rootView = rootView;
        this.adminOptionLayout = adminOptionLayout;
        this.bottomLayout = bottomLayout;
        this.btnAdmin = btnAdmin;
        this.btnAt = btnAt;
        this.btnClose = btnClose;
        this.btnFans = btnFans;
        this.btnFav = btnFav;
        this.btnFenghao = btnFenghao;
        this.btnFengmai = btnFengmai;
        this.btnGag = btnGag;
        this.btnGifts = btnGifts;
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
        this.btnWard = btnWard;
        this.btnXiamai = btnXiamai;
        this.civAvatar = civAvatar;
        this.contentLayout = contentLayout;
        this.fansClubLayout = fansClubLayout;
        this.fansClubLevel = fansClubLevel;
        this.fansClubName = fansClubName;
        this.genderAgeLevelLayout = genderAgeLevelLayout;
        this.genderAgeView = genderAgeView;
        this.goToRoom = goToRoom;
        this.imgCopy = imgCopy;
        this.ivLevel = ivLevel;
        this.ivVipLevel = ivVipLevel;
        this.ivWealthLevel = ivWealthLevel;
        this.line = line;
        this.linearBottom = linearBottom;
        this.locationAndIdLayout = locationAndIdLayout;
        this.locationLine = locationLine;
        this.micOptionLayout = micOptionLayout;
        this.operatePkHostLayout = operatePkHostLayout;
        this.relativeBottom = relativeBottom;
        this.roomUserLoadingImg = roomUserLoadingImg;
        this.roomUserLoadingLayout = roomUserLoadingLayout;
        this.root = root;
        this.tvAdmin = tvAdmin;
        this.tvFans = tvFans;
        this.tvFansName = tvFansName;
        this.tvFengmai = tvFengmai;
        this.tvGag = tvGag;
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
        this.tvXiamai = tvXiamai;
    }

    /**
     * This returns the same view on every call and never creates a new one.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. The root view's layout params from the XML
     * are therefore not resolved against a parent, so the caller must size the view, for example
     * when placing it in a popup window.
     */
    @NonNull
    public static RoomUserInfoPopwindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, or the addView call throws
     * NullPointerException. When it is false, parent is still passed to the inflater so the root's
     * layout params are built for that parent type.
     */
    @NonNull
    public static RoomUserInfoPopwindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true. With attach
        // set to true, inflate would return the parent instead of the layout's root, and bind
        // would then look up views and cast from the wrong view.
        View root = inflater.inflate(R.layout.room_user_info_popwindow_layout, parent, false);
        if (attachToParent) {
            // Attaching happens only after inflation. The view is added as the parent's last
            // child, using the layout params created during inflation.
            parent.addView(root);
        }
        // bind throws if any required view is missing. In that case, when attachToParent was true,
        // the root has already been added to parent and stays there.
        return bind(root);
    }

    /**
     * rootView must be the root of the room_user_info_popwindow_layout layout, or of a layout
     * carrying the same ids. It must also be a ConstraintLayout, otherwise the cast further down
     * throws ClassCastException. Each lookup searches rootView and all its descendants. If two
     * views share an id, the first match found is used.
     */
    @NonNull
    public static RoomUserInfoPopwindowLayoutBinding bind(@NonNull View rootView) {
        // This holds the id of the lookup in progress. It is assigned before each findViewById, so
        // when a lookup fails and the block is left, it still names the view that was not found.
        // The error message below depends on this, so new lookups must set id first.
        int id;
        // Leaving this labeled block with break is the only route to the exception at the end.
        // Falling through to the return means every view was found. Only the first missing id, in
        // the order listed here, is reported, even if several are absent.
        missingId: {
            id = R.id.adminOptionLayout;
            LinearLayout adminOptionLayout = rootView.findViewById(id);
            if (adminOptionLayout == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            ConstraintLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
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

            id = R.id.btn_close;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_fans;
            ConstraintLayout btnFans = rootView.findViewById(id);
            if (btnFans == null) {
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

            id = R.id.btn_ward;
            ConstraintLayout btnWard = rootView.findViewById(id);
            if (btnWard == null) {
                break missingId;
            }

            id = R.id.btn_xiamai;
            FrameLayout btnXiamai = rootView.findViewById(id);
            if (btnXiamai == null) {
                break missingId;
            }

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

            id = R.id.goToRoom;
            TextView goToRoom = rootView.findViewById(id);
            if (goToRoom == null) {
                break missingId;
            }

            id = R.id.img_copy;
            ImageView imgCopy = rootView.findViewById(id);
            if (imgCopy == null) {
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

            id = R.id.linear_bottom;
            ConstraintLayout linearBottom = rootView.findViewById(id);
            if (linearBottom == null) {
                break missingId;
            }

            id = R.id.locationAndIdLayout;
            LinearLayout locationAndIdLayout = rootView.findViewById(id);
            if (locationAndIdLayout == null) {
                break missingId;
            }

            id = R.id.locationLine;
            View locationLine = rootView.findViewById(id);
            if (locationLine == null) {
                break missingId;
            }

            id = R.id.micOptionLayout;
            LinearLayout micOptionLayout = rootView.findViewById(id);
            if (micOptionLayout == null) {
                break missingId;
            }

            id = R.id.operatePkHostLayout;
            LinearLayout operatePkHostLayout = rootView.findViewById(id);
            if (operatePkHostLayout == null) {
                break missingId;
            }

            id = R.id.relative_bottom;
            LinearLayout relativeBottom = rootView.findViewById(id);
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

            // The root is not looked up by id; it is rootView itself. So id is not reassigned
            // here, and this step can never trigger the missing-view path. A root that is not a
            // ConstraintLayout fails with ClassCastException at this point, not with the
            // missing-view message.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.tv_admin;
            TextView tvAdmin = rootView.findViewById(id);
            if (tvAdmin == null) {
                break missingId;
            }

            id = R.id.tv_fans;
            TextView tvFans = rootView.findViewById(id);
            if (tvFans == null) {
                break missingId;
            }

            id = R.id.tv_fans_name;
            TextView tvFansName = rootView.findViewById(id);
            if (tvFansName == null) {
                break missingId;
            }

            id = R.id.tv_fengmai;
            TextView tvFengmai = rootView.findViewById(id);
            if (tvFengmai == null) {
                break missingId;
            }

            id = R.id.tv_gag;
            TextView tvGag = rootView.findViewById(id);
            if (tvGag == null) {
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

            id = R.id.tv_xiamai;
            TextView tvXiamai = rootView.findViewById(id);
            if (tvXiamai == null) {
                break missingId;
            }

            // The cast repeats the one already done for root, so both refer to one object. This
            // call is reached only when every lookup above returned a view.
            return new RoomUserInfoPopwindowLayoutBinding((ConstraintLayout) rootView,
                    adminOptionLayout, bottomLayout, btnAdmin, btnAt, btnClose, btnFans, btnFav,
                    btnFenghao, btnFengmai, btnGag, btnGifts, btnJinmai, btnKick, btnMuteAudio,
                    btnMuteVideo, btnPrivateChat, btnReport, btnShieldAudio, btnShieldVideo,
                    btnShieldVideoAndAudio, btnTingbo, btnWard, btnXiamai, civAvatar, contentLayout,
                    fansClubLayout, fansClubLevel, fansClubName, genderAgeLevelLayout,
                    genderAgeView, goToRoom, imgCopy, ivLevel, ivVipLevel, ivWealthLevel, line,
                    linearBottom, locationAndIdLayout, locationLine, micOptionLayout,
                    operatePkHostLayout, relativeBottom, roomUserLoadingImg, roomUserLoadingLayout,
                    root, tvAdmin, tvFans, tvFansName, tvFengmai, tvGag, tvJinmai, tvLocation,
                    tvMuteAudio, tvMuteVideo, tvNickname, tvNickname2, tvRemarks, tvShieldAudio,
                    tvShieldVideo, tvShieldVideoAndAudio, tvSign, tvUid, tvXiamai);
        }
        // This resolves the numeric id into its full resource name, so the message names the view
        // that is missing. If the id cannot be resolved against rootView's resources,
        // getResourceName throws Resources.NotFoundException instead of the exception below.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is thrown for a layout that lacks a required view. Callers see
        // this, not a binding with null fields. Nothing is caught here, so the failure surfaces at
        // inflate or bind time, before any field is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
