/*
 * Shows a centred popup card for one room participant and the actions the viewer may take on them.
 * show() stores the target user and room, builds the view tree on first use, resets the loading
 * state and shows the popup, then initData() requests the profile, which setData() binds into the
 * views. One NoDoubleClickListener routes taps to actions such as chat, follow, mention, gifts,
 * kick, mute, admin, mic, check-in and PK host shielding; moderation calls are Volley requests
 * whose replies update user_info and button labels. Shared room state comes from the
 * RoomController singleton, and stopMediaPlayer() runs on every dismissal to end voice-signature
 * playback.
 */
package com.pelvonor.chat.modules.chatroom.module;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.captcha.Captcha;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.BorderGradientView;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.http.FastJsonRequest;
import com.pelvonor.chat.http.HttpListenerWithHeaders;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.model.FansClubPick;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.Room_User_Info;
import com.pelvonor.chat.model.SignSuccessBean;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.model.VoiceSign;
import com.pelvonor.chat.modules.chatroom.fragment.PKRoomFragment;
import com.pelvonor.chat.modules.chatroom.widget.RoomSignInDialog;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.homepage.widget.SetRemarksDialog;
import com.pelvonor.chat.modules.report.ReportActivity;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.widgets.FansGroupDialog;
import com.pelvonor.chat.modules.widgets.SelectDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One instance is reused for every user shown. Its fields hold the views, bound once on the first
 * show(), and the state of the user currently shown, which each later show() overwrites.
 */
public class UserInfoPopwindow {

    /**
     * Context for inflating, fonts, dialogs, intents and toasts; show() and dismiss() skip the
     * popup call while it is finishing.
     */
    private Activity activity;

    /**
     * Set by show(). user_id equal to room_id means the target owns the room, and room_id equal to
     * the local user id means the viewer owns it; user_nickname and avatar are later replaced by
     * the profile response.
     */
    private String user_id, user_nickname, avatar, room_id;

    /**
     * Reset to null by each show() and filled only when the profile response arrives, so handlers
     * that need it check for null first.
     */
    private Room_User_Info user_info;

    /**
     * view is the anchor used when show() gets a null parent; loading_layout covers the card until
     * the profile is bound, and stays up if the request fails.
     */
    private View view, loading_layout;

    /**
     * Visible only when the wealth level is 60 or more, using a colour list chosen from that
     * level.
     */
    private BorderGradientView mBorderGradientView;
    private ImageView loading_img;
    private TextView loading_text;

    private ImageView iv_head_bg;
    private SimpleDraweeView civ_avatar;
    private ImageView iv_level;
    private ImageView iv_wealth_level;
    private View fans_club_layout;
    private ImageView fans_club_level;
    private TextView fans_club_name;
    private ImageView check_in;
    private TextView tv_nickname, tv_nickname2;
    private ImageView iv_vip_level;
    private GenderAgeView genderAgeView;
    private TextView tv_remarks;
    private TextView tv_location;
    private TextView tv_sign;

    /**
     * Both grade rows are shown only when the channel check preference is 0, and are re-evaluated
     * on every show().
     */
    private View liveGradeLayout;
    private TextView liveGradeScoreView;
    private View datingGradeLayout;
    private TextView datingGradeScoreView;

    /**
     * Separators hidden or shown together with the button beside them, so no divider is left
     * hanging when a button is gone.
     */
    private View line_after_fav, line_before_gag, line_before_faction;

    /**
     * relative_bottom holds the moderation row, operatePkHostLayout the three shielding buttons
     * shown instead of it for the PK host, and linear_bottom the action row hidden on the viewer's
     * own card.
     */
    private View relative_bottom, operatePkHostLayout, linear_bottom;

    private TextView tv_uid;
    private View btn_private_chat, btn_fav;
    /**
     * Buttons whose visibility or label depends on the profile or room state, so they are kept as
     * fields and updated after requests succeed.
     */
    private TextView btn_kick, btn_mute_audio, btn_gag, btn_admin, btn_invite_mic;

    // 语音签名
    private Uri loadingAnimationUri = new Uri.Builder()
            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
            .path(String.valueOf(R.drawable.loading_white_8s))
            .build();
    /**
     * Both URIs point at local drawable resources so Fresco can play them as animations: the
     * loading one while the player prepares, the playing one from the prepared callback on.
     */
    private Uri playAnimationUri = new Uri.Builder()
            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
            .path(String.valueOf(R.drawable.playing_voice_sign_anim))
            .build();
    private View voiceSignLayout;
    private SimpleDraweeView voiceSignPlayAnimationView;
    private TextView voiceSignDurationView;
    /**
     * Non-null only between the start of playback and stopMediaPlayer(); playing decides whether a
     * tap on the voice signature starts or stops it.
     */
    private MediaPlayer mediaPlayer;
    private boolean playing;
    // 粉丝后援团
    private TextView fansGroupNameView;
    private View fansGroupLayout;

    private TextView tv_go2_room;

    private TextView tv_shield_video, tv_shield_audio, tv_shield_video_and_audio;

    /**
     * Created on the first show(); until then none of the view fields are bound.
     */
    private PopupWindow popupWindow;

    private OnMenuClickListener onMenuClickListener;

    /**
     * One handler shared by every clickable view on the card, built once in the constructor.
     */
    private NoDoubleClickListener noDoubleClickListener;

    /**
     * Only the click handler is built here; the views are inflated on the first show().
     */
    public UserInfoPopwindow(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        initListener();
    }

    /**
     * May stay null; showGiftView() and showInputWindow() then do nothing.
     */
    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    /**
     * Dispatches on the tapped view's id, so a new button needs both a case here and a
     * setOnClickListener call in show().
     */
    private void initListener() {
        noDoubleClickListener = new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    // Opens the profile page. When the target owns the room the page is started
                    // for a result with request code 100, so the host activity can react when it
                    // returns; for anyone else it is a plain start.
                    case R.id.civ_avatar:
                        dismiss();
                        Intent intent = new Intent(activity, HomepageActivity.class);
                        intent.putExtra("uid", user_id);
                        intent.putExtra("created_in", "room");
                        if (TextUtils.equals(room_id, user_id)) {
                            activity.startActivityForResult(intent, 100);
                        } else {
                            activity.startActivity(intent);
                        }
                        break;
                    case R.id.btn_close:
                    case R.id.root:
                        dismiss();
                        break;
                    // Self-check used by several cases: the local numeric user id is turned into a
                    // string and compared with user_id, e.g. 12345 becomes "12345".
                    case R.id.btn_private_chat:
                        if (TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
                            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.do_private_chat_tips));
                        } else {
                            ChatActivity.toChat(activity, user_id, user_nickname, avatar);
                            dismiss();
                        }
                        break;
                    case R.id.btn_fav:
                        if (TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
                            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.do_fav_tips));
                        } else {
                            doFav();
                            dismiss();
                        }
                        break;
                    case R.id.btn_at:
                        if (TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
                            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.do_at_tips));
                        } else {
                            // For a target with gender 2 whose in_room differs from room_id, a
                            // toast is shown and the handler returns without dismissing. If the
                            // profile has not loaded yet, nothing is mentioned but the card still
                            // closes.
                            if (user_info != null) {
                                //性别为女时，需要判断是否和@出的人不在同一个房间
                                if (user_info.getGender() == 2 && !TextUtils.equals(room_id, user_info.getIn_room())) {
                                    ToastUtils.getInstance().showToast(activity, "TA当前不在此房间中，不能@TA");
                                    return;
                                }
                                showInputWindow(user_id + "", user_info.getNickname(), user_info.getAvatar());
                            }
                            dismiss();
                        }
                        break;
                    case R.id.btn_gifts:
                        if (TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
                            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.send_gift_to_own_tips));
                        } else {
                            showGiftView(user_id, user_nickname, avatar);
                            dismiss();
                        }
                        break;
                    // room_in_talk of 1 means the target is on a mic, so the tap closes it and
                    // relabels the button; otherwise it invites them unless the activity is
                    // finishing. The card closes in both cases, but nothing happens before the
                    // profile has loaded.
                    case R.id.btn_invite_mic:
                        if (activity != null && user_info != null) {
                            if (user_info.getRoom_in_talk() == 1) {
                                closeUserMic(user_id);
                                btn_invite_mic.setText(activity.getString(R.string.room_mic_invite_mic));
                            } else {
                                if (!activity.isFinishing()) {
                                    inviteMic(user_id);
                                }
                            }
                            dismiss();
                        }
                        break;
                    // Kicking asks for confirmation first; the request only runs from the yes
                    // handler.
                    case R.id.btn_kick:
                        if (TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
                            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.kick_tips));
                        } else {
                            PopConfirmView.getInstance().setText("是否踢出？").setYesClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doKickOut();
                                }
                            }).show(activity);

                        }
                        break;
                    // The prompt text comes from the mute state when tapped, and the yes handler
                    // reads it again and asks for the opposite state.
                    case R.id.btn_gag:
                        if (user_info == null) {
                            break;
                        }
                        PopConfirmView.getInstance().setText(isMuted() ? "是否取消禁言？" : "是否要禁言？").setYesClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doMute(!isMuted());
                            }
                        }).show(activity);
                        break;
                    // The current admin flag is passed as is, and doSetAdmin treats true as a
                    // request to revoke.
                    case R.id.btn_admin:
                        if (user_info == null) {
                            break;
                        }
                        PopConfirmView.getInstance().setText(user_info.getIs_admin() > 0 ? "是否取消管理员？" : "是否设为管理员？").setYesClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doSetAdmin(user_info.getIs_admin() > 0);
                            }
                        }).show(activity);
                        break;
                    // The report type is "room" when the target owns the room and "user"
                    // otherwise.
                    case R.id.btn_report:
                        ReportActivity.startActivity(activity, !TextUtils.equals(room_id, user_id) ? "user" : "room", user_id, user_id);
                        dismiss();
                        break;
                    case R.id.check_in:
                        checkIn();
                        break;
                    case R.id.tv_shield_video:
                        operateShieldVideo();
                        break;
                    case R.id.tv_shield_audio:
                        operateShieldAudio();
                        break;
                    case R.id.tv_shield_video_and_audio:
                        operateShieldVideoAndAudio();
                        break;
                    // Enters the target's room only when it isn't already the current room; the
                    // card closes either way.
                    case R.id.tv_go2_room:
                        if (!TextUtils.equals(RoomController.getInstance().getRoomManager().getRoomId(), String.valueOf(user_id))) {
                            RoomController.getInstance().startVoiceRoom(activity, String.valueOf(user_id));
                        }
                        dismiss();
                        break;
                    case R.id.voiceSignLayout:
                        playOrStopVoiceSign();
                        break;
                    // The dialog is built with the activity held by BaseRoomHelper, not the one
                    // this class was given.
                    case R.id.fansGroupLayout:
                        new FansGroupDialog(RoomController.getInstance().getBaseRoomHelper().getActivity()).show(user_id, RoomController.getInstance().getBaseRoomHelper().getActivity());
                        break;
                }
            }
        };
    }

    /**
     * Acts only when the profile says check-in is offered ("1"). Choice 0 of the dialog counts as
     * cancel; otherwise the request with the target's id goes through Captcha.needCaptcha, and the
     * lambda runs successRoomCheckIn() with the response.
     */
    private void checkIn() {
        if (user_info != null && TextUtils.equals("1", user_info.getUser_show_check_in())) {
            SelectDialog.Builder(activity).setTitle("是否给Ta签到？")
                    .setMessage("签到将获取金币奖励哦~")
                    .setOnSelectedListener(new SelectDialog.OnSelectedListener() {
                @Override
                public void onSelected(int which, boolean isOk) {
                    if (which == 0) {
                        return;
                    }
                    String query = "&id=" + user_id;
                    Captcha.INSTANCE.needCaptcha(activity, ApiUtils.getApiRoomCheckIn(query), query, (object) -> {
                        successRoomCheckIn(object);
                    });
                }
            }).build().show();
        }
    }

    /**
     * Parses the check-in response with fastjson and shows the result dialog. It then sets the
     * room-level check-in flag to "0", swaps the icon to the checked-in image and hides the sign
     * view in the room user list, so check-in is not offered again.
     */
    private void successRoomCheckIn(JSONObject object) {
        SignSuccessBean successBean = JSON.parseObject(object.toString(), SignSuccessBean.class);

        new RoomSignInDialog(activity, successBean).show();

        getRoomStateInfo().setRoom_show_check_in("0");
        if (check_in != null) {
            check_in.setImageResource(R.drawable.mp_qiandao_hou);
        }

        RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getRoomUserList().hideSignView();
    }

    /**
     * Flips the video flag in RoomManager, rereads both flags and relabels all three buttons. The
     * combined button offers to open only when both are shielded. The new video flag is then
     * passed to the PK fragment, which is skipped if the helper or fragment is absent.
     */
    private void operateShieldVideo() {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            roomManager.switchShieldPKHostVideo();
            boolean shieldPKHostVideo = roomManager.isShieldPkHostVideo();
            boolean shieldPKHostAudio = roomManager.isShieldPkHostAudio();
            tv_shield_video.setText(shieldPKHostVideo ? "打开视频" : "屏蔽视频");
            tv_shield_audio.setText(shieldPKHostAudio ? "打开音频" : "关闭音频");
            tv_shield_video_and_audio.setText(shieldPKHostVideo && shieldPKHostAudio ? "打开音视频" : "关闭音视频");
            BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
            if (baseRoomHelper != null) {
                PKRoomFragment pkRoomFragment = baseRoomHelper.getPkRoomFragment();
                if (pkRoomFragment != null) {
                    pkRoomFragment.switchShieldPKHostVideo(shieldPKHostVideo);
                }
            }
        }
    }

    /**
     * Same as the video toggle but for audio, and without notifying the PK fragment.
     */
    private void operateShieldAudio() {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            roomManager.switchShieldPKHostAudio();
            boolean shieldPKHostVideo = roomManager.isShieldPkHostVideo();
            boolean shieldPKHostAudio = roomManager.isShieldPkHostAudio();
            tv_shield_video.setText(shieldPKHostVideo ? "打开视频" : "屏蔽视频");
            tv_shield_audio.setText(shieldPKHostAudio ? "打开音频" : "关闭音频");
            tv_shield_video_and_audio.setText(shieldPKHostVideo && shieldPKHostAudio ? "打开音视频" : "关闭音视频");
        }
    }

    /**
     * Flips the video flag and then the audio flag once each, relabelling after each step, so the
     * labels from the audio step are the ones left. For example, both open becomes both shielded.
     */
    private void operateShieldVideoAndAudio() {
        operateShieldVideo();
        operateShieldAudio();
    }

    private void playOrStopVoiceSign() {
        if (playing) {
            stopMediaPlayer();
        } else if (user_info != null) {
            playing = true;
            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(loadingAnimationUri)
                    .setAutoPlayAnimations(true)
                    .setOldController(voiceSignPlayAnimationView.getController())
                    .build();
            voiceSignPlayAnimationView.setController(draweeController);

            VoiceSign voiceSign = user_info.getVoice_sign();

            // The flag lets the failure path run after the catch block: the player is released and
            // a toast is shown before returning.
            boolean hasException = false;
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(activity,
                        Uri.parse(voiceSign.path.startsWith("file://") ? voiceSign.path : ApiUtils.getFileDomain() + voiceSign.path),
                        null);
            } catch (Exception e) {
                e.printStackTrace();
                hasException = true;
            }
            if (hasException) {
                stopMediaPlayer();
                ToastUtils.getInstance().showToast(voiceSignDurationView.getContext(), "网络错误，播放失败");
                return;
            }
            // Returning true tells MediaPlayer the error is handled, so the completion listener is
            // not called in addition to this cleanup.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                stopMediaPlayer();
                ToastUtils.getInstance().showToast(voiceSignPlayAnimationView.getContext(), "网络错误，播放失败");
                return true;
            });
            // Playback begins only here, after async preparation ends, and the animation switches
            // from loading to playing at the same moment.
            mediaPlayer.setOnPreparedListener(mp -> {
                AbstractDraweeController drawableController = Fresco.newDraweeControllerBuilder()
                        .setUri(playAnimationUri)
                        .setAutoPlayAnimations(true)
                        .setOldController(voiceSignPlayAnimationView.getController())
                        .build();
                voiceSignPlayAnimationView.setController(drawableController);
                mediaPlayer.start();
            });
            // When the clip ends the player is released and the play icon comes back.
            mediaPlayer.setOnCompletionListener(mp -> stopMediaPlayer());
            try {
                // prepareAsync returns at once; the prepared or error listener takes over later.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                stopMediaPlayer();
                ToastUtils.getInstance().showToast(voiceSignPlayAnimationView.getContext(), "网络错误，播放失败");
            }
        }
    }

    /**
     * Can be called at any time, even when nothing is playing. stop() throws IllegalStateException
     * if the player never reached a prepared state, so it is caught to let release() still run;
     * the field is then cleared and the static play icon restored.
     */
    private void stopMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = false;

        voiceSignPlayAnimationView.setController(null);
        voiceSignPlayAnimationView.setImageResource(R.drawable.icon_yyqm_play);
    }

    /**
     * Order matters: the views must exist before the reset below, the popup is shown before the
     * controls are configured, and initData() runs last so its response lands on views already
     * reset for this user.
     */
    public void show(String user_id, String user_nickname, String avatar, String room_id, View parent) {
        this.user_id = user_id;
        this.user_nickname = user_nickname;
        this.avatar = avatar;
        this.room_id = room_id;
        // Only the first call inflates and binds; later calls reuse the same views and listeners.
        if (popupWindow == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            // Inflated with no parent; the popup below is as wide as the screen, wraps its
            // content's height and takes focus.
            View contentView = layoutInflater.inflate(R.layout.room_user_info_popwindow_layout, null);
            loading_layout = contentView.findViewById(R.id.room_user_loading_layout);
            loading_img = (ImageView) contentView.findViewById(R.id.room_user_loading_img);
            loading_text = (TextView) contentView.findViewById(R.id.room_user_loading_text);
            iv_head_bg = contentView.findViewById(R.id.iv_head_bg);
            civ_avatar = (SimpleDraweeView) contentView.findViewById(R.id.civ_avatar);
            iv_level = (ImageView) contentView.findViewById(R.id.iv_level);
            iv_wealth_level = (ImageView) contentView.findViewById(R.id.iv_wealth_level);
            fans_club_layout = contentView.findViewById(R.id.fans_club_layout);
            fans_club_level = (ImageView) contentView.findViewById(R.id.fans_club_level);
            fans_club_name = (TextView) contentView.findViewById(R.id.fans_club_name);
            check_in = (ImageView) contentView.findViewById(R.id.check_in);
            tv_nickname = (TextView) contentView.findViewById(R.id.tv_nickname);
            tv_nickname2 = (TextView) contentView.findViewById(R.id.tv_nickname2);
            iv_vip_level = (ImageView) contentView.findViewById(R.id.iv_vip_level);
            genderAgeView = (GenderAgeView) contentView.findViewById(R.id.genderAgeView);
            tv_remarks = (TextView) contentView.findViewById(R.id.tv_remarks);

            liveGradeLayout = contentView.findViewById(R.id.liveGradeLayout);
            liveGradeScoreView = contentView.findViewById(R.id.liveGradeScore);
            datingGradeLayout = contentView.findViewById(R.id.datingGradeLayout);
            datingGradeScoreView = contentView.findViewById(R.id.datingGradeScore);

            tv_location = (TextView) contentView.findViewById(R.id.tv_location);
            tv_sign = (TextView) contentView.findViewById(R.id.tv_sign);
            tv_sign.setMovementMethod(ScrollingMovementMethod.getInstance());

            tv_uid = (TextView) contentView.findViewById(R.id.tv_uid);
            // The custom font is loaded from assets once per popup creation, for both the ID label
            // and the voice duration.
            tv_uid.setTypeface(Typeface.createFromAsset(activity.getAssets(), "DINCondensedBold.woff.ttf"));

            btn_private_chat = contentView.findViewById(R.id.btn_private_chat);
            btn_fav = contentView.findViewById(R.id.btn_fav);
            TextView btn_at = (TextView) contentView.findViewById(R.id.btn_at);
            TextView btn_gifts = (TextView) contentView.findViewById(R.id.btn_gifts);
            btn_kick = (TextView) contentView.findViewById(R.id.btn_kick);
            btn_mute_audio = (TextView) contentView.findViewById(R.id.btn_mute_audio);
            btn_gag = (TextView) contentView.findViewById(R.id.btn_gag);
            btn_admin = (TextView) contentView.findViewById(R.id.btn_admin);
            btn_invite_mic = (TextView) contentView.findViewById(R.id.btn_invite_mic);

            line_after_fav = contentView.findViewById(R.id.line_after_fav);
            line_before_gag = contentView.findViewById(R.id.line_before_gag);
            line_before_faction = contentView.findViewById(R.id.line_before_faction);

            relative_bottom = contentView.findViewById(R.id.relative_bottom);
            operatePkHostLayout = contentView.findViewById(R.id.operatePkHostLayout);
            linear_bottom = contentView.findViewById(R.id.linear_bottom);

            tv_go2_room = (TextView) contentView.findViewById(R.id.tv_go2_room);

            mBorderGradientView = contentView.findViewById(R.id.borderGradientView);

            popupWindow = new PopupWindow(contentView, OtherUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.beautyDialogAnim);
            civ_avatar.setOnClickListener(noDoubleClickListener);
            btn_private_chat.setOnClickListener(noDoubleClickListener);
            btn_fav.setOnClickListener(noDoubleClickListener);
            btn_at.setOnClickListener(noDoubleClickListener);
            btn_gifts.setOnClickListener(noDoubleClickListener);
            btn_kick.setOnClickListener(noDoubleClickListener);
            btn_gag.setOnClickListener(noDoubleClickListener);
            btn_admin.setOnClickListener(noDoubleClickListener);
            btn_invite_mic.setOnClickListener(noDoubleClickListener);
            tv_go2_room.setOnClickListener(noDoubleClickListener);

            check_in.setOnClickListener(noDoubleClickListener);
            contentView.findViewById(R.id.btn_report).setOnClickListener(noDoubleClickListener);

            voiceSignLayout = contentView.findViewById(R.id.voiceSignLayout);
            voiceSignLayout.setOnClickListener(noDoubleClickListener);
            voiceSignPlayAnimationView = (SimpleDraweeView) contentView.findViewById(R.id.voiceSignPlayAnimation);
            voiceSignDurationView = contentView.findViewById(R.id.voiceSignDuration);
            voiceSignDurationView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "DINCondensedBold.woff.ttf"));

            fansGroupNameView = contentView.findViewById(R.id.fansGroupName);
            fansGroupLayout = contentView.findViewById(R.id.fansGroupLayout);
            fansGroupLayout.setOnClickListener(noDoubleClickListener);

            tv_shield_video = contentView.findViewById(R.id.tv_shield_video);
            tv_shield_video.setOnClickListener(noDoubleClickListener);
            tv_shield_audio = contentView.findViewById(R.id.tv_shield_audio);
            tv_shield_audio.setOnClickListener(noDoubleClickListener);
            tv_shield_video_and_audio = contentView.findViewById(R.id.tv_shield_video_and_audio);
            tv_shield_video_and_audio.setOnClickListener(noDoubleClickListener);

        }

        //连续打开时重置，不然新打开的页面不现实财富图标
        if (PreferenceManager.getInstance().getChannelCheck() == 0) {
            // Decided again on each show() because the preference can change between openings.
            liveGradeLayout.setVisibility(View.VISIBLE);
            datingGradeLayout.setVisibility(View.VISIBLE);
        } else {
            liveGradeLayout.setVisibility(View.GONE);
            datingGradeLayout.setVisibility(View.GONE);
        }
        // Clearing user_info makes handlers ignore profile-based actions until the new response
        // arrives, and the overlay, empty head background and hidden border stop the previous
        // user's look from showing through.
        user_info = null;
        loading_layout.setVisibility(View.VISIBLE);
        iv_head_bg.setImageResource(R.color.transparent);
        mBorderGradientView.setVisibility(View.GONE);
        // The drawable is set again before starting so the animation restarts; the cast needs the
        // resource to be an AnimationDrawable.
        loading_img.setImageResource(R.drawable.loading_img_anim);
        ((AnimationDrawable) loading_img.getDrawable()).start();
        // The report entry is hidden on the viewer's own card.
        popupWindow.getContentView().findViewById(R.id.btn_report).setVisibility(TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId())) ? View.GONE : View.VISIBLE);
        if (!activity.isFinishing()) {
            popupWindow.showAtLocation(parent == null ? this.view : parent, Gravity.CENTER, 0, 0);
        }

        // The go-to-room button appears only when the target is the current PK host and the viewer
        // is not the anchor.
        if (!TextUtils.isEmpty(user_id) && TextUtils.equals(user_id, RoomController.getInstance().getRoomManager().getPkHostUid())) {
            //如果当前不是主持人，则显示“去他房间”按钮
            if (!RoomController.getInstance().isAnchor()) {
                tv_go2_room.setVisibility(View.VISIBLE);
            } else {
                tv_go2_room.setVisibility(View.GONE);
            }
        } else {
            tv_go2_room.setVisibility(View.GONE);
        }

        // Stopping playback on dismissal keeps a voice signature from playing after the card
        // closes.
        popupWindow.setOnDismissListener(() -> stopMediaPlayer());

        //更新忽略用户的按钮状态
        if (RoomController.getInstance().getBaseRoomHelper().isCloseUserVolume(String.valueOf(user_id))) {
            // The label follows BaseRoomHelper's per-user volume state.
            btn_mute_audio.setText("开启音频");
        } else {
            btn_mute_audio.setText("屏蔽音频");
        }
        //忽略用户
        btn_mute_audio.setOnClickListener(v -> {
            // Reads user_id when tapped, so the handler set on an earlier show() would act on the
            // current user too. It flips the helper's state, applies the matching shield in
            // RoomManager, and then relabels from the helper's state rather than assuming the flip
            // worked.
            BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
            if (baseRoomHelper != null) {
                if (baseRoomHelper.isCloseUserVolume(String.valueOf(user_id))) {
                    setHostVolume(false, String.valueOf(user_id), false);
                    baseRoomHelper.openOrCloseUserVolume(String.valueOf(user_id), false);
                } else {
                    setHostVolume(false, String.valueOf(user_id), true);
                    baseRoomHelper.openOrCloseUserVolume(String.valueOf(user_id), true);
                }
                if (RoomController.getInstance().getBaseRoomHelper().isCloseUserVolume(String.valueOf(user_id))) {
                    btn_mute_audio.setText("开启音频");
                } else {
                    btn_mute_audio.setText("屏蔽音频");
                }
            }
        });

        // Visibility is set after the label so a hidden button still carries the right text.
        setMuteAudioVisibility();

        // The profile request comes last; its response fills the rest of the card.
        initData();
    }

    /**
     * 显示屏蔽音频按钮【只有连麦用户才能屏蔽】
     */
    private void setMuteAudioVisibility() {
        // 默认隐藏
        btn_mute_audio.setVisibility(View.GONE);
        // 不是自己
        if (TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
            // On the viewer's own card the button stays hidden.
            return;
        }
        // 连麦用户
        boolean showBtn = false;
        // The button appears only when the target's uid is in the seat list, e.g. seat uids 7 and
        // 12 with user_id "12" shows it. A missing list or empty seats keeps it hidden.
        TalkUserList micList = RoomController.getInstance().getBaseRoomHelper().getMicList();
        if (micList != null) {
            List<TalkUserList.SeatData> micUserList = micList.getSeat_list_data();
            if (micUserList != null) {
                for (TalkUserList.SeatData data : micUserList) {
                    if (TextUtils.equals(user_id, String.valueOf(data.getUid()))) {
                        showBtn = true;
                        break;
                    }
                }
            }
        }
        if (showBtn) {
            btn_mute_audio.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing before the first show(), when the popup isn't showing, or while the activity is
     * finishing.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            if (!activity.isFinishing()) {
                popupWindow.dismiss();
            }
        }
    }

    private void initData() {
        // For the PK host only the shielding buttons are shown, labelled from RoomManager's
        // current flags; for anyone else the moderation row shows unless the target owns the room.
        if (TextUtils.equals(user_id, RoomController.getInstance().getRoomManager().getPkHostUid())) {
            //点击的是主持人，只显示【切换音频】、【切换视频】、【切换音视频】三个按钮即可
            operatePkHostLayout.setVisibility(View.VISIBLE);
            relative_bottom.setVisibility(View.GONE);
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            boolean shieldPKHostVideo = roomManager.isShieldPkHostVideo();
            boolean shieldPKHostAudio = roomManager.isShieldPkHostAudio();
            tv_shield_video.setText(shieldPKHostVideo ? "打开视频" : "屏蔽视频");
            tv_shield_audio.setText(shieldPKHostAudio ? "打开音频" : "关闭音频");
            tv_shield_video_and_audio.setText(shieldPKHostVideo && shieldPKHostAudio ? "打开音视频" : "关闭音视频");
        } else {
            operatePkHostLayout.setVisibility(View.GONE);
            // 主播可以看到的区域
            if (TextUtils.equals(room_id, user_id)) {
                relative_bottom.setVisibility(View.GONE);
            } else {
                relative_bottom.setVisibility(View.VISIBLE);
            }
        }

        // The action row is removed on the viewer's own card, while the remarks entry is made
        // INVISIBLE so it still keeps its space in the layout.
        linear_bottom.setVisibility(TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId())) ? View.GONE : View.VISIBLE);
        tv_remarks.setVisibility(TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId())) ? View.INVISIBLE : View.VISIBLE);

        StringBuilder stringBuilder = new StringBuilder();
        // The pipe-separated list names the profile fields asked for; the room id sent as
        // created_in_id is the current room from RoomManager, not the room_id field.
        stringBuilder.append("in_room|avatar|state|vip_data|nickname|remark_name|gender|age|wealth_level|live_level|live_grade_score|chat_grade_score|province|city|distance_text|sign|can_kick|is_admin|room_in_talk|is_fav|can_shut_up|shut_up_state|voice_sign|has_club|club_name|club_pick|user_show_check_in");
        stringBuilder.append("&uid=");
        stringBuilder.append(user_id);
        stringBuilder.append("&created_in=");
        stringBuilder.append(CreateInType.ROOM.getValue());
        stringBuilder.append("&created_in_id=");
        stringBuilder.append(getRoomId());
        // A successful response goes straight to setData(), which clears the loading overlay.
        FastJsonRequest<Room_User_Info> request = new FastJsonRequest<Room_User_Info>(ApiUtils.getApiUserInfo(stringBuilder.toString()), Room_User_Info.class, new HttpListenerWithHeaders<Room_User_Info>() {
            @Override
            public void onResponse(Room_User_Info response, Map<String, String> headers) {
                setData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the animation stops and a failure text replaces the loading text, but
                // the overlay stays, so the card remains in its loading state.
                MySingleton.showVolleyError(activity, volleyError);
                ((AnimationDrawable) loading_img.getDrawable()).stop();
                loading_text.setText(activity.getResources().getString(R.string.text_loading_fail));
            }
        });
        // A 5000 ms timeout with up to 3 retries; with multiplier 1.0 Volley adds the current
        // timeout to itself before each retry, so the waits grow 5000, 10000, 20000, 40000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, (float) 1.0));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * The whole binding runs in one try block, so a parse or null problem partway through logs the
     * exception and leaves every later view as it was.
     */
    private void setData(Room_User_Info info) {
        try {
            ((AnimationDrawable) loading_img.getDrawable()).stop();
            // user_info is assigned only here, which enables the handlers that need a profile.
            loading_layout.setVisibility(View.GONE);

            user_info = info;
            // State -1 shows a fixed image from the asset host instead of the user's avatar.
            if (user_info.getState() == -1) {
                civ_avatar.setImageURI(ApiUtils.getAssetHost() + "/img/title_mark.png");
            } else {
                civ_avatar.setImageURI(OtherUtils.getFileUrl(user_info.getAvatar()));
            }
            // Later gift and chat actions use the avatar from the server, not the one passed to
            // show().
            avatar = user_info.getAvatar();

            int liveLevel = user_info.getLive_level();
            int wealthLevel = user_info.getWealth_level();

            iv_head_bg.setImageResource(ImageRes.getUserCardHeadBg(wealthLevel));
            // The head background's height is derived from its current width, e.g. a width of 1050
            // px gives 600 px.
            final int parentWidth = iv_head_bg.getWidth();
            ConstraintLayout.LayoutParams layoutParam = (ConstraintLayout.LayoutParams) iv_head_bg.getLayoutParams();
            //高度按宽度的0.5714286倍计算
            layoutParam.height = (int) (parentWidth * 0.5714286f);
            iv_head_bg.setLayoutParams(layoutParam);
            mBorderGradientView.setColorList(ImageRes.getUserCardBorderGradientViewColorList(wealthLevel));
            // The gradient border starts at wealth level 60; below that it is hidden.
            mBorderGradientView.setVisibility(wealthLevel >= 60 ? View.VISIBLE : View.GONE);

            // Levels above the table are clamped to the last icon, e.g. a 50-entry table and level
            // 80 uses index 49.
            iv_level.setImageResource(ImageRes.imageLiveLevelRes[Math.min(liveLevel, ImageRes.imageLiveLevelRes.length - 1)]);
            iv_wealth_level.setImageResource(ImageRes.imageWealthRes[Math.min(wealthLevel, ImageRes.imageWealthRes.length - 1)]);

            // club_pick is itself a JSON string parsed with fastjson; pick "0" hides the badge.
            // The level goes through Integer.valueOf, so a non-numeric level throws and ends
            // binding in the outer catch.
            String clubPick = user_info.getClub_pick();
            if (!TextUtils.isEmpty(clubPick)) {
                FansClubPick fansClubPick = JSON.parseObject(clubPick, FansClubPick.class);
                if (TextUtils.equals("0", fansClubPick.getPick())) {
                    fans_club_level.setVisibility(View.GONE);
                    fans_club_name.setVisibility(View.GONE);
                } else {
                    fans_club_level.setVisibility(View.VISIBLE);
                    fans_club_name.setVisibility(View.VISIBLE);
                    fans_club_level.setImageResource(ImageRes.getFransGroupLevel(Integer.valueOf(fansClubPick.getClub_level())));
                    fans_club_name.setText(fansClubPick.getClub_name());
                }
            } else {
                fans_club_level.setVisibility(View.GONE);
                fans_club_name.setVisibility(View.GONE);
            }

            // Check-in "0" hides the icon, "1" shows the not-yet-checked-in image, and any other
            // value shows the checked-in image.
            if (TextUtils.equals("0", user_info.getUser_show_check_in())) {
                check_in.setVisibility(View.GONE);
            } else {
                check_in.setVisibility(View.VISIBLE);
                check_in.setImageResource(TextUtils.equals("1", user_info.getUser_show_check_in())
                        ? R.drawable.mp_qiandao_qian
                        : R.drawable.mp_qiandao_hou);
            }

            // A non-blank remark becomes the main name with the real nickname on a second line;
            // otherwise only the nickname shows. Both branches set a new remarks listener.
            if (user_info.getRemark_name() != null && !user_info.getRemark_name().trim().isEmpty()) {
                tv_nickname.setText(user_info.getRemark_name());
                tv_nickname2.setVisibility(View.VISIBLE);
                String nickname = "昵称：" + user_info.getNickname();
                tv_nickname2.setText(nickname);
                tv_remarks.setOnClickListener(onRemarksClicked());
            } else {
                tv_nickname.setText(user_info.getNickname());
                tv_nickname2.setVisibility(View.GONE);
                tv_nickname2.setText("");
                tv_remarks.setOnClickListener(onRemarksClicked());
            }

            // The nickname used for chat and gifts is replaced only when the response carries one.
            if (user_info.getNickname() != null) {
                user_nickname = user_info.getNickname();
            }

            // The VIP badge shows for any level other than "0"; when the VIP data or its level is
            // null the badge is left as it was.
            if (user_info.getVip_data() != null && user_info.getVip_data().getLevel() != null) {
                if (!"0".equalsIgnoreCase(user_info.getVip_data().getLevel())) {
                    iv_vip_level.setImageResource(ImageRes.getVipLevel(user_info.getVip_data().getLevel()));
                    iv_vip_level.setVisibility(View.VISIBLE);
                } else {
                    iv_vip_level.setVisibility(View.GONE);
                }
            }
            // A negative age hides the gender and age view; otherwise gender and age are passed as
            // strings.
            if (user_info.getAge() < 0) {
                genderAgeView.setVisibility(View.GONE);
            } else {
                genderAgeView.setVisibility(View.VISIBLE);
                genderAgeView.setGenderAge(String.valueOf(user_info.getGender()), String.valueOf(user_info.getAge()), 1);
            }

            liveGradeScoreView.setText("直播指数 " + user_info.getLive_grade_score());
            datingGradeScoreView.setText("速配指数 " + user_info.getChat_grade_score());

            // Hidden when there is no distance. Otherwise province and city are joined, and the
            // distance follows a separator, e.g. "A", "B", "3km" gives "AB  •  离我3km"; with no
            // province or city only "离我3km" shows.
            if (TextUtils.isEmpty(user_info.getDistance_text())) {
                tv_location.setVisibility(View.GONE);
            } else {
                tv_location.setVisibility(View.VISIBLE);
                String province = TextUtils.isEmpty(user_info.getProvince()) ? "" : user_info.getProvince();
                String city = TextUtils.isEmpty(user_info.getCity()) ? "" : user_info.getCity();
                String location = province + city;
                if (TextUtils.isEmpty(location)) {
                    if (!TextUtils.isEmpty(user_info.getDistance_text())) {
                        location = "离我" + user_info.getDistance_text();
                    }
                } else {
                    if (!TextUtils.isEmpty(user_info.getDistance_text())) {
                        location += "  •  离我" + user_info.getDistance_text();
                    }
                }

                tv_location.setText(location);
            }

            // An empty sign hides the text view.
            if (user_info.getSign().isEmpty()) {
                tv_sign.setVisibility(View.GONE);
            } else {
                tv_sign.setText(user_info.getSign());
                tv_sign.setVisibility(View.VISIBLE);
            }
            // Once the target is followed, the follow button and its separator disappear.
            if (user_info.isIs_fav()) {
                btn_fav.setVisibility(View.GONE);
                line_after_fav.setVisibility(View.GONE);
            } else {
                btn_fav.setVisibility(View.VISIBLE);
                line_after_fav.setVisibility(View.VISIBLE);
            }
            if (user_info.isCan_kick()) {
                btn_kick.setVisibility(View.VISIBLE);
            } else {
                btn_kick.setVisibility(View.GONE);
            }
            String uid = "ID:" + user_id;
            tv_uid.setText(uid);

            setAdminOperaInfo(user_info.getIs_admin() > 0);

            // The mic button is shown only to the room's owner, and its label depends on whether
            // the target is currently on a mic.
            if (TextUtils.equals(room_id, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
                btn_invite_mic.setVisibility(View.VISIBLE);
            } else {
                btn_invite_mic.setVisibility(View.GONE);
            }
            if (user_info.getRoom_in_talk() == 1) {
                btn_invite_mic.setText(activity.getString(R.string.room_mic_down));
            } else {
                btn_invite_mic.setText(activity.getString(R.string.room_mic_invite_mic));
            }

            // The mute button shows only when the profile allows muting, labelled from the current
            // mute state.
            if (user_info.isCan_shut_up()) {
                btn_gag.setVisibility(View.VISIBLE);
                line_before_gag.setVisibility(View.VISIBLE);
                setGagOperaInfo(isMuted());
            } else {
                btn_gag.setVisibility(View.GONE);
                line_before_gag.setVisibility(View.GONE);
            }

            VoiceSign voiceSign;
            // The voice signature shows only with status 2. Duration is in milliseconds and shown
            // as whole seconds, e.g. 15600 gives "15s"; the icon is reset in case a previous
            // user's animation was left.
            if (user_info.getVoice_sign() == null || user_info.getVoice_sign().status != 2) {
                voiceSignLayout.setVisibility(View.GONE);
            } else {
                voiceSign = user_info.getVoice_sign();
                voiceSignDurationView.setText(String.format("%1$ss", String.valueOf(voiceSign.duration / 1000)));
                voiceSignPlayAnimationView.setController(null);
                voiceSignPlayAnimationView.setImageResource(R.drawable.icon_yyqm_play);
                voiceSignLayout.setVisibility(View.VISIBLE);
            }

            // has_club of 1 shows the fans group entry with its name; any other value hides it.
            if (user_info.getHas_club() == 1) {
                // 有粉丝后援团
                fansGroupNameView.setText(user_info.getClub_name());
                fansGroupLayout.setVisibility(View.VISIBLE);
            } else {
                fansGroupLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //修改管理员操作信息
    private void setAdminOperaInfo(boolean status) {
        // Hidden first, then shown only to the room's owner and only when the room type is "live".
        // true means the target is an admin now, so the label and icon offer to revoke.
        btn_admin.setVisibility(View.GONE);
        if (TextUtils.equals(room_id, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            if (roomManager != null) {
                btn_admin.setVisibility("live".equals(roomManager.getRoomType()) ? View.VISIBLE : View.GONE);
            }
            btn_admin.setText(activity.getResources().getString(status ? R.string.manager_cancel : R.string.manager_set));
            Drawable drawableLeft = activity.getResources().getDrawable(status ?
                    R.drawable.icon_zhibo_guanli_jiechuguanli : R.drawable.icon_administrators);

            if (drawableLeft != null) {
                // setCompoundDrawables draws the drawable with its own bounds, so they are set to
                // the intrinsic size first, or it would not appear.
                drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
                btn_admin.setCompoundDrawables(drawableLeft, null, null, null);
            }
        }
    }

    //修改禁言操作信息
    private void setGagOperaInfo(boolean status) {
        // true means the target is muted now, so the label offers to unmute.
        btn_gag.setText(activity.getResources().getString(status ? R.string.gag_cancel : R.string.gag_set));
    }

    /**
     * Any non-zero state counts as muted; it needs a loaded profile, which its callers check for.
     */
    private boolean isMuted() {
        return user_info.getShut_up_state() != 0;
    }

    /**
     * Updates only the local copy; it is called after the server has confirmed the change.
     */
    private void setMuted(boolean muted) {
        user_info.setShut_up_state(muted ? 1 : 0);
    }

    /**
     * 设置管理员
     *
     * @param isAdmin true 则取消管理员；false则设为管理员
     */
    private void doSetAdmin(final boolean isAdmin) {
        // The same endpoint serves both granting and revoking. On "ok" the card closes only after
        // a revoke, and the local flag and button are flipped. A failure with err_code
        // uid_or_token_err shows no toast; other failures show err_msg.
        String url = ApiUtils.getApiRoomSetAdmin("&uid=" + user_id + "&id=" + room_id);
        JsonObjectRequest stringRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("status").equalsIgnoreCase("ok")) {
                        ToastUtils.getInstance().showToast(activity, isAdmin ? "取消管理员成功" : "设置管理员成功", Toast.LENGTH_SHORT).show();
                        if (isAdmin) {
                            dismiss();
                        }
                        user_info.setIs_admin(isAdmin ? 0 : 1);
                        setAdminOperaInfo(!isAdmin);
                    } else {
                        String errCode = response.getString("err_code");
                        String errMsg = response.getString("err_msg");
                        if (!errCode.equalsIgnoreCase("uid_or_token_err")) {
                            ToastUtils.getInstance().showToast(activity, errMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, (float) 1.0));
        MySingleton.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * On "ok" a success toast shows and the card closes; failures follow the same err_code rule as
     * the other requests.
     */
    private void doKickOut() {
        String url = ApiUtils.getApiRoomKick("&uid=" + user_id + "&id=" + room_id);
        JsonObjectRequest stringRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("status").equalsIgnoreCase("ok")) {
                        ToastUtils.getInstance().showToast(activity, "踢出成功！", Toast.LENGTH_SHORT).show();
                        dismiss();
                    } else {
                        String errCode = response.getString("err_code");
                        String errMsg = response.getString("err_msg");
                        if (!errCode.equalsIgnoreCase("uid_or_token_err")) {
                            ToastUtils.getInstance().showToast(activity, errMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, (float) 1.0));
        MySingleton.getInstance().getRequestQueue().add(stringRequest);
    }


    /**
     * On "ok" the follow button hides. If the target owns the room, the room state is marked
     * followed, the pending prompt to follow the anchor is removed and the room user list is told
     * about the follow.
     */
    private void doFav() {
        String url = ApiUtils.getApiUserFavCreate("&fuid=" + user_id + "&roomid=" + room_id
                + "&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + room_id);
        JsonObjectRequest stringRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("status").equalsIgnoreCase("ok")) {
                        ToastUtils.getInstance().showToast(activity, activity.getResources().getString(R.string.do_fav_tips_ok), Toast.LENGTH_SHORT).show();
                        btn_fav.setSelected(true);
                        btn_fav.setVisibility(View.GONE);
                        if (TextUtils.equals(user_id, room_id)) {//给主播添加关注
                            getRoomStateInfo().setIs_fav(true);
                            RoomController.getInstance().getBaseRoomHelper().removeShowFavAnchorDialogMsg();
                            RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getRoomUserList().setFav();
                        }
                    } else {
                        String errCode = response.getString("err_code");
                        String errMsg = response.getString("err_msg");
                        if (!errCode.equalsIgnoreCase("uid_or_token_err")) {
                            ToastUtils.getInstance().showToast(activity, errMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, (float) 1.0));
        MySingleton.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * isMuted is the state being asked for. The same endpoint is used both ways, and the local
     * state and label change only once the server answers "ok".
     */
    private void doMute(final boolean isMuted) {
        String url = ApiUtils.getApiRoomShutUp("&uid=" + user_id + "&id=" + room_id);
        JsonObjectRequest stringRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("status").equalsIgnoreCase("ok")) {
                        ToastUtils.getInstance().showToast(activity, isMuted ? "禁言成功" : "已取消禁言");
                        setMuted(isMuted);
                        setGagOperaInfo(isMuted);
                    } else {
                        String errCode = response.getString("err_code");
                        String errMsg = response.getString("err_msg");
                        if (!errCode.equalsIgnoreCase("uid_or_token_err")) {
                            ToastUtils.getInstance().showToast(activity, errMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, (float) 1.0));
        MySingleton.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * A new listener is made on each bind, replacing the one from the previous user.
     */
    private NoDoubleClickListener onRemarksClicked() {
        return new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                showRemarks();
            }
        };
    }

    /**
     * 显示设置、更改备注确认框
     */
    private void showRemarks() {
        // Does nothing before the profile loads. The title says add or modify depending on whether
        // a non-blank remark exists, which is prefilled; on success initData() fetches the profile
        // again so the new remark shows.
        if (user_info == null) {
            return;
        }
        boolean isExist = user_info.getRemark_name() != null && !user_info.getRemark_name().trim().isEmpty();
        SetRemarksDialog dialog = new SetRemarksDialog(activity, user_id, R.layout.dialog_live_remark_name_edit);
        dialog.setTitle(activity.getResources().getString(isExist ? R.string.remarks_modify : R.string.remarks_add));
        if (isExist) {
            dialog.setEditText(user_info.getRemark_name());
        }
        SetRemarksDialog.RemarksSuccessListener listener = new SetRemarksDialog.RemarksSuccessListener() {
            @Override
            public void remarksResult(String remarks) {
                initData();
            }
        };
        dialog.setOnRemarksSuccessListener(listener);
        dialog.show();
    }

    /**
     * The current room id from RoomManager, which need not match the room_id field passed to
     * show().
     */
    private String getRoomId() {
        return RoomController.getInstance().getRoomManager().getRoomId();
    }

    /**
     * Room-level state shared with the rest of the room screen; check-in and follow results write
     * into it.
     */
    private RoomStateInfo getRoomStateInfo() {
        return RoomController.getInstance().getRoomManager().getRoomStateInfo();
    }

    /**
     * Forwarded to the host; does nothing when no listener is set.
     */
    private void showGiftView(String userId, String userName, String userAvatar) {
        if (onMenuClickListener != null) {
            onMenuClickListener.showGiftView(userId, userName, userAvatar);
        }
    }

    /**
     * Forwarded to the host with the target's id, name and avatar; does nothing when no listener
     * is set.
     */
    private void showInputWindow(String userId, String userName, String userAvatar) {
        if (onMenuClickListener != null) {
            onMenuClickListener.onShowInputWindow(userId, userName, userAvatar);
        }
    }

    /**
     * 关闭用户连麦
     */
    private void closeUserMic(String uid) {
        // The uid is parsed with Long.valueOf, so a non-numeric id throws NumberFormatException.
        RoomController.getInstance().getBaseRoomHelper().closeUserMic(Long.valueOf(uid));
    }

    /**
     * 邀请用户连麦
     */
    private void inviteMic(String uid) {
        // Parses the uid the same way and hands the invite to BaseRoomHelper.
        RoomController.getInstance().getBaseRoomHelper().inviteMic(Long.valueOf(uid));
    }

    /**
     * 设置用户的音量
     */
    private void setHostVolume(boolean isSpeaking, String uid, boolean closeVolume) {
        // Called from this class only with isSpeaking false; does nothing when no RoomManager is
        // present.
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            roomManager.switchShieldAudio(isSpeaking, uid, closeVolume);
        }
    }

    /**
     * Implemented by the host screen so that gift sending and @-mentions, which need its own
     * views, can start from this card.
     */
    public interface OnMenuClickListener {

        void showGiftView(String userId, String userName, String userAvatar);

        void onShowInputWindow(String userId, String userName, String userAvatar);

    }

}
